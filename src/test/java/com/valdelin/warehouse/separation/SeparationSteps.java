package com.valdelin.warehouse.separation;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.SeparationRouteExceptActivity;
import com.valdelin.warehouse.ui.activity.newUi;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The separation screens as the warehouse-2 user reaches them: logged in, base data updated and the document list
 * opened from the main screen (its data downloaded by download()); and the steps the separation tests share.
 */
abstract class SeparationSteps extends AppTest {
    newUi documents;

    @Before
    public void openDocuments() {
        MainActivity main = loginAndUpdate();
        click(main, R.id.constraint_separate);
        documents = next(main);
    }

    /** The server's row of a separation list ("partitions", "products", "locations", ...) with this Id (invoices: InvoiceId). */
    JsonObject serverRow(String list, int id) {
        for (JsonElement row : server.data.getAsJsonObject("separation").getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(list.equals("invoices") ? "InvoiceId" : "Id").getAsInt() == id) return row.getAsJsonObject();
        }
        throw new AssertionError(list + " " + id);
    }

    /** Marks a stage of a server document done with the given code ("" total, "Controller" control). */
    void stageDone(int partitionId, String stage, int code) {
        serverRow("partitions", partitionId).addProperty("ConfirmTotalPartition" + stage, code);
        serverRow("partitions", partitionId).addProperty("ConfirmDateTotalPartition" + stage, "5/9/2024 1:15:00 PM");
    }

    /** On the server, every product row of document 301 as collected in full and sent (the total stage's sends). */
    void totalSent() {
        for (int id = 3101; id <= 3103; id++) {
            JsonObject product = serverRow("products", id);
            product.addProperty("QuantityDeliveries", product.get("Quantity").getAsInt());
            product.addProperty("SendTStatus", 2);
        }
    }

    /** Taps the document at this position of the list: its stage sheet opens. */
    void sheet(int position) {
        item(documents.findViewById(R.id.recycler_view), position).performClick();
        settle();
    }

    /** Opens the document at this position of the list on its stage sheet and taps the stage; answers the screen it opens. */
    <T extends Activity> T stage(int position, int stageId) {
        sheet(position);
        click(documents, stageId);
        return next(documents);
    }

    /** Document 4001 (server id 301) with its total and control stages done, opened on its part stage. */
    SeparationRouteExceptActivity partRoutes() {
        stageDone(301, "", 2);
        stageDone(301, "Controller", 2);
        download();
        return stage(0, R.id.cl_partition_except);
    }

    /** Closes the stage of document 4001 with this button of its routes screen; answers the code the server gives the stage. */
    int closeStage(Activity routes, int buttonId, String codeName) {
        message(() -> click(routes, buttonId));
        accept();
        waitFor(() -> serverRow("partitions", 301).get(codeName).getAsInt() != 0);
        return serverRow("partitions", 301).get(codeName).getAsInt();
    }

    /** Downloads the separation data on the document list; the success dialog's button reloads the list. */
    void download() {
        message(() -> click(documents, R.id.fab_update_sepparation_document));
        accept();
        documents = Robolectric.buildActivity(newUi.class).setup().get();
    }

    /** The text of the toast (CustomToast) shown last. */
    static String toast() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_toast_text));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The given row of a list, laid out. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Enters a quantity in the field of a row and closes the keyboard on it, as the user does. */
    static void enter(View row, int id, String quantity) {
        EditText entry = row.findViewById(id);
        entry.setText(quantity);
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The tablet's separation document with this id. */
    static InvoicePartitions document(int separationId) {
        return new Select().from(InvoicePartitions.class).where("separationId=?", separationId).executeSingle();
    }

    /** The tablet's product row of a separation document with this id. */
    static InvoicePartitionProduct product(int id) {
        return new Select().from(InvoicePartitionProduct.class).where("invoicePartitionsProductId=?", id).executeSingle();
    }

    /** The tablet's shelf location row of a separation document with this id. */
    static InvoicePartitionProductLocations location(int id) {
        return new Select().from(InvoicePartitionProductLocations.class).where("invoicePartitionProductsLocationId=?", id).executeSingle();
    }

    /** The tablet's invoice line of a separation document with this id. */
    static InvoicePartitionInvoiceProduct line(int id) {
        return new Select().from(InvoicePartitionInvoiceProduct.class).where("InvoicePartitionsInvoiceProductId=?", id).executeSingle();
    }
}
