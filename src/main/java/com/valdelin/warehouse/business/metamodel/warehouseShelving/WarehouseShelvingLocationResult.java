/*
 * Maps one shelving location returned as JSON: its id, warehouse, RegalNo, floor and column
 * numbers, and location number. There is no explicit constructor, so Gson fills the fields
 * directly. The public fields and the getter/setter pairs are two routes to the same values.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseShelvingLocationResult {
    @SerializedName("Id")
    @Expose
    public long Id;

    @SerializedName("WarehouseId")
    @Expose
    public int WarehouseId;

    /**
     * RegalNo is text while FloorNo and ColumnNo are ints, so the JSON must supply a string for
     * this key and numbers for the other two.
     */
    @SerializedName("RegalNo")
    @Expose
    public String RegalNo;

    @SerializedName("FloorNo")
    @Expose
    public int FloorNo;

    @SerializedName("ColumnNo")
    @Expose
    public int ColumnNo;

    @SerializedName("LocationNo")
    @Expose
    public String LocationNo;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getRegalNo() {
        return RegalNo;
    }

    public void setRegalNo(String regalNo) {
        RegalNo = regalNo;
    }

    public int getFloorNo() {
        return FloorNo;
    }

    public void setFloorNo(int floorNo) {
        FloorNo = floorNo;
    }

    public int getColumnNo() {
        return ColumnNo;
    }

    public void setColumnNo(int columnNo) {
        ColumnNo = columnNo;
    }

    public String getLocationNo() {
        return LocationNo;
    }

    public void setLocationNo(String locationNo) {
        LocationNo = locationNo;
    }
}
