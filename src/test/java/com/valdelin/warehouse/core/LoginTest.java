package com.valdelin.warehouse.core;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.Account;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The first login of a tablet asks the server. */
public class LoginTest extends AppTest {

    @Test
    public void firstLoginAsksServerSavesAccountAndOpensMain() {
        LoginActivity login = form("anbar1", "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        Account account = new Select().from(Account.class).executeSingle();
        assertEquals(11, account.getUserId());
        assertEquals("انبار شعبه تهران", account.getWarehouseName());
        assertEquals(server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("SessionId").getAsString(), account.getSessionId());
        assertFalse(account.getPassword().contains("1234"));
        assertNotNull(new Select().from(Config.class).where("updateType=?", "Deliveries").executeSingle());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedByServer() {
        LoginActivity login = form("anbar1", "9999");

        assertEquals("نام کاربری یا رمز عبور اشتباه است", message(() -> click(login, R.id.btn_login)));
        assertNull(new Select().from(Account.class).executeSingle());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unreachableServerSavesNoAccount() {
        server.stop();
        LoginActivity login = form("anbar1", "1234");

        assertEquals("خطا در دریافت اطلاعات از سرور", message(() -> click(login, R.id.btn_login)));
        assertNull(new Select().from(Account.class).executeSingle());
        assertFalse(login.isFinishing());
    }
}
