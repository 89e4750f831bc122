package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Account/Login.
 */
public class UserLoginParam {
    @Expose
    @SerializedName("UserName")
    private String UserName;

    @Expose
    @SerializedName("Password")
    private String Password;

    @Expose
    @SerializedName("IMEI")
    private String Imei;

    @Expose
    @SerializedName("SimSerialNumber")
    private String Serial;

    public UserLoginParam(String userName, String password, String imei, String serial) {
        UserName = userName;
        Password = password;
        Imei = imei;
        Serial = serial;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPassword() {
        return Password;
    }

    public String getImei() {
        return Imei;
    }

    public String getSerial() {
        return Serial;
    }
}
