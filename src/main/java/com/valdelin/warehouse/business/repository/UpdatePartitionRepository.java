/*
 * Tracks one row per update type for each invoice partition, holding when each type was last
 * refreshed and its status, and reloads the UpdatePartition table from a server payload. As a
 * BaseUpdateFile it supplies its file name and a not-found message, and always asks for a full
 * update. UpdateFiles clears the table when told to and passes the payload to InfraRepository for
 * insertion. AddAllUpdateType must run for a partition before UpdatePartitionType and
 * UpdateStatus, otherwise they find no row to change.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.TimeMetaModel;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.UpdatePartition;
import com.valdelin.warehouse.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpdatePartitionRepository extends BaseUpdateFile
{
    private static final String TAG = "UpdatePartitionRepository";
    private static UpdatePartitionRepository updatePartitionRepository;

    private UpdatePartitionRepository()
    {

    }

    public static UpdatePartitionRepository getInstance()
    {
        if (updatePartitionRepository == null)
        {
            synchronized (UpdatePartitionRepository.class)
            {
                if (updatePartitionRepository == null)
                {
                    updatePartitionRepository = new UpdatePartitionRepository();
                }
            }
        }
        return updatePartitionRepository;
    }

    @Override
    public String getErrorMessage()
    {
        // The placeholder is filled with the name returned by getFileName.
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate()
    {
        return true;
    }

    /**
     * With isForceFull every row is deleted first. Without it, payload rows are added to the rows
     * already stored. The column list must match the value order inside each payload piece.
     */
    @Override
    public ActionResult UpdateFiles(Context context, Boolean isForceFull, String listData)
    {
        if (isForceFull)
        {
            DeleteTable(getFileName());
        }
        return InfraRepository.getInstance().UpdateFiles(context, listData, "UpdatePartition", "separationId,separationWarehouseId ,separationFinancialPeriodId,separationActionDate,separationPartitionNO,separationCreationDate,separationCreatorUserId,separationConfirmTotalPartition,separationConfirmUserIdTotalPartition,separationConfirmDateTotalPartition,separationConfirmTotalPartitionNoTwo,separationConfirmUserIdTotalPartitionNoTwo,separationConfirmDateTotalPartitionNoTwo,separationConfirmPart,separationConfirmPartUserId,separationConfirmDatePart");
    }

    /**
     * tname is ignored; the UpdatePartition table is always the one cleared.
     */
    @Override
    public void DeleteTable(String tname)
    {

        new Delete().from(UpdatePartition.class).execute();
    }

    /**
     * Returns all rows for the partition. Each non-null updateDate is rewritten in memory, not
     * saved, as the day name, the getFarsiDate text and the time. Rows without a date keep null.
     * No rows gives a failed result with a message, and an exception returns its message as a
     * failure.
     */
    public OperationResult<UpdatePartition> GetListUpdate(int invoicePartitionId)
    {
        try
        {
            List<UpdatePartition> lstUpdatePartition = new Select().from(UpdatePartition.class).where("updateInvoicePartitionId=?", invoicePartitionId).execute();
            if (lstUpdatePartition.size() == 0)
            {
                return new OperationResult<>("نوع بروزرسانی تفکیک مشخص نیست!", false, null);
            }
            for (UpdatePartition item : lstUpdatePartition)
            {
                if (item.getUpdateDate() == null)
                {
                    continue;
                }
                String dayName = Utility.getDayNamePartition(item.getUpdateDate());
                TimeMetaModel timeMetaModel = Utility.SeparateTime(item.getUpdateDate());
                item.setUpdateDate(dayName + " " + timeMetaModel.getFarsiDate() + " ساعت :" + timeMetaModel.getTime());
            }

            return new OperationResult<>(null, true, null, null, lstUpdatePartition);
        } catch (Exception e)
        {
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }

    /**
     * Creates one row for each entry in Constants.UpdatePartitionTypeNumber, passing 0, a null
     * date, the entry and its index i. This runs only when the partition has no rows yet, so
     * calling it again adds no duplicates.
     */
    public OperationResult<UpdatePartition> AddAllUpdateType(int invoicePartitionId)
    {
        try
        {
            List<UpdatePartition> lstUpdatePartition = new Select().from(UpdatePartition.class).where("updateInvoicePartitionId=?", invoicePartitionId).execute();
            if (lstUpdatePartition.size() == 0)
            {
                for (int i = 0; i < Constants.UpdatePartitionTypeNumber.length; i++)
                {
                    UpdatePartition updatePartition = new UpdatePartition(invoicePartitionId, 0, null, Constants.UpdatePartitionTypeNumber[i], i);
                    updatePartition.save();
                }
            }
            return new OperationResult<>(null, true, null);
        } catch (Exception e)
        {
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }

    /**
     * Writes the current time as yyyy-MM-dd HH:mm:ss on the row matching both the partition and
     * the type. A missing row or any failure is ignored.
     */
    public void UpdatePartitionType(int typeUpdate, int invoicePartitionId)
    {
        try
        {
            UpdatePartition updatePartition = new Select().from(UpdatePartition.class).where("updateInvoicePartitionId=?", invoicePartitionId).where("updateType=?", typeUpdate).executeSingle();
            if (updatePartition != null)
            {
                updatePartition.setUpdateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                updatePartition.save();
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Same pattern as UpdatePartitionType, but it matches on updateName and sets the status
     * instead of the date.
     */
    public void UpdateStatus(String updateParameterName, int status, int invoicePartitionId)
    {

        try
        {
            UpdatePartition updatePartition = new Select().from(UpdatePartition.class).where("updateName=?", updateParameterName).where("updateInvoicePartitionId=?", invoicePartitionId).executeSingle();
            if (updatePartition != null)
            {
                updatePartition.setUpdateStatus(status);
                updatePartition.save();
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Serves both as the name of the table to clear and as the name in the error message.
     */
    @Override
    public String getFileName()
    {
        return "UpdatePartition";
    }
}
