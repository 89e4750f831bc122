package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Delivery/GetProductCompareList: the product whose comparisons are asked for.
 */
public class InputCompareList {
    @Expose
    @SerializedName("ProductId")
    private int ProductId;

    public void setProductId(int productId) {
        ProductId = productId;
    }
}
