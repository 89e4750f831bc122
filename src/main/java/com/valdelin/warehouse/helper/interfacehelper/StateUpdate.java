package com.valdelin.warehouse.helper.interfacehelper;

import com.valdelin.warehouse.db.model.Config;

public interface StateUpdate {
    void isUpdate(Config config);
}
