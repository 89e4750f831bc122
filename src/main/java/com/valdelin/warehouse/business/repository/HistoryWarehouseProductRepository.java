/*
 * Refreshes the local warehouse history table from downloaded text through the update contract of
 * BaseUpdateFile. UpdateFiles first empties the table, then hands the text, the table name and a
 * fixed column list to InfraRepository, which inserts the rows. The TAG constant serves as file
 * name, as table name and inside the not-found message.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;

public class HistoryWarehouseProductRepository extends BaseUpdateFile {
    private static final String TAG = "HistoryWarehouseProduct";
    private static HistoryWarehouseProductRepository historyWarehouseProductRepository;

    private HistoryWarehouseProductRepository() {
    }

    public static HistoryWarehouseProductRepository getInstance() {
        if (historyWarehouseProductRepository == null) {
            synchronized (HistoryWarehouseProductRepository.class) {
                if (historyWarehouseProductRepository == null) {
                    historyWarehouseProductRepository = new HistoryWarehouseProductRepository();
                }
            }
        }
        return historyWarehouseProductRepository;
    }

    @Override
    public String getFileName() {
        return TAG;
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", TAG);
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    /**
     * Deleting before inserting makes every update a full replacement; the column list must match,
     * in count and order, the values that InfraRepository inserts.
     */
    @Override
    public ActionResult UpdateFiles(Context mContext, Boolean forceFullUpdate, String repository) {
        DeleteTable(TAG);
        String cols = "historyWarehouseId," +
                "productId," +
                "IRC," +
                "GTIN," +
                "batchNo," +
                "expireDate";
        return InfraRepository.getInstance().UpdateFiles(mContext, repository, TAG , cols);
    }

    /**
     * Ignores tableName and always clears HistoryWarehouseProduct.
     */
    @Override
    public void DeleteTable(String tableName) {
        new Delete().from(HistoryWarehouseProduct.class).execute();
    }

    /**
     * Returns true whenever the delete runs without error, even if no row had that Id.
     */
    public boolean DeleteHistoryWarehouseProductWithId(long historyWarehouseProductId) {
        try {
            new Delete().from(HistoryWarehouseProduct.class).where("Id=?", historyWarehouseProductId).execute();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
