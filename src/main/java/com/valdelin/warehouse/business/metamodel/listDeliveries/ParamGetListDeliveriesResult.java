/*
 * Gson target for a delivery lookup reply: one Deliveries header under ProductDelivery and its
 * DeliveryItems under ProductDeliveryItems.
 */
package com.valdelin.warehouse.business.metamodel.listDeliveries;

import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParamGetListDeliveriesResult
{

    @SerializedName("ProductDelivery")
    @Expose
    public Deliveries productDelivery;
    @SerializedName("ProductDeliveryItems")
    @Expose
    public List<DeliveryItems> productDeliveryItems;


}
