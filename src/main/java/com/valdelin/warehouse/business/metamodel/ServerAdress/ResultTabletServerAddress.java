package com.valdelin.warehouse.business.metamodel.ServerAdress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Item of Account/GetIpServerAddressTablet: one "tag,('ip','status','active')$" record per entry.
 */
public class ResultTabletServerAddress {
    @Expose
    @SerializedName("ServerAddress")
    public List<String> serverAddress;
}
