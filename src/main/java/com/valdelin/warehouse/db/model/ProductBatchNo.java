/*
 * Maps batch rows in the "ProductBatchNo" table, each pairing a product's integer productId with a
 * batch number and an expiry value. It relates to products only through that matching integer and
 * declares no foreign key.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = ProductBatchNo.TABLE_NAME )
public class ProductBatchNo extends Model {
    public  static final String TABLE_NAME = "ProductBatchNo";

    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_BATCHNO = "batchNo";
    public static final String PRODUCT_EXPIRE_DATE = "expireDate";

    @Column(name = PRODUCT_ID)
    int productId;

    @Column(name = PRODUCT_BATCHNO)
    String batchNo;

    /**
     * expireDate is an int here, while ProductDelivery keeps its expiry as a String, so moving a
     * value between the two needs an explicit conversion.
     */
    @Column(name = PRODUCT_EXPIRE_DATE)
    int expireDate;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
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
}
