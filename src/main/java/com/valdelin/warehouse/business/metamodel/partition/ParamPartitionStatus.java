package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON request bundling an InvoicePartitions object with a partition type code and a warehouse id.
 * The keys are InvoicePartitions, InvoicePartitionType and WarehouseId.
 */
public class ParamPartitionStatus {

    @SerializedName("InvoicePartitions")
    @Expose
    private InvoicePartitions invoicePartitions;
    @SerializedName("InvoicePartitionType")
    @Expose
    private int invoicePartitionType;

    @SerializedName("WarehouseId")
    @Expose
    private int warehouseId;

    /**
     * The two int parameters sit next to each other, so swapping type and warehouse id compiles
     * and sends the wrong values.
     */
    public ParamPartitionStatus(InvoicePartitions invoicePartitions, int invoicePartitionType, int warehouseId) {
        this.invoicePartitions = invoicePartitions;
        this.invoicePartitionType = invoicePartitionType;
        this.warehouseId = warehouseId;

    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public InvoicePartitions getInvoicePartitions() {
        return invoicePartitions;
    }

    public void setInvoicePartitions(InvoicePartitions invoicePartitions) {
        this.invoicePartitions = invoicePartitions;
    }

    public int getInvoicePartitionType() {
        return invoicePartitionType;
    }

    public void setInvoicePartitionType(int invoicePartitionType) {
        this.invoicePartitionType = invoicePartitionType;
    }
}
