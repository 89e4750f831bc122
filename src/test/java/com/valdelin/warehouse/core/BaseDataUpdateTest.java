package com.valdelin.warehouse.core;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.valdelin.warehouse.AppTest;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.ProductBatchNo;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.Warehouses;
import com.valdelin.warehouse.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The full update of the base data from MainActivity. */
public class BaseDataUpdateTest extends AppTest {
    private MainActivity main;

    @Before
    public void logIn() {
        main = loginOnline();
    }

    private static Config deliveries() {
        return new Select().from(Config.class).where("updateType=?", "Deliveries").orderBy("id desc").executeSingle();
    }

    @Test
    public void updateFillsBaseDataAndUpdateTime() {
        assertEquals("عملیات بروزرسانی داده ها با موفقیت انجام شد", message(() -> click(main, R.id.constraint_update)));
        assertEquals(4, new Select().from(Product.class).execute().size());
        Product oil = new Select().from(Product.class).where("productId=?", 1003).executeSingle();
        assertEquals("Baby's Oil 200ml", oil.getProductName());
        assertEquals("پخش سینا", oil.getSupplierName());
        assertEquals(2, new Select().from(Supplier.class).execute().size());
        assertEquals(4, new Select().from(ProductBatchNo.class).execute().size());
        assertEquals(2, new Select().from(HistoryWarehouseProduct.class).execute().size());
        assertEquals(3, new Select().from(Warehouses.class).execute().size());
        String updated = deliveries().getLastFullUpdate();
        assertTrue(text(main, R.id.txt_show_update_time).contains(updated));
    }

    @Test
    public void anUpdateWithARowThatCannotBeStoredKeepsTheTables() {
        message(() -> click(main, R.id.constraint_update));
        server.data.getAsJsonArray("products").get(1).getAsJsonObject().add("SaleFee", new JsonArray());
        assertEquals(ResultMessage.ErrorMessage + " Products", message(() -> click(main, R.id.constraint_update)));
        assertEquals(4, new Select().from(Product.class).execute().size());
    }

    @Test
    public void refusedUpdateKeepsTablesAndTime() {
        server.data.getAsJsonArray("warehouses").remove(1);
        assertEquals("انبار کاربر در سرور تعریف نشده است", message(() -> click(main, R.id.constraint_update)));
        assertEquals(0, new Select().from(Product.class).execute().size());
        assertNull(deliveries().getLastFullUpdate());
    }

    @Test
    public void unreachableServerKeepsTablesAndTime() {
        server.stop();
        assertEquals("خطا در دریافت اطلاعات از سرور", message(() -> click(main, R.id.constraint_update)));
        assertEquals(0, new Select().from(Product.class).execute().size());
        assertNull(deliveries().getLastFullUpdate());
    }
}
