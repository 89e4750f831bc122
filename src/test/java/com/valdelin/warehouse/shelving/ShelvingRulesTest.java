package com.valdelin.warehouse.shelving;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.ProductBatchNo;
import com.valdelin.warehouse.ui.dialog.SubmitProductInLocationDialog;

import com.valdelin.warehouse.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.WarehouseServer;

import static org.junit.Assert.assertEquals;

/** The rules the shelving jobs rest on: no export above the stock, the batch/expiry/count checks, known locations only. */
public class ShelvingRulesTest extends ShelvingSteps {
    private static final String WRONG_INPUT = "لطفا فیلد های تعداد ،بچ و تاریخ انقضا را به صورت درست وارد کنید !";
    private static final String NOT_FOUND = "مکانی در این مرکز  یافت نشد !";

    @Test
    public void aSubmitAnsweredWithAPlainResultIsShownAsDone() {
        server.route("WarehouseShelving/SubmitProductInLocation", body -> WarehouseServer.result(true, "ثبت شد", 1));
        choose("R1F1C1");
        listStock();
        putIn(0, "5");
        assertEquals("ثبت شد", message(AppTest::accept));
    }

    @Test
    public void noExportAboveTheStock() {
        choose("R1F1C1");
        listStock();
        // A count too long for a number is refused like any wrong count.
        Dialog tooLong = exportDialog(1, "99999999999");
        click(tooLong, R.id.btn_dialog_confirm);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        tooLong.dismiss();
        // The dialog refuses more than the listed quantity (8) ...
        assertEquals("تعداد صادره نباید از وارده لوکیشن بیشتر باشد", export(1, "9"));
        // ... and the server more than it holds, when the stock fell since the list was shown.
        for (JsonElement element : server.data.getAsJsonArray("shelvingStock")) {
            JsonObject stock = element.getAsJsonObject();
            if (stock.get("ProductId").getAsInt() == 1002) {
                stock.addProperty("Quantity", 3);
            }
        }
        assertEquals("تعداد صادره از موجودی لوکیشن R1F1C1 بیشتر است", export(1, "8"));
        assertEquals(3, stock(1, 1002, "INS-7731"));
    }

    @Test
    public void batchExpiryAndCountAreChecked() {
        choose("R1F1C1");
        listStock();
        // A count of 0 is refused.
        SubmitProductInLocationDialog fromRow = putIn(0, "0");
        assertEquals(WRONG_INPUT, ShadowToast.getTextOfLatestToast());
        fromRow.dismiss();

        // An expiry other than six digits is refused.
        ProductBatchNo batch = new ProductBatchNo();
        batch.setProductId(1001);
        batch.setBatchNo("B1001-09");
        batch.setExpireDate(14040612);
        batch.save();
        SubmitProductInLocationDialog fromSearch = putInFromSearch("10010 - قرص استامینوفن ۵۰۰");
        click(fromSearch, R.id.txt_expire_date);
        pick("بچ کالا: B1001-09 , تاریخ انقضا: 14040612");
        ((EditText) fromSearch.findViewById(R.id.edt_bottom_sheet_product_count)).setText("4");
        ShadowToast.reset();
        click(fromSearch, R.id.btn_dialog_confirm);
        assertEquals(WRONG_INPUT, ShadowToast.getTextOfLatestToast());
        assertEquals(30, stock(1, 1001, "B1001-01"));
        fromSearch.dismiss();

        // A batch chosen for one product is dropped when another product is chosen.
        SubmitProductInLocationDialog changed = putInFromSearch("10010 - قرص استامینوفن ۵۰۰");
        click(changed, R.id.txt_bach_no);
        pick("بچ کالا: B1001-02 , تاریخ انقضا: 140501");
        click(changed, R.id.txt_chosse_product);
        pick("10020 - انسولین قلمی");
        assertEquals("", text(changed, R.id.txt_bach_no));
        assertEquals("", text(changed, R.id.txt_expire_date));
    }

    @Test
    public void aLocationThatDoesNotExistIsNotChosen() {
        chooseByNumber("R9F9C9");
        waitFor(() -> NOT_FOUND.equals(ShadowToast.getTextOfLatestToast()));
        // A location of another warehouse is not one of this warehouse.
        ShadowToast.reset();
        chooseByNumber("A1F1C1");
        waitFor(() -> NOT_FOUND.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", locationNo());
    }
}
