/*
 * Holds one barcode identifier, read and written by Gson under the exact JSON key BarcodeUid.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputBarcodeMeta {
    @Expose
    @SerializedName("BarcodeUid")
    private String BarcodeUid;

    public String getBarcodeUid() {
        return BarcodeUid;
    }

    public void setBarcodeUid(String barcodeUid) {
        BarcodeUid = barcodeUid;
    }
}
