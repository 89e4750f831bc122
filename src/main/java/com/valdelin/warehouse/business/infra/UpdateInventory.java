package com.valdelin.warehouse.business.infra;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.partition.InventoryInputMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.InventoryResultMetaModel;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the current shelf stock of one separation document's products from the server and
 * writes it into its total and part rows. The outcome is recorded under
 * UpdatePartitionTypeNumber[2].
 */
public class UpdateInventory {
    public UpdateInventory(Activity context) {
    }

    public void Update(boolean showMessage, Activity context, int invoicePartitionId) {
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال بروزرسانی موجودی سند تفکیک. لطفا منتظر بمانید.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(context).UpdateInventory(new InventoryInputMetaModel(invoicePartitionId)).enqueue(new Callback<OperationResult<InventoryResultMetaModel>>() {
            @Override
            public void onResponse(@NonNull Call<OperationResult<InventoryResultMetaModel>> call, @NonNull Response<OperationResult<InventoryResultMetaModel>> response) {
                if (response.isSuccessful() && response.body().IsSuccess) {
                    OperationResult<String> result = InvoicePartitionsRepository.getInstance().UpdateInventory(response.body().Item);
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[2], result.IsSuccess ? Constants.Success : Constants.Failed, invoicePartitionId);
                    if (showMessage)
                        Constants.ShowMessageNew(context, result.IsSuccess, result.IsSuccess ? ResultMessage.SuccessInventoryMessage : ResultMessage.ErrorMessage);
                } else {
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[2], Constants.Failed, invoicePartitionId);
                    if (showMessage)
                        Constants.ShowMessageNew(context, false, response.isSuccessful() ? response.body().Message : ResultMessage.ErrorMessageRecive);
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<OperationResult<InventoryResultMetaModel>> call, @NonNull Throwable t) {
                UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[2], Constants.Failed, invoicePartitionId);
                if (showMessage)
                    Constants.ShowMessage(context, false);
                progressBarDialog.dismiss();
            }
        });
    }
}
