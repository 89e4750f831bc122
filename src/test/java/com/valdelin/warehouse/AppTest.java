package com.valdelin.warehouse;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.SearchListItem;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.db.model.Account;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.WarehouseServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh replacement server on a free port for each test, the app pointed at it through its
 * own server setting, and the host set up as a device is (Android's crypto provider takes StringCryptor's 16-byte
 * DESede key; the JVM's does not).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WarehouseServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
        }
        answersOnTheMainThread();
        // The session values are static and the sandbox outlives a test: unset them, as a fresh process has them.
        UserInformations.SetValues(0, null, 0, 0, 0, null, null, null);
        context = RuntimeEnvironment.getApplication();
        server = WarehouseServer.start(0);
        ServerIpRepository.getInstance().AddServerIpCustom(serverAddress());
    }

    /** As on a device, Retrofit hands its answers to the main thread (it looks for the Dalvik VM to do so). */
    public static void answersOnTheMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, retrofit2.Retrofit.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
    }

    @After
    public void stopServer() {
        // An answer still on its way would reach the next test's main looper: the app's calls show a
        // ProgressBarDialog until their answer, so the server stops once none is showing.
        waitFor(AppTest::answered);
        server.stop();
    }

    /** No call of the app is waiting for its answer: none shows its ProgressBarDialog. */
    public static boolean answered() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressBarDialog && d.isShowing());
    }

    protected String serverAddress() {
        return "http://127.0.0.1:" + server.port();
    }

    /** Idles the main looper until the condition holds (Retrofit answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs what the main looper has due, the delayed posts included. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the delayed posts and animations of the screens run (requests wait 1-1.5 s before they go). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The dialog shown last, once the delayed posts have run. */
    public static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the dialog shown last. */
    public static void accept() {
        click(dialog(), R.id.btn_dialog_confirm);
        settle();
    }

    /** Runs the action, waits for the message dialog (AlertDialogModal) it leads to and answers the text of the first new one. */
    public static String message(Runnable action) {
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        settle();
        waitFor(() -> message(before) != null);
        return message(before);
    }

    private static String message(int from) {
        for (int i = from; i < ShadowDialog.getShownDialogs().size(); i++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof AlertDialogModal) {
                return text(dialog, R.id.txt_dialog_content);
            }
        }
        return null;
    }

    /** Picks the item with this title in the search dialog (SearchableDialog) shown last. */
    public static void pick(String title) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(dialog().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof ListView) {
                ListView items = (ListView) view;
                for (int i = 0; i < items.getCount(); i++) {
                    if (((SearchListItem) items.getItemAtPosition(i)).getTitle().equals(title)) {
                        items.performItemClick(null, i, i);
                        return;
                    }
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The given row of a list, scrolled to and bound. */
    public static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        settle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view not clickable", view.performClick());
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertTrue("view not clickable", view.performClick());
    }

    /** As on a device, the running task has this activity on top (Robolectric's task list is empty). */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The tablet's user as the first (online) login stores it: user "ali", password "123". */
    public static Account storeAccount() {
        Account account = new Account();
        account.setUserId(7);
        account.setUserName("ali");
        account.setPassword(UserRepository.HashPassword("123", "c2FsdC1vZi1hbGk="));
        account.setFirstName("Ali");
        account.setLastName("Rezaei");
        account.setWarehouseId(1);
        account.setWarehouseName("Central");
        account.setSessionId("session-7");
        account.save();
        return account;
    }

    /** The login screen with its form filled in. */
    public static LoginActivity form(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, userName);
        type(login, R.id.edt_password, password);
        return login;
    }

    /** Logs in on the login screen and returns the screen it opens (or the login screen when none opens). */
    public static Activity login(String user, String password) {
        LoginActivity login = form(user, password);
        click(login, R.id.btn_login);
        idle();
        return shadowOf(login).peekNextStartedActivity() == null ? login : next(login);
    }

    /** The stored account logged in offline: the main screen. */
    public static MainActivity loginStored() {
        storeAccount();
        return (MainActivity) login("ali", "123");
    }

    /** The first login of the tablet, asked of the server, by the warehouse-2 user anbar1: the main screen. */
    public static MainActivity loginOnline() {
        LoginActivity login = form("anbar1", "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return next(login);
    }

    /** The warehouse-2 user logged in online and the base data updated from the main screen: the main screen. */
    public static MainActivity loginAndUpdate() {
        MainActivity main = loginOnline();
        message(() -> click(main, R.id.constraint_update));
        return main;
    }
}
