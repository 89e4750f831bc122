/*
 * ActiveAndroid model for the Deliveries table, with one header record per delivery holding
 * identifiers, supplier, creator, target warehouse, dates and flags. Most fields are bound both to
 * a column and, through @Expose and @SerializedName, to a JSON key. reSendDeliveries,
 * isCompleteSend and persianDate have no @Expose, so they stay out of JSON when Gson excludes
 * unexposed fields. The class is made of plain getters and setters with no validation.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = Deliveries.TABLE_NAME)
public class Deliveries extends Model {
    public static final String TABLE_NAME = "Deliveries";
    public static final String DELIVERIES_ID = "deliveriesId";
    public static final String PRODUCT_DELIVER_ID = "productDeliveryId";
    public static final String PRODUCT_DELIVER_ID_INT = "productDeliveryIdInt";
    public static final String DATE = "date";
    public static final String SUPPLER_ID = "supplierId";
    public static final String USER_ID = "userId";
    public static final String IS_COMPLETE_SEND = "isCompleteSend";
    public static final String RE_SEND_DELIVERIES = "reSendDeliveries";
    public static final String TO_WAREHOUSE = "toWarehouseId";
    public static final String DIRECT_TRANSFER = "directTransfer";
    public static final String PERSIAN_DATE = "persianDate";
    /**
     * Unlike the other constants, these column names start with a capital letter and equal the
     * JSON keys IssueSupplierNo and IssueSupplierDate.
     */
    public static final String SUPPLIER_NO = "IssueSupplierNo";
    public static final String SUPPLIER_DATE = "IssueSupplierDate";
    public static final String FINANCIAL_PERIOD_Id = "financialPeriodId";
    public static final String DOCUMENT_DATE_KEY = "documentDateKey";
    public static final String DELIVERIES_NO = "deliveriesNo";
    public static final String DELIVERY_VALID = "deliveryValid";

    @Column(name = DELIVERY_VALID)
    @Expose
    @SerializedName("DeliveryValid")
    boolean deliveryValid; //(باطل شده/نشده)

    /**
     * Plain int flag kept outside JSON; nothing in this class restricts it, so any int can be
     * stored.
     */
    @Column(name = RE_SEND_DELIVERIES)
    int reSendDeliveries; //(جهت ارسال مجدد-0عدم،1ارسال مجدد)

    /**
     * Two identifiers coexist: productDeliveryId is a String from JSON key ProductDeliveryId,
     * while productDeliveryIdInt below takes an int.
     */
    @Column(name = PRODUCT_DELIVER_ID)
    @Expose
    @SerializedName("ProductDeliveryId")
    String productDeliveryId;

    /**
     * Filled from JSON key Id rather than a key named after the field, and separate from the row
     * id that Model supplies.
     */
    @Column(name = PRODUCT_DELIVER_ID_INT)
    @Expose
    @SerializedName("Id")
    int productDeliveryIdInt;

    @Column(name = FINANCIAL_PERIOD_Id)
    @Expose
    @SerializedName("FinancialPeriodId")
    int financialPeriodId;

    @Column(name = DOCUMENT_DATE_KEY)
    @Expose
    @SerializedName("DocumentDateKey")
    int documentDateKey;

    @Column(name = DELIVERIES_NO)
    @Expose
    @SerializedName("DeliveriesNo")
    int deliveriesNo;

    @Column(name = IS_COMPLETE_SEND)
    int isCompleteSend; //(کل رسید ارسال شود/نشود)

    /**
     * Stored as a String although supplierId and userId are ints, so comparing it with numeric
     * warehouse ids needs a conversion.
     */
    @Column(name = TO_WAREHOUSE)
    @Expose
    @SerializedName("ToWarehouseId")
    String toWarehouseId;

    @Column(name = DIRECT_TRANSFER)
    @Expose
    @SerializedName("DirectTransfer")
    int directTransfer;

    @Column(name = PERSIAN_DATE)
    String persianDate;

    @Column(name = SUPPLIER_NO)
    @Expose
    @SerializedName("IssueSupplierNo")
    String issueSupplierNo;

    /**
     * A date kept as an int, while the date field below is a String from CreationDate, so the two
     * need different handling.
     */
    @Column(name = SUPPLIER_DATE)
    @Expose
    @SerializedName("IssueSupplierDate")
    int issueSupplierDate;

    @Column(name = DELIVERIES_ID)
    @Expose
    @SerializedName("DeliveriesId")
    String deliveriesId;

    @Column(name = SUPPLER_ID)
    @Expose
    @SerializedName("SupplierId")
    int supplierId;

    /**
     * Field names differ from their JSON keys here: userId reads CreatorUserId, and date reads
     * CreationDate.
     */
    @Column(name = USER_ID)
    @Expose
    @SerializedName("CreatorUserId")
    int userId;

    @Column(name = DATE)
    @Expose
    @SerializedName("CreationDate")
    String date;

    /**
     * deliveryValid stays false when the JSON omits DeliveryValid, just as the int fields stay 0.
     */
    public boolean getDeliveryValid() {
        return deliveryValid;
    }

    public void setDeliveryValid(boolean deliveryValid) {
        this.deliveryValid = deliveryValid;
    }

    public int getReSendDeliveries() {
        return reSendDeliveries;
    }

    public void setReSendDeliveries(int reSendDeliveries) {
        this.reSendDeliveries = reSendDeliveries;
    }

    public String getProductDeliveryId() {
        return productDeliveryId;
    }

    public void setProductDeliveryId(String productDeliveryId) {
        this.productDeliveryId = productDeliveryId;
    }

    public int getProductDeliveryIdInt() {
        return productDeliveryIdInt;
    }

    public void setProductDeliveryIdInt(int productDeliveryIdInt) {
        this.productDeliveryIdInt = productDeliveryIdInt;
    }

    public int getFinancialPeriodId() {
        return financialPeriodId;
    }

    public void setFinancialPeriodId(int financialPeriodId) {
        this.financialPeriodId = financialPeriodId;
    }

    public int getDocumentDateKey() {
        return documentDateKey;
    }

    public void setDocumentDateKey(int documentDateKey) {
        this.documentDateKey = documentDateKey;
    }

    public int getDeliveriesNo() {
        return deliveriesNo;
    }

    public void setDeliveriesNo(int deliveriesNo) {
        this.deliveriesNo = deliveriesNo;
    }

    /**
     * setIsCompleteSend and setCompleteSend both write isCompleteSend, so either name updates the
     * same column value.
     */
    public void setIsCompleteSend(int isCompleteSend) {
        this.isCompleteSend = isCompleteSend;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    public int getDirectTransfer() {
        return directTransfer;
    }

    public void setDirectTransfer(int directTransfer) {
        this.directTransfer = directTransfer;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public String getIssueSupplierNo() {
        return issueSupplierNo;
    }

    public void setIssueSupplierNo(String issueSupplierNo) {
        this.issueSupplierNo = issueSupplierNo;
    }

    public int getIssueSupplierDate() {
        return issueSupplierDate;
    }

    public void setIssueSupplierDate(int issueSupplierDate) {
        this.issueSupplierDate = issueSupplierDate;
    }

    public String getDeliveriesId() {
        return deliveriesId;
    }

    public void setDeliveriesId(String deliveriesId) {
        this.deliveriesId = deliveriesId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsCompleteSend() {
        return isCompleteSend;
    }

    public void setCompleteSend(int isCompleteSend) {
        this.isCompleteSend = isCompleteSend;
    }
}
