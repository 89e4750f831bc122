/*
 * Lets the user paste an encrypted server address, decrypts it while typing, shows whether the
 * result is a valid address, and stores it on confirm. Each text change decrypts the whole field
 * with the salt, checks the result with checkAddress, and keeps the decrypted text in
 * DecryptServerIp or sets it to null. Confirm saves only when DecryptServerIp is set:
 * addServerAddress decrypts the field again, saves the address through ServerIpRepository, reports
 * the outcome in an AlertDialogModal and, on success, signals the UpdateDialogSelectIpAdapter
 * callback. Every click ends in dismiss().
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.helper.StringCryptor;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptServerIpDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "SelectIpDialog";
    private Activity mContext;
    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;
    private EditText edtEncryptAddress;
    private Button btnConfirm, btnCancel;
    private ImageView imgCloseDialog, imgServerIpEncryptStatusPic;
    private TextView txtServerIpEncryptStatus;
    /**
     * Non-null only while the current field text decrypts to an address that passes checkAddress.
     * Confirm uses it as a readiness flag, not as the value to save.
     */
    private String DecryptServerIp = null;
    /**
     * Passed to StringCryptor.Decrypt both while typing and when saving, so both steps decrypt the
     * same way.
     */
    private String salt = "TabletServerAddress";
    /**
     * Notified only after a successful save.
     */
    private UpdateDialogSelectIpAdapter _updateDialogSelectIpAdapter ;

    public EncryptServerIpDialog(@NonNull Activity context, UpdateDialogSelectIpAdapter updateDialogSelectIpAdapter) {
        super(context);
        mContext = context ;
        _updateDialogSelectIpAdapter =updateDialogSelectIpAdapter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_encrypt_server_ip);
        // The soft keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(context);
    }

    private void initView(Activity context) {


        edtEncryptAddress = findViewById(R.id.edt_encrypt_adress);
        imgServerIpEncryptStatusPic = (ImageView) findViewById(R.id.img_server_ip_encrypt_status);
        txtServerIpEncryptStatus = (TextView) findViewById(R.id.txt_server_ip_encrypt_status);
        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnCancel = (Button) findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = (ImageView) findViewById(R.id.img_dialog_close);
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        imgCloseDialog.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        edtEncryptAddress.addTextChangedListener(new TextWatcher() {
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String decryptAddress = edtEncryptAddress.getText().toString();
                len = decryptAddress.length();
                try {


                    // An empty field hides the status row instead of showing an error, and clears
                    // the stored address.
                    if (len == 0) {
                        Visibility(false);
                        DecryptServerIp = null;
                    } else {
                        OperationResult<String> address
                                = checkAddress(StringCryptor.Decrypt(decryptAddress, salt));

                        if (address.IsSuccess) {
                            FillTextView(true);
                            DecryptServerIp = address.Item;
                        } else {
                            FillTextView(false);
                            DecryptServerIp = null;

                        }
                    }
                } catch (Exception ex) {
                    // Any exception from decryption counts as an invalid key, shows the failure
                    // status and clears the stored address.
                    Log.e(TAG, "afterTextChanged: " + ex.getMessage());
                    FillTextView(false);
                    DecryptServerIp = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private OperationResult<String> checkAddress(String decryptCode) {


        if (decryptCode == null) {
            return new OperationResult<>(ResultMessage.ErrorServerAddressMessage+"(.)", false, null, null, null);
        } else if (!decryptCode.contains("http://")) {
            return new OperationResult<>(ResultMessage.ErrorServerAddressMessage, false, null, null, null);
        }
        return new OperationResult<>(null, true, null, decryptCode, null);
    }

    /**
     * Shows or hides the status text and icon together.
     */
    private void Visibility(boolean isVisible) {

        if (isVisible) {
            txtServerIpEncryptStatus.setVisibility(View.VISIBLE);
            imgServerIpEncryptStatusPic.setVisibility(View.VISIBLE);
        } else {
            txtServerIpEncryptStatus.setVisibility(View.GONE);
            imgServerIpEncryptStatusPic.setVisibility(View.GONE);
        }


    }

    /**
     * Always makes the status row visible, then sets the text, the icon and both backgrounds to
     * the success or failure style.
     */
    private void FillTextView(boolean isAddress) {
        Visibility(true);
        if (isAddress) {
            txtServerIpEncryptStatus.setText("آدرس سرور با موفقیت دریافت شد لطفا دکمه ثبت را بزنید.");
            imgServerIpEncryptStatusPic.setImageResource(R.drawable.ic_baseline_check_white_24);
            imgServerIpEncryptStatusPic.setBackgroundResource(R.drawable.button_encrypt_success_style);
            txtServerIpEncryptStatus.setBackgroundResource(R.drawable.button_encrypt_success_style);

        } else {
            txtServerIpEncryptStatus.setText("فرمت آدرس مورد نظر صحیح نمی باشد.لطفا کلید درستی را  وارد کنید");
            imgServerIpEncryptStatusPic.setImageResource(R.drawable.ic_baseline_close_24_white);
            imgServerIpEncryptStatusPic.setBackgroundResource(R.drawable.button_encrypt_failed_style);
            txtServerIpEncryptStatus.setBackgroundResource(R.drawable.button_encrypt_failed_style);

        }


    }

    public interface OnAcceptInterface {

        void accept(int accept, String EncryptedIp);
    }
    public interface OnCancelInterface {
        void cancel();
    }

    /**
     * Setters return the dialog so calls can be chained.
     */
    public Dialog setAcceptButton(OnAcceptInterface acceptButton) {
        acceptListener = acceptButton;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface cancel) {
        cancelListener = cancel;
        return this;
    }

    public Dialog setButtonConfirmCustom(String title, int buttonStyle) {
        btnConfirm.setText(title);
        btnConfirm.setBackgroundResource(buttonStyle);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String title) {
        btnCancel.setText(title);
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close: {
                animOpenCloseDialog();
                break;


            }
            // With no valid decrypted address, the click still reaches dismiss() below and closes
            // the dialog without saving.
            case R.id.btn_dialog_confirm: {
                if (DecryptServerIp != null) {

                    addServerAddress(edtEncryptAddress.getText().toString(),2);

                }


                break;
            }
            case R.id.btn_dialog_cancel: {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                break;
            }
        }
        // Runs after every case, including close and cancel.
        dismiss();
    }

    /**
     * Rotates the close icon and dismisses after Constants.DelayTimeDialogAnimation, so the
     * animation has time to play.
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
     * Success uses image index 3 and button style index 4, failure uses index 2 for both. Pressing
     * the alert's button dismisses both the alert and this dialog.
     */
    private void ShowAlertDialog(final String message,boolean isSuccess) {
        final AlertDialogModal modal =new AlertDialogModal(mContext,true,false);
        modal.setImageTypeCustom(isSuccess?Constants.TypeImageAlertDialog[3]:Constants.TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("بستن", isSuccess?Constants.TypeButtonStyleAlertDialog[4]:Constants.TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(message);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {

                dismiss();
                modal.dismiss();

            }
        });
        modal.show();


    }

    /**
     * Saves only when accept is 2, the value onClick passes. The field is decrypted again rather
     * than reusing DecryptServerIp, and the repository's Message and IsSuccess decide the alert's
     * text and style.
     */
    private void addServerAddress(String decryptAddress,int accept) {

        try {

            if (accept == 2) {


                OperationResult resultAdd = ServerIpRepository.getInstance().AddServerIpCustom(StringCryptor.Decrypt(decryptAddress, salt));
                ShowAlertDialog(resultAdd.Message,resultAdd.IsSuccess);

                if(resultAdd.IsSuccess)
                {
                    _updateDialogSelectIpAdapter.UpdateDialogSelectIp(true);
                }

                dismiss();
            }

        } catch (NoSuchPaddingException e) {
            // Each listed decryption or encoding exception shows the same generic server-address
            // error.
            e.printStackTrace();
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
        } catch (BadPaddingException e) {
            ShowAlertDialog(ResultMessage.ErrorServerAddressMessage,false);
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback the owner supplies; it is called with true only after a successful save.
     */
    public interface UpdateDialogSelectIpAdapter {
        void UpdateDialogSelectIp(boolean Isactive);
    }

}
