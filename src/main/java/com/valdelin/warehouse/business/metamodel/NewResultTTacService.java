package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Delivery/GetBarcodeUID. StatusCode "0" means the product was found.
 */
public class NewResultTTacService {
    @Expose
    @SerializedName("StatusCode")
    private String StatusCode;

    @Expose
    @SerializedName("StatusMessage")
    private String StatusMessage;

    @Expose
    @SerializedName("Data")
    private NewProductInfoTTacService Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public NewProductInfoTTacService getData() {
        return Data;
    }
}
