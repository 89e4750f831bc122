/*
 * Shows the sync tasks of one invoice partition as rows, colours each row by its stored update
 * status, and runs a sync action when a row is tapped. The action is chosen by row position: 0
 * runs the total control update, 1 runs the invoice update (after a confirmation when offline
 * invoice products exist), 2 runs the inventory update and 3 runs the partition status update. The
 * invoice and partition status calls are asynchronous Retrofit requests. Each one records Success
 * or Failed through UpdatePartitionRepository.UpdateStatus, keyed by an UpdatePartitionTypeNumber
 * entry and the partition id. The hosting Activity is notified through
 * HandleDialogAdapterItemClick straight after the action starts, not when it ends.
 */
package com.valdelin.warehouse.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.infra.UpdateInventory;
import com.valdelin.warehouse.business.infra.UpdateTotalControlPartition;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.partition.ParamInvoices;
import com.valdelin.warehouse.business.metamodel.partition.UpdateInvoicesResultModel;
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.db.model.UpdatePartition;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows must arrive in the order the click handler expects, because the action is picked by
 * position rather than by any field of UpdatePartition.
 */
public class UpdatePartitionsAdapter extends RecyclerView.Adapter<UpdatePartitionsAdapter.MyViewHolder> {
    private static final String TAG = "ShowProductDetailsAdapter";
    /**
     * Replaced with a new list by UpdateList rather than changed in place.
     */
    private List<UpdatePartition> updatePartitionList;
    /**
     * Used for inflating rows, reading colours, building dialogs and the API service, and as the
     * click callback target.
     */
    private Activity context;
    /**
     * Index of the row bound last, used to choose the entry animation. Starting at -1 means the
     * first bind (position 0) counts as moving down the list.
     */
    private int lastPosition = -1;
    private HandleDialogAdapterItemClick _handleDialogAdapterItemClick;
    private int partitionType = 0;
    /**
     * Shown in brackets after every row's name. The id below is passed to every sync action and
     * status update.
     */
    private int invoicePartitionNo;

    private int invoicePartitionId;

    /**
     * The context is cast to HandleDialogAdapterItemClick here, so an Activity that does not
     * implement it throws ClassCastException at construction.
     */
    public UpdatePartitionsAdapter(List<UpdatePartition> updatePartitionList, Activity context, int invoicePartitionId, int invoicePartitionNo) {
        this.context = context;
        this.updatePartitionList = updatePartitionList;
        this.invoicePartitionNo = invoicePartitionNo;
        this.invoicePartitionId = invoicePartitionId;
        _handleDialogAdapterItemClick = (HandleDialogAdapterItemClick) context;
    }

    /**
     * Copies the given rows into a fresh ArrayList, so later changes to the caller's list don't
     * reach the adapter, then redraws every row.
     */
    public void UpdateList(List<UpdatePartition> partitions) {
        updatePartitionList = new ArrayList<>();
        updatePartitionList.addAll(partitions);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_partition, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding a higher position than the last one plays up_from_bottom, otherwise
        // down_from_top. For example, binding 5 after 4 slides up, and binding 3 after 8
        // (scrolling back) slides down.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        final UpdatePartition updatePartition = updatePartitionList.get(position);
        // The row number is 1-based: position 0 shows "1".
        holder.txtRowNumber.setText(position + 1 + "");
        // A row that has no update date shows placeholder text instead of null.
        holder.txtUpdateDate.setText(updatePartition.getUpdateDate() != null ? updatePartition.getUpdateDate() : "بروزرسانی نشده!");

        // اضافه کردن شماره فاکتور
        holder.txtUpdateName.setText(updatePartition.getUpdateName() + "(" + invoicePartitionNo + ")");
        // The icon spins on every bind, not only on a click.
        rotateImage(holder.imgUpdateIcon);
        this.Style(holder, updatePartition);
    }

    /**
     * Status 2 gives green styling, 1 gives red, and any other value (including 0) gives gray.
     * Each branch sets the icon, bar background, both text colours and the status label, so a
     * recycled holder keeps nothing from its previous row.
     */
    private void Style(MyViewHolder holder, UpdatePartition updatePartition) {
        if (updatePartition.getUpdateStatus() == 2) {
            holder.imgUpdateIcon.setImageResource(R.drawable.ic_baseline_cached_24_green);
            holder.rightView.setBackgroundResource(R.drawable.shape_background_constraint_active_right_green);
            holder.txtUpdateDate.setTextColor(ContextCompat.getColor(context, R.color.newGreenDark1));
            holder.txtHeaderDateTitle.setTextColor(ContextCompat.getColor(context, R.color.newGreenDark1));
            holder.txtUpdateStatus.setText("موفقیت آمیز");

        } else if (updatePartition.getUpdateStatus() == 1) {
            holder.imgUpdateIcon.setImageResource(R.drawable.ic_baseline_cached_24_red);
            holder.rightView.setBackgroundResource(R.drawable.shape_background_constraint_active_right_red);
            holder.txtUpdateDate.setTextColor(ContextCompat.getColor(context, R.color.newRedDark));
            holder.txtHeaderDateTitle.setTextColor(ContextCompat.getColor(context, R.color.newRedDark));
            holder.txtUpdateStatus.setText("خطا دار");

        } else {
            holder.imgUpdateIcon.setImageResource(R.drawable.ic_baseline_cached_24_gray);
            holder.rightView.setBackgroundResource(R.drawable.shape_background_constraint_active_right_dark);
            holder.txtUpdateDate.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.txtHeaderDateTitle.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.txtUpdateStatus.setText("انجام نشده");

        }

        // تنظیم عکس روی نوار توضیحات
        holder.txtUpdateStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.DrawablePartitionUpdateIcon(context, updatePartition.getUpdateStatus()), 0);
        // تنظیم بک گراند.
        holder.txtUpdateStatus.setBackgroundResource(Constants.DrawablePartitionUpdateBackGround(context, updatePartition.getUpdateStatus()));

    }

    /**
     * One row per UpdatePartition in the current list.
     */
    @Override
    public int getItemCount() {
        return updatePartitionList.size();
    }

    /**
     * Clears the running entry animation when a row leaves the window, so a reused holder doesn't
     * carry on a half-finished slide.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Holds the row's views. The click handler is attached once per holder rather than on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUpdateName, txtUpdateDate, txtHeaderDateTitle, txtRowNumber, txtUpdateStatus;
        private View rightView;
        private ImageView imgUpdateIcon;
        private ConstraintLayout bgRoute;


        /**
         * initView runs before the fields are assigned. This works because the listener only reads
         * imgUpdateIcon when a click happens, by which time the constructor has finished.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            //بایند کردن ویوها
            txtUpdateName = itemView.findViewById(R.id.txt_item_update_name);
            txtUpdateDate = itemView.findViewById(R.id.txt_update_time);
            txtRowNumber = itemView.findViewById(R.id.txt_row_number);
            imgUpdateIcon = itemView.findViewById(R.id.img_update_icon);
            rightView = (View) itemView.findViewById(R.id.view4);
            txtHeaderDateTitle = (TextView) itemView.findViewById(R.id.txt_header_date);
            txtUpdateStatus = (TextView) itemView.findViewById(R.id.txt_update_status);

        }

        /**
         * On a tap the icon spins, the action for the current position runs, and then ItemClick is
         * called with that position and a literal true. The network calls started here finish
         * later, so their result never reaches ItemClick.
         */
        private void initView(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotateImage(imgUpdateIcon);


                    //کنترل انتخاب گزینه همزمان سازی
                    if (getAdapterPosition() == 0) {
                        // Position 0: total control update for this partition.
                        new UpdateTotalControlPartition(context).Update(true, context, invoicePartitionId);

                    } else if (getAdapterPosition() == 1) {
                        // اگر تعداد فاکتور های آفلاین داشت
                        OperationResult operationResult = InvoicePartitionInvoiceProductRepository.getInstance().GetCountOfflineAllInvoiceProduct(invoicePartitionId);
                        if (operationResult.IsSuccess)
                            ShowMessageUpdateInvoices(operationResult.Items.size());
                        else
                            UpdateInvoices(invoicePartitionId);

                    } else if (getAdapterPosition() == 2) {
                        // Position 2: inventory update for this partition.
                        new UpdateInventory(context).Update(true, context, invoicePartitionId);

                    } else if (getAdapterPosition() == 3) {
                        // Position 3: server-side partition status update.
                        UpdatePartitionStatus(invoicePartitionId);
                    }
                    _handleDialogAdapterItemClick.ItemClick(getAdapterPosition(), true);
                }
            });
        }

        /**
         * Asks before updating invoices while offline invoice products exist. Accept runs
         * UpdateInvoices and closes the dialog. Cancel only closes it, so no request is sent and
         * no status is written.
         */
        private void ShowMessageUpdateInvoices(int countOfflineInvoice) {
            final AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, true);

            alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
            alertDialogModal.setButtonConfirmCustom("بروزرسانی فاکتورها!", Constants.TypeButtonStyleAlertDialog[1]);
            alertDialogModal.setTextContent(Constants.HaveOfflineInvoice(countOfflineInvoice));
            alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                @Override
                public void accept() {
                    UpdateInvoices(invoicePartitionId);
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

        private void UpdateInvoices(int invoicePartitionId) {
            // A progress dialog that cannot be cancelled blocks the screen until one of the
            // callbacks dismisses it.
            final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال بروزرسانی فاکتوری های سند تفکیک. لطفا منتظر بمانید.");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);
            // Requests the partition's invoices from the server. The result is recorded under
            // UpdatePartitionTypeNumber[1], the same index as the row position that starts this
            // call.
            Utility.getApiService(context).UpdateInvoices(new ParamInvoices(invoicePartitionId)).enqueue(new Callback<OperationResult<UpdateInvoicesResultModel>>() {
                @Override
                public void onResponse(@NonNull Call<OperationResult<UpdateInvoicesResultModel>> call, @NonNull Response<OperationResult<UpdateInvoicesResultModel>> response) {
                    // An HTTP error response records Failed and shows an error message.
                    if (!response.isSuccessful()) {
                        Constants.ShowMessage(context, false);
                        UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Failed, invoicePartitionId);
                    }
                    if (response.isSuccessful()) {
                        // On success the server's IsSuccess flag decides the outcome. When it is
                        // false, the server's Message is shown and Failed is recorded.
                        if (response.body().IsSuccess) {

                            // ذخیره دیتا ها در دیتابیس
                            OperationResult operationResult = InvoicePartitionInvoiceProductRepository.getInstance().UpdateInvoices(response.body().Item);

                            if (operationResult.IsSuccess) {
                                Constants.ShowMessageNew(context, true, operationResult.Message);
                                UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Success, invoicePartitionId);
                            } else {
                                Constants.ShowMessageNew(context, false, operationResult.Message);
                                UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Failed, invoicePartitionId);
                            }

                        } else {
                            Constants.ShowMessageNew(context, false, response.body().Message);
                            UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Failed, invoicePartitionId);
                        }
                    } else {
                        Constants.ShowMessage(context, false);
                        UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Failed, invoicePartitionId);
                    }
                    // Dismissed after every branch of onResponse, whatever the outcome.
                    progressBarDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<OperationResult<UpdateInvoicesResultModel>> call, @NonNull Throwable t) {
                    // A network or parsing failure records Failed, shows an error message and
                    // releases the progress dialog.
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[1], Constants.Failed, invoicePartitionId);
                    Constants.ShowMessage(context, false);
                    progressBarDialog.dismiss();
                }
            });
        }

        /**
         * Sends the partition status change to the server. On success the partition is updated
         * locally, then UpdateFiles processes the server's string Item. Success is recorded under
         * UpdatePartitionTypeNumber[3] only when the server call, the local partition update and
         * the file update all succeed; any failing step records Failed.
         */
        private void UpdatePartitionStatus(int invoicePartitionId) {
            final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال بروزرسانی فاکتوری های سند تفکیک. لطفا منتظر بمانید.");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);
            Utility.getApiService(context).UpdatePartitionStatus(new ParamInvoices(invoicePartitionId)).enqueue(new Callback<OperationResult<String>>() {
                @Override
                public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {

                    if (!response.isSuccessful()) {
                        Constants.ShowMessage(context, false);
                        UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Failed, invoicePartitionId);
                    }
                    // The body is kept because its Item is the input to UpdateFiles below.
                    OperationResult<String> operationResult = response.body();

                    if (response.isSuccessful()) {
                        if (response.body().IsSuccess) {

                            // The local partition row is updated before any files are touched, so
                            // a failure here skips UpdateFiles.
                            OperationResult innerOperationResult = InvoicePartitionsRepository.getInstance().UpdateInvoicePartition(invoicePartitionId);

                            if (innerOperationResult.IsSuccess) {
                                // Only this result decides between Success and Failed once the
                                // partition update has gone through.
                                ActionResult fileResult = InvoicePartitionsRepository.getInstance().UpdateFiles(context, false, operationResult.Item);
                                if (fileResult.IsSuccess) {
                                    Constants.ShowMessage(context, true);
                                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Success, invoicePartitionId);
                                } else {
                                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Failed, invoicePartitionId);
                                    Constants.ShowMessage(context, false);
                                }

                            } else {
                                UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Failed, invoicePartitionId);
                                Constants.ShowMessageNew(context, false, response.body().Message);
                            }
                        } else {
                            // مشکال در انجام عملیات
                            UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Failed, invoicePartitionId);
                            Constants.ShowMessage(context, false);
                        }
                    }
                    // Dismissed whatever the outcome of the response.
                    progressBarDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                    // A network or parsing failure records Failed under the partition status
                    // index.
                    UpdatePartitionRepository.getInstance().UpdateStatus(Constants.UpdatePartitionTypeNumber[3], Constants.Failed, invoicePartitionId);
                    Constants.ShowMessage(context, false);
                    progressBarDialog.dismiss();
                }
            });
        }

    }

    /**
     * Starts the shared "Rotate" animation from MainApplication on the given icon. Both bind and
     * click use it.
     */
    private void rotateImage(ImageView imageView) {
        imageView.startAnimation(MainApplication.SetAnimation("Rotate"));
    }

    /**
     * Must be implemented by the Activity passed to the constructor. It receives the clicked
     * position and true.
     */
    public interface HandleDialogAdapterItemClick {
        void ItemClick(int position, boolean isSuccess);
    }

}
