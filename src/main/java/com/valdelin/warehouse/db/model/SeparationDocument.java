/*
 * Maps the header of a separation document in the "SeparationDocument" table: its id, type, date
 * and two integer flags. It also records three stages (except, control, total), each pairing a
 * user id with a date text. The same three stage names appear as quantity columns in
 * SeparationDocumentItems. The class holds values only; rows are written and read through the
 * Model methods ActiveAndroid provides.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SeparationDocument.TABLE_NAME )
public class SeparationDocument extends Model {
    public  static final String TABLE_NAME = "SeparationDocument";
    public static final String  SEPARATION_ID ="separationId";
    public static final String  SEPARATION_TYPE ="separationType";
    public static final String  DATE ="date";
    public static final String  IS_COMPLETE ="isComplete";
    public static final String  IS_SEPARATE ="isSeparate";
    public static final String  USER_SEPARATE_EXCEPT ="userSeparateExcept";
    public static final String  USER_SEPARATE_CONTROL ="userSeparateControl";
    public static final String  USER_SEPARATE_TOTAL ="userSeparateTotal";
    public static final String  SEPARATE_EXCEPT_DATE ="separateExceptDate";
    public static final String  SEPARATE_CONTROL_DATE ="separateControlDate";
    public static final String  SEPARATE_TOTAL_DATE ="separateTotalDate";


    /**
     * separationId is an ordinary column, while the row key from getId() is Model's own Id.
     * Nothing here stops two saved rows from sharing one separationId.
     */
    @Column(name = SEPARATION_ID)
    int separationId;

    @Column(name = SEPARATION_TYPE)
    int separationType;

    /**
     * date is text, and no format is checked when it is set.
     */
    @Column(name = DATE)
    String date;

    /**
     * isComplete and isSeparate are ints rather than booleans, and their setters accept any value.
     * An object never given a value saves 0.
     */
    @Column(name = IS_COMPLETE)
    int isComplete;

    @Column(name = IS_SEPARATE)
    int isSeparate;

    /**
     * Each stage keeps its user as an int and its date as a String, and the two have separate
     * setters. A caller updating a stage must set both, or the row can hold the new user beside an
     * old or null date.
     */
    @Column(name = USER_SEPARATE_EXCEPT)
    int userSeparateExcept;

    @Column(name = USER_SEPARATE_CONTROL)
    int userSeparateControl;

    @Column(name = USER_SEPARATE_TOTAL)
    int userSeparateTotal;

    /**
     * The stage dates are text, so ordering them in SQL compares strings; for example, "2" sorts
     * after "10".
     */
    @Column(name = SEPARATE_EXCEPT_DATE)
    String separateExceptDate;

    @Column(name = SEPARATE_CONTROL_DATE)
    String separateControlDate;

    @Column(name = SEPARATE_TOTAL_DATE)
    String separateTotalDate;

    public int getUserSeparateTotal() {
        return userSeparateTotal;
    }

    public void setUserSeparateTotal(int userSeparateTotal) {
        this.userSeparateTotal = userSeparateTotal;
    }

    public int getUserSeparateControl() {
        return userSeparateControl;
    }

    public void setUserSeparateControl(int userSeparateControl) {
        this.userSeparateControl = userSeparateControl;
    }

    public String getSeparateExceptDate() {
        return separateExceptDate;
    }

    public void setSeparateExceptDate(String separateExceptDate) {
        this.separateExceptDate = separateExceptDate;
    }

    public String getSeparateControlDate() {
        return separateControlDate;
    }

    public void setSeparateControlDate(String separateControlDate) {
        this.separateControlDate = separateControlDate;
    }

    public String getSeparateTotalDate() {
        return separateTotalDate;
    }

    public void setSeparateTotalDate(String separateTotalDate) {
        this.separateTotalDate = separateTotalDate;
    }

    public int getSeparationId() {
        return separationId;
    }

    public void setSeparationId(int separationId) {
        this.separationId = separationId;
    }

    public int getSeparationType() {
        return separationType;
    }

    public void setSeparationType(int separationType) {
        this.separationType = separationType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsSeparate() {
        return isSeparate;
    }

    public void setIsSeparate(int isSeparate) {
        this.isSeparate = isSeparate;
    }

    public int getUserSeparateExcept() {
        return userSeparateExcept;
    }

    public void setUserSeparateExcept(int userSeparateExcept) {
        this.userSeparateExcept = userSeparateExcept;
    }
}
