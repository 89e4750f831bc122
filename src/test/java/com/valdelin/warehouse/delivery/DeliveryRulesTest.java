package com.valdelin.warehouse.delivery;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.ui.activity.AddProductActivity;
import com.valdelin.warehouse.ui.activity.ListDeliveriesActivity;
import com.valdelin.warehouse.ui.activity.ScanActivity;
import com.valdelin.warehouse.ui.activity.SeparationTotalActivity;
import com.valdelin.warehouse.ui.modal.ProductCompareModal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the delivery jobs rest on: AddDelivery's refusals, the supplier lock, valid/quarantine marking; and the scan screen. */
public class DeliveryRulesTest extends DeliverySteps {

    static Deliveries header(int supplierId) {
        Deliveries deliveries = new Deliveries();
        deliveries.setSupplierId(supplierId);
        deliveries.setDate(new Date().toString());
        deliveries.setDirectTransfer(1482);
        return deliveries;
    }

    static DeliveryItems item(int productId, String irc, int quantity) {
        DeliveryItems item = new DeliveryItems();
        item.setUserProductId(productId);
        item.setBatchNo("X-1");
        item.setExpireDate("14050101");
        item.setIrc(irc);
        item.setGtin(irc);
        item.setQuantity(quantity);
        return item;
    }

    /** Sends the open document; answers the drawable that marks it in the list of sent documents fetched from the server. */
    private int sentMark(String issueNo) {
        send(issueNo);
        ListDeliveriesActivity list = list();
        fetch(list);
        return shadowOf(group(list).findViewById(R.id.txtSupplierName).getBackground()).getCreatedFromResId();
    }

    @Test
    public void addDeliveryRefusesWhatCannotBeReceived() {
        ProductDeliveryRepository repository = ProductDeliveryRepository.getInstance();
        assertFalse(repository.AddDelivery(delivery, header(501), item(1001, "", 0)));
        assertEquals("مقدار کالای وارد شده صفر می باشد ! خطا در ثبت محصول : ", text(dialog(), R.id.txt_toast_text));
        assertFalse(repository.AddDelivery(delivery, header(501), item(1001, "1228034567890123", 2)));
        assertEquals("ساختار وارد شده درست نمی باشد لطفا یک بار صفحه را باز و بسته کنید.", text(dialog(), R.id.txt_toast_text));
        assertFalse(repository.AddDelivery(delivery, header(502), item(1004, "", 2)));
        assertEquals(delivery.getString(R.string.errorDisableProduct), text(dialog(), R.id.txt_dialog_content));
        assertFalse(repository.AddDelivery(delivery, null, item(1001, "", 2)));
        assertEquals(delivery.getString(R.string.no_product_delivery), text(dialog(), R.id.txt_dialog_content));
        assertTrue(items(ALBORZ).isEmpty());
        assertTrue(repository.AddDelivery(delivery, header(501), item(1001, "", 2)));
        assertEquals(1, items(ALBORZ).size());
    }

    @Test
    public void aLabelOfNoLocalProductIsNotConfirmedWithoutAChosenProduct() {
        JsonObject label = server.data.getAsJsonArray("ttac").get(0).getAsJsonObject().deepCopy();
        label.addProperty("UID", "b2c3d4e5f6a7b8c9d0e1");
        label.addProperty("IRC", "1228000000000001");
        label.addProperty("GTIN", "06260000000001");
        server.data.getAsJsonArray("ttac").add(label);
        chooseSupplier(ALBORZ);
        ProductCompareModal compare = compare(add(), "b2c3d4e5f6a7b8c9d0e1");
        assertEquals("لطفا یک محصول را در قسمت انتخاب محصول انتخاب کنید.", message(() -> click(compare, R.id.btn_dialog_confirm)));
    }

    @Test
    public void onlyTheSupplierOfTheOpenDocumentMayAdd() {
        chooseSupplier(ALBORZ);
        addByHand("انسولین قلمی", "INS-7731", "14031220", "3");
        chooseSupplier(SINA);
        String refused = message(() -> click(delivery, R.id.fab_add_product));
        assertEquals(android.text.Html.fromHtml(Constants.LockSupplier(ALBORZ)).toString(), refused);
        assertNull(started(delivery));
        chooseSupplier(ALBORZ);
        click(delivery, R.id.fab_add_product);
        assertEquals(AddProductActivity.class.getName(), started(delivery).getComponent().getClassName());
    }

    @Test
    public void marksMatchingScannedItemsValidAndTheRestQuarantined() {
        chooseSupplier(ALBORZ);
        AddProductActivity add = add();
        scan(add, A1001);
        save(add, "B1001-01", "14040612", "40");
        scan(add, A1002);
        save(add, "INS-7731", "14031220", "5");
        pickProduct(add, "قرص استامینوفن");
        save(add, "B1001-02", "14050115", "2");
        back();
        List<DeliveryMetaModel> items = items(ALBORZ);
        assertEquals(1, items.get(0).getDeliveryItemValid());
        assertEquals(0, items.get(1).getDeliveryItemValid());
        assertEquals(0, items.get(2).getDeliveryItemValid());
        int black = delivery.getResources().getColor(R.color.black), red = delivery.getResources().getColor(R.color.red);
        assertEquals(black, ((TextView) row(documentRows(), 0).findViewById(R.id.txt_item_kala)).getCurrentTextColor());
        assertEquals(red, ((TextView) row(documentRows(), 1).findViewById(R.id.txt_item_kala)).getCurrentTextColor());

        assertEquals(R.drawable.shape_view_item_red_right, sentMark("H-9"));
        assertFalse(server.data.getAsJsonArray("deliveries").get(0).getAsJsonObject().getAsJsonObject("ProductDelivery").get("DeliveryValid").getAsBoolean());
    }

    @Test
    public void aDocumentOfValidItemsComesBackValid() {
        chooseSupplier(ALBORZ);
        AddProductActivity add = add();
        scan(add, A1001);
        save(add, "B1001-01", "14040612", "40");
        back();
        assertEquals(R.drawable.shape_view_item_green_right, sentMark("H-10"));
    }

    @Test
    public void scanScreenOpensTheScannedProductsSeparation() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        WarehouseSupplierRoute route = new WarehouseSupplierRoute();
        route.setSupplierIdList("501,502");
        route.setWarehouseSupplierRouteId(Constants.IdCoolProduct);
        ArrayList<WarehouseSupplierRoute> routes = new ArrayList<>();
        routes.add(route);
        Intent intent = new Intent(context, ScanActivity.class)
                .putExtra(Constants.ProductScanType, 1).putExtra(Constants.ProductScanShowType, 2)
                .putExtra(Constants.InvoicePartitionId, 5).putExtra(Constants.InvoicePartitionNo, 9)
                .putExtra(Constants.WarehouseSupplierRoute, routes);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        CodeScannerView camera = scan.findViewById(R.id.scanner_view);
        assertTrue(camera.decode(new Result("{\"productId\":1001}", null, null, BarcodeFormat.QR_CODE)));
        Intent separation = started(scan);
        assertEquals(SeparationTotalActivity.class.getName(), separation.getComponent().getClassName());
        assertEquals(1001, separation.getIntExtra("ProductId", 0));
        assertEquals(3, separation.getIntExtra("ProductCoolPlace", 0));
        assertEquals("501,502 ", separation.getStringExtra("SupplierListKey"));
        camera.performClick();
        assertTrue(camera.decode(new Result("no json", null, null, BarcodeFormat.QR_CODE)));
        assertEquals("خطا در بارگزاری اسکن : فرمت اسکن قابل مفهوم نیست ! ", ShadowToast.getTextOfLatestToast());
    }
}
