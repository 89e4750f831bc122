package com.valdelin.warehouse.messages;

import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.ReportRepository;
import com.valdelin.warehouse.ui.activity.ReportActivity;
import com.valdelin.warehouse.ui.activity.SettingActivity;
import com.valdelin.warehouse.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.WarehouseServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app log: rows written by Utility.GetLogInfo, listed in ReportActivity, saved to a file and sent to the server. */
public class AppLogTest extends AppTest {

    private ReportActivity openReports() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.txt_chat);
        return next(setting);
    }

    private void log() {
        Utility.GetLogInfo(6, "onFailure!", "connection refused", 0);
        Utility.GetLogInfo(5, "update", "partitions updated", 2);
    }

    private static int shown(ReportActivity reports) {
        RecyclerView list = reports.findViewById(R.id.recyclerview_report);
        return list.getAdapter().getItemCount();
    }

    private static File logFile() {
        return new File(Environment.getExternalStorageDirectory(), "Valdelin/WarehouseApp/warehouseAppLog.txt");
    }

    @Test
    public void logRowsAreListedAndSearched() {
        log();
        ReportActivity reports = openReports();
        assertEquals(2, shown(reports));
        assertEquals(View.GONE, reports.findViewById(R.id.constraint_no_report).getVisibility());

        ((SearchView) reports.findViewById(R.id.txt_header_result)).setQuery("REFUSED", false);
        assertEquals(1, shown(reports));
    }

    @Test
    public void saveOfflineWritesTheFileAndEmptiesTheLog() throws Exception {
        log();
        ReportActivity reports = openReports();
        click(reports, R.id.fabtoolbar_fab);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.fabtoolbar_toolbar).getVisibility());
        click(reports, R.id.txt_save_offline);
        idle();

        String text = new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("connection refused") && text.contains("partitions updated"));
        assertFalse(ReportRepository.getInstance().GetAllReport().IsSuccess);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.constraint_no_report).getVisibility());

        Utility.GetLogInfo(6, "later", "second save", 0);
        assertTrue(ReportRepository.getInstance().SaveLogToLocal().IsSuccess);
        text = new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
        assertTrue("earlier rows kept", text.contains("connection refused") && text.contains("second save"));
    }

    @Test
    public void sendToServerStoresTheLogThereAndEmptiesTheLog() {
        log();
        ReportActivity reports = openReports();
        click(reports, R.id.txt_save_server);
        waitFor(() -> server.data.getAsJsonArray("logs").size() == 1 && !ReportRepository.getInstance().GetAllReport().IsSuccess);

        JsonObject sent = server.data.getAsJsonArray("logs").get(0).getAsJsonObject();
        String exception = sent.get("Exception").getAsString();
        assertTrue(exception.contains("connection refused") && exception.contains("partitions updated"));
        assertEquals(View.VISIBLE, reports.findViewById(R.id.constraint_no_report).getVisibility());
    }

    @Test
    public void aSendTheServerRefusesKeepsTheLog() {
        log();
        ReportActivity reports = openReports();
        server.route("LogApp/SendLog", body -> WarehouseServer.fail("گزارشات دریافت نشد"));
        click(reports, R.id.txt_save_server);
        waitFor(AppTest::answered);
        assertTrue(ReportRepository.getInstance().GetAllReport().IsSuccess);
        assertEquals(View.GONE, reports.findViewById(R.id.constraint_no_report).getVisibility());
    }

    @Test
    public void anEmptyLogShowsTheEmptyStateAndNeitherSavesNorSends() {
        ReportActivity reports = openReports();
        assertEquals(View.VISIBLE, reports.findViewById(R.id.constraint_no_report).getVisibility());
        assertEquals(View.GONE, reports.findViewById(R.id.fab_toolbar).getVisibility());
        ((SearchView) reports.findViewById(R.id.txt_header_result)).setQuery("REFUSED", false);

        assertFalse(ReportRepository.getInstance().SaveLogToLocal().IsSuccess);
        assertFalse(logFile().exists());
        assertFalse(ReportRepository.getInstance().SendAllReport().IsSuccess);
    }
}
