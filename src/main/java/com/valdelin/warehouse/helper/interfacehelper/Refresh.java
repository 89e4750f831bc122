package com.valdelin.warehouse.helper.interfacehelper;

public interface Refresh {
    void refresh(boolean isRefresh);
}
