/*
 * Shows one card per shelved product with its location, name, code, batch, expiry and quantity,
 * plus two actions. Export opens ExportProductFromWSHLDialog for the row and passes the model the
 * dialog accepts on to the host. Input hands the row's model straight to the host. The host is the
 * context, which must implement CallAdapterItem; the cast happens only when an action is tapped,
 * so a host that does not implement it fails with ClassCastException at the first tap.
 */
package com.valdelin.warehouse.ui.adapter.warehouseShelving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;
import com.valdelin.warehouse.ui.dialog.ExportProductFromWSHLDialog;

import java.util.ArrayList;
import java.util.List;

public class WarehouseShelvingAdapter extends RecyclerView.Adapter<WarehouseShelvingAdapter.MyViewHolder> {

    private static final String TAG = "SupplierProductAdapter";
    private Context context;
    private List<WSH_Adapter_MetaModel> wshAdapterMetaModels = new ArrayList<>();

    public WarehouseShelvingAdapter(Context context, List<WSH_Adapter_MetaModel> wshAdapterMetaModels) {
        this.context = context;
        this.wshAdapterMetaModels = wshAdapterMetaModels;
    }

    /**
     * Copies the new elements into a fresh list and rebinds all rows, which also rebuilds the
     * click listeners that capture positions.
     */
    public void UpdateList(List<WSH_Adapter_MetaModel> list) {
        wshAdapterMetaModels = new ArrayList<>();
        wshAdapterMetaModels.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_warehouse_shelving, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.txtLocationNo.setText(wshAdapterMetaModels.get(position).getLocationNo());
        holder.txtProductName.setText(wshAdapterMetaModels.get(position).getProductName());
        holder.txtProductCode.setText(wshAdapterMetaModels.get(position).getProductCode());
        holder.btnProductBatch.setText(wshAdapterMetaModels.get(position).getBatchNo());
        // %d needs an integral value or String.format throws IllegalFormatConversionException, and
        // with no Locale given the digits follow the device's default locale.
        holder.btnProductExpireDate.setText(String.format("%d", wshAdapterMetaModels.get(position).getExpireDate()));
        holder.edtProductCount.setText(String.format("%d", wshAdapterMetaModels.get(position).getQuantity()));

        holder.txtExportProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the model at the position captured when the row was bound.
                ExportProductFromWSHLDialog dialog = new ExportProductFromWSHLDialog(context, true, true, wshAdapterMetaModels.get(position));
                // On accept, forwards the model the dialog hands back to the host's
                // CallAdapterAction.
                dialog.setAcceptButton(new ExportProductFromWSHLDialog.OnAcceptInterface() {
                    @Override
                    public void accept(WSH_Adapter_MetaModel wsh_adapter_metaModel) {
                       ((CallAdapterItem)context).CallAdapterAction(wsh_adapter_metaModel);
                    }
                });
                dialog.show();
            }
        });

        // Skips any dialog and sends this row's model directly to CallSubmitProductAction.
        holder.txtInputProduct.setOnClickListener(view -> ((CallAdapterItem)context).CallSubmitProductAction(wshAdapterMetaModels.get(position)));
        
    }

    @Override
    public int getItemCount() {
        return wshAdapterMetaModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtProductName,
                txtProductCode,
                txtLocationNo,
                txtInputProduct,
                txtExportProduct;
        private Button btnProductBatch,
                btnProductExpireDate,
                edtProductCount;
        private CardView cvExportProductFromWSHL;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up the row's views once; the count view is cast to Button, so the layout must hold
         * a Button under that id.
         */
        private void initView(View view) {
            txtProductName = (TextView) view.findViewById(R.id.txt_item_product_name);
            txtProductCode = (TextView) view.findViewById(R.id.txt_item_product_code);
            btnProductBatch = (Button) view.findViewById(R.id.btn_item_batch);
            btnProductExpireDate = (Button) view.findViewById(R.id.btn_item_expire_date);
            edtProductCount = (Button) view.findViewById(R.id.btn_item_count);
            txtLocationNo = (TextView) view.findViewById(R.id.txt_location_no_list);
            txtInputProduct = (TextView) view.findViewById(R.id.txt_input_product_wshl);
            txtExportProduct = (TextView) view.findViewById(R.id.txt_export_product_wshl);
        }
    }

    /**
     * Implemented by the host context: CallAdapterAction receives models accepted in the export
     * dialog, and CallSubmitProductAction receives a row's model from the input action.
     */
    public interface CallAdapterItem {
         void CallAdapterAction(WSH_Adapter_MetaModel exportProductModel);
         void CallSubmitProductAction(WSH_Adapter_MetaModel exportProductModel);
    }
}
