/*
 * Shows a modal dialog that collects a batch number and an expiry date, checks them, and passes
 * both strings to a caller-supplied accept callback. The constructor inflates the layout and wires
 * the views, then the inputs and buttons appear 300 ms later with a fade-in. A button becomes
 * visible only if its constructor flag is set. On confirm, isValidInputMeta runs ValidInput for
 * each field; on failure it shows a warning through Dialog and AlertDialogCustom, and this dialog
 * stays open. The accept path calls acceptListener without a null check, so setAcceptButton must
 * be called before the user can press confirm.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.helper.date.DateValidatorRegex;
import com.google.android.material.textfield.TextInputLayout;

public class BatchExpireDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "EditDialog";
    private Context mContext;

    private ImageView imgCloseDialog;
    private Button btnConfirm;
    private Button btnCancel;

    private TextView txtErrorMessage;

    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;

    /**
     * Batch and Expire are assigned only on a confirm that passes validation, just before they go
     * to the accept callback.
     */
    private String Batch;
    private String Expire;
    private EditText edtBatch;
    private EditText edtExpire;
    /**
     * Only the typeface of these layouts is set; the text itself is read from edtBatch and
     * edtExpire.
     */
    TextInputLayout tilBatch,tilExpire;

    public interface OnAcceptInterface {
        void accept(String BatchNo,String Expire);
    }

    public interface OnCancelInterface {
        void cancel();
    }

    /**
     * setContentView has to run before initView, because findViewById only finds views in the
     * inflated layout. The transparent window background lets the layout's own shape show. The
     * flags decide whether the confirm and cancel buttons are ever shown.
     */
    public BatchExpireDialog(Context context, boolean hasConfirm, boolean hasCancel) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_batch_expire);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(hasConfirm, hasCancel);
    }


    private void initView(boolean hasConfirm,boolean hasCancel) {

        txtErrorMessage = (TextView) findViewById(R.id.txt_dialog_error_msg8);

        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnCancel = (Button) findViewById(R.id.btn_dialog_cancel);

        imgCloseDialog = (ImageView) findViewById(R.id.img_dialog_close);

        edtBatch=findViewById(R.id.edt_dialog_batch);
        edtExpire=findViewById(R.id.edt_dialog_expire);

        tilBatch=findViewById(R.id.edt_dialog_information);
        tilExpire=findViewById(R.id.edt_dialog_expire1);

        tilBatch.setTypeface(Constants.CustomStyleElement());
        tilExpire.setTypeface(Constants.CustomStyleElement());
        edtExpire.setTypeface(Constants.CustomStyleElement());
        edtBatch.setTypeface(Constants.CustomStyleElement());



        // Both fields and both buttons start hidden, while the close icon stays visible and
        // rotates at once.
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        edtExpire.setVisibility((View.GONE));
        edtBatch.setVisibility(View.GONE);


        // The no-argument Handler posts to the looper of the thread running the constructor. After
        // 300 ms the fields fade in, and each button turns visible only if its flag is true.
        // btnCancel gets no fade-in animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                edtExpire.startAnimation(MainApplication.SetAnimation("FadeIn"));
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
               edtBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));

                if (hasCancel)
                    btnCancel.setVisibility(View.VISIBLE);

                if (hasConfirm)
                    btnConfirm.setVisibility(View.VISIBLE);
                edtExpire.setVisibility(View.VISIBLE);
                edtBatch.setVisibility(View.VISIBLE);



            }
        }, 300);

        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));


        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    /**
     * Returns this as a plain Dialog, so a chain can end with show() but cannot reach the other
     * setters of this class.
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
     * drawable is a resource id passed to setBackgroundResource, not a Drawable object.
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
        // The three click listeners registered in initView all land here, and they are told apart
        // by view id.
        switch (v.getId()) {


            case R.id.btn_dialog_confirm:

                // Expiry is checked before batch, so when both are empty only the expiry warning
                // appears. On failure nothing is dismissed, and the user can correct the input.
                if(isValidInputMeta(edtBatch.getText().toString(),edtExpire.getText().toString())){
                    Batch = edtBatch.getText().toString();
                    Expire = edtExpire.getText().toString();

                    acceptListener.accept(Batch,Expire);
                    dismiss();
                }
                 break;

            case R.id.btn_dialog_cancel:
                // Cancel starts the rotation, calls the cancel listener if one is set, and
                // dismisses at once, without waiting for the delayed dismiss that
                // animOpenCloseDialog posts.
                animOpenCloseDialog();
                if(cancelListener != null)
                    cancelListener.cancel();
                this.dismiss();
                break;

            // The close icon calls no listener; the dialog only closes after
            // Constants.DelayTimeDialogAnimation.
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
        }
    }


    /**
     * Checks s first and then b, and shows a toast for the first one that is null or empty. For
     * example, ("", "B1") shows the noExpire toast and returns false. The method returns true only
     * when both strings are non-empty.
     */
    private boolean validationIssue(String s,String b) {
        if (s == null || s.equals(""))  {
            CustomToast toast = new CustomToast(mContext,
                    mContext.getResources().getString(R.string.noExpire));
            toast.show();
            return false;
        }
        if (b == null || b.equals(""))  {
            CustomToast toast = new CustomToast(mContext,
                    mContext.getResources().getString(R.string.noBatch));
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * Back only delegates to Dialog, so it closes the dialog without calling either listener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Rotates the close icon and posts the dismiss so the rotation can be seen first.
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
     * Value1 is passed as 0, so the positive-number fallback in ValidInput never applies here. The
     * expiry must satisfy DateValidatorRegex.validateJavaDate, and an empty or non-matching string
     * returns false after the warning.
     */
    private boolean isValidInputMeta(String bachNo, String expire) {
        if (!ValidInput("Expiration", expire, 0) ) {
            // The warning text is built by Constants.ErrorResponseAddDelivery from a field label.
            Dialog(Constants.ErrorResponseAddDelivery("تاریخ انقضاء ") , "Warning");
            return false;
        }
        if ( !ValidInput("BachNo", bachNo, 0)) {
            Dialog(Constants.ErrorResponseAddDelivery("بـــچ محصول") , "Warning");
            return false;
        }

        return true;
    }
    /**
     * Value1 is used only by the Expiration fallback and by Quantity. An unknown type returns
     * false. Any exception returns false through the catch, such as a null Value or a null type in
     * the switch.
     */
    private boolean ValidInput(String type, String Value, int Value1) {
        try {
            switch (type) {
                case "Expiration":
                    // Logs at error level on every call, so validateJavaDate runs twice for each
                    // check.
                    Log.e(TAG, "ValidInput: date:"+Value+" result:"+DateValidatorRegex.validateJavaDate(Value));
                    // Both tests detect the same empty string; a blank string of spaces still
                    // passes this step.
                    if (Value.equals("") || Value.length() == 0)
                        return false;
                    if (DateValidatorRegex.validateJavaDate(Value))
                        return true;
                    // an invalid date still passes when a positive number is given
                    return Value1 != 0 && Value1 > 0;
                case "BachNo":
                    return !(Value.equals("") || Value.length() == 0);
                case "Quantity":
                    // Equivalent to Value1 > 0: 5 gives true, while 0 or -3 gives false.
                    return Value1 != 0 && Value1 > 0;
                default:
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }
    /**
     * Maps a type name to index pairs for AlertDialogCustom: Error gives (2,2), Warning gives
     * (1,1) and Success gives (3,4). Any other name, including a different letter case, shows
     * nothing.
     */
    private void Dialog(String Message, String Type) {
        if (Type.equals("Error"))
            AlertDialogCustom(Message, 2, 2);//Error
        else if (Type.equals("Warning"))
            AlertDialogCustom(Message, 1, 1);//Warning
        else if (Type.equals("Success"))
            AlertDialogCustom(Message, 3, 4);//Success
    }
    /**
     * ImageResource and ButtonResource index Constants.TypeImageAlertDialog and
     * Constants.TypeButtonStyleAlertDialog, so they must lie within those arrays. The modal's
     * cancel callback dismisses the modal itself and leaves this dialog open.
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
