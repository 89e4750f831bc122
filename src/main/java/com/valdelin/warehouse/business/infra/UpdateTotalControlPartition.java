package com.valdelin.warehouse.business.infra;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.partition.ParamInvoices;
import com.valdelin.warehouse.business.metamodel.partition.UpdateIppAndIpplResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductLocationsRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replaces one separation document's total and control rows (products and their shelf
 * locations) with the server's copy. The outcome is recorded under UpdatePartitionTypeNumber[0].
 */
public class UpdateTotalControlPartition {
    public UpdateTotalControlPartition(Activity context) {
    }

    public void Update(boolean showMessage, Activity context, int invoicePartitionId) {
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال بروزرسانی تفکیک کل و کنترل سند. لطفا منتظر بمانید.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(context).UpdateInvoicePartitionProductWithIPPL(new ParamInvoices(invoicePartitionId)).enqueue(new Callback<OperationResult<UpdateIppAndIpplResult>>() {
            @Override
            public void onResponse(@NonNull Call<OperationResult<UpdateIppAndIpplResult>> call, @NonNull Response<OperationResult<UpdateIppAndIpplResult>> response) {
                if (response.isSuccessful() && response.body().IsSuccess) {
                    InvoicePartitionProductRepository.getInstance().DeleteTable(invoicePartitionId);
                    ActionResult products = InvoicePartitionProductRepository.getInstance().UpdateFiles(context, false,
                            TextUtils.join("\n", response.body().Item.getInvoicePartitionsProducts()));
                    InvoicePartitionProductLocationsRepository.getInstance().DeleteTable(invoicePartitionId);
                    ActionResult locations = InvoicePartitionProductLocationsRepository.getInstance().UpdateFiles(context, false,
                            TextUtils.join("\n", response.body().Item.getInvoicePartitionsProductLocations()));
                    boolean isSuccess = products.IsSuccess && locations.IsSuccess;
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[0], isSuccess ? Constants.Success : Constants.Failed, invoicePartitionId);
                    if (showMessage)
                        Constants.ShowMessageNew(context, isSuccess, isSuccess ? ResultMessage.SuccessInvoicePartitionProductMessage : ResultMessage.ErrorMessage);
                } else {
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[0], Constants.Failed, invoicePartitionId);
                    if (showMessage)
                        Constants.ShowMessageNew(context, false, response.isSuccessful() ? response.body().Message : ResultMessage.ErrorMessageRecive);
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<OperationResult<UpdateIppAndIpplResult>> call, @NonNull Throwable t) {
                UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[0], Constants.Failed, invoicePartitionId);
                if (showMessage)
                    Constants.ShowMessage(context, false);
                progressBarDialog.dismiss();
            }
        });
    }
}
