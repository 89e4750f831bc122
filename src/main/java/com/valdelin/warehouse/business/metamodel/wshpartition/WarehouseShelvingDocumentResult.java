/*
 * Maps one flat JSON object in which document keys (ids, number, type, transaction type, creator
 * and modifier with their dates) sit alongside item, location, product, batch, expiry and quantity
 * keys. Gson fills the private fields through the implicit no-argument constructor, and callers
 * reach them only through the getter and setter pairs. Creation and modification dates are kept as
 * strings while expiry is an int, so the two kinds of date cannot be copied into each other
 * without conversion.
 */
package com.valdelin.warehouse.business.metamodel.wshpartition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseShelvingDocumentResult {
    /**
     * Document id, held as a long. The item id further down uses the near-identical key
     * WarehouseShelvingDocumentItemsId, so the two keys must not be confused when editing.
     */
    @SerializedName("WarehouseShelvingDocumentsId")
    @Expose
    private long warehouseShelvingDocumentsId;

    @SerializedName("WarehouseId")
    @Expose
    private int warehouseId;

    @SerializedName("DocumentNo")
    @Expose
    private int documentNo;

    @SerializedName("DocumentTypeId")
    @Expose
    private int documentTypeId;

    @SerializedName("TransactionType")
    @Expose
    private int transactionType;

    @SerializedName("CreatorUserId")
    @Expose
    private int creatorUserId;

    /**
     * Kept as the raw JSON string, and nothing in this class parses it into a date. ExpireDate, by
     * contrast, arrives as an int.
     */
    @SerializedName("CreationDate")
    @Expose
    private String creationDate;

    @SerializedName("ModificationUserId")
    @Expose
    private int modificationUserId;

    @SerializedName("ModificationDate")
    @Expose
    private String modificationDate;

    /**
     * Uses the same key as SubmitProductInLocationInputDetails, so this value can be passed to
     * that class's eight-argument constructor to refer to an existing item.
     */
    @SerializedName("WarehouseShelvingDocumentItemsId")
    @Expose
    private long warehouseShelvingDocumentItemsId;

    /**
     * LocationId and LocationNo start with a capital, unlike the other fields, and their accessors
     * sit between the field declarations. Their JSON keys are LocationId and LocationNo, not
     * WarehouseShelvingLocationId as in WSH_Adapter_MetaModel.
     */
    @SerializedName("LocationId")
    @Expose
    private long LocationId;

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }

    @SerializedName("LocationNo")
    @Expose
    private String LocationNo;

    public String getLocationNo() {
        return LocationNo;
    }

    public void setLocationNo(String locationNo) {
        LocationNo = locationNo;
    }

    @SerializedName("ProductId")
    @Expose
    private long productId;

    @SerializedName("BatchNo")
    @Expose
    private String batchNo;

    /**
     * Expiry arrives as an int, matching the int ExpireDate in the other shelving models, so
     * values copy across without conversion.
     */
    @SerializedName("ExpireDate")
    @Expose
    private int expireDate;

    @SerializedName("Quantity")
    @Expose
    private int quantity;

    /**
     * Text name of the document type, read alongside the numeric DocumentTypeId. Nothing here
     * checks that the two agree.
     */
    @SerializedName("DocTypeName")
    @Expose
    private String docTypeName;

    @SerializedName("ProductCode")
    @Expose
    private String productCode;

    @SerializedName("ProductName")
    @Expose
    private String productName;

    /**
     * Each of the following setters only stores its argument, with no checks, so it accepts nulls
     * and any number.
     */
    public int getModificationUserId() {
        return modificationUserId;
    }

    public void setModificationUserId(int modificationUserId) {
        this.modificationUserId = modificationUserId;
    }

    public long getWarehouseShelvingDocumentsId() {
        return warehouseShelvingDocumentsId;
    }

    public void setWarehouseShelvingDocumentsId(long warehouseShelvingDocumentsId) {
        this.warehouseShelvingDocumentsId = warehouseShelvingDocumentsId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(int documentNo) {
        this.documentNo = documentNo;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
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

    public long getWarehouseShelvingDocumentItemsId() {
        return warehouseShelvingDocumentItemsId;
    }

    public void setWarehouseShelvingDocumentItemsId(long warehouseShelvingDocumentItemsId) {
        this.warehouseShelvingDocumentItemsId = warehouseShelvingDocumentItemsId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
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
}
