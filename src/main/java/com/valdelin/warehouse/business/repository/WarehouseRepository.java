/*
 * Reloads the local Warehouses table from a downloaded file and serves warehouse lookups from it.
 * UpdateFiles empties the table, then has InfraRepository load the file under the name
 * "Warehouses" with its three columns. warehousesList turns the stored rows into search-dialog
 * items, filtered by the signed-in user's warehouse id from UserInformations, and the two
 * single-row lookups return one row by code or by id. Every read wraps its outcome in an
 * OperationResult or OperationResultArray instead of throwing.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultArray;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.Warehouses;

import java.util.ArrayList;
import java.util.List;

public class WarehouseRepository extends BaseUpdateFile {

    private static WarehouseRepository warehouseRepository;
    private static final String TAG = "WarehouseRepository";

    private WarehouseRepository() {

    }

    /**
     * Lazily creates the one shared instance, with a second null check under the lock so racing
     * first callers do not each build one.
     */
    public static WarehouseRepository getInstance() {
        if (warehouseRepository == null) {
            synchronized (WarehouseRepository.class) {
                if (warehouseRepository == null) {
                    warehouseRepository = new WarehouseRepository();
                }
            }
        }
        return warehouseRepository;
    }


    @Override
    public String getFileName() {
        return "Warehouse";
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean forceFullUpdate, String lastVersion) {
        // Passes "Warehouses" to both calls rather than getFileName(); DeleteTable ignores its
        // argument and clears all rows.
        DeleteTable("Warehouses");
        ActionResult actionResult = InfraRepository.getInstance().UpdateFiles(context, lastVersion, "Warehouses", "WarehouseId,WarehouseCode,WarehouseName");
        return actionResult;

    }


    @Override
    public void DeleteTable(String table) {
        new Delete().from(Warehouses.class).execute();
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", "Warehouse");
    }


    // Warehouse id 99 sees all warehouses; any other user sees only their own.
    public OperationResultArray<SearchListItem> warehousesList() {
        try {
            ArrayList<SearchListItem> searchListItems = new ArrayList<>();
            List<Warehouses> warehousesList = new ArrayList<>();
            if (UserInformations.getWarehouseId() != 99) {
                if (UserInformations.getWarehouseId() != 99)
                    warehousesList = new Select().from(Warehouses.class).where(" warehouseId =?", UserInformations.getWarehouseId()).execute();
                else
                    warehousesList = new Select().from(Warehouses.class).execute();

            } else
                warehousesList = new Select().from(Warehouses.class).execute();
            // An empty result returns a message while still flagged as success and with no items,
            // so callers have to look at the message as well as the flag.
            if (warehousesList.size() == 0)
                return new OperationResultArray<>("خطا در بارگزاری نام مرکز ! ", true, null);
            for (Warehouses warehouses :
                    warehousesList) {
                // Each item carries the warehouse id and a label made of code and name; for
                // example, code A1 and name Main give "A1 - Main".
                searchListItems.add(new SearchListItem(warehouses.getWarehouseId(), warehouses.getWarehouseCode() + " - " + warehouses.getWarehouseName()));
            }
            return new OperationResultArray<>(null, true, null, null, searchListItems);
        } catch (Exception ex) {
            // Errors return a failed result with a fixed message, and the exception text goes in
            // the third argument.
            return new OperationResultArray<>("خطا در بارگزاری لیست مراکز !", false, ex.getMessage(), null, null);
        }
    }

    /**
     * Matches on the WarehouseCode column; when no row matches, the result is still successful
     * with a null value.
     */
    public OperationResult<Warehouses> GetWarehouseByName(String warehouseCode) {
        try {
            Warehouses warehouses = new Select().from(Warehouses.class).where("WarehouseCode=?", warehouseCode).executeSingle();
            return new OperationResult<>(null, true, null, warehouses, null);
        } catch (Exception ex) {
            return new OperationResult<>("مرکز پیدا نشد !", false, ex.getMessage(), null, null);
        }
    }

    /**
     * Same contract as the code lookup, keyed on WarehouseId.
     */
    public OperationResult<Warehouses> GetWarehouseById(int warehouseId) {
        try {
            Warehouses warehouses = new Select().from(Warehouses.class).where("WarehouseId=?", warehouseId).executeSingle();
            return new OperationResult<>(null, true, null, warehouses, null);
        } catch (Exception ex) {
            return new OperationResult<>("مرکز پیدا نشد !", false, ex.getMessage(), null, null);

        }
    }
}
