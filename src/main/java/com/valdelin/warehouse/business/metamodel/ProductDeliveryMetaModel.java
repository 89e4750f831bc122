package com.valdelin.warehouse.business.metamodel;

import com.activeandroid.Model;

/**
 * Row type of the raw query of ProductDeliveryRepository.GetListProductDelivery, which nothing
 * calls; no column of it is read.
 */
public class ProductDeliveryMetaModel extends Model {
}
