package com.valdelin.warehouse.delivery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.ui.activity.AddProductActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The open delivery document of a supplier: show, add (by hand and by scan), edit, delete, send, type, delete all. */
public class DeliveryDocumentTest extends DeliverySteps {

    @Test
    public void showsTheChosenSuppliersEmptyDocument() {
        assertEquals(delivery.getString(R.string.chooseSupplier), text(delivery, R.id.txt_supplier_name));
        chooseSupplier(ALBORZ);
        assertEquals(ALBORZ, text(delivery, R.id.txt_supplier_name));
        assertTrue(info().contains(ALBORZ));
        assertEquals(0, documentRows().getAdapter().getItemCount());
    }

    @Test
    public void addsAnItemByHand() {
        chooseSupplier(ALBORZ);
        AddProductActivity add = add();
        pickProduct(add, "انسولین قلمی");
        assertEquals("انسولین قلمی", text(add, R.id.txt_product_name));
        assertEquals(add.getString(R.string.success_add_product_delivery), save(add, "INS-7731", "۱۴۰۳۱۲۲۰", "3"));
        back();
        List<DeliveryMetaModel> items = items(ALBORZ);
        assertEquals(1, items.size());
        assertEquals(1002, items.get(0).getProductId());
        assertEquals("14031220", items.get(0).getExpireDate());
        assertEquals("3", text(row(documentRows(), 0), R.id.txt_item_count));
        assertTrue(info().contains("1"));
    }

    @Test
    public void addsAScannedItemWithItsTrackAndTraceData() {
        chooseSupplier(ALBORZ);
        AddProductActivity add = add();
        scan(add, A1001);
        assertEquals("قرص استامینوفن ۵۰۰", text(add, R.id.txt_product_name));
        assertEquals("B1001-01", text(add, R.id.edt_batch));
        type(add, R.id.edt_quantity, "40");
        assertEquals(add.getString(R.string.success_add_product_delivery), message(() -> click(add, R.id.btn_save)));
        DeliveryMetaModel item = items(ALBORZ).get(0);
        assertEquals(1001, item.getProductId());
        assertEquals("1228034567890123", item.getIRC());
        assertTrue(item.getDataTitac().contains("\"PackageCount\":\"20\""));
    }

    @Test
    public void editsAnItemsQuantity() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        row(documentRows(), 0).findViewById(R.id.view_list_repo_action_update).performClick();
        Intent intent = started(delivery);
        assertTrue(intent.getBooleanExtra("keyEdit", false));
        assertEquals(501, intent.getIntExtra("getSupplierId", 0));
        AddProductActivity edit = next(delivery);
        assertEquals("3", text(edit, R.id.edt_quantity));
        assertFalse(edit.findViewById(R.id.edt_batch).isEnabled());
        type(edit, R.id.edt_quantity, "5");
        assertEquals(edit.getString(R.string.success_update_product_delivery), message(() -> click(edit, R.id.btn_save)));
        back();
        assertEquals(1, items(ALBORZ).size());
        assertEquals("5", text(row(documentRows(), 0), R.id.txt_item_count));
    }

    @Test
    public void anEditFindsTheOpenDocumentsRowOfABatchReceivedBefore() {
        chooseSupplier(SINA);
        addByHand("Baby's Oil", "BO-5000", "14060301", "10");
        send("H-9");
        addByHand("Baby's Oil", "BO-5000", "14060301", "4");
        row(documentRows(), 0).findViewById(R.id.view_list_repo_action_update).performClick();
        AddProductActivity edit = next(delivery);
        type(edit, R.id.edt_quantity, "6");
        assertEquals(edit.getString(R.string.success_update_product_delivery), message(() -> click(edit, R.id.btn_save)));
        assertEquals(1, items(SINA).size());
        assertEquals(6, items(SINA).get(0).getQuantity());
    }

    @Test
    public void deletesAnItem() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        addByHand("قرص استامینوفن", "B1001-02", "14050115", "2");
        row(documentRows(), 0).findViewById(R.id.view_list_repo_action_delete).performClick();
        String result = message(AppTest::accept);
        assertEquals("کالای تحویلی با موفقیت حذف شد. ", result);
        accept();
        assertEquals(1, documentRows().getAdapter().getItemCount());
        assertEquals(1001, items(ALBORZ).get(0).getProductId());
    }

    @Test
    public void sendsTheDocumentToTheServer() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        String deliveriesId = items(ALBORZ).get(0).getDeliveriesId();
        assertEquals("سند تحویلی شماره 1001 با موفقیت ثبت شد", send("H-7"));
        JsonObject stored = server.data.getAsJsonArray("deliveries").get(0).getAsJsonObject();
        assertEquals(deliveriesId, stored.getAsJsonObject("ProductDelivery").get("DeliveriesId").getAsString());
        assertEquals("H-7", stored.getAsJsonObject("ProductDelivery").get("IssueSupplierNo").getAsString());
        assertEquals(1482, stored.getAsJsonObject("ProductDelivery").get("DirectTransfer").getAsInt());
        assertEquals(2, stored.get("WarehouseId").getAsInt());
        assertEquals(1002, stored.getAsJsonArray("ProductDeliveryItems").get(0).getAsJsonObject().get("UserProductId").getAsInt());
        assertTrue(items(ALBORZ).isEmpty());
        assertEquals(0, documentRows().getAdapter().getItemCount());
    }

    @Test
    public void setsTheDirectTransferTypeAndItsCentre() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        click(delivery, R.id.btn_direct_transfer);
        AlertDialog types = (AlertDialog) dialog();
        types.getListView().performItemClick(null, 1, 1);
        Dialog centre = dialog();
        centre.findViewById(R.id.txt_chosse_date).performClick();
        pick("102 - انبار شعبه تهران");
        assertEquals("انبار شعبه تهران", text(centre, R.id.txt_chosse_date));
        assertEquals("نوع سند مورد نظر شما با موفقیت ویرایش شد.", message(() -> click(centre, R.id.btn_dialog_confirm)));
        assertEquals("مستقیم", text(delivery, R.id.btn_direct_transfer));
        assertEquals("2", ProductDeliveryRepository.getInstance().GetDeliveryInfo(501).Item.getToWarehouseId());
    }

    @Test
    public void deletesTheWholeDocument() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        click(delivery, R.id.btn_delete_delivery);
        String result = message(AppTest::accept);
        assertEquals(android.text.Html.fromHtml(Constants.DeleteDelivery(ALBORZ)).toString(), result);
        assertTrue(items(ALBORZ).isEmpty());
        assertNull(ProductDeliveryRepository.getInstance().GetDeliveryInfo(501).Item);
    }
}
