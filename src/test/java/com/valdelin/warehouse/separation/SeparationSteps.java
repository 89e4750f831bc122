package com.valdelin.warehouse.separation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.newUi;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The separation screens as the warehouse-2 user reaches them: logged in, base data updated and the document list
 * opened from the main screen (its data downloaded by download()); and the steps the separation tests share.
 */
abstract class SeparationSteps extends AppTest {
    MainActivity main;
    newUi documents;

    @Before
    public void openDocuments() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, "anbar1");
        type(login, R.id.edt_password, "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        UserRepository.FillShared(UserRepository.getInstance().getAccount());
        main = next(login);
        message(() -> click(main, R.id.constraint_update));
        click(main, R.id.constraint_separate);
        documents = next(main);
    }

    /** The server's row of a separation list ("partitions", "products", "locations", ...) with this Id (invoices: InvoiceId). */
    JsonObject serverRow(String list, int id) {
        for (JsonElement row : server.data.getAsJsonObject("separation").getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(list.equals("invoices") ? "InvoiceId" : "Id").getAsInt() == id) return row.getAsJsonObject();
        }
        throw new AssertionError(list + " " + id);
    }

    /** Marks a stage of a server document done with the given code ("" total, "Controller" control). */
    void stageDone(int partitionId, String stage, int code) {
        serverRow("partitions", partitionId).addProperty("ConfirmTotalPartition" + stage, code);
        serverRow("partitions", partitionId).addProperty("ConfirmDateTotalPartition" + stage, "5/9/2024 1:15:00 PM");
    }

    /** On the server, every product row of document 301 as collected in full and sent (the total stage's sends). */
    void totalSent() {
        for (int id = 3101; id <= 3103; id++) {
            JsonObject product = serverRow("products", id);
            product.addProperty("QuantityDeliveries", product.get("Quantity").getAsInt());
            product.addProperty("SendTStatus", 2);
        }
    }

    /** Opens the document at this position of the list on its stage sheet and taps the stage; answers the screen it opens. */
    <T extends Activity> T stage(int position, int stageId) {
        item(documents.findViewById(R.id.recycler_view), position).performClick();
        settle();
        click(documents, stageId);
        return next(documents);
    }

    /** Downloads the separation data on the document list; the success dialog's button reloads the list. */
    void download() {
        message(() -> click(documents, R.id.fab_update_sepparation_document));
        accept();
        documents = Robolectric.buildActivity(newUi.class).setup().get();
    }

    /** Runs the action, waits for the message dialog (AlertDialogModal) it leads to and answers its text. */
    static String message(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        settle();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialogModal);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_content)).getText().toString();
    }

    /** The text of the toast (CustomToast) shown last. */
    static String toast() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_toast_text));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Presses the confirm button of the latest dialog. */
    static void accept() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        settle();
    }

    /** Lets the delayed posts and animations of the screens run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The given row of a list, laid out. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
