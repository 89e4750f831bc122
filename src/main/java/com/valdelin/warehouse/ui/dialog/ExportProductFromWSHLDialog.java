/*
 * Shows one shelving-location item in a dialog and lets the user enter how much of it to export.
 * The constructor inflates the layout, then initView binds the views, fills them from the item,
 * hides them and fades them back in after 300 ms. On confirm, onClick parses the typed quantity
 * and rejects a value above the item's stored quantity with an error modal. Otherwise it writes
 * the value into the item, hands the item to the accept listener and dismisses. Listeners and
 * button styling are set through chained setters after construction.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;

public class ExportProductFromWSHLDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView txtDialogProductName;
    private TextView txtDialogBatch;
    private TextView txtDialogExpiration;
    private TextView txtDialogQuantity;
    private TextView txtDialogHeaderProductName;
    private TextView txtDialogHeaderBatch;
    private TextView txtDialogHeaderExpiration;
    private TextView txtDialogHeaderQuantity;
    private ConstraintLayout clEditText;
    private ImageView imgCloseDialog;
    private Button btnConfirm;
    private Button btnCancel;
    private EditText edtProductQuantity;
    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;
    private static final String TAG = "EditDialog";
    private TextView textView105;
    private TextView txtLocationNo;
    /**
     * Item shown and edited here; the confirm path writes the export quantity into this same
     * object before passing it to the listener.
     */
    private WSH_Adapter_MetaModel itemGlobal;

    public ExportProductFromWSHLDialog(Context context, boolean showConfirmButton, boolean showCancelButton, WSH_Adapter_MetaModel item) {
        super(context);
        mContext = context;
        itemGlobal = item;
        // The layout must be set before initView, because each findViewById there looks up views
        // in this content. The item must be non-null, since initView fills text from it at once.
        setContentView(R.layout.dialog_export_product_from_wshl);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(showConfirmButton, showCancelButton);
    }

    private void DummyData() {
        // A product with code P12 and name Milk is shown as "P12 - Milk".
        txtDialogProductName.setText(itemGlobal.getProductCode() + " - " + itemGlobal.getProductName());
        txtDialogBatch.setText(itemGlobal.getBatchNo());
        // %d needs an integer type from getExpireDate and getQuantity; any other type throws
        // IllegalFormatConversionException here.
        txtDialogExpiration.setText(String.format("%d", itemGlobal.getExpireDate()));
        txtDialogQuantity.setText(String.format("%d", itemGlobal.getQuantity()));
        txtLocationNo.setText(itemGlobal.getLocationNo());
    }

    private void initView(boolean showConfirmButton, boolean showCancelButton) {

        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnCancel = (Button) findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = (ImageView) findViewById(R.id.img_dialog_close);
        edtProductQuantity= (EditText) findViewById(R.id.edt_product_quntity);
        clEditText = (ConstraintLayout) findViewById(R.id.cl_edit_text);
        txtLocationNo = (TextView) findViewById(R.id.txt_dialog_logo);
        textView105 = (TextView) findViewById(R.id.textView105);
        txtDialogProductName = (TextView) findViewById(R.id.txt_dialog_product_name);
        txtDialogBatch = (TextView) findViewById(R.id.txt_dialog_batch);
        txtDialogExpiration = (TextView) findViewById(R.id.txt_dialog_expiration);
        txtDialogQuantity = (TextView) findViewById(R.id.txt_dialog_quantity);

        // Text is filled before the views are hidden below, so the values are already in place
        // when the views fade in.
        DummyData();

        txtDialogHeaderProductName = (TextView) findViewById(R.id.txt_dialog_header_title);
        txtDialogHeaderBatch = (TextView) findViewById(R.id.txt_dialog_header_batch);
        txtDialogHeaderExpiration = (TextView) findViewById(R.id.txt_dialog_header_expire);
        txtDialogHeaderQuantity = (TextView) findViewById(R.id.txt_dialog_header_quantity);

        // Hides the content and both buttons so the delayed runnable below can fade them in
        // together. The close icon stays visible and starts rotating at once.
        textView105.setVisibility(View.GONE);
        txtDialogProductName.setVisibility(View.GONE);
        txtDialogBatch.setVisibility(View.GONE);
        txtDialogExpiration.setVisibility(View.GONE);
        txtDialogQuantity.setVisibility(View.GONE);
        txtLocationNo.setVisibility(View.GONE);
        txtDialogHeaderProductName.setVisibility(View.GONE);
        txtDialogHeaderBatch.setVisibility(View.GONE);
        txtDialogHeaderExpiration.setVisibility(View.GONE);
        txtDialogHeaderQuantity.setVisibility(View.GONE);
        clEditText.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        // The Handler is bound to the creating thread's Looper, so the reveal runs on that thread
        // 300 ms later. Each button becomes visible only when its constructor flag is true, though
        // the confirm button's fade animation starts either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtDialogProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));
                textView105.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));
                clEditText.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtLocationNo.startAnimation(MainApplication.SetAnimation("FadeIn"));

                clEditText.setVisibility(View.VISIBLE);
                textView105.setVisibility(View.VISIBLE);
                txtLocationNo.setVisibility(View.VISIBLE);
                txtDialogHeaderProductName.setVisibility(View.VISIBLE);
                txtDialogHeaderBatch.setVisibility(View.VISIBLE);
                txtDialogHeaderExpiration.setVisibility(View.VISIBLE);
                txtDialogHeaderQuantity.setVisibility(View.VISIBLE);
                txtDialogProductName.setVisibility(View.VISIBLE);
                txtDialogBatch.setVisibility(View.VISIBLE);
                txtDialogExpiration.setVisibility(View.VISIBLE);
                txtDialogQuantity.setVisibility(View.VISIBLE);
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                if (showCancelButton) {
                    btnCancel.setVisibility(View.VISIBLE);
                }

                if (showConfirmButton) {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        }, 300);


        // set onclick listeners
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        // All three clickable views go to this dialog's onClick, which tells them apart by view
        // id.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);

    }

    // interface to listen positive button click


    public interface OnAcceptInterface {
        /**
         * Receives the item after its export quantity has been set from the user's input.
         */
        void accept(WSH_Adapter_MetaModel item);
    }

    public interface OnCancelInterface {
        void cancel();
    }


    /**
     * Returns this dialog so calls can be chained. Without an accept listener, the confirm button
     * does nothing.
     */
    public Dialog setAcceptButton(OnAcceptInterface listener) {
        acceptListener = listener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface listener) {
        cancelListener = listener;
        return this;
    }


    /**
     * The second argument goes to setBackgroundResource, so it must be a drawable resource id.
     * This works only after construction, because btnConfirm is bound in initView.
     */
    public Dialog setButtonConfirmCustom(String TextContent, int TypeButtonStyleAlertDialog) {
        btnConfirm.setText(TextContent);
        btnConfirm.setBackgroundResource(TypeButtonStyleAlertDialog);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String TextContent) {
        btnCancel.setText(TextContent);
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_confirm: {
                // Input is read only when a listener exists, so a dialog without one ignores
                // confirm taps.
                if (acceptListener != null) {

                    // An empty field shows a toast and leaves the dialog open.
                    if(edtProductQuantity.getText().toString().equals("")
                            || edtProductQuantity.getText().toString() ==null)
                        Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                    else{
                        int ApprovalOrder;
                        try {
                            ApprovalOrder = Integer.parseInt(edtProductQuantity.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                            // Text that is not a number or is out of int range, such as "12a" or
                            // "99999999999", fails to parse. The break leaves the switch, so
                            // nothing is accepted.
                            break;
                        }
                        // Only the upper bound is compared. With a stored quantity of 10, entering
                        // 12 opens the error modal and keeps this dialog open, while 10, 4 or 0
                        // are accepted.
                        if (itemGlobal.getQuantity() <ApprovalOrder) {
                            ErrorResponse(" تعداد صادره نباید از وارده لوکیشن بیشتر باشد");
                        }else{
                            itemGlobal.setQuantityExport(ApprovalOrder);
                            acceptListener.accept(itemGlobal);
                            // Dismisses only after the listener returns, so the listener runs
                            // while the dialog is still showing.
                            dismiss();
                        }

                    }

                }
                break;
            }
            case R.id.img_dialog_close:
                // The close icon dismisses after its rotation and does not call the cancel
                // listener.
                animOpenCloseDialog();
                break;
            case R.id.btn_dialog_cancel: {
                // This schedules a delayed dismiss, but the listener is called and dismiss runs
                // right away below. The dialog therefore closes before the rotation delay ends.
                animOpenCloseDialog();

                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            }


        }

    }
    private void ErrorResponse(String ResultMessage) {
        String cancelButtonTitle = "باشه !";
        // The error modal opens on top of this dialog, which stays open so the user can correct
        // the quantity. The modal's confirm button only closes the modal.
        AlertDialogModal modal = new AlertDialogModal(this.mContext, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        modal.setTextContent(ResultMessage);
        modal.setButtonConfirmCustom(cancelButtonTitle, Constants.TypeButtonStyleAlertDialog[2]);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }
    // close dialog if back pressed
    @Override
    public void onBackPressed() {

        // Uses the default Dialog back handling; the cancel listener is not called on this path.
        super.onBackPressed();
    }

    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay from Constants lets the rotation play before the dialog closes.
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }


    /**
     * Both int arguments are indices into the Constants arrays, so they must be in range. The
     * confirm text comes from a string resource, and the modal is closed from its cancel callback.
     */
    private void AlertDialogCustom(String MessageTxt, int TypeImageAlertDialog, int TypeButtonStyleAlertDialog) {
        AlertDialogModal modal = new AlertDialogModal(mContext, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[TypeImageAlertDialog]);
        modal.setButtonConfirmCustom(mContext.getString(R.string.undrestand), Constants.TypeButtonStyleAlertDialog[TypeButtonStyleAlertDialog]);
        modal.setTextContent(MessageTxt);
        modal.setCancelButton(
                new AlertDialogModal.OnCancelInterface() {
                    @Override
                    public void cancel() {

                        modal.dismiss();
                    }
                });
        modal.show();
    }
}
