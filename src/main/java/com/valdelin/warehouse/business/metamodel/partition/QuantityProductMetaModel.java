/*
 * Stores a product's quantity figures as one ActiveAndroid row: a product id and two independent
 * int counts, a quantity and a delivery quantity, each mapped to a named column, with public
 * string constants naming the table and columns for queries.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class QuantityProductMetaModel extends Model {
    public final static String TABLE_NAME = "QuantityProductMetaModel";
    public final static String PRODUCT_QUANTITY = "productQuantity";
    public final static String PRODUCT_QUANTITY_DELIVERY = "productQuantityDeliveries";
    public final static String PRODUCT_ID = "productId";
    @Column(name = "productQuantity")
    int productQuantity;
    @Column(name = "productQuantityDeliveries")
    int productQuantityDeliveries;
    @Column(name = "productId")
    int productId;

    public int getProductDeliveryQuantity() {
        return productQuantityDeliveries;
    }

    public void setProductDeliveryQuantity(int productQuantityDeliveries) {
        this.productQuantityDeliveries = productQuantityDeliveries;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
