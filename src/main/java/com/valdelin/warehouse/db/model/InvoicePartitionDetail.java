/*
 * Maps one invoice-partition detail row, which links an invoice partition, an invoice and a basket
 * number, both to an ActiveAndroid table and to JSON keys through Gson. Each of the five fields
 * carries @Column, @SerializedName and @Expose, so the JSON shape and the table shape match field
 * for field.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "InvoicePartitionDetail")
public class InvoicePartitionDetail extends Model implements Serializable {

    public static final String TABLE_NAME = "InvoicePartitionDetail";
    public static final String INVOICE_PARTITION_DETAIL_ID = "invoicePartitionsDetailId";
    public static final String INVOICE_PARTITION_ID = "invoicePartitionId";
    public static final String INVOICE_ID = "invoiceId";
    public static final String BASKET_NO = "basketNo";
    public static final String INVOICE_NO = "invoiceNo";


    /**
     * The JSON key Id is stored in its own column, apart from the local row id that
     * ActiveAndroid's Model assigns on save.
     */
    @Column(name = INVOICE_PARTITION_DETAIL_ID)
    @SerializedName("Id")
    @Expose
    int invoicePartitionsDetailId;

    @Column(name = INVOICE_ID)
    @SerializedName("InvoiceId")
    @Expose
    int invoiceId ;
    @Column(name = INVOICE_PARTITION_ID)
    @SerializedName("InvoicePartitionId")
    @Expose
    int invoicePartitionId ;

    @Column(name = BASKET_NO)
    @SerializedName("BasketNo")
    @Expose
    String basketNo ;


    /**
     * Held as an int here, so a JSON InvoiceNo that is not an integer makes Gson fail to parse the
     * object.
     */
    @Column(name = INVOICE_NO)
    @SerializedName("InvoiceNo")
    @Expose
    int invoiceNo;

    public String getBasketNo() {
        return basketNo;
    }

    public void setBasketNo(String basketNo) {
        this.basketNo = basketNo;
    }

    public int getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(int invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getInvoicePartitionsDetailId() {
        return invoicePartitionsDetailId;
    }

    public void setInvoicePartitionsDetailId(int invoicePartitionsDetailId) {
        this.invoicePartitionsDetailId = invoicePartitionsDetailId;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getInvoicePartitionId() {
        return invoicePartitionId;
    }

    public void setInvoicePartitionId(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }
}
