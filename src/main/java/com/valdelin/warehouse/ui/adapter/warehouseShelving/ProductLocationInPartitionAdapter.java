/*
 * Lists the stock locations of a product in a partition, each row showing its location, stock,
 * batch and expiry, with a field for how much to take from it. Entered amounts are kept by
 * position in a map outside the reused row views, so they survive scrolling. Each accepted change
 * sends the sum over all rows to the listener. An entry above a row's stock is cut back to that
 * stock.
 */
package com.valdelin.warehouse.ui.adapter.warehouseShelving;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.wshpartition.WSH_Partition_Adapter_MetaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductLocationInPartitionAdapter extends RecyclerView.Adapter<ProductLocationInPartitionAdapter.MyViewHolder> {

    private static final String TAG = "SupplierProductAdapter";
    /**
     * Entered amount per row position; rows never edited have no entry and add nothing to the
     * total.
     */
    private final HashMap<Integer, Integer> quantities = new HashMap<>();
    private List<WSH_Partition_Adapter_MetaModel> datas = new ArrayList<>();
    private Context context;
    private final OnQuantityChangeListener quantityChangeListener;

    public ProductLocationInPartitionAdapter(Context context, List<WSH_Partition_Adapter_MetaModel> datas, OnQuantityChangeListener quantityChangeListener) {
        this.context = context;
        this.datas = datas;
        this.quantityChangeListener = quantityChangeListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_product_for_export_wsh_in_partition, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        WSH_Partition_Adapter_MetaModel item = datas.get(position);
        holder.txtLocationNoList.setText(datas.get(position).getLocationNo());
        holder.txtLocationQuantity.setText(datas.get(position).getQuantity() + "");
        holder.txtBatchNo.setText("سری ساخت :" + datas.get(position).getBatchNo());
        holder.txtExpireDate.setText("تاریخ انقضا: " + datas.get(position).getExpireDate());
        // The old watcher belongs to whatever position this holder showed before, so it is removed
        // before the stored text is put back; otherwise that setText would be recorded under the
        // old position.
        if (holder.quantityWatcher != null) {
            holder.edtEnterQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        Integer storedQuantity = quantities.get(position);
        // Restores this position's amount, or leaves the field empty if nothing was entered.
        holder.edtEnterQuantity.setText(storedQuantity == null ? "" : storedQuantity.toString());
        // The watcher captures this row's item, position and holder, so its checks use this row's
        // stock.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int newQuantity;
                // An empty field counts as 0, so clearing a row removes its share from the total.
                // Text that does not fit an int is treated as above any stock.
                if (charSequence.toString().isEmpty()) {
                    newQuantity = 0;
                } else {
                    try {
                        newQuantity = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        newQuantity = Integer.MAX_VALUE;
                    }
                }

                // Setting the text back to the stock re-enters this method with a value that fits,
                // and that nested call stores it and notifies the listener. With a stock of 8,
                // typing 12 sets the text to 8, the nested call stores 8 and reports the total,
                // and this call then stores 8 again.
                if (newQuantity > item.getQuantity()) {
                    holder.edtEnterQuantity.setText("" + item.getQuantity());
                    newQuantity = item.getQuantity();
                    quantities.put(position, newQuantity);
                } else {
                    quantities.put(position, newQuantity);
                    int totalQuantity = calculateTotalQuantity();
                    quantityChangeListener.onQuantityChanged(totalQuantity);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.edtEnterQuantity.addTextChangedListener(holder.quantityWatcher);
    }

    /**
     * Sums every stored amount, including rows scrolled off screen; with 3 at position 0 and 5 at
     * position 2 it returns 8.
     */
    private int calculateTotalQuantity() {
        int total = 0;
        for (int quantity : quantities.values()) {
            total += quantity;
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLocationNoList,
                txtLocationQuantity,
                txtBatchNo,
                txtExpireDate;
        private EditText edtEnterQuantity;
        /**
         * Kept so that the next bind can detach it before reusing the field.
         */
        private TextWatcher quantityWatcher;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            txtExpireDate = (TextView) view.findViewById(R.id.txt_expire_date);
            txtBatchNo = (TextView) view.findViewById(R.id.txt_batch_no);
            txtLocationNoList = (TextView) view.findViewById(R.id.txt_location_no_list);
            edtEnterQuantity = (EditText) view.findViewById(R.id.edt_product_quntity);
            txtLocationQuantity = (TextView) view.findViewById(R.id.txt_item_count);
        }
    }

}
