package com.valdelin.warehouse.helper.interfacehelper;

import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Product;

public interface HelperProductAdapter {
    void GetProductDetails(Product product, DeliveryItems deliveryItems, NewResultTTacService resultTTacService, int type);
}
