package com.valdelin.warehouse.helper.interfacehelper;

public interface PassData {
    void PassDataToActivity(String code);
}
