/*
 * Bundles a delivery header, its item list, an action type code and a version model into one
 * object. Gson serializes it under the keys ProductDelivery, DeliveryItems,
 * ProductDeliveryActionType and VersionModel.
 */
package com.valdelin.warehouse.business.metamodel;

import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InputDeliveries {
    @Expose
    @SerializedName("ProductDelivery")
    private Deliveries deliveries;
    @Expose
    @SerializedName("DeliveryItems")
    private List<DeliveryItems> deliveryItems;
    @Expose
    @SerializedName("ProductDeliveryActionType")
    private int productDeliveryActionType;
    @Expose
    @SerializedName("VersionModel")
    private UpdateVersionModel versionModel;

    /**
     * Stores the four references as given, with no checks, so null arguments become null fields.
     * The class has no getters, so its values are reached through Gson reflection.
     */
    public InputDeliveries(
            Deliveries deliveries,
            List<DeliveryItems> deliveryItems,
            int productDeliveryActionType,
            UpdateVersionModel versionModel
    ){
        this.deliveries = deliveries;
        this.deliveryItems = deliveryItems;
        this.productDeliveryActionType = productDeliveryActionType;
        this.versionModel = versionModel;

    }
}
