package com.valdelin.warehouse.ui.adapter.controlseparate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.ui.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of separated products for the control count. The counted quantity is entered per row and
 * kept on the device (sendTCStatus 1) until the host sends it; the host is told after each entry.
 */
public class SeparateControlAdapter extends RecyclerView.Adapter<SeparateControlAdapter.ViewHolder> {

    private Context context;
    private List<InvoicePartitionProduct> invoicePartitionProducts;
    private HandleClickControl _handleClickControl;

    public SeparateControlAdapter(Context context, List<InvoicePartitionProduct> invoicePartitionProducts) {
        this.context = context;
        this.invoicePartitionProducts = invoicePartitionProducts;
        // The host must implement HandleClickControl, otherwise construction throws.
        this._handleClickControl = (HandleClickControl) context;
    }

    public void UpdateList(List<InvoicePartitionProduct> list) {
        invoicePartitionProducts = new ArrayList<>();
        invoicePartitionProducts.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_separate_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InvoicePartitionProduct item = invoicePartitionProducts.get(position);
        holder.txtProductCode.setText(item.getProductCode());
        holder.txtProductName.setText(item.getProductName());
        holder.btnBatch.setText(item.getBatchNo());
        holder.btnExpireDate.setText(item.getExpireDate());
        holder.txtTotalQuantity.setText(" تعداد تفکیک: " + item.getQuantity());
        holder.txtQuantityCarton.setText(" تعداد کارتن: " + calculateQuantity(item));
        holder.txtInventory.setText("شمارش تفکیک کل: " + item.getQuantityDeliveries());
        holder.edtControlQuantity.setText(item.getSendTCStatus() != 0 ? "" + item.getQuantityDeliveriesControl() : "");
        Style(holder, item);

        // Tapping the quantity counts the row as complete.
        holder.txtTotalQuantity.setOnClickListener(view -> InsertQuantityControl(holder, item, "" + item.getQuantity()));
        holder.edtControlQuantity.setOnEditorActionListener((TextView textView, int actionId, KeyEvent keyEvent) -> {
            InsertQuantityControl(holder, item, holder.edtControlQuantity.getText().toString());
            return false;
        });
    }

    /**
     * Rejects a count above the row's quantity; a stored count marks the row as controlled on the
     * device.
     */
    private void InsertQuantityControl(ViewHolder holder, InvoicePartitionProduct item, String text) {
        try {
            int quantity = Integer.parseInt(ConvertorNum.convertNumbersToEnglish(text.trim()));
            if (quantity > item.getQuantity()) {
                new CustomToast(context, "تعداد وارد شده بیشتر از تعداد اصلی کالا می باشد !").show();
                return;
            }
            OperationResult<InvoicePartitionProduct> result = InvoicePartitionProductRepository.getInstance()
                    .SetStatusForControlInvoicePartitionProduct(item.getInvoicePartitionsProductId(), quantity, 0);
            if (result.IsSuccess) {
                item.setQuantityDeliveriesControl(quantity);
                item.setSendTCStatus(1);
                holder.edtControlQuantity.setText("" + quantity);
                Style(holder, item);
                Toast.makeText(context, "ثبت شد.", Toast.LENGTH_SHORT).show();
                _handleClickControl.isClicked(true);
            } else {
                new CustomToast(context, "خطا در ثبت شمارش کالا !").show();
            }
        } catch (Exception ex) {
            new CustomToast(context, "تعداد وارد شده معتبر نیست !").show();
        }
    }

    /**
     * Green when the control count equals the quantity, red otherwise; rows not yet counted keep
     * the layout's look.
     */
    private void Style(ViewHolder holder, InvoicePartitionProduct item) {
        int shortfall = item.getQuantity() - item.getQuantityDeliveriesControl();
        holder.txtShortfall.setText(" تعداد کسری: " + shortfall);
        if (item.getSendTCStatus() == 0) {
            holder.txtProductCode.setBackground(holder.defaultProductCodeBackground);
            holder.itemViewBackground.setBackground(holder.defaultItemBackground);
            return;
        }
        holder.txtProductCode.setBackgroundResource(shortfall == 0 ? R.drawable.shape_background_textview_item_green : R.drawable.shape_background_textview_item_red);
        holder.itemViewBackground.setBackgroundResource(shortfall == 0 ? R.drawable.shape_view_item_green : R.drawable.shape_view_item_red);
    }

    private String calculateQuantity(InvoicePartitionProduct item) {
        if (item.getQuantityInPackage() == 0)
            return " ";
        return "(" + item.getQuantity() / item.getQuantityInPackage() + "+" + item.getQuantity() % item.getQuantityInPackage() + ")";
    }

    @Override
    public int getItemCount() {
        return invoicePartitionProducts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtProductCode, txtProductName, txtTotalQuantity, txtQuantityCarton, txtInventory, txtShortfall;
        private Button btnBatch, btnExpireDate;
        private EditText edtControlQuantity;
        private View itemViewBackground;
        private Drawable defaultProductCodeBackground, defaultItemBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            txtProductCode = itemView.findViewById(R.id.txt_item_product_code);
            txtProductName = itemView.findViewById(R.id.txt_item_product_name);
            txtTotalQuantity = itemView.findViewById(R.id.item_txt_total_quantity1);
            txtQuantityCarton = itemView.findViewById(R.id.item_txt_quantitiy_control);
            txtInventory = itemView.findViewById(R.id.item_txt_inventory);
            txtShortfall = itemView.findViewById(R.id.item_txt_kasri);
            btnBatch = itemView.findViewById(R.id.btn_item_batch);
            btnExpireDate = itemView.findViewById(R.id.btn_item_expire_date);
            edtControlQuantity = itemView.findViewById(R.id.btn_item_count);
            itemViewBackground = itemView.findViewById(R.id.item_view_background);
            defaultProductCodeBackground = txtProductCode.getBackground();
            defaultItemBackground = itemViewBackground.getBackground();
            btnBatch.setTypeface(Constants.CustomStyleFontEnglishElement());
            btnExpireDate.setTypeface(Constants.CustomStyleFontEnglishElement());
            edtControlQuantity.setTypeface(Constants.CustomStyleFontEnglishElement());
        }
    }

    public interface HandleClickControl {
        void isClicked(boolean isChange);
    }
}
