/*
 * Lists invoice product lines in item_separate_products rows, where a user enters the delivered
 * quantity for each product. The constructor first runs the list through the repository's
 * SetQuantityControl and keeps the returned Items on success, otherwise the list it was given.
 * Typing a quantity and pressing the editor action, or tapping the invoice-quantity label, calls
 * InsertQuantityDelivery. That method checks the value against the invoice quantity, stores it on
 * the item and through the repository, restyles the row, and calls the hosting context, which must
 * implement ItemClickInvoiceProduct. TestStyle colors a row red when delivered differs from the
 * invoice quantity and green when they match.
 */
package com.valdelin.warehouse.ui.adapter.separateexcept;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.ui.dialog.CustomToast;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;

public class SeparateExceptNewAdapter extends RecyclerView.Adapter<SeparateExceptNewAdapter.ViewHolder> {
    private ItemClickInvoiceProduct _itemClickInvoiceProduct;
    /**
     * Starts empty and is always replaced in the constructor.
     */
    private List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts = new ArrayList<>();
    private Context context;

    public SeparateExceptNewAdapter(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts, Context context) {
        this.context = context;
        // Throws ClassCastException when the context does not implement ItemClickInvoiceProduct.
        this._itemClickInvoiceProduct = (ItemClickInvoiceProduct) context;
        // On success result.Items is cast to the list type without a check. On failure the
        // caller's own list is kept as it is.
        OperationResult result = InvoicePartitionInvoiceProductRepository.getInstance().SetQuantityControl(invoicePartitionInvoiceProducts);
        if(result.IsSuccess){
            this.invoicePartitionInvoiceProducts = (List<InvoicePartitionInvoiceProduct>)result.Items;
        }else this.invoicePartitionInvoiceProducts = invoicePartitionInvoiceProducts;
    }


    /**
     * Replaces the rows with a copy of the given list without passing it through
     * SetQuantityControl again.
     */
    public void UpdateList(List<InvoicePartitionInvoiceProduct> list) {
        this.invoicePartitionInvoiceProducts = new ArrayList<InvoicePartitionInvoiceProduct>();

        this.invoicePartitionInvoiceProducts.addAll(list);
        notifyDataSetChanged();


    }
    @Override
    public SeparateExceptNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separate_products, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are not reused, so the listeners and background style from each binding stay
        // with that row.
        holder.setIsRecyclable(false);
        InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct = invoicePartitionInvoiceProducts.get(position);
        holder.txtProductName.setText(invoicePartitionInvoiceProducts.get(position).getProductName() + "");
        holder.txtProductCode.setText(invoicePartitionInvoiceProducts.get(position).getProductCode() + "");
        holder.txtTotalQuantity.setText(" تعداد در فاکتور: " + invoicePartitionInvoiceProducts.get(position).getQuantity() + "");
        holder.txtTotalQuantity.setTypeface(Constants.CustomStyleElement(), Typeface.BOLD);
        holder.btnProductBatch.setText(invoicePartitionInvoiceProducts.get(position).getBatchNo() + "");
        holder.btnProductExpireDate.setText(invoicePartitionInvoiceProducts.get(position).getExpireDate() + "");
        // The shortage is the invoice quantity minus getQuantityDeliveriesControl, computed by
        // CalculateKasri.
        holder.txtkasri.setText( " تعداد کسری: "+CalculateKasri(invoicePartitionInvoiceProducts.get(position)));
        holder.txtInventory.setText("موجودی قفسه: " + invoicePartitionInvoiceProducts.get(position).getInventory() + "");
        // Shows the invoice quantity split into full cartons and the remainder. Tapping it shows a
        // tooltip that explains that format.
        holder.txtQuantityControl.setText(" تعداد کارتن: " + calculateQuantity(invoicePartitionInvoiceProducts.get(position)));
        holder.txtQuantityControl.setTextColor(ContextCompat.getColor(context, R.color.newBlue));
        holder.txtQuantityControl.setOnClickListener(view -> {
            ShowTooltip(holder);
        });

        // The shortage label keeps its text but is hidden with INVISIBLE, which still reserves its
        // space in the layout.
        holder.txtkasri.setVisibility(View.INVISIBLE);
        // A non-zero status means a delivery was already recorded, so the block at the end refills
        // the entry field and restyles the row.
        int sendExceptStatus = invoicePartitionInvoiceProducts.get(position).getSendExceptStatus();

        holder.txtTotalQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Tapping the total submits the full invoice quantity as delivered, which marks the
               // product as complete, and a toast reports whether the save worked.
               if(InsertQuantityDelivery(holder,position,invoicePartitionInvoiceProducts.get(position).getQuantity()+""))
                   Toast.makeText(context, "ثبت با موفقیت.", Toast.LENGTH_SHORT).show();
               else    Toast.makeText(context, "خطا !", Toast.LENGTH_SHORT).show();
            }
        });


        // Submits whatever was typed. Returning false leaves the event unconsumed, so the
        // keyboard's default action still runs.
        holder.editTextEntryInventory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InsertQuantityDelivery(holder, position, holder.editTextEntryInventory.getText().toString());
                return false;
            }
        });
        if (sendExceptStatus != 0) {
            holder.editTextEntryInventory.setText(invoicePartitionInvoiceProducts.get(position).getQuantityDeliveries() + "");
            TestStyle(holder, invoicePartitionInvoiceProducts.get(position),false);

        }

    }



    /**
     * Digits go through ConvertorNum.convertNumbersToEnglish and are then parsed, so text that
     * does not parse, including an empty field, ends in the catch and returns false. With an
     * invoice quantity of 10, an entry of 12 is rejected and the field is cleared. An entry of 7
     * is stored and the row turns red, with a difference of 3. The in-memory item is updated
     * before the repository call, so it keeps the new value even when the save fails.
     */
    private boolean InsertQuantityDelivery(ViewHolder holder, int position, String quantity) {
        try {
            int _quantity = Integer.parseInt(ConvertorNum.convertNumbersToEnglish(quantity));
            if (_quantity > invoicePartitionInvoiceProducts.get(position).getQuantity()) {
                Toast.makeText(context, "تعداد وارد شده بیشتر از تعداد اصلی کالا می باشد !", Toast.LENGTH_LONG).show();
                String quaOlgd = "" + invoicePartitionInvoiceProducts.get(position).getQuantityDeliveries();
                holder.editTextEntryInventory.setText("");
                return false;
            }
            invoicePartitionInvoiceProducts.get(position).setQuantityDeliveries( _quantity);

            OperationResult result = InvoicePartitionInvoiceProductRepository.getInstance().AddTempQuantittyDeliveriesSeparateExcept(invoicePartitionInvoiceProducts.get(position), _quantity);
            if (result.IsSuccess) {
                TestStyle(holder, invoicePartitionInvoiceProducts.get(position),false);
                _itemClickInvoiceProduct.ItemClickInvoiceProduct(true);
                // Writes back the text as passed in, before digit conversion, so the field shows
                // exactly what was submitted.
                holder.editTextEntryInventory.setText("" + quantity);
                return true;
            } else {
                new CustomToast(context, result.Message).show();
                return false;

            }
        } catch (Exception ex) {
            new CustomToast(context, "result.Message").show();
            return false;
        }


    }


    /**
     * The tooltip has fixed text explaining the carton breakdown and is anchored above the carton
     * label.
     */
    private void ShowTooltip(ViewHolder holder) {

        SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                .anchorView(holder.txtQuantityControl)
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
     * With a quantity of 25 and 12 per package, this returns "(2+1)". When either value is zero it
     * returns a single space, so there is no division by zero.
     */
    private String calculateQuantity(InvoicePartitionInvoiceProduct item) {
        if (devideZero(item))
            return " ";

        return "(" + item.getQuantity() / item.getQuantityInPackage() + "+" + (item.getQuantity() % item.getQuantityInPackage()) + ")";
    }


    /**
     * Returns true when the quantity or the package size is zero, or when reading either one
     * throws.
     */
    private boolean devideZero(InvoicePartitionInvoiceProduct item) {
        try {
            if (item.getQuantity() == 0 || item.getQuantityInPackage() == 0)
                return true;

            if (item.getQuantity() == 0 || item.getQuantityInPackage() == 0) {
                return true;
            } else return false;

        } catch (Exception ex) {
            return true;
        }


    }

    /**
     * A quantity of 10 with 4 delivered under control gives "6". Any exception gives an empty
     * string, which TestStyle treats as red.
     */
    private String CalculateKasri(InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct) {
        try {
            int quantity = (invoicePartitionInvoiceProduct.getQuantity() - invoicePartitionInvoiceProduct.getQuantityDeliveriesControl());
            String result = quantity + "";

            return result;
        } catch (Exception ex) {
            return "";
        }

    }

    /**
     * The row background compares the invoice quantity with getQuantityDeliveries, so 10 and 10
     * gives green and 10 and 8 gives red. isGray overrides both, but every call in this adapter
     * passes false. The shortage text color is based on the separate controlled count: "0" is
     * green, and empty or positive is red. A negative value leaves the color unchanged.
     */
    private void TestStyle(ViewHolder holder, InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct,boolean isGray) {

        int kasri = (invoicePartitionInvoiceProduct.getQuantity() - invoicePartitionInvoiceProduct.getQuantityDeliveries());
        if (kasri != 0) {


            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_red));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_red));

        } else if (kasri == 0) {



            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_green));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_green));

        }

        if(isGray){
            holder.txtProductCode.setBackground(context.getDrawable(R.drawable.shape_background_textview_item_gray));
            holder.itemViewBackground.setBackground(context.getDrawable(R.drawable.shape_view_item_gray));


        }
        String kas = CalculateKasri(invoicePartitionInvoiceProduct);
        if (kas.equals("0")) {
            holder.txtkasri.setTextColor(ContextCompat.getColor(context, R.color.newGreenDark1));
        } else if (kas.equals("")) {
            holder.txtkasri.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (Integer.parseInt(kas) > 0) {
            holder.txtkasri.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

    }


    @Override
    public int getItemCount() {
        return invoicePartitionInvoiceProducts.size();
    }

    /**
     * Ids equal the adapter position, so an item's id changes whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Finds the row views once and applies the English-digit font to the batch, expiry, total and
     * entry fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, txtProductName, txtProductCode, txtTotalQuantity, txtInventory, txtQuantityControl,
                txtProductQuantity,txtkasri;
        private EditText editTextEntryInventory;
        private Button btnProductCount, btnProductBatch, btnProductExpireDate;
        private View itemViewBackground;
        private ConstraintLayout root;


        public ViewHolder(View itemView) {
            super(itemView);
            editTextEntryInventory = (EditText) itemView.findViewById(R.id.btn_item_count);
            txtTotalQuantity = (TextView) itemView.findViewById(R.id.item_txt_total_quantity1);
            txtProductCode = (TextView) itemView.findViewById(R.id.txt_item_product_code);

            btnProductBatch = (Button) itemView.findViewById(R.id.btn_item_batch);
            btnProductExpireDate = (Button) itemView.findViewById(R.id.btn_item_expire_date);
            txtProductName = (TextView) itemView.findViewById(R.id.txt_item_product_name);
            itemViewBackground = (View) itemView.findViewById(R.id.item_view_background);

            txtQuantityControl = (TextView) itemView.findViewById(R.id.item_txt_quantitiy_control);

            txtInventory = (TextView) itemView.findViewById(R.id.item_txt_inventory);
            txtkasri = (TextView) itemView.findViewById(R.id.item_txt_kasri);
            btnProductBatch.setTypeface(Constants.CustomStyleFontEnglishElement());
            btnProductExpireDate.setTypeface(Constants.CustomStyleFontEnglishElement());
            txtTotalQuantity.setTypeface(Constants.CustomStyleFontEnglishElement());
            editTextEntryInventory.setTypeface(Constants.CustomStyleFontEnglishElement());

        }


        public void bind(String name) {
        }
    }


    /**
     * Implemented by the hosting context and called after each delivery is saved. This adapter
     * always passes true.
     */
    public interface ItemClickInvoiceProduct {

        void ItemClickInvoiceProduct(boolean fromCountQuantity);

    }


}
