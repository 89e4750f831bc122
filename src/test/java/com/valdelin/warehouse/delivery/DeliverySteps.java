package com.valdelin.warehouse.delivery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.budiyev.android.codescanner.CodeScannerView;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.ui.activity.AddProductActivity;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.SearchViewDialog;
import com.valdelin.warehouse.ui.modal.ProductCompareModal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivery screen opened from MainActivity's delivery card by the warehouse-2 user after a base-data update, and
 * the steps of its jobs. The server's track-and-trace labels: A1001 (product 1001, whose history row is added here
 * with the batch in lower case, as HandleValid looks it up) and A1002 (product 1002, another IRC and package count).
 */
abstract class DeliverySteps extends AppTest {
    static final String ALBORZ = "داروسازی البرز";
    static final String SINA = "پخش سینا";
    static final String A1001 = "a1b2c3d4e5f6a7b8c9d0";
    static final String A1002 = "f0e1d2c3b4a5f6e7d8c9";

    MainActivity main;
    ActivityController<DeliveryActivity> controller;
    DeliveryActivity delivery;

    @Before
    public void openDelivery() {
        JsonObject history = new JsonObject();
        history.addProperty("HistoryWarehouseId", 7010);
        history.addProperty("WarehouseId", 2);
        history.addProperty("ProductId", 1001);
        history.addProperty("IRC", "1228034567890123");
        history.addProperty("GTIN", "06260001234567");
        history.addProperty("BatchNo", "b1001-01");
        history.addProperty("ExpireDate", 14040612);
        server.data.getAsJsonArray("historyWarehouseProducts").add(history);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_user_name, "anbar1");
        type(login, R.id.edt_password, "1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        UserRepository.FillShared(UserRepository.getInstance().getAccount());
        main = next(login);
        message(() -> click(main, R.id.constraint_update));
        click(main, R.id.constraint_delivery);
        controller = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        delivery = controller.get();
    }

    /** Runs the action, waits for the message dialog it leads to and answers its text. */
    static String message(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        settle();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialogModal);
        return text(ShadowDialog.getLatestDialog(), R.id.txt_dialog_content);
    }

    /** Lets the delayed posts of the screens run (requests wait 1.5 s before they go). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        settle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Picks the supplier in the supplier dialog of the delivery screen. */
    void chooseSupplier(String name) {
        click(delivery, R.id.txt_supplier_name);
        SearchViewDialog suppliers = (SearchViewDialog) dialog();
        RecyclerView list = suppliers.findViewById(R.id.recyclver_view_dialog);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if (text(item, R.id.txt_title).equals(name)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no supplier " + name);
    }

    /** The add screen, opened with the "+" button. */
    AddProductActivity add() {
        click(delivery, R.id.fab_add_product);
        return next(delivery);
    }

    /** Picks a product of the supplier's list on the add screen. */
    static void pickProduct(AddProductActivity add, String productName) {
        RecyclerView list = add.findViewById(R.id.recycler_products);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if (text(item, R.id.txt_item_product_name).startsWith(productName)) {
                item.findViewById(R.id.btn_item_count).performClick();
                return;
            }
        }
        throw new AssertionError("no product " + productName);
    }

    /** Enters the item's batch, expiry and quantity and saves it; answers the message shown. */
    static String save(AddProductActivity add, String batch, String expire, String quantity) {
        type(add, R.id.edt_batch, batch);
        type(add, R.id.edt_expire, expire);
        type(add, R.id.edt_quantity, quantity);
        return message(() -> click(add, R.id.btn_save));
    }

    /** Scans a label with the camera of the add screen and confirms the product the compare dialog shows. */
    static void scan(AddProductActivity add, String label) {
        click(add, R.id.img_scanner_icon);
        CodeScannerView camera = dialog().findViewById(R.id.scanner_view);
        assertTrue(camera.decode(new Result(label.toUpperCase(), null, null, BarcodeFormat.DATA_MATRIX)));
        settle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProductCompareModal);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        settle();
    }

    /** Adds an item of the supplier chosen on the delivery screen by hand, and comes back to the document. */
    void addByHand(String productName, String batch, String expire, String quantity) {
        AddProductActivity add = add();
        pickProduct(add, productName);
        assertEquals(add.getString(R.string.success_add_product_delivery), save(add, batch, expire, quantity));
        back();
    }

    /** Back on the document after the add screen: it reloads on resume. */
    void back() {
        controller.pause().resume();
        settle();
    }

    /** The items of the supplier's open document as the repository has them. */
    static List<DeliveryMetaModel> items(String supplierName) {
        List<DeliveryMetaModel> items = ProductDeliveryRepository.getInstance().GetListProductDeliveryNew(supplierName).Items;
        return items != null ? items : new ArrayList<>();
    }

    RecyclerView documentRows() {
        return delivery.findViewById(R.id.recycler_delivery);
    }

    String info() {
        return ((TextView) delivery.findViewById(R.id.txt_delivery_info)).getText().toString();
    }

    /** Sends the open document with this issue number; answers the message shown. */
    String send(String issueNo) {
        click(delivery, R.id.btn_send_delivery);
        Dialog issue = dialog();
        ((TextView) issue.findViewById(R.id.edt_dialog_batch)).setText(issueNo);
        return message(() -> issue.findViewById(R.id.btn_dialog_confirm).performClick());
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

    static Intent started(android.app.Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
