/*
 * Request body carrying a warehouse id, a user id and a location number under Gson keys.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseShelvingLocationInput {
    @SerializedName("WarehouseId")
    @Expose
    public int warehouseId;

    @SerializedName("UserId")
    @Expose
    public int userId;

    @SerializedName("LocationNo")
    @Expose
    public String locationNo;

    /**
     * Takes userId before warehouseId, the reverse of the field order, so callers must pass the
     * arguments in this order or the two ids are swapped.
     */
    public WarehouseShelvingLocationInput(int userId, int warehouseId, String locationNo) {
        this.warehouseId = warehouseId;
        this.userId = userId;
        this.locationNo = locationNo;
    }
}
