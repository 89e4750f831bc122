/*
 * Holds the local table of InvoicePartitions headers keyed by separationId and reports on the
 * state of their product lines. UpdateFiles clears the table on a full update and reloads it
 * through InfraRepository, and the lookups return one header or all headers wrapped in
 * OperationResult. CheckHaveUnCompleteSendInvoicePartitionProduct counts lines whose chosen status
 * column is not 2. GetInvoicePartitionForSendToServer prepares a header with the current user id,
 * and UpdateInvoicePartition removes a header. UpdateInventory copies inventory figures from a
 * result model onto matching lines in both product tables.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.InventoryResultMetaModel;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitions;

import java.util.List;

/**
 * One instance is shared through getInstance and is created lazily with double-checked locking.
 */
public class InvoicePartitionsRepository extends BaseUpdateFile {
    private static InvoicePartitionsRepository invoicePartitionsRepository;
    private static final String TAG = InvoicePartitions.class.getSimpleName();

    private InvoicePartitionsRepository() {
    }

    public static InvoicePartitionsRepository getInstance() {
        if (invoicePartitionsRepository == null) {
            synchronized (InvoicePartitionsRepository.class) {
                if (invoicePartitionsRepository == null) {
                    invoicePartitionsRepository = new InvoicePartitionsRepository();
                }
            }
        }
        return invoicePartitionsRepository;
    }

    @Override
    public String getFileName() {
        return "InvoicePartitions";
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
     * On a full update the whole header table is deleted before InfraRepository reloads it with
     * the listed columns.
     */
    @Override
    public ActionResult UpdateFiles(Context context, Boolean isFullUpdate, String date) {
        String param = "separationId,separationWarehouseId ,separationFinancialPeriodId,separationActionDate,separationPartitionNO,separationCreationDate,separationCreatorUserId,separationConfirmTotalPartition,separationConfirmUserIdTotalPartition,separationConfirmDateTotalPartition,separationConfirmTotalPartitionNoTwo,separationConfirmUserIdTotalPartitionNoTwo,separationConfirmDateTotalPartitionNoTwo,separationConfirmPart,separationConfirmPartUserId,separationConfirmDatePart,separationStatus";

        if(isFullUpdate){
            this.DeleteTable(this.getFileName());
        }
        return InfraRepository.getInstance().UpdateFiles(context, date, getFileName(), param);
    }


    /**
     * The fileName argument is ignored; every header row is removed.
     */
    @Override
    public void DeleteTable(String fileName) {
        new Delete().from(InvoicePartitions.class).execute();
    }

    /**
     * Looks up one header by separationId. A missing row gives a failure with a message, and a
     * found one is returned as the single model with no list.
     */
    public OperationResult<InvoicePartitions> GetInvoicePartitionById(int separationId) {
        try {
            InvoicePartitions model = new Select().from(InvoicePartitions.class).
                    where("separationId=?", separationId)
                    .executeSingle();

            if (model == null) {
                return new OperationResult<>("سندی برای نمایش وجود ندارید", false, null);
            } else {
                return new OperationResult<>(null, true, null, model, null);
            }
        } catch (Exception eee) {
            String message = eee.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Returns every header without filtering; an empty table is reported as a failure.
     */
    public OperationResult<InvoicePartitions> GetListSeparateDocument() {
        try {
            List<InvoicePartitions> list = new Select().from(InvoicePartitions.class).execute();
            if (list.size() == 0) {
                return new OperationResult<>("سندی برای نمایش وجود ندارید", false, null);
            } else {
                return new OperationResult<>(null, true, null, null, list);
            }
        } catch (Exception eee) {
            String message = eee.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * The type selects which status column is checked: 1 reads sendTStatus and 2 reads
     * sendTCStatus on InvoicePartitionProduct, 3 reads sendExceptStatus on
     * InvoicePartitionInvoiceProduct, and any other value fails. Success here means lines are
     * still outstanding: the message holds their count as text, for example "4", and the header is
     * attached. When no lines remain, the result is a failure whose message says so.
     */
    public OperationResult<InvoicePartitions> CheckHaveUnCompleteSendInvoicePartitionProduct(int separationId, int type) {
        try {

            final int TOTAL = 1;
            final int PART = 2;
            final int EXCEPT = 3;

            // The header is fetched before the type branch so that every success result can carry
            // it. It is null when separationId has no header, and a count is still returned.
            InvoicePartitions doc = new Select().from(InvoicePartitions.class).
                    where("separationId=?", separationId)
                    .executeSingle();

            List<InvoicePartitionInvoiceProduct> exList;
            List<InvoicePartitionProduct> coolList;

            if (type == TOTAL) {
                coolList = new Select().
                        from(InvoicePartitionProduct.class).
                        where("invoicePartitionId=?", separationId).
                        where("sendTStatus<>?", 2).
                        execute();

                if (coolList.size() == 0) {
                    return new OperationResult<>("تمام کالای های سند تفکیک تعیین وضعیت شده است. ", false, null);
                } else {
                    return new OperationResult<>("" + coolList.size(), true, null, doc, null);
                }
            } else if (type == PART) {
                coolList = new Select().
                        from(InvoicePartitionProduct.class).
                        where("invoicePartitionId=?", separationId).
                        where("sendTCStatus<>?", 2).
                        execute();

                if (coolList.size() == 0) {
                    return new OperationResult<>("تمام کالای های سند تفکیک  کنترل وضعیت شده است. ", false, null);
                } else {
                    return new OperationResult<>("" + coolList.size(), true, null, doc, null);
                }
            } else if (type == EXCEPT) {
                exList = new Select().
                        from(InvoicePartitionInvoiceProduct.class).
                        where("invoicePartitionId=?", separationId).
                        where("sendExceptStatus<>?", 2).execute();
                if (exList.size() == 0) {
                    return new OperationResult<>("تمام کالای های سند تفکیک جز تعیین وضعیت شده است. ", false, null);
                } else {
                    return new OperationResult<>("" + exList.size(), true, null, doc, null);
                }
            } else {
                return new OperationResult<>("هیچ اکشنی مرتبط  پیدا نشد !", false, null);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Returns the header with the current user id written into the three confirm-user fields. The
     * change exists only on the returned object and is not saved.
     */
    public OperationResult<InvoicePartitions> GetInvoicePartitionForSendToServer(int separationId) {
        try {
            InvoicePartitions model = new Select().from(InvoicePartitions.class).
                    where("separationId=?", separationId)
                    .executeSingle();

            if (model == null) {
                return new OperationResult<>("خطا ! سند مورد نظر یافت نشد.", false, null);
            } else {
                model.setSeparationConfirmUserIdTotalPartition(UserInformations.getUserId());
                model.setSeparationConfirmUserIdTotalPartitionNoTwo(UserInformations.getUserId());
                model.setSeparationConfirmPartUserId(UserInformations.getUserId());
                return new OperationResult<>(null, true, null, model, null);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * Deletes the local header row for separationId; a missing row gives a failure.
     */
    public OperationResult<String> UpdateInvoicePartition(int separationId) {
        try {
            InvoicePartitions model = new Select().from(InvoicePartitions.class).
                    where("separationId=?", separationId)
                    .executeSingle();
            if (model == null) {
                return new OperationResult<>("خطا.سندی یافت نشد.", false, null);
            } else {
                model.delete();
                return new OperationResult<>(null, true, null);
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }

    /**
     * For each product in the inventory result, finds lines with the same partition, product,
     * batch number and expiry date, and copies that product's inventory value onto them. A null
     * product list returns a failure with a null message, and items with no match are skipped.
     */
    public OperationResult<String> UpdateInventory(InventoryResultMetaModel inventoryData) {
        try {

            if (inventoryData.invoicePartitionProducts == null) {
                return new OperationResult<>(null, false, null);
            }
            for (InvoicePartitionProduct item : inventoryData.invoicePartitionProducts) {

                //ورود موجودیت به ترکیب ((کارتکس، لات، تاریخ انقضا)) در جدول تفکیک مخزن
                InvoicePartitionProduct pModel = new Select().
                        from(InvoicePartitionProduct.class).
                        where("invoicePartitionId=?", item.getInvoicePartitionId()).
                        where("productId=?", item.getProductId()).
                        where("batchNo=?", item.getBatchNo()).
                        where("expireDate=?", item.getExpireDate()).executeSingle();
                if (pModel != null) {
                    pModel.setInventory(item.getInventory());
                    pModel.save();
                }


                //ورود موجودیت به ترکیب ((کارتکس، لات، تاریخ انقضا)) در جدول تفکیک جز
                List<InvoicePartitionInvoiceProduct> invModels = new Select().
                        from(InvoicePartitionInvoiceProduct.class).
                        where("invoicePartitionId=?", item.getInvoicePartitionId()).
                        where("productId=?", item.getProductId()).
                        where("batchNo=?", item.getBatchNo()).
                        where("expireDate=?", item.getExpireDate()).execute();
                for (InvoicePartitionInvoiceProduct invModel : invModels) {
                    invModel.setInventory(item.getInventory());
                    invModel.save();
                }
            }
            return new OperationResult<>(null, true, null);

        } catch (Exception ex) {
            String message = ex.getMessage();
            return new OperationResult<>(message, false, null);
        }
    }


}
