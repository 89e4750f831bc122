package com.valdelin.warehouse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.ui.activity.SplashScreen;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Security;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): launches the launcher activity under Robolectric, the app's host here, and prints
 * the texts of the screen it reaches. The server address is a setting (-Dserver=http://127.0.0.1:PORT), written
 * through the app's own server setting before anything calls out; -Duser and -Dpassword log in on the login screen.
 * Excluded from the test run; started by name: mvn -q test -Dtest=StartApp -Dserver=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        AppTest.answersOnTheMainThread();
        ServerIpRepository.getInstance().AddServerIpCustom(System.getProperty("server", "http://127.0.0.1:8080"));
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppTest.idle();
        screen = AppTest.next(screen);
        String user = System.getProperty("user");
        if (user != null) {
            AppTest.type(screen, R.id.edt_user_name, user);
            AppTest.type(screen, R.id.edt_password, System.getProperty("password", ""));
            AppTest.click(screen, R.id.btn_login);
            Activity login = screen;
            AppTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() instanceof AlertDialogModal);
            if (shadowOf(login).peekNextStartedActivity() != null) {
                screen = AppTest.next(login);
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
