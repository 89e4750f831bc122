/*
 * Stores one invoice row through ActiveAndroid: its invoice id, financial period, warehouse,
 * customer, document type, number, date, and completion and separation values, all as int columns
 * named by the constants. No Gson annotations are present, so the fields are set through the
 * setters or by loading rows. The accessors only copy fields, and save() writes them to the table.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name =  Invoices.TABLE_NAME)
public class Invoices extends Model {
    public static final String TABLE_NAME = "Invoices";
    public static final String INVOICE_ID = "invoiceId";
    public static final String FINANCIAL_PERIOD_ID = "financialPeriodId";
    public static final String WAREHOUSE_ID = "warehouseId";
    public static final String CUSTOMER_ID = "customerId";
    public static final String DOCUMENT_TYPE_ID = "documentTypeId";
    public static final String INVOICE_NO = "invoiceNo";
    public static final String INVOICE_DATE = "invoiceDate";
    public static final String IS_COMPLETE = "isComplete";
    public static final String IS_SEPARATE = "isSeparate";
    public static final String SEPARATE_ID = "separateId";


    /**
     * invoiceId is a column of its own, separate from the row id that ActiveAndroid's Model
     * manages.
     */
    @Column( name =  INVOICE_ID)
    int invoiceId;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    @Column( name =  FINANCIAL_PERIOD_ID)
    int financialPeriodId;
    @Column( name = WAREHOUSE_ID)
    int warehouseId;
    @Column( name = CUSTOMER_ID)
    int customerId;
    @Column( name = DOCUMENT_TYPE_ID)
    int documentTypeId;
    @Column( name = INVOICE_NO)
    int invoiceNo;
    /**
     * invoiceDate is an int column, unlike the date strings in the other tables, so a date must be
     * supplied as a number.
     */
    @Column( name = INVOICE_DATE)
    int invoiceDate;
    /**
     * isComplete and isSeparate are ints, not booleans, so callers compare numbers, and an unset
     * value is 0.
     */
    @Column( name = IS_COMPLETE)
    int isComplete;
    @Column( name = IS_SEPARATE)
    int isSeparate;
    /**
     * separateId is a plain int, and nothing here enforces a link to any other table.
     */
    @Column( name = SEPARATE_ID)
    int separateId;

    public int getFinancialPeriodId() {
        return financialPeriodId;
    }

    public void setFinancialPeriodId(int financialPeriodId) {
        this.financialPeriodId = financialPeriodId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public int getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(int invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Takes an int, so a caller holding a date string must convert it to a number before calling
     * this.
     */
    public void setInvoiceDate(int invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsSeparate() {
        return isSeparate;
    }

    public void setIsSeparate(int isSeparate) {
        this.isSeparate = isSeparate;
    }

    public int getSeparateId() {
        return separateId;
    }

    public void setSeparateId(int separateId) {
        this.separateId = separateId;
    }
}
