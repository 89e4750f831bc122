/*
 * Declares no fields, so Gson reading a response into it keeps nothing.
 */
package com.valdelin.warehouse.business.metamodel.warehouseShelving;

public class SubmitProductInLocationResult {
}
