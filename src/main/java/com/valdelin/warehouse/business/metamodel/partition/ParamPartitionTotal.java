package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON request sending InvoicePartitionProduct rows together with a partition type code, under the
 * keys InvoicePartitionProducts and InvoicePartitionType.
 */
public class ParamPartitionTotal {
    @SerializedName("InvoicePartitionProducts")
    @Expose
    private  List<InvoicePartitionProduct> invoicePartitionProducts;

    @SerializedName("InvoicePartitionType")
    @Expose
    private int invoicePartitionType;

    /**
     * The product list is kept by reference; a null list is stored as null.
     */
    public ParamPartitionTotal( List<InvoicePartitionProduct> invoicePartitionProducts, int invoicePartitionType) {
        this.invoicePartitionProducts = invoicePartitionProducts;
        this.invoicePartitionType = invoicePartitionType;
    }

    public List<InvoicePartitionProduct> getInvoicePartitionProducts() {
        return invoicePartitionProducts;
    }

    public void setInvoicePartitionProducts(List<InvoicePartitionProduct> invoicePartitionProducts) {
        this.invoicePartitionProducts = invoicePartitionProducts;
    }

    public int getInvoicePartitionType() {
        return invoicePartitionType;
    }

    public void setInvoicePartitionType(int invoicePartitionType) {
        this.invoicePartitionType = invoicePartitionType;
    }
}
