/*
 * Request body holding a from/to date pair, a document number and type, a transaction type and a
 * warehouse id, all ints sent under Gson keys.
 */
package com.valdelin.warehouse.business.metamodel.wshpartition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseShelvingDocumentInput {
    @SerializedName("FromDate")
    @Expose
    public int FromDate;

    @SerializedName("ToDate")
    @Expose
    public int ToDate;

    @SerializedName("DocumentNo")
    @Expose
    public int DocumentNo;

    @SerializedName("DocumentTypeId")
    @Expose
    public int DocumentTypeId;

    @SerializedName("TransactionType")
    @Expose
    public int TransactionType;

    @SerializedName("WarehouseId")
    @Expose
    public int WarehouseId;

    /**
     * Leaves every field at 0. Gson writes primitives even when they are 0, so a request built
     * this way sends 0 for each key rather than omitting them.
     */
    public WarehouseShelvingDocumentInput() {
    }

    public WarehouseShelvingDocumentInput(int fromDate, int toDate, int documentNo, int documentTypeId, int transactionType, int warehouseId) {
        FromDate = fromDate;
        ToDate = toDate;
        DocumentNo = documentNo;
        DocumentTypeId = documentTypeId;
        TransactionType = transactionType;
        WarehouseId = warehouseId;
    }
}
