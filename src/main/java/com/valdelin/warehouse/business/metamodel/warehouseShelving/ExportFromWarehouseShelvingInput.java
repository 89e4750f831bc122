/*
 * Carries the location and product for one shelving export as a Gson-serializable object whose
 * public fields map to PascalCase JSON keys. The constructor sets the values and getters read them
 * back; there are no setters.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExportFromWarehouseShelvingInput {

    @SerializedName("WarehouseShelvingLocationId")
    @Expose
    public long WarehouseShelvingLocationId;
    @SerializedName("LocationNo")
    @Expose
    public String LocationNo;
    @SerializedName("ProductId")
    @Expose
    public int ProductId;

    public ExportFromWarehouseShelvingInput(long warehouseShelvingLocationId, String locationNo, int productId) {
        WarehouseShelvingLocationId = warehouseShelvingLocationId;
        LocationNo = locationNo;
        ProductId = productId;
    }

    public long getWarehouseShelvingLocationId() {
        return WarehouseShelvingLocationId;
    }

    public String getLocationNo() {
        return LocationNo;
    }

    public int getProductId() {
        return ProductId;
    }
}
