/*
 * Shows a short message in a transparent dialog pinned to the bottom of the screen and dismisses
 * itself one second after construction.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.valdelin.warehouse.R;

/**
 * Custom toast to show message at the bottom
 * of the screen and close it self
 */
public class CustomToast extends Dialog {


    private TextView txtContent;

    public CustomToast(Context context, String messageContent) {
        super(context);
        setContentView(R.layout.dialog_toast);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtContent = findViewById(R.id.txt_toast_text);
        txtContent.setText(messageContent);
        getWindow().setGravity(Gravity.BOTTOM);
        // The 1000 ms timer starts when the object is built, not when show() is called, so a
        // delayed show() leaves less time on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    public Dialog setMessage(String str) {
        // Returns this so the call can be chained with show().
        txtContent.setText(str);
        return this;
    }

}
