/*
 * Holds a summary of one invoice within a partition: its ids, number, status, salesman, drugstore,
 * route, date and product count, persisted by ActiveAndroid under the column constants. No field
 * carries @Expose or @SerializedName, so values come from setters or from loaded rows rather than
 * from named JSON keys. Implementing Serializable lets an instance be passed as a whole through
 * Java serialization. basketNo and userPartitionName have no column, so they hold values only
 * while the object is in memory.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = InvoiceProductMeta.TABLE_NAME)

public class InvoiceProductMeta  extends Model implements Serializable {
    public final static String TABLE_NAME = "InvoiceProductMeta" ;
    /**
     * The column string is the same as in InvoicePartitionProductLocations, but each constant
     * still names a column of its own table.
     */
    public final static String INVOICE_PARTITION_ID = "invoicePartitionId" ;
    public final static String INVOICE_ID = "invoiceId" ;
    public final static String INVOICE_NO = "invoiceNo" ;
    public final static String INVOICE_STATUS = "invoiceStatus" ;
    public final static String SALE_MAN_NAME = "saleManName";
    public final static String DRUGSTORE_NAME = "drugstoreName" ;
    public final static String DATE_INVOICE = "dateInvoice" ;
    /**
     * The constant name ROUT_NAME lacks an E, but its column string is routeName.
     */
    public final static String ROUT_NAME = "routeName" ;
    public final static String PRODUCT_COUNT = "productCount" ;
    public static final String ROUTE_ID = "routeId";

    @Column( name = INVOICE_PARTITION_ID)
    int invoicePartitionId;
    @Column( name = INVOICE_ID)
    int invoiceId;

    @Column( name = INVOICE_NO)
    int invoiceNo;

    @Column( name = INVOICE_STATUS)
    int invoiceStatus;


    @Column(name =  SALE_MAN_NAME)
    String saleManName;

    @Column( name = DRUGSTORE_NAME)
    String drugstoreName;

    @Column( name = DATE_INVOICE)
    String dateInvoice;

    /**
     * routeId and routeName are stored side by side, and nothing here keeps the two consistent.
     */
    @Column( name = ROUTE_ID)
    int routeId;


    @Column( name = ROUT_NAME)
    String routeName;

    @Column( name = PRODUCT_COUNT)
    int productCount ;

    /**
     * basketNo and userPartitionName are not columns, so they are null after a row is loaded and
     * are never saved.
     */
    String basketNo;

    String userPartitionName;

    public String getUserPartitionName() {
        return userPartitionName;
    }

    public void setUserPartitionName(String userPartitionName) {
        this.userPartitionName = userPartitionName;
    }

    public String getBasketNo() {
        return basketNo;
    }

    /**
     * Setting these two fields has no effect on the table, even after save().
     */
    public void setBasketNo(String basketNo) {
        this.basketNo = basketNo;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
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

    public int getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(int invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getSaleManName() {
        return saleManName;
    }

    public void setSaleManName(String saleManName) {
        this.saleManName = saleManName;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
    }

    public String getDateInvoice() {
        return dateInvoice;
    }

    public void setDateInvoice(String dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
