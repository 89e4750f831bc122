/*
 * Keeps the local table of per-location picking rows for an invoice partition and moves those rows
 * through a send status. UpdateFiles empties the table on a full update and reloads it through
 * InfraRepository with the listed columns. The query methods read rows filtered by supplier ids,
 * partition and cool-place requirement. AddTempSeparateTotal records a collected quantity on one
 * location row, sets its sendTStatus to 1 and rolls the total up into the parent
 * InvoicePartitionProduct. The offline getters select rows with status 1, and UpdateStatusTotal
 * moves those rows and their parents to 2.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;

import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance is reached through getInstance, because the constructor is private.
 */
public class InvoicePartitionProductLocationsRepository extends BaseUpdateFile {
    private static InvoicePartitionProductLocationsRepository invoicePartitionProductLocationsRepository;
    private static final String TAG = InvoicePartitionProductLocationsRepository.class.getSimpleName();

    private InvoicePartitionProductLocationsRepository() {
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists.
     * The second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static InvoicePartitionProductLocationsRepository getInstance() {
        if (invoicePartitionProductLocationsRepository == null) {
            synchronized (InvoicePartitionProductLocationsRepository.class) {
                if (invoicePartitionProductLocationsRepository == null) {
                    invoicePartitionProductLocationsRepository = new InvoicePartitionProductLocationsRepository();
                }
            }
        }
        return invoicePartitionProductLocationsRepository;
    }


    @Override
    public String getFileName() {
        return "InvoicePartitionProductLocations";
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", this.getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    /**
     * The param string names the columns handed to InfraRepository for this table. On a full
     * update the table is emptied first, so the reload starts from no rows; otherwise existing
     * rows are left in place and only the date-based load runs.
     */
    @Override
    public ActionResult UpdateFiles(Context context, Boolean isFullUpdate, String date) {
            String param = "RowId ,invoicePartitionId,invoicePartitionProductsLocationId,invoicePartitionsProductId,warehouseShelvingBalanceId ,locationNo,productId,productCode,productName,batchNo,expireDate,quantity,collectedQuantity,creatorUserId,creationDate,modificationDate,sendTStatus";
            if(isFullUpdate){
                this.DeleteTable(this.getFileName());
            }
            return InfraRepository.getInstance().UpdateFiles(context, date, getFileName(), param);
    }


    /**
     * The fileName argument is not used; every row of the table is removed.
     */
    @Override
    public void DeleteTable(String fileName) {
        new Delete().from(InvoicePartitionProductLocations.class).execute();
    }

    /**
     * Removes only the rows of one partition and leaves other partitions' rows untouched.
     */
    public void DeleteTable(int invoicePartitionId) {
        new Delete().from(InvoicePartitionProductLocations.class).
                where("invoicePartitionId=?", invoicePartitionId).
                execute();
    }

    /**
     * Returns one row per product among the partition's location rows whose sendTStatus is not 2,
     * limited to the given comma-separated supplier ids and cool-place requirement, ordered by
     * product id. An empty result is reported as a failure with a message rather than as an empty
     * success, and any thrown exception becomes a failure carrying its message.
     */
    public OperationResult<InvoicePartitionProductLocations> GetUnSeparateDocumentTotal(String supplierId, int invoicePartitionId, int productCoolPlaceRequireId) {
        try {
            List<InvoicePartitionProductLocations> list = new ArrayList<>();
            List<InvoicePartitionProductLocations> listAll = new ArrayList<>();
            // For example, "12, 40" becomes {"12","40"}, which placeholders turns into "?,?" so
            // that each id is bound as its own argument.
            String[] supplierIds = splitIds(supplierId);

            // Because of the group by, each product appears once and countProduct counts its
            // location rows. The outer join to suppliers is then filtered on s.supplierId, so
            // products with no matching supplier drop out.
            list = SQLiteUtils.rawQuery(InvoicePartitionProductLocations.class,
                    " select ippl.* ,count(ippl.productid ) as countProduct from InvoicePartitionProductLocations ippl left join products p on p.productId=ippl.productId left join suppliers s on s.supplierId=p.supplierId where sendTStatus<>" + 2 +
                            "  and  s.supplierId in " + "(" + placeholders(supplierIds.length) + ")" + " and invoicePartitionId=" + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequireId +
                            " group by " +
                            "ippl.productid " +
                            " order by " +
                            "ippl.productid asc ", supplierIds);

            if (list.size() == 0) {
                return new OperationResult<>("سندی وجود ندارد !", false, null);
            } else {
                return new OperationResult<>(null, true, null, null, list);
            }
        } catch (Exception eee) {
            String message = eee.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Lists every location row for the model's product and partition, sorted by location number.
     * An empty result is returned as a failure.
     */
    public OperationResult<InvoicePartitionProductLocations> GetSeparateTotalWithProductId(InvoicePartitionProduct model) {
        try {
            List<InvoicePartitionProductLocations> list = new ArrayList<>();

            list = new Select()
                    .from(InvoicePartitionProductLocations.class)
                    .where("productId=?", model.getProductId()).
                    where("invoicePartitionId=?", model.getInvoicePartitionId()).
                    orderBy("locationNo asc ").
                    execute();
            if (list.size() == 0) {
                return new OperationResult<>("محصولی  برای نمایش وجود ندارید", false, null);
            } else {
                return new OperationResult<>(null, true, null, null, list);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

/**
 * Stores collectedQuantity on the location row matching the model's location id, then recomputes
 * the parent product's delivered quantity. The value replaces the old one rather than adding to
 * it: recording 5 and then 3 on the same row leaves 3. If either lookup finds nothing the call
 * fails, but a location row that was found has already been saved with status 1.
 */
public OperationResult<String> AddTempSeparateTotal(InvoicePartitionProductLocations model, int collectedQuantity) {
    try {
        InvoicePartitionProductLocations onModel = new Select()
                .from(InvoicePartitionProductLocations.class)
                .where("invoicePartitionProductsLocationId =?", model.getInvoicePartitionProductsLocationId())
                .executeSingle();

        if (onModel != null) {
            onModel.setCollectedQuantity(collectedQuantity);
            // Status 1 is the value the offline getters select when gathering rows to send.
            onModel.setSendTStatus(1);
            // The location row must be saved before the SUM query runs so that its new quantity is
            // part of the total. For example, rows holding 4 and 6, with the second changed to 2,
            // sum to 6.
            onModel.save();

            InvoicePartitionProduct onModelProduct = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionsProductId =?", model.getInvoicePartitionsProductId())
                    .executeSingle();

            if (onModelProduct != null) {

                // Sum of collected quantities over all locations becomes the product's delivered quantity
                String query = "SELECT SUM(ippl.collectedQuantity) AS totalAmount FROM " +
                        "InvoicePartitionProductLocations ippl LEFT JOIN products p ON p.productId = ippl.productId " +
                        "LEFT JOIN suppliers s ON s.supplierId = p.supplierId WHERE ippl.invoicePartitionsProductId = " + model.getInvoicePartitionsProductId();

                SQLiteDatabase db = null;
                Cursor cursor = null;
                // Stays 0 when the cursor returns no row.
                int totalAmount = 0;
                try {
                    // The database handle comes from ActiveAndroid and is not closed here; only
                    // the cursor is released in the finally block.
                    db = ActiveAndroid.getDatabase();
                    // Execute query
                    cursor = db.rawQuery(query, null);

                    // Check if cursor has result
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("totalAmount");
                        totalAmount = cursor.getInt(columnIndex);
                    } else {
                        totalAmount = 0;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Overwrites the delivered quantity with the fresh total, and status 1 marks the
                // parent as changed as well.
                onModelProduct.setQuantityDeliveries(totalAmount);
                onModelProduct.setSendTStatus(1);
                onModelProduct.save();
                return new OperationResult<>(null, true, null);
            } else {
                return new OperationResult<>("خطا در انجام عملیات", false, null);
            }
        } else {
            return new OperationResult<>("خطا در انجام عملیات", false, null);
        }

    } catch (Exception ex) {
        String message = ex.getMessage();
        return new OperationResult<>(message, false, null);
    }
}

    /**
     * Collects the partition's status-1 rows for the given suppliers and cool-place requirement,
     * grouped so that each product appears once. The list size is therefore the number of products
     * with unsent quantities. The current user id is set as creator on each returned row in memory
     * only; nothing is saved. No rows is reported as a failure.
     */
    public OperationResult<InvoicePartitionProductLocations> GetInvoicePartitionProductLocationsOfflineCount(int invoicePartitionId, String supplierId, int productCoolPlaceRequireId) {
        try {

            List<InvoicePartitionProductLocations> listOnline = new ArrayList<>();
            String[] supplierIds = splitIds(supplierId);

            listOnline = SQLiteUtils.rawQuery(InvoicePartitionProductLocations.class,
                    " select distinct ippl.* " +
                            " from InvoicePartitionProductLocations ippl " +
                            "left join products p on p.productId=ippl.productId " +
                            "left join suppliers s on s.supplierId=p.supplierId " +
                            "where sendTStatus=" + 1 +
                            "  and  s." +
                            "supplierId in " + "(" + placeholders(supplierIds.length) + ")" + "" +
                            " and invoicePartitionId=" + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequireId +
                            " group by " +
                            "ippl.productid " +
                            " order by " +
                            "ippl.productid asc ", supplierIds);

            for (InvoicePartitionProductLocations model : listOnline) {
                model.setCreatorUserId(UserInformations.getUserId());
            }
            if (listOnline.size() != 0) {
                return new OperationResult<>(null, true, null, null, listOnline);
            } else {
                return new OperationResult<>("خطا در انجام عملیات", false, null);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }
    /**
     * Uses the same filter as the count method but without grouping, so every pending location row
     * is returned. The creator user id is stamped in memory in the same way, without saving.
     */
    public OperationResult<InvoicePartitionProductLocations> GetInvoicePartitionProductLocationsOfflineForSend(int invoicePartitionId, String supplierId, int productCoolPlaceRequireId) {
        try {

            List<InvoicePartitionProductLocations> listOnline = new ArrayList<>();
            String[] supplierIds = splitIds(supplierId);

            listOnline = SQLiteUtils.rawQuery(InvoicePartitionProductLocations.class,
                    " select distinct ippl.* " +
                            " from InvoicePartitionProductLocations ippl " +
                            "left join products p on p.productId=ippl.productId " +
                            "left join suppliers s on s.supplierId=p.supplierId " +
                            "where sendTStatus=" + 1 +
                            "  and  s." +
                            "supplierId in " + "(" + placeholders(supplierIds.length) + ")" + "" +
                            " and invoicePartitionId=" + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequireId, supplierIds);

            for (InvoicePartitionProductLocations model : listOnline) {
                model.setCreatorUserId(UserInformations.getUserId());
            }
            if (listOnline.size() != 0) {
                return new OperationResult<>(null, true, null, null, listOnline);
            } else {
                return new OperationResult<>("خطا در انجام عملیات", false, null);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Sets sendTStatus 2 on each given row and on its parent InvoicePartitionProduct, so they no
     * longer match the status-1 queries or the status-not-2 filter. A row whose parent is missing
     * makes the loop throw, and the catch returns failure while rows handled before it keep status
     * 2. An empty list succeeds without changing anything.
     */
    public OperationResult<String> UpdateStatusTotal(List<InvoicePartitionProductLocations> list) {
        try {
            for (InvoicePartitionProductLocations model : list) {
                model.setSendTStatus(2);
                model.save();
                InvoicePartitionProduct onModel = new Select()
                        .from(InvoicePartitionProduct.class)
                        .where("invoicePartitionsProductId =?", model.getInvoicePartitionsProductId())
                        .executeSingle();
                onModel.setSendTStatus(2);
                onModel.save();
            }
            return new OperationResult<>(null, true, null);
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Null input gives an empty array. Otherwise the string is split on commas and each part is
     * trimmed, so " 3 ,8" gives {"3","8"}.
     */
    private static String[] splitIds(String ids) {
        if (ids == null) {
            return new String[0];
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /**
     * Builds count comma-separated question marks, so 3 gives "?,?,?". A count of 0 gives an empty
     * string, which leaves the SQL list as "()".
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }


}
