/*
 * Maps one invoice partition detail row to an ActiveAndroid table with five int columns: invoice
 * number, detail id, invoice id, partition id and product count. It defines no name constants,
 * unlike the neighbouring models, so queries against it must spell column names exactly as in the
 * @Column annotations.
 */
package com.valdelin.warehouse.business.metamodel.separate;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class InvoicePartitionDetailMetaModel extends Model {
    /**
     * Every column is a primitive int, so a row saved without setting a value stores 0, not null.
     */
    @Column(name = "invoiceNo")
    int invoiceNo;
    @Column(name = "invoicePartitionsDetailId")
    int invoicePartitionsDetailId;
    @Column(name = "invoiceId")
    int invoiceId;
    @Column(name = "invoicePartitionId")
    int invoicePartitionId;
    @Column(name = "productCount")
    int productCount;

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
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
