/*
 * Wraps one submit request: the submitting user, a document type id and the list of detail rows,
 * all written by Gson under the keys shown.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitProductInLocationInput {

    @SerializedName("UserId")
    @Expose
    public int userId;

    @SerializedName("DocumentTypeId")
    @Expose
    public int documentTypeId;

    /**
     * The JSON key differs from the field name. The list is stored as given, so later changes to
     * it appear when it is serialized, and a null list is omitted under Gson's default settings.
     */
    @SerializedName("WarehouseShelvingInputLists")
    @Expose
    public List<SubmitProductInLocationInputDetails> submitProductInLocationInputDetails;

    public SubmitProductInLocationInput(int userId, int documentTypeId, List<SubmitProductInLocationInputDetails> submitProductInLocationInputDetails) {
        this.userId = userId;
        this.documentTypeId = documentTypeId;
        this.submitProductInLocationInputDetails = submitProductInLocationInputDetails;
    }
}
