package com.valdelin.warehouse.compare;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.fragment.FragmentCompareList;
import com.valdelin.warehouse.ui.fragment.FragmentCompareResult;

import org.junit.Before;

/** The compare screen opened from MainActivity by the warehouse-2 user after a base-data update, and its steps. */
abstract class CompareSteps extends AppTest {
    /** Labels of the track-and-trace table: product 1001 as the system has it, product 1002 with another IRC. */
    static final String SAME_LABEL = "a1b2c3d4e5f6a7b8c9d0";
    static final String OTHER_IRC_LABEL = "f0e1d2c3b4a5f6e7d8c9";
    ProductComparesActivity compares;

    @Before
    public void openCompares() {
        MainActivity main = loginAndUpdate();
        click(main, R.id.constraint_control_irc);
        openList(main);
    }

    /** The compare screen that the activity started, once it shows its list. */
    void openList(Activity from) {
        compares = next(from);
        settle();
        waitFor(() -> fragment() instanceof FragmentCompareList);
    }

    Fragment fragment() {
        return compares.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    RecyclerView list() {
        settle();
        return fragment().getView().findViewById(R.id.comapre_recyclerview);
    }

    /** The result fragment once the label (typed as a hardware scanner types it) has been looked up. */
    View scan(String label) {
        type(compares, R.id.edt_scanner, label);
        return result();
    }

    /** The result fragment once the label has been looked up. */
    View result() {
        settle();
        waitFor(() -> fragment() instanceof FragmentCompareResult && fragment().getView() != null);
        settle();
        return fragment().getView();
    }

    /** Confirms the result shown and answers the server's message. */
    String confirm(View result) {
        return message(() -> result.findViewById(R.id.btn_dialog_confirm).performClick());
    }

    JsonObject lastCompare() {
        JsonArray compares = server.data.getAsJsonArray("compares");
        return compares.get(compares.size() - 1).getAsJsonObject();
    }
}
