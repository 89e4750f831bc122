package com.valdelin.warehouse.business.metamodel;

/**
 * Pairs a header key with its value in two public mutable fields.
 */
public class RequestHeaderModel {
    public String Key;
    public String Value;

    public RequestHeaderModel(String key, String value) {
        Key = key;
        Value = value;
    }
}
