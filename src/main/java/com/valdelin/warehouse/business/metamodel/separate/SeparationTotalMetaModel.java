/*
 * Holds one product line of a separation total as an ActiveAndroid row. It covers product identity
 * (id, code, name, shape and shape id, preparation type, cool-place requirement), supplier
 * identity (id, code, name), stock figures (entry, remaining and physical inventory), packing
 * sizes (per carton and per package), batch and expiry, plus a state and three per-stage ints for
 * total, control and except. All values are set and read through plain accessors with no
 * validation or derived fields. A public constant mirrors each of the 21 @Column names for
 * building queries.
 */
package com.valdelin.warehouse.business.metamodel.separate;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class SeparationTotalMetaModel extends Model {
    public static final String PRODUCT_SHAPE = "productShape";
    public static final String PRODUCT_PREPARATION_TYPE_ID = "productPreparationTypeId";
    public static final String PRODUCT_COOL_PLACE_REQUIER_Id = "productCoolPlaceRequierId";
    public static final String ENTRY_INVENTORY = "entryInventory";
    public static final String REMAIN_INVENTORY = "remainInventory";
    public static final String BATCH = "batch";
    public static final String EXPIRE = "expire";
    public static final String PHYSIC_INVENTORY = "physicInventory";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_CODE = "productCode";
    public static final String SUPPLIER_ID = "supplierId";
    public static final String SUPPLIER_CODE = "supplierCode";
    public static final String SUPPLIER_NAME = "supplierName";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_SHAPE_ID = "productShapeId";
    public static final String QUANTITY_IN_CARTON = "quantityInCarton";
    public static final String QUANTITY_IN_PACKAGE = "quantityInPackage";
    public static final String SEPARATION_TOTAL_STATE = "separationTotalState";
    public static final String SEPARATE_TOTAL = "separateTotal";
    public static final String SEPARATE_CONTROL = "separateControl";
    public static final String SEPARATE_EXCEPT = "separateExcept";
    @Column(name = "productShape")
    String productShape;
    /**
     * Several ids here are Strings (preparation type, cool-place requirement, shape id), while
     * productId and supplierId are ints. Comparisons in queries must use the matching type for
     * each column.
     */
    @Column(name = "productPreparationTypeId")
    String productPreparationTypeId;
    @Column(name = "productCoolPlaceRequierId")
    String productCoolPlaceRequierId;
    /**
     * The three inventory ints are stored independently. This class does not compute
     * remainInventory from entryInventory or physicInventory, so whoever updates one must update
     * the others.
     */
    @Column(name = "entryInventory")
    int entryInventory;
    @Column(name = "remainInventory")
    int remainInventory;
    /**
     * Packing sizes default to 0 when unset, so any caller dividing a count by quantityInCarton or
     * quantityInPackage must guard against zero. For example, 25 units over a carton size of 0
     * throws ArithmeticException in int division.
     */
    @Column(name = "quantityInCarton")
    int quantityInCarton;
    @Column(name = "quantityInPackage")
    int quantityInPackage;
    /**
     * Batch and expiry are free-form strings. No date format is parsed or checked, so sorting by
     * expire in SQL is purely textual.
     */
    @Column(name = "batch")
    String batch;
    @Column(name = "expire")
    String expire;
    @Column(name = "physicInventory")
    int physicInventory;
    @Column(name = "productId")
    int productId;
    @Column(name = "productCode")
    String productCode;
    @Column(name = "supplierId")
    int supplierId;
    /**
     * supplierCode is an int while productCode is a String, so a supplier code with leading zeros
     * loses them when stored here.
     */
    @Column(name = "supplierCode")
    int supplierCode;
    @Column(name = "supplierName")
    String supplierName;
    @Column(name = "productName")
    String productName;
    @Column(name = "productShapeId")
    String productShapeId;
    /**
     * separationTotalState and the three separate* counts are plain ints that default to 0. This
     * class computes none of them from the others or from the inventory fields.
     */
    @Column(name = "separationTotalState")
    int separationTotalState;
    @Column(name = "separateTotal")
    int separateTotal;
    @Column(name = "separateControl")
    int separateControl;
    @Column(name = "separateExcept")
    int separateExcept;

    public int getEntryInventory() {
        return entryInventory;
    }

    public void setEntryInventory(int entryInventory) {
        this.entryInventory = entryInventory;
    }

    public int getRemainInventory() {
        return remainInventory;
    }

    public void setRemainInventory(int remainInventory) {
        this.remainInventory = remainInventory;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getPhysicInventory() {
        return physicInventory;
    }

    public void setPhysicInventory(int physicInventory) {
        this.physicInventory = physicInventory;
    }

    public int getSeparateTotal() {
        return separateTotal;
    }

    public void setSeparateTotal(int separateTotal) {
        this.separateTotal = separateTotal;
    }

    public int getSeparateControl() {
        return separateControl;
    }

    public void setSeparateControl(int separateControl) {
        this.separateControl = separateControl;
    }

    public int getSeparateExcept() {
        return separateExcept;
    }

    public void setSeparateExcept(int separateExcept) {
        this.separateExcept = separateExcept;
    }

    public int getSeparationTotalState() {
        return separationTotalState;
    }

    public void setSeparationTotalState(int separationTotalState) {
        this.separationTotalState = separationTotalState;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductShapeId() {
        return productShapeId;
    }

    public void setProductShapeId(String productShapeId) {
        this.productShapeId = productShapeId;
    }

    public String getProductShape() {
        return productShape;
    }

    public void setProductShape(String productShape) {
        this.productShape = productShape;
    }

    public String getProductPreparationTypeId() {
        return productPreparationTypeId;
    }

    public void setProductPreparationTypeId(String productPreparationTypeId) {
        this.productPreparationTypeId = productPreparationTypeId;
    }

    public String getProductCoolPlaceRequierId() {
        return productCoolPlaceRequierId;
    }

    public void setProductCoolPlaceRequierId(String productCoolPlaceRequierId) {
        this.productCoolPlaceRequierId = productCoolPlaceRequierId;
    }

    public int getQuantityInCarton() {
        return quantityInCarton;
    }

    public void setQuantityInCarton(int quantityInCarton) {
        this.quantityInCarton = quantityInCarton;
    }

    public int getQuantityInPackage() {
        return quantityInPackage;
    }

    /**
     * Setters change only the in-memory field. The database row changes once save() is called on
     * this Model.
     */
    public void setQuantityInPackage(int quantityInPackage) {
        this.quantityInPackage = quantityInPackage;
    }
}
