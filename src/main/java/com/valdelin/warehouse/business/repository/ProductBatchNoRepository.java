/*
 * Syncs the ProductBatchNo table of product batch numbers and expiry dates, and looks them up by
 * product. UpdateFiles clears this table on every call, whatever isForceFullUpdate says, before
 * InfraRepository downloads productId, batchNo and expireDate. The class also deletes single
 * HistoryWarehouseProduct rows by their Id.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.ProductBatchNo;

import java.util.List;

public class ProductBatchNoRepository extends BaseUpdateFile {
    private static final String TAG = "ProductBatchNo";
    private static ProductBatchNoRepository productBatchNoRepository;

    private ProductBatchNoRepository() {
    }

    /**
     * Lazily creates one shared instance; the second null check under the class lock keeps
     * concurrent first calls from building two.
     */
    public static ProductBatchNoRepository getInstance() {
        if (productBatchNoRepository == null) {
            synchronized (ProductBatchNoRepository.class) {
                if (productBatchNoRepository == null) {
                    productBatchNoRepository = new ProductBatchNoRepository();
                }
            }
        }

        return productBatchNoRepository;
    }



    @Override
    public String getFileName() {
        return "ProductBachNo";
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }



    @Override
    public ActionResult UpdateFiles(Context context, Boolean isForceFullUpdate, String LastUpdate) {

        // Runs unconditionally, so each update replaces the whole table with freshly downloaded
        // rows.
        DeleteTable("ProductBatchNo");

        InfraRepository infraRepository = InfraRepository.getInstance();

        return infraRepository.UpdateFiles(context, LastUpdate, "ProductBatchNo", "productId,batchNo,expireDate");
    }

    @Override
    public void DeleteTable(String fileName) {
        // Empties ProductBatchNo; the fileName argument is ignored.
        new Delete().from(ProductBatchNo.class).execute();
    }



    /**
     * Deletes the HistoryWarehouseProduct row whose Id matches. It returns false only when the
     * delete throws, so an id that matches no row still gives true.
     */
    public boolean DeleteHistoryWarehouseProductWithId(long itemId) {
        try {
            new Delete().from(HistoryWarehouseProduct.class).where("Id=?", itemId).execute();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns every batch row for the product. An empty list still counts as success and carries
     * the success message.
     */
    public OperationResult<ProductBatchNo> GetProductBatchByProductId(int currentProductId) {
        try {
            List<ProductBatchNo> resultList = new Select()
                    .from(ProductBatchNo.class)
                    .where("productId=?", currentProductId)
                    .execute();

            if (resultList != null) {
                return new OperationResult<>(ResultMessage.SuccessMessage,true, "", null, resultList);
            } else {
                return new OperationResult<>(ResultMessage.ErrorMessage,false, "", null, null);
            }
        } catch (Exception ex) {
            // Any query exception becomes a failure with the generic error message and no list.
            return new OperationResult<>(ResultMessage.ErrorMessage,false, "", null, null);
        }
    }

}
