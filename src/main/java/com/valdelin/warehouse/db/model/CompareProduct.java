/*
 * ActiveAndroid model for one row of the ComparesProduct table. It holds scanner data, batch and
 * expiry, two sets of GTIN and IRC values (one labelled Cinna, one Titac), warehouse and product
 * ids, status flags and audit fields. Each persisted field is bound to a column through a name
 * constant. Most fields also carry Gson @Expose and @SerializedName, so the same object can be
 * filled from or written to JSON whose keys differ from the column names. Accessors are plain
 * getters and setters, and persistence comes from the inherited Model base.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = CompareProduct.TABLE_NAME)
public class CompareProduct extends Model {
    public static final String TABLE_NAME = "ComparesProduct";

    public static final String COMPARE_UID_SCANNER = "compareUidScanner";
    public static final String COMPARE_BATCH = "compareBatch";
    public static final String COMPARE_EXPIRE = "compareExpire";
    public static final String COMPARE_CINNA_GTIN = "compareCinnaGTIN"; //Barcode Cinna
    public static final String COMPARE_CINNA_IRC = "compareCinnaIRC"; //IRC Cinna
    public static final String COMPARE_TITAC_GTIN = "compareTitacGTIN"; // Barcode From Titac
    public static final String COMPARE_TITAC_IRC = "compareTitacIRC"; // IRC From Titac
    public static final String COMPARE_TITAC_DATA = "compareTitacData"; // Sticker Data From Titac
    public static final String COMPARE_DATE = "compareDate";
    public static final String COMPARE_WAREHOUSE_ID = "compareWarehouseId";
    public static final String COMPARE_SYSTEM_PRODUCT_ID = "compareSystemProductId";
    public static final String COMPARE_USER_PRODUCT_ID = "compareUserProductId";
    public static final String COMPARE_STATUS = "compareStatus";
    public static final String COMPARE_ACTION_DATE = "compareActionDate";
    public static final String COMPARE_CreatorUserId = "compareCreatorUserId";
    public static final String COMPARE_CreationDate = "compareCreationDate";
    public static final String COMPARE_ModifierId = "compareModifierId";
    public static final String COMPARE_ModificationDate = "compareModificationDate";
    public static final String COMPARE_IS_CONFIRM = "compareIsConfirm";

    /**
     * JSON key IsConfirm maps here while the column is compareIsConfirm; a missing key leaves the
     * primitive at false.
     */
    @Column(name = COMPARE_IS_CONFIRM)
    @Expose
    @SerializedName("IsConfirm")
    boolean compareIsConfirm;

    /**
     * Audit dates ModificationDate and CreationDate are kept as Strings exactly as received, while
     * CreatorUserId and ModifierId beside them are ints.
     */
    @Column(name = COMPARE_ModificationDate)
    @Expose
    @SerializedName("ModificationDate")
    String compareModificationDate;

    @Column(name = COMPARE_ModifierId)
    @Expose
    @SerializedName("ModifierId")
    int compareModifierId;

    @Column(name = COMPARE_CreationDate)
    @Expose
    @SerializedName("CreationDate")
    String compareCreationDate;


    /**
     * Unlike the other date fields this is an int, so the ActionDate JSON value must be numeric; a
     * non-numeric string makes Gson fail the whole parse.
     */
    @Column(name = COMPARE_ACTION_DATE)
    @Expose
    @SerializedName("ActionDate")
    int compareActionDate;

    @Column(name = COMPARE_CreatorUserId)
    @Expose
    @SerializedName("CreatorUserId")
    int compareCreatorUserId;

    @Column(name = COMPARE_STATUS)
    @Expose
    @SerializedName("Status")
    boolean compareStatus;

    /**
     * Stored as free text from JSON key UidScanner, with no length or format check in this class.
     */
    @Column(name = COMPARE_UID_SCANNER)
    @Expose
    @SerializedName("UidScanner")
    String compareUidScanner;

    @Column(name = COMPARE_TITAC_DATA)
    @Expose
    @SerializedName("TitacData")
    String compareTitacData;

    @Column(name = COMPARE_DATE)
    String compareDate;

    /**
     * Primitive int ids stay 0 when the JSON omits them or sends null, so 0 cannot be told apart
     * from a missing value.
     */
    @Column(name = COMPARE_WAREHOUSE_ID)
    @Expose
    @SerializedName("WarehouseId")
    int compareWarehouseId;

    @Column(name = COMPARE_SYSTEM_PRODUCT_ID)
    @Expose
    @SerializedName("SystemProductId")
    int compareSystemProductId;

    @Column(name = COMPARE_USER_PRODUCT_ID)
    @Expose
    @SerializedName("UserProductId")
    int compareUserProductId;

    @Column(name = COMPARE_BATCH)
    @Expose
    @SerializedName("Batch")
    String compareBatch;

    /**
     * JSON key is ExpireDate but the column is compareExpire; it stays a String in both, so no
     * date parsing happens here.
     */
    @Column(name = COMPARE_EXPIRE)
    @Expose
    @SerializedName("ExpireDate")
    String compareExpire;

    @Column(name = COMPARE_CINNA_IRC)
    @Expose
    @SerializedName("CinnaIRC")
    String compareCinnaIRC;

    @Column(name = COMPARE_CINNA_GTIN)
    @Expose
    @SerializedName("CinnaGTIN")
    String compareCinnaGTIN;

    @Column(name = COMPARE_TITAC_IRC)
    @Expose
    @SerializedName("TitacIRC")
    String compareTitacIRC;

    @Column(name = COMPARE_TITAC_GTIN)
    @Expose
    @SerializedName("TitacGTIN")
    String compareTitacGTIN;

    public boolean isCompareIsConfirm() {
        return compareIsConfirm;
    }

    public void setCompareIsConfirm(boolean compareIsConfirm) {
        this.compareIsConfirm = compareIsConfirm;
    }

    public String getCompareModificationDate() {
        return compareModificationDate;
    }

    public void setCompareModificationDate(String compareModificationDate) {
        this.compareModificationDate = compareModificationDate;
    }

    public int getCompareModifierId() {
        return compareModifierId;
    }

    public void setCompareModifierId(int compareModifierId) {
        this.compareModifierId = compareModifierId;
    }

    public String getCompareCreationDate() {
        return compareCreationDate;
    }

    public void setCompareCreationDate(String compareCreationDate) {
        this.compareCreationDate = compareCreationDate;
    }

    public int getCompareActionDate() {
        return compareActionDate;
    }

    public void setCompareActionDate(int compareActionDate) {
        this.compareActionDate = compareActionDate;
    }

    public int getCompareCreatorUserId() {
        return compareCreatorUserId;
    }

    public void setCompareCreatorUserId(int compareCreatorUserId) {
        this.compareCreatorUserId = compareCreatorUserId;
    }

    /**
     * Two getters read the same compareStatus field, so callers using either name see identical
     * values.
     */
    public boolean isCompareStatus() {
        return compareStatus;
    }

    public boolean getCompareStatus() {
        return compareStatus;
    }

    public void setCompareStatus(boolean compareStatus) {
        this.compareStatus = compareStatus;
    }

    public String getCompareUidScanner() {
        return compareUidScanner;
    }

    public void setCompareUidScanner(String compareUidScanner) {
        this.compareUidScanner = compareUidScanner;
    }

    public String getCompareTitacData() {
        return compareTitacData;
    }

    public void setCompareTitacData(String compareTitacData) {
        this.compareTitacData = compareTitacData;
    }

    public String getCompareDate() {
        return compareDate;
    }

    public void setCompareDate(String compareDate) {
        this.compareDate = compareDate;
    }

    public int getCompareWarehouseId() {
        return compareWarehouseId;
    }

    public void setCompareWarehouseId(int compareWarehouseId) {
        this.compareWarehouseId = compareWarehouseId;
    }

    public int getCompareSystemProductId() {
        return compareSystemProductId;
    }

    public void setCompareSystemProductId(int compareSystemProductId) {
        this.compareSystemProductId = compareSystemProductId;
    }

    public int getCompareUserProductId() {
        return compareUserProductId;
    }

    public void setCompareUserProductId(int compareUserProductId) {
        this.compareUserProductId = compareUserProductId;
    }

    public String getCompareBatch() {
        return compareBatch;
    }

    public void setCompareBatch(String compareBatch) {
        this.compareBatch = compareBatch;
    }

    public String getCompareExpire() {
        return compareExpire;
    }

    public void setCompareExpire(String compareExpire) {
        this.compareExpire = compareExpire;
    }

    public String getCompareCinnaIRC() {
        return compareCinnaIRC;
    }

    public void setCompareCinnaIRC(String compareCinnaIRC) {
        this.compareCinnaIRC = compareCinnaIRC;
    }

    public String getCompareCinnaGTIN() {
        return compareCinnaGTIN;
    }

    public void setCompareCinnaGTIN(String compareCinnaGTIN) {
        this.compareCinnaGTIN = compareCinnaGTIN;
    }

    public String getCompareTitacIRC() {
        return compareTitacIRC;
    }

    public void setCompareTitacIRC(String compareTitacIRC) {
        this.compareTitacIRC = compareTitacIRC;
    }

    public String getCompareTitacGTIN() {
        return compareTitacGTIN;
    }

    public void setCompareTitacGTIN(String compareTitacGTIN) {
        this.compareTitacGTIN = compareTitacGTIN;
    }
}
