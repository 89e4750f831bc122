package com.valdelin.warehouse.core;

import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The version check that MainActivity's img_setting opens. */
public class UpdateActivityTest extends AppTest {

    private MainActivity main;

    /** The main screen, with the question about the base data that it asks on opening already shown. */
    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private UpdateActivity open() {
        click(main, R.id.img_setting);
        return next(main);
    }

    @Test
    public void showsServersVersionAndThatUpdateIsNeeded() {
        UpdateActivity update = open();
        waitFor(() -> text(update, R.id.txt_update_version_name).length() > 0);

        assertTrue(text(update, R.id.txt_update_version_name).contains("1.1"));
        assertEquals("نسخه جدید برنامه آماده دریافت است", text(update, R.id.txt_update_state));
        assertEquals("بروزرسانی اجباری : خیر", text(update, R.id.txt_update_force));
        assertEquals(3, ((RecyclerView) update.findViewById(R.id.recyclerview_update_info)).getAdapter().getItemCount());
        click(update, R.id.img_back);
        assertTrue(update.isFinishing());
    }

    @Test
    public void unreachableServerIsReported() {
        server.stop();
        UpdateActivity[] update = new UpdateActivity[1];

        assertEquals("خطا در دریافت اطلاعات از سرور", message(() -> update[0] = open()));
        assertEquals("خطا در دریافت اطلاعات از سرور", text(update[0], R.id.txt_update_state));
    }
}
