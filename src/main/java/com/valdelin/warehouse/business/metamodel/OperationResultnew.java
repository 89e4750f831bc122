package com.valdelin.warehouse.business.metamodel;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Result envelope with two type parameters: Item is a T1, while T2 is used both for the single
 * Items1 value and for the Items list. The two non-empty constructors each fill one of the T2
 * fields and leave the other null.
 */
public class OperationResultnew<T1,T2> {
    @Expose
    public boolean IsSuccess;
    @Expose
    public String Exception;
    @Expose
    public String Message;
    @Expose
    public T1 Item;
    @Expose
    public T2 Items1;
    @Expose
    public List<T2> Items;
    @Expose
    public int TotalItems;


    public OperationResultnew(){}

    public OperationResultnew(String message, boolean isSuccess, String exception){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
    }
    /**
     * Fills the Items list and leaves Items1 null.
     */
    public OperationResultnew(String message, boolean isSuccess, String exception, T1 item, List<T2> items){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
        Item = item;
        Items = items;
    }

    /**
     * Fills Item and the single Items1 value. The Items list stays null, and the boolean argument
     * is not stored.
     */
    public OperationResultnew(String message, boolean isSuccess, String exception, T1 item1, T2 i, boolean tt){
        Message = message;
        IsSuccess = isSuccess;
        Exception = exception;
        Item = item1;
        Items1 = i;
    }

}
