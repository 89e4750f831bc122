/*
 * Maps one delivery line to a row of an ActiveAndroid table. Extending Model lets the library
 * persist each instance, and each @Column names its column through a string constant declared
 * here. The record mixes delivery-level data (supplier, issue number and date, destination
 * warehouse, description) with item-level data (product, batch, expiry, quantity). The fields are
 * package-private and are reached from outside the package through plain getters and setters that
 * neither check nor convert values.
 */
package com.valdelin.warehouse.business.metamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class DeliveryMetaModel extends Model {
    /**
     * Table name as a constant; the annotations shown here use only the column-name constants
     * below.
     */
    public static final String TABLE_NAME = "DeliveryMetaModel";
    /**
     * The values in this block are column names, not field names, so a column can differ from its
     * field, for example IssueSupplierNo for issueSupplierNo. Changing a value changes the column
     * that the model reads and writes.
     */
    public static final String DELIVERIES_ID = "deliveriesId";

    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_CODE = "productCode";
    public static final String PRODUCT_GTIN = "GTIN";
    public static final String PRODUCT_IRC = "IRC";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String BATCH_NO = "batchNo";
    public static final String QUANTITY = "quantity";
    public static final String DIRECT_TRANSFER = "directTransfer";
    /**
     * SUPPLER_ID and SUPPLIER_NO are separate columns: the first holds the int supplierId, the
     * second the string issueSupplierNo.
     */
    public static final String SUPPLER_ID = "supplierId";
    public static final String SUPPLIER_NO = "IssueSupplierNo";
    public static final String SUPPLIER_DATE = "IssueSupplierDate";
    public static final String DESCRIPTION = "Description";
    public static final String PERSIAN_DATE = "persianDate";
    public static final String TO_WAREHOUSE = "toWarehouseId";
    public static final String DELIVERY_ITEM_VALID = "DeliveryItemValid";
    public static final String DELIVERY_VALID = "deliveryValid";
    /**
     * Column name for dataTitac, which is stored as a plain string.
     */
    public static final String DATA_TITAC = "dataTitac";

    @Column(name = DATA_TITAC)
    String dataTitac;

    /**
     * The expiry date is kept as a String here, while issueSupplierDate is an int, so the two
     * dates use different representations.
     */
    @Column(name = EXPIRE_DATE)
    String expireDate;

    /**
     * Int columns such as productId and quantity default to 0 on a new instance until a setter
     * runs, and String columns default to null.
     */
    @Column(name = PRODUCT_ID)
    int productId;

    @Column(name = SUPPLER_ID)
    int supplierId;

    @Column(name = DELIVERIES_ID)
    String deliveriesId;

    @Column(name = PRODUCT_CODE)
    String productCode;

    @Column(name = PRODUCT_NAME)
    String productName;

    @Column(name = BATCH_NO)
    String batchNo;

    @Column(name = PERSIAN_DATE)
    String persianDate;

    @Column(name = QUANTITY)
    int quantity;

    /**
     * Held as an int, not a boolean, so any integer value can be stored.
     */
    @Column(name = DIRECT_TRANSFER)
    int directTransfer;

    @Column(name = PRODUCT_GTIN)
    String GTIN;

    @Column(name = PRODUCT_IRC)
    String IRC;

    @Column(name = SUPPLIER_NO)
    String issueSupplierNo;

    @Column(name = SUPPLIER_DATE)
    int issueSupplierDate;

    @Column(name = DESCRIPTION)
    String description;

    /**
     * The destination warehouse id is a String here, whereas productId and supplierId are ints.
     */
    @Column(name = TO_WAREHOUSE)
    String toWarehouseId;

    /**
     * The item-level and delivery-level validity values are separate int columns, and each is set
     * on its own setter.
     */
    @Column(name = DELIVERY_ITEM_VALID)
    int deliveryItemValid;

    @Column(name = DELIVERY_VALID)
    int deliveryValid;

    /**
     * The accessors below return and assign the stored values directly, with no validation and no
     * change to the table until the model is saved.
     */
    public String getDataTitac() {
        return dataTitac;
    }

    public void setDataTitac(String dataTitac) {
        this.dataTitac = dataTitac;
    }

    public int getDeliveryValid() {
        return deliveryValid;
    }

    public void setDeliveryValid(int deliveryValid) {
        this.deliveryValid = deliveryValid;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getDeliveriesId() {
        return deliveriesId;
    }

    public void setDeliveriesId(String deliveriesId) {
        this.deliveriesId = deliveriesId;
    }

    public int getDirectTransfer() {
        return directTransfer;
    }

    public void setDirectTransfer(int directTransfer) {
        this.directTransfer = directTransfer;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    public int getDeliveryItemValid() {
        return deliveryItemValid;
    }

    public void setDeliveryItemValid(int deliveryItemValid) {
        this.deliveryItemValid = deliveryItemValid;
    }

    public String getIssueSupplierNo() {
        return issueSupplierNo;
    }

    public void setIssueSupplierNo(String issueSupplierNo) {
        this.issueSupplierNo = issueSupplierNo;
    }

    public int getIssueSupplierDate() {
        return issueSupplierDate;
    }

    public void setIssueSupplierDate(int issueSupplierDate) {
        this.issueSupplierDate = issueSupplierDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGTIN() {
        return GTIN;
    }

    public void setGTIN(String GTIN) {
        this.GTIN = GTIN;
    }

    public String getIRC() {
        return IRC;
    }

    public void setIRC(String IRC) {
        this.IRC = IRC;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
