/*
 * Mutable holder pairing an invoice id with an invoice partition id; both are 0 until set, and the
 * setters store any int without checks.
 */
package com.valdelin.warehouse.business.models;

public class InvoiceScan {
    private int invoiceId;
    private int invoicePartitionId;

    public int getInvoicePartitionId() {
        return invoicePartitionId;
    }

    public void setInvoicePartitionId(int invoicePartitionId) {
        this.invoicePartitionId = invoicePartitionId;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }
}
