/*
 * Maps delivery lines in the "ProductDelivery" table, identified by productCode and supplierCode
 * rather than by productId, with a batch text, an expiry text and a carton quantity. The class
 * holds only values and accessors; the inherited ActiveAndroid Model does the storing.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = ProductDelivery.TABLE_NAME)
public class ProductDelivery extends Model {

    public static final String TABLE_NAME = "ProductDelivery";

    public static final String PRODUCT_CODE = "productCode";
    public static final String SUPPLIER_CODE = "supplierCode";
    public static final String BATCH = "batch";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String QUANTITY_IN_CARTON = "quantityInCarton";


    /**
     * productCode is text and supplierCode is an int, the same types as the same-named columns in
     * Products, so lookups across the two tables can compare values directly.
     */
    @Column(name = PRODUCT_CODE)
    String productCode;

    @Column(name = SUPPLIER_CODE)
    int supplierCode;

    @Column(name = BATCH)
    String batch;

    /**
     * expireDate is free text with no format check, so SQL comparison on it works on strings.
     */
    @Column(name = EXPIRE_DATE)
    String expireDate;

    @Column(name = QUANTITY_IN_CARTON)
    int quantityInCarton;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(int supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getQuantityInCarton() {
        return quantityInCarton;
    }

    public void setQuantityInCarton(int quantityInCarton) {
        this.quantityInCarton = quantityInCarton;
    }

}
