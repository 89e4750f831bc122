/*
 * Maps one product location row both to a local SQLite table through ActiveAndroid and to JSON
 * through Gson, so the same object can be parsed from a server payload and then stored with
 * save(). Each persisted field carries @Column, which names its column through the constants at
 * the top, and @Expose with @SerializedName, which names its JSON key; totalAmount carries
 * neither. Queries should use these constants, since they are the only place the column names are
 * spelled out. The getters and setters only read and write fields, and nothing reaches the table
 * until save() runs.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = InvoicePartitionProductLocations.TABLE_NAME)
public class InvoicePartitionProductLocations extends Model {
    public static final String TABLE_NAME = "InvoicePartitionProductLocations";
    /**
     * The column string is invoicePartitionsProductId, with a plural, while the JSON key is
     * InvoicePartitionsProductId; queries must use this constant rather than a retyped spelling.
     */
    public static final String INVOICE_PARTITION_PRODUCT_ID = "invoicePartitionsProductId";
    /**
     * The column string is the same as InvoiceProductMeta.INVOICE_PARTITION_ID, but each constant
     * names a column of its own table.
     */
    public static final String INVOICE_PARTITION_ID = "invoicePartitionId";
    public static final String SEND_T_STATUS = "sendTStatus";
    public static final String CREATOR_USER_ID = "creatorUserId";
    public static final String CREATION_DATE = "creationDate";
    public static final String MODIFICATION_DATE = "modificationDate";
    /**
     * Queries should take the column name from this constant
     * rather than retype it.
     */
    public static final String Warehouse_Shelving_Balance_Id = "warehouseShelvingBalanceId";
    /**
     * Refer to the column through this constant.
     */
    public static final String Row_Id = "RowId";
    public static final String Location_No = "locationNo";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_CODE = "productCode";
    public static final String PRODUCT_NAME = "productName";
    public static final String BATCH_NO = "batchNo";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String QUANTITY = "quantity";
    public static final String COLLECTED_QUANTITY = "collectedQuantity";
    public static final String INVOICE_PARTITION_PRODUCT_LOCATION_ID = "invoicePartitionProductsLocationId";

    @Expose
    @SerializedName("InvoicePartitionsProductId")
    @Column(name = INVOICE_PARTITION_PRODUCT_ID)
    int invoicePartitionsProductId;

    @Expose
    @SerializedName("InvoicePartitionId")
    @Column(name = INVOICE_PARTITION_ID)
    int invoicePartitionId;

    /**
     * Unlike the other keys, this JSON key starts with a lowercase letter, and Gson matches names
     * exactly, so a payload key SendTStatus would leave the field at 0.
     */
    @Expose
    @SerializedName("sendTStatus")
    @Column(name = SEND_T_STATUS)
    int sendTStatus;

    @Expose
    @SerializedName("CreatorUserId")
    @Column(name = CREATOR_USER_ID)
    int creatorUserId;

    @Expose
    @SerializedName("CollectedQuantity")
    @Column(name = COLLECTED_QUANTITY)
    int collectedQuantity;

    /**
     * Dates are kept as the raw strings from the JSON and are stored unparsed, so any comparison
     * or sorting on them is textual.
     */
    @Expose
    @SerializedName("CreationDate")
    @Column(name = CREATION_DATE)
    String creationDate;


    @Expose
    @SerializedName("ModificationDate")
    @Column(name = MODIFICATION_DATE)
    String modificationDate;

    /**
     * Apart from the location id, this is the only id held as a long; the other ids are int.
     */
    @Expose
    @SerializedName("WarehouseShelvingBalanceId")
    @Column(name = Warehouse_Shelving_Balance_Id)
    long warehouseShelvingBalanceId;


    @Expose
    @SerializedName("LocationNo")
    @Column(name = Location_No)
    String locationNo ;

    @Expose
    @SerializedName("ProductId")
    @Column(name = PRODUCT_ID)
    int productId ;

    @Expose
    @SerializedName("ProductCode")
    @Column(name = PRODUCT_CODE)
    String productCode ;

    @Expose
    @SerializedName("ProductName")
    @Column(name = PRODUCT_NAME)
    String productName  ;

    @Expose
    @SerializedName("BatchNo")
    @Column(name = BATCH_NO)
    String batchNo  ;

    @Expose
    @SerializedName("ExpireDate")
    @Column(name = EXPIRE_DATE)
    String expireDate  ;

    @Expose
    @SerializedName("Quantity")
    @Column(name = QUANTITY)
    int quantity  ;

    int totalAmount;

    /**
     * The JSON key Id lands in its own column rather than in the row id that ActiveAndroid's Model
     * keeps, so the server id and the local row id are separate values.
     */
    @Expose
    @SerializedName("Id")
    @Column(name = INVOICE_PARTITION_PRODUCT_LOCATION_ID)
    long invoicePartitionProductsLocationId ;


    /**
     * rowId has no getter or setter in this class; it is filled from the JSON key RowId and the
     * column RowId, and other classes can read it only as a field from within this package.
     */
    @Expose
    @SerializedName("RowId")
    @Column(name = Row_Id)
    int rowId ;

    /**
     * ActiveAndroid creates objects through a public no-argument constructor when it loads query
     * results, so this constructor must stay.
     */
    public InvoicePartitionProductLocations() {
    }


    public int getCollectedQuantity() {
        return collectedQuantity;
    }

    public void setCollectedQuantity(int collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * Setting totalAmount does not mark anything for saving, and the value is lost when the object
     * is reloaded.
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getSendTStatus() {
        return sendTStatus;
    }

    public void setSendTStatus(int sendTStatus) {
        this.sendTStatus = sendTStatus;
    }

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


    public long getWarehouseShelvingBalanceId() {
        return warehouseShelvingBalanceId;
    }

    public void setWarehouseShelvingBalanceId(long warehouseShelvingBalanceId) {
        this.warehouseShelvingBalanceId = warehouseShelvingBalanceId;
    }

    public String getLocationNo() {
        return locationNo;
    }

    public void setLocationNo(String locationNo) {
        this.locationNo = locationNo;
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

    public long getInvoicePartitionProductsLocationId() {
        return invoicePartitionProductsLocationId;
    }

    public void setInvoicePartitionProductsLocationId(long invoicePartitionProductsLocationId) {
        this.invoicePartitionProductsLocationId = invoicePartitionProductsLocationId;
    }

}
