/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdelin.warehouse.useful;

public class UsageMethod {
}
