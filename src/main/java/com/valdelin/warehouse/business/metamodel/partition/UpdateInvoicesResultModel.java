/*
 * Holds a Gson-deserialized response carrying two lists of database model rows, partition invoice
 * products and partition details, under capitalized JSON keys. The getters and setters pass the
 * same list instances back and forth without copying.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateInvoicesResultModel {
    @Expose
    @SerializedName("InvoicePartitionInvoiceProduct")
    public List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProduct;
    @Expose
    @SerializedName("InvoicePartitionDetail")
    public List<InvoicePartitionDetail> invoicePartitionDetails;

    public List<InvoicePartitionInvoiceProduct> getInvoicePartitionInvoiceProduct() {
        return invoicePartitionInvoiceProduct;
    }

    public void setInvoicePartitionInvoiceProduct(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProduct) {
        this.invoicePartitionInvoiceProduct = invoicePartitionInvoiceProduct;
    }

    public List<InvoicePartitionDetail> getInvoicePartitionDetails() {
        return invoicePartitionDetails;
    }

    public void setInvoicePartitionDetails(List<InvoicePartitionDetail> invoicePartitionDetails) {
        this.invoicePartitionDetails = invoicePartitionDetails;
    }
}
