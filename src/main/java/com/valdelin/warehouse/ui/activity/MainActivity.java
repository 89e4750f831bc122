/*
 * Main dashboard of the warehouse app: onCreate binds the tiles and bottom-bar icons, fills the
 * header from the single Account row, prompts for a base-data update, shows the last update time
 * and stores a login flag in preferences. Every click goes through onClick, which dispatches on
 * view id to other activities, the web-service update or confirmation dialogs built with
 * AlertDialogModal. The last-update label comes from the newest Config row of type Deliveries and
 * is refreshed by FillData from onCreate, onResume, the update tile and the isUpdate callback.
 * Back press and the exit tile both lead to an exit confirmation instead of closing directly.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.infra.UpdateFromWebService;
import com.valdelin.warehouse.db.model.Account;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.helper.interfacehelper.StateUpdate;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener, StateUpdate receiver and NumberPicker listener, so each
 * of these callbacks lands in a method below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, StateUpdate, NumberPicker.OnValueChangeListener {
    private static final String TAG = "MainActivity";
    private SharedPreferences preferences;
    private ConstraintLayout cdDisableApp, clDelivery, clQualityControl,
            clSeparationExcept, clTotalSeparation, clFullUpdate, cdControlIrc, cdSeparate, clWarehouseShelving;
    private ImageView imgInfo, imgBottomBarMain, imgBottomSetting, imgBottomReport, imgMenuModal;
    private UpdateFromWebService updateFromWebService;
    private TextView txtShowUpdateTime, txtMasterHeader,
            txtWarehouseUserFullName, txtWarehouseName;
    private StateUpdate stateUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // initView must come first because it assigns txtShowUpdateTime and preferences, which
        // FillData and SaveStateLogin dereference.
        initView();
        // CheckUpdate runs before FillData, so on a first launch it finds no Config row and
        // prompts; FillData then creates that row.
        CheckUpdate();
        FillData(this);
        SaveStateLogin("OK");

    }

    private void initView() {
        stateUpdate = this;
        // Some fields look up the same id (constraint_disable_app, constraint_update,
        // img_bottom_bar_main_icon), so they hold the same view; onClick tells views apart only by
        // id, not by field.
        cdDisableApp = (ConstraintLayout) findViewById(R.id.constraint_disable_app);
        clDelivery = (ConstraintLayout) findViewById(R.id.constraint_delivery);
        clQualityControl = (ConstraintLayout) findViewById(R.id.constraint_update);
        clSeparationExcept = (ConstraintLayout) findViewById(R.id.constraint_disable_app);
        clTotalSeparation = (ConstraintLayout) findViewById(R.id.constraint_exit);
        clFullUpdate = (ConstraintLayout) findViewById(R.id.constraint_update);
        cdControlIrc = (ConstraintLayout) findViewById(R.id.constraint_control_irc);
        cdSeparate = (ConstraintLayout) findViewById(R.id.constraint_separate);
        clWarehouseShelving = (ConstraintLayout) findViewById(R.id.constraint_wsh);


        imgBottomBarMain = (ImageView) findViewById(R.id.img_bottom_bar_main_icon);
        imgBottomSetting = (ImageView) findViewById(R.id.img_setting);
        imgBottomReport = (ImageView) findViewById(R.id.img_report);
        txtShowUpdateTime = (TextView) findViewById(R.id.txt_show_update_time);
        imgMenuModal = (ImageView) findViewById(R.id.img_bottom_bar_main_icon);
        txtMasterHeader = (TextView) findViewById(R.id.txt_main_title);
        txtWarehouseName = (TextView) findViewById(R.id.txt_warehouse_name);
        txtWarehouseUserFullName = (TextView) findViewById(R.id.txt_warehouse_user_name);
        imgInfo = (ImageView) findViewById(R.id.img_info);

        imgBottomSetting.setOnClickListener(this);
        imgBottomReport.setOnClickListener(this);
        imgBottomBarMain.setOnClickListener(this);
        imgMenuModal.setOnClickListener(this);

        clFullUpdate.setOnClickListener(this);
        clQualityControl.setOnClickListener(this);
        clDelivery.setOnClickListener(this);
        cdSeparate.setOnClickListener(this);
        cdDisableApp.setOnClickListener(this);

        clSeparationExcept.setOnClickListener(this);
        clTotalSeparation.setOnClickListener(this);
        cdControlIrc.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        clWarehouseShelving.setOnClickListener(this);
        preferences = getSharedPreferences("PREF", MODE_PRIVATE);

        txtMasterHeader.setText(getString(R.string.masterHeader));
        // executeSingle gives the first Account row or null; with none, the name and warehouse
        // texts keep their layout values.
        Account account = new Select().from(Account.class).executeSingle();

        if (account != null) {
            txtWarehouseUserFullName.setText(account.getFirstName() + " " + account.getLastName());
            txtWarehouseName.setText(account.getWarehouseName());
        }

    }

    /**
     * Stores the state under isLogin in the private PREF file; commit writes synchronously, so the
     * flag is persisted before onCreate returns.
     */
    private void SaveStateLogin(String state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isLogin", state);
        editor.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so inflated text views pick up its configured fonts;
        // attachBaseContext runs before onCreate, hence before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Restarts this activity with its own launch intent; the NO_ANIMATION flag and
     * overridePendingTransition(0, 0) around finish suppress exit and enter transitions, so the
     * reload looks instant.
     */
    public void fastReloadView() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The menu icon gets an animated bitmap swap before MenuModal opens.
            case R.id.img_bottom_bar_main_icon:
                Bitmap bitmap = Utility.getBitmapFromVectorDrawable(MainActivity.this, R.drawable.ic_baseline_menu_24);
                Utility.ImageViewAnimatedChange(this, imgBottomBarMain, bitmap);
                MenuModal mm = new MenuModal(MainActivity.this);
                mm.show();
                break;

            case R.id.img_setting:
                startActivity(new Intent(this, UpdateActivity.class));
                break;

            case R.id.img_report:
                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.constraint_wsh:
                startActivity(new Intent(this, WarehouseShelvingActivity.class));
                break;

            case R.id.constraint_update: {
                // The activity is passed as both context and second argument; FillData right after
                // reads the Config row as it stands at that moment, and isUpdate refreshes again
                // whenever it receives a non-null Config.
                updateFromWebService = new UpdateFromWebService(this);
                updateFromWebService.Update(true, this);
                FillData(this);
                break;
            }
            case R.id.constraint_delivery: {
                startActivity(new Intent(this, DeliveryActivity.class));
                break;
            }
            case R.id.constraint_control_irc: {
                startActivity(new Intent(this, ProductComparesActivity.class));
                break;
            }

            case R.id.constraint_separate:
                startActivity(new Intent(this, newUi.class));
                break;

            case R.id.constraint_disable_app:
                Dialog();
                break;

            case R.id.constraint_exit:
                ErrorResponse(Constants.exitMessage());
                break;

            case R.id.img_info:
                InfoResponse(Constants.InfoApplication());
                break;

        }
    }

    /**
     * Confirmation before wiping the app: accepting calls clearAppData, cancelling only dismisses;
     * modal must stay effectively final because the anonymous listeners capture it.
     */
    private void Dialog() {
        AlertDialogModal modal = new AlertDialogModal(this
                , true, true);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom(getString(R.string.disableApp), Constants.TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(Constants.DisableApplication());
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                clearAppData();
            }
        });

        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();

    }

    private void clearAppData() {
        try {
            // On API 19 and later clearApplicationUserData erases all app data, including the
            // preferences and database used here, and the system kills the app; older versions run
            // pm clear for this package instead. Any exception is only printed, leaving data and
            // app untouched.
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {
                String packageName = getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Information dialog with only an accept action, which just dismisses it.
     */
    private void InfoResponse(String text) {
        AlertDialogModal modal = new AlertDialogModal(this, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[0]);
        modal.setTextContent(text);
        modal.setButtonConfirmCustom("اوکی !", Constants.TypeButtonStyleAlertDialog[1]);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it shows the same exit
        // dialog as the exit tile.
        Log.e(TAG, "onBackPressed");
        ErrorResponse(Constants.exitMessage());
    }

    /**
     * Accepting calls finishAffinity, which finishes this activity and those below it in the task
     * with the same affinity; cancelling only dismisses.
     */
    private void ErrorResponse(String text) {
        AlertDialogModal modal = new AlertDialogModal(this, true, true);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        modal.setButtonConfirmCustom("خروج", Constants.TypeButtonStyleAlertDialog[1]);
        modal.setTextContent(text);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                finishAffinity();
            }
        });
        modal.show();

    }

    /**
     * One modal serves both prompts. With no Deliveries row, isLessThan0 stays true and only the
     * second prompt shows. With a row but no lastFullUpdate, t is 1, so the first block fills and
     * shows the modal, then the second block rewrites its text, image and button and shows it
     * again. With a date, t is today's DtoN value minus that of the last update; only when t > 0,
     * e.g. 3, does the first prompt show that count. Listeners are attached after show; any
     * exception ends the check with a log entry.
     */
    private void CheckUpdate() {
        try {
            Config config = new Select().from(Config.class).where("updateType=?", "Deliveries").orderBy("id desc")
                    .executeSingle();
            // Stays true when there is no config row or no full update yet
            boolean isLessThan0 = true;
            AlertDialogModal modal = new AlertDialogModal(this, true, false);

            if (config != null) {
                String toDay = Utility.getIranianDate();
                int t = 0;
                if (config.getLastFullUpdate() == null) {
                    t = 1;
                    isLessThan0 = true;
                } else {
                    t = Utility.DtoN(toDay) - Utility.DtoN(config.getLastFullUpdate());
                    isLessThan0 = false;
                }

                if (t > 0) {
                    modal.setTextContent(String.format("آخرین بروزرسانی اطلاعات پایه مربوط به ' %s '" +
                            " روز قبل می باشد. آیا مایلید بروزرسانی نمایید؟", t));
                    modal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
                    modal.setButtonConfirmCustom(getResources().getString(R.string.doUpdate), Constants.TypeButtonStyleAlertDialog[1]);
                    modal.setCancelable(false);
                    modal.show();
                }
            }

            if (isLessThan0) {
                modal.setTextContent("اطلاعات پایه بروزرسانی نشده است. آیا مایلید بروزرسانی نمایید؟");
                modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
                modal.setButtonConfirmCustom(getResources().getString(R.string.doUpdate), Constants.TypeButtonStyleAlertDialog[2]);
                modal.setCancelable(false);
                modal.show();
            }

            modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
                @Override
                public void cancel() {
                }
            });

            modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                @Override
                public void accept() {
                    // Each accepted prompt builds a new UpdateFromWebService and starts a full
                    // update before dismissing.
                    updateFromWebService = new UpdateFromWebService(MainActivity.this);
                    updateFromWebService.Update(true, MainActivity.this);
                    modal.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "CheckUpdate: " + e.getMessage());
        }
    }

    public void FillData(Context context) {
        Config config = new Select().from(Config.class)
                .where("updateType=?", "Deliveries").orderBy("id desc ")
                .executeSingle();

        if (config != null) {
            // Html.fromHtml renders the font and bold tags, so the day name and date appear bold
            // in #2e9699 after the InfoUpdate label; without a full update, plain fallback text
            // follows the label instead.
            Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.InfoUpdate) + (
                    config.getLastFullUpdate() != null ?
                            " <font color=#2e9699> <b> " + Utility.getDayName(config.getFullMiladyDate()) + " " + config.getLastFullUpdate() + " </b></font>" :
                            "هنوز بروزرسانی انجام نشده ! ")
            );
            txtShowUpdateTime.setText(spanned);
            Log.e(TAG, "FillData txtShowUpdateTime: " + txtShowUpdateTime.getText().toString());
        } else {
            // No row yet: a Deliveries Config is saved so later calls and CheckUpdate find one,
            // and the label shows with no date.
            Config config1 = new Config("Deliveries");
            config1.save();
            txtShowUpdateTime.setText("تاریخ آخرین بروزرسانی : ");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so FillData runs twice on a first start; here it
        // refreshes the label after returning from other screens.
        FillData(this);
    }

    @Override
    public void isUpdate(Config config) {
        // A null Config leaves the label as it was.
        if (config != null) {
            FillData(this);
        }
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        // Only logs the old and new picker values.
        Log.e(TAG, "onValueChange: i=" + i + "i1=" + i1);
    }
}
