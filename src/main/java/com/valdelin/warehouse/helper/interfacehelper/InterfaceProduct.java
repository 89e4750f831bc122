package com.valdelin.warehouse.helper.interfacehelper;

import com.valdelin.warehouse.db.model.Product;

public interface InterfaceProduct {
    void getInterFaceProductCoderName(String productName);

    void getProduct(Product product);
}
