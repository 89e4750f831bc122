package com.valdelin.warehouse.shelving;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonElement;
import com.google.zxing.Result;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.WarehouseShelvingDocumentsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The shelving documents: received lines of a date range get a location each and are put in together. */
public class ShelvingDocumentsTest extends ShelvingSteps {

    /** Picks a Persian date in the date picker the view opens. */
    private static void date(WarehouseShelvingDocumentsActivity documents, int id, int year, int month, int day) {
        click(documents, id);
        settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> fields = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), fields);
        fields.get(0).setValue(year);
        fields.get(1).setValue(month);
        fields.get(2).setValue(day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void collect(View view, List<NumberPicker> fields) {
        if (view instanceof NumberPicker) {
            fields.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static RecyclerView lines(WarehouseShelvingDocumentsActivity documents) {
        return documents.findViewById(R.id.recycler_view_warehouse_shelving_document);
    }

    private static void fetch(WarehouseShelvingDocumentsActivity documents) {
        RecyclerView.Adapter<?> before = lines(documents).getAdapter();
        click(documents, R.id.img_update_wsh_doc);
        waitFor(() -> lines(documents).getAdapter() != before);
        settle();
    }

    @Test
    public void theLinesOfADateRangeGetLocationsAndAreSent() {
        click(shelving, R.id.btn_wsh_document);
        WarehouseShelvingDocumentsActivity documents = next(shelving);
        fetch(documents);
        assertEquals(3, lines(documents).getAdapter().getItemCount());

        date(documents, R.id.txt_from_date, 1403, 2, 10);
        date(documents, R.id.txt_to_date, 1403, 3, 10);
        assertEquals("1403/2/10", text(documents, R.id.txt_from_date));
        fetch(documents);
        RecyclerView list = lines(documents);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5001", text(list, 0, R.id.txt_document_no));

        // The first line by its location number, the second by the location's QR code.
        ((EditText) row(list, 0).findViewById(R.id.edt_location_no)).setText("R1F1C2");
        row(list, 0).findViewById(R.id.img_inquiry_location_no).performClick();
        settle();
        waitFor(() -> "1".equals(text(documents, R.id.txt_send_item_count)));
        row(list, 1).findViewById(R.id.img_scan_location).performClick();
        CodeScannerView camera = dialog().findViewById(R.id.scanner_view);
        camera.decode(new Result("{\"Lid\":1,\"Lno\":\"R1F1C1\"}", null, null, null));
        settle();
        assertEquals("2", text(documents, R.id.txt_send_item_count));

        RecyclerView.Adapter<?> sent = list.getAdapter();
        assertEquals("ورود 2 ردیف کالا در لوکیشن با موفقیت ثبت شد", message(() -> click(documents, R.id.fab)));
        assertEquals(24, stock(2, 1001, "B1001-02"));
        assertEquals(6, stock(1, 1003, "BO-2209"));
        // The lines put in are no longer waiting; the refetch shows none of the range.
        waitFor(() -> list.getAdapter() != sent && list.getAdapter().getItemCount() == 0);
        int placed = 0;
        for (JsonElement document : server.data.getAsJsonArray("shelvingDocuments")) {
            for (JsonElement item : document.getAsJsonObject().getAsJsonArray("Items")) {
                placed += item.getAsJsonObject().has("LocationNo") ? 1 : 0;
            }
        }
        assertEquals(2, placed);
    }

    @Test
    public void aScanOnTheFilteredListPlacesTheLineScanned() {
        click(shelving, R.id.btn_wsh_document);
        WarehouseShelvingDocumentsActivity documents = next(shelving);
        fetch(documents);
        ((SearchView) documents.findViewById(R.id.txt_header_result)).setQuery("5002", false);
        RecyclerView list = lines(documents);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.img_scan_location).performClick();
        CodeScannerView camera = dialog().findViewById(R.id.scanner_view);
        camera.decode(new Result("{\"Lid\":2,\"Lno\":\"R1F1C2\"}", null, null, null));
        settle();
        assertEquals("R1F1C2", text(list, 0, R.id.edt_location_no));
        assertEquals("ورود 1 ردیف کالا در لوکیشن با موفقیت ثبت شد", message(() -> click(documents, R.id.fab)));
        assertEquals(10, stock(2, 1002, "INS-7731"));
        assertEquals(0, stock(2, 1001, "B1001-02"));
    }
}
