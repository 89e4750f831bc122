package com.valdelin.warehouse.shelving;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.SearchListItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.WarehouseShelvingActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;

import static org.robolectric.Shadows.shadowOf;

/** The shelving screen opened from MainActivity by the warehouse-2 user after a base-data update, and its steps. */
abstract class ShelvingSteps extends AppTest {
    MainActivity main;
    WarehouseShelvingActivity shelving;

    @Before
    public void openShelving() {
        // A batch whose expiry has the six digits the shelving dialog takes (the base data's batches carry eight).
        JsonObject batch = new JsonObject();
        batch.addProperty("ProductId", 1001);
        batch.addProperty("BatchNo", "B1001-03");
        batch.addProperty("ExpireDate", 140508);
        server.data.getAsJsonArray("productBatches").add(batch);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, "anbar1");
        type(login, R.id.edt_password, "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        UserRepository.FillShared(UserRepository.getInstance().getAccount());
        main = next(login);
        message(() -> click(main, R.id.constraint_update));
        click(main, R.id.constraint_wsh);
        shelving = next(main);
    }

    /** Runs the action, waits for the message dialog (AlertDialogModal) it leads to and answers the text of the first new one. */
    static String message(Runnable action) {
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

    /** Lets the delayed posts and animations of the screens run (requests wait 1.5 s before they go). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    void chooseByNumber(String locationNo) {
        type(shelving, R.id.edt_scanner, locationNo);
        click(shelving, R.id.img_inquiry_location_no);
        settle();
    }

    /** Chooses a location of the warehouse by its number, as the user types it. */
    void choose(String locationNo) {
        chooseByNumber(locationNo);
        waitFor(() -> locationNo().equals(locationNo));
    }

    String locationNo() {
        return ((TextView) shelving.findViewById(R.id.txt_location_no)).getText().toString();
    }

    RecyclerView stockList() {
        return shelving.findViewById(R.id.recycler_view_warehouse_shelving);
    }

    void listStock() {
        RecyclerView.Adapter<?> before = stockList().getAdapter();
        click(shelving, R.id.txt_list_product_for_wsh);
        waitFor(() -> stockList().getAdapter() != before);
        settle();
    }

    /** The text of a view of a row of a list. */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int row) {
        settle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Picks the item with this title in the search dialog (SearchableDialog) shown last. */
    static void pick(String title) {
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

    /** The server's stock of a product batch in a location, 0 when it has none. */
    int stock(int locationId, int productId, String batchNo) {
        for (JsonElement element : server.data.getAsJsonArray("shelvingStock")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("LocationId").getAsInt() == locationId && row.get("ProductId").getAsInt() == productId
                    && row.get("BatchNo").getAsString().equals(batchNo)) {
                return row.get("Quantity").getAsInt();
            }
        }
        return 0;
    }
}
