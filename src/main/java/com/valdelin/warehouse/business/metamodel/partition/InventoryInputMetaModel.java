/*
 * One-field JSON request sending an invoice partition id under the key InvoicePartitionId, fixed
 * at construction.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventoryInputMetaModel {

    @SerializedName("InvoicePartitionId")
    @Expose

    private int invoicePartitionId;

    public InventoryInputMetaModel(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }
}
