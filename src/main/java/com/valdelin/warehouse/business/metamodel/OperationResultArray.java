/*
 * Same envelope as OperationResult but with a concrete ArrayList of T and no event code field.
 * Gson fills the fields it finds in JSON, and the constructors fill only message, flag, exception
 * and, in the longer form, the item and list.
 */
package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class OperationResultArray<T> {
    @Expose
    public boolean IsSuccess;
    @Expose
    public String Exception;
    @Expose
    public String Message;
    @Expose
    public T Item;
    @Expose
    public ArrayList<T> Items;
    @Expose
    public int TotalItems;

    public OperationResultArray(){}

    /**
     * Item and Items stay null and TotalItems stays 0.
     */
    public OperationResultArray(String message, boolean isSuccess, String exception){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
    }
    public OperationResultArray(String message, boolean isSuccess, String exception, T item, ArrayList<T> items){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
        Item = item;
        Items = items;
    }
}
