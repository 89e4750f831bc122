/*
 * Wraps one deliveries id string, written by Gson under the JSON key DeliveriesId.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamUpdateDeliveries {
    @Expose
    @SerializedName("DeliveriesId")
    public String DeliveriesId;

    public ParamUpdateDeliveries(String deliveriesId) {
        DeliveriesId = deliveriesId;
    }
}
