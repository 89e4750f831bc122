/*
 * Holds the outcome of an action in public mutable fields: a success flag, a message, exception
 * text kept as a String, and an optional result object.
 */
package com.valdelin.warehouse.business.metamodel;

public class ActionResult {
    public boolean IsSuccess;
    public String Message;
    public String Exception;
    public Object Item;

    /**
     * Leaves IsSuccess false and the three reference fields null until they are assigned.
     */
    public ActionResult(){}

    public ActionResult(boolean isSuccess, String message, String exception){
        IsSuccess = isSuccess;
        Message = message;
        Exception = exception;
    }
    public ActionResult(boolean isSuccess, String message, String exception,Object item){
        IsSuccess = isSuccess;
        Message = message;
        Exception = exception;
        Item = item;
    }
}
