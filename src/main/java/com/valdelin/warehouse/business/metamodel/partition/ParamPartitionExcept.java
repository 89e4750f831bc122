/*
 * JSON request pairing an InvoicePartitionDetail with its list of InvoicePartitionInvoiceProduct
 * rows. They are sent under the keys InvoicePartitionDetail and InvoicePartitionInvoiceProducts.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParamPartitionExcept {

    @SerializedName("InvoicePartitionInvoiceProducts")
    @Expose
    private List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts;

    @SerializedName("InvoicePartitionDetail")
    @Expose
    private  InvoicePartitionDetail invoicePartitionDetail;

    /**
     * The list and the detail are stored as given, so changes the caller makes to them after
     * construction appear in the serialized body.
     */
    public ParamPartitionExcept( List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts, InvoicePartitionDetail invoicePartitionDetail) {
        this.invoicePartitionInvoiceProducts = invoicePartitionInvoiceProducts;
        this.invoicePartitionDetail = invoicePartitionDetail;
    }

    public InvoicePartitionDetail getInvoicePartitionDetail() {
        return invoicePartitionDetail;
    }

    public void setInvoicePartitionDetail(InvoicePartitionDetail invoicePartitionDetail) {
        this.invoicePartitionDetail = invoicePartitionDetail;
    }

    public List<InvoicePartitionInvoiceProduct> getInvoicePartitionInvoiceProducts() {
        return invoicePartitionInvoiceProducts;
    }

    public void setInvoicePartitionInvoiceProducts(List<InvoicePartitionInvoiceProduct> invoicePartitionInvoiceProducts) {
        this.invoicePartitionInvoiceProducts = invoicePartitionInvoiceProducts;
    }
}
