package com.valdelin.warehouse.business.metamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * A ProductDelivery row with its product and supplier names, as the raw query of
 * ProductDeliveryRepository.GetListProductDelivery reads it.
 */
public class ProductDeliveryMetaModel extends Model {

    @Column(name = "productCode")
    String productCode;

    @Column(name = "supplierCode")
    int supplierCode;

    @Column(name = "batch")
    String batch;

    @Column(name = "expireDate")
    String expireDate;

    @Column(name = "quantityInCarton")
    int quantityInCarton;

    @Column(name = "productName")
    String productName;

    @Column(name = "supplierName")
    String supplierName;
}
