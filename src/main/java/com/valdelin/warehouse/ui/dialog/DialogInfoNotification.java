/*
 * Shows a fixed notification layout in a title-less, DialogStyle-themed dialog that closes from
 * its back button.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valdelin.warehouse.R;

public class DialogInfoNotification extends Dialog{

    Context _context;
Button btnCancel;

    public DialogInfoNotification(Context context) {
        super(context, R.style.DialogStyle);
        this._context = context;
        Init();
    }

    private void Init(){
        // The window feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modal_info_notification);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
btnCancel=findViewById(R.id.btn_back);



        // Hiding the soft keyboard on open and dismissing on this button are the dialog's only
        // behaviour.
        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
    }
}
