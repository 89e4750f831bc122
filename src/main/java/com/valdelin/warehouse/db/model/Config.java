/*
 * ActiveAndroid model for the Configs table, holding update bookkeeping as four Strings: the
 * update type, the last full update, the last deliveries update and a full date value. Unlike the
 * other models beside it, none of its fields carry Gson annotations.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = Config.TABLE_NAME)
public class Config extends Model {
    public static final String TABLE_NAME = "Configs";
    public static final String UPDATE_TYPE = "updateType";
    public static final String LAST_FULL_UPDATE = "lastFullUpdate";
    public static final String LAST_UPDATE_DELIVERIES = "lastUpdateDeliveries";
    public static final String FULL_MILADY_DATE = "fullMiladyDate";

    @Column(name = UPDATE_TYPE)
    String updateType;

    @Column(name = LAST_FULL_UPDATE)
    String lastFullUpdate;

    @Column(name = LAST_UPDATE_DELIVERIES)
    String lastUpdateDeliveries;

    @Column(name = FULL_MILADY_DATE)
    String fullMiladyDate;



    /**
     * No-argument constructor that ActiveAndroid needs to instantiate the rows it loads; all
     * fields stay null until set.
     */
    public Config() {


    }

    public Config(String updateType) {

        this.updateType = updateType;
    }

    /**
     * Parameter order puts lastFullUpdate before updateType, unlike the field order, and all four
     * are Strings, so swapped arguments still compile.
     */
    public Config(String lastFullUpdate, String updateType, String lastUpdateDeliveries, String fullMiladyDate) {
        this.lastFullUpdate = lastFullUpdate;
        this.updateType = updateType;
        this.lastUpdateDeliveries = lastUpdateDeliveries;
        this.fullMiladyDate = fullMiladyDate;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getFullMiladyDate() {
        return fullMiladyDate;
    }

    public void setFullMiladyDate(String fullMiladyDate) {
        this.fullMiladyDate = fullMiladyDate;
    }

    public String getLastFullUpdate() {
        return lastFullUpdate;
    }

    public void setLastFullUpdate(String lastFullUpdate) {
        this.lastFullUpdate = lastFullUpdate;
    }

    public String getLastUpdateDeliveries() {
        return lastUpdateDeliveries;
    }

    public void setLastUpdateDeliveries(String lastUpdateDeliveries) {
        this.lastUpdateDeliveries = lastUpdateDeliveries;
    }
}
