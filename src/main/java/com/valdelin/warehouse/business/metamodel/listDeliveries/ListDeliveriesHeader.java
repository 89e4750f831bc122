/*
 * Groups one delivery's header values with its item rows and its DeliveryMetaModel entries, as one
 * object for a delivery listing. Every field is public and filled by the single constructor.
 */
package com.valdelin.warehouse.business.metamodel.listDeliveries;

import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.db.model.DeliveryItems;

import java.util.ArrayList;
import java.util.List;

public class ListDeliveriesHeader {
    public String directTypeName;
    public boolean deliveryValid;
    public int deliveriesId;
    public String deliveriesUid;
    public String supplierName;
    public String issueSupplierNo;
    public String issueSupplierDate;
    public String deliveriesNo;
    /**
     * The empty-list initializers run before the constructor body, which then replaces both lists
     * with the arguments. A null argument therefore leaves the field null rather than empty.
     */
    public List<DeliveryItems> deliveryItemsList = new ArrayList<>();
    public String supplierCode;
    public List<DeliveryMetaModel> deliveryMetaModels= new ArrayList<>();
    public String deliveriesDate ;

    /**
     * Parameter order differs from field order: deliveriesDate comes after deliveriesNo, and
     * supplierCode sits between the two lists. Several adjacent parameters are Strings, so a
     * misordered call still compiles.
     */
    public ListDeliveriesHeader(int deliveriesId, String directTypeName, boolean deliveryValid, String deliveriesUid, String supplierName,
                                String issueSupplierNo, String issueSupplierDate, String deliveriesNo, String deliveriesDate,
                                List<DeliveryItems> deliveryItemsList, String supplierCode, List<DeliveryMetaModel> deliveryMetaModels) {
        this.deliveriesId = deliveriesId;
        this.deliveriesUid = deliveriesUid;
        this.supplierName = supplierName;
        this.issueSupplierNo = issueSupplierNo;
        this.issueSupplierDate = issueSupplierDate;
        this.deliveriesNo = deliveriesNo;
        // The caller's list is stored by reference, so later changes by either side are visible to
        // both.
        this.deliveryItemsList = deliveryItemsList;
        this.supplierCode = supplierCode;
        this.deliveryMetaModels=deliveryMetaModels;
        this.deliveryValid= deliveryValid;
        this.deliveriesDate=deliveriesDate;
        this.directTypeName =directTypeName;
    }

}
