/*
 * Binds a fixed run of ten product rows, each with a count button that opens a quantity picker and
 * then recolours the row by comparing the picked amount with the row's total-quantity text. Rows
 * are never recycled, so the colours and count written into a row's views stay with that row. The
 * picked amount goes from the dialog callback through the shared entryQuantity field into
 * TestStyle, which sets it back to zero. UpdateList replaces the product list, while binding draws
 * on the row views and position rather than on productList.
 */
package com.valdelin.warehouse.ui.adapter.separateexcept;

import android.content.Context;
import android.graphics.Color;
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
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.ui.dialog.ProductQuantityPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class SeparateProductAdapter extends RecyclerView.Adapter<SeparateProductAdapter.MyViewHolder> {

    private static final String TAG = "SupplierProductAdapter";
    public boolean isClickable = true;
    private Context context;
    private List<Product> productList;
    /**
     * Last amount picked from the dialog; shared by all rows and set back to zero by TestStyle
     * right after use.
     */
    private int entryQuantity;

    public SeparateProductAdapter(Context context,List<Product> productList) {
        this.context = context;
        this.productList=productList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_separate_products, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       // Turning recycling off keeps each holder tied to one position, so the background and count
       // text set from the dialog are not shown again on a different row when scrolling.
       holder.setIsRecyclable(false);
        showProduct(position,holder);
    }

    /**
     * Copies the given elements into a fresh list, so later changes to the caller's list do not
     * reach the adapter, then asks for every row to be rebound.
     */
    public void UpdateList(List<Product> list){
        productList=new ArrayList<>();
        productList.addAll(list);
        notifyDataSetChanged();
    }

    public void onClick(View view){
        if(!isClickable)
        {


        }

    }

    private void showProduct(final int position, final MyViewHolder holder){

        holder.CardViewMainLayout.setOnClickListener(v->{

        });
        // The picker's accept callback writes the chosen count onto this row's button, then
        // restyles the row with signupStatus false, so the gray style is not reached from this
        // path.
        holder.btnProductCount.setOnClickListener(view -> {
            ProductQuantityPickerDialog dialog=new ProductQuantityPickerDialog(context,true,true);
            dialog.setAcceptButton(count -> {
                holder.btnProductCount.setText(String.valueOf(count));
                entryQuantity=count;
                TestStyle(holder,position, entryQuantity,false);
            });
            dialog.show();
        });

    }

    /**
     * Colours one row from the difference between its total-quantity text and the count: any
     * nonzero difference picks red, an exact match picks green, and signupStatus true then
     * overrides both with gray. For example, a total of 12 with a count of 12 gives green, while a
     * count of 5 or 15 gives red.
     */
    private void TestStyle(final MyViewHolder holder, int position, int count, boolean signupStatus)
    {
        // Throws NumberFormatException if the total-quantity view holds text that is not a whole
        // number.
        int totalQuantity=Integer.parseInt(holder.txtTotalQuantity.getText().toString());
        entryQuantity=0;

        if(totalQuantity-count!=0)//red
        {
            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_red));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_red));

        }else
        {
            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_green));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_green));
        }

        // Checked after the red or green choice so that gray replaces whichever pair was just set.
        if(signupStatus)
        {
            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_gray));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_gray));
        }
    }

    /**
     * Switches the count, batch and expiry buttons together between the selected circle background
     * with white text and the plain circle with black text.
     */
    private void SetBackgroundColor(final MyViewHolder holder, boolean status)
    {
        if(status)
        {
            holder.btnProductCount.setBackgroundResource(R.drawable.shape_background_button_circle_selected);
            holder.btnProductBatch.setBackgroundResource(R.drawable.shape_background_button_circle_selected);
            holder.btnProductExpireDate.setBackgroundResource(R.drawable.shape_background_button_circle_selected);

            holder.btnProductCount.setTextColor(Color.WHITE);
            holder.btnProductBatch.setTextColor(Color.WHITE);
            holder.btnProductExpireDate.setTextColor(Color.WHITE);

        }else
        {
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
        // The row count is fixed at ten and does not follow the size of productList.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView CardViewMainLayout;
        private ConstraintLayout root;
        private TextView txtProductName,
                txtProductCode,
                txtProductQuantity,
                txtTotalQuantity,
                btnProductCount;
        private Button btnProductBatch,
                btnProductExpireDate;
        private View itemViewBackground;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up each child once per holder; a cast throws ClassCastException if the layout
         * holds a different view type under that id.
         */
        private void initView(View view) {
            CardViewMainLayout = (CardView) view.findViewById(R.id.root_card_view);
            root = (ConstraintLayout) view.findViewById(R.id.root1);
            txtProductName=(TextView)view.findViewById(R.id.txt_item_product_name);
            txtProductCode=(TextView)view.findViewById(R.id.txt_item_product_code);
            txtProductQuantity=(TextView)view.findViewById(R.id.txt_item_product_quntitiy);
            txtTotalQuantity=(TextView)view.findViewById(R.id.item_txt_total_quantity1);
            btnProductCount=(TextView)view.findViewById(R.id.btn_item_count);
            btnProductBatch=(Button) view.findViewById(R.id.btn_item_batch);
            btnProductExpireDate=(Button) view.findViewById(R.id.btn_item_expire_date);
            itemViewBackground=(View)view.findViewById(R.id.item_view_background);
        }
    }

}
