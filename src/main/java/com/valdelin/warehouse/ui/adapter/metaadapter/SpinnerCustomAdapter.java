package com.valdelin.warehouse.ui.adapter.metaadapter;

/**
 * Holds the supplier callback that supplier pickers report to.
 */
public class SpinnerCustomAdapter {

    public interface InterfaceSupplier {
        void getInterFaceSupplierName(String supplierName);
    }
}
