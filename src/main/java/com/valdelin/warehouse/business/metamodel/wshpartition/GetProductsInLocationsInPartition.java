package com.valdelin.warehouse.business.metamodel.wshpartition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of WarehouseShelving/GetProductsInLocationsInPartition: one product batch whose
 * shelf locations are asked for, on a given day in a given warehouse.
 */
public class GetProductsInLocationsInPartition {

    @SerializedName("ProductId")
    @Expose
    private int productId;

    @SerializedName("BatchNo")
    @Expose
    private String batchNo;

    @SerializedName("ExpireDate")
    @Expose
    private int expireDate;

    @SerializedName("ActionDate")
    @Expose
    private int actionDate;

    @SerializedName("WarehouseId")
    @Expose
    private int warehouseId;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    public void setActionDate(int actionDate) {
        this.actionDate = actionDate;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }
}
