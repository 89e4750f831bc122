/*
 * Holds product details parsed from JSON: the Uid, IRC, GTIN, batch code, expiration, Persian
 * name, license owner and package count, all kept as Strings. It is the Data payload of
 * ResultTTacService. The implicit no-argument constructor means absent keys leave their fields
 * null.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductInfoTTacService {
    /**
     * Read from the key "Uid", whereas NewProductInfoTTacService uses "UID".
     */
    @Expose
    @SerializedName("Uid")
    private String Uid;

    @Expose
    @SerializedName("IRC")
    private String IRC;

    @Expose
    @SerializedName("GTIN")
    private String GTIN;

    @Expose
    @SerializedName("BatchCode")
    private String BatchCode;

    /**
     * The expiration text is stored exactly as received; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("Expiration")
    private String Expiration;

    @Expose
    @SerializedName("PersianProductName")
    private String PersianProductName;

    @Expose
    @SerializedName("LicenseOwner")
    private String LicenseOwner;

    /**
     * A String even though it names a count, so callers must parse it before using it as a number.
     */
    @Expose
    @SerializedName("PackageCount")
    private String PackageCount;

    /**
     * The accessors below pass values through unchanged.
     */
    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getPackageCount() {
        return PackageCount;
    }

    public void setPackageCount(String packageCount) {
        PackageCount = packageCount;
    }

    public String getLicenseOwner() {
        return LicenseOwner;
    }

    public void setLicenseOwner(String licenseOwner) {
        LicenseOwner = licenseOwner;
    }

    public String getIRC() {
        return IRC;
    }

    public void setIRC(String IRC) {
        this.IRC = IRC;
    }

    public String getGTIN() {
        return GTIN;
    }

    public void setGTIN(String GTIN) {
        this.GTIN = GTIN;
    }

    public String getBatchCode() {
        return BatchCode;
    }

    public void setBatchCode(String batchCode) {
        BatchCode = batchCode;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getPersianProductName() {
        return PersianProductName;
    }

    public void setPersianProductName(String persianProductName) {
        PersianProductName = persianProductName;
    }
}
