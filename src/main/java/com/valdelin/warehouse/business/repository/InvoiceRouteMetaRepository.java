/*
 * Syncs the InvoiceExceptRouteMeta table, which ties a partition's invoices to routes and
 * customers, and derives counts from it for route screens. UpdateFiles can clear the table first,
 * then passes the download to InfraRepository with this table's column list.
 * GetListInvoiceRouteMeta returns one row per route, each carrying customer, invoice, product-row
 * and product counts. GetDetailExceptRouteMetaModel gathers the same kinds of totals for the whole
 * partition into one model, plus a route count. Both methods also read
 * InvoicePartitionInvoiceProduct, so the product-based counts depend on that table being loaded
 * too.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.partition.DetailExceptRouteMetaModel;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoiceExceptRouteMeta;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;

import java.util.List;

public class InvoiceRouteMetaRepository extends BaseUpdateFile {
    private static final String TAG = "InvoiceRouteMetaRepository";
    private static InvoiceRouteMetaRepository invoiceRouteMetaRepository;

    private InvoiceRouteMetaRepository() {
    }

    /**
     * Lazily creates one shared instance, with a second null check under the class lock so
     * concurrent first calls build only one.
     */
    public static InvoiceRouteMetaRepository getInstance() {
        if (invoiceRouteMetaRepository == null) {
            synchronized (InvoiceRouteMetaRepository.class) {
                if (invoiceRouteMetaRepository == null) {
                    invoiceRouteMetaRepository = new InvoiceRouteMetaRepository();
                }
            }
        }

        return invoiceRouteMetaRepository;
    }

    @Override
    public String getFileName() {
        return "InvoiceExceptRouteMeta";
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

        // A full update empties the table before InfraRepository fetches rows; otherwise the
        // existing rows stay.
        if (isForceFullUpdate) {
            DeleteTable("InvoiceExceptRouteMeta");
        }

        InfraRepository infraRepository = InfraRepository.getInstance();

        return infraRepository.UpdateFiles(context, LastUpdate, "InvoiceExceptRouteMeta", "invoicePartitionId,invoiceId,invoiceNo,routeId,routeCode,routeName,customerId,customerCode,customerName");
    }

    @Override
    public void DeleteTable(String fileName) {
        // Deletes all InvoiceExceptRouteMeta rows; the fileName argument is not used.
        new Delete().from(InvoiceExceptRouteMeta.class).execute();
    }


    /**
     * The counts are set on the returned objects in memory only and are not saved.
     */
    public OperationResult<InvoiceExceptRouteMeta> GetListInvoiceRouteMeta(int InvoicePartitionId) {
        try {
            // groupBy routeId keeps one row per route. SQLite picks which row of each group is
            // returned, so only the route fields of each item can be relied on.
            List<InvoiceExceptRouteMeta> invoiceExceptRouteMetas = new Select()
                    .from(InvoiceExceptRouteMeta.class)
                    .where("invoicePartitionId=?", InvoicePartitionId)
                    .groupBy("routeId").execute();

            if (invoiceExceptRouteMetas.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ مسیری وجود ندارد !", false, null);
            }


            // Runs four queries per route, each filtered by both route and partition. Each count
            // is the size of a returned list, so the grouped queries give counts of distinct
            // values.
            for (InvoiceExceptRouteMeta item : invoiceExceptRouteMetas) {
                List<InvoiceExceptRouteMeta> customerCount = new Select()
                        .from(InvoiceExceptRouteMeta.class)
                        .where("routeId=?", item.getRouteId())
                        .where("invoicePartitionId=?", InvoicePartitionId)
                        .groupBy("customerId")
                        .execute();

                List<InvoiceExceptRouteMeta> invoiceCount = new Select()
                        .from(InvoiceExceptRouteMeta.class)
                        .where("routeId=?", item.getRouteId())
                        .where("invoicePartitionId=?",InvoicePartitionId)
                        .groupBy("invoiceId")
                        .execute();

                // Without grouping, every product row of the route's invoices is counted, so a
                // product that appears in two rows counts twice. The route id and partition id
                // fill the subquery's two placeholders in that order.
                List<InvoicePartitionInvoiceProduct> productBathExpireCount = new Select()
                        .from(InvoicePartitionInvoiceProduct.class)
                        .where("invoicePartitionId=?",InvoicePartitionId)
                        .where("invoiceId IN (SELECT invoiceId FROM InvoiceExceptRouteMeta WHERE routeId=? AND invoicePartitionId=?)", item.getRouteId(), InvoicePartitionId)
                        .execute();

                // The same rows grouped by productId, giving the number of distinct products.
                List<InvoicePartitionInvoiceProduct> productCount = new Select()
                        .from(InvoicePartitionInvoiceProduct.class)
                        .where("invoicePartitionId=?",InvoicePartitionId)
                        .where("invoiceId IN (SELECT invoiceId FROM InvoiceExceptRouteMeta WHERE routeId=? AND invoicePartitionId=?)", item.getRouteId(), InvoicePartitionId)
                        .groupBy("productId")
                        .execute();

                // Example: a route with invoices 1 and 2 for one customer, where invoice 1 holds
                // products A and B and invoice 2 holds A, gives 2 invoices, 1 customer, 3 product
                // rows and 2 products.
                item.setInvoiceCount(invoiceCount.size());

                item.setCustomerCount(customerCount.size());

                item.setProductBatchExpireCount(productBathExpireCount.size());

                item.setProductCount(productCount.size());
            }

            return new OperationResult<>(null, true, null, null, invoiceExceptRouteMetas);

        } catch (Exception exception) {
            // If any query fails, the exception message is returned and no list.
            return new OperationResult<>(exception.getMessage(), false, null);
        }

    }

    /**
     * Builds partition-wide totals. Each list is checked as soon as it is read, and the first
     * empty one returns its own failure message, so the later queries never run.
     */
    public OperationResult<DetailExceptRouteMetaModel> GetDetailExceptRouteMetaModel(int InvoicePartitionId) {
        try {
            DetailExceptRouteMetaModel detailExceptRouteMetaModels = new DetailExceptRouteMetaModel();

            List<InvoiceExceptRouteMeta> routeList = new Select()
                    .from(InvoiceExceptRouteMeta.class)
                    .where("invoicePartitionId=?", InvoicePartitionId)
                    .groupBy("routeId")
                    .execute();

            if (routeList.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ مسیری وجود ندارد !", false, null);
            }

            // Keeps the distinct product rows of this partition whose invoice appears in
            // InvoiceExceptRouteMeta. Because the where clause filters on ipip.invoicepartitionid,
            // join rows with no matching product are dropped.
            List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts = SQLiteUtils.rawQuery(InvoicePartitionInvoiceProduct.class, "select distinct " + " ipip.* from " + " InvoiceExceptRouteMeta " + " ierm left join invoicepartitioninvoiceproduct ipip on ipip.invoiceid=ierm.invoiceid where " + "ipip.invoicepartitionid= " + InvoicePartitionId, null);

            if (invoicePartitionInvoiceProducts.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ کالا(بچ/تاریح انقضا) وجود ندارد !", false, null);
            }

            // The same join grouped by productId, so its size is the number of distinct products.
            List<InvoicePartitionInvoiceProduct> products = SQLiteUtils.rawQuery(InvoicePartitionInvoiceProduct.class, "select distinct " + " ipip.* from " + " InvoiceExceptRouteMeta " + " ierm left join invoicepartitioninvoiceproduct ipip on ipip.invoiceid=ierm.invoiceid where " + "ipip.invoicepartitionid= " + InvoicePartitionId + " group by ipip.productid", null);

            if (products.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ کالایی وجود ندارد !", false, null);
            }

            // Grouping on ipip.invoiceId gives one row per distinct invoice id on the product
            // side; this size becomes the invoice count.
            List<InvoiceExceptRouteMeta> invoice = SQLiteUtils.rawQuery(InvoiceExceptRouteMeta.class, "select distinct " + " ierm.* from " + " InvoiceExceptRouteMeta " + " ierm " + " left join invoicepartitioninvoiceproduct ipip on ipip.invoiceid=ierm.invoiceid " + " where ierm.invoicepartitionid= " + InvoicePartitionId + " group by ipip.invoiceId ", null);

            if (invoice.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ فاکتوری وجود ندارد !", false, null);
            }

            // Grouped by ierm.customerId for the distinct customer count.
            List<InvoiceExceptRouteMeta> costumern = SQLiteUtils.rawQuery(InvoiceExceptRouteMeta.class, "select distinct " + " ierm.* from " + " InvoiceExceptRouteMeta " + " ierm " + " left join invoicepartitioninvoiceproduct ipip on ipip.invoiceid=ierm.invoiceid " + " where ierm.invoicepartitionid= " + InvoicePartitionId + " group by ierm.customerId ", null);

            if (costumern.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ مشتری وجود ندارد !", false, null);
            }

            // The route count comes from routeList, which is read before any of the other queries.
            detailExceptRouteMetaModels.setCustomerCount(costumern.size());
            detailExceptRouteMetaModels.setInvoiceCount(invoice.size());
            detailExceptRouteMetaModels.setProductBatchExpireCount(invoicePartitionInvoiceProducts.size());
            detailExceptRouteMetaModels.setProductCount(products.size());
            detailExceptRouteMetaModels.setRouteCount(routeList.size());

            return new OperationResult<>(null, true, null, detailExceptRouteMetaModels, null);

        } catch (Exception exception) {
            return new OperationResult<>(exception.getMessage(), false, null);
        }

    }
}
