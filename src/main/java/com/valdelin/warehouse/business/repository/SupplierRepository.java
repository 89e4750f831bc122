/*
 * Reads supplier rows: the full list ordered by supplierId, a list filtered by part of the
 * supplier name, or one row found by exact name or by id.
 */
package com.valdelin.warehouse.business.repository;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.db.model.Supplier;

import java.util.List;

public class SupplierRepository {

    private List<Supplier> lstSupplier;

    public SupplierRepository() {
    }

    /**
     * An empty filter returns every supplier. Other text is wrapped in percent signs for LIKE, so
     * "ab" matches any name containing "ab". The result is also stored in lstSupplier.
     */
    public List<Supplier> GetSupplierList(String customerFilter) {

        if (customerFilter.equals("")){
            lstSupplier = new Select().from(Supplier.class).orderBy("supplierId").execute();
        } else {
            lstSupplier = SQLiteUtils.rawQuery(Supplier.class, "select  * from suppliers where supplierName like ?", new String[]{"%" + customerFilter + "%"});
        }

        return lstSupplier;
    }

    public Supplier getSupplier(String name) {
        Supplier supplier = new Select().from(Supplier.class).where("supplierName=?" , name).executeSingle();
        return supplier;
    }

    public Supplier getSupplierWithId(int id) {
        Supplier supplier = new Select().from(Supplier.class).where("supplierId=?" , id).executeSingle();
        return supplier;
    }
}
