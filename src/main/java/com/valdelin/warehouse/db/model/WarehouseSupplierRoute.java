/*
 * Maps one row of the WarehouseSupplierRoute table through ActiveAndroid and can also be passed
 * around as a Serializable object. A row ties a named route to a warehouse and a supplier. It
 * holds counts of suppliers and products, a supplier id list stored as one string, and the
 * creator's id and full name. Five more int counters sit next to the columns but are not
 * persisted, and they are read and written only through their accessors on the object in memory.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one serves both ActiveAndroid when it
 * loads rows and callers, who fill the fields through the setters.
 */
@Table(name = WarehouseSupplierRoute.TABLE_NAME)
public class WarehouseSupplierRoute extends Model implements Serializable
{
    public static final String TABLE_NAME = "WarehouseSupplierRoute";
    public static final String WAREHOUSE_SUPPLIER_ROUTE_ID     = "warehouseSupplierRouteId";
    public static final String CREATION_DATE         = "CreationDate";
    public static final String WAREHOUSE_ID       = "warehouseId";
    public static final String WAREHOUSE_NAME     = "warehouseName";
    public static final String ROUTE_NAME    = "routeName";
    public static final String SUPPLIER_COUNT         = "SupplierCount";
    public static final String PRODUCT_COUNT         = "productCount";
    public static final String SUPPLIER_LIST         = "supplierIdList";
    public static final String SUPPLIER_ID           = "SupplierId";
    public static final String CREATOR_USER_ID    = "creatorUserId ";
    public static final String SUPPLIER_NAME         = "SupplierName";
    public static final String CREATOR_USER_FUL_NAME    = "creatorUserFullName ";
    public static final String SEPARATED         = "separated";
    public static final String REMAIN_CONTROL         = "remainControl";
    public static final String CONTRADICTORY_CONTROL         = "contradictoryControl";
    public static final String CONTRADICTORY         = "contradictory";
    public static final String REMAIN_UN_SEPARATE         = "remainUnSeparate";

    @Column( name = WAREHOUSE_SUPPLIER_ROUTE_ID)
    int warehouseSupplierRouteId;
    @Column( name = CREATION_DATE)
    String CreationDate;
    @Column( name = WAREHOUSE_ID)
    int warehouseId;
    @Column( name = WAREHOUSE_NAME)
    String warehouseName;
    @Column( name = ROUTE_NAME)
    String routeName;
    @Column( name = SUPPLIER_COUNT)
    int SupplierCount;
    @Column( name = PRODUCT_COUNT)
    int productCount;
    /**
     * The supplier id list is stored as a single String column. This class never splits or parses
     * it, so its format is whatever the code that sets it writes.
     */
    @Column( name = SUPPLIER_LIST)
    String supplierIdList;
    @Column( name = SUPPLIER_ID)
    int SupplierId;
    @Column( name = CREATOR_USER_ID)
    int creatorUserId;
    @Column( name = SUPPLIER_NAME)
    String SupplierName;
    @Column( name =  CREATOR_USER_FUL_NAME )
    String creatorUserFullName;
    int separated;
    int contradictoryControl;
    int contradictory;
    int remainControl;
    int remainUnSeparate;

    /**
     * Returns the in-memory separated counter, which stays 0 unless setSeparated has run on this
     * object.
     */
    public int getSeparated()
    {
        return separated;
    }

    public void setSeparated(int separated)
    {
        this.separated = separated;
    }

    public int getRemainControl()
    {
        return remainControl;
    }

    public void setRemainControl(int remainControl)
    {
        this.remainControl = remainControl;
    }

    public int getContradictoryControl()
    {
        return contradictoryControl;
    }

    public void setContradictoryControl(int contradictoryControl)
    {
        this.contradictoryControl = contradictoryControl;
    }

    public int getContradictory()
    {
        return contradictory;
    }

    public void setContradictory(int contradictory)
    {
        this.contradictory = contradictory;
    }

    public int getRemainUnSeparate()
    {
        return remainUnSeparate;
    }

    public void setRemainUnSeparate(int remainUnSeparate)
    {
        this.remainUnSeparate = remainUnSeparate;
    }

    /**
     * productCount and SupplierCount are stored values that callers set. This class never
     * recomputes them from supplierIdList.
     */
    public int getProductCount()
    {
        return productCount;
    }

    public void setProductCount(int productCount)
    {
        this.productCount = productCount;
    }

    public String getSupplierIdList()
    {
        return supplierIdList;
    }

    public void setSupplierIdList(String supplierIdList)
    {
        this.supplierIdList = supplierIdList;
    }

    public int getSupplierCount()
    {
        return SupplierCount;
    }

    /**
     * The field name starts with a capital S, so the parameter does not shadow it and no this.
     * prefix is needed. The same holds for CreationDate, SupplierId and SupplierName.
     */
    public void setSupplierCount(int supplierCount)
    {
        SupplierCount = supplierCount;
    }

    public int getWarehouseSupplierRouteId()
    {
        return warehouseSupplierRouteId;
    }

    public void setWarehouseSupplierRouteId(int warehouseSupplierRouteId)
    {
        this.warehouseSupplierRouteId = warehouseSupplierRouteId;
    }

    public int getWarehouseId()
    {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId)
    {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName()
    {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName)
    {
        this.warehouseName = warehouseName;
    }

    public String getRouteName()
    {
        return routeName;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }

    public int getCreatorUserId()
    {
        return creatorUserId;
    }

    public void setCreatorUserId(int creatorUserId)
    {
        this.creatorUserId = creatorUserId;
    }

    public String getCreatorUserFullName()
    {
        return creatorUserFullName;
    }

    public void setCreatorUserFullName(String creatorUserFullName)
    {
        this.creatorUserFullName = creatorUserFullName;
    }

    /**
     * The creation date is kept as text exactly as given, with no parsing or format check here.
     */
    public String getCreationDate()
    {
        return CreationDate;
    }

    public void setCreationDate(String creationDate)
    {
        CreationDate = creationDate;
    }

    public int getSupplierId()
    {
        return SupplierId;
    }

    public void setSupplierId(int supplierId)
    {
        SupplierId = supplierId;
    }

    public String getSupplierName()
    {
        return SupplierName;
    }

    public void setSupplierName(String supplierName)
    {
        SupplierName = supplierName;
    }
}
