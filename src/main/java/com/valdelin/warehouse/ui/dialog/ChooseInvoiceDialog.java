/*
 * Shows a modal list of invoice product entries in a RecyclerView, together with a header whose
 * text comes from the list's size and confirm and cancel buttons that the caller can relabel. The
 * constructor stores the list and inflates the layout, then initView binds a
 * DialogInvoiceExceptAdapter to the same list and schedules a 300 ms fade-in. Confirm dismisses
 * the dialog. Cancel calls the cancel listener if one is set and dismisses, and the close icon
 * dismisses after its rotation.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.ui.adapter.DialogInvoiceExceptAdapter;

import java.util.List;

public class ChooseInvoiceDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "EditDialog";
    private Context mContext;

    private ImageView imgCloseDialog;
    private Button btnConfirm;
    private Button btnCancel;
    private TextView txtHeader;

    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;

    /**
     * Holds the caller's list by reference; the adapter and the header count are built from this
     * same instance.
     */
    private List<InvoiceProductMeta> invoiceProductMetaList;

    private RecyclerView recyclerView;


    public interface OnAcceptInterface {
        void accept(int inVoiceIdCode);
    }

    public interface OnCancelInterface {
        void cancel();
    }

    /**
     * The list comes first in the argument order, ahead of the context and the two visibility
     * flags.
     */
    public ChooseInvoiceDialog(List<InvoiceProductMeta> invoiceProductMetas, Context context, boolean hasConfirm, boolean hasCancel) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_choose_invoices);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.invoiceProductMetaList = invoiceProductMetas;

        initView(invoiceProductMetas, hasConfirm, hasCancel);
    }


    private void initView(List<InvoiceProductMeta> invoiceProductMetas, boolean hasConfirm, boolean hasCancel) {

        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnCancel = (Button) findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = (ImageView) findViewById(R.id.img_dialog_close);

        txtHeader = (TextView) findViewById(R.id.txt_header_text);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // LinearLayoutManager lays out rows vertically by default. setHasFixedSize tells
        // RecyclerView that adapter changes do not resize the view itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter gets the same list instance, so its rows and the header count match at
        // construction time.
        DialogInvoiceExceptAdapter adapter = new DialogInvoiceExceptAdapter(invoiceProductMetas, mContext);
        recyclerView.setAdapter(adapter);

        txtHeader.setTypeface(Constants.CustomStyleElement());
        btnCancel.setTypeface(Constants.CustomStyleElement());

        // Header, list and buttons start hidden and fade in after 300 ms. Each button's
        // visibility depends on its flag (hasConfirm, hasCancel).
        txtHeader.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        new Handler().postDelayed(() -> {

            txtHeader.startAnimation(MainApplication.SetAnimation("FadeIn"));
            recyclerView.startAnimation(MainApplication.SetAnimation("FadeIn"));
            btnCancel.startAnimation(MainApplication.SetAnimation("FadeIn"));
            btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));

            if (hasCancel)
                btnCancel.setVisibility(View.VISIBLE);
            if (hasConfirm)
                btnConfirm.setVisibility(View.VISIBLE);


            txtHeader.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

        }, 300);

        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        // The header text is set once. For example, three entries produce
        // Constants.InvoicePartitionScanSearchInvoice(3), and later changes to the list do not
        // update it.
        txtHeader.setText(Constants.InvoicePartitionScanSearchInvoice(invoiceProductMetas.size()));


        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    /**
     * Returns this as a plain Dialog, so a chain can end with show().
     */
    public Dialog setAcceptButton(OnAcceptInterface listener) {
        this.acceptListener = listener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface listener) {
        this.cancelListener = listener;
        return this;
    }


    /**
     * drawable is a resource id given to setBackgroundResource.
     */
    public Dialog setButtonConfirmCustom(String text, int drawable) {
        btnConfirm.setText(text);
        btnConfirm.setBackgroundResource(drawable);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String text) {
        btnCancel.setText(text);
        return this;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id among the three listeners registered in initView.
        switch (v.getId()) {


            case R.id.btn_dialog_confirm:

                // Confirm closes the dialog at once without passing any invoice id to a callback.
                dismiss();

                break;

            case R.id.btn_dialog_cancel:
                // Cancel starts the close rotation, calls the listener if one is set, and
                // dismisses at once, ahead of the delayed dismiss.
                animOpenCloseDialog();
                if (cancelListener != null)
                    cancelListener.cancel();
                this.dismiss();
                break;

            // The close icon calls no listener and closes after
            // Constants.DelayTimeDialogAnimation.
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Rotates the close icon, then dismisses once the animation delay has passed.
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

    /**
     * The two indices select entries in Constants.TypeImageAlertDialog and
     * Constants.TypeButtonStyleAlertDialog. The modal's cancel callback dismisses only the modal.
     */
    private void AlertDialogCustom(String Message, int ImageResource, int ButtonResource) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(mContext, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[ImageResource]);
        alertDialogModal.setButtonConfirmCustom(mContext.getString(R.string.undrestand), Constants.TypeButtonStyleAlertDialog[ButtonResource]);
        alertDialogModal.setTextContent(Message);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }
}
