/*
 * Holds a product-at-location row like WSH_Adapter_MetaModel, but adds a Priority read from JSON
 * and maps the location id from a different key. The constructor sets every annotated field. The
 * getters and setters, declared among the fields, give access to them afterwards.
 */
package com.valdelin.warehouse.business.metamodel.wshpartition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSH_Partition_Adapter_MetaModel {
    @SerializedName("ProductName")
    @Expose
    private String ProductName;

    @SerializedName("ProductCode")
    @Expose
    private String ProductCode;

    private int QuantityExport;

    @SerializedName("BatchNo")
    @Expose
    private String BatchNo;


    @SerializedName("ExpireDate")
    @Expose
    private int ExpireDate;

    @SerializedName("Quantity")
    @Expose
    private int Quantity;

    @SerializedName("LocationNo")
    @Expose
    private String LocationNo;

    /**
     * Maps to the JSON key LocationId, whereas WSH_Adapter_MetaModel reads its location id from
     * WarehouseShelvingLocationId. JSON shaped for either class therefore leaves this id at 0 when
     * read into the other.
     */
    @SerializedName("LocationId")
    @Expose
    private long LocationId;

    public int getQuantityExport() {
        return QuantityExport;
    }

    public void setQuantityExport(int quantityExport) {
        QuantityExport = quantityExport;
    }


    @SerializedName("ProductId")
    @Expose
    private long ProductId;

    /**
     * Stored as read; this class neither compares nor sorts by it.
     */
    @SerializedName("Priority")
    @Expose
    private int Priority;

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public WSH_Partition_Adapter_MetaModel(String productName, String productCode, String batchNo, int expireDate, int quantity, String locationNo, long locationId, long productId, int priority) {
        ProductName = productName;
        ProductCode = productCode;
        BatchNo = batchNo;
        ExpireDate = expireDate;
        Quantity = quantity;
        LocationNo = locationNo;
        LocationId = locationId;
        ProductId = productId;
        Priority = priority;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public int getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(int expireDate) {
        ExpireDate = expireDate;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getLocationNo() {
        return LocationNo;
    }

    public void setLocationNo(String locationNo) {
        LocationNo = locationNo;
    }

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }
}
