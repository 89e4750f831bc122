/*
 * JSON request body carrying a user id and a warehouse id under the keys UserId and WarehouseId.
 */
package com.valdelin.warehouse.business.metamodel.listDeliveries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamGetListDeliveriesInput
{

    @SerializedName("WarehouseId")
    @Expose
    public int warehouseId;
    @SerializedName("UserId")
    @Expose
    public int userId;

    /**
     * userId comes first here, while the field declarations list warehouseId first.
     */
    public ParamGetListDeliveriesInput(int userId,int warehouseId) {
        this.warehouseId = warehouseId;
        this.userId = userId;
    }
}
