package com.valdelin.warehouse.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceSearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search results. A tap hands the chosen item to the search dialog listener.
 */
public class SearchDialogProductAdapter extends RecyclerView.Adapter<SearchDialogProductAdapter.MyViewHolder> {

    private static final String TAG = "SearchDialogProductAdap";
    private List<SearchModalDialog> searchModalDialogs = new ArrayList<>();
    private Activity mainContext;
    public InterfaceSearchDialog interfaceSearchDialog;

    public SearchDialogProductAdapter(Activity context, List<SearchModalDialog> setSearchModalDialogs, InterfaceSearchDialog _interface) {
        this.mainContext = context;
        this.searchModalDialogs = setSearchModalDialogs;
        // The listener is taken by casting the Activity, not from the _interface argument. The
        // Activity must implement InterfaceSearchDialog or this throws ClassCastException.
        this.interfaceSearchDialog = (InterfaceSearchDialog) context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mainContext).inflate(R.layout.dialog_list_data_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtTitle.setText(searchModalDialogs.get(position).getName());
        // The id is shown after " - " next to the name.
        holder.txtProductCode.setText(" - " + searchModalDialogs.get(position).getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                interfaceSearchDialog.GetDetailsSearchDialog(searchModalDialogs.get(position));
            }
        });
    }


    /**
     * Replaces the rows with a copy of the given list and redraws all of them.
     */
    public void UpdateList(List<SearchModalDialog> _singerList) {
        searchModalDialogs = new ArrayList<>();
        searchModalDialogs.addAll(_singerList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return searchModalDialogs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle, txtProductCode;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtProductCode = itemView.findViewById(R.id.txt_product_code);

        }
    }
}
