package com.valdelin.warehouse.business.metamodel.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of Update/GetPartitionUpdate: the warehouse whose separation documents are asked
 * for. Not to be confused with db.model.UpdatePartition, the local update log.
 */
public class UpdatePartition {

    @SerializedName("WarehouseId")
    @Expose
    private int warehouseId;

    public UpdatePartition(int warehouseId) {
        this.warehouseId = warehouseId;
    }
}
