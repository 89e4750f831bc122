package com.valdelin.warehouse.shelving;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.WarehouseShelvingActivity;
import com.valdelin.warehouse.ui.dialog.SearchViewDialog;
import com.valdelin.warehouse.ui.dialog.SubmitProductInLocationDialog;

import org.junit.Before;

/** The shelving screen opened from MainActivity by the warehouse-2 user after a base-data update, and its steps. */
abstract class ShelvingSteps extends AppTest {
    WarehouseShelvingActivity shelving;

    @Before
    public void openShelving() {
        MainActivity main = loginAndUpdate();
        click(main, R.id.constraint_wsh);
        shelving = next(main);
    }

    void chooseByNumber(String locationNo) {
        type(shelving, R.id.edt_scanner, locationNo);
        click(shelving, R.id.img_inquiry_location_no);
        settle();
    }

    /** Chooses a location of the warehouse by its number, as the user types it. */
    void choose(String locationNo) {
        chooseByNumber(locationNo);
        waitFor(() -> locationNo().equals(locationNo));
    }

    String locationNo() {
        return text(shelving, R.id.txt_location_no);
    }

    RecyclerView stockList() {
        return shelving.findViewById(R.id.recycler_view_warehouse_shelving);
    }

    void listStock() {
        RecyclerView.Adapter<?> before = stockList().getAdapter();
        click(shelving, R.id.txt_list_product_for_wsh);
        waitFor(() -> stockList().getAdapter() != before);
        settle();
    }

    /** Puts goods in with the dialog of a row of the stock list: enters the count and confirms; answers the dialog. */
    SubmitProductInLocationDialog putIn(int row, String count) {
        row(stockList(), row).findViewById(R.id.txt_input_product_wshl).performClick();
        SubmitProductInLocationDialog submit = (SubmitProductInLocationDialog) dialog();
        ((EditText) submit.findViewById(R.id.edt_bottom_sheet_product_count)).setText(count);
        click(submit, R.id.btn_dialog_confirm);
        return submit;
    }

    /** The put-in dialog opened from the supplier search (its first supplier), with this product chosen. */
    SubmitProductInLocationDialog putInFromSearch(String product) {
        click(shelving, R.id.img_add_plush);
        row(((SearchViewDialog) dialog()).findViewById(R.id.recyclver_view_dialog), 0).performClick();
        SubmitProductInLocationDialog submit = (SubmitProductInLocationDialog) dialog();
        click(submit, R.id.txt_chosse_product);
        pick(product);
        return submit;
    }

    /** Takes goods out with the dialog of a row of the stock list; answers the message shown. */
    String export(int row, String quantity) {
        Dialog export = exportDialog(row, quantity);
        return message(() -> click(export, R.id.btn_dialog_confirm));
    }

    /** The take-out dialog of a row of the stock list, with this quantity entered. */
    Dialog exportDialog(int row, String quantity) {
        row(stockList(), row).findViewById(R.id.txt_export_product_wshl).performClick();
        Dialog export = dialog();
        ((EditText) export.findViewById(R.id.edt_product_quntity)).setText(quantity);
        return export;
    }

    /** The text of a view of a row of a list. */
    static String text(RecyclerView list, int row, int id) {
        return text(row(list, row), id);
    }

    /** The server's stock of a product batch in a location, 0 when it has none. */
    int stock(int locationId, int productId, String batchNo) {
        for (JsonElement element : server.data.getAsJsonArray("shelvingStock")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("LocationId").getAsInt() == locationId && row.get("ProductId").getAsInt() == productId
                    && row.get("BatchNo").getAsString().equals(batchNo)) {
                return row.get("Quantity").getAsInt();
            }
        }
        return 0;
    }
}
