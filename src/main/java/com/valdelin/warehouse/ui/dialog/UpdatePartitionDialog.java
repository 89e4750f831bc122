/*
 * Shows one invoice partition's update records in a list, loaded when the dialog is built. getData
 * asks two repositories for the update list and for the partition itself. When both succeed, it
 * gives the adapter the list, the activity, the partition id and the partition's separation
 * number; otherwise it shows a toast and dismisses. The list and the confirm button fade in after
 * 300 ms. Confirm, cancel and the close icon all dismiss after the close animation, and cancel
 * also notifies the optional cancel listener.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.ui.adapter.UpdatePartitionsAdapter;

public class UpdatePartitionDialog extends Dialog implements View.OnClickListener, UpdatePartitionsAdapter.HandleDialogAdapterItemClick {

    private Activity mContext;
    private static final String TAG = "EditDialog";


    private Button btnConfirm, btnCancel;
    private ImageView imgCloseDialog;
    private OnCancelInterface cancelListener;
    private OnAcceptInterface acceptListener;
    private RecyclerView recyclerView;
    private UpdatePartitionsAdapter adapter;
    /**
     * Assigned after initView returns, so getData works from the constructor argument, not this
     * field.
     */
    private int invoicePartitionId;


    public UpdatePartitionDialog(Activity context, boolean hasConfirm, boolean hasCancel, int invoicePartitionId) {
        super(context);

        this.mContext = context;
        setContentView(R.layout.dialog_update_partition);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(hasConfirm, hasCancel, invoicePartitionId);
        this.invoicePartitionId = invoicePartitionId;

    }

    private void initView(boolean hasConfirm, boolean hasCancel, int invoicePartitionId) {

        recyclerView = findViewById(R.id.recyclerview);
        // The layout manager is set before getData attaches the adapter.
        initRecyclerView();

        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = findViewById(R.id.img_dialog_close);

        // The cancel button is hidden here, and the delayed runnable never makes it visible.
        btnConfirm.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setText("منصرف شدم !");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startAnimation(MainApplication.SetAnimation("FadeIn"));
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                recyclerView.setVisibility(View.VISIBLE);
                if (hasConfirm)
                    btnConfirm.setVisibility(View.VISIBLE);

            }
        }, 300);

        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));


        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);

        // Runs last in initView, after the listeners are attached, because a failed load dismisses
        // the dialog from inside the constructor.
        getData(invoicePartitionId);

    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getData(int invoicePartitionId) {


        // Both lookups run before either result is checked.
        OperationResult operationResultList = UpdatePartitionRepository.getInstance().GetListUpdate(invoicePartitionId);
        OperationResult operationResultUpdate = InvoicePartitionsRepository.getInstance().GetInvoicePartitionById(invoicePartitionId);

        // Needs both lookups to succeed and the partition item to be present. Otherwise the toast
        // shows the list result's message if the list failed, else the partition result's message,
        // including when that lookup succeeded with a null item.
        if (operationResultList.IsSuccess && operationResultUpdate.IsSuccess && operationResultUpdate.Item != null) {

            adapter = new UpdatePartitionsAdapter(operationResultList.Items, mContext, invoicePartitionId, ((InvoicePartitions) operationResultUpdate.Item).getSeparationPartitionNO());
            recyclerView.setAdapter(adapter);
        } else {
            //ON ERROR
            new CustomToast(getContext(), operationResultList.IsSuccess ? operationResultUpdate.Message : operationResultList.Message).show();
            dismiss();
        }
    }

    public Dialog setAcceptButton(OnAcceptInterface acceptListener) {
        this.acceptListener = acceptListener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    // set Button Confirm Custom
    public Dialog setButtonConfirmCustom(String text, int bg) {
        btnConfirm.setText(text);
        btnConfirm.setBackgroundResource(bg);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String text) {
        btnCancel.setText(text);
        return this;
    }

    /**
     * All three buttons end in animOpenCloseDialog, so every close waits for the rotate animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.btn_dialog_confirm:
                // the confirm button only closes the dialog
                animOpenCloseDialog();
                break;
            case R.id.btn_dialog_cancel:
                // The cancel listener runs immediately, while the dismissal waits for the
                // animation delay.
                animOpenCloseDialog();
                if (cancelListener != null)
                    cancelListener.cancel();
                break;
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rotates the close icon, then dismisses after Constants.DelayTimeDialogAnimation so the
     * animation plays first.
     */
    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }

    @Override
    public void ItemClick(int id, boolean isDelete) {
    }

    public interface OnCancelInterface {
        void cancel();
    }

    public interface OnAcceptInterface {
        void accept(String s);
    }

}
