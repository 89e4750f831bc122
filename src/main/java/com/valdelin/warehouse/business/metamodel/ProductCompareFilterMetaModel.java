package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Delivery/ListFilterProductCompare. WarehouseId 0 asks for every warehouse.
 */
public class ProductCompareFilterMetaModel {
    @Expose
    @SerializedName("WarehouseId")
    private int WarehouseId;

    public void setWarehouseId(int warehouseId) {
        WarehouseId = warehouseId;
    }
}
