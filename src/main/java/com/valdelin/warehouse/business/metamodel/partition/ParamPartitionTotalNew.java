package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON request like ParamPartitionTotal but carrying InvoicePartitionProductLocations rows instead
 * of product rows, alongside the partition type code.
 */
public class ParamPartitionTotalNew {
    /**
     * The JSON key says "InvoicePartitions" in the plural while the Java field says
     * "InvoicePartition". Renaming the field does not change the key, but editing this annotation
     * does.
     */
    @SerializedName("InvoicePartitionsProductLocations")
    @Expose
    private List<InvoicePartitionProductLocations> invoicePartitionProductLocations;

    @SerializedName("InvoicePartitionType")
    @Expose
    private int invoicePartitionType;

    public ParamPartitionTotalNew(List<InvoicePartitionProductLocations> invoicePartitionProductLocations, int invoicePartitionType) {
        this.invoicePartitionProductLocations = invoicePartitionProductLocations;
        this.invoicePartitionType = invoicePartitionType;
    }

    public List<InvoicePartitionProductLocations> getInvoicePartitionProductLocations() {
        return invoicePartitionProductLocations;
    }

    public void setInvoicePartitionProductLocations(List<InvoicePartitionProductLocations> invoicePartitionProductLocations) {
        this.invoicePartitionProductLocations = invoicePartitionProductLocations;
    }

    public int getInvoicePartitionType() {
        return invoicePartitionType;
    }

    public void setInvoicePartitionType(int invoicePartitionType) {
        this.invoicePartitionType = invoicePartitionType;
    }
}
