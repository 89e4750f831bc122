package com.valdelin.warehouse.business.metamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * One row of the delivery history: a delivery item joined with its product and its delivery
 * header. Filled by a raw query, so the Id is the first Id column of the join, the item's own;
 * deliveryId is the header's row id.
 */
public class ProductDeliveryHistoryMetaModel extends Model {

    @Column(name = "productName")
    String productName;

    @Column(name = "supplierName")
    String supplierName;

    @Column(name = "date")
    String date;

    @Column(name = "batchNo")
    String batch;

    @Column(name = "expireDate")
    String expiration;

    @Column(name = "quantity")
    int countProduct;

    @Column(name = "supplierId")
    int supplierId;

    @Column(name = "deliveryId")
    long deliveryId;

    public String getProductName() {
        return productName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getDate() {
        return date;
    }

    public String getBatch() {
        return batch;
    }

    public String getExpiration() {
        return expiration;
    }

    public int getCountProduct() {
        return countProduct;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public long getDeliveryId() {
        return deliveryId;
    }
}
