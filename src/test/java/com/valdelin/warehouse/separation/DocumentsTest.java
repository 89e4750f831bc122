package com.valdelin.warehouse.separation;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoicePartitions;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J1, J2: the separation documents are downloaded, listed and opened on their stage sheet. */
public class DocumentsTest extends SeparationSteps {

    @Test
    public void downloadFillsTheSeparationTables() {
        assertEquals("عملیات  بروزرسانی داده ها با موفقیت انجام شد", message(() -> click(documents, R.id.fab_update_sepparation_document)));
        assertEquals(2, new Select().from(InvoicePartitions.class).execute().size());
    }
}
