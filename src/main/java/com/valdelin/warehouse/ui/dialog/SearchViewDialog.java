/*
 * Shows a searchable list of SearchModalDialog items in a dialog and narrows it as the user types.
 * The constructor inflates the layout and keeps the full list and the caller's
 * InterfaceSearchDialog. initView then wires a SearchDialogProductAdapter with that callback to
 * the RecyclerView. Each query change builds a new filtered list from the full one and hands it to
 * the adapter. Taps on the root layout, the list or the cancel text dismiss the dialog, and so
 * does GetDetailsSearchDialog, which this class also implements.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceSearchDialog;
import com.valdelin.warehouse.ui.adapter.SearchDialogProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchViewDialog extends Dialog implements View.OnClickListener, SearchView.OnQueryTextListener, InterfaceSearchDialog {

    private static final String TAG = "SearchViewDialog";
    /**
     * An Activity, passed to the adapter and to the LinearLayoutManager.
     */
    private Activity mContext;

    private SearchView searchView;
    private TextView txtDialogCancel;
    private RecyclerView recyclerView;
    private SearchDialogProductAdapter dialogAdapter;
    /**
     * The unfiltered source; onQueryTextChange reads it on every keystroke and never changes it,
     * so deleting characters widens the results again.
     */
    private List<SearchModalDialog> searchModalDialogList;
    /**
     * The caller's callback, handed to the adapter; it is not this dialog, even though this class
     * implements the same interface.
     */
    private InterfaceSearchDialog interfaceSearchDialog;
    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;
    private ConstraintLayout root;
    private SearchViewDialog searchViewDialog;

    public SearchViewDialog(Activity context, List<SearchModalDialog> list, InterfaceSearchDialog modal) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_list_data);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.searchModalDialogList = list;
        this.interfaceSearchDialog = modal;
        // Needs the layout set and both fields assigned first, because initView finds views and
        // passes the list and callback to the adapter.
        initView(searchModalDialogList);

    }

    private void initView(List<SearchModalDialog> list) {
        root = findViewById(R.id.constraintLayout5);
        txtDialogCancel = findViewById(R.id.btn_dialog_cancel);
        recyclerView = findViewById(R.id.recyclver_view_dialog);
        searchView = findViewById(R.id.search_view_dialog);
        // Attaches the layout manager before the adapter is set; setHasFixedSize(true) tells
        // RecyclerView that adapter changes do not change its own size.
        initRecyclerView();
        dialogAdapter = new SearchDialogProductAdapter(mContext, list ,interfaceSearchDialog);
        recyclerView.setAdapter(dialogAdapter);

        // Reaches the SearchView's inner text field by its appcompat id to set a 14 sp size and
        // the typeface from Constants.CustomStyleElement().
        TextView txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        txtSearch.setTextSize(14);
        txtSearch.setTypeface(Constants.CustomStyleElement());

        // All four registrations route to onClick, which dismisses for any of them.
        recyclerView.setOnClickListener(this);
        root.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        txtDialogCancel.setOnClickListener(this);

    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onClick(View view) {
        // Both branches dismiss, so the cancel text, the root layout and the RecyclerView all
        // close the dialog.
        switch (view.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
            default:
                dismiss();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to SearchView's default handling; filtering happens only
        // in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The query and the item names are lowercased and passed through
        // PersianYeKe.ApplyUnifiedPersianYeKe; ids are only lowercased. An empty query matches every item, because
        // contains("") is true. For example, "AB" becomes "ab" and matches the id "xab1".
        String newText = PersianYeKe.ApplyUnifiedPersianYeKe(s.toLowerCase(), true);
        // A fresh list on every call, so each query filters the full source rather than the
        // previous result.
        List<SearchModalDialog> modalArrayList = new ArrayList<>();
        for (SearchModalDialog modal : searchModalDialogList) {
            if (PersianYeKe.ApplyUnifiedPersianYeKe(modal.getName().toLowerCase(), true).contains(
                    newText) || modal.getId().toLowerCase().contains(newText)) {
                modalArrayList.add(modal);
            }
            // Called after each item, so the adapter gets the list as it grows and the last call
            // carries the full result. With an empty source list it is never called, and the
            // adapter keeps what it showed before.
            dialogAdapter.UpdateList(modalArrayList);
        }
        // Returning true marks the text change as handled.
        return true;
    }


    public interface OnAcceptInterface {
        void accept(String query);
    }


    public interface OnCancelInterface {
        void cancel();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public static Dialog Dismiss() {
        return null;
    }

    @Override
    public void GetDetailsSearchDialog(SearchModalDialog modalDialog) {
        dismiss();
        Log.e(TAG, "GetDetailsSearchDialog: " );
    }
}
