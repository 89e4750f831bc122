/*
 * ActiveAndroid model for the DeliveryItems table: one line of a delivery, with description,
 * quantity, GTIN, IRC, batch, expiry, product ids and scanner data. Every field has @Expose and a
 * @SerializedName key, so the whole row can be read from or written to JSON, and persistence comes
 * from the Model base.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = DeliveryItems.TABLE_NAME)
public class DeliveryItems extends Model {
    public static final String TABLE_NAME = "DeliveryItems";
    public static final String DELIVERY_ID = "deliveryId";
    public static final String DESCRIPTION = "description";
    public static final String QUANTITY = "quantity";
    /**
     * IRC and GTIN here are the same strings used as column names in HistoryWarehouseProduct, but
     * each class maps them in its own table.
     */
    public static final String IRC = "IRC";
    public static final String GTIN = "GTIN";
    public static final String BATCH_NO = "batchNo";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String SYSTEM_PRODUCT_ID = "systemProductId";
    public static final String USER_PRODUCT_ID = "userProductId";
    public static final String UID = "uid";
    public static final String DATA_TITAC = "dataTitac";
    /**
     * This column name is capitalised like its JSON key, unlike the other column constants.
     */
    public static final String DELIVERY_ITEM_VALID = "DeliveryItemValid";


    /**
     * Stays false if DeliveryItemValid is absent from the JSON.
     */
    @Column(name = DELIVERY_ITEM_VALID)
    @Expose
    @SerializedName("DeliveryItemValid")
    boolean deliveryItemValid; //(باطل شده/نشده)

    @Column(name = DESCRIPTION)
    @Expose
    @SerializedName("Description")
    String description;

    /**
     * An int quantity with no range check here; a missing JSON key leaves 0.
     */
    @Column(name = QUANTITY)
    @Expose
    @SerializedName("Quantity")
    int quantity;

    @Column(name = IRC)
    @Expose
    @SerializedName("IRC")
    String irc;

    @Column(name = GTIN)
    @Expose
    @SerializedName("GTIN")
    String gtin;

    @Column(name = BATCH_NO)
    @Expose
    @SerializedName("BatchNo")
    String batchNo;

    /**
     * Kept as a String as received, while HistoryWarehouseProduct stores its expireDate column as
     * an int.
     */
    @Column(name = EXPIRE_DATE)
    @Expose
    @SerializedName("ExpireDate")
    String expireDate;

    @Column(name = SYSTEM_PRODUCT_ID)
    @Expose
    @SerializedName("SystemProductId")
    int systemProductId;

    @Column(name = USER_PRODUCT_ID)
    @Expose
    @SerializedName("UserProductId")
    int userProductId;

    /**
     * Field uid is filled from JSON key DataScanner, so a JSON key named uid would not populate
     * it.
     */
    @Column(name = UID)
    @Expose
    @SerializedName("DataScanner")
    String uid;

    @Column(name = DATA_TITAC)
    @Expose
    @SerializedName("DataTitac")
    String dataTitac;

    /**
     * A plain long rather than a Model-typed field, so ActiveAndroid stores just a number and
     * loads no related Deliveries object from it.
     */
    @Column(name = DELIVERY_ID)
    @Expose
    @SerializedName("DeliveryId")
    long deliveryId;

    public boolean getDeliveryItemValid() {
        return deliveryItemValid;
    }

    public void setDeliveryItemValid(boolean deliveryItemValid) {
        this.deliveryItemValid = deliveryItemValid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getSystemProductId() {
        return systemProductId;
    }

    public void setSystemProductId(int systemProductId) {
        this.systemProductId = systemProductId;
    }

    public int getUserProductId() {
        return userProductId;
    }

    public void setUserProductId(int userProductId) {
        this.userProductId = userProductId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDataTitac() {
        return dataTitac;
    }

    public void setDataTitac(String dataTitac) {
        this.dataTitac = dataTitac;
    }

    public long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }
}
