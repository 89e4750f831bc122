/*
 * Shows a dialog where the user types a product quantity and then confirms, cancels or closes. The
 * constructor inflates the layout, sets a transparent window background and calls initView.
 * initView looks up every view, fills the four value texts and hides the content. After 300 ms, a
 * Handler fades the content back in and shows the confirm and cancel buttons only when the
 * matching constructor flag is true. Callers register callbacks with setAcceptButton and
 * setCancelButton. onClick parses the typed text for the accept callback, runs the cancel
 * callback, or closes the dialog after the close icon's rotate animation.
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

public class ProductQuantityPickerDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "EditDialog";
    /**
     * Used for the Toast messages in onClick and for building the AlertDialogModal in
     * AlertDialogCustom.
     */
    private Context mContext;

    private Button btnConfirm, btnCancel;

    private ImageView imgCloseDialog;
    private ImageView imgLogo;
    private ConstraintLayout clEditText;
    private EditText edtProductQuantity;
    private TextView txtDialogProductName,txtDialogBatch,txtDialogExpiration,txtDialogQuantity,txtDialogHeaderProductName,txtDialogHeaderBatch,txtDialogHeaderExpiration,txtDialogHeaderQuantity;

    /**
     * setContentView must come before initView, because findViewById returns null until a layout
     * is set. The two flags are read only inside the delayed Runnable, so both buttons stay hidden
     * for the first 300 ms whatever their values.
     */
    public ProductQuantityPickerDialog(Context context, boolean isBtnConfirm, boolean isBtnCancel) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_product_quntity_picker);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(isBtnConfirm, isBtnCancel);
    }

    /**
     * Writes fixed text into the product name, batch, expiration and quantity views; it must run
     * after those four views are found, or the setText calls would hit null fields.
     */
    private void DummyData() {
        txtDialogProductName.setText("ویال سینوکس(اینترفرون بتا- 1آ) - 1 عددی - یخچالی - سیناژن");
        txtDialogBatch.setText("965sfd");
        txtDialogExpiration.setText("202305");
        txtDialogQuantity.setText("15");

    }

    private void initView(boolean isBtnConfirm, boolean isBtnCancel) {
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog=findViewById(R.id.img_dialog_close);
        edtProductQuantity=findViewById(R.id.edt_product_quntity);
        clEditText=findViewById(R.id.cl_edit_text);


        txtDialogProductName=findViewById(R.id.txt_dialog_product_name);
        txtDialogBatch=findViewById(R.id.txt_dialog_batch);
        txtDialogExpiration=findViewById(R.id.txt_dialog_expiration);
        txtDialogQuantity=findViewById(R.id.txt_dialog_quantity);
        imgLogo=findViewById(R.id.img_dialog_logo);

        DummyData();



        txtDialogHeaderProductName=findViewById(R.id.txt_dialog_header_title);
        txtDialogHeaderBatch=findViewById(R.id.txt_dialog_header_batch);
        txtDialogHeaderExpiration=findViewById(R.id.txt_dialog_header_expire);
        txtDialogHeaderQuantity=findViewById(R.id.txt_dialog_header_quantity);

        // All content views and both buttons start GONE, so they take no layout space until the
        // delayed Runnable below reveals them with a fade.
        txtDialogProductName.setVisibility(View.GONE);
        txtDialogBatch.setVisibility(View.GONE);
        txtDialogExpiration.setVisibility(View.GONE);
        txtDialogQuantity.setVisibility(View.GONE);
        imgLogo.setVisibility(View.GONE);

        txtDialogHeaderProductName.setVisibility(View.GONE);
        txtDialogHeaderBatch.setVisibility(View.GONE);
        txtDialogHeaderExpiration.setVisibility(View.GONE);
        txtDialogHeaderQuantity.setVisibility(View.GONE);

        clEditText.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        // After 300 ms the Runnable starts a FadeIn on each content view and sets it VISIBLE. Each
        // button is shown only if its constructor flag was true, so passing false for both leaves
        // the close icon and the back key as the only ways out.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtDialogProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));

                txtDialogHeaderProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));

                clEditText.startAnimation(MainApplication.SetAnimation("FadeIn"));
                imgLogo.startAnimation(MainApplication.SetAnimation("FadeIn"));

                clEditText.setVisibility(View.VISIBLE);
                imgLogo.setVisibility(View.VISIBLE);

                txtDialogHeaderProductName.setVisibility(View.VISIBLE);
                txtDialogHeaderBatch.setVisibility(View.VISIBLE);
                txtDialogHeaderExpiration.setVisibility(View.VISIBLE);
                txtDialogHeaderQuantity.setVisibility(View.VISIBLE);

                txtDialogProductName.setVisibility(View.VISIBLE);
                txtDialogBatch.setVisibility(View.VISIBLE);
                txtDialogExpiration.setVisibility(View.VISIBLE);
                txtDialogQuantity.setVisibility(View.VISIBLE);

                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                if (isBtnCancel) {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                if (isBtnConfirm){
                    btnConfirm.setVisibility(View.VISIBLE);
                }


            }
        }, 300);

        // Plays the Rotate animation once on open; animOpenCloseDialog plays it again when
        // closing.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        // All three views share this object as listener, and onClick tells them apart by view id.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }


    /**
     * Set through setAcceptButton; while it is null, a confirm tap skips parsing and just
     * dismisses.
     */
    private OnAcceptInterface acceptListener;
    public interface OnAcceptInterface {
        public void accept(int quantity);
    }

    /**
     * Returns the dialog typed as a plain Dialog, so a chained call reaches only Dialog methods
     * such as show(), not the other setters of this class.
     */
    public Dialog setAcceptButton(OnAcceptInterface acceptListener) {
        this.acceptListener = acceptListener;
        return this;
    }

    /**
     * Called only from the cancel button; closing through the close icon does not invoke it.
     */
    private OnCancelInterface cancelListener;

    public interface OnCancelInterface {
        public void cancel();
    }

    public Dialog setCancelButton(OnCancelInterface cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * The int goes to setBackgroundResource, so it must be a drawable or color resource id rather
     * than an ARGB color value. It can be called right after construction, because the constructor
     * has already found btnConfirm.
     */
    public Dialog setButtonConfirmCustom(String btnTextConfirm, int btnBackgroundColor) {
        btnConfirm.setText(btnTextConfirm);
        btnConfirm.setBackgroundResource(btnBackgroundColor);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String btnTextCancel) {
        btnCancel.setText(btnTextCancel);
        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_dialog_confirm:
                if (acceptListener != null) {
                    // An empty field shows an Error toast and the accept callback is not called;
                    // the dismiss below still runs.
                    if (edtProductQuantity.getText().toString().equals("") ||
                            edtProductQuantity.getText().toString()==null){
                        Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Integer.parseInt accepts an optional sign, so "12" gives 12 and "-3"
                        // gives -3. Input such as "abc", or a value past int range like
                        // "3000000000", throws instead; that shows the toast and leaves quantity
                        // null, so accept is skipped.
                        Integer quantity = null;
                        try {
                            quantity = Integer.parseInt(edtProductQuantity.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                        }
                        if (quantity != null) {
                            acceptListener.accept(quantity);
                        }
                    }
                }
                // Runs on every confirm tap, after either the callback or an error toast.
                dismiss();
                break;
            case R.id.btn_dialog_cancel:
                // Starts the rotate and schedules a delayed dismiss, but the callback and the
                // dismiss below run at once, without waiting for that delay.
                animOpenCloseDialog();
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.img_dialog_close:
                // Only closes the dialog, after Constants.DelayTimeDialogAnimation; neither
                // callback is called.
                animOpenCloseDialog();
                break;
        }
    }

    /**
     * Delegates to Dialog's default, which cancels the dialog without calling cancelListener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rotates the close icon, then posts dismiss to run after Constants.DelayTimeDialogAnimation,
     * so the rotation plays before the window goes away.
     */
    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }

    /**
     * type and typeOfButton index Constants.TypeImageAlertDialog and
     * Constants.TypeButtonStyleAlertDialog, so each must lie within its array's bounds or an
     * ArrayIndexOutOfBoundsException is thrown. The modal dismisses itself from its own cancel
     * callback.
     */
    private void AlertDialogCustom(final String titleTxt, int type, int typeOfButton) {
        final AlertDialogModal modal = new AlertDialogModal(mContext, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[type]);
        modal.setButtonConfirmCustom(mContext.getString(R.string.undrestand), Constants.TypeButtonStyleAlertDialog[typeOfButton]);
        modal.setTextContent(titleTxt);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();

    }

}
