package com.valdelin.warehouse.business.metamodel.ServerAdress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Account/GetIpServerAddressTablet.
 */
public class InputTabletServerAddress {
    @Expose
    @SerializedName("ApplicationId")
    private int ApplicationId;

    public void setApplicationId(int applicationId) {
        ApplicationId = applicationId;
    }
}
