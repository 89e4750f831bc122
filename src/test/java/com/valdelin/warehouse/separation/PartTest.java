package com.valdelin.warehouse.separation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.ui.activity.SeparateProducts;
import com.valdelin.warehouse.ui.activity.SeparationExceptActivity;
import com.valdelin.warehouse.ui.activity.SeparationRouteExceptActivity;
import com.valdelin.warehouse.ui.dialog.BasketNoInvoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Separating document 4001 per invoice into baskets after its total and control stages, and closing that stage. */
public class PartTest extends SeparationSteps {
    SeparationRouteExceptActivity routes;

    @Before
    public void openPartRoutes() {
        routes = partRoutes();
    }

    @Test
    public void theLinesOfAnInvoiceAreSentWithItsBasket() {
        assertEquals("2", text(routes, R.id.txt_header_invoice_count));
        assertEquals("3", text(routes, R.id.txt_header_product_count));
        // Both invoices are on one route, which counts once and holds the products of both.
        assertEquals("1", text(routes, R.id.txt_header_route_count));
        View route = item(routes.findViewById(R.id.recyclerview), 0);
        assertEquals("2", text(route, R.id.txt_item_invoice_count));
        assertEquals("3", text(route, R.id.txt_item_product_count));
        route.performClick();
        SeparationExceptActivity invoices = next(routes);
        RecyclerView list = invoices.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 0).performClick();
        SeparateProducts products = next(invoices);
        settle();
        View unseparated = products.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView lines = unseparated.findViewById(R.id.recycler_view);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("10020", text(item(lines, 0), R.id.txt_item_product_code));
        enter(item(lines, 0), R.id.btn_item_count, "4");
        enter(item(lines, 1), R.id.btn_item_count, "3");
        assertEquals("2", text(products, R.id.txt_invoice_partition_invoice_produt_offine_count));
        click(products, R.id.fab);
        Dialog basket = dialog();
        assertEquals(BasketNoInvoiceDialog.class, basket.getClass());
        ((EditText) basket.findViewById(R.id.edt_basket_no)).setText("B-12");
        assertEquals("عملیات با موفقیت انجام شد", message(() -> click(basket, R.id.btn_dialog_confirm)));
        assertEquals(3, serverRow("invoiceProducts", 6101).get("QuantityDeliveries").getAsInt());
        assertEquals(4, serverRow("invoiceProducts", 6102).get("QuantityDeliveries").getAsInt());
        assertEquals("B-12", serverRow("invoices", 9001).get("BasketNo").getAsString());
        assertEquals(2, line(6101).getSendExceptStatus());
        assertEquals("B-12", ((InvoicePartitionDetail) new Select().from(InvoicePartitionDetail.class).where("invoiceId=?", 9001).executeSingle()).getBasketNo());
        assertEquals("0", text(products, R.id.txt_invoice_partition_invoice_produt_offine_count));
    }

    @Test
    public void anInvoicesScreenComesBackAfterARestart() {
        item(routes.findViewById(R.id.recyclerview), 0).performClick();
        SeparationExceptActivity invoices = next(routes);
        item(invoices.findViewById(R.id.recyclerview), 0).performClick();
        ActivityController<SeparateProducts> products = Robolectric.buildActivity(SeparateProducts.class, shadowOf(invoices).getNextStartedActivity()).setup();
        products.recreate();
        settle();
        View unseparated = products.get().getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("10020", text(item(unseparated.findViewById(R.id.recycler_view), 0), R.id.txt_item_product_code));
    }

    @Test
    public void closingThePartStageSettlesTheUnsentLines() {
        assertEquals(1, closeStage(routes, R.id.fab_send_invoice_partiotions_except2, "ConfirmPart"));
        waitFor(() -> line(6104).getSendExceptStatus() == 2);
        assertEquals(0, line(6104).getQuantityDeliveries());
    }
}
