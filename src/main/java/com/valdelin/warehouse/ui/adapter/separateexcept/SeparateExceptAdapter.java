/*
 * Turns a list of InvoiceProductMeta records into rows built from item_separation_except. Each row
 * shows the invoice fields, an optional basket number and partition name, colors picked from the
 * invoice status, and a drugstore name that is shortened and can show a tooltip. The context
 * passed to the constructor must implement HandleAdapterItemClick, and a bound row forwards its
 * tap there with its record. onBindViewHolder plays an entrance animation and then hands off to
 * initHolder, which fills the fields and calls TestStyle and LongDrugstoreName.
 */
package com.valdelin.warehouse.ui.adapter.separateexcept;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.ui.activity.SeparateProducts;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

public class SeparateExceptAdapter extends RecyclerView.Adapter<SeparateExceptAdapter.MyViewHolder> {
    private static final String TAG = "SeparateExceptAdapter";
    private HandleAdapterItemClick _handleAdapterItemClick;
    private Context context;
    private List<InvoiceProductMeta> invoiceProductMetaList;
    /**
     * Index of the most recently bound row. It starts at -1 so the first bind (position 0) counts
     * as moving down.
     */
    private int lastPosition = -1;
    private boolean expanded = false;

    public SeparateExceptAdapter(List<InvoiceProductMeta> invoiceProductMetaList, Context context) {
        this.context = context;
        this.invoiceProductMetaList = invoiceProductMetaList;
        // The cast throws ClassCastException when the context does not implement
        // HandleAdapterItemClick, so the adapter can only be created from such a host.
        this._handleAdapterItemClick = (HandleAdapterItemClick) context;

    }


    /**
     * Copies the given elements into a fresh ArrayList, so later changes to the caller's list do
     * not reach the adapter, then redraws every row. A null list throws at addAll.
     */
    public void UpdateList(List<InvoiceProductMeta> list) {
        this.invoiceProductMetaList = new ArrayList<InvoiceProductMeta>();

        this.invoiceProductMetaList.addAll(list);
        notifyDataSetChanged();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_separation_except, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are never reused, so the views hidden by initHolder and TestStyle (GONE,
        // INVISIBLE) stay with their own row and are never shown by another invoice.
        holder.setIsRecyclable(false);
        // The animation follows scroll direction. Binding 5 after 4 plays up_from_bottom, and
        // binding 2 after 9 plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        initHolder(holder, position);

    }

    private void initHolder(final MyViewHolder holder, final int position) {
        // Positions are 0-based and the shown row number is 1-based, so position 0 displays "1".
        holder.txtRow.setText(position + 1 + "");


        holder.txtInvoiceNo.setText("فاکتور شماره(" + invoiceProductMetaList.get(position).getInvoiceNo() + ")");
        holder.txtProductCount.setText(invoiceProductMetaList.get(position).getProductCount() + "");
        holder.txtRouteName.setText(invoiceProductMetaList.get(position).getRouteName() + "");
        holder.txtSaleManName.setText(invoiceProductMetaList.get(position).getSaleManName() + "");
        holder.txtDateInvoice.setText(invoiceProductMetaList.get(position).getDateInvoice() + "");

        // Appending "" turns a null value into the text "null", which is why the checks below
        // compare against "null".
        String basketNo = invoiceProductMetaList.get(position).getBasketNo() + "";
        String userPartitionName = invoiceProductMetaList.get(position).getUserPartitionName() + "";


        // A basket number that is missing, null or 0 hides both the value and its title.
        if (basketNo.equals("") || basketNo.equals("null") || basketNo.equals("0")) {
            holder.txtBasketNo.setVisibility(View.GONE);
            holder.txtBasketNoTitle.setVisibility(View.GONE);
        } else {
            holder.txtBasketNo.setText(invoiceProductMetaList.get(position).getBasketNo() + "");

        }


        // The partition name hides its value and title only when it is empty or null. Unlike the
        // basket number, "0" stays visible.
        if (userPartitionName.equals("") || userPartitionName.equals("null")) {
            holder.txtFullName.setVisibility(View.GONE);
            holder.txtFullNameTitle.setVisibility(View.GONE);
        } else {
            holder.txtFullName.setText(invoiceProductMetaList.get(position).getUserPartitionName() + "");

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so the tap reports the record that was at
                // that index when the row was bound, always with true.
                _handleAdapterItemClick.ItemClick(invoiceProductMetaList.get(position),true);
            }
        });

        /*
         * invoiceStatus:
         *   0    => no invoice number
         *   1001 => full
         *   else => contradiction count
         */
        int invoiceStatus = invoiceProductMetaList.get(position).getInvoiceStatus();

        TestStyle(holder, position, invoiceStatus);

        LongDrugstoreName(holder, invoiceProductMetaList.get(position).getDrugstoreName());


    }

    private void LongDrugstoreName(final MyViewHolder holder, final String drugstoreName) {
        // For a long name the summary carries HTML markup, so it is rendered through Html.fromHtml
        // instead of being set as plain text.
        String longTime = getSummeryName(drugstoreName);
        Spanned title = Html.fromHtml(longTime);
        holder.txtDrugstoreName.setText(title);
        holder.txtDrugstoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tooltip receives the full, untruncated name, which shows the part the
                // summary cuts off.
                ShowTooltip(holder, drugstoreName);
            }
        });
    }

    private void ShowTooltip(final MyViewHolder holder, String text) {

        // The tooltip is anchored above the drugstore name and has no animation. Its text is
        // inflated into tooltipTv inside item_tooltip, with a transparent overlay so a tap outside
        // closes it.
        SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                .anchorView(holder.txtDrugstoreName)
                .text(text)
                .gravity(Gravity.TOP)
                .animated(false)
                .textColor(ContextCompat.getColor(context, R.color.white))
                .transparentOverlay(true)
                .contentView(R.layout.item_tooltip, R.id.tooltipTv)
                .build();
        tooltip.show();


    }

    /**
     * Names longer than 20 characters keep their first 20 characters plus an HTML-styled suffix. A
     * 25-character name becomes 20 characters plus the suffix, and a 20-character name is returned
     * unchanged. drugstoreName must not be null, because length() is called before the try.
     */
    private String getSummeryName(String drugstoreName) {
        String summery = "";
        if (drugstoreName.length() > 20) {
            try {
                summery = drugstoreName.substring(0, 20) + " <font color=#9E7BFF siz=2 ><b> ... بیشتر</b></font>";
            } catch (Exception ex) {
                return "نامشخص !";
            }


        } else {
            summery = drugstoreName;
        }
        return summery;
    }

    /**
     * Picks one of three styles from invoiceStatus. With 1001 the row gets green shapes and a
     * check icon, and with 0 it gets neutral shapes and an info icon. Any other value, for example
     * 3, gets red shapes, hides the icon with INVISIBLE so its space is kept, and shows "3" as the
     * contradiction count.
     */
    private void TestStyle(MyViewHolder holder, int position, int invoiceStatus) {
        if (invoiceStatus == 1001) {
            holder.viewLeft.setBackground(context.getDrawable(R.drawable.shape_view_item_green_left));
            holder.viewRight.setBackground(context.getDrawable(R.drawable.shape_view_item_green_right));
            holder.imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_white_24);
        } else if (invoiceStatus == 0) {
            holder.viewLeft.setBackground(context.getDrawable(R.drawable.shape_view_item_none_left));
            holder.viewRight.setBackground(context.getDrawable(R.drawable.shape_view_item_none_right));
            holder.imgStatus.setImageResource(R.drawable.ic_baseline_info_24);
        } else {
            holder.viewLeft.setBackground(context.getDrawable(R.drawable.shape_view_item_red_left));
            holder.viewRight.setBackground(context.getDrawable(R.drawable.shape_view_item_red_right));
            holder.imgStatus.setImageResource(R.drawable.ic_baseline_highlight_red_off_24);
            holder.txtContradictionCount.setText(invoiceStatus + "");
            holder.imgStatus.setVisibility(View.INVISIBLE);
            holder.txtContradictionCount.setVisibility(View.VISIBLE);


        }

    }


    @Override
    public int getItemCount() {
        return invoiceProductMetaList.size();
    }


    /**
     * Stops any entrance animation that is still running when a row scrolls off screen.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Looks up all row views once per holder, and initHolder and TestStyle then write into them on
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtBasketNo, txtBasketNoTitle, txtFullNameTitle, txtFullName, txtContradictionCount,
                txtRow, txtInvoiceNo, txtProductCount, txtRouteName, txtDrugstoreName, txtSaleManName, txtDateInvoice;
        private ImageView imgStatus;
        private View viewLeft, viewRight;


        public MyViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            txtBasketNo = view.findViewById(R.id.txt_item_basket_no);
            txtBasketNoTitle = view.findViewById(R.id.txt_item_basket_no_title);
            txtFullNameTitle = view.findViewById(R.id.txt_item_full_name_title);
            txtFullName = view.findViewById(R.id.txt_item_full_name);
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
            // A view holds a single click listener, so once the row is bound this one is replaced
            // by the listener set in initHolder.
            view.setOnClickListener(view1 -> {

                context.startActivity(new Intent(context, SeparateProducts.class));

            });

        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }

        }
    }

    /**
     * Implemented by the hosting context. It receives the tapped row's record and a selection
     * flag, and this adapter always passes true.
     */
    public interface HandleAdapterItemClick {

        void ItemClick(InvoiceProductMeta invoiceProductMeta,boolean isSelected);

    }


}
