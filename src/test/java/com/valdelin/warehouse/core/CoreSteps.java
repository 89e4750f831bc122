package com.valdelin.warehouse.core;

import android.app.Dialog;
import android.widget.TextView;

import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the core tests share: the login screen's form, and the message dialog the app shows last. */
abstract class CoreSteps extends AppTest {

    static LoginActivity form(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, userName);
        type(login, R.id.edt_password, password);
        return login;
    }

    /** Runs the action, waits for the message dialog (AlertDialogModal) it leads to, and answers its text. */
    static String message(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialogModal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString();
    }
}
