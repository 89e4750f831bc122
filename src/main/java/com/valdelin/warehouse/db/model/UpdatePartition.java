/*
 * Maps one row of the UpdatePartition table through ActiveAndroid, recording an update to a
 * partition: its invoice partition id, a numeric status and type, a name, and a date kept as text.
 * The column names are public constants, so queries elsewhere can use the same names the @Column
 * annotations declare, and renaming a constant renames the column.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = UpdatePartition.TABLE_NAME)

public class UpdatePartition extends Model implements Serializable
{

    public static final String UPDATE_INVOICE_PARTITION_ID = "updateInvoicePartitionId";
    public static final String UPDATE_STATUS = "updateStatus";
    public static final String UPDATE_DATE = "updateDate";
    public static final String UPDATE_NAME = "updateName";
    public static final String UPDATE_TYPE = "updateType";
    public static final String TABLE_NAME = "UpdatePartition";

    @Column(name = UPDATE_INVOICE_PARTITION_ID)
    int updateInvoicePartitionId;

    @Column(name = UPDATE_STATUS)
    int updateStatus;

    @Column(name = UPDATE_DATE)
    String updateDate;

    @Column(name = UPDATE_NAME)
    String updateName;

    @Column(name = UPDATE_TYPE)
    int updateType;

    /**
     * ActiveAndroid creates the objects it loads through this no-argument constructor and then
     * fills the annotated fields, so this constructor has to stay.
     */
    public UpdatePartition()
    {
        super();
    }

    /**
     * Sets only the column fields and writes nothing to the table. Storing the row needs Model's
     * save().
     */
    public UpdatePartition(int updateInvoicePartitionId, int updateStatus, String updateDate, String updateName, int updateType)
    {
        this.updateInvoicePartitionId = updateInvoicePartitionId;
        this.updateStatus = updateStatus;
        this.updateDate = updateDate;
        this.updateName = updateName;
        this.updateType = updateType;
    }

    public int getUpdateInvoicePartitionId()
    {
        return updateInvoicePartitionId;
    }

    public void setUpdateInvoicePartitionId(int updateInvoicePartitionId)
    {
        this.updateInvoicePartitionId = updateInvoicePartitionId;
    }

    public int getUpdateStatus()
    {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus)
    {
        this.updateStatus = updateStatus;
    }

    public String getUpdateDate()
    {
        return updateDate;
    }

    public void setUpdateDate(String updateDate)
    {
        this.updateDate = updateDate;
    }

    public String getUpdateName()
    {
        return updateName;
    }

    public void setUpdateName(String updateName)
    {
        this.updateName = updateName;
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(int updateType)
    {
        this.updateType = updateType;
    }
}
