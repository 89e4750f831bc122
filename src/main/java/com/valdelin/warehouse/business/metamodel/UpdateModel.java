/*
 * Groups four lists of strings that Gson reads and writes under the keys ProductsList,
 * ProductsBatchList, HistoryWarehouseProduct and WarehouseList. The field productList maps to the
 * plural key ProductsList. Keys absent from the JSON leave their lists null, not empty.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateModel {

    /**
     * Each list element is a plain String, so any structure inside it is left for the caller to
     * interpret.
     */
    @Expose
    @SerializedName("ProductsList")
    private List<String> productList;

    @Expose
    @SerializedName("ProductsBatchList")
    private List<String> productsBatchList;

    @Expose
    @SerializedName("HistoryWarehouseProduct")
    private List<String> historyWarehouseProduct;

    @Expose
    @SerializedName("WarehouseList")
    private List<String> warehouseList;

    /**
     * Getters return the stored list itself, and setters keep the caller's list, so changes made
     * through either reference show on both sides.
     */
    public List<String> getProductsBatchList() {
        return productsBatchList;
    }

    public void setProductsBatchList(List<String> productsBatchList) {
        this.productsBatchList = productsBatchList;
    }

    public List<String> getHistoryWarehouseProduct() {
        return historyWarehouseProduct;
    }

    public void setHistoryWarehouseProduct(List<String> historyWarehouseProduct) {
        this.historyWarehouseProduct = historyWarehouseProduct;
    }

    public List<String> getProductList() {
        return productList;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public List<String> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(List<String> warehouseList) {
        this.warehouseList = warehouseList;
    }
}
