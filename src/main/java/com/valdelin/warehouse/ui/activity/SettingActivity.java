/*
 * Shows the settings screen: the user's name and username, the stored token, and menu entries. One
 * onClick switch routes taps to helper dialogs, the report or main activity, app exit, or a
 * confirmation dialog that wipes all app data. The token is read from the "PREF" shared
 * preferences under "ExtraToken", both for display and when a long press copies it to the
 * clipboard.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.DialogInfoNotification;
import com.valdelin.warehouse.ui.dialog.DialogTokenHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    private ImageView imgNotification, imgBack, imgMore;
    private TextView txtFullName, txtUserName, txtChat, txtGetToken, txtClearDataBase, txtExit, txtDataBaseSize, txtHome, txtToken;
    /**
     * Assigned at the start of initView, before getToken reads it, so getToken must not run before
     * initView.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private void initView() {

        preferences = getSharedPreferences("PREF", MODE_PRIVATE);
        txtChat = findViewById(R.id.txt_chat);
        txtGetToken = findViewById(R.id.txt_get_token);
        txtClearDataBase = findViewById(R.id.txt_clear_database);
        txtExit = findViewById(R.id.txt_exit);
        txtDataBaseSize = findViewById(R.id.txt_database_size);
        txtHome = findViewById(R.id.txt_home);
        txtToken = findViewById(R.id.txt_token);
        txtFullName = findViewById(R.id.txt_full_name);
        txtUserName = findViewById(R.id.txt_user_name);
        imgBack = findViewById(R.id.img_back);
        imgNotification = findViewById(R.id.img_notificaiton);

        txtChat.setOnClickListener(this);
        txtGetToken.setOnClickListener(this);
        txtClearDataBase.setOnClickListener(this);
        txtExit.setOnClickListener(this);
        txtDataBaseSize.setOnClickListener(this);
        txtHome.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgNotification.setOnClickListener(this);
        // Only the token view reacts to a long press; it has no click listener.
        txtToken.setOnLongClickListener(this);


        // Names come from UserInformations' static getters and are not read from the preferences.
        txtFullName.setText(UserInformations.getFullName() + " ");
        txtUserName.setText(UserInformations.getUserName());
        // When no token is stored, getToken returns null and the view shows empty text.
        txtToken.setText(getToken());
        txtDataBaseSize.setText("حجم داده های پایگاه داده  : 2.4 مگابایت");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_get_token:
                new DialogTokenHelper(SettingActivity.this).show();
                break;
            case R.id.txt_clear_database:
                // Data is not wiped here; the wipe waits for the user to confirm in the dialog.
                ErrorResponse("آیا مایل به پاک سازی کامل داده های خود می باشید ؟");
                break;
            case R.id.txt_chat:
                startActivity(new Intent(SettingActivity.this, ReportActivity.class));
                // Finishing keeps settings off the back stack after navigating away.
                finish();
                break;
            case R.id.txt_database_size:
                break;
            case R.id.txt_exit:
                // Closes this activity and those below it in the same task.
                finishAffinity();
                break;
            case R.id.txt_home:
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
                break;

            case R.id.img_notificaiton:
                new DialogInfoNotification(SettingActivity.this).show();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Builds a confirmation dialog: accept wipes app data and then closes the task, while cancel
     * only dismisses the dialog.
     */
    private void ErrorResponse(String Error) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(SettingActivity.this, true, true);
        // Index 1 of these Constants arrays picks the image and button style for this dialog.
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        alertDialogModal.setButtonConfirmCustom("خروج", Constants.TypeButtonStyleAlertDialog[1]);
        alertDialogModal.setTextContent(Error);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                clearAppData();
                finishAffinity();
            }
        });
        alertDialogModal.show();
    }

    /**
     * Builds a dialog like ErrorResponse but uses style index 2 and the disable text; its accept
     * wipes data without finishing the activity.
     */
    private void Dialog() {
        AlertDialogModal alertDialogModal = new AlertDialogModal(SettingActivity.this, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom(getString(R.string.disableApp), Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(Constants.DisableApplication());
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                clearAppData();
            }
        });
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    private void clearAppData() {
        try {
            // From API 19 the system call is used; older versions run the package manager's clear
            // command through a shell process instead.
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData(); // note: it has a return value!
            } else {
                String packageName = getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            // Any failure is only printed, so the user gets no feedback if the wipe does not
            // happen.
            e.printStackTrace();
        }
    }

    private void clearDataChat() {

    }

    private String getToken() {
        String token = null;
        // A missing key gives null, the same as getString's default.
        if (preferences.contains("ExtraToken"))
            token = preferences.getString("ExtraToken", null);
        return token;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.txt_token:
                Toast.makeText(this, "توکن با موفقیت کپی شد.", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the token again at copy time, so the copied value matches what is stored
                // now rather than what was shown when the screen opened.
                ClipData clip = ClipData.newPlainText("label", getToken());
                clipboard.setPrimaryClip(clip);
                break;
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
