package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;

/**
 * Message dialog with a type icon, an HTML text and up to two buttons. Confirm runs the accept
 * listener (if any) and closes; cancel runs the cancel listener (if any) and closes; the close icon
 * rotates and closes after the dialog animation delay without calling a listener.
 */
public class AlertDialogModal extends Dialog implements View.OnClickListener {

    private ImageView imgCloseDialog;
    private ImageView imgTypeDialog;
    private TextView txtContent;
    private Button btnConfirm;
    private Button btnCancel;

    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;

    public interface OnAcceptInterface {
        void accept();
    }

    public interface OnCancelInterface {
        void cancel();
    }

    public AlertDialogModal(Context context, boolean hasConfirm, boolean hasCancel) {
        super(context);
        setContentView(R.layout.dialog_alert_modal);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(hasConfirm, hasCancel);
    }

    private void initView(boolean hasConfirm, boolean hasCancel) {
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        imgTypeDialog = findViewById(R.id.img_dialog_type);
        txtContent = findViewById(R.id.txt_dialog_content);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);

        btnConfirm.setVisibility(hasConfirm ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        txtContent.startAnimation(MainApplication.SetAnimation("FadeIn"));
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    public Dialog setImageTypeCustom(int drawable) {
        imgTypeDialog.setImageResource(drawable);
        return this;
    }

    public Dialog setButtonConfirmCustom(String text, int drawable) {
        btnConfirm.setText(text);
        btnConfirm.setBackgroundResource(drawable);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String text) {
        btnCancel.setText(text);
        return this;
    }

    public Dialog setTextContent(String text) {
        txtContent.setText(Html.fromHtml(text));
        return this;
    }

    public Dialog setAcceptButton(OnAcceptInterface listener) {
        this.acceptListener = listener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_confirm) {
            if (acceptListener != null)
                acceptListener.accept();
            dismiss();
        } else if (id == R.id.btn_dialog_cancel) {
            if (cancelListener != null)
                cancelListener.cancel();
            dismiss();
        } else if (id == R.id.img_dialog_close) {
            imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
            new Handler().postDelayed(this::dismiss, Constants.DelayTimeDialogAnimation);
        }
    }
}
