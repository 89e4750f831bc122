/*
 * Pairs two string lists, one for partition products and one for product locations, as a JSON
 * payload whose keys are fixed by @SerializedName. The constructor fills both lists at once, and
 * the setters can replace either list later.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateIppAndIpplResult {
    @Expose
    @SerializedName("InvoicePartitionsProducts")
    private List<String> invoicePartitionsProducts;
    @Expose
    @SerializedName("InvoicePartitionsProductLocations")
    private List<String> invoicePartitionsProductLocations;

    /**
     * Keeps the caller's lists by reference, so later changes to them show up in this object and
     * in its serialized form. Null arguments are kept as null.
     */
    public UpdateIppAndIpplResult(List<String> invoicePartitionsProducts,
                                  List<String> invoicePartitionsProductLocations) {
        this.invoicePartitionsProducts = invoicePartitionsProducts;
        this.invoicePartitionsProductLocations = invoicePartitionsProductLocations;
    }

    public List<String> getInvoicePartitionsProducts() {
        return invoicePartitionsProducts;
    }

    public void setInvoicePartitionsProducts(List<String> invoicePartitionsProducts) {
        this.invoicePartitionsProducts = invoicePartitionsProducts;
    }

    public List<String> getInvoicePartitionsProductLocations() {
        return invoicePartitionsProductLocations;
    }

    public void setInvoicePartitionsProductLocations(List<String> invoicePartitionsProductLocations) {
        this.invoicePartitionsProductLocations = invoicePartitionsProductLocations;
    }
}
