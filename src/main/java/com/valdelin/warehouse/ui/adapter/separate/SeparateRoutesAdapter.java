/*
 * Shows the warehouse supplier routes of one invoice partition as RecyclerView cards and opens the
 * matching detail screen when a card is tapped. The partitionType passed to the constructor sets
 * one mode for the whole adapter. In mode 1, cards show the separation counts and a tap opens
 * SeparationTotalActivity. In mode 2, cards show the control counts under relabeled titles and a
 * tap opens SeparationControlActivity. Each bind sets the texts, a background and icon chosen from
 * the route name, a status color from StylePartitionView, and tooltip listeners that show the full
 * supplier name. The partition id and number from the constructor travel as Intent extras to
 * whichever screen opens.
 */
package com.valdelin.warehouse.ui.adapter.separate;

import android.animation.ObjectAnimator;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.ui.activity.SeparationControlActivity;
import com.valdelin.warehouse.ui.activity.SeparationTotalActivity;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

public class SeparateRoutesAdapter extends RecyclerView.Adapter<SeparateRoutesAdapter.MyViewHolder> {
    private List<WarehouseSupplierRoute> warehouseSupplierRouteList;
    private Context context;
    private int lastPosition = -1;
    private boolean expanded = false;
    /**
     * The partition id and number are passed through unchanged as extras. partitionType stays
     * fixed after construction, so every card is bound in the same mode.
     */
    private int invoicePartitionsId, invoicePartitionsNo, partitionType = 0;
    private static final String TAG = "ShowProductDetailsAdapter";
    private HandleAdapterItemClick ItemClickListener;


    public interface HandleAdapterItemClick {
        void ItemClick(int separationRoute, boolean IsOnClick);
    }

    /**
     * Copies the routes into a fresh list, unlike the constructor, and redraws every row.
     */
    public void UpdateList(List<WarehouseSupplierRoute> warehouseSupplierRoutes) {
        warehouseSupplierRouteList = new ArrayList<>();
        warehouseSupplierRouteList.addAll(warehouseSupplierRoutes);
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one item_separation_routes card, which are looked up once when the
     * holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //VIEW GROUP
        private ConstraintLayout clViewMain;
        private ConstraintLayout bgRoute;

        //IMAGE VIEW
        private ImageView imgRouteIcon;

        // TEXT VIEW
        private TextView txtRemainUnSeparate;
        private TextView txtContradictoryCount;
        private TextView txtListSupplierName;
        private TextView txtListSupplierTitle;
        private TextView txtSupplierCount;
        private TextView txtProductCount;
        private TextView txtRouteName;
        private TextView txtRemainUnSeparateTitle;
        private TextView txtContradictoryCountTitle;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            this.imgRouteIcon = itemView.findViewById(R.id.img_route_icon);
            this.bgRoute = itemView.findViewById(R.id.bg_route);
            this.txtRemainUnSeparateTitle = itemView.findViewById(R.id.txt_remain_un_separate_title);
            this.txtContradictoryCountTitle = itemView.findViewById(R.id.item_txt_contradictory_title);

            this.clViewMain = itemView.findViewById(R.id.root);
            this.txtRemainUnSeparate = itemView.findViewById(R.id.txt_remain_un_separate);
            this.txtContradictoryCount = itemView.findViewById(R.id.item_txt_contradictory);
            this.txtListSupplierName = itemView.findViewById(R.id.item_txt_product_count);
            this.txtSupplierCount = itemView.findViewById(R.id.txt_item_supplier_count);
            this.txtRouteName = itemView.findViewById(R.id.txt_item_route_name);
            this.txtProductCount = itemView.findViewById(R.id.txt_item_product_count);
            this.txtListSupplierTitle = itemView.findViewById(R.id.txt_item_supplier_title);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {

            }

        }

    }

    /**
     * Keeps the caller's list itself. The context is used for inflating layouts, loading resources
     * and starting activities.
     */
    public SeparateRoutesAdapter(List<WarehouseSupplierRoute> warehouseSupplierRouteList, int InvoicePartitionsId,
                                 Context context, int invoicePartitionsNumbers, int partitionType) {
        this.context = context;
        this.warehouseSupplierRouteList = warehouseSupplierRouteList;
        this.invoicePartitionsId = InvoicePartitionsId;
        this.invoicePartitionsNo = invoicePartitionsNumbers;
        this.partitionType = partitionType;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_separation_routes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Uses the same direction rule as lastPosition: a position above the last one bound slides
        // up from the bottom, and a lower one slides down from the top.
        Animation animation = AnimationUtils.loadAnimation(context,
                ((position > lastPosition)) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        WarehouseSupplierRoute warehouseSupplierRoute = warehouseSupplierRouteList.get(position);

        // Long supplier names come back truncated with an HTML marker, which Html.fromHtml turns
        // into styled text.
        Spanned supplierName = Html.fromHtml(getSupplierName(warehouseSupplierRoute.getSupplierName()));
        holder.txtSupplierCount.setText("تعداد تامین کننده ها در این مسیر : " + warehouseSupplierRoute.getSupplierCount());
        // Appending an empty string turns the count into text before it is set.
        holder.txtProductCount.setText(warehouseSupplierRoute.getProductCount() + "");
        holder.txtListSupplierName.setText(supplierName);

        // Mode 1 shows the separation counts under the layout's default titles.
        if (partitionType == 1) {
            holder.txtContradictoryCount.setText(warehouseSupplierRoute.getContradictory() + "");
            holder.txtRemainUnSeparate.setText(warehouseSupplierRoute.getRemainUnSeparate() + "");
            holder.txtRouteName.setText(warehouseSupplierRoute.getRouteName());

        } else if (partitionType == 2) {
            // Mode 2 appends the counted total to the route name. getSeparated wraps it in markup
            // and returns only the parsed characters.
            holder.txtRouteName.setText(warehouseSupplierRoute.getRouteName()
                    + getSeparated(" ( تعداد شمارش شده:" + warehouseSupplierRoute.getSeparated() + ")"));

//          CONTROL TITLES AND COUNTS
            holder.txtRemainUnSeparateTitle.setText("مانده شمارش نشده(کنترل)");
            // The titles are replaced with control labels and set to size 10, in the scaled-pixel
            // unit that setTextSize uses by default.
            holder.txtRemainUnSeparateTitle.setTextSize(10);

            holder.txtContradictoryCountTitle.setText("مغایرت دار(کنترل)");
            holder.txtContradictoryCountTitle.setTextSize(10);

            holder.txtContradictoryCount.setText(warehouseSupplierRoute.getContradictoryControl() + "");
            holder.txtRemainUnSeparate.setText(warehouseSupplierRoute.getRemainControl() + "");
        }

        // Background and icon depend only on the route name, so these lines run in both modes.
        holder.bgRoute.setBackgroundResource(SetColor(warehouseSupplierRoute.getRouteName()));
        holder.imgRouteIcon.setImageResource(SetIcon(warehouseSupplierRoute.getRouteName()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any partitionType other than 1 or 2 matches neither branch, and the tap does
                // nothing.
                if (partitionType == 1) {

                    Intent in = new Intent(context, SeparationTotalActivity.class);
                    // The supplier id list is sent as a string with a trailing space appended.
                    in.putExtra("SupplierListKey", warehouseSupplierRoute.getSupplierIdList() + " ");
                    in.putExtra("InvoicePartitionsId", invoicePartitionsId);
                    in.putExtra("InvoicePartitionsNo", invoicePartitionsNo);
                    // Route id 1000001 sends 3, and every other route sends 1.
                    in.putExtra("ProductCoolPlace",
                            warehouseSupplierRoute.getWarehouseSupplierRouteId() != 1000001 ? 1 : 3);
                    in.putExtra("GroupName", warehouseSupplierRoute.getRouteName());
                    context.startActivity(in);

                } else if (partitionType == 2) {

                    Intent in = new Intent(context, SeparationControlActivity.class);
                    in.putExtra("SupplierListKey", warehouseSupplierRoute.getSupplierIdList() + " ");
                    in.putExtra("InvoicePartitionsId", invoicePartitionsId);
                    in.putExtra("InvoicePartitionsNo", invoicePartitionsNo);
                    // Only the control screen also receives PartitionType.
                    in.putExtra("PartitionType", partitionType);
                    in.putExtra("GroupName", warehouseSupplierRoute.getRouteName());
                    in.putExtra("ProductCoolPlace",
                            warehouseSupplierRoute.getWarehouseSupplierRouteId() != 1000001 ? 1 : 3);
                    context.startActivity(in);
                }
            }
        });

        // Tapping either the supplier title or the truncated names opens the same tooltip.
        holder.txtListSupplierTitle.setOnClickListener(view -> ShowTooltip(holder, warehouseSupplierRoute));
        holder.txtListSupplierName.setOnClickListener(view -> ShowTooltip(holder, warehouseSupplierRoute));
        StylePartitionView(holder, warehouseSupplierRoute, partitionType);

    }


    /**
     * Example in mode 1: contradictory 2 with remaining 0 gives red; 0 and 0 gives green; any
     * nonzero remaining count, such as 3, gives white. Mode 2 applies the same rule to the control
     * counts, and any other mode leaves the background untouched.
     */
    private void StylePartitionView(MyViewHolder holder, WarehouseSupplierRoute model, int partitionType) {
        if (partitionType == 1) {
            if (model.getContradictory() != 0 && model.getRemainUnSeparate() == 0) {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_red);
            } else if (model.getContradictory() == 0 && model.getRemainUnSeparate() == 0) {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_green);
            } else {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_white);
            }
        } else if (partitionType == 2) {

            if (model.getContradictoryControl() != 0 && model.getRemainControl() == 0) {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_red);
            } else if (model.getContradictoryControl() == 0 && model.getRemainControl() == 0) {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_green);
            } else {
                holder.clViewMain.setBackgroundResource(R.drawable.card_background_all_radius_15dp_white);
            }
        }


    }

    /**
     * The route name must not be null, since equals is called on it. The unrouted and cool
     * constants each get their own background, and every other name gets the default.
     */
    private int SetColor(String RouteName) {
        if (RouteName.equals(Constants.UnRouteName)) {
            return R.drawable.card_background_all_radius_white_15_radius_no_category;
        } else if (RouteName.equals(Constants.Cool)) {
            return R.drawable.card_background_all_radius_white_15_radius_cool;
        }
        return R.drawable.card_background_all_radius_white_15_radius;
    }

    /**
     * Matches names the same way as SetColor, so a route's icon and background always come from
     * the same case.
     */
    private int SetIcon(String RouteName) {
        if (RouteName.equals(Constants.UnRouteName)) {
            return R.drawable.ic_baseline_directions_24_no_category;
        } else if (RouteName.equals(Constants.Cool)) {
            return R.drawable.ic_baseline_directions_24_cool;
        }
        return R.drawable.ic_baseline_directions_24;
    }


    /**
     * Builds a new tooltip on each tap, anchored above the supplier name view, and shows the
     * untruncated name in white inside the tooltipTv view of item_tooltip.
     */
    private void ShowTooltip(MyViewHolder holder, WarehouseSupplierRoute warehouseSupplierRoute) {
        SimpleTooltip simpleTooltip = new SimpleTooltip.Builder(context)
                .anchorView(holder.txtListSupplierName)
                .text(warehouseSupplierRoute.getSupplierName())
                .gravity(Gravity.TOP)
                .animated(false)
                .textColor(ContextCompat.getColor(context, R.color.white))
                .transparentOverlay(true)
                .contentView(R.layout.item_tooltip, R.id.tooltipTv)
                .build();
        simpleTooltip.show();
    }


    /**
     * Names longer than 18 characters keep their first 18 and gain a colored, bold HTML marker.
     * For example, a 25-character name yields 18 characters plus the marker, while an 18-character
     * name is returned unchanged.
     */
    private String getSupplierName(String supplierName) {
        if (supplierName.length() > 18) {
            try {
                return supplierName.substring(0, 18) + " <font color=#9E7BFF siz=2 ><b>...بیشتر</b></font>";
            } catch (Exception ex) {
                return "نامشخص !";
            }
        }
        return supplierName;
    }

    private String getSeparated(String number) {
        // The markup is parsed, and toString then keeps only its characters, so the returned
        // String carries no color or bold style.
        return Html.fromHtml(" <font color=#9E7BFF siz=8 ><b>" + number + "</b></font>").toString();
    }


    @Override
    public int getItemCount() {
        return warehouseSupplierRouteList.size();
    }

    private void rotateImage(ImageView imageView) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -90f);
        animation.setDuration(200);
        animation.start();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {

        super.onViewDetachedFromWindow(holder);
        // Clearing here stops an unfinished slide animation from carrying on in a view that has
        // left the screen and may be reused.
        holder.itemView.clearAnimation();
    }


}
