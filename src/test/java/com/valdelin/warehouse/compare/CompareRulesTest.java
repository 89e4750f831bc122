package com.valdelin.warehouse.compare;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules of the compare: match or mismatch of IRC/GTIN, the service's status codes, no comparison twice. */
public class CompareRulesTest extends CompareSteps {

    private int color(View result, int id) {
        return ((TextView) result.findViewById(id)).getCurrentTextColor();
    }

    /** How many lookups have shown their progress dialog so far. */
    private static int lookups() {
        int count = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressBarDialog) count++;
        }
        return count;
    }

    @Test
    public void anIrcOtherThanTheSystemsIsAMismatch() {
        View result = scan(OTHER_IRC_LABEL);
        assertEquals("1228034567890460", text(result, R.id.txt_valdelin_product_irc));
        assertEquals(compares.getResources().getColor(R.color.newRedDark), color(result, R.id.txt_valdelin_product_irc));
        assertEquals(compares.getResources().getColor(R.color.newGreenDark1), color(result, R.id.txt_valdelin_product_gtin));

        assertEquals("نتیجه کنترل ثبت شد: مغایرت دارد", confirm(result));
        assertFalse(lastCompare().get("Status").getAsBoolean());
    }

    @Test
    public void anUnknownLabelShowsTheServicesStatus() {
        String unknown = "b1b2b3b4b5b6b7b8b9b0";
        String message = message(() -> type(compares, R.id.edt_scanner, unknown));
        assertEquals("کد " + unknown + " در سامانه رهگیری یافت نشد", message);
        waitFor(() -> fragment().getView() != null && fragment().getView().findViewById(R.id.txt_valdelin_product_name) != null);
        View result = fragment().getView();
        assertEquals(message, text(result, R.id.txt_header_result));
        assertEquals("کالای مورد نظر پیدا نشد!", text(result, R.id.txt_valdelin_product_name));
    }

    @Test
    public void aLabelTypedKeyByKeyIsLookedUpOnce() {
        int before = lookups();
        EditText field = compares.findViewById(R.id.edt_scanner);
        for (char key : ("010626000123456721" + SAME_LABEL + "10").toCharArray()) {
            field.append(String.valueOf(key));
        }
        assertEquals(before + 1, lookups());
        assertEquals("قرص استامینوفن ۵۰۰", text(result(), R.id.txt_valdelin_product_name));
    }

    @Test
    public void aLabelIsComparedOnce() {
        confirm(scan(SAME_LABEL));
        int count = server.data.getAsJsonArray("compares").size();
        settle();
        openList(compares);
        assertEquals("این کالا قبلا کنترل و ثبت شده است", confirm(scan(SAME_LABEL)));
        assertEquals(count, server.data.getAsJsonArray("compares").size());
    }
}
