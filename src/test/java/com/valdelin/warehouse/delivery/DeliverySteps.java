package com.valdelin.warehouse.delivery;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.budiyev.android.codescanner.CodeScannerView;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.ui.activity.AddProductActivity;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.activity.ListDeliveriesActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.dialog.SearchViewDialog;
import com.valdelin.warehouse.ui.modal.ProductCompareModal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

    ActivityController<DeliveryActivity> controller;
    DeliveryActivity delivery;

    @Before
    public void openDelivery() {
        MainActivity main = loginAndUpdate();
        click(main, R.id.constraint_delivery);
        controller = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        delivery = controller.get();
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
        click(compare(add, label), R.id.btn_dialog_confirm);
        accept();
    }

    /** Scans a label with the camera of the add screen; answers the compare dialog it opens. */
    static ProductCompareModal compare(AddProductActivity add, String label) {
        click(add, R.id.img_scanner_icon);
        CodeScannerView camera = dialog().findViewById(R.id.scanner_view);
        assertTrue(camera.decode(new Result(label.toUpperCase(), null, null, BarcodeFormat.DATA_MATRIX)));
        settle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProductCompareModal);
        return (ProductCompareModal) ShadowDialog.getLatestDialog();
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
        return text(delivery, R.id.txt_delivery_info);
    }

    /** Sends the open document with this issue number; answers the message shown. */
    String send(String issueNo) {
        click(delivery, R.id.btn_send_delivery);
        Dialog issue = dialog();
        ((TextView) issue.findViewById(R.id.edt_dialog_batch)).setText(issueNo);
        return message(() -> click(issue, R.id.btn_dialog_confirm));
    }

    /** The list of the documents sent, opened from the delivery screen. */
    ListDeliveriesActivity list() {
        click(delivery, R.id.btn_list_deliveries);
        return next(delivery);
    }

    /** The group of the one document of the list of sent documents. */
    static View group(ListDeliveriesActivity list) {
        settle();
        ExpandableListView groups = list.findViewById(R.id.listView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        return adapter.getGroupView(0, false, null, groups);
    }

    /** Fetches the sent documents from the server into the list, where the document sent gets its number 1001. */
    static void fetch(ListDeliveriesActivity list) {
        click(list, R.id.fab_get_list_deliveries);
        settle();
        waitFor(() -> text(group(list), R.id.txtDeliveriesNo).equals("1001"));
    }

    static Intent started(android.app.Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
