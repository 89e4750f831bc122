/*
 * Shows a list of text lines, one TextView per row, filled from a list of strings. updateData
 * refills the list through setDatas and then redraws every row.
 */
package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionInfoAdapter extends RecyclerView.Adapter<UpdateVersionInfoAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object. setDatas then clears
     * and refills that same caller-owned list.
     */
    private List<String> listData = new ArrayList<>();

    public UpdateVersionInfoAdapter(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Returns early when handed the same list, because clearing it first would empty the source. A
     * null argument leaves the list empty. Nothing is redrawn here.
     */
    public void setDatas(List<String> listData) {
        if (listData == this.listData) {
            return;
        }
        this.listData.clear();
        if (listData != null) {
            this.listData.addAll(listData);
        }
    }

    /**
     * Refills the rows and then redraws every one of them.
     */
    public void updateData(List<String> listData) {
        setDatas(listData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_update_version_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = listData.get(position);
        holder.txtVersionDescription.setText(text);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtVersionDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtVersionDescription = itemView.findViewById(R.id.txt_feature_new);
        }
    }
}
