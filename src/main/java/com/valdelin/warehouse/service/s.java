/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdelin.warehouse.service;

public class s {
}
