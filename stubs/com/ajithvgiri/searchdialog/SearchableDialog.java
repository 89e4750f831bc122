/*
 * Stand-in for com.ajithvgiri.searchdialog.SearchableDialog (ajithvgiri searchdialog, not served): a dialog with a
 * title, a search field and the list of items; the list keeps the items whose title contains the typed text (case
 * ignored) and a tap on a row reports that row's position in the shown list and its item to the listener.
 */
package com.ajithvgiri.searchdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableDialog extends AlertDialog {
    private final List<SearchListItem> items;
    private final List<SearchListItem> shown = new ArrayList<>();
    private final ArrayAdapter<SearchListItem> adapter;
    private OnSearchItemSelected onItemSelected;

    public SearchableDialog(Activity activity, List<SearchListItem> items, String title) {
        super(activity);
        this.items = items != null ? items : new ArrayList<SearchListItem>();
        setTitle(title);
        EditText search = new EditText(activity);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemSelected != null) {
                onItemSelected.onClick(position, shown.get(position));
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(list);
        setView(root);
        filter("");
    }

    public void setOnItemSelected(OnSearchItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    private void filter(String text) {
        String query = text.toLowerCase(Locale.ROOT);
        shown.clear();
        for (SearchListItem item : items) {
            if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
