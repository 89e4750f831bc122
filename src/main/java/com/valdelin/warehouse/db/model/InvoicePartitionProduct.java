/*
 * Maps one product line of an invoice partition to an ActiveAndroid table and to Gson JSON keys. A
 * line holds the product, batch, expiry, ordered and delivered quantities and stock. It also holds
 * a second set of control data: the controlled quantity, the control user and the control dates.
 * Most columns also carry @SerializedName and @Expose. sendTCStatus and sendTStatus are columns
 * with no JSON mapping and hold local state. quantityInPackage and countProduct have neither a
 * column nor a JSON key, so they hold in-memory values only. The row links to a partition and a
 * product but has no invoice id field, unlike InvoicePartitionInvoiceProduct.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "InvoicePartitionProduct")
public class InvoicePartitionProduct extends Model {
    public static final String TABLE_NAME = "InvoicePartitionProduct";
    public static final String INVOICE_PARTITION_PRODUCT_ID = "invoicePartitionsProductId";
    public static final String INVOICE_PARTITION_ID = "invoicePartitionId";
    public static final String PRODUCT_ID = "productId";
    public static final String BATCH_NO = "batchNo";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String QUANTITY = "quantity";
    public static final String QUANTITY_DELIVERIES = "quantityDeliveries";
    public static final String QUANTITY_DELIVERIES_CONTROL = "quantityDeliveriesControl";
    final public static String PRODUCT_NAME = "productName";
    final public static String PRODUCT_CODE = "productCode";
    final public static String SEND_TC_STATUS = "sendTCStatus";
    final public static String SEND_T_STATUS = "sendTStatus";
    public static final String CREATOR_USER_ID = "creatorUserId";
    public static final String CREATION_DATE = "creationDate";
    public static final String MODIFICATION_DATE = "modificationDate";
    public static final String INVENTORY = "inventory";
    final public static String CONTROL_USER_ID = "controlUserId";
    final public static String Count_product = "countProduct";
    final public static String CONTROL_CREATION_DATE = "controlCreationDate";
    final public static String CONTROL_MODIFICATION_DATE = "controlModificationDate";


    /**
     * The server Id is stored in its own column, apart from the local row id that ActiveAndroid's
     * Model manages.
     */
    @Column(name = INVOICE_PARTITION_PRODUCT_ID)
    @SerializedName("Id")
    @Expose
    int invoicePartitionsProductId;

    @Column(name = INVOICE_PARTITION_ID)
    @SerializedName("InvoicePartitionId")
    @Expose
    int invoicePartitionId;

    @Column(name = SEND_TC_STATUS)
    int sendTCStatus;
    @Column(name = SEND_T_STATUS)
    int sendTStatus;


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

    /**
     * Stored as a column and exchanged as JSON here, whereas InvoicePartitionInvoiceProduct keeps
     * its field of the same name only in memory. It sits beside quantityDeliveries, and nothing in
     * this class ties the two values together.
     */
    @Column(name = QUANTITY_DELIVERIES_CONTROL)
    @SerializedName("QuantityDeliveriesControl")
    @Expose
    int quantityDeliveriesControl;

    /**
     * The control user and control dates mirror the creator fields further down but are separate
     * columns, so one row can hold both the creation record and a later control record. The dates
     * are unparsed Strings.
     */
    @Column(name = CONTROL_USER_ID)
    @SerializedName("ControlUserId")
    @Expose
    int controlUserId;

    @Column(name = CONTROL_CREATION_DATE)
    @SerializedName("ControlCreationDate")
    @Expose
    String controlCreationDate;

    @Column(name = CONTROL_MODIFICATION_DATE)
    @SerializedName("ControlModificationDate")
    @Expose
    String controlModificationDate;

    int countProduct;

    public int getCountProduct() {
        return countProduct;
    }

    public void setCountProduct(int countProduct) {
        this.countProduct = countProduct;
    }

    public int getControlUserId() {
        return controlUserId;
    }

    public void setControlUserId(int controlUserId) {
        this.controlUserId = controlUserId;
    }

    public String getControlCreationDate() {
        return controlCreationDate;
    }

    public void setControlCreationDate(String controlCreationDate) {
        this.controlCreationDate = controlCreationDate;
    }

    public String getControlModificationDate() {
        return controlModificationDate;
    }

    public void setControlModificationDate(String controlModificationDate) {
        this.controlModificationDate = controlModificationDate;
    }

    /**
     * quantityInPackage is not a column and has no JSON key, so callers must set it after each
     * load before reading it here.
     */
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
     * Creator id and dates are filled from JSON and saved as they arrive; as Strings, their format
     * is not checked here.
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
     * Stock as given by the JSON Inventory key; an absent key leaves 0.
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

    public int getSendTCStatus() {
        return sendTCStatus;
    }

    public void setSendTCStatus(int sendTCStatus) {
        this.sendTCStatus = sendTCStatus;
    }

    public int getSendTStatus() {
        return sendTStatus;
    }

    public void setSendTStatus(int sendTStatus) {
        this.sendTStatus = sendTStatus;
    }

    /**
     * Batch and expiry are Strings, null when the JSON lacks them. Nothing here normalizes them,
     * so two spellings of one batch count as different values.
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
     * Delivered quantity, in a column separate from both quantity and quantityDeliveriesControl;
     * all three default to 0.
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
