package com.valdelin.warehouse.compare;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.SearchListItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.fragment.FragmentCompareList;
import com.valdelin.warehouse.ui.fragment.FragmentCompareResult;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;

import static org.robolectric.Shadows.shadowOf;

/** The compare screen opened from MainActivity by the warehouse-2 user after a base-data update, and its steps. */
abstract class CompareSteps extends AppTest {
    /** Labels of the track-and-trace table: product 1001 as the system has it, product 1002 with another IRC. */
    static final String SAME_LABEL = "a1b2c3d4e5f6a7b8c9d0";
    static final String OTHER_IRC_LABEL = "f0e1d2c3b4a5f6e7d8c9";
    MainActivity main;
    ProductComparesActivity compares;

    @Before
    public void openCompares() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, "anbar1");
        type(login, R.id.edt_password, "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        UserRepository.FillShared(UserRepository.getInstance().getAccount());
        main = next(login);
        shown(() -> click(main, R.id.constraint_update));
        click(main, R.id.constraint_control_irc);
        compares = next(main);
        settle();
        waitFor(() -> fragment() instanceof FragmentCompareList);
    }

    /** Lets the delayed posts and animations of the screens run (requests wait 1-1.5 s before they go). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    Fragment fragment() {
        return compares.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    RecyclerView list() {
        settle();
        return fragment().getView().findViewById(R.id.comapre_recyclerview);
    }

    /** The result fragment once the label (typed as a hardware scanner types it) has been looked up. */
    View scan(String label) {
        type(compares, R.id.edt_scanner, label);
        settle();
        waitFor(() -> fragment() instanceof FragmentCompareResult && fragment().getView() != null);
        settle();
        return fragment().getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the action and waits until a message dialog (AlertDialogModal) has shown; answers the text of the first new one. */
    static String shown(Runnable action) {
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
                return ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString();
            }
        }
        return null;
    }

    /** Confirms the result shown and answers the server's message. */
    String confirm(View result) {
        return shown(() -> result.findViewById(R.id.btn_dialog_confirm).performClick());
    }

    JsonObject lastCompare() {
        JsonArray compares = server.data.getAsJsonArray("compares");
        return compares.get(compares.size() - 1).getAsJsonObject();
    }

    /** Picks the item with this title in the search dialog (SearchableDialog) shown last. */
    static void pick(String title) {
        settle();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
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
}
