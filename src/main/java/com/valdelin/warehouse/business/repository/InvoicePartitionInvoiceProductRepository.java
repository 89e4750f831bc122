/*
 * Stores and queries rows that link a product batch (productId, batchNo, expireDate) to one
 * invoice inside an invoice partition, each row carrying an ordered quantity, a delivered quantity
 * and a sendExceptStatus value. The status moves through the methods here:
 * AddTempQuantittyDeliveriesSeparateExcept writes 1, GetStatusListSeparateExcept writes 2, and
 * UpdateInvoices writes 2 or 0 from server data. The read methods split rows into status 2 versus
 * everything else, and pass every non-empty list through
 * Utility.OrderByInvoicePartitionInvoiceProduct before returning it. UpdateFiles empties the table
 * and reloads it through InfraRepository. Each public method catches its own exceptions and
 * reports success or failure through an OperationResult instead of throwing.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.UpdateInvoicesResultModel;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * this repository is for product in main separate invoices
 */
public class InvoicePartitionInvoiceProductRepository extends BaseUpdateFile {

    //region  Def Variable
    private static final String TAG = "InvoicePartitionsInvoiceProductRepository";
    /**
     * Lazily created single instance shared by every caller; it is assigned only inside
     * getInstance.
     */
    private static InvoicePartitionInvoiceProductRepository invoicePartitionInvoiceProductRepository = null;

    //endregion

    //region  Constructor
    private InvoicePartitionInvoiceProductRepository() {

    }

    //endregion

    //region Singleton

    public static InvoicePartitionInvoiceProductRepository getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating an
        // instance.
        if (invoicePartitionInvoiceProductRepository == null) {
            synchronized (InvoicePartitionInvoiceProductRepository.class) {
                if (invoicePartitionInvoiceProductRepository == null) {
                    invoicePartitionInvoiceProductRepository = new InvoicePartitionInvoiceProductRepository();
                }
            }
        }
        return invoicePartitionInvoiceProductRepository;
    }

    //endregion

    //region Over Ride

    @Override
    public String getFileName() {
        // Serves both as the file name given to InfraRepository and as the table name passed to
        // DeleteTable, which ignores it.
        return "InvoicePartitionInvoiceProduct";
    }

    @Override
    public String getErrorMessage() {
        // Puts the file name into a user-facing not-found message.
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        // Returns true on every call, and UpdateFiles matches this by clearing the whole table
        // before each reload instead of merging into it.
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean checkFileNull, String lastUpdateDate) {
        // Columns InfraRepository fills from the file. quantityInPackage and
        // quantityDeliveriesControl are not listed; the methods below set them on loaded objects
        // without saving them.
        String columnNames = "InvoicePartitionsInvoiceProductId,invoicePartitionId,invoiceId,productId," +
                "productCode,productName,batchNo,expireDate,quantity,quantityDeliveries,creatorUserId,creationDate,modificationDate,inventory," +
                "sendExceptStatus";
        // The table is emptied before the reload so that the reload replaces every row; if the
        // reload then fails, the table stays empty.
        DeleteTable(getFileName());
        return InfraRepository.getInstance().UpdateFiles(context, lastUpdateDate, getFileName(), columnNames);
    }


    @Override
    public void DeleteTable(String tableName) {
        // Ignores tableName and deletes every InvoicePartitionInvoiceProduct row through
        // ActiveAndroid.
        new Delete().from(InvoicePartitionInvoiceProduct.class).execute();
    }

    //endregion

    //region Methods


    /**
     * getList of records From InvoicePartitionInvoiceProduct
     *
     * @param invoicePartitionDetail the invoicePartitionDetail
     * @return list of records From  InvoicePartitionInvoiceProduct
     */

    public OperationResult<InvoicePartitionInvoiceProduct> GetListUnSeparateExceptInvoicePartitionInvoiceProductByIdDetail(InvoicePartitionDetail invoicePartitionDetail) {

        // Returns the rows of one invoice in one partition that have not reached status 2, each
        // enriched with its product's carton quantity.
        try {
            // ActiveAndroid joins chained where calls with AND. Grouping by
            // InvoicePartitionsInvoiceProductId keeps one row per id, so duplicated ids collapse
            // to a single entry. The <> 2 test matches status 0, status 1 and any other non-2
            // value.
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionDetail.getInvoicePartitionId())
                    .where("invoiceId=?", invoicePartitionDetail.getInvoiceId())
                    .where("sendExceptStatus<>?", 2)
                    .groupBy("InvoicePartitionsInvoiceProductId").execute();
            // No matching rows counts as a failure with a message, not as a successful empty list,
            // so callers must treat failure as possibly meaning "no rows".
            if (invoicePartitionInvoiceProductList.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("\u062e\u0637\u0627 \u062f\u0631 \u0641\u0631\u0627\u062e\u0648\u0627\u0646\u06cc \u062f\u0627\u062f\u0647 \u0647\u0627\u06cc \u0628\u0627\u0632\u06cc\u0627\u0641\u062a\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0633\u06cc\u0633\u062a\u0645 ", false, null);
            }
            //get quantityInCarton of products
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {

                // Runs one Product query per row. quantityInPackage is set only on the returned
                // objects and is never saved; if no Product matches, the field keeps whatever
                // value it already had.
                Product product = new Select().from(Product.class)
                        .where("productId=?", invoicePartitionInvoiceProduct.getProductId())
                        .executeSingle();
                if (product != null) {
                    invoicePartitionInvoiceProduct.setQuantityInPackage(product.getQuantityInCarton());
                }

            }
            // Utility returns the list in its own order, which replaces the order the query
            // produced.
            invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
        } catch (Exception ex) {
            // Any exception, including a null invoicePartitionDetail, becomes a failed result that
            // carries the exception message.
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);

        }

    }

    /**
     * getList of records From InvoicePartitionInvoiceProduct
     *
     * @param invoicePartitionDetail the invoicePartitionDetailId
     * @return list of records From  InvoicePartitionInvoiceProduct
     */
    public OperationResult<InvoicePartitionInvoiceProduct> GetListSeparateExceptInvoicePartitionInvoiceProductByIdDetail(InvoicePartitionDetail invoicePartitionDetail) {

        // Mirrors the unseparated query above, but keeps only rows whose sendExceptStatus is
        // exactly 2.
        try {
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionDetail.getInvoicePartitionId())
                    .where("invoiceId=?", invoicePartitionDetail.getInvoiceId())
                    .where("sendExceptStatus=?", 2)
                    .groupBy("InvoicePartitionsInvoiceProductId").execute();
            if (invoicePartitionInvoiceProductList.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("\u062e\u0637\u0627 \u062f\u0631 \u0641\u0631\u0627\u062e\u0648\u0627\u0646\u06cc \u062f\u0627\u062f\u0647 \u0647\u0627\u06cc \u0628\u0627\u0632\u06cc\u0627\u0641\u062a\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0633\u06cc\u0633\u062a\u0645 ", false, null);
            }
            //get quantityInCarton of products
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {

                Product product = new Select().from(Product.class)
                        .where("productId=?", invoicePartitionInvoiceProduct.getProductId())
                        .executeSingle();
                if (product != null) {
                    invoicePartitionInvoiceProduct.setQuantityInPackage(product.getQuantityInCarton());
                }

            }
            invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);

        }
    }


    /**
     * Add Quantity Deliveries Separate Except
     *
     * @param invoicePartitionInvoiceProduct the InvoicePartitionInvoiceProduct
     * @param quantity                       the quantity
     * @return confirm Quantity Deliveries Separate Except
     */

    public OperationResult<String> AddTempQuantittyDeliveriesSeparateExcept(InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct, int quantity) {
        try {
            // The row is located by partition, invoice, product, batch and expire date.
            // executeSingle yields the first match or null.
            InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct1 = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionInvoiceProduct.getInvoicePartitionId())
                    .where("invoiceId=?", invoicePartitionInvoiceProduct.getInvoiceId())
                    .where("productId=?", invoicePartitionInvoiceProduct.getProductId())
                    .where("batchNo=?", invoicePartitionInvoiceProduct.getBatchNo())
                    .where("expireDate=?", invoicePartitionInvoiceProduct.getExpireDate()).executeSingle();
            if (invoicePartitionInvoiceProduct1 != null) {
                // Overwrites the delivered quantity rather than adding to it: a stored 3 with
                // quantity 5 is saved as 5, not 8.
                invoicePartitionInvoiceProduct1.setQuantityDeliveries(quantity);
                // Status 1 marks a quantity entered on this device that
                // GetStatusListSeparateExcept has not yet moved to 2. The row is also stamped with
                // the current user's id.
                invoicePartitionInvoiceProduct1.setSendExceptStatus(1);
                invoicePartitionInvoiceProduct1.setCreatorUserId(UserInformations.getUserId());
                invoicePartitionInvoiceProduct1.save();


                return new OperationResult<String>(null, true, null);
            } else {
                // No matching row means nothing is saved and a failure message is returned.
                return new OperationResult<String>("\u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0646\u062a\u062e\u0627\u0628\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f !", false, null);
            }
        } catch (Exception ex) {
            // The fixed message is followed by the exception text.
            return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0645\u0642\u062f\u0627\u0631\u06cc \u062f\u0647\u06cc \u0627\u0648\u0644\u06cc\u0647 \u0628\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 ! " + ex.getMessage(), false, null);

        }
    }

    /**
     * get Status List Separate Except
     *
     * @param invoicePartitionInvoiceProductList the invoicePartitionInvoiceProductList
     * @return status List Separate Except
     */
    public OperationResult<String> GetStatusListSeparateExcept(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList) {
        try {
            // Each row is set to status 2 and saved one at a time with no transaction. If a save
            // throws partway through, the earlier rows stay at 2 and the later ones keep their old
            // status.
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {
                invoicePartitionInvoiceProduct.setSendExceptStatus(2);
                invoicePartitionInvoiceProduct.save();
            }
            return new OperationResult<String>(null, true, null);
        } catch (Exception ex) {
            return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0645\u0642\u062f\u0627\u0631\u06cc \u062f\u0647\u06cc \u0627\u0648\u0644\u06cc\u0647 \u0628\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 ! " + ex.getMessage(), false, null);
        }


    }

    /**
     * getList of records From InvoicePartitionInvoiceProduct
     * sendExceptStatus<>? 2 for count
     *
     * @param invoicePartitionDetail the invoicePartitionDetailId
     * @return list of records From  InvoicePartitionInvoiceProduct
     */

    public OperationResult<InvoicePartitionInvoiceProduct> GetListInvoicePartitionInvoiceProductOfflineCount(InvoicePartitionDetail invoicePartitionDetail) {

        try {
            // Uses the same non-2 filter as the unseparated list but has no groupBy, so rows with
            // duplicate ids are all returned. The SQL productCode order is later replaced by
            // Utility's ordering.
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionDetail.getInvoicePartitionId())
                    .where("invoiceId=?", invoicePartitionDetail.getInvoiceId())
                    .where("sendExceptStatus<>?", 2)
                    .orderBy("productCode asc ")
                    .execute();
            if (invoicePartitionInvoiceProductList.size() == 0) {
                // An empty list fails with an empty message string.
                return new OperationResult<InvoicePartitionInvoiceProduct>("", false, null);
            }
            //set creatorUserId in Invoice Product
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {
                // Stamps the current user's id on every returned row in memory only; nothing is
                // saved here.
                invoicePartitionInvoiceProduct.setCreatorUserId(UserInformations.getUserId());
            }
            invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);
        }
    }

    /**
     * getList of records From InvoicePartitionInvoiceProduct
     *
     * @param separateType           "Separate" for separated records, anything else for the rest
     * @param invoicePartitionDetail the invoicePartitionDetailId
     * @param filterType             the filter type
     * @return list of records From  InvoicePartitionInvoiceProduct
     */
    public OperationResult<InvoicePartitionInvoiceProduct> FilterSearch(String separateType, InvoicePartitionDetail invoicePartitionDetail, int filterType) {
        // Builds raw SQL by concatenating the two ids, then narrows by status and quantities. Any
        // filterType other than 0 to 3 adds no condition, so every row of the invoice is returned.
        // Example: separateType "Separate" with filterType 2 yields "...and sendExceptStatus=2
        // and quantity>quantityDeliveries order by  productCode asc". A null separateType throws
        // inside equals, and that exception is returned as a failure.
        try {
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new ArrayList<>();
            StringBuilder query = new StringBuilder();
            // The trailing space lets the appended "and" clause stay separate. Clauses that end
            // without a space are safe because the order-by text begins with one.
            String selectQuery = "select * from  InvoicePartitionInvoiceProduct " +
                    "where invoiceId=" + invoicePartitionDetail.getInvoiceId() + " and invoicePartitionId=" + invoicePartitionDetail.getInvoicePartitionId() + " ";

            query.append(selectQuery);
            if (separateType.equals("Separate")) {

                // In the separated branch filterType 1 picks separated rows with nothing delivered.
                if (filterType == 0) {
                    query.append("and sendExceptStatus==2 ");
                } else if (filterType == 1) {  //not deliver
                    query.append("and sendExceptStatus=2  and quantityDeliveries=0");
                } else if (filterType == 2) {
                    query.append("and sendExceptStatus=2  and quantity>quantityDeliveries");
                } else if (filterType == 3) {
                    query.append("and sendExceptStatus=2  and quantity=quantityDeliveries");
                }

            } else {
                // In the other branch, filterType 1 means status 0, while 2 and 3 split status-1
                // rows into partly and fully delivered. A status-1 row with quantityDeliveries
                // above quantity matches only filterType 0.
                if (filterType == 0) {
                    query.append("and sendExceptStatus<>2 ");
                } else if (filterType == 1) {  //not deliver
                    query.append("and sendExceptStatus=0 ");
                } else if (filterType == 2) {
                    query.append("and sendExceptStatus=1  and quantity>quantityDeliveries");
                } else if (filterType == 3) {
                    query.append("and sendExceptStatus=1  and quantity=quantityDeliveries");
                }

            }
            query.append(" order by  productCode asc");
            // Passing null means the query has no bound arguments; ActiveAndroid maps each result
            // row to a model object.
            invoicePartitionInvoiceProductList = SQLiteUtils.rawQuery(InvoicePartitionInvoiceProduct.class, query.toString(), null);
            // Zero matches fails with an empty message, in the same way as the other list methods.
            if (invoicePartitionInvoiceProductList.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("", false, null);
            } else {
                invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
                return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
            }


        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);

        }
    }

    /**
     * getList of records From InvoicePartitionInvoiceProduct just for sendExceptStatus =1
     *
     * @param invoicePartitionDetail the invoicePartitionDetailId
     * @return list of records From  InvoicePartitionInvoiceProduct
     */
    public OperationResult<InvoicePartitionInvoiceProduct> GetCountOfflineInvoiceProduct(InvoicePartitionDetail invoicePartitionDetail) {

        // Only rows at status 1 for this one invoice, which are the quantities entered locally and
        // not yet moved to 2.
        try {
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoiceId=?", invoicePartitionDetail.getInvoiceId())
                    .where("invoicePartitionId=?", invoicePartitionDetail.getInvoicePartitionId())
                    .where("sendExceptStatus=?", 1)
                    .orderBy("productCode asc").execute();

            if (invoicePartitionInvoiceProductList.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("", false, null);
            }
            invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);
        }


    }


    /**
     * getList of records From InvoicePartitionInvoiceProduct just for sendExceptStatus =1
     *
     * @param invoicePartitionId the invoicePartitionId
     * @return list of records From  InvoicePartitionInvoiceProduct
     */
    public OperationResult<InvoicePartitionInvoiceProduct> GetCountOfflineAllInvoiceProduct(int invoicePartitionId) {

        try {
            // Same status-1 filter, but across every invoice in the partition.
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList = new Select().from(InvoicePartitionInvoiceProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionId)
                    .where("sendExceptStatus=?", 1)
                    .orderBy("productCode asc").execute();

            if (invoicePartitionInvoiceProductList.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("", false, null);
            }
            invoicePartitionInvoiceProductList = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList);
        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);
        }


    }

    /**
     * Set Quantity Deliveries Control for Control Mode Quantity
     *
     * @param invoicePartitionInvoiceProductList the invoicePartitionInvoiceProductList
     * @return list of records From  InvoicePartitionInvoiceProduct
     */

    public OperationResult<InvoicePartitionInvoiceProduct> SetQuantityControl(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList) {
        try {

            // The new list holds the same objects as the input, which are changed in place and
            // never saved.
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList1 = new ArrayList<InvoicePartitionInvoiceProduct>();
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {
                // Runs one query per row. The key has no invoiceId, so the control quantity comes
                // from the partition-level InvoicePartitionProduct for that product batch. If no
                // match is found, the row keeps its previous control value but is still returned.
                InvoicePartitionProduct invoicePartitionProduct = new Select().from(InvoicePartitionProduct.class)
                        .where("invoicePartitionId=?", invoicePartitionInvoiceProduct.getInvoicePartitionId())
                        .where("productId=?", invoicePartitionInvoiceProduct.getProductId())
                        .where("batchNo=?", invoicePartitionInvoiceProduct.getBatchNo())
                        .where("expireDate=?", invoicePartitionInvoiceProduct.getExpireDate()).executeSingle();
                if (invoicePartitionProduct != null) {
                    invoicePartitionInvoiceProduct.setQuantityDeliveriesControl(invoicePartitionProduct.getQuantityDeliveriesControl());
                }
                invoicePartitionInvoiceProductList1.add(invoicePartitionInvoiceProduct);
            }

            invoicePartitionInvoiceProductList1 = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProductList1);
            return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProductList1);

        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionInvoiceProduct>(ex.getMessage(), false, null);

        }

    }


    /**
     * get products with the given productId from the list
     *
     * @param invoicePartitionInvoiceProductList the invoicePartitionInvoiceProductList
     * @param productId                          the productId
     * @return list of records From  InvoicePartitionInvoiceProduct
     */
    public OperationResult<InvoicePartitionInvoiceProduct> ProductScanResult(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProductList, int productId) {
        // Filters the given list in memory and runs no database access. Every batch of the scanned
        // product is kept: for example, two batches of product 7 both come back when productId is
        // 7.
        try {

            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts = new ArrayList<>();
            for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct : invoicePartitionInvoiceProductList) {

                if (invoicePartitionInvoiceProduct.getProductId() == productId) {

                    invoicePartitionInvoiceProducts.add(invoicePartitionInvoiceProduct);
                }
            }

            // No match fails with a message.
            if (invoicePartitionInvoiceProducts.size() == 0) {
                return new OperationResult<InvoicePartitionInvoiceProduct>("\u0645\u062d\u0635\u0648\u0644 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u0627\u06cc\u0646 \u0633\u0646\u062f \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.", false, null);
            } else {
                invoicePartitionInvoiceProducts = Utility.OrderByInvoicePartitionInvoiceProduct(invoicePartitionInvoiceProducts);
                return new OperationResult<InvoicePartitionInvoiceProduct>(null, true, null, null, invoicePartitionInvoiceProducts);
            }


        } catch (Exception ex) {
            // Exceptions here return a fixed message without the exception text.
            return new OperationResult<InvoicePartitionInvoiceProduct>("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0645\u062d\u0635\u0648\u0644 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 ! ", false, null);

        }
    }


    /**
     * update existing InvoicePartitionInvoiceProduct and InvoicePartitionDetail records with data from server
     *
     * @param updateInvoicesResultModel the updateInvoicesResultModel
     * @return update API InvoicePartitionInvoiceProductList records
     */

    public OperationResult<String> UpdateInvoices(UpdateInvoicesResultModel updateInvoicesResultModel) {
        // Applies server results in two passes, first to product rows and then to detail rows. A
        // local row that cannot be found ends the method at once with a failure; rows saved before
        // that point stay saved, and the detail pass does not run.
        try {
            String creatorUserId;
            String quantityDeliveries;
            for (InvoicePartitionInvoiceProduct updateInvoice : updateInvoicesResultModel.invoicePartitionInvoiceProduct) {
                // Matched by the same five keys that identify a row elsewhere in this repository.
                InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct = new Select().from(InvoicePartitionInvoiceProduct.class)
                        .where("invoiceId=?", updateInvoice.getInvoiceId())
                        .where("productId=?", updateInvoice.getProductId())
                        .where("batchNo=?", updateInvoice.getBatchNo())
                        .where("expireDate=?", updateInvoice.getExpireDate())
                        .where("invoicePartitionId=?", updateInvoice.getInvoicePartitionId()).executeSingle();
                if (invoicePartitionInvoiceProduct != null) {
                    //updateInvoice CreatorUserId and QuantityDeliveries
                    creatorUserId = "" + updateInvoice.getCreatorUserId();
                    quantityDeliveries = "" + updateInvoice.getQuantityDeliveries();
                    // The delivered quantity is changed on the object before the creator check,
                    // but it is saved only when a creator id is present. Otherwise the change is
                    // dropped.
                    invoicePartitionInvoiceProduct.setQuantityDeliveries(updateInvoice.getQuantityDeliveries());
                    if (!creatorUserId.equals("null") && !creatorUserId.equals("")) {
                        invoicePartitionInvoiceProduct.setCreatorUserId(updateInvoice.getCreatorUserId());
                        // Any non-zero delivered quantity from the server marks the row as status
                        // 2, and zero resets it to 0. For example, 4 delivered gives status 2, and
                        // 0 delivered gives status 0.
                        invoicePartitionInvoiceProduct.setSendExceptStatus((!quantityDeliveries.equals("") && !quantityDeliveries.equals("0")) ? 2 : 0);
                        invoicePartitionInvoiceProduct.save();
                    }
                } else {
                    return new OperationResult<>("\u0641\u0627\u06a9\u062a\u0648\u0631\u06cc \u0647\u0627\u06cc \u0633\u0646\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0634\u062f !  ", false, null);
                }
            }
            //save InvoicePartitionDetail
            for (InvoicePartitionDetail updateInvoice : updateInvoicesResultModel.invoicePartitionDetails) {
                // Details are matched only by invoicePartitionsDetailId, and only basketNo is
                // copied from the server.
                InvoicePartitionDetail invoicePartitionDetail =
                        new Select().from(InvoicePartitionDetail.class)
                                .where("invoicePartitionsDetailId=?", updateInvoice.getInvoicePartitionsDetailId()).executeSingle();

                if (invoicePartitionDetail != null) {
                    //updateInvoice BasketNo
                    invoicePartitionDetail.setBasketNo(updateInvoice.getBasketNo());
                    invoicePartitionDetail.save();
                } else {
                    // This failure can happen after every product row has already been saved.
                    return new OperationResult<>("\u0641\u0627\u06a9\u062a\u0648\u0631\u06cc \u0647\u0627\u06cc \u0633\u0646\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0634\u062f- \u062c\u0632\u06cc\u06cc\u0627\u062a !  ", false, null);

                }
            }
            // Success uses the shared invoice message from ResultMessage.
            return new OperationResult<>(ResultMessage.SuccessMessageInvoices, true, null);
        } catch (Exception ex) {
            // The fixed message is followed by the exception text.
            return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631\u06cc \u0647\u0627\u06cc \u0633\u0646\u062f \u062a\u0641\u06a9\u06cc\u06a9 " + ex.getMessage(), false, null);
        }
    }




    //endregion
}
