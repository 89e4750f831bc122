package com.valdelin.warehouse.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.activity.SettingActivity;
import com.valdelin.warehouse.ui.activity.SplashScreen;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.DialogInfoNotification;
import com.valdelin.warehouse.ui.dialog.DialogServerIp;
import com.valdelin.warehouse.ui.dialog.DialogTokenHelper;
import com.valdelin.warehouse.ui.dialog.EncryptServerIpDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;

import com.activeandroid.query.Select;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launchReachesLoginScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void storedAccountLogsInOfflineAndWrongPasswordIsRefused() {
        storeAccount();
        Activity refused = login("ali", "999");
        assertTrue(refused instanceof LoginActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialogModal);
        assertEquals(1, new Select().from(Report.class).execute().size());

        Activity main = login("ali", "123");
        assertTrue(main instanceof MainActivity);
        assertEquals("Ali Rezaei", text(main, R.id.txt_warehouse_user_name));
        assertEquals("OK", main.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("isLogin", null));
    }

    @Test
    public void otherUserIsToldTheTabletBelongsToTheStoredOne() {
        storeAccount();
        assertTrue(login("reza", "123") instanceof LoginActivity);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txt_dialog_content).contains("Ali Rezaei"));
    }

    @Test
    public void choosingAStoredServerMakesItActive() {
        ServerIpRepository.getInstance().AddServerIpCustom("http://127.0.0.1:1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_server);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogServerIp);
        RecyclerView list = dialog.findViewById(R.id.recyclerview_ip);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dialog_check_box).performClick();
        idle();
        assertEquals(serverAddress(), ServerIpRepository.getInstance().GetBaseActiveServe());
    }

    @Test
    public void encryptedAddressIsAddedAndBadOneRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_server);
        click(ShadowDialog.getLatestDialog(), R.id.txt_add_server_custom);
        Dialog encrypt = ShadowDialog.getLatestDialog();
        assertTrue(encrypt instanceof EncryptServerIpDialog);
        EditText address = encrypt.findViewById(R.id.edt_encrypt_adress);

        address.setText("not an address");
        click(encrypt, R.id.btn_dialog_confirm);
        assertEquals(serverAddress(), ServerIpRepository.getInstance().GetBaseActiveServe());

        click(login, R.id.txt_server);
        click(ShadowDialog.getLatestDialog(), R.id.txt_add_server_custom);
        encrypt = ShadowDialog.getLatestDialog();
        ((EditText) encrypt.findViewById(R.id.edt_encrypt_adress)).setText(encrypt("http://127.0.0.1:9"));
        click(encrypt, R.id.btn_dialog_confirm);
        idle();
        assertEquals("http://127.0.0.1:9", ServerIpRepository.getInstance().GetBaseActiveServe());
        assertEquals(2, new Select().from(ServerIp.class).execute().size());
    }

    /** An address encrypted as the server-address keys are made (3DES, key from the app's placeholder salt). */
    private static String encrypt(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(("TabletServerAddress" + "SALT_PLACEHOLDER").getBytes("utf-8"));
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return new String(Base64.encodeBase64(cipher.doFinal(text.getBytes("utf-8"))));
    }

    @Test
    public void disableAppWipesDataAndExitFinishes() {
        MainActivity main = loginStored();
        click(main, R.id.constraint_disable_app);
        accept();
        ActivityManager manager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());

        click(main, R.id.constraint_exit);
        assertFalse(main.isFinishing());
        accept();
        assertTrue(main.isFinishing());
    }

    @Test
    public void infoDialogShowsTheUser() {
        MainActivity main = loginStored();
        click(main, R.id.img_info);
        String text = text(ShadowDialog.getLatestDialog(), R.id.txt_dialog_content);
        assertTrue(text, text.contains("Ali Rezaei") && text.contains("ali"));
    }

    @Test
    public void settingsScreenOpensItsDialogs() {
        MainActivity main = loginStored();
        click(main, R.id.img_report);
        SettingActivity settings = next(main);
        assertEquals("ali", text(settings, R.id.txt_user_name));
        click(settings, R.id.txt_get_token);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTokenHelper);
        click(settings, R.id.img_notificaiton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogInfoNotification);
        click(settings, R.id.txt_clear_database);
        accept();
        assertTrue(shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    @Test
    public void menuOpensAScreenUnlessItIsOnTop() {
        MainActivity main = loginStored();
        onTop(main);
        click(main, R.id.img_bottom_bar_main_icon);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MenuModal);
        click(menu, R.id.cd_delivery);
        assertEquals(DeliveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());

        ProductComparesActivity compares = Robolectric.buildActivity(ProductComparesActivity.class).setup().get();
        onTop(compares);
        click(main, R.id.img_bottom_bar_main_icon);
        menu = ShadowDialog.getLatestDialog();
        click(menu, R.id.cd_compare);
        assertTrue(menu.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
