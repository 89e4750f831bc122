package com.valdelin.warehouse.core;

import android.app.Dialog;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.dialog.DialogServerIp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server list of the login screen's server dialog, refreshed from the server. */
public class ServerListTest extends AppTest {
    private Dialog servers;

    @Before
    public void openServerDialog() {
        LoginActivity login = form("", "");
        click(login, R.id.txt_server);
        servers = ShadowDialog.getLatestDialog();
        assertTrue(servers instanceof DialogServerIp);
    }

    @Test
    public void refreshReplacesListWithServersAddresses() {
        assertEquals("عملیات با موفقیت انجام شد", message(() -> servers.findViewById(R.id.txt_update_server).performClick()));

        List<ServerIp> rows = new Select().from(ServerIp.class).execute();
        assertEquals(2, rows.size());
        assertEquals(serverAddress(), ServerIpRepository.getInstance().GetBaseActiveServe());
        assertEquals("http://127.0.0.1:8081", rows.get(1).getIp());
        assertEquals("null", rows.get(1).getActive());
    }

    @Test
    public void unreachableServerKeepsList() {
        server.stop();
        servers.findViewById(R.id.txt_update_server).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());

        assertEquals(1, new Select().from(ServerIp.class).execute().size());
        assertEquals(serverAddress(), ServerIpRepository.getInstance().GetBaseActiveServe());
    }

    @Test
    public void recordThatCannotBeStoredIsReportedAsFailure() {
        assertFalse(ServerIpRepository.getInstance().UpdateFilesNew(context, true, "1,('http://127.0.0.1:8082','null')$").IsSuccess);
    }
}
