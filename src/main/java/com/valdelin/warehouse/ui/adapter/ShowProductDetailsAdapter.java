/*
 * Feeds a RecyclerView with one dialog_show_product_item row per CompareProduct. The list and
 * Context are kept by reference from the constructor. getItemCount and onBindViewHolder read that
 * same list, so its size must not change without the adapter being notified. Each bound row shows
 * a 1-based row number, the expiry, the batch, and a status text with an end-side icon.
 */
package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.CompareProduct;

import java.util.List;

public class ShowProductDetailsAdapter extends RecyclerView.Adapter<ShowProductDetailsAdapter.MyViewHolder> {
    private static final String TAG = "ShowProductDetailsAdapter";
    private Context context;
    private List<CompareProduct> compareProductList;

    public ShowProductDetailsAdapter(List<CompareProduct> compareProductList, Context context ) {
        this.context = context;
        this.compareProductList = compareProductList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_product_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Row numbers are 1-based: position 0 shows 1 and position 4 shows 5. The empty-string
        // prefix turns the int into text, so setText(CharSequence) runs instead of the
        // setText(int) overload, which treats its argument as a resource id.
        holder.txtRow.setText(""+ (position + 1));
        // Concatenating with an empty string prints a null value as the text null instead of
        // throwing.
        holder.txtExpireDate.setText(""+compareProductList.get(position).getCompareExpire());
        holder.txtBatchNo.setText(""+compareProductList.get(position).getCompareBatch());

            // Only odd positions (1, 3, 5, ...) get the white background here. Even positions are
            // not touched by this method.
            if ((position % 2) != 0) {
                holder.tableRow.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        // A true status selects the first text and the icon that Constants.CompareDrawableString
        // returns for ("1","1"). False selects the second text and the icon for ("1","2"). The
        // icon goes in the right compound-drawable slot, and the zeros leave the other three slots
        // empty.
        if(compareProductList.get(position).getCompareStatus()){
            //ok
            holder.txtStatus.setText("مغایرت ندارد");
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    Constants.CompareDrawableString(context,"1","1"), 0);
        }else{
            // no
            holder.txtStatus.setText("مغایرت دارد");
            holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    Constants.CompareDrawableString(context,"1","2"), 0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, which is not copied.
        return compareProductList.size();
    }

    /**
     * Looks up the row views once per inflated view, so binding does not search the hierarchy
     * again. The TableRow is found under the id tableLayout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtExpireDate, txtBatchNo,txtStatus,txtRow;
        TableRow tableRow;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tableRow=itemView.findViewById(R.id.tableLayout);
            txtBatchNo=itemView.findViewById(R.id.txt_item_batch);
            txtExpireDate=itemView.findViewById(R.id.txt_item_expire);
            txtRow=itemView.findViewById(R.id.txt_item_row);
            txtStatus=itemView.findViewById(R.id.txt_item_status);
        }
    }
}
