package com.valdelin.warehouse.separation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.ui.activity.SeparationRoutes;
import com.valdelin.warehouse.ui.activity.SeparationTotalActivity;
import com.valdelin.warehouse.ui.dialog.SelectProductForExportWSHInPartitionDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Total separation per shelf location of document 4001, and closing that stage; picking stock for a location. */
public class TotalTest extends SeparationSteps {
    SeparationRoutes routes;

    @Before
    public void openRoutes() {
        download();
        routes = stage(0, R.id.cl_partition_total);
    }

    SeparationTotalActivity total;

    /** Opens the first route's total screen; answers the location rows of its not yet separated product. */
    RecyclerView locations() {
        item(routes.findViewById(R.id.recycler_view), 0).performClick();
        total = next(routes);
        ViewPager pager = total.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        settle();
        View unseparated = total.getSupportFragmentManager().getFragments().get(1).getView();
        View product = item(unseparated.findViewById(R.id.recycler_view), 0);
        assertEquals("10010", text(product, R.id.item_txt_product_code));
        return product.findViewById(R.id.recyclerview_nested);
    }

    @Test
    public void aScannedProductOpensTheScreenOnItsRowsWhileNoneIsSeparated() {
        item(routes.findViewById(R.id.recycler_view), 0).performClick();
        total = Robolectric.buildActivity(SeparationTotalActivity.class, shadowOf(routes).getNextStartedActivity().putExtra("ProductId", 1001)).setup().get();
        settle();
        View unseparated = total.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("10010", text(item(unseparated.findViewById(R.id.recycler_view), 0), R.id.item_txt_product_code));
    }

    @Test
    public void theScreenComesBackAfterARestart() {
        item(routes.findViewById(R.id.recycler_view), 0).performClick();
        ActivityController<SeparationTotalActivity> controller = Robolectric.buildActivity(SeparationTotalActivity.class, shadowOf(routes).getNextStartedActivity()).setup();
        controller.recreate();
        settle();
        View unseparated = controller.get().getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("10010", text(item(unseparated.findViewById(R.id.recycler_view), 0), R.id.item_txt_product_code));
    }

    @Test
    public void theRoutesListTheirProductsAndTheCoolAndUnroutedGroups() {
        RecyclerView list = routes.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("مسیر قفسه های البرز", text(item(list, 0), R.id.txt_item_route_name));
        assertEquals("کالا های یخچالی", text(item(list, 1), R.id.txt_item_route_name));
        assertEquals("کالا های بدون دسته بندی", text(item(list, 2), R.id.txt_item_route_name));
        for (int i = 0; i < 3; i++) {
            assertEquals("1", text(item(list, i), R.id.txt_item_product_count));
            assertEquals("1", text(item(list, i), R.id.txt_remain_un_separate));
        }
    }

    @Test
    public void collectedQuantitiesAreSentPerLocation() {
        RecyclerView locations = locations();
        assertEquals(2, locations.getAdapter().getItemCount());
        enter(item(locations, 0), R.id.item_txt_enter_quantity, "6");
        assertEquals("1", text(total, R.id.txt_invoice_partition_produt_offine_count));
        enter(item(locations, 1), R.id.item_txt_enter_quantity, "5");
        assertTrue(toast().contains("بیشتر از تعداد اصلی"));
        assertEquals("عملیات با موفقیت انجام شد", message(() -> click(total, R.id.fab_send_invoice_partiotion_products)));
        assertEquals(6, serverRow("locations", 5101).get("CollectedQuantity").getAsInt());
        assertEquals(6, serverRow("products", 3101).get("QuantityDeliveries").getAsInt());
        assertEquals(2, location(5101).getSendTStatus());
        assertEquals("0", text(total, R.id.txt_invoice_partition_produt_offine_count));
    }

    @Test
    public void closingTheStageWithShortLocationsIsAContradiction() {
        message(() -> click(routes, R.id.fab_send_invoice_partiotions));
        accept();
        waitFor(() -> document(301) != null && document(301).getSeparationConfirmTotalPartition() != 0);
        InvoicePartitions document = document(301);
        assertEquals(1, document.getSeparationConfirmTotalPartition());
        assertEquals(11, document.getSeparationConfirmUserIdTotalPartition());
        assertFalse(document.getSeparationConfirmDateTotalPartition().isEmpty());
        assertEquals(0, new Select().from(InvoicePartitionProduct.class).where("sendTStatus<>?", 2).execute().size());
    }

    @Test
    public void closingTheStageWithEveryQuantityCollectedCompletesIt() {
        totalSent();
        assertEquals(2, closeStage(routes, R.id.fab_send_invoice_partiotions, "ConfirmTotalPartition"));
    }

    @Test
    public void aLocationRowShowsTheShelvesHoldingItsBatch() {
        View location = item(locations(), 0);
        location.findViewById(R.id.item_txt_location_no).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectProductForExportWSHInPartitionDialog);
        Dialog dialog = dialog();
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycler_view_locations)).getAdapter().getItemCount());
        assertEquals("37", text(dialog.findViewById(R.id.txt_all_quantity_location)));
        assertEquals("10", text(dialog.findViewById(R.id.txt_partition_quantity)));

        // Confirming with nothing picked is answered by the dialog's first check.
        click(dialog, R.id.btn_dialog_confirm);
        assertTrue(toast().startsWith("تفکیک این کالا بدون خروج کالا"));
        // A valid pick closes the dialog and becomes the row's collected quantity.
        RecyclerView shelves = dialog.findViewById(R.id.recycler_view_locations);
        ((EditText) item(shelves, 0).findViewById(R.id.edt_product_quntity)).setText("4");
        click(dialog, R.id.btn_dialog_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(4, location(5101).getCollectedQuantity());
        assertEquals("4", text(location.findViewById(R.id.item_txt_enter_quantity)));
        assertEquals("1", text(total, R.id.txt_invoice_partition_produt_offine_count));
    }
}
