/*
 * Maps one row of the Warehouses table through ActiveAndroid, holding a warehouse's id, a numeric
 * code and its name under the column names in the class constants.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = Warehouses.TABLE_NAME)
public class Warehouses extends Model
{

    public static final String TABLE_NAME = "Warehouses";
    public static final String WAREHOUSE_ID = "WarehouseId";
    public static final String WAREHOUSE_CODE = "WarehouseCode";
    public static final String WAREHOUSE_NAME = "WarehouseName";

    /**
     * WarehouseId is a column of this table and is separate from the row id that ActiveAndroid's
     * Model keeps for each saved row, so finding a row by it needs a where clause on this column.
     */
    @Column(name = WAREHOUSE_ID)
    int WarehouseId;

    @Column(name = WAREHOUSE_CODE)
    int WarehouseCode;

    @Column(name = WAREHOUSE_NAME)
    String WarehouseName;

    public int getWarehouseId()
    {
        return WarehouseId;
    }

    public void setWarehouseId(int warehouseId)
    {
        WarehouseId = warehouseId;
    }

    public int getWarehouseCode()
    {
        return WarehouseCode;
    }

    public void setWarehouseCode(int warehouseCode)
    {
        WarehouseCode = warehouseCode;
    }

    public String getWarehouseName()
    {
        return WarehouseName;
    }

    public void setWarehouseName(String warehouseName)
    {
        WarehouseName = warehouseName;
    }
}
