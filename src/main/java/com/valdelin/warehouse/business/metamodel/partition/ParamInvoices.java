/*
 * JSON request holding a single invoice partition id under the key InvoicePartitionId, set by the
 * constructor and changeable through its setter.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamInvoices {

    @SerializedName("InvoicePartitionId")
    @Expose
    private int invoicePartitionId;

    public ParamInvoices(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }


    public int getInvoicePartitionId() {
        return invoicePartitionId;
    }

    public void setInvoicePartitionId(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }
}
