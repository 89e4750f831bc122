/*
 * Receives the sum of the quantities entered across all partition rows.
 */
package com.valdelin.warehouse.ui.adapter.warehouseShelving;

public interface OnQuantityChangeListener {
    void onQuantityChanged(int totalQuantity);
}
