/*
 * Maps one product line of an invoice within an invoice partition to an ActiveAndroid table and to
 * Gson JSON keys. A line holds the product id, name and code, the batch, the expiry, ordered and
 * delivered quantities, stock and creator data. Fields with @Expose and @SerializedName are the
 * ones exchanged as JSON when Gson honors @Expose. sendExceptStatus is a column with no JSON
 * mapping, so it is set only locally. quantityInPackage and quantityDeliveriesControl have neither
 * mapping and exist only in memory. Unlike the detail and meta classes, this class is not
 * Serializable.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "InvoicePartitionInvoiceProduct")
public class InvoicePartitionInvoiceProduct extends Model {
    public static final String TABLE_NAME = "InvoicePartitionInvoiceProduct";
    /**
     * Column name for the server Id. Its text differs from the constant of the same name in
     * InvoicePartitionProduct, so the two tables do not share this column name.
     */
    public static final String INVOICE_PARTITION_PRODUCT_ID = "InvoicePartitionsInvoiceProductId";
    public static final String INVOICE_PARTITION_ID = "invoicePartitionId";
    public static final String PRODUCT_ID = "productId";
    public static final String INVOICE_ID = "invoiceId";
    public static final String BATCH_NO = "batchNo";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String QUANTITY = "quantity";
    public static final String QUANTITY_DELIVERIES = "quantityDeliveries";
    final public static String PRODUCT_NAME = "productName";
    final public static String PRODUCT_CODE = "productCode";
    public static final String CREATOR_USER_ID = "creatorUserId";
    public static final String CREATION_DATE = "creationDate";
    public static final String MODIFICATION_DATE = "modificationDate";
    public static final String INVENTORY = "inventory";
    public static final String SEND_EXCEPT_STATUS = "sendExceptStatus";


    @Column(name = INVOICE_PARTITION_PRODUCT_ID)
    @SerializedName("Id")
    @Expose
    int invoicePartitionsProductId;

    @Column(name = INVOICE_PARTITION_ID)
    @SerializedName("InvoicePartitionId")
    @Expose
    int invoicePartitionId;

    @Column(name = SEND_EXCEPT_STATUS)
    int sendExceptStatus;


    @Column(name = INVOICE_ID)
    @SerializedName("InvoiceId")
    @Expose
    int invoiceId;

    @Column(name = QUANTITY)
    @SerializedName("Quantity")
    @Expose
    int quantity;


    @Column(name = PRODUCT_ID)
    @SerializedName("ProductId")
    @Expose
    int productId;
    @Column(name = PRODUCT_NAME)
    @SerializedName("ProductName")
    @Expose
    String productName;
    @Column(name = PRODUCT_CODE)
    @SerializedName("ProductCode")
    @Expose
    String productCode;

    //quantity in package
    int quantityInPackage;


    int quantityDeliveriesControl;


    public int getQuantityInPackage() {
        return quantityInPackage;
    }

    public void setQuantityInPackage(int quantityInPackage) {
        this.quantityInPackage = quantityInPackage;
    }

    public int getQuantityDeliveriesControl() {
        return quantityDeliveriesControl;
    }

    public void setQuantityDeliveriesControl(int quantityDeliveriesControl) {
        this.quantityDeliveriesControl = quantityDeliveriesControl;
    }

    /**
     * Creator id and timestamps come straight from JSON. The dates stay Strings, so nothing here
     * parses or checks their format, and any ordering on them is text order.
     */
    @Column(name = CREATOR_USER_ID)
    @SerializedName("CreatorUserId")
    @Expose
    int creatorUserId;

    @SerializedName("CreationDate")
    @Column(name = CREATION_DATE)
    @Expose
    String creationDate;

    @SerializedName("ModificationDate")
    @Column(name = MODIFICATION_DATE)
    @Expose
    String modificationDate;

    /**
     * Stock figure copied from the JSON Inventory key as a plain int; an absent key leaves 0.
     */
    @SerializedName("Inventory")
    @Column(name = INVENTORY)
    @Expose
    int inventory;


    public int getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(int creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSendExceptStatus() {
        return sendExceptStatus;
    }

    public void setSendExceptStatus(int sendExceptStatus) {
        this.sendExceptStatus = sendExceptStatus;
    }

    /**
     * Batch and expiry are also Strings, left null when the JSON lacks them. Two rows of the same
     * product differ only by these texts, so two spellings of one batch count as different values.
     */
    @Column(name = BATCH_NO)
    @SerializedName("BatchNo")
    @Expose
    String batchNo;
    @Column(name = EXPIRE_DATE)
    @SerializedName("ExpireDate")
    @Expose
    String expireDate;

    /**
     * Delivered amount, in a column separate from the ordered quantity. Both default to 0 when
     * unset, and nothing here keeps one below the other.
     */
    @Column(name = QUANTITY_DELIVERIES)
    @SerializedName("QuantityDeliveries")
    @Expose
    int quantityDeliveries;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getInvoicePartitionsProductId() {
        return invoicePartitionsProductId;
    }

    public void setInvoicePartitionsProductId(int invoicePartitionsProductId) {
        this.invoicePartitionsProductId = invoicePartitionsProductId;
    }

    public int getInvoicePartitionId() {
        return invoicePartitionId;
    }

    public void setInvoicePartitionId(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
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

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantityDeliveries() {
        return quantityDeliveries;
    }

    public void setQuantityDeliveries(int quantityDeliveries) {
        this.quantityDeliveries = quantityDeliveries;
    }
}
