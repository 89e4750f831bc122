/*
 * Keeps a local SQLite table of invoice-partition product rows through ActiveAndroid and feeds the
 * separation and control screens with grouped, totalled and filtered views of it. Rows arrive
 * through UpdateFiles, which hands the table name and a column list to InfraRepository. The read
 * methods then filter by partition, supplier list and cool-place requirement, sum quantity and
 * quantityDeliveries per product, and attach the carton size from the Product table. Progress
 * lives in two status columns: sendTStatus for separation and sendTCStatus for control. Local
 * edits set these to 1, and UpdateStatusTotal raises them to 2. The query and update methods
 * report through OperationResult, turning exceptions and empty results into a false result.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared repository implementing the BaseUpdateFile hooks (file name, error message, force
 * flag, download and table clearing) for the InvoicePartitionProduct table, plus the screen
 * queries built on that table.
 */
public class InvoicePartitionProductRepository extends BaseUpdateFile {

    private static final String TAG = "InvoicePartitionProductRepository";
    /**
     * Lazily created instance, assigned only inside the class-level lock in getInstance.
     */
    private static InvoicePartitionProductRepository invoicePartitionProductRepository;

    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private InvoicePartitionProductRepository()
    {

    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static InvoicePartitionProductRepository getInstance() {

        if (invoicePartitionProductRepository == null) {
            synchronized (InvoicePartitionProductRepository.class) {

                if (invoicePartitionProductRepository == null) {
                    invoicePartitionProductRepository = new InvoicePartitionProductRepository();

                }

            }

        }
        return invoicePartitionProductRepository;
    }


    @Override
    public String getFileName() {
        // The same string serves as the file key passed to InfraRepository and as the table name
        // spliced into every raw SQL query below, so renaming it changes both.
        return "InvoicePartitionProduct";
    }

    @Override
    public String getErrorMessage() {
        // Formats the not-found message around the same table name that getFileName returns.
        return String.format("فایل %s یافت نشد !", "InvoicePartitionProduct");
    }


    @Override
    public Boolean getIsForceFullUpdate() {
        // Returns true unconditionally; no condition in this repository asks for a partial update.
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean forceUpdate, String invoicePartitionId) {


        if (forceUpdate) {
            DeleteTable(getFileName());
        }

        // Column list sent with the partition id. The raw queries below filter on sendTStatus,
        // sendTCStatus, quantity, quantityDeliveries and productId, which are among these names.
        String queryParameters = "invoicePartitionsProductId,invoicePartitionId,productId,productCode,productName,batchNo," +
                "expireDate,quantity,quantityDeliveries,quantityDeliveriesControl,creatorUserId,creationDate,modificationDate," +
                "inventory,controlUserId,controlCreationDate,controlModificationDate,sendTStatus,sendTCStatus";

        ActionResult response = InfraRepository.getInstance().UpdateFiles(
                context,
                invoicePartitionId,
                getFileName(),
                queryParameters);

        return response;
    }

    @Override
    public void DeleteTable(String fileName) {

        new Delete()
                .from(InvoicePartitionProduct.class)
                .execute();
    }

    /**
     * Overload scoped to one partition; rows of other partitions are kept.
     */
    public void DeleteTable(int invoicePartitionId) {

        new Delete()
                .from(InvoicePartitionProduct.class)
                .where("invoicePartitionId=?", invoicePartitionId)
                .execute();


    }

    /**
     * Returns one row per product in the partition that is not yet separated (sendTStatus other
     * than 2), limited to the given suppliers and cool-place requirement. supplierIds is spliced
     * verbatim into IN (...), so it must be a comma-separated id list; for example "3,7" yields
     * s.supplierId in (3,7). Because the WHERE clause tests s.supplierId, rows whose product or
     * supplier is missing drop out despite the left joins.
     */
    public OperationResult<InvoicePartitionProduct> GetUnSeparateDocumentTotal(String supplierIds, int invoicePartitionId, int productCoolPlaceRequierId) {

        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();

            // Grouping by productid with ipp.* lets SQLite take the other columns from one row of
            // each group. countProduct counts that group's rows, and the quantities are recomputed
            // afterwards by CalculateQuantityAll.
            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class,
                    " select ipp.* ,count(ipp.productid ) as countProduct from " + getFileName() + " ipp left join products p on p.productId=ipp.productId left join suppliers s on s.supplierId=p.supplierId where sendTStatus<>2 " +
                            " and  s.supplierId in (" + supplierIds + ")" +
                            " and invoicePartitionId=" + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequierId +
                            " group by ipp.productid " +
                            " order by ipp.productid asc ",
                    null);


            // No matching rows yields a failure with a fixed no-document message rather than an
            // empty success.
            if (products.size() == 0) {
                return new OperationResult<>("سندی وجود ندارد !", false, null);
            }

            // Overwrites each grouped row's quantity, quantityDeliveries and countProduct with
            // totals over every row of that product in the partition.
            List<InvoicePartitionProduct> dataProductTotal = CalculateQuantityAll(products);

            // The ordered list goes in the fifth constructor argument; the single-item slot stays
            // null.
            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(dataProductTotal));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Same shape as GetUnSeparateDocumentTotal, but it keeps only separated rows (sendTStatus=2)
     * and selects no count column, so countProduct comes only from CalculateQuantityAll.
     */
    public OperationResult<InvoicePartitionProduct> GetSeparateDocumentTotal(
            String supplierIds, int invoicePartitionId, int productCoolPlaceRequierId) {

        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();

            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class,
                    " select ipp.* from " + getFileName() + " ipp left join products p on p.productId=ipp.productId left join suppliers s on s.supplierId=p.supplierId where sendTStatus=2 " +
                            " and  s.supplierId in (" + supplierIds + ")" +
                            " and invoicePartitionId= " + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequierId +
                            " group by ipp.productid " +
                            " order by ipp.productid asc ",
                    null);

            if (products.size() == 0) {
                return new OperationResult<>("سندی وجود ندارد !", false, null);
            }

            List<InvoicePartitionProduct> dataProductTotal = CalculateQuantityAll(products);

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(dataProductTotal));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }



    /**
     * For each grouped row, it first copies quantityInCarton from Product when one exists. It then
     * sums quantity and quantityDeliveries over every stored row with that productId in the
     * partition, whatever the status or supplier. For example, rows with quantities 4 and 6 and
     * deliveries 1 and 0 give 10 and 1, and countProduct also becomes 10. The partition is read
     * from the first row; both callers filter on a single invoicePartitionId, so the rows share
     * it.
     */
    private List<InvoicePartitionProduct> CalculateQuantityAll(List<InvoicePartitionProduct> products) {
        int QuantityInPackage = 0;
        int Quantity = 0;
        int QuantityDeliveries = 0;
        for (int i = 0; i < products.size(); i++) {
            // executeSingle gives null when no product matches, and the row then keeps the
            // quantityInPackage it was loaded with.
            Product productEntity = new Select().from(Product.class).where("productId=?", products.get(i).getProductId()).executeSingle();
            if (productEntity != null) {
                products.get(i).setQuantityInPackage(productEntity.getQuantityInCarton());
            }


            List<InvoicePartitionProduct> productGroup = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("productId=?", products.get(i).getProductId())
                    .where("invoicePartitionId=?", products.get(0).getInvoicePartitionId())
                    .execute();
            // Reset for each product so that totals do not carry over from the previous row.
            Quantity = 0;
            QuantityDeliveries = 0;
            if (productGroup != null) {
                for (InvoicePartitionProduct product :
                        productGroup) {
                    Quantity = Quantity + product.getQuantity();
                    QuantityDeliveries = QuantityDeliveries + product.getQuantityDeliveries();
                    QuantityInPackage = product.getQuantityInPackage();

                }

                // The list elements are changed in place, and the same list is returned.
                products.get(i).setQuantity(Quantity);
                products.get(i).setQuantityDeliveries(QuantityDeliveries);
                // countProduct is overwritten with the summed quantity, replacing the SQL count.
                products.get(i).setCountProduct(Quantity);


            }


        }

        return products;
    }

    /**
     * Lists separated rows without grouping, so each stored row appears. Each row's quantity and
     * deliveries become totals over the rows sharing its productId, batchNo and expireDate in the
     * partition. For example, two rows of batch B1 with the same expiry and quantities 3 and 2
     * both show 5. Rows of that batch from other statuses are included in the sums.
     */
    public OperationResult<InvoicePartitionProduct> GetSeparateDocumentControl(
            String supplierIds, int invoicePartitionId, int productCoolPlaceRequierId) {

        try {

            int sum = 0;
            int sumDeliveries = 0;

            List<InvoicePartitionProduct> products = new ArrayList<>();
            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class,
                    " select distinct ipp.* from " + getFileName() + " ipp left join products p on p.productId=ipp.productId left join suppliers s on s.supplierId=p.supplierId where sendTStatus=2 " +
                            " and  s.supplierId in (" + supplierIds + ")" +
                            " and invoicePartitionId= " + invoicePartitionId +
                            " and  productCoolPlaceRequierId=" + productCoolPlaceRequierId,
                    null);

            if (products.size() == 0) {
                return new OperationResult<>("سندی وجود ندارد !", false, null);
            }
            for (InvoicePartitionProduct product : products) {


                List<InvoicePartitionProduct> productGroup = new Select()
                        .from(InvoicePartitionProduct.class)
                        .where("productId=?", product.getProductId())
                        .where("batchNo=?", product.getBatchNo())
                        .where("expireDate=?", product.getExpireDate())
                        .where("invoicePartitionId=?", invoicePartitionId)
                        .execute();

                if (productGroup != null) {
                    // Reset for each row so that each batch total starts from zero.
                    sum = 0;
                    sumDeliveries = 0;
                    for (InvoicePartitionProduct product2 : productGroup) {
                        sum = sum + product2.getQuantity();
                        sumDeliveries = sumDeliveries + product2.getQuantityDeliveries();

                    }
                    product.setQuantity(sum);
                    product.setQuantityDeliveries(sumDeliveries);
                }

            }
            // Second pass, after the totals, attaches the carton size from Product where a product
            // row exists.
            for (InvoicePartitionProduct item : products) {
                Product productEntity = new Select().from(Product.class).where("productId=?", item.getProductId()).executeSingle();
                if (productEntity != null) {
                    item.setQuantityInPackage(productEntity.getQuantityInCarton());
                }

            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Returns every stored row of one product in the partition, at any status. Grouping on
     * invoicePartitionsProductId keeps one row per server id. The SQL order by productCode is then
     * replaced by the Utility ordering.
     */
    public OperationResult<InvoicePartitionProduct> GetSeparateTotalWithProductId(
            InvoicePartitionProduct invoicePartitionProduct) {

        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();


            products = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionProduct.getInvoicePartitionId())
                    .where("productId=?", invoicePartitionProduct.getProductId())
                    .groupBy("invoicePartitionsProductId").orderBy("productCode asc ")
                    .execute();


            if (products.size() == 0) {
                return new OperationResult<>("محصولی  برای نمایش وجود ندارید", false, null);
            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Finds the row by its local ActiveAndroid id within the partition. The entered count replaces
     * quantityDeliveries rather than adding to it; for example, entering 7 on a row holding 4
     * stores 7. Setting sendTStatus to 1 makes the row appear in
     * GetInvoicePartitionProductOfflineCount.
     */
    public OperationResult<String> AddTempSeparateTotal(InvoicePartitionProduct invoicePartitionProduct, int QuantityTemp) {

        try {

            InvoicePartitionProduct product = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("id =?", invoicePartitionProduct.getId())
                    .where("invoicePartitionId=?", invoicePartitionProduct.getInvoicePartitionId())
                    .orderBy("productCode desc ")
                    .executeSingle();

            if (product != null) {

                product.setQuantityDeliveries(QuantityTemp);
                product.setSendTStatus(1);
                product.save();

                return new OperationResult<>(null, true, null);
            } else {
                return new OperationResult<>("خطا در انجام عملیات", false, null);
            }


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Returns the rows marked 1 by AddTempSeparateTotal for the given suppliers, partition and
     * cool-place requirement. The current user id is set as creator and control user on the
     * returned objects only; save() is not called, so the table keeps its stored values.
     */
    public OperationResult<InvoicePartitionProduct> GetInvoicePartitionProductOfflineCount(int invoicePartitionId,
                                                                                           String supplierIds, int productCoolPlaceRequierId) {

        try {

            List<InvoicePartitionProduct> products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class,
                    " select distinct ipp.* from " + getFileName() + " ipp left join products p on p.productId=ipp.productId left join suppliers s on s.supplierId=p.supplierId where sendTStatus=1 " +
                            " and  s.supplierId in (" + supplierIds + ")" +
                            " and invoicePartitionId= " + invoicePartitionId +
                            " and productCoolPlaceRequierId= " + productCoolPlaceRequierId,
                    null);


            for (InvoicePartitionProduct product :
                    products) {
                product.setCreatorUserId(UserInformations.getUserId());
                product.setControlUserId(UserInformations.getUserId());
            }

            if (products.size() != 0) {

                return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));
            } else {
                return new OperationResult<>("خطا در انجام عملیات", false, null);
            }


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * ActionCode selects the change. 0 sets sendTStatus=2 on the given list, and 11 sets
     * sendTCStatus=2 on it. 1 and 2 apply those same changes to every row of the partition. 3
     * works on InvoicePartitionInvoiceProduct instead. Any other code changes nothing and still
     * reports success. For 0 and 11 an empty list succeeds, while 1, 2 and 3 fail with a null
     * message when the partition has no rows. Each row is saved on its own, so an exception
     * partway through leaves the earlier rows saved.
     */
    public OperationResult<String> UpdateStatusTotal(List<InvoicePartitionProduct> products, int ActionCode, int InvoicePartitionId) {

        try {


            if (ActionCode == 0) {
                for (InvoicePartitionProduct product : products) {

                    product.setSendTStatus(2);
                    product.save();
                }
            } else if (ActionCode == 11) {
                for (InvoicePartitionProduct product : products) {
                    product.setSendTCStatus(2);
                    product.save();
                }
            } else if (ActionCode == 1) {


                List<InvoicePartitionProduct> product = new Select()
                        .from(InvoicePartitionProduct.class)
                        .where("invoicePartitionId=?", InvoicePartitionId)
                        .execute();

                if (product.size() == 0) {
                    return new OperationResult<>(null, false, null);
                }

                for (InvoicePartitionProduct producLis : product) {
                    producLis.setSendTStatus(2);
                    producLis.save();
                }


            } else if (ActionCode == 2) {

                List<InvoicePartitionProduct> InvoicePartition = new Select()
                        .from(InvoicePartitionProduct.class)
                        .where("invoicePartitionId=?", InvoicePartitionId)
                        .execute();

                if (InvoicePartition.size() == 0) {
                    return new OperationResult<>(null, false, null);
                }

                for (InvoicePartitionProduct productLis : InvoicePartition) {
                    productLis.setSendTCStatus(2);
                    productLis.save();
                }


            } else if (ActionCode == 3) {

                List<InvoicePartitionInvoiceProduct> invoicePartitionIProduct = new Select()
                        .from(InvoicePartitionInvoiceProduct.class)
                        .where("invoicePartitionId=?", InvoicePartitionId)
                        .execute();

                if (invoicePartitionIProduct.size() == 0) {
                    return new OperationResult<>(null, false, null);
                }

                // Only rows not already at sendExceptStatus 2 have their deliveries zeroed, so
                // repeating code 3 leaves finished rows' quantities untouched.
                for (InvoicePartitionInvoiceProduct productLis : invoicePartitionIProduct) {
                    if (productLis.getSendExceptStatus() != 2) {
                        productLis.setQuantityDeliveries(0);
                    }
                    productLis.setSendExceptStatus(2);
                    productLis.save();
                }


            }


            return new OperationResult<>(null, true, null);
        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Returns each separated row of the partition unaggregated, with the carton size attached, as
     * the starting list for control.
     */
    public OperationResult<InvoicePartitionProduct> GetInvoicePartitionProductForControl(int invoicePartitionId) {
        try {
            List<InvoicePartitionProduct> productList = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionId).where("sendTStatus=?", 2)
                    .execute();

            if (productList.size() == 0) {
                return new OperationResult<>(null, false, null);
            }

            for (InvoicePartitionProduct invoicePartition : productList) {
                Product product = new Select().from(Product.class).where("productId=?", invoicePartition.getProductId()).executeSingle();
                if (product != null) {
                    invoicePartition.setQuantityInPackage(product.getQuantityInCarton());
                }

            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(productList));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Looks the row up by the server id invoicePartitionsProductId, not by the local id that
     * AddTempSeparateTotal uses. Only ActionCode 0 records the entered count and the control user.
     * Every code sets sendTCStatus to 1 and saves, and the updated row is returned in the
     * single-item slot.
     */
    public OperationResult<InvoicePartitionProduct> SetStatusForControlInvoicePartitionProduct(long invoicePartitionProductId, int quantityDeliveries, int ActionCode) {
        try {

            InvoicePartitionProduct invoicePartitionProduct = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionsProductId=?", invoicePartitionProductId)
                    .executeSingle();

            if (invoicePartitionProduct == null) {
                return new OperationResult<>(null, false, null);
            } else {

                if (ActionCode == 0) //Save column QuantityDeliveries when user have entered
                {
                    invoicePartitionProduct.setControlUserId(UserInformations.getUserId());
                    invoicePartitionProduct.setQuantityDeliveries(quantityDeliveries);
                    invoicePartitionProduct.setQuantityDeliveriesControl(quantityDeliveries);
                }

                // Marking 1 is what makes the row appear in GetCountOfflineInvoiceProductControl
                // and GetListInvoicePartitionProductOfflineCount until UpdateStatusTotal raises it
                // to 2.
                invoicePartitionProduct.setSendTCStatus(1);

                invoicePartitionProduct.save();


                return new OperationResult<>(null, true, null, invoicePartitionProduct, null);
            }


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Returns rows whose control was recorded locally (sendTCStatus=1). An empty result fails with
     * an empty message rather than null.
     */
    public OperationResult<InvoicePartitionProduct> GetCountOfflineInvoiceProductControl(int invoicePartitionId) {
        try {
            List<InvoicePartitionProduct> productList = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionId).where("sendTCStatus=?", 1)
                    .execute();

            if (productList.size() == 0) {
                return new OperationResult<>("", false, null);
            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(productList));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Always limited to separated rows of the partition. filterType 1 keeps uncontrolled rows, and
     * 2 keeps controlled ones. 3 keeps controlled rows with quantity above quantityDeliveries, for
     * example 10 against 8. 4 keeps controlled rows where the two are equal. 0 and any other value
     * add no condition.
     */
    public OperationResult<InvoicePartitionProduct> ControlFilterSearch(String searchCode, int invoicePartitionId, int filterType) {


        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();

            StringBuilder sQuery = new StringBuilder();
            sQuery.append("select * from  " + getFileName() + " where  " +
                    "invoicePartitionId=" + invoicePartitionId + " and  sendTStatus=2  ");


            if (filterType == 0) {
                sQuery.append(" ");
            } else if (filterType == 2) {
                sQuery.append("and sendTCStatus=2 ");
            } else if (filterType == 1) {
                sQuery.append("and sendTCStatus<>2 ");
            } else if (filterType == 3) {
                sQuery.append("and sendTCStatus=2  and quantity>quantityDeliveries");
            } else if (filterType == 4) {
                sQuery.append("and sendTCStatus=2  and quantity=quantityDeliveries");
            }


            // Each filter fragment either ends in a space or is followed by this clause's leading
            // space, so the pieces join into valid SQL.
            sQuery.append(" order by productCode asc");


            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class, sQuery.toString(), null);

            if (products.size() == 0) {
                return new OperationResult<>("نتیجه ای یافت نشد !", false, null);
            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));


        } catch (Exception e) {
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }

    /**
     * Applies the same control filters as ControlFilterSearch, with the ipp prefix because of the
     * joins, then adds the supplier and cool-place limits and groups to one row per product.
     * Unlike FilterSearch, the grouped row keeps one stored row's quantities rather than totals.
     */
    public OperationResult<InvoicePartitionProduct> ControlFilterSearchRoute(String searchCode, int invoicePartitionId, int filterType, String supplierIds, int productCoolPlaceRequierId) {


        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();

            StringBuilder sQuery = new StringBuilder();
            sQuery.append("select ipp.* from " + getFileName() + " ipp " +
                    " left join products p " +
                    " on p.productId=ipp.productId " +
                    " left join suppliers s " +
                    " on s.supplierId=p.supplierId " +
                    " where  " +
                    "invoicePartitionId=" + invoicePartitionId + " and  ipp.sendTStatus=2  ");


            if (filterType == 0) {
                sQuery.append(" ");
            } else if (filterType == 2) {
                sQuery.append("and ipp.sendTCStatus=2 ");
            } else if (filterType == 1) {
                sQuery.append("and ipp.sendTCStatus<>2  ");
            } else if (filterType == 3) {
                sQuery.append("and ipp.sendTCStatus=2  and ipp.quantity>ipp.quantityDeliveries");
            } else if (filterType == 4) {
                sQuery.append("and ipp.sendTCStatus=2  and ipp.quantity=ipp.quantityDeliveries");
            }


            // The tail starts with "and", so it relies on the where clause already holding the
            // sendTStatus condition. For example, supplierIds "3,7" yields s.supplierId in (3,7).
            sQuery.append(" and  s.supplierId in (" + supplierIds + ")" +
                    " and invoicePartitionId=" + invoicePartitionId +
                    " and productCoolPlaceRequierId=" + productCoolPlaceRequierId +
                    "  group by ipp.productid " +
                    " order by ipp.productid asc ");

            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class, sQuery.toString(), null);

            if (products.size() == 0) {
                return new OperationResult<>("نتیجه ای یافت نشد !", false, null);
            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));


        } catch (Exception e) {
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }


    /**
     * A searchCode of "Partition" selects separated rows (sendTStatus=2); any other value selects
     * unseparated ones. filterType 3 adds quantity above quantityDeliveries, and 4 adds the two
     * being equal. 0 adds nothing beyond the status test, and so does 1 on the unseparated side.
     * After grouping to one row per product, each row's quantity and deliveries are replaced by
     * totals over that product's rows in the partition.
     */
    public OperationResult<InvoicePartitionProduct> FilterSearch(String searchCode, int invoicePartitionId, int filterType, String supplierIds, int productCoolPlaceRequierId) {


        try {

            List<InvoicePartitionProduct> products = new ArrayList<>();

            StringBuilder sQuery = new StringBuilder();
            sQuery.append("select ipp.* from " + getFileName() + " ipp " +
                    " left join products p " +
                    " on p.productId=ipp.productId " +
                    " left join suppliers s " +
                    " on s.supplierId=p.supplierId " +
                    " ");


            if (!searchCode.equals("Partition")) {
                sQuery.append("where ");
                if (filterType == 0) {
                    sQuery.append(" sendTStatus<> 2 ");
                } else if (filterType == 1) {
                    sQuery.append(" sendTStatus<>2");
                } else if (filterType == 3) {
                    sQuery.append(" sendTStatus<>2  and quantity>quantityDeliveries ");
                } else if (filterType == 4) {
                    sQuery.append(" sendTStatus<>2  and quantity=quantityDeliveries ");
                }
            } else {

                sQuery.append("where  ");
                if (filterType == 0) {
                    sQuery.append(" sendTStatus=2  ");
                } else if (filterType == 3) {
                    sQuery.append(" sendTStatus=2  and quantity>quantityDeliveries");
                } else if (filterType == 4) {
                    sQuery.append(" sendTStatus=2  and quantity=quantityDeliveries");
                }

            }


            // The supplier, partition and cool-place limits are appended after the status filter
            // chosen above.
            sQuery.append(" and  s.supplierId in (" + supplierIds + ")" +
                    " and invoicePartitionId=" + invoicePartitionId +
                    " and productCoolPlaceRequierId=" + productCoolPlaceRequierId +
                    "  group by ipp.productid " +
                    " order by ipp.productid asc ");

            products = SQLiteUtils.rawQuery(InvoicePartitionProduct.class, sQuery.toString(), null);

            if (products.size() == 0) {
                return new OperationResult<>("نتیجه ای یافت نشد !", false, null);
            }
            // These hold the running totals; they are reset inside the loop before each product is
            // summed.
            int sum = 0;
            int sumDeliveries = 0;

            for (int i = 0; i <= products.size() - 1; i++) {
                for (InvoicePartitionProduct item : products) {
                    // only the row's own product group sets its totals
                    if (item.getProductId() != products.get(i).getProductId()) {
                        continue;
                    }

                    // Reads every row of the product in the partition, at any status and from any
                    // supplier, so the totals cover more than the filtered rows. For example,
                    // stored quantities 4 and 6 give a total of 10.
                    List<InvoicePartitionProduct> productGroup = new Select()
                            .from(InvoicePartitionProduct.class)
                            .where("invoicePartitionId=?", item.getInvoicePartitionId())
                            .where("productId=?", item.getProductId())
                            .execute();


                    sum = 0;
                    sumDeliveries = 0;

                    if (productGroup != null) {

                        for (InvoicePartitionProduct item2 : productGroup) {
                            if (products.get(i).getProductId() == item2.getProductId()) {
                                sum = sum + item2.getQuantity();
                                sumDeliveries = sumDeliveries + item2.getQuantityDeliveries();
                            }


                        }
                    }

                    // Written onto the row at index i, which the continue check above ties to the
                    // product being summed.
                    products.get(i).setQuantity(sum);
                    products.get(i).setQuantityDeliveries(sumDeliveries);


                }
            }


            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(products));


        } catch (Exception e) {
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }


    /**
     * Same filter as GetCountOfflineInvoiceProductControl, with a productCode order in SQL ahead
     * of the Utility ordering.
     */
    public OperationResult<InvoicePartitionProduct> GetListInvoicePartitionProductOfflineCount(int invoicePartitionId) {
        try {

            List<InvoicePartitionProduct> productList = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionId).where("sendTCStatus=?", 1)
                    .orderBy("productCode asc ")
                    .execute();

            if (productList.size() == 0) {

                return new OperationResult<>("", false, null);
            } else {
                return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(productList));
            }

        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }


    /**
     * Same as GetInvoicePartitionProductForControl but narrowed to one product. When that product
     * has no separated row in the partition, it fails with a fixed message.
     */
    public OperationResult<InvoicePartitionProduct> GetInvoicePartitionProductForControlProductFilter(int invoicePartitionId, int productId) {
        try {
            List<InvoicePartitionProduct> productList = new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("invoicePartitionId=?", invoicePartitionId).where("sendTStatus=?", 2)
                    .where("productId=?", productId)
                    .execute();

            if (productList.size() == 0) {
                return new OperationResult<>("محصول مورد نظر در این تفکیک موجود نمی باشد !", false, null);
            }

            for (InvoicePartitionProduct invoicePartition : productList) {
                Product product = new Select().from(Product.class).where("productId=?", invoicePartition.getProductId()).executeSingle();
                if (product != null) {
                    invoicePartition.setQuantityInPackage(product.getQuantityInCarton());
                }

            }

            return new OperationResult<>(null, true, null, null, Utility.OrderByInvoicePartitionProduct(productList));


        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }

    /**
     * Filters a list already held in memory without touching the database, keeping matching rows
     * in input order with no Utility reordering. Any exception, such as a null list, yields a
     * fixed message instead of the exception text.
     */
    public OperationResult<InvoicePartitionProduct> ProductScanResult(List<InvoicePartitionProduct> products, int productId) {

        try {
            List<InvoicePartitionProduct> productList = new ArrayList<>();
            for (InvoicePartitionProduct item : products) {
                if (item.getProductId() == productId) {
                    productList.add(item);
                }
            }

            if (productList.size() == 0) {
                return new OperationResult<>("محصول مورد نظر در این سند وجود ندارد.", false, null);
            } else {
                return new OperationResult<>(null, true, null, null, productList);

            }


        } catch (Exception ex) {
            return new OperationResult<>("خطا در بازیابی محصول مورد نظر ! ", false, null);
        }


    }

    /**
     * Reports the separation state in the message field: "UnSeparate" for any sendTStatus other
     * than 2 and "Separate" for 2, both as successes. When a product has several rows in the
     * partition, only the one executeSingle returns decides the answer. When no row matches or a
     * query fails, it returns a failure with a null message.
     */
    public OperationResult<String> GetProduct(int productId,int invoicePartitionId) {

        try {

            InvoicePartitionProduct invoicePartitionProduct=new Select()
                    .from(InvoicePartitionProduct.class)
                    .where("productId=?", productId).where("invoicePartitionId=?", invoicePartitionId)
                    .executeSingle();

            if (invoicePartitionProduct!=null) {
                if (invoicePartitionProduct.getSendTStatus() != 2)
                {
                    return new OperationResult<>("UnSeparate", true, null);
                }else{
                    return new OperationResult<>("Separate", true, null);
                }

            }else{
                return new OperationResult<>(null, false, null);
            }



        } catch (Exception ex) {

            return new OperationResult<>(null, false, null);
        }


    }

}
