/*
 * Pairs an expiry date, held as an int, with a batch number string, both set once by the
 * constructor.
 */
package com.valdelin.warehouse.business.metamodel;

public class AutoFillBatchExpireMetaModel {
    public int expireDate;
    public String batchNo;

    public AutoFillBatchExpireMetaModel(int expireDate, String batchNo) {
        this.expireDate = expireDate;
        this.batchNo = batchNo;
    }
}
