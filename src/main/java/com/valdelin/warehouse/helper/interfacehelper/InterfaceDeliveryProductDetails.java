package com.valdelin.warehouse.helper.interfacehelper;

import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Product;

public interface InterfaceDeliveryProductDetails {
    void GetConfirmDeliveryProduct(NewResultTTacService resultTTacService, Product product, DeliveryItems deliveryItems);
}
