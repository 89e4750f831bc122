package com.valdelin.warehouse.helper.interfacehelper;

public interface OnDataLoaded {
    void onSuccess(Object data);

    void onError(Object data);
}
