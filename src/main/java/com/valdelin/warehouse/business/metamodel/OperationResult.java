/*
 * Generic result envelope, (de)serialized by Gson, with a success flag, exception and message
 * text, a single Item of type T, a List of T, an int event code and a total count. Each
 * constructor fills a different subset of these fields. None of them sets TotalItems, which stays
 * 0 unless it is assigned or read from JSON.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OperationResult<T> {
    @Expose
    public boolean IsSuccess;
    @Expose
    public String Exception;
    @Expose
    public String Message;
    @Expose
    public T Item;
    @Expose
    public List<T> Items;
    @Expose
    public int EventName;
    @Expose
    public int TotalItems;


    /**
     * No-argument form, which Gson can use when it builds an instance from JSON.
     */
    public OperationResult(){}

    public OperationResult(String message, boolean isSuccess, String exception){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
    }
    public OperationResult(String message, boolean isSuccess, String exception, T item, List<T> items){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
        Item = item;
        Items = items;
    }
    /**
     * Sets the event code in place of Item and Items, which stay null.
     */
    public OperationResult(String message, boolean isSuccess, String exception, int eventName){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
        EventName = eventName;
    }
}
