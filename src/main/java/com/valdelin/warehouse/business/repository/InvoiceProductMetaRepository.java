/*
 * Keeps the local InvoiceProductMeta table in step with the server and reads it back for partition
 * screens. UpdateFiles can empty the table first, then hands the table name and column list to
 * InfraRepository for the download. GetListInvoiceProductMeta picks a partition's invoices by
 * route or by product with raw SQL. For each invoice it then reads the
 * InvoicePartitionInvoiceProduct rows to work out a status, the partition creator's name and the
 * basket number. GetDetailInvoiceProductMeta pairs one invoice's meta row with its partition
 * detail. Errors come back inside result objects with a message instead of being thrown.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.db.model.Users;

import java.util.ArrayList;
import java.util.List;

public class InvoiceProductMetaRepository extends BaseUpdateFile {
    private static final String TAG = "invoiceProductMetaRepository";
    private static InvoiceProductMetaRepository invoiceProductMetaRepository;

    private InvoiceProductMetaRepository() {
    }

    /**
     * Creates the shared instance on first call. The second null check inside the class lock stops
     * two threads that both passed the first check from each building one.
     */
    public static InvoiceProductMetaRepository getInstance() {
        if (invoiceProductMetaRepository == null) {
            synchronized (InvoiceProductMetaRepository.class) {
                if (invoiceProductMetaRepository == null) {
                    invoiceProductMetaRepository = new InvoiceProductMetaRepository();
                }
            }
        }

        return invoiceProductMetaRepository;
    }

    @Override
    public String getFileName() {
        return "InvoiceProductMeta";
    }

    @Override
    public String getErrorMessage() {
        // Puts getFileName() into a fixed message format, so the message follows any change to
        // that name.
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean isForceFullUpdate, String LastUpdate) {

        // A full update empties the table before the download starts; otherwise the existing rows
        // are left in place.
        if (isForceFullUpdate) {
            DeleteTable("InvoiceProductMeta");
        }

        InfraRepository infraRepository = InfraRepository.getInstance();

        return infraRepository.UpdateFiles(context, LastUpdate, "InvoiceProductMeta", "invoicePartitionId,invoiceId,invoiceNo,saleManName,drugstoreName,dateInvoice,routeName,routeId,productCount,invoiceStatus");
    }

    @Override
    public void DeleteTable(String fileName) {
        // The argument is ignored, and every InvoiceProductMeta row is deleted whatever name is
        // passed.
        new Delete().from(InvoiceProductMeta.class).execute();
    }


    /**
     * Returns a partition's invoices with invoiceStatus, userPartitionName and basketNo filled in
     * from other tables. These values are set on the loaded objects only and are never saved here.
     */
    public OperationResult<InvoiceProductMeta> GetListInvoiceProductMeta(int InvoicePartitionId, int RouteId, int ProductId) {
        try {
            List<InvoiceProductMeta> list = new ArrayList<>();
            String query;
            // A ProductId of 0 means no product filter, so invoices are chosen by route through
            // InvoiceExceptRouteMeta. Any other ProductId chooses invoices that contain that
            // product, and RouteId is then not used.
            if (ProductId == 0) {

                // distinct collapses the repeats that appear when an invoice matches several
                // joined rows.
                query = "select distinct " +
                        " ipm.* " +
                        " from " +
                        " InvoiceProductMeta " +
                        " ipm left join InvoiceExceptRouteMeta ierm on ipm.invoiceId=ierm.invoiceId " +
                        " where ipm.invoicepartitionid=" + InvoicePartitionId +
                        " and " +
                        " ierm.routeId=" + RouteId;
            } else {

                query = " select distinct " +
                        " ipm.* " +
                        " from " +
                        " invoicepartitioninvoiceproduct ipip " +
                        " " +
                        " left " +
                        " join invoiceexceptroutemeta ierm on ipip.invoiceid= ierm.invoiceid " +
                        " " +
                        " left join InvoiceProductMeta ipm on ipm.invoiceId=ierm.invoiceId " +
                        " " +
                        " where ipip.productid=" + ProductId +
                        " and " +
                        " ipm.invoicepartitionid= " + InvoicePartitionId;
            }

            List<InvoiceProductMeta> listInvoiceProductMetas = SQLiteUtils.rawQuery(InvoiceProductMeta.class, query, null);

            // An empty selection is reported as a failure with a message, not as an empty list.
            if (listInvoiceProductMetas.size() == 0) {
                return new OperationResult<>("در سند تفکیک انتخابی هیچ فاکتوری وجود ندارد !", false, null);
            }

            for (int i = 0; i <= listInvoiceProductMetas.size() - 1; i++) {
                // The two where calls combine with AND, giving every product row of this invoice
                // inside this partition.
                List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts = new Select()
                        .from(InvoicePartitionInvoiceProduct.class).where("invoicePartitionId=?", InvoicePartitionId)
                        .where("invoiceId=?", listInvoiceProductMetas.get(i).getInvoiceId())
                        .execute();
                // An invoice with no product rows keeps the invoiceStatus loaded from the table
                // and gets no user name or basket number.
                if (invoicePartitionInvoiceProducts.size() == 0) continue;
                int isExcepted = 0;
                int notDeliverCount = 0;
                for (InvoicePartitionInvoiceProduct invoicePartitionInvoiceProduct1 : invoicePartitionInvoiceProducts) {
                    // A sendExceptStatus of 0 on any product marks the whole invoice as excepted.
                    // A product with any other status counts as undelivered when quantity minus
                    // delivered quantity is not zero.
                    if (invoicePartitionInvoiceProduct1.getSendExceptStatus() == 0) {
                        //محصولی که بخاطر ثبت موارد عدم تحویل هنوز تامین نشده
                        isExcepted = 1;

                    } else {
                        //محصولی که ممکن است در حال حمل باشد یا خیر و تحویل مشتری نشده است

                        if (invoicePartitionInvoiceProduct1.getQuantity() - invoicePartitionInvoiceProduct1.getQuantityDeliveries() != 0) {

                            notDeliverCount++;

                        }
                    }
                }

                // Example: three products, all with non-zero sendExceptStatus, with
                // quantity/delivered of 5/3, 2/2 and 4/0 give notDeliverCount 2, so the status is
                // 2. If any of them had sendExceptStatus 0, the status would be 0. If all were
                // fully delivered, it would be 1001.
                if (notDeliverCount != 0 && isExcepted == 0) {
                    listInvoiceProductMetas.get(i).setInvoiceStatus(notDeliverCount);

                } else {
                    if (isExcepted != 0) {

                        listInvoiceProductMetas.get(i).setInvoiceStatus(0);

                    } else {

                        listInvoiceProductMetas.get(i).setInvoiceStatus(1001);

                    }

                }
                //set فردی که سند رو تفکیک کرده
                Users user = new Select()
                        .from(Users.class)
                        .where("userId=?", invoicePartitionInvoiceProducts.get(0).getCreatorUserId())
                        .executeSingle();

                // The creator comes from the first product row only; if no user has that id, the
                // name stays unset.
                if (user != null)
                    listInvoiceProductMetas.get(i).setUserPartitionName(user.getFullName());

                // The basket number comes from the InvoicePartitionDetail row for the same invoice
                // and partition; if there is none, basketNo is left as loaded.
                InvoicePartitionDetail invoicePartitionDetail = new Select()
                        .from(InvoicePartitionDetail.class).where("invoiceId=?", invoicePartitionInvoiceProducts.get(0).getInvoiceId())
                        .where("invoicePartitionId=?",InvoicePartitionId)
                        .executeSingle();
                if (invoicePartitionDetail != null)
                    listInvoiceProductMetas.get(i).setBasketNo(invoicePartitionDetail.getBasketNo());
                }

            return new OperationResult<>(null, true, null, null, listInvoiceProductMetas);

        } catch (Exception exception) {
            // An exception anywhere, in the SQL or in the loop, ends the whole call with its
            // message, so no partial list is returned.
            return new OperationResult<>(exception.getMessage(), false, null);
        }

    }

    /**
     * Looks up the meta row and the partition detail by the same two ids. Only a missing meta row
     * counts as a failure, so the detail may be null in a successful result.
     */
    public OperationResultnew<InvoiceProductMeta, InvoicePartitionDetail> GetDetailInvoiceProductMeta(int invoicePartitionId, int invoiceId) {
        try {
            InvoiceProductMeta invoiceProductMetas = new Select()
                    .from(InvoiceProductMeta.class).where("invoicePartitionId=?", invoicePartitionId)
                    .where("invoiceId=?", invoiceId)
                    .executeSingle();

            InvoicePartitionDetail  invoicePartitionDetail = new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionId=?", invoicePartitionId)
                    .where("invoiceId=?", invoiceId)
                    .executeSingle();


            if (invoiceProductMetas == null) {
                return new OperationResultnew<>("فاکتور مورد نظر یافت نشد !", false, null);
            }

            return new OperationResultnew<>(null, true, null, invoiceProductMetas, invoicePartitionDetail,false);

        } catch (Exception ex) {
            return new OperationResultnew<>(ex.getMessage(), false, null);
        }
    }


}
