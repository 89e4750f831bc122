package com.valdelin.warehouse.business.infra;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UpdateModel;
import com.valdelin.warehouse.business.metamodel.UpdateVersionModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ConfigRepository;
import com.valdelin.warehouse.business.repository.HistoryWarehouseProductRepository;
import com.valdelin.warehouse.business.repository.ProductBatchNoRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.business.repository.WarehouseRepository;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.helper.interfacehelper.StateUpdate;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full update of the base data (products, batches, warehouse history, warehouses) from the server.
 * The tables are written in the Retrofit callback, on the main thread.
 */
public class UpdateFromWebService {
    private static final String TAG = "UpdateFromWebService";
    private Context mContext;

    public UpdateFromWebService(Context context) {
        this.mContext = context;
    }

    /**
     * ctx is told of the new update time when it is a StateUpdate.
     */
    public void Update(boolean forceFull, Context ctx) {
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        for (PackageInfo packageInfo : packages) {
            if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
                list.add(packageInfo.packageName);
            }
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utility.GetLogInfo(9, "خطای NameNotFoundException  " + " در بروزرسانی کلی", e.getMessage(), 0);
        }

        UpdateVersionModel updateVersionModel = new UpdateVersionModel(
                list,
                packageInfo.versionName,
                packageInfo.versionCode,
                UserInformations.getWarehouseId());

        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(mContext, "در حال بروزرسانی اطلاعات پایه. لطفا منتظر بمانید.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        Utility.getApiService(mContext).GetUpdate(updateVersionModel).enqueue(new Callback<OperationResult<UpdateModel>>() {
            @Override
            public void onResponse(Call<OperationResult<UpdateModel>> call, Response<OperationResult<UpdateModel>> response) {
                Utility.SeparateRequest(response.raw().toString(), 5);
                OperationResult<UpdateModel> result = response.body();
                progressBarDialog.dismiss();

                if (!response.isSuccessful() || result == null) {
                    Utility.GetLogInfo(5, "!response.isSuccessful()", ResultMessage.ErrorMessageRecive, 0);
                    Utility.ErrorResponse(ResultMessage.ErrorMessageRecive, mContext);
                    return;
                }
                if (!result.IsSuccess) {
                    Utility.GetLogInfo(5, "آپدیت ", result.Message, 0);
                    Utility.ErrorResponse(result.Message, mContext);
                    return;
                }

                // The tables are replaced in one transaction: unless every import succeeds, the old
                // rows are kept.
                ActiveAndroid.beginTransaction();
                ActionResult actionResProducts = ProductRepository.getInstance().UpdateFiles(mContext, forceFull, Join(result.Item.getProductList()));
                ActionResult actionResProductBatchNo = ProductBatchNoRepository.getInstance().UpdateFiles(mContext, forceFull, Join(result.Item.getProductsBatchList()));
                ActionResult actionResHistoryWarehouseProduct = HistoryWarehouseProductRepository.getInstance().UpdateFiles(mContext, forceFull, Join(result.Item.getHistoryWarehouseProduct()));
                ActionResult actionResWarehouses = WarehouseRepository.getInstance().UpdateFiles(mContext, forceFull, Join(result.Item.getWarehouseList()));

                if (actionResProducts.IsSuccess && actionResProductBatchNo.IsSuccess && actionResHistoryWarehouseProduct.IsSuccess && actionResWarehouses.IsSuccess) {
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                    ConfigRepository.getInstance().SubmitUpdateTime("Deliveries");
                    Config config = new Select().from(Config.class).where("updateType=?", "Deliveries").orderBy("id desc").executeSingle();
                    if (ctx instanceof StateUpdate) {
                        ((StateUpdate) ctx).isUpdate(config);
                    }
                    Utility.GetLogInfo(5, "آپدیت ", "بروزرسانی اطلاعات پایه با موفقیت انجام شد", 2);
                    Utility.SuccessResponse(ResultMessage.SuccessMessageUpdate, mContext);
                } else {
                    ActiveAndroid.endTransaction();
                    Utility.GetLogInfo(5, "آپدیت ", ResultMessage.ErrorUpdateFileMessag, 0);
                    Utility.ErrorResponse(ResultMessage.ErrorUpdateFileMessag, mContext);
                }
            }

            @Override
            public void onFailure(Call<OperationResult<UpdateModel>> call, Throwable t) {
                progressBarDialog.dismiss();
                Log.e(TAG, "onFailure: " + t.getMessage());
                Utility.GetLogInfo(5, "آپدیت  onFailure", ResultMessage.ErrorUpdateFileMessag + t.getMessage(), 0);
                Utility.ErrorResponse(ResultMessage.ErrorMessageRecive, mContext);
            }
        });
    }

    /**
     * The rows of one table, one per line and trimmed; an absent list gives an empty string.
     */
    private String Join(List<String> rows) {
        StringBuilder sb = new StringBuilder();
        if (rows != null) {
            for (String row : rows) {
                sb.append(row + "\n");
            }
        }
        return sb.toString().trim();
    }
}
