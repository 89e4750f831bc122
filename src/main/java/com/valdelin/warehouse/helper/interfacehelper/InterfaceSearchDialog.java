package com.valdelin.warehouse.helper.interfacehelper;

import com.valdelin.warehouse.business.metamodel.SearchModalDialog;

public interface InterfaceSearchDialog {
    void GetDetailsSearchDialog(SearchModalDialog searchModalDialog);
}
