package com.valdelin.warehouse.business.models;

/**
 * Content of a product label scanned as JSON, e.g. {"productId":12}.
 */
public class ProductScan {
    private int productId;

    public int getProductId() {
        return productId;
    }
}
