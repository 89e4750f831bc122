/*
 * ActiveAndroid row holding seven int counters about an invoice partition: invoices, products,
 * customers, routes, expiring product batches, partition numbers and partition ids. Each column
 * name comes from a public string constant, so queries elsewhere can refer to the same names the
 * @Column annotations use. The counters are package-private and otherwise reached only through
 * plain getters and setters.
 */
package com.valdelin.warehouse.business.metamodel.partition;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class DetailExceptRouteMetaModel extends Model {


    public static final String TABLE_NAME = "DetailExceptRouteMetaModel";

    /**
     * Changing any of these strings renames the stored column, so rows written under the old name
     * are no longer mapped.
     */
    public static final String INVOICE_COUNT = "invoiceCount";
    public static final String PRODUCT_COUNT = "productCount";
    public static final String CUSTOMER_COUNT = "customerCount";

    public static final String ROUTE_COUNT = "routeCount";
    public static final String PRODUCT_BATCH_EXPIRE_COUNT = "productBatchExpireCount";
    /**
     * The constants ending in _ID and _NO map to column names ending in "Count", matching the Java
     * fields below rather than the constant names.
     */
    public static final String INVOICE_PARTITION_ID = "invoicePartitionIdCount";
    public static final String INVOICE_PARTITION_NO = "invoicePartitionNoCount";

    /**
     * Unset counters hold 0, both when a row is new and when a column value is missing.
     */
    @Column(name = INVOICE_COUNT)
    int invoiceCount;
    @Column(name = PRODUCT_COUNT)
    int productCount;

    @Column(name = CUSTOMER_COUNT)
    int customerCount;


    @Column(name = ROUTE_COUNT)
    int routeCount;

    @Column(name = PRODUCT_BATCH_EXPIRE_COUNT)
    int productBatchExpireCount;


    @Column(name = INVOICE_PARTITION_NO)
    int invoicePartitionNoCount;


    @Column(name = INVOICE_PARTITION_ID)
    int invoicePartitionIdCount;

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }


    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public int getProductBatchExpireCount() {
        return productBatchExpireCount;
    }

    public void setProductBatchExpireCount(int productBatchExpireCount) {
        this.productBatchExpireCount = productBatchExpireCount;
    }

    public int getInvoicePartitionNoCount() {
        return invoicePartitionNoCount;
    }

    public void setInvoicePartitionNoCount(int invoicePartitionNoCount) {
        this.invoicePartitionNoCount = invoicePartitionNoCount;
    }

    public int getInvoicePartitionIdCount() {
        return invoicePartitionIdCount;
    }

    public void setInvoicePartitionIdCount(int invoicePartitionIdCount) {
        this.invoicePartitionIdCount = invoicePartitionIdCount;
    }
}
