package com.valdelin.warehouse.separation;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.db.model.InvoiceExceptRouteMeta;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.db.model.Users;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.ui.activity.newUi;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The separation documents are downloaded, listed and opened on their stage sheet. */
public class DocumentsTest extends SeparationSteps {

    static int count(Class<? extends Model> table) {
        return new Select().from(table).execute().size();
    }

    @Test
    public void downloadFillsTheTablesOfTheUsersWarehouse() {
        assertEquals("عملیات بروزرسانی داده ها با موفقیت انجام شد", message(() -> click(documents, R.id.fab_update_sepparation_document)));
        assertEquals(2, count(InvoicePartitions.class));
        assertEquals(3, count(InvoicePartitionProduct.class));
        assertEquals(4, count(InvoicePartitionProductLocations.class));
        assertEquals(4, count(InvoicePartitionInvoiceProduct.class));
        assertEquals(2, count(InvoicePartitionDetail.class));
        assertEquals(1, count(WarehouseSupplierRoute.class));
        assertEquals(2, count(Users.class));
        assertEquals(2, count(InvoiceProductMeta.class));
        assertEquals(2, count(InvoiceExceptRouteMeta.class));
        Config config = new Select().from(Config.class).where("updateType=?", "Partition").executeSingle();
        assertNotNull(config.getLastFullUpdate());
        accept();
        documents = Robolectric.buildActivity(newUi.class).setup().get();
        assertEquals(2, ((RecyclerView) documents.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(text(documents, R.id.textView1).contains(config.getLastFullUpdate()));
    }

    @Test
    public void failedDownloadKeepsTheTables() {
        server.stop();
        assertEquals("خطا در بروزرسانی فایل", message(() -> click(documents, R.id.fab_update_sepparation_document)));
        assertEquals(0, count(InvoicePartitions.class));
    }

    @Test
    public void aDownloadWithARowThatCannotBeStoredKeepsTheTables() {
        download();
        serverRow("invoices", 9002).add("DetailId", new JsonArray());
        click(documents, R.id.fab_update_sepparation_document);
        settle();
        waitFor(AppTest::answered);
        assertEquals(2, count(InvoicePartitions.class));
        assertEquals(2, count(InvoicePartitionDetail.class));
    }

    @Test
    public void theSheetShowsTheStagesOfTheTappedDocument() {
        download();
        sheet(1);
        assertEquals("سند تفکیک شماره(4002)", text(documents, R.id.sheet_txt_sd_title));
        assertEquals("علی رضایی", text(documents, R.id.sheet_txt_st_user_full_name));
        assertTrue(text(documents, R.id.sheet_txt_st_date).startsWith("1403/2/"));
        assertEquals("", text(documents, R.id.sheet_txt_stc_date));
    }

    @Test
    public void thePartStageWaitsForTheTotalAndTheControl() {
        download();
        sheet(0);
        click(documents, R.id.cl_partition_except);
        assertTrue(toast().contains("تفکیک کل را انجام ندادید"));
        sheet(1);
        click(documents, R.id.cl_partition_total);
        assertEquals("تفکیک کل قبلا انجام شده !", toast());
        click(documents, R.id.cl_partition_except);
        assertTrue(toast().contains("کنترل تفکیک کل سند را انجام ندادید"));
        assertNull(shadowOf(documents).getNextStartedActivity());
    }
}
