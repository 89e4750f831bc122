package com.valdelin.warehouse.business.metamodel.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON payload of nine string lists, each sent under its own key. They cover partitions, partition
 * details, products, product locations, invoice products, warehouse supplier routes, users,
 * invoice product meta models and invoice route meta models. The class only holds these lists; it
 * does not build, check or parse the strings. All nine are supplied at once through the
 * constructor and can be replaced one by one through the setters.
 */
public class PartitionUpdateMetaModel {

    @SerializedName("InvoicePartitions")
    @Expose
    private List<String> invoicePartitions;

    /**
     * The key is singular ("InvoicePartitionsDetail") although the field name is plural.
     */
    @SerializedName("InvoicePartitionsDetail")
    @Expose
    private List<String> invoicePartitionsDetails;

    @SerializedName("InvoicePartitionsProduct")
    @Expose
    private List<String> invoicePartitionsProducts;


    @SerializedName("InvoicePartitionsProductLocations")
    @Expose
    private List<String> invoicePartitionsProductLocations;

    @SerializedName("InvoicePartitionsInvoiceProducts")
    @Expose
    private List<String> invoicePartitionsInvoiceProducts;

    @SerializedName("WarehouseSupplierRoute")
    @Expose
    private List<String> warehouseSupplierRoute;

    /**
     * The key "Users" differs from the field name usersInformation. Any code that matches on the
     * JSON text must use "Users".
     */
    @SerializedName("Users")
    @Expose
    private List<String> usersInformation;

    /**
     * Serialized as "InvoiceProductMetaModel" even though the constructor parameter for it is
     * named invoiceProductMetaModels.
     */
    @SerializedName("InvoiceProductMetaModel")
    @Expose
    private List<String> invoiceProductMetaModel;

    @SerializedName("InvoiceRouteMetaModel")
    @Expose
    private List<String> invoiceRouteMetaModel;

    /**
     * Nine List<String> parameters in a row: the compiler cannot catch a misordered argument. The
     * order is partitions, details, products, product locations, invoice products, supplier
     * routes, users, invoice product meta models, then route meta models.
     */
    public PartitionUpdateMetaModel(List<String> invoicePartitions, List<String> invoicePartitionsDetails, List<String> invoicePartitionsProducts, List<String> invoicePartitionsProductLocations, List<String> invoicePartitionsInvoiceProducts, List<String> warehouseSupplierRoute, List<String> usersInformation,
                                    List<String> invoiceProductMetaModels, List<String> invoiceRouteMetaModel) {
        // Every list is stored by reference with no null check, so a null argument is kept as null
        // in that field.
        this.invoicePartitions = invoicePartitions;
        this.invoicePartitionsDetails = invoicePartitionsDetails;
        this.invoicePartitionsProducts = invoicePartitionsProducts;
        this.invoicePartitionsProductLocations = invoicePartitionsProductLocations;
        this.invoicePartitionsInvoiceProducts = invoicePartitionsInvoiceProducts;
        this.warehouseSupplierRoute = warehouseSupplierRoute;
        this.usersInformation = usersInformation;
        this.invoiceProductMetaModel = invoiceProductMetaModels;
        this.invoiceRouteMetaModel=invoiceRouteMetaModel;
    }



    public List<String> getInvoicePartitionsProductLocations() {
        return invoicePartitionsProductLocations;
    }

    public void setInvoicePartitionsProductLocations(List<String> invoicePartitionsProductLocations) {
        this.invoicePartitionsProductLocations = invoicePartitionsProductLocations;
    }

    public List<String> getInvoiceRouteMetaModel() {
        return invoiceRouteMetaModel;
    }

    public void setInvoiceRouteMetaModel(List<String> invoiceRouteMetaModel) {
        this.invoiceRouteMetaModel = invoiceRouteMetaModel;
    }

    public List<String> getInvoicePartitions() {
        return invoicePartitions;
    }

    public void setInvoicePartitions(List<String> invoicePartitions) {
        this.invoicePartitions = invoicePartitions;
    }

    public List<String> getInvoicePartitionsDetails() {
        return invoicePartitionsDetails;
    }

    public void setInvoicePartitionsDetails(List<String> invoicePartitionsDetails) {
        this.invoicePartitionsDetails = invoicePartitionsDetails;
    }

    public List<String> getInvoicePartitionsProducts() {
        return invoicePartitionsProducts;
    }

    public void setInvoicePartitionsProducts(List<String> invoicePartitionsProducts) {
        this.invoicePartitionsProducts = invoicePartitionsProducts;
    }


    public List<String> getInvoicePartitionsInvoiceProducts() {
        return invoicePartitionsInvoiceProducts;
    }

    public void setInvoicePartitionsInvoiceProducts(List<String> invoicePartitionsInvoiceProducts) {
        this.invoicePartitionsInvoiceProducts = invoicePartitionsInvoiceProducts;
    }

    public List<String> getWarehouseSupplierRoute() {
        return warehouseSupplierRoute;
    }

    public void setWarehouseSupplierRoute(List<String> warehouseSupplierRoute) {
        this.warehouseSupplierRoute = warehouseSupplierRoute;
    }

    public List<String> getUsersInformation() {
        return usersInformation;
    }

    public void setUsersInformation(List<String> usersInformation) {
        this.usersInformation = usersInformation;
    }

    public List<String> getInvoiceProductMetaModel() {
        return invoiceProductMetaModel;
    }

    public void setInvoiceProductMetaModel(List<String> invoiceProductMetaModel) {
        this.invoiceProductMetaModel = invoiceProductMetaModel;
    }
}
