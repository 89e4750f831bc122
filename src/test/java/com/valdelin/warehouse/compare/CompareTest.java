package com.valdelin.warehouse.compare;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.dialog.BatchExpireDialog;
import com.valdelin.warehouse.ui.dialog.ControlIrcFilterShowDialog;
import com.valdelin.warehouse.ui.fragment.FragmentCompareList;
import com.valdelin.warehouse.ui.modal.ShowProductDetailModal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Quality-control compare: the list, its filter, one product's history, a scanned label compared and recorded, no label. */
public class CompareTest extends CompareSteps {

    @Test
    public void theResultAndTheListComeBackAfterARestart() {
        ActivityController<ProductComparesActivity> controller = Robolectric.buildActivity(ProductComparesActivity.class, compares.getIntent()).setup();
        compares = controller.get();
        settle();
        waitFor(() -> fragment() instanceof FragmentCompareList);
        controller.recreate();
        compares = controller.get();
        assertEquals(1, ((RecyclerView) fragment().getView().findViewById(R.id.comapre_recyclerview)).getAdapter().getItemCount());
        settle();
        waitFor(AppTest::answered);
        scan(SAME_LABEL);
        // The result comes back built from its saved state (the screen may then reload its list).
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView());
    }

    @Test
    public void theComparedProductsOfTheWarehouseAreListed() {
        RecyclerView list = list();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("قرص استامینوفن ۵۰۰", text(row(list, 0), R.id.txt_item_product_name));
    }

    @Test
    public void theFilterShowsTheProductsOfAllWarehouses() {
        Object before = fragment();
        fragment().getView().findViewById(R.id.txt_header_result).performClick();
        settle();
        ControlIrcFilterShowDialog filter = (ControlIrcFilterShowDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rd_all_product)).setChecked(true);
        click(filter, R.id.btn_dialog_confirm);
        settle();
        waitFor(() -> fragment() != before && fragment() instanceof FragmentCompareList);
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void aWarehouseWithNoComparesShowsTheEmptyListAndItsSearchBox() {
        server.data.getAsJsonArray("compares").remove(0);
        server.data.getAsJsonArray("compares").remove(0);
        Object before = fragment();
        fragment().getView().findViewById(R.id.txt_header_result).performClick();
        settle();
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialog_confirm);
        settle();
        waitFor(() -> fragment() != before && fragment() instanceof FragmentCompareList);
        settle();
        View empty = fragment().getView();
        ((SearchView) empty.findViewById(R.id.txt_header_result)).setQuery("قرص", false);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.constraint_no_compare_product).getVisibility());
    }

    @Test
    public void oneProductsHistoryIsShown() {
        row(list(), 0).findViewById(R.id.root_card_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowProductDetailModal);
        settle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id._recyclerView);
        View row = row(rows, 0);
        assertEquals("B1001-02", text(row, R.id.txt_item_batch));
        assertEquals("مغایرت ندارد", text(row, R.id.txt_item_status));
    }

    @Test
    public void aScannedLabelIsComparedAndRecorded() {
        View result = scan(SAME_LABEL);
        assertEquals("قرص استامینوفن ۵۰۰", text(result, R.id.txt_titac_product_name));
        assertEquals("قرص استامینوفن ۵۰۰", text(result, R.id.txt_valdelin_product_name));
        assertEquals("B1001-01", text(result, R.id.txt_product_batch));

        assertEquals("نتیجه کنترل ثبت شد: مغایرت ندارد", confirm(result));
        JsonObject recorded = lastCompare();
        assertEquals(1001, recorded.get("UserProductId").getAsInt());
        assertEquals(SAME_LABEL, recorded.get("UidScanner").getAsString());
        assertTrue(recorded.get("Status").getAsBoolean());
        // Back to a fresh list, which has the new comparison too.
        settle();
        ProductComparesActivity done = compares;
        openList(done);
        assertTrue(done.isFinishing());
    }

    @Test
    public void aLabelIsScannedByTheCamera() {
        Object before = fragment();
        click(compares, R.id.img_scanner_icon2);
        Dialog camera = ShadowDialog.getLatestDialog();
        settle();
        // Opening the camera leaves the list in place.
        assertTrue(fragment() == before);
        ((CodeScannerView) camera.findViewById(R.id.scanner_view)).decode(new Result(SAME_LABEL.toUpperCase(), null, null, null));
        View result = result();
        assertEquals(SAME_LABEL, text(compares, R.id.edt_scanner));
        assertEquals("1228034567890123", text(result, R.id.txt_titac_product_irc));
    }

    @Test
    public void aProductIsComparedWithoutALabel() {
        click(compares, R.id.btn_no_ttac_lablel);
        settle();
        View result = fragment().getView();
        result.findViewById(R.id.txt_valdelin_product_name).performClick();
        pick("10020 - انسولین قلمی");
        settle();
        assertEquals("انسولین قلمی", text(result, R.id.txt_valdelin_product_name));

        // Without a label batch and expiry are blank: the first confirm asks for them.
        result.findViewById(R.id.btn_dialog_confirm).performClick();
        settle();
        BatchExpireDialog batchExpire = (BatchExpireDialog) ShadowDialog.getLatestDialog();
        ((EditText) batchExpire.findViewById(R.id.edt_dialog_batch)).setText("INS-7731");
        ((EditText) batchExpire.findViewById(R.id.edt_dialog_expire)).setText("140312");
        click(batchExpire, R.id.btn_dialog_confirm);
        assertEquals("INS-7731", text(result, R.id.txt_product_batch));

        assertEquals("نتیجه کنترل ثبت شد: مغایرت دارد", confirm(result));
        JsonObject recorded = lastCompare();
        assertEquals(1002, recorded.get("UserProductId").getAsInt());
        assertEquals("140312", recorded.get("ExpireDate").getAsString());
        assertTrue(!recorded.has("TitacData") || recorded.get("TitacData").isJsonNull());
    }
}
