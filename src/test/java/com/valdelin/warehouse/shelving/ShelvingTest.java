package com.valdelin.warehouse.shelving;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.Result;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.dialog.SubmitProductInLocationDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Warehouse shelving: choose a location, list its stock, put goods in, take goods out, copy and clear the location. */
public class ShelvingTest extends ShelvingSteps {

    @Test
    public void aLocationIsChosenByItsNumber() {
        choose("R1F1C1");
    }

    @Test
    public void aLocationIsChosenByItsQrCode() {
        click(shelving, R.id.img_scanner);
        Dialog scan = dialog();
        CodeScannerView camera = scan.findViewById(R.id.scanner_view);
        assertTrue(camera.decode(new Result("{\"Lid\":2,\"Lno\":\"R1F1C2\"}", null, null, null)));
        settle();
        assertEquals("R1F1C2", locationNo());
        assertFalse(scan.isShowing());
        listStock();
        assertEquals(0, stockList().getAdapter().getItemCount());
    }

    @Test
    public void theStockOfTheLocationIsListedAndSearched() {
        choose("R1F1C1");
        listStock();
        RecyclerView list = stockList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("قرص استامینوفن ۵۰۰", text(list, 0, R.id.txt_item_product_name));
        assertEquals("30", text(list, 0, R.id.btn_item_count));
        ((SearchView) shelving.findViewById(R.id.txt_header_result)).setQuery("10020", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("انسولین قلمی", text(list, 0, R.id.txt_item_product_name));
    }

    @Test
    public void goodsArePutInFromTheSupplierSearch() {
        choose("R1F1C2");
        SubmitProductInLocationDialog submit = putInFromSearch("10010 - قرص استامینوفن ۵۰۰");
        click(submit, R.id.txt_bach_no);
        pick("بچ کالا: B1001-02 , تاریخ انقضا: 140501");
        ((EditText) submit.findViewById(R.id.edt_bottom_sheet_product_count)).setText("12");
        click(submit, R.id.btn_dialog_confirm);
        String answer = message(AppTest::accept);
        assertEquals("ورود 1 ردیف کالا در لوکیشن با موفقیت ثبت شد", answer);
        assertEquals(12, stock(2, 1001, "B1001-02"));
        waitFor(() -> stockList().getAdapter() != null && stockList().getAdapter().getItemCount() == 1);
    }

    @Test
    public void goodsArePutInFromAListedRow() {
        choose("R1F1C1");
        listStock();
        putIn(0, "5");
        message(AppTest::accept);
        assertEquals(35, stock(1, 1001, "B1001-01"));
        waitFor(() -> stockList().getAdapter().getItemCount() == 2 && text(stockList(), 0, R.id.btn_item_count).equals("35"));
    }

    @Test
    public void goodsAreTakenOut() {
        choose("R1F1C1");
        listStock();
        assertEquals("خروج 1 ردیف کالا در لوکیشن با موفقیت ثبت شد", export(1, "8"));
        assertEquals(0, stock(1, 1002, "INS-7731"));
        waitFor(() -> stockList().getAdapter().getItemCount() == 1);
    }

    @Test
    public void theLocationNumberIsCopiedAndTheLocationCleared() {
        choose("R1F1C1");
        click(shelving, R.id.cl_location_no);
        ClipboardManager clipboard = (ClipboardManager) shelving.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("R1F1C1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(shelving, R.id.img_delete_scan_inquiry);
        settle();
        assertEquals("", locationNo());
        // The cleared location is gone for the next steps too: the list is asked for no location.
        assertEquals("لوکیشن مورد نظر در این مرکز وجود ندارد", message(() -> click(shelving, R.id.txt_list_product_for_wsh)));
    }
}
