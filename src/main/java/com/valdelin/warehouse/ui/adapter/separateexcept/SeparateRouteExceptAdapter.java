/*
 * Shows one card per route summary with its name, code and invoice, product and customer counts,
 * sliding each card in from below or from above depending on whether binding moves down or up the
 * list. Taps go to the hosting context, which must implement HandleAdapterItemClick because the
 * constructor casts it. UpdateList swaps in a copy of a new list and rebinds all rows.
 */
package com.valdelin.warehouse.ui.adapter.separateexcept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoiceExceptRouteMeta;

import java.util.ArrayList;
import java.util.List;

public class SeparateRouteExceptAdapter extends RecyclerView.Adapter<SeparateRouteExceptAdapter.MyViewHolder> {

    private static final String TAG = "SeparateRouteExceptAdapter";
    public boolean isClickable = true;
    /**
     * Position of the most recently bound row, used to tell whether binding is moving down or up
     * the list; it starts at -1 so that position 0 counts as moving down.
     */
    int lastPosition = -1;
    private Context context;
    private HandleAdapterItemClick _handleAdapterItemClick;
    private List<InvoiceExceptRouteMeta> invoiceExceptRouteMetas;

    public SeparateRouteExceptAdapter(Context context,List<InvoiceExceptRouteMeta>invoiceExceptRouteMetas) {
        this.context = context;
        this.invoiceExceptRouteMetas=invoiceExceptRouteMetas;
        // Throws ClassCastException at construction if the context does not implement
        // HandleAdapterItemClick.
        _handleAdapterItemClick = (HandleAdapterItemClick) context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_route_except, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // A position above the last one bound gets up_from_bottom, otherwise down_from_top;
        // binding 3 then 4 slides row 4 up, and binding 2 after that slides row 2 down.
        Animation animation = AnimationUtils.loadAnimation(context,(position > lastPosition)? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        FillData(invoiceExceptRouteMetas.get(position),holder);

    }

    private void FillData(InvoiceExceptRouteMeta meta, MyViewHolder holder)
    {
        holder.txtRouteName.setText(meta.getRouteName());
        holder.txtRouteCode.setText("کد مسیر : "+meta.getRouteCode());
        // Appending an empty string turns each count into text, so setText does not take the
        // number as a string resource id.
        holder.txtInvoiceCount.setText(meta.getInvoiceCount()+"");
        holder.txtProductCount.setText(meta.getProductCount()+"");
        holder.txtCustomerCount.setText(meta.getCustomerCount()+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // This adapter only ever passes true as the second argument.
             _handleAdapterItemClick.ItemClick(meta,true);
            }
        });
    }

    public void UpdateList(List<InvoiceExceptRouteMeta> list){
        invoiceExceptRouteMetas=new ArrayList<>();
        invoiceExceptRouteMetas.addAll(list);
        notifyDataSetChanged();
    }

    public void onClick(View view){
        if(!isClickable)
        {


        }

    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count follows whatever UpdateList last installed.
        return invoiceExceptRouteMetas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView CardViewMainLayout;
        private ConstraintLayout root;
        private TextView txtRouteName,
                txtRouteCode,
                txtInvoiceCount,
                txtProductCount,
                txtCustomerCount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            CardViewMainLayout = (CardView) view.findViewById(R.id.root_card_view);
            root = (ConstraintLayout) view.findViewById(R.id.root1);
            txtRouteName=(TextView)view.findViewById(R.id.txt_item_route_name);
            txtRouteCode=(TextView)view.findViewById(R.id.txt_item_route_code);
            txtInvoiceCount=(TextView)view.findViewById(R.id.txt_item_invoice_count);
            txtProductCount=(TextView)view.findViewById(R.id.txt_item_product_count);
            txtCustomerCount=(TextView)view.findViewById(R.id.txt_item_customer_count);

        }
    }


    /**
     * Implemented by the host context; it receives the tapped route summary and a flag that is
     * true for every tap from this adapter.
     */
    public interface HandleAdapterItemClick{
        void ItemClick(InvoiceExceptRouteMeta meta,boolean InfoOrDelete);
    }

}
