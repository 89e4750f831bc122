package com.valdelin.warehouse.separation;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.UpdatePartition;
import com.valdelin.warehouse.ui.activity.SeparationRoutes;
import com.valdelin.warehouse.ui.dialog.UpdatePartitionDialog;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The per-document sync dialog of document 4001 and its four refreshes. */
public class SyncTest extends SeparationSteps {
    SeparationRoutes routes;

    @Before
    public void openRoutes() {
        download();
        routes = stage(0, R.id.cl_partition_total);
    }

    /** Taps a row of the sync dialog opened on the routes screen; answers the message it leads to. */
    String refresh(int row) {
        click(routes, R.id.img_update_inventory);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof UpdatePartitionDialog);
        RecyclerView rows = dialog.findViewById(R.id.recyclerview);
        assertEquals(4, rows.getAdapter().getItemCount());
        String answer = message(() -> item(rows, row).performClick());
        assertFalse(dialog.isShowing());
        return answer;
    }

    static UpdatePartition log(int type) {
        return new Select().from(UpdatePartition.class).where("updateInvoicePartitionId=?", 301).where("updateType=?", type).executeSingle();
    }

    @Test
    public void totalAndControlRowsAreReplacedByTheServers() {
        serverRow("locations", 5101).addProperty("CollectedQuantity", 6);
        serverRow("locations", 5101).addProperty("SendTStatus", 2);
        serverRow("products", 3101).addProperty("QuantityDeliveries", 6);
        assertEquals("تفکیک کل ، کنترل سند مورد نظر با موفقیت بروزرسانی شد.", refresh(0));
        InvoicePartitionProductLocations location = location(5101);
        assertEquals(6, location.getCollectedQuantity());
        assertEquals(2, location.getSendTStatus());
        assertEquals(6, product(3101).getQuantityDeliveries());
        assertEquals(Constants.Success, log(0).getUpdateStatus());
        assertNotNull(log(0).getUpdateDate());
    }

    @Test
    public void invoiceLinesTakeTheServersDeliveries() {
        serverRow("invoiceProducts", 6101).addProperty("QuantityDeliveries", 6);
        serverRow("invoiceProducts", 6101).addProperty("CreatorUserId", 12);
        assertEquals("بروزرسانی فاکتوری های سند تفکیک با موفقیت انجام شد", refresh(1));
        InvoicePartitionInvoiceProduct line = line(6101);
        assertEquals(6, line.getQuantityDeliveries());
        assertEquals(2, line.getSendExceptStatus());
        assertEquals(Constants.Success, log(1).getUpdateStatus());
    }

    @Test
    public void anInvoiceLineTheTabletLacksFailsTheRefresh() {
        JsonObject extra = new JsonObject();
        extra.addProperty("Id", 6105);
        extra.addProperty("InvoiceId", 9002);
        extra.addProperty("InvoicePartitionsProductId", 3102);
        extra.addProperty("Quantity", 1);
        server.data.getAsJsonObject("separation").getAsJsonArray("invoiceProducts").add(extra);
        assertTrue(refresh(1).contains("بروزرسانی نشد"));
        assertEquals(Constants.Failed, log(1).getUpdateStatus());
    }

    @Test
    public void inventoryIsTheShelfStockOfEachBatch() {
        server.data.getAsJsonObject("separation").getAsJsonArray("stock").get(0).getAsJsonObject().addProperty("Quantity", 30);
        assertEquals("موجودی با موفقیت بروزرسانی شد.", refresh(2));
        assertEquals(42, product(3101).getInventory());
        InvoicePartitionInvoiceProduct line = line(6103);
        assertEquals(42, line.getInventory());
        assertEquals(Constants.Success, log(2).getUpdateStatus());
    }

    @Test
    public void theDocumentTakesTheServersStageCodesAndTheScreenCloses() {
        stageDone(301, "", 2);
        assertEquals("عملیات با موفقیت انجام شد", refresh(3));
        InvoicePartitions document = document(301);
        assertEquals(2, document.getSeparationConfirmTotalPartition());
        assertTrue(routes.isFinishing());
    }
}
