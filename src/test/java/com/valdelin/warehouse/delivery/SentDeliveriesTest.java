package com.valdelin.warehouse.delivery;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.ui.activity.DeliveryActivity;
import com.valdelin.warehouse.ui.activity.HistoryDeliveryActivity;
import com.valdelin.warehouse.ui.activity.ListDeliveriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The documents sent earlier (fetched from the server, reopened, deleted there) and the local history. */
public class SentDeliveriesTest extends DeliverySteps {
    String deliveriesId;

    @Before
    public void sendADocument() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        deliveriesId = items(ALBORZ).get(0).getDeliveriesId();
        send("H-7");
    }

    /** The chooser of the document's group (AlertDialogChooserDeliveries). */
    static Dialog chooser(ListDeliveriesActivity list) {
        group(list).findViewById(R.id.img_more).performClick();
        return dialog();
    }

    @Test
    public void fetchesTheSentDocumentsFromTheServer() {
        ListDeliveriesActivity list = list();
        assertEquals("0", text(group(list), R.id.txtDeliveriesNo));
        fetch(list);
        View group = group(list);
        assertEquals(ALBORZ, text(group, R.id.txtSupplierName));
        assertEquals("H-7", text(group, R.id.txtIssueSupplierNo));
        assertEquals("غیر مستقیم", text(group, R.id.txt_direct_type_name));
        assertEquals(deliveriesId, ProductDeliveryRepository.getInstance().GetAllDeliveriesFilter().Items.get(0).deliveriesUid);
    }

    @Test
    public void theSearchSkipsTheEmptyFieldsOfAnOpenDocument() {
        chooseSupplier(SINA);
        addByHand("Baby's Oil", "BO-2209", "14060301", "4");
        ListDeliveriesActivity list = list();
        ((SearchView) list.findViewById(R.id.search_header_result)).setQuery("h-7", false);
        assertEquals(ALBORZ, text(group(list), R.id.txtSupplierName));
    }

    @Test
    public void reopensASentDocumentForEditing() {
        ListDeliveriesActivity list = list();
        click(chooser(list), R.id.btn_dialog_cancel);
        assertTrue(list.isFinishing());
        assertEquals(ALBORZ, started(list).getStringExtra("SupplierName"));
        DeliveryActivity reopened = next(list);
        assertEquals(1, items(ALBORZ).size());
        assertEquals("3", text(row(reopened.findViewById(R.id.recycler_delivery), 0), R.id.txt_item_count));
        assertEquals(deliveriesId, items(ALBORZ).get(0).getDeliveriesId());
    }

    @Test
    public void deletesASentDocumentOnTheServer() {
        ListDeliveriesActivity list = list();
        Dialog chooser = chooser(list);
        assertEquals("سند تحویلی با موفقیت حذف شد", message(() -> click(chooser, R.id.btn_dialog_confirm)));
        assertEquals(0, server.data.getAsJsonArray("deliveries").size());
        assertEquals(0, ProductDeliveryRepository.getInstance().GetAllDeliveriesFilter().Items.size());
        assertEquals(DeliveryActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void theHistoryComesBackAfterARestart() {
        click(delivery, R.id.btn_history_delivery);
        ActivityController<HistoryDeliveryActivity> history = Robolectric.buildActivity(HistoryDeliveryActivity.class, started(delivery)).setup();
        history.recreate();
        settle();
        RecyclerView rows = history.get().findViewById(R.id.fragment_recyclerView);
        assertEquals("انسولین قلمی", text(row(rows, 0), R.id.item_txt_product_name));
    }

    @Test
    public void listsTheLocalHistoryByState() {
        chooseSupplier(SINA);
        addByHand("Baby's Oil", "BO-2209", "14060301", "4");
        click(delivery, R.id.btn_history_delivery);
        HistoryDeliveryActivity history = next(delivery);
        RecyclerView rows = history.findViewById(R.id.fragment_recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("انسولین قلمی", text(row(rows, 0), R.id.item_txt_product_name));
        click(history, R.id.cl_un_complete_delivery);
        settle();
        RecyclerView open = history.findViewById(R.id.fragment_recyclerView);
        assertEquals(1, open.getAdapter().getItemCount());
        assertEquals("4", text(row(open, 0), R.id.txt_count));
        row(open, 0).performClick();
        assertEquals(SINA, started(history).getStringExtra("SupplierName"));
    }

    @Test
    public void sendsADocumentOfTheHistoryAsAReport() {
        // a second document of two items: the oil item's own id (3) is not its document's id (2)
        chooseSupplier(SINA);
        addByHand("Baby's Oil", "BO-2208", "14050101", "4");
        addByHand("Baby's Oil", "BO-2209", "14060301", "1");
        String sinaDocument = items(SINA).get(0).getDeliveriesId();
        send("H-8");
        click(delivery, R.id.btn_history_delivery);
        HistoryDeliveryActivity history = next(delivery);
        RecyclerView rows = history.findViewById(R.id.fragment_recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            if (text(row(rows, i), R.id.txt_batch).equals("BO-2209")) {
                row(rows, i).performLongClick();
            }
        }
        String result = message(AppTest::accept);
        assertEquals("گزارش سند تحویلی با موفقیت دریافت شد", result);
        JsonObject report = server.data.getAsJsonArray("deliveryReports").get(0).getAsJsonObject();
        assertEquals(sinaDocument, report.getAsJsonObject("ProductDelivery").get("DeliveriesId").getAsString());
        assertEquals(2, report.getAsJsonArray("DeliveryItems").size());
        assertEquals(2, report.getAsJsonObject("VersionModel").get("WarehouseId").getAsInt());
    }
}
