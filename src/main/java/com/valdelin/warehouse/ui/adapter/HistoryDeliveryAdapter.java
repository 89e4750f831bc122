package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.InputDeliveries;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.metamodel.ProductDeliveryHistoryMetaModel;
import com.valdelin.warehouse.business.metamodel.UpdateVersionModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows delivery history rows. A tap opens DeliveryActivity for the row's supplier, and a long
 * press offers to send that delivery to the server as a report.
 */
public class HistoryDeliveryAdapter extends RecyclerView.Adapter<HistoryDeliveryAdapter.MyViewHolder> {

    private static final String TAG = "HistoryDeliveryAdapter";
    private List<ProductDeliveryHistoryMetaModel> singerList;
    private Context context;

    public HistoryDeliveryAdapter(List<ProductDeliveryHistoryMetaModel> singerList, Context context) {
        this.context = context;
        this.singerList = singerList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_history_delivery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        Date date, currentDate = new Date();
        date = new Date();
        // The pattern has the shape of Date.toString() output. It parses with the device's default
        // locale, so day and month names must be in that locale's form.
        DateFormat formatter = new SimpleDateFormat("EEE LLL dd HH:mm:ss Z yyyy");
        try {
            date = formatter.parse(singerList.get(i).getDate());
        } catch (ParseException e) {
            // If parsing fails, date keeps the Date created just above. The comparison below only
            // picks a log line, so it never affects the row.
            e.printStackTrace();
        }

        if (currentDate.compareTo(date) > 0) {
            Log.e(TAG, "onBindViewHolder:  1");
        } else {
            Log.e(TAG, "onBindViewHolder: 2");
        }
        holder.txtProductName.setText(singerList.get(i).getProductName());
        holder.txtBatchNo.setText(singerList.get(i).getBatch());
        holder.txtExpireDate.setText(singerList.get(i).getExpiration());
        // The count is turned into text first, because setText(int) would treat the number as a
        // string resource id.
        holder.txtQuantity.setText("" + singerList.get(i).getCountProduct());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DeliveryActivity is started only when the repository check returns true. Only
                // the supplier name is passed as an extra.
                if (ProductDeliveryRepository.getInstance().GetUnSendDeliveriesBySupplierId(singerList.get(i).getSupplierId())) {
                    Intent intent = new Intent(context, DeliveryActivity.class);
                    intent.putExtra("SupplierName", singerList.get(i).getSupplierName());
                    context.startActivity(intent);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, true);
                alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
                alertDialogModal.setButtonConfirmCustom("ارسال به عنوان گزارش !", Constants.TypeButtonStyleAlertDialog[1]);
                alertDialogModal.setTextCancelButtonCustom(context.getString(R.string.Close));
                alertDialogModal.setTextContent("آیا مایل به ارسال این سند به عنوان گزارش می باشید ؟");
                alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
                    @Override
                    public void cancel() {
                        alertDialogModal.dismiss();
                    }
                });


                alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                    @Override
                    public void accept() {
                        // The report is built from the row's document id (getDeliveryId), narrowed
                        // from long to int. Nothing is sent unless the repository reports IsSuccess.
                        OperationResultnew<Deliveries, DeliveryItems> obj = ProductDeliveryRepository.getInstance().SupplierDeliveriesReport((int) singerList.get(i).getDeliveryId());
                        if (obj.IsSuccess) {
                            SendDeliveryLog(obj);
                        }
                    }
                });
                alertDialogModal.show();
                return false;
            }
        });
    }

    /**
     * Sends one delivery report. The report also carries the package names of non-system installed
     * apps, this app's version name and code, and the warehouse id.
     */
    private void SendDeliveryLog(OperationResultnew<Deliveries, DeliveryItems> obj) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        for (PackageInfo packageInfo : packages) {
            // only user-installed (non-system) packages are reported
            if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
                list.add(packageInfo.packageName);
            }
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utility.GetLogInfo(9, "خطای NameNotFoundException  "+" در بروزرسانی کلی"   , e.getMessage(),0);
        }

        UpdateVersionModel updateVersionModel = new UpdateVersionModel(
                list,
                packageInfo.versionName,
                packageInfo.versionCode,
                UserInformations.getWarehouseId());


        // The dialog is not cancelable, so it closes only from onResponse or onFailure below.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال ارسال سند مورد نظر به گزارش های سرور ");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);


        // The call object is built now, but enqueue waits for the runnable, which runs 1500 ms
        // later.
        final Call apiCall = Utility.getApiService(context).SendDeliveriesSupplierReport(
                new InputDeliveries(obj.Item, obj.Items, 1,updateVersionModel));
        // new Handler() binds to the calling thread's looper. That is the UI thread here, because
        // this runs from a dialog button.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                // Retrofit on Android delivers these callbacks on the main thread, so the dialog
                // and messages are touched from the UI thread.
                apiCall.enqueue(new Callback<OperationResult<Boolean>>() {
                    @Override
                    public void onResponse(Call<OperationResult<Boolean>> call, Response<OperationResult<Boolean>> response) {

                        OperationResult<Boolean> result = response.body();
                        if (response.body() != null)
                            Log.e(TAG, "onResponse Message: " + response.body().Message);
                        if (!response.isSuccessful()) {
                            // For a non-2xx reply the body is usually null. The message then falls
                            // back to the HTTP reason phrase.
                            Utility.ErrorResponse(result != null ? result.Message : response.message(), context);
                        }
                        if (response.isSuccessful()) {
                            if (response.body().IsSuccess) {
                                Utility.SuccessResponse(result.Message, context);
                            }
                        } else {
                            Utility.ErrorResponse(result != null ? result.Message : response.message(), context);

                        }
                        // Every onResponse path reaches this, so the progress dialog always closes
                        // after a reply.
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OperationResult<Boolean>> call, Throwable t) {
                        progressBarDialog.dismiss();
                        Utility.ErrorResponse(t.getMessage(), context);

                    }
                });
            }
        };
        handler.postDelayed(runnable, Constants.DelayTime);
    }

    /**
     * Copies the given rows into a new list, so later changes to the caller's list do not alter
     * what is shown. A null argument throws.
     */
    public void UpdateList(List<ProductDeliveryHistoryMetaModel> _singerList) {
        singerList = new ArrayList<>();
        singerList.addAll(_singerList);
        notifyDataSetChanged();
        Log.e(TAG, "UpdateList: 2122222222");
    }


    @Override
    public int getItemCount() {
        return singerList.size();
    }


    /**
     * Holds the four text views of one history row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtProductName, txtBatchNo, txtExpireDate, txtQuantity;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtProductName = (TextView) itemView.findViewById(R.id.item_txt_product_name);
            txtBatchNo = (TextView) itemView.findViewById(R.id.txt_batch);
            txtExpireDate = (TextView) itemView.findViewById(R.id.txt_expire);
            txtQuantity = (TextView) itemView.findViewById(R.id.txt_count);
        }
    }

}
