/*
 * Gson target for a reply listing InvoicePartitionProduct rows under the key
 * InvoicePartitionProducts; the getter returns the stored list itself.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryResultMetaModel {

    @SerializedName("InvoicePartitionProducts")
    @Expose
    public List<InvoicePartitionProduct> invoicePartitionProducts;

    public List<InvoicePartitionProduct> getInvoicePartitionProducts(){
        return invoicePartitionProducts;
    }
}
