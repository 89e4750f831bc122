/*
 * Version details for a warehouse: an id, a list of app names, and a version name and code. Gson
 * writes them with the field names as JSON keys.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UpdateVersionModel {
    @Expose
    public int WarehouseId ;

    @Expose
    public List<String> Apps;

    @Expose
    public String VersionName;

    @Expose
    public int VersionCode;

    /**
     * The constructor arguments come in the order apps, versionName, versionCode, warehouseId,
     * which differs from the field order, so two int arguments can be swapped without a compile
     * error.
     */
    public UpdateVersionModel(List<String> apps, String versionName, int versionCode,int warehouseId) {
        Apps = apps;
        VersionCode = versionCode;
        VersionName = versionName;
        WarehouseId = warehouseId;
    }
}
