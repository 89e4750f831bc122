/*
 * Drives an outer RecyclerView of invoice partition products. Each row shows the product's code,
 * name, counts and a carton breakdown, plus a collapsible section holding a nested list of that
 * product's locations. Binding a row loads the location records through
 * InvoicePartitionProductLocationsRepository and puts a new NestedAdapter into the row's nested
 * RecyclerView. Whether each position is open is kept in a SparseBooleanArray, which a row tap
 * toggles and every bind restores, so rows reopen as they were after notifyDataSetChanged. The
 * fields recyclerView, context and adapter are overwritten on each create or bind, so
 * setNestedAdapter must run right after recyclerView is pointed at the holder being bound.
 */
package com.valdelin.warehouse.ui.adapter.separate;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductLocationsRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.google.android.material.textfield.TextInputLayout;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRecyclerAdapter extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {

    /**
     * Maps an adapter position to whether its section is open; missing keys read as false, so a
     * position never toggled binds collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    private NestedAdapter adapter;
    /**
     * Position of the row bound last. A larger current position means the list is scrolling down,
     * which picks the up-from-bottom animation; otherwise the down-from-top one plays.
     */
    private int lastPosition = -1;
    private List<InvoicePartitionProduct> repos;

    private int inventoryAll;
    private RecyclerView recyclerView;
    private Context context;
    int prevExpandable;

    /**
     * The list is kept by reference. Positions 0 and 1 are seeded as collapsed; every other
     * position already reads false from SparseBooleanArray.get.
     */
    public ExpandableRecyclerAdapter(List<InvoicePartitionProduct> repos) {
        this.repos = repos;
        for (int index = 0; index < 2; index++)
            expandState.append(index, false);
    }

    /**
     * Copies filteredList into a new list and rebinds every row. expandState is keyed by position
     * and is not cleared, so a position keeps its open or closed state even when a different
     * product now sits there.
     */
    public void UpdateList(List<InvoicePartitionProduct> filteredList) {
        repos = new ArrayList<>();
        repos.addAll(filteredList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This context is used later for animations, colors and toasts, and is passed to
        // NestedAdapter, which casts it to SeparateTotal. The parent's context must therefore
        // implement that interface.
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.idea_list2_items, parent, false);
        recyclerView = root.findViewById(R.id.recyclerview_nested);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are never recycled, so the listeners and nested adapter set below stay tied to
        // this one row.
        holder.setIsRecyclable(false);
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        initData(holder, position);
        // Restores the section's visibility and the arrow's rotation (180 when open, 0 when
        // closed) from expandState, so a rebind after notifyDataSetChanged matches the last
        // toggle.
        final boolean isExpanded = expandState.get(position);
        holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
        // Only products with a nonzero send status get the green or red outline from Calculate;
        // the others keep the layout's default look.
        if (repos.get(position).getSendTStatus() != 0)
            Calculate(position, holder);
        InvoicePartitionProduct res = repos.get(position);
        // Points the shared recyclerView field at this holder's nested list, because
        // setNestedAdapter installs its adapter into that field.
        recyclerView = holder.itemView.findViewById(R.id.recyclerview_nested);
        setNestedAdapter(position);
        holder.txtProductCode.setText(repos.get(position).getProductCode());
        holder.txtProductName.setText(repos.get(position).getProductName().trim());
        holder.txtProductAllQuantity.setText("" + repos.get(position).getCountProduct());
        holder.txtQuantityInPackage.setText("" + repos.get(position).getQuantity());
        // Replaces the text set on the line above with a label plus the carton breakdown. For
        // example, quantity 25 with 12 per package shows "(2+1)".
        holder.txtQuantityInPackage.setText(" تعداد کارتن: " + calculateQuantity(repos.get(position)));
        holder.txtQuantityInPackage.setTextColor(ContextCompat.getColor(context, R.color.newBlue));
        holder.txtQuantityInPackage.setOnClickListener(view -> {
            ShowTooltip(holder);
        });
        // A tap anywhere on the row toggles its section, using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(holder.expandableLayout, holder.buttonLayout, position, false);
            }
        });
    }

    private void setNestedAdapter(int position) {
        // Loads this product's location rows. On success a new NestedAdapter replaces whatever the
        // nested list held. On failure the repository's message is shown as a toast and the nested
        // list keeps its previous adapter.
        OperationResult operationResult = InvoicePartitionProductLocationsRepository.getInstance().GetSeparateTotalWithProductId(repos.get(position));
        if (operationResult.IsSuccess) {
            adapter = new NestedAdapter((List<InvoicePartitionProductLocations>) operationResult.Items, context);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            new CustomToast(context, operationResult.Message).show();
        }
    }

    /**
     * Shows a fixed hint text in a non-animated tooltip above the carton count, using the
     * item_tooltip layout, with a transparent overlay.
     */
    private void ShowTooltip(ViewHolder holder) {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                .anchorView(holder.txtQuantityInPackage)
                .text("( تعداد + تعداد کارتن)")
                .gravity(Gravity.TOP)
                .animated(false)
                .textColor(ContextCompat.getColor(context, R.color.white))
                .transparentOverlay(true)
                .contentView(R.layout.item_tooltip, R.id.tooltipTv)
                .build();
        tooltip.show();
    }

    /**
     * Uses integer quotient and remainder of quantity by quantityInPackage. For example, 25 and 12
     * gives "(2+1)". Any exception, such as division by zero, makes the label an empty string.
     */
    private String calculateQuantity(InvoicePartitionProduct invoicePartitionProduct) {
        try {
            return "(" + invoicePartitionProduct.getQuantity() / invoicePartitionProduct.getQuantityInPackage() + "+" + invoicePartitionProduct.getQuantity() % invoicePartitionProduct.getQuantityInPackage() + ")";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores the product quantity in inventoryAll, then compares it with the delivered quantity.
     * Equal values give 1; anything else gives 2. For example, 10 ordered and 7 delivered gives 2,
     * a red outline.
     */
    private void Calculate(int position, ViewHolder holder) {
        if (position == 0)
            Log.e("TAG", "Calculate: ");
        inventoryAll = repos.get(position).getQuantity();
        int result = (inventoryAll - repos.get(position).getQuantityDeliveries()) == 0 ? 1 : 2;
        setStyleError(result, holder);

    }

    /**
     * A value of 1 gives a green line shape; any other value gives a red one. In both cases the
     * product code text turns white.
     */
    private void setStyleError(int i, ViewHolder holder) {
        if (i == 1)
            holder.cvProductState.setBackground(context.getResources().getDrawable(R.drawable.shape_line_green));
        else
            holder.cvProductState.setBackground(context.getResources().getDrawable(R.drawable.shape_line_red));
        holder.txtProductCode.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Resets the shared inventoryAll at the start of each bind, before Calculate may set it.
     */
    private void initData(ViewHolder holder, int position) {
        inventoryAll = 0;
    }

    @Override
    public int getItemCount() {
        return repos.size();
    }

    /**
     * Holds the row's views. Only the fields assigned in the constructor are filled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtTotalInventory;
        private TextView txtProductCode;
        private TextView txtProductName;
        private TextView txtProductAllQuantity;
        private TextView txtQuantityInPackage;
        private ImageView imgMoreDetails;
        private CardView cvProductState;
        public ImageView buttonLayout;
        public ConstraintLayout expandableLayout;
        private TextView txtProductKeep;
        private TextView txtProductShape;
        private TextView txtQuantityInCarton;

        private TextInputLayout cdMojodi;
        private TextView tvName;
        private EditText edtRequestInputQuantity;
        private Button btnCancel, btnConfirm;
        private TextView tvOwnerLogin, tvOwnerUrl;
        private ImageView ivOwner;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTotalInventory = itemView.findViewById(R.id.item_txt_totall_inventory);
            txtProductCode = itemView.findViewById(R.id.item_txt_product_code);
            txtProductName = itemView.findViewById(R.id.item_txt_product_name);
            txtProductAllQuantity = itemView.findViewById(R.id.item_txt_product_all_quantity);
            txtQuantityInPackage = itemView.findViewById(R.id.txt_item_quantitiy_in_package);
            imgMoreDetails = itemView.findViewById(R.id.item_img_more_details);
            cvProductState = itemView.findViewById(R.id.item_card_view_product_state);
            // Uses the same view ID as imgMoreDetails, so this is the arrow image that rotates on
            // expand and collapse.
            buttonLayout = itemView.findViewById(R.id.item_img_more_details);
            // The section whose visibility expandState records and onClickButton toggles.
            expandableLayout = itemView.findViewById(R.id.bottom_sheet);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Picks the direction from the section's current visibility. When collapsing, it rotates the
     * arrow from 180 to 0 and fades the section out. Only after 500 ms does it hide the section
     * and rebind all rows, so the fade can finish first. When expanding, it rotates the arrow from
     * 0 to 180, shows the section at once and plays a slow slide-down.
     */
    private void onClickButton(final ConstraintLayout expandableLayout, final ImageView buttonLayout, final int position, boolean isExpanded) {
        if (expandableLayout.getVisibility() == View.VISIBLE) {
            createRotateAnimator(buttonLayout, 180f, 0f).start();
            expandableLayout.startAnimation(MainApplication.SetAnimation("FadeOut"));
            // The Handler binds to the calling thread's looper; clicks arrive on the main thread,
            // so the delayed hide runs there.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandableLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            }, 500);
            // Recorded before the delayed rebind runs, so that rebind reads this position as
            // collapsed.
            expandState.put(position, false);
        } else {
            createRotateAnimator(buttonLayout, 0f, 180f).start();
            expandableLayout.setVisibility(View.VISIBLE);
            expandableLayout.startAnimation(MainApplication.SetAnimation("SlideDownSlow"));
            expandState.put(position, true);
        }
    }

    /**
     * Builds a 300 ms linear animation of the view's "rotation" property between the two angles;
     * the caller starts it.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
