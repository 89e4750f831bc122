/*
 * Four exposed public fields. None has @SerializedName, so Gson uses each field name as its JSON
 * key.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

public class LatestVersionModel {
    @Expose
    public String UpdatePath;

    @Expose
    public String VersionName;

    @Expose
    public String AppMessage;

    @Expose
    public boolean IsForce;


}
