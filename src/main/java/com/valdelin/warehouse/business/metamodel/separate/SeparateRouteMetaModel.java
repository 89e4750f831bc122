/*
 * Persists one separation route row through ActiveAndroid: a path address and a path name as
 * strings, plus product and supplier counts as ints. Public constants carry the column names for
 * queries.
 */
package com.valdelin.warehouse.business.metamodel.separate;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class SeparateRouteMetaModel extends Model {
    public final static String TABLE_NAME = "SeparateRouteMetaModel";
    /**
     * The column is spelled adressPath while the field and accessors say pathAddress. Queries must
     * use this constant or the exact column string, not the field name.
     */
    public final static String PATH_ADDRESS = "adressPath";
    public final static String PATH_NAME = "namePath";
    public final static String SUPPLIER_COUNT = "supplierCount";
    public final static String PRODUCT_COUNT = "productCount";
    //routes path adress
    @Column(name = "adressPath")
    String pathAddress;
    @Column(name = "productCount")
    int productCount;
    @Column(name = "supplierCount")
    int supplierCount;
    @Column(name = "namePath")
    String namePath;

    public String getPathAddress() {
        return pathAddress;
    }

    public void setPathAddress(String pathAddress) {
        this.pathAddress = pathAddress;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getSupplierCount() {
        return supplierCount;
    }

    public void setSupplierCount(int supplierCount) {
        this.supplierCount = supplierCount;
    }

    public String getNamePath() {
        return namePath;
    }

    public void setNamePath(String namePath) {
        this.namePath = namePath;
    }
}
