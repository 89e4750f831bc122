/*
 * Holds a product-at-location row (product name and code, batch, expiry, quantity, location and
 * product ids) mapped to JSON, plus an export quantity kept on the Java side. The constructor
 * fills every annotated field, and getters and setters expose them afterwards. QuantityExport
 * starts at 0 until it is set.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSH_Adapter_MetaModel {
    @SerializedName("ProductName")
    @Expose
    private String ProductName;

    @SerializedName("ProductCode")
    @Expose
    private String ProductCode;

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
     * The field is named LocationId but maps to the JSON key WarehouseShelvingLocationId.
     * WSH_Partition_Adapter_MetaModel maps its field to the key LocationId instead.
     */
    @SerializedName("WarehouseShelvingLocationId")
    @Expose
    private long LocationId;

    @SerializedName("ProductId")
    @Expose
    private long ProductId;

    private int QuantityExport;

    public int getQuantityExport() {
        return QuantityExport;
    }

    public void setQuantityExport(int quantityExport) {
        QuantityExport = quantityExport;
    }

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public WSH_Adapter_MetaModel(String productName, String productCode, String batchNo, int expireDate, int quantity, String locationNo, long locationId, long productId) {
        ProductName = productName;
        ProductCode = productCode;
        BatchNo = batchNo;
        ExpireDate = expireDate;
        Quantity = quantity;
        LocationNo = locationNo;
        LocationId = locationId;
        ProductId = productId;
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
