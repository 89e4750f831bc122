/*
 * Maps supplier rows of the "Suppliers" table, each with an id, a code and a name, and adds an
 * in-memory isChecked flag.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = Supplier.TABLE_NAME)
public class Supplier extends Model implements Serializable {

    public static final String TABLE_NAME = "Suppliers";

    public static final String SUPPLIER_ID = "supplierId";
    public static final String SUPPLIER_CODE = "supplierCode";
    public static final String SUPPLIER_NAME = "supplierName";

    /**
     * supplierId is a plain column, separate from the Model row Id returned by getId().
     */
    @Column(name = SUPPLIER_ID)
    int supplierId;

    @Column(name = SUPPLIER_CODE)
    int supplierCode;

    @Column(name = SUPPLIER_NAME)
    String supplierName;

    boolean isChecked;

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(int supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
