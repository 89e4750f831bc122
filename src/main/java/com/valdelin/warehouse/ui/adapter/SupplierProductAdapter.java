/*
 * Shows a list of Product cards and reports taps to the hosting Context, which the constructor
 * casts to HelperProductAdapter. One optional DeliveryItems, fixed at construction, decides for
 * each row whether that row shows delivery data. A matching row shows its quantity, batch and
 * expiry with the selected button style, and a non-matching row is reset to a "+" count button.
 * Binding goes from onBindViewHolder to showProduct, which fills the texts, attaches click
 * listeners and then applies the delivery match. UpdateList swaps in a copied list and redraws
 * every row.
 */
package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.helper.interfacehelper.HelperProductAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SupplierProductAdapter extends RecyclerView.Adapter<SupplierProductAdapter.MyViewHolder> {
    private static final String TAG = "SupplierProductAdapter";
    private Context context;
    private List<Product> productList;
    private HelperProductAdapter helperProductAdapter;
    private DeliveryItems deliveryItems;

    public boolean isClickable=true;
    /**
     * The context must implement HelperProductAdapter, or the cast throws ClassCastException here.
     * The product list is kept by reference, unlike UpdateList, which copies it.
     */
    public SupplierProductAdapter(Context context, List<Product> productList, DeliveryItems deliveryItems) {
        this.context = context;
        this.productList = productList;
        helperProductAdapter = (HelperProductAdapter) context;
        this.deliveryItems=deliveryItems;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // All per-row work happens in showProduct. The adapter-wide deliveryItems is passed along,
        // so every row compares against the same item.
        showProduct(productList.get(position), holder,deliveryItems);
    }



    /**
     * Copies the entries into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter. notifyDataSetChanged then rebinds every visible row, because no finer
     * change information is given. A null argument throws in addAll.
     */
    public void UpdateList(List<Product> productList) {
        this.productList = new ArrayList<>();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }

    private void showProduct(Product product, MyViewHolder holder, DeliveryItems deliveryItems) {
        holder.txtProductName.setText(product.getProductName()+" - "+product.getSupplierName());
        // NumberFormat.getInstance uses the default locale, so 12500 shows as 12,500 with English
        // grouping. Both fee views are filled here even though initView makes them invisible.
        holder.txtProductSaleFree.setText(NumberFormat.getInstance().format(product.getSaleFee()));
        holder.txtProductEndSaleFree.setText(NumberFormat.getInstance().format(product.getEndUserFee()));
        holder.txtProductCode.setText(String.valueOf(product.getProductCode()));
        holder.txtProductQuantity.setText(" تعداد در بسته : " + product.getQuantityInPackage());

        // Tapping the card calls GetProductDetails with the DeliveryItems only when this product's
        // id equals deliveryItems.getUserProductId(), and with null in every other case, including
        // when no DeliveryItems exists. The last two arguments, null and 2, are the same in every
        // branch.
        holder.CardViewMainLayout.setOnClickListener(v -> {

            if (deliveryItems != null) {
                if (product.getProductId() == deliveryItems.getUserProductId()) {
                    helperProductAdapter.GetProductDetails(product, deliveryItems, null, 2);
                } else {
                    helperProductAdapter.GetProductDetails(product, null, null, 2);
                }
            } else {
                helperProductAdapter.GetProductDetails(product, null, null, 2);
            }
        });

        // Runs the same dispatch as the card click, so tapping the count button or the card makes
        // the identical GetProductDetails call.
        holder.btnProductCount.setOnClickListener(view -> {
            if (deliveryItems != null) {
                if (product.getProductId() == deliveryItems.getUserProductId()) {
                    helperProductAdapter.GetProductDetails(product, deliveryItems, null, 2);

                } else {
                    helperProductAdapter.GetProductDetails(product, null, null, 2);
                }
            } else {
                helperProductAdapter.GetProductDetails(product, null, null, 2);
            }


        });

                // Button state changes only when a DeliveryItems exists; with none, the three
                // buttons keep their current text and background. A match fills quantity, batch
                // and expiry and applies the selected style. A mismatch resets the count to "+",
                // clears batch and expiry, and applies the plain style.
                if (deliveryItems != null) {
                    if (product.getProductId() == deliveryItems.getUserProductId()) {
                        holder.btnProductCount.setText("" + deliveryItems.getQuantity());
                        holder.btnProductBatch.setText("" + deliveryItems.getBatchNo());
                        holder.btnProductExpireDate.setText("" + deliveryItems.getExpireDate());
                        SetBackgroundColor(holder, true);
                    } else {
                        Log.e(TAG, "showProduct:  no equle");
                        holder.btnProductCount.setText("+");
                        holder.btnProductExpireDate.setText("");
                        holder.btnProductBatch.setText("");
                        SetBackgroundColor(holder, false);
                    }
                }
    }

    /**
     * true gives all three buttons the selected circle drawable with white text, and false gives
     * them the plain circle with black text. Each branch sets every button, so a row switches
     * style completely either way.
     */
    private void SetBackgroundColor(MyViewHolder holder, boolean status) {
        if (status) {
            holder.btnProductCount.setBackgroundResource(R.drawable.shape_background_button_circle_selected);
            holder.btnProductBatch.setBackgroundResource(R.drawable.shape_background_button_circle_selected);
            holder.btnProductExpireDate.setBackgroundResource(R.drawable.shape_background_button_circle_selected);
            holder.btnProductCount.setTextColor(Color.WHITE);
            holder.btnProductBatch.setTextColor(Color.WHITE);
            holder.btnProductExpireDate.setTextColor(Color.WHITE);
        } else {
            holder.btnProductCount.setBackgroundResource(R.drawable.shape_background_button_circle);
            holder.btnProductBatch.setBackgroundResource(R.drawable.shape_background_button_circle);
            holder.btnProductExpireDate.setBackgroundResource(R.drawable.shape_background_button_circle);
            holder.btnProductCount.setTextColor(Color.BLACK);
            holder.btnProductBatch.setTextColor(Color.BLACK);
            holder.btnProductExpireDate.setTextColor(Color.BLACK);
        }
    }


    @Override
    public int getItemCount() {
        // Reads whichever list is current: the constructor's reference or the copy made by
        // UpdateList.
        return productList.size();
    }

    public void onClick(View view) {
        if(!isClickable){
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        private TextView txtProductName, txtProductCode, txtProductSupplier, txtProductEndSaleFree, txtProductSaleFree, txtProductQuantity;
        private Button btnProductCount, btnProductBatch, btnProductExpireDate;
        private CardView CardViewMainLayout;
        private ConstraintLayout root;

        public MyViewHolder(@NonNull View view) {
            super(view);
            initView(view);
        }

        /**
         * Finds every view once per inflated item, so showProduct can write to the fields directly
         * on each bind.
         */
        private void initView(View view) {
            CardViewMainLayout = view.findViewById(R.id.root_card_view);
            root=view.findViewById(R.id.root);
            root=view.findViewById(R.id.root1);
            txtProductName = view.findViewById(R.id.txt_item_product_name);
            txtProductCode = view.findViewById(R.id.txt_item_product_code);
            txtProductSaleFree = view.findViewById(R.id.txt_item_product_sale_free);
            txtProductEndSaleFree = view.findViewById(R.id.txt_item_product_end_sale_free);
            txtProductQuantity = view.findViewById(R.id.txt_item_product_quntitiy);

            btnProductCount = view.findViewById(R.id.btn_item_count);
            btnProductBatch = view.findViewById(R.id.btn_item_batch);
            btnProductExpireDate = view.findViewById(R.id.btn_item_expire_date);
            // Both fee views start invisible. showProduct still writes the formatted fees to them,
            // so they stay hidden unless other code changes their visibility.
            txtProductEndSaleFree.setVisibility(View.INVISIBLE);
            txtProductSaleFree.setVisibility(View.INVISIBLE);
        }

    }
}
