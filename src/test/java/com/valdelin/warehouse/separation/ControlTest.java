package com.valdelin.warehouse.separation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.ui.activity.SeparationControlActivity;
import com.valdelin.warehouse.ui.activity.SeparationRoutes;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The control count of document 4001 after its total stage, and closing the control stage. */
public class ControlTest extends SeparationSteps {
    SeparationRoutes routes;

    @Before
    public void openControlRoutes() {
        totalSent();
        stageDone(301, "", 2);
        download();
        routes = stage(0, R.id.cl_partition_control);
    }

    @Test
    public void countedQuantitiesAreSentForControl() {
        item(routes.findViewById(R.id.recycler_view), 0).performClick();
        SeparationControlActivity control = next(routes);
        RecyclerView list = control.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = item(list, 0);
        assertEquals("10010", text(row, R.id.txt_item_product_code));
        enter(row, R.id.btn_item_count, "11");
        assertTrue(toast().contains("بیشتر از تعداد اصلی"));
        enter(row, R.id.btn_item_count, "9");
        assertEquals("1", text(control, R.id.txt_invoice_partition_control_offine_count));
        assertEquals(" تعداد کسری: 1", text(row, R.id.item_txt_kasri));
        assertEquals("عملیات با موفقیت انجام شد", message(() -> click(control, R.id.fab)));
        assertEquals(9, serverRow("products", 3101).get("QuantityDeliveriesControl").getAsInt());
        assertEquals(2, product(3101).getSendTCStatus());
        assertEquals("0", text(control, R.id.txt_invoice_partition_control_offine_count));
    }

    @Test
    public void withoutARouteEverySeparatedProductIsListed() {
        click(routes, R.id.txt_all_product_without_route);
        SeparationControlActivity control = next(routes);
        assertEquals(3, ((RecyclerView) control.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void closingTheControlMarksEveryRowControlled() {
        assertEquals(1, closeStage(routes, R.id.fab_send_invoice_partiotions, "ConfirmTotalPartitionController"));
        waitFor(() -> product(3103).getSendTCStatus() == 2);
        assertEquals(0, new Select().from(InvoicePartitionProduct.class).where("sendTCStatus<>?", 2).execute().size());
    }

    @Test
    public void aControlCountMatchingEveryQuantityCompletesTheStage() {
        for (int id = 3101; id <= 3103; id++) {
            serverRow("products", id).addProperty("QuantityDeliveriesControl", serverRow("products", id).get("Quantity").getAsInt());
        }
        assertEquals(2, closeStage(routes, R.id.fab_send_invoice_partiotions, "ConfirmTotalPartitionController"));
    }
}
