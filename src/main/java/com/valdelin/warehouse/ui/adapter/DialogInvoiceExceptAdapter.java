/*
 * Lists invoices in a RecyclerView, each row showing a 1-based row number, invoice number, product
 * count, route, salesman, drugstore and date in the app's custom typeface. Rows slide in with an
 * animation chosen by scroll direction, which is tracked through lastPosition. Tapping a bound row
 * hands that invoice to the host through HandleAdapterItemClick, which the constructor obtains by
 * casting the Context. UpdateList replaces the items with a copy and rebinds every row.
 */
package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.ui.activity.SeparateProducts;

import java.util.ArrayList;
import java.util.List;

public class DialogInvoiceExceptAdapter extends RecyclerView.Adapter<DialogInvoiceExceptAdapter.MyViewHolder> {
    private static final String TAG = "SeparateExceptAdapter";
    /**
     * Position of the most recently bound row; it starts at -1 so that the first bind counts as
     * moving down.
     */
    private int lastPosition = -1;
    private boolean expanded = false;
    /**
     * Host callback, taken from the Context in the constructor.
     */
    private HandleAdapterItemClick _handleAdapterItemClick;

    /**
     * Implemented by the host to receive the tapped invoice; this adapter always passes isChecked
     * as true.
     */
    public interface HandleAdapterItemClick {
        void ItemClick(InvoiceProductMeta item, boolean isChecked);
    }

    private Context context;
    private List<InvoiceProductMeta> invoiceProductMetaList;

    public DialogInvoiceExceptAdapter(List<InvoiceProductMeta> invoiceProductMetaList, Context context) {
        this.context = context;
        this.invoiceProductMetaList = invoiceProductMetaList;
        // The cast throws ClassCastException unless the Context implements HandleAdapterItemClick,
        // so only such a host can build this adapter.
        this._handleAdapterItemClick = (HandleAdapterItemClick) context;
    }

    /**
     * Copies the items into a fresh list, so changes to the caller's list don't alter the rows
     * until the next UpdateList; notifyDataSetChanged then rebinds every row.
     */
    public void UpdateList(List<InvoiceProductMeta> invoice) {
        invoiceProductMetaList = new ArrayList<>();
        invoiceProductMetaList.addAll(invoice);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_invoices, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The direction comes from comparing this position with the last one bound. Binding 5
        // after 4 (scrolling down) plays up_from_bottom. Binding 2 after 9, or rebinding the same
        // position, plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        // Recorded after the animation is chosen, so the next bind compares against this row.
        lastPosition = position;

        initHolder(holder, position);
    }

    private void initHolder(MyViewHolder holder, int position) {
        // The row label is 1-based, so position 0 shows 1; each field is joined with an empty
        // string, so whatever its type, setText receives text.
        holder.txtRow.setText((position + 1) + "");
        holder.txtInvoiceNo.setText("فاکتور شماره("+invoiceProductMetaList.get(position).getInvoiceNo()+")");
        holder.txtProductCount.setText(invoiceProductMetaList.get(position).getProductCount() + "");
        holder.txtRouteName.setText(invoiceProductMetaList.get(position).getRouteName() + "");
        holder.txtSaleManName.setText(invoiceProductMetaList.get(position).getSaleManName() + "");
        holder.txtDrugstoreName.setText(invoiceProductMetaList.get(position).getDrugstoreName() + "");
        holder.txtDateInvoice.setText(invoiceProductMetaList.get(position).getDateInvoice() + "");

        // The listener is set on every bind; when tapped it reads the item at this bound position
        // and reports it to the host with isChecked true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _handleAdapterItemClick.ItemClick(invoiceProductMetaList.get(position),true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return invoiceProductMetaList.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any slide animation still running when the row leaves the screen, so the view is
        // not still animating when it is reused.
        holder.itemView.clearAnimation();
    }

    /**
     * Caches the row's views and applies the typeface once per inflated row instead of on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtRow;
        private View viewLeft;
        private TextView txtInvoiceNo;
        private TextView txtProductCount;
        private View viewRight;
        private TextView txtDateInvoice;
        private TextView txtDrugstoreName;
        private TextView txtSaleManName;
        private TextView txtSaleManTitle;
        private TextView txtDrugstoreNameTitle;
        private TextView txtRouteName;
        private TextView txtContradictionCount;
        private ImageView imgStatus;
        private TextView txtProductCountTitle;
        private TextView txtRouteNameTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View view) {
            txtContradictionCount = view.findViewById(R.id.txt_contradiction_count);
            viewLeft = view.findViewById(R.id.item_view_left);
            txtRow = view.findViewById(R.id.item_txt_row);
            viewRight = view.findViewById(R.id.item_view_right);
            imgStatus = view.findViewById(R.id.txt_title_header);
            txtInvoiceNo = view.findViewById(R.id.item_txt_invoice_no);
            txtProductCount = view.findViewById(R.id.item_txt_product_count);
            txtRouteName = view.findViewById(R.id.txt_item_product_count);
            txtDrugstoreName = view.findViewById(R.id.item_txt_drugstore_name);
            txtSaleManName = view.findViewById(R.id.item_txt_sale_man_name);
            txtDateInvoice = view.findViewById(R.id.item_txt_date_invoice);

            txtSaleManTitle = view.findViewById(R.id.textView7);
            txtDrugstoreNameTitle = view.findViewById(R.id.textView40);
            txtProductCountTitle = view.findViewById(R.id.txt_item_supplier_title);
            txtRouteNameTitle = view.findViewById(R.id.textView60);

            view.setOnClickListener(v -> {
                Intent intent = new Intent(context, SeparateProducts.class);
                context.startActivity(intent);
            });

            // Values and their title labels all take the typeface from
            // Constants.CustomStyleElement(), set here once because the holder outlives many
            // binds.
            txtRow.setTypeface(Constants.CustomStyleElement());
            txtRouteName.setTypeface(Constants.CustomStyleElement());
            txtInvoiceNo.setTypeface(Constants.CustomStyleElement());
            txtProductCount.setTypeface(Constants.CustomStyleElement());
            txtDrugstoreName.setTypeface(Constants.CustomStyleElement());
            txtSaleManName.setTypeface(Constants.CustomStyleElement());
            txtDateInvoice.setTypeface(Constants.CustomStyleElement());

            txtSaleManTitle.setTypeface(Constants.CustomStyleElement());
            txtDrugstoreNameTitle.setTypeface(Constants.CustomStyleElement());
            txtProductCountTitle.setTypeface(Constants.CustomStyleElement());
            txtRouteNameTitle.setTypeface(Constants.CustomStyleElement());

        }

        @Override
        public void onClick(View view) {

        }
    }
}
