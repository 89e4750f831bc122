/*
 * Maps one product row of the "Products" table through ActiveAndroid, with one column per
 * annotated field and each column named by its public constant. Supplier identity is copied into
 * each row as supplierId, supplierCode and supplierName rather than held as a reference to a
 * Supplier object. As a result, ActiveAndroid creates no foreign key, and later changes to a
 * supplier row do not reach products that are already saved. The class only carries values; saving
 * and loading go through the inherited Model methods.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = Product.TABLE_NAME)
public class Product extends Model {

    /**
     * The table name "Products" differs from the class name, so raw SQL must use TABLE_NAME and
     * not the class name.
     */
    public static final String TABLE_NAME = "Products";

    /**
     * productId, productCode, supplierId, supplierCode and supplierName are also column names in
     * other tables here. SQL that names two of these tables together must qualify them with the
     * table name.
     */
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_CODE = "productCode";
    public static final String SUPPLIER_ID = "supplierId";
    public static final String SUPPLIER_CODE = "supplierCode";
    public static final String SUPPLIER_NAME = "supplierName";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_SHAPE_ID = "productShapeId";
    public static final String PRODUCT_SHAPE = "productShape";
    public static final String PRODUCT_PREPARATION_TYPE_ID = "productPreparationTypeId";
    public static final String PRODUCT_COOL_PLACE_REQUIER_Id = "productCoolPlaceRequierId";
    /**
     * SALE_IRC and SALE_GTIN hold "productIRC" and "productGTIN", so these column names follow the
     * field names, not the constant names.
     */
    public static final String SALE_IRC = "productIRC";
    public static final String SALE_GTIN = "productGTIN";
    public static final String SALE_FEE = "saleFee";
    public static final String END_USER_FEE = "endUserFee";
    public static final String QUANTITY_IN_CARTON = "quantityInCarton";
    public static final String QUANTITY_IN_PACKAGE = "quantityInPackage";
    public static final String IS_ENABLE = "isEnable";
    public static final String NO_VALIDATE_IRC = "noValidateIRC";


    /**
     * productId is a normal integer column; the row key returned by getId() is Model's own Id
     * column. Nothing here keeps productId unique.
     */
    @Column(name = PRODUCT_ID)
    int productId;

    @Column(name = PRODUCT_CODE)
    String productCode;

    @Column(name = SUPPLIER_ID)
    int supplierId;

    @Column(name = SUPPLIER_CODE)
    int supplierCode;

    @Column(name = SUPPLIER_NAME)
    String supplierName;

    @Column(name = PRODUCT_NAME)
    String productName;

    /**
     * productShapeId, productPreparationTypeId and productCoolPlaceRequierId are Strings, so a
     * caller comparing them with numbers must convert them first. For example, "05" and "5" are
     * different values.
     */
    @Column(name = PRODUCT_SHAPE_ID)
    String productShapeId;

    @Column(name = PRODUCT_SHAPE)
    String productShape;

    @Column(name = PRODUCT_PREPARATION_TYPE_ID)
    String productPreparationTypeId;

    @Column(name = PRODUCT_COOL_PLACE_REQUIER_Id)
    String productCoolPlaceRequierId;

    @Column(name = SALE_IRC)
    String productIRC;

    @Column(name = SALE_GTIN)
    String productGTIN;

    /**
     * saleFee and endUserFee are doubles, stored as SQLite REAL, so sums carry binary rounding.
     * For example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Column(name = SALE_FEE)
    double saleFee;

    @Column(name = END_USER_FEE)
    double endUserFee;

    /**
     * The quantities are ints with no check against zero or negative values, and a value never set
     * saves as 0. A caller that divides by quantityInCarton or quantityInPackage must guard
     * against 0.
     */
    @Column(name = QUANTITY_IN_CARTON)
    int quantityInCarton;
    @Column(name = QUANTITY_IN_PACKAGE)
    int quantityInPackage;
    /**
     * isEnable is a String column while noValidateIRC is an int, so the first is tested by string
     * comparison and the second by number.
     */
    @Column(name = IS_ENABLE)
    String isEnable;
    @Column(name = NO_VALIDATE_IRC)
    int noValidateIRC;

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public int getNoValidateIRC() {
        return noValidateIRC;
    }

    public void setNoValidateIRC(int noValidateIRC) {
        this.noValidateIRC = noValidateIRC;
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

    public String getProductIRC() {
        return productIRC;
    }

    public void setProductIRC(String productIRC) {
        this.productIRC = productIRC;
    }

    public String getProductGTIN() {
        return productGTIN;
    }

    public void setProductGTIN(String productGTIN) {
        this.productGTIN = productGTIN;
    }

    public double getSaleFee() {
        return saleFee;
    }

    public void setSaleFee(double saleFee) {
        this.saleFee = saleFee;
    }

    public double getEndUserFee() {
        return endUserFee;
    }

    public void setEndUserFee(double endUserFee) {
        this.endUserFee = endUserFee;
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

    public void setQuantityInPackage(int quantityInPackage) {
        this.quantityInPackage = quantityInPackage;
    }
}
