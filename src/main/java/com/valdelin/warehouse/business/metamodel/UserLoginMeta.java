/*
 * Data carrier for login and account details exchanged as JSON through Gson. It covers device
 * identifiers, credentials, user and role ids, name and job title, warehouse and salesman ids and
 * codes, a token and a session id. No field has @SerializedName, so Gson uses the PascalCase field
 * names themselves as JSON keys unless the Gson instance is configured with a naming policy.
 * @Expose marks every field, which matters when Gson is built to exclude fields without that
 * annotation. The fields are public and the getters and setters add no checks, so callers may use
 * either form.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

public class UserLoginMeta {

    /**
     * Device identity values sent alongside the credentials.
     */
    @Expose
    public String IMEI;
    @Expose
    public String SimSerialNumber;


    /**
     * Credentials are held as plain strings on a public field and are serialized like any other
     * exposed field.
     */
    @Expose
    public String Password;
    @Expose
    public String UserName;
    /**
     * Numeric ids default to 0 when the JSON omits them.
     */
    @Expose
    public int UserId;
    @Expose
    public int RoleId;
    @Expose
    public String FirstName;
    @Expose
    public String LastName;
    @Expose
    public String JobTitle;
    @Expose
    public int WarehouseId;
    @Expose
    public int SalesmanId;
    @Expose
    public String SalesmanCode;
    /**
     * Token and SessionId are separate fields; nothing here derives one from the other.
     */
    @Expose
    public String Token;
    @Expose
    public String SessionId;
    @Expose
    public String WarehouseCode;

    @Expose
    public String WarehouseName;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public int getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getWarehouseCode() {
        return WarehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        WarehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return WarehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        WarehouseName = warehouseName;
    }

    public int getSalesmanId() {
        return SalesmanId;
    }

    public void setSalesmanId(int salesmanId) {
        SalesmanId = salesmanId;
    }

    public String getSalesmanCode() {
        return SalesmanCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        SalesmanCode = salesmanCode;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getSimSerialNumber() {
        return SimSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        SimSerialNumber = simSerialNumber;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getSessionId() {
        return SessionId;
    }
}
