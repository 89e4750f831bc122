/*
 * Envelope parsed from a JSON response. It holds an error code and error message as Strings, plus
 * a nested ProductInfoTTacService under the key Data.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTTacService {
    @Expose
    @SerializedName("ErrorCode")
    private String ErrorCode;

    @Expose
    @SerializedName("ErrorMessage")
    private String ErrorMessage;

    /**
     * The nested object is the ProductInfoTTacService type, not NewProductInfoTTacService, so the
     * fields it can fill are the ones that class declares, such as the "Uid" key.
     */
    @Expose
    @SerializedName("Data")
    private ProductInfoTTacService Data;

    public ProductInfoTTacService getData() {
        return Data;
    }

    public void setData(ProductInfoTTacService data) {
        Data = data;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
