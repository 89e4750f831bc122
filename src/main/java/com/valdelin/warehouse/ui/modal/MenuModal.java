/*
 * Presents a popup menu over a host Activity and routes each card tap to an action. The
 * constructor sets the layout, window animation and transparent background, then initView looks up
 * the views, fills the version label and registers this dialog as the click listener. onClick
 * switches on the tapped view id. The delivery and compare cards open their activity only when
 * GetClassState reports it is not already on top. The update card runs UpdateFromWebService, while
 * the disable and exit cards show an AlertDialogModal whose accept callback clears app data or
 * finishes the task's activities.
 */
package com.valdelin.warehouse.ui.modal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.infra.UpdateFromWebService;
import com.valdelin.warehouse.helper.interfacehelper.StateUpdate;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.activity.SeparationExceptActivity;
import com.valdelin.warehouse.ui.activity.newUi;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.util.Utility;

public class MenuModal extends Dialog implements View.OnClickListener {
    private final static String TAG = "MenuModal";
    /**
     * The host Activity: used to start activities, read package info, get system services and call
     * finishAffinity, so all actions run against it.
     */
    private Activity context;
    private TextView txtVersionName;
    private ImageView imgCloseDialog;
    private CardView cdDelivery, cdQualityControl, cdSeparationExcept, cdReport, cdDisableAccount, cdExit, cdCompare, cdSeparationAll;
    /**
     * Named the same as its class, so inside onClick the name refers to this field; each update
     * tap replaces it with a new instance.
     */
    private UpdateFromWebService UpdateFromWebService;
    private StateUpdate stateUpdate;


    public MenuModal(Activity context) {
        super(context);
        this.context = context;
        setContentView(R.layout.menu_modal);
        // Set on the window attributes before the dialog is shown, so showing and dismissing use
        // the DialogAnimation style.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background means only the views in menu_modal are drawn, with no
        // default dialog backdrop behind them.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view and
     * would find nothing before it is set.
     */
    private void initView() {
        txtVersionName = findViewById(R.id.txt_version_name);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        cdDelivery = findViewById(R.id.cd_delivery);
        cdQualityControl = findViewById(R.id.cd_updateControl);
        cdSeparationExcept = findViewById(R.id.cd_separate_except);
        cdReport = findViewById(R.id.cd_update);
        cdDisableAccount = findViewById(R.id.cd_disable_account);
        cdExit = findViewById(R.id.cd_exit);
        cdCompare = findViewById(R.id.cd_compare);

        // Attaches the rotate animation to the close icon; onClick starts the same animation again
        // when the icon is tapped.
        imgCloseDialog.setAnimation(MainApplication.SetAnimation("Rotate"));
        imgCloseDialog.setOnClickListener(this);

        setLblVersion();

        cdDelivery.setOnClickListener(this);
        cdSeparationExcept.setOnClickListener(this);
        cdReport.setOnClickListener(this);
        cdDisableAccount.setOnClickListener(this);
        cdDelivery.setOnClickListener(this);
        cdExit.setOnClickListener(this);
        cdCompare.setOnClickListener(this);
        cdSeparationExcept.setOnClickListener(this);
    }

    /**
     * Reads versionName of this app's own package (flags 0, no extra data) and writes it into the
     * version label inside the fixed surrounding text.
     */
    public void setLblVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        txtVersionName.setText("ورژن نرم افزار (" + version + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close:
                // Replays the rotation, then delays dismiss by Constants.DelayTimeDialogAnimation
                // so the animation can play before the dialog closes.
                imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, Constants.DelayTimeDialogAnimation);
                break;
            case R.id.cd_delivery:
                // When DeliveryActivity is already the top activity nothing happens and the menu
                // stays open; otherwise it is started and the menu closes.
                if (!GetClassState(DeliveryActivity.class)) {
                    context.startActivity(new Intent(context, DeliveryActivity.class));
                    dismiss();
                }
                break;
            case R.id.cd_separate_except:
                // Unlike the delivery and compare cards, this branch starts newUi without
                // dismissing the menu.
                if (!GetClassState(newUi.class)) {
                    context.startActivity(new Intent(context, newUi.class));
                }
                break;
            case R.id.cd_update:
                try {
                    // Animates the card, builds a fresh updater bound to the activity and calls
                    // Update(true, context). Any exception becomes a toast, and the menu is
                    // dismissed either way.
                    Utility.animOpenCloseDialog(cdReport);
                    UpdateFromWebService = new UpdateFromWebService(context);
                    UpdateFromWebService.Update(true, context);
                } catch (Exception ex) {
                    new CustomToast(context, "خطای نامشخص در بروزرسانی !").show();
                }
                dismiss();
                break;
            case R.id.cd_compare:
                if (!GetClassState(ProductComparesActivity.class)) {
                    context.startActivity(new Intent(context, ProductComparesActivity.class));
                    dismiss();
                }
                break;
            case R.id.cd_disable_account:
                // The confirmation is built on the activity, so it stays up on its own after this
                // menu is dismissed.
                Dialog();
                dismiss();
                break;
            case R.id.cd_exit:
                // Shows the exit confirmation with the text from Constants.exitMessage(); the menu
                // closes right away.
                ErrorResponse(Constants.exitMessage());
                dismiss();
                break;
            case R.id.cd_disable_app1:
                if (!GetClassState(SeparationExceptActivity.class)) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the disable-account confirmation with image and button style index 2. Accept wipes
     * the app's data through clearAppData; cancel only closes the alert.
     */
    private void Dialog() {
        AlertDialogModal AlertDialogModal = new AlertDialogModal(context, true, true);
        AlertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        AlertDialogModal.setButtonConfirmCustom(context.getString(R.string.disableApp), Constants.TypeButtonStyleAlertDialog[2]);
        AlertDialogModal.setTextContent(Constants.DisableApplication());
        AlertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                clearAppData();
            }
        });
        AlertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                AlertDialogModal.dismiss();
            }
        });
        AlertDialogModal.show();
    }

    /**
     * On SDK 19 and above it uses the platform call that clears this app's user data; below that
     * it runs the shell command pm clear with the app's package name. Failures are printed and
     * otherwise ignored.
     */
    private void clearAppData() {
        try {
            String packageName = "";
            if (19 <= Build.VERSION.SDK_INT) {
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData(); // note: it has a return value!
            } else {
                packageName = context.getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            // Until KitKat 4.4, Android didn't have a built-in package manager function to clear app data
            e.printStackTrace();
        }
    }

    /**
     * Confirmation with image and button style index 1 showing strMesage. Accept calls
     * finishAffinity, which finishes the host activity and the activities below it that share its
     * affinity.
     */
    private void ErrorResponse(String strMesage) {
        AlertDialogModal AlertDialogModal = new AlertDialogModal(context, true, true);
        AlertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        AlertDialogModal.setButtonConfirmCustom("خروج", Constants.TypeButtonStyleAlertDialog[1]);
        AlertDialogModal.setTextContent(strMesage);
        AlertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                AlertDialogModal.dismiss();
            }
        });
        AlertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                context.finishAffinity();
            }
        });
        AlertDialogModal.show();
    }

    /**
     * Gets the most recent running task (limit 1) and compares its top activity's class name with
     * the fully qualified name of the given class. Example: with DeliveryActivity on top, both
     * sides are com.valdelin.warehouse.ui.activity.DeliveryActivity and it returns true.
     */
    private boolean GetClassState(Class name) {
        ActivityManager taskList = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = taskList.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().equals(name.getName())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only delegates to the default Dialog back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
