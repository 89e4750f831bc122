/*
 * ActiveAndroid model for the HistoryWarehouseProduct table, linking a history warehouse id and a
 * product id to IRC, GTIN, batch and expiry values. It has no Gson annotations and only plain
 * getters and setters.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = HistoryWarehouseProduct.TABLE_NAME)
public class HistoryWarehouseProduct extends Model {
    public static final String TABLE_NAME = "HistoryWarehouseProduct";
    public static final String HISTORY_WAREHOUSE_ID = "historyWarehouseId";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_IRC = "IRC";
    public static final String PRODUCT_GTIN = "GTIN";//Barcode
    public static final String PRODUCT_BATCHNO = "batchNo";
    public static final String PRODUCT_EXPIRE_DATE = "expireDate";
    /**
     * Both ids are primitive ints, so an unset row reads 0 rather than null.
     */
    @Column(name = HISTORY_WAREHOUSE_ID)
    int historyWarehouseId;

    @Column(name = PRODUCT_ID)
    int productId;

    @Column(name = PRODUCT_IRC)
    String irc;

    @Column(name = PRODUCT_GTIN)
    String gtin;

    @Column(name = PRODUCT_BATCHNO)
    String batchNo;

    /**
     * Expiry is an int here but a String in DeliveryItems, so copying between them needs an
     * explicit conversion, and a string value cannot be stored as it is.
     */
    @Column(name = PRODUCT_EXPIRE_DATE)
    int expireDate;

    public int getHistoryWarehouseId() {
        return historyWarehouseId;
    }

    public void setHistoryWarehouseId(int historyWarehouseId) {
        this.historyWarehouseId = historyWarehouseId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getIrc() {
        return irc;
    }

    public void setIrc(String irc) {
        this.irc = irc;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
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
