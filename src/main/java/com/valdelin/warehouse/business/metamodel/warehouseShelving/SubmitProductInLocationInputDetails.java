/*
 * Describes one row of a submit request: a location, a product, its batch, expiry, quantity and
 * action date, plus an optional document-item id. The two constructors differ only in whether that
 * id is set.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitProductInLocationInputDetails {
    @SerializedName("WarehouseShelvingLocationId")
    @Expose
    public long warehouseShelvingLocationId;
    @SerializedName("LocationNo")
    @Expose
    public String locationNo;
    @SerializedName("ProductId")
    @Expose
    public long productId;
    @SerializedName("BatchNo")
    @Expose
    public String batchNo;
    /**
     * Expiry and action dates are plain ints here, and this class does no date conversion.
     */
    @SerializedName("ExpireDate")
    @Expose
    public int expireDate;
    @SerializedName("Quantity")
    @Expose
    public int quantity;
    @SerializedName("ActionDate")
    @Expose
    public int actionDate;
    /**
     * Uses the same key as WarehouseShelvingDocumentResult, so an item id read there can be passed
     * back through the eight-argument constructor.
     */
    @SerializedName("WarehouseShelvingDocumentItemsId")
    @Expose
    public long warehouseShelvingDocumentItemsId;

    /**
     * Leaves warehouseShelvingDocumentItemsId at 0. Because it is a primitive, Gson still writes
     * it, so the request carries 0 for that key rather than leaving it out.
     */
    public SubmitProductInLocationInputDetails(long warehouseShelvingLocationId, String locationNo, long productId, String batchNo, int expireDate, int quantity, int actionDate) {
        this.warehouseShelvingLocationId = warehouseShelvingLocationId;
        this.locationNo = locationNo;
        this.productId = productId;
        this.batchNo = batchNo;
        this.expireDate = expireDate;
        this.quantity = quantity;
        this.actionDate = actionDate;
    }

    public SubmitProductInLocationInputDetails(long warehouseShelvingLocationId, String locationNo, long productId, String batchNo, int expireDate, int quantity, int actionDate, long warehouseShelvingDocumentItemsId) {
        this.warehouseShelvingLocationId = warehouseShelvingLocationId;
        this.locationNo = locationNo;
        this.productId = productId;
        this.batchNo = batchNo;
        this.expireDate = expireDate;
        this.quantity = quantity;
        this.actionDate = actionDate;
        this.warehouseShelvingDocumentItemsId = warehouseShelvingDocumentItemsId;
    }
}
