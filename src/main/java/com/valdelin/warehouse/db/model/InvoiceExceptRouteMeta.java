/*
 * Maps one row of the InvoiceExceptRouteMeta table through ActiveAndroid, joining a route, a
 * customer, an invoice partition and an invoice by their ids, codes, names and numbers. Nine
 * fields carry @Column and are saved and loaded by the Model mapping. The four count fields have
 * no column, so they hold only values set on the object in memory. The class is Serializable, so
 * the whole object, counts included, can be passed around by Java serialization.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "InvoiceExceptRouteMeta")
public class InvoiceExceptRouteMeta extends Model implements Serializable {

    public static final String TABLE_NAME = "InvoiceExceptRouteMeta";
    public static final String ROUTE_NAME = "routeName";
    public static final String ROUTE_ID = "routeId";
    public static final String ROUTE_CODE="routeCode";
    public static final String CUSTOMER_COUNT = "customerCount";
    public static final String INVOICE_COUNT = "invoiceCount";
    public static final String PRODUCT_COUNT = "productCount";
    public static final String PRODUCT_BATCH_EXPIRE_COUNT = "productBatchExpireCount";
    public static final String CUSTOMER_ID = "customerId";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String CUSTOMER_CODE = "customerCode";
    public static final String INVOICE_PARTITION_ID = "invoicePartitionId";
    public static final String INVOICE_ID = "invoiceId";
    public static final String INVOICE_NO = "invoiceNo";

    /**
     * Each annotated field becomes the column named by its constant; an int left unset is saved as
     * 0 and a String left unset is saved as null.
     */
    @Column(name = ROUTE_NAME)
    String routeName;
    @Column(name = ROUTE_ID)
    int routeId;
    @Column(name = ROUTE_CODE)
    String routeCode;
    @Column(name = CUSTOMER_ID)
    int customerId;
    @Column(name = CUSTOMER_NAME)
    String customerName;
    @Column(name = CUSTOMER_CODE)
    String customerCode;
    @Column(name = INVOICE_PARTITION_ID)
    int invoicePartitionId;
    @Column(name = INVOICE_ID)
    int invoiceId;
    @Column(name = INVOICE_NO)
    String invoiceNo;

    int customerCount;
    int invoiceCount;
    int productCount;
    int productBatchExpireCount;


    public int getInvoiceCount() {
        return invoiceCount;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductBatchExpireCount() {
        return productBatchExpireCount;
    }

    public void setProductBatchExpireCount(int productBatchExpireCount) {
        this.productBatchExpireCount = productBatchExpireCount;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getInvoicePartitionId() {
        return invoicePartitionId;
    }

    public void setInvoicePartitionId(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
}
