/*
 * Holds product details parsed from a JSON response. It overlaps ProductInfoTTacService but reads
 * its id from the key "UID" rather than "Uid". It adds manufacturing, an English name and a
 * product category given both as an int code and as a string. The class relies on the implicit
 * no-argument constructor, so any key missing from the JSON leaves its field at the default: null
 * for Strings, 0 for the category code.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewProductInfoTTacService {
    /**
     * Gson matches key names case-sensitively, so a payload that sends "Uid" leaves this field
     * null.
     */
    @Expose
    @SerializedName("UID")
    private String Uid;

    @Expose
    @SerializedName("Manufacturing")
    private String manufacturing;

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
     * The expiration arrives and stays as a raw String; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("Expiration")
    private String Expiration;

    @Expose
    @SerializedName("PersianProductName")
    private String PersianProductName;

    @Expose
    @SerializedName("EnglishProductName")
    private String englishProductName;

    @Expose
    @SerializedName("LicenseOwner")
    private String LicenseOwner;

    /**
     * The package count is kept as a String, not a number, so any arithmetic needs an explicit
     * parse.
     */
    @Expose
    @SerializedName("PackageCount")
    private String PackageCount;

    /**
     * An int, so a missing or null category code reads back as 0 and cannot be told apart from a
     * real code of 0.
     */
    @Expose
    @SerializedName("ProductCategoryCode")
    private int productCategoryCode;

    @Expose
    @SerializedName("ProductCategory")
    private String productCategory;


    /**
     * The getters and setters below copy values in and out unchanged and are listed in a different
     * order from the fields.
     */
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

    public String getLicenseOwner() {
        return LicenseOwner;
    }

    public void setLicenseOwner(String licenseOwner) {
        LicenseOwner = licenseOwner;
    }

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

    public int getProductCategoryCode() {
        return productCategoryCode;
    }

    public void setProductCategoryCode(int productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getEnglishProductName() {
        return englishProductName;
    }

    public void setEnglishProductName(String englishProductName) {
        this.englishProductName = englishProductName;
    }

    public String getManufacturing() {
        return manufacturing;
    }

    public void setManufacturing(String manufacturing) {
        this.manufacturing = manufacturing;
    }
}
