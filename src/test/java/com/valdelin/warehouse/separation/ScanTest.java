package com.valdelin.warehouse.separation;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.Result;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.ScanActivity;
import com.valdelin.warehouse.ui.activity.SeparateProducts;
import com.valdelin.warehouse.ui.activity.SeparationRouteExceptActivity;
import com.valdelin.warehouse.ui.dialog.ChooseInvoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a product or an invoice label during the part stage jumps to that invoice's separation. */
public class ScanTest extends SeparationSteps {
    ScanActivity scan;

    @Before
    public void openScanner() {
        SeparationRouteExceptActivity routes = partRoutes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(routes, R.id.img_invoice_scan);
        scan = next(routes);
    }

    boolean decode(String text) {
        return ((CodeScannerView) scan.findViewById(R.id.scanner_view)).decode(new Result(text, null, null, null));
    }

    @Test
    public void aProductLabelOffersTheInvoicesHoldingIt() {
        assertTrue(decode("{\"productId\":1001}"));
        Dialog choose = dialog();
        assertTrue(choose instanceof ChooseInvoiceDialog);
        RecyclerView invoices = choose.findViewById(R.id.recyclerview);
        assertEquals(2, invoices.getAdapter().getItemCount());
        item(invoices, 1).performClick();
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(SeparateProducts.class.getName(), started.getComponent().getClassName());
        assertEquals(7102, started.getIntExtra("InvoicePartitionsDetailId", 0));
    }

    @Test
    public void anInvoiceLabelOpensItsSeparation() {
        assertTrue(decode("{\"invoiceId\":9002,\"invoicePartitionId\":301}"));
        settle();
        SeparateProducts products = next(scan);
        assertEquals("تفکیک جز فاکتور شماره (11002)", text(products, R.id.txt_title_invoive_no));
        assertEquals("داروخانه مهر", text(products, R.id.item_txt_drugstore_name2));
    }
}
