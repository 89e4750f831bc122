/*
 * Maps one row of the WarehouseOperation table through ActiveAndroid. Each row is an operation
 * with its own id that moves goods from one warehouse id to another, together with a document
 * number, a document date key and a separate id. Every column is an int, including isComplete and
 * isSeparate, so callers compare those two with numbers rather than with true or false. The column
 * names are public constants so that queries can name the same columns the annotations declare.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = WarehouseOperation.TABLE_NAME)
public class WarehouseOperation extends Model
{
    public static final String TABLE_NAME = "WarehouseOperation";
    public static final String WAREHOUSE_OPERATION_ID = "warehouseOperationId";
    public static final String IS_COMPLETE = "isComplete";
    public static final String IS_SEPARATE = "isSeparate";
    public static final String TO_WAREHOUSE_ID = "toWarehouseId";
    public static final String FROM_WAREHOUSE_ID = "fromWarehouseId";
    public static final String DOCUMENT_DATE_KEY = "documentDateKey";
    public static final String DOCUMENT_NO = "documentNo";
    public static final String SEPARATE_ID = "separateId";


    /**
     * No constructor is declared, so ActiveAndroid and callers both use the implicit no-argument
     * one. Every field is a primitive int, so a newly built object reports 0 for every column
     * until its setters run.
     */
    @Column(name = WAREHOUSE_OPERATION_ID)
    int warehouseOperationId;
    @Column(name = IS_COMPLETE)
    int isComplete;
    @Column(name = IS_SEPARATE)
    int isSeparate;
    @Column(name = TO_WAREHOUSE_ID)
    int toWarehouseId;
    @Column(name = FROM_WAREHOUSE_ID)
    int fromWarehouseId;
    @Column(name = DOCUMENT_DATE_KEY)
    int documentDateKey;
    @Column(name = DOCUMENT_NO)
    int documentNo;
    @Column(name = SEPARATE_ID)
    int separateId;

    public int getSeparateId()
    {
        return separateId;
    }

    public void setSeparateId(int separateId)
    {
        this.separateId = separateId;
    }

    public int getWarehouseOperationId()
    {
        return warehouseOperationId;
    }

    public void setWarehouseOperationId(int warehouseOperationId)
    {
        this.warehouseOperationId = warehouseOperationId;
    }

    public int getDocumentNo()
    {
        return documentNo;
    }

    public void setDocumentNo(int documentNo)
    {
        this.documentNo = documentNo;
    }

    public int getDocumentDateKey()
    {
        return documentDateKey;
    }

    public void setDocumentDateKey(int documentDateKey)
    {
        this.documentDateKey = documentDateKey;
    }

    public int getFromWarehouseId()
    {
        return fromWarehouseId;
    }

    public void setFromWarehouseId(int fromWarehouseId)
    {
        this.fromWarehouseId = fromWarehouseId;
    }

    public int getToWarehouseId()
    {
        return toWarehouseId;
    }

    public void setToWarehouseId(int toWarehouseId)
    {
        this.toWarehouseId = toWarehouseId;
    }

    /**
     * Returns the stored int as it is, with no conversion to boolean, so any non-zero value is
     * passed through unchanged.
     */
    public int getIsComplete()
    {
        return isComplete;
    }

    public void setIsComplete(int isComplete)
    {
        this.isComplete = isComplete;
    }

    public int getIsSeparate()
    {
        return isSeparate;
    }

    public void setIsSeparate(int isSeparate)
    {
        this.isSeparate = isSeparate;
    }
}
