/*
 * Shows compare-product rows in a RecyclerView and, when a row's card is tapped, fetches that
 * product's compare list from the API and shows it in a detail modal. onBindViewHolder fills each
 * cached holder through showProduct, which also attaches the tap listener that calls
 * getListCompareProduct. That method shows a non-cancelable progress dialog, sends the product id
 * through Retrofit and handles the reply in a callback. A successful reply opens
 * ShowProductDetailModal; a failure reported by the server, an HTTP error or a transport error
 * opens an error alert through ErrorResponse. The callback stores each response body in the shared
 * resultResponse field.
 */
package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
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
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.CompareProductMetaModel;
import com.valdelin.warehouse.business.metamodel.InputCompareList;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.modal.ShowProductDetailModal;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompareProductAdapter extends RecyclerView.Adapter<CompareProductAdapter.MyViewHolder> {
    private static final String TAG = "SupplierProductAdapter";

    /**
     * Used to inflate rows, build the progress, alert and detail dialogs, and obtain the API
     * service.
     */
    private Context context;
    /**
     * Backs every row; the constructor keeps the caller's list as is, while UpdateList swaps in a
     * private copy.
     */
    private List<CompareProductMetaModel> compareProductsList;
    /**
     * Body of the most recent API response, written from the Retrofit callback; it stays null
     * until the first response arrives.
     */
    private OperationResult<CompareProduct> resultResponse = null;


    public CompareProductAdapter(Context context, List<CompareProductMetaModel> compareProductsList) {
        this.context = context;
        this.compareProductsList = compareProductsList;

    }

    /**
     * Holds one row's views, looked up once when the row is inflated so that each bind reuses
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView CardViewMainLayout;
        private ConstraintLayout root;
        private TextView txtProductName;
        private TextView txtProductCode;
        private Button btnProductBatch;
        private Button btnProductExpireDate;
        private TextView txtSupplierName;
        private TextView txtRow;
        private View itemViewCompare;

        public MyViewHolder(View view) {
            super(view);

            initView(view);
        }

        private void initView(View view) {
            CardViewMainLayout = view.findViewById(R.id.root_card_view);
            root = view.findViewById(R.id.root1);
            txtProductName = view.findViewById(R.id.txt_item_product_name);
            txtProductCode = view.findViewById(R.id.txt_item_product_code);
            btnProductBatch = view.findViewById(R.id.btn_item_batch);
            btnProductExpireDate = view.findViewById(R.id.btn_item_expire_date);
            txtSupplierName = view.findViewById(R.id.txt_item_product_supplier_name);
            txtRow = view.findViewById(R.id.item_txt_row);
            itemViewCompare = view.findViewById(R.id.item_view_compare);
        }
    }

    @NonNull
    @Override
    public CompareProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, but the parent is
        // still passed so it supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_compare_product, parent, false);
        return new CompareProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProductAdapter.MyViewHolder holder, int position) {
        // Position 3 binds the fourth item and shows the row label 4.
        showProduct(holder, compareProductsList.get(position));
        holder.txtRow.setText((position + 1) + "");
    }

    /**
     * Copies the items into a fresh list, so later adds or removes on the caller's list don't
     * change the rows until UpdateList runs again; notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void UpdateList(List<CompareProductMetaModel> compareProductList) {
        compareProductsList = new ArrayList<>();
        compareProductsList.addAll(compareProductList);
        notifyDataSetChanged();
    }


    public void onClick(View v) {
    }

    /**
     * Fills in the name, code and supplier text, putting a fixed label before the supplier name.
     */
    private void showProduct(MyViewHolder holder, CompareProductMetaModel data) {
        holder.txtProductName.setText(data.getProductName());
        holder.txtProductCode.setText(String.valueOf(data.getProductCode()));
        holder.txtSupplierName.setText(" تامین کننده: " + data.getSupplierName());

        // The listener is replaced on every bind, so a tap on a recycled holder refers to the item
        // it shows now and not to one from an earlier position.
        holder.CardViewMainLayout.setOnClickListener(v -> {
            getListCompareProduct(data);
        });
    }

    @Override
    public int getItemCount() {
        return compareProductsList.size();
    }

    private void OpenShowProductDetailsModal(List<CompareProduct> compareProductList, String ProductName) {
        ShowProductDetailModal showProductDetailModal = new ShowProductDetailModal(context, compareProductList, ProductName);
        showProductDetailModal.show();
    }

    /**
     * Sends the tapped row's product id to GetProductCompareList and handles the reply in the
     * callback. A body with IsSuccess true opens the detail modal with its Items. A body with
     * IsSuccess false shows its Message in an error dialog. An HTTP error or a transport failure
     * also shows an error dialog. Each path dismisses the progress dialog, and each failure path
     * logs through Utility.GetLogInfo.
     */
    public OperationResult<CompareProduct> getListCompareProduct(CompareProductMetaModel compareProduct) {
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال دریافت بچ کالای انتخابی....");
        progressBarDialog.show();
        // Because it can't be cancelled, the progress dialog stays up until a callback path or the
        // catch block dismisses it.
        progressBarDialog.setCancelable(false);

        try {
            InputCompareList inputCompareList = new InputCompareList();
            inputCompareList.setProductId(compareProduct.getProductId());

            Call<OperationResult<CompareProduct>> call = Utility.getApiService(context).GetProductCompareList(inputCompareList);
            // Retrofit's enqueue runs the request off the main thread and on Android delivers
            // onResponse or onFailure on the main thread, which is why the callbacks can open
            // dialogs directly.
            call.enqueue(new Callback<OperationResult<CompareProduct>>() {
                @Override
                public void onResponse(Call<OperationResult<CompareProduct>> call, Response<OperationResult<CompareProduct>> response) {
                    // Logs the raw HTTP response line before the body is examined.
                    Utility.SeparateRequest(response.raw().toString(), Log.INFO);
                    resultResponse = response.body();

                    // Only a 2xx status reaches the IsSuccess check, because the body reports the
                    // outcome of the operation separately from the HTTP status.
                    if (response.isSuccessful()) {
                        if (resultResponse.IsSuccess) {
                            OpenShowProductDetailsModal(resultResponse.Items, compareProduct.getProductName());
                        } else {
                            String headerMessage = "خطای   false=resultResponse.IsSuccess ";
                            String Message = resultResponse.Message;
                            Utility.GetLogInfo(Log.INFO, headerMessage, Message, 0);
                            ErrorResponse("false", resultResponse.Message);
                        }
                    }

                    // For a non-2xx status the body is not used, and a fixed error text is shown
                    // and logged instead.
                    if (!response.isSuccessful()) {
                        progressBarDialog.dismiss();
                        String message = "خطا در دریافت اطلاعات..";
                        ErrorResponse("false", message);

                        String headerMessage = "خطای   !response.isSuccessful()  ";
                        String Message = message;
                        Utility.GetLogInfo(Log.INFO, headerMessage, Message, 0);
                    }

                    progressBarDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OperationResult<CompareProduct>> call, Throwable t) {
                    // Runs when no response arrived at all, for example on a network error; the
                    // throwable's message becomes the dialog text.
                    ErrorResponse("false", t.getMessage());
                    String headerMessage = "خطای   ";
                    String Message = t.getMessage();
                    Utility.GetLogInfo(Log.INFO, headerMessage, Message, 0);
                    progressBarDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while building or enqueueing the call land here, since errors
            // during the request arrive through onFailure; the caller gets a failed
            // OperationResult that carries the exception message.
            progressBarDialog.dismiss();
            String headerMessage = "خطا در بارگزاری بچ های کالا";
            String Message = ex.getMessage();
            Utility.GetLogInfo(Log.INFO, headerMessage, Message, 0);

            return new OperationResult<>(headerMessage, false, ex.getMessage());
        }

        // The request runs asynchronously, so this is the result stored by the previous call
        return resultResponse;
    }

    /**
     * Shows an informational alert with a Close button; an empty message_id shows nothing.
     */
    private void SuccessResponse(String message_id, String message) {
        if (message_id.equals("")) return;

        AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        alertDialogModal.setButtonConfirmCustom(context.getString(R.string.Close),
                Constants.TypeButtonStyleAlertDialog[4]);
        alertDialogModal.setTextContent(message);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    /**
     * Shows an error alert whose accept and cancel buttons both just dismiss it; an empty
     * message_id shows nothing, and every call in this adapter passes "false", so the dialog
     * appears.
     */
    private void ErrorResponse(String message_id, String message) {
        if (message_id.equals("")) return;

        AlertDialogModal alertDialogModal = new AlertDialogModal(context, false, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom("تلاش مجدد",
                Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(message);

        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialogModal.dismiss();
            }
        });

        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });

        alertDialogModal.show();
    }


}
