/*
 * Serves two paths: ActiveAndroid stores each instance as a row of "Reports", and Gson turns the
 * same fields into JSON. The constants supply both the column names and the JSON keys, so a row
 * and its JSON use identical names.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = Report.TABLE_NAME)
public class Report extends Model {
    public  static final String TABLE_NAME = "Reports";

    public static final String USER_ID = "UserId";
    public static final String TITLE = "Title";
    public static final String MESSAGE = "Message";
    public static final String EXCEPTION = "Exception";
    public static final String ACTION_DATE = "ActionDate";
    public static final String ACTION_ERROR = "ActionError";


    @Expose
    @SerializedName(USER_ID)
    @Column(name = USER_ID)
    public int UserId;

    @Expose
    @SerializedName(TITLE)
    @Column(name = TITLE)
    public String Title;

    @Expose
    @SerializedName(MESSAGE)
    @Column(name = MESSAGE)
    public String Message;

    @Expose
    @SerializedName(EXCEPTION)
    @Column(name = EXCEPTION)
    public String Exception;

    @Expose
    @SerializedName(ACTION_DATE)
    @Column(name = ACTION_DATE)
    public String ActionDate;

    @Expose
    @Column(name = ACTION_ERROR)
    public String ActionError;

    public String getActionError() {
        return ActionError;
    }

    public void setActionError(String actionError) {
        ActionError = actionError;
    }



    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        Exception = exception;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public void setActionDate(String actionDate) {
        ActionDate = actionDate;
    }
}
