/*
 * Keeps the progress of a separation job in one ActiveAndroid row split into four stages. The
 * overall stage has a number, a creation date, a finish date and a status, and three named stages
 * (total, control, except) each have a name, a status and a finish date. Dates are stored as plain
 * strings and statuses as ints, so no format or value range is enforced here. The public constants
 * mirror every @Column name one for one, so callers can build queries and updates without
 * repeating literals.
 */
package com.valdelin.warehouse.business.metamodel.separate;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class SeparationStatusMetaModel extends Model {
    public static final String SEPARATE_All_NO = "separationAllNo";
    public static final String SEPARATE_ALL_CREATION_DATE = "separationAllCreationDate";
    public static final String SEPARATE_ALL_FINISH_DATE = "separationAllFinishDate";
    public static final String SEPARATE_ALL_STATUS = "separationAllStatus";
    public static final String SEPARATION_TOTAL_NAME = "separationTotalName";
    public static final String SEPARATION_TOTAL_STATUS = "separationTotalStatus";
    public static final String SEPARATION_TOTAL_FINISH_DATE = "separationTotalFinishDate";
    public static final String SEPARATION_CONTROL_NAME = "separationControlName";
    public static final String SEPARATION_CONTROL_STATUS = "separationControlStatus";
    public static final String SEPARATION_CONTROL_FINISH_DATE = "separationControlFinishDate";
    public static final String SEPARATION_EXCEPT_NAME = "separationExceptName";
    public static final String SEPARATION_EXCEPT_STATUS = "separationExceptStatus";
    public static final String SEPARATION_EXCEPT_FINISH_DATE = "separationExceptFinishDate";
    /**
     * The overall job number is a String, so ordering it in queries is textual: for instance "10"
     * sorts before "9".
     */
    @Column(name = "separationAllNo")
    String separationAllNo;
    /**
     * Creation and finish dates are free-form strings. Comparing them in SQL orders them correctly
     * only if every writer uses one fixed-width, most-significant-first format.
     */
    @Column(name = "separationAllCreationDate")
    String separationAllCreationDate;
    @Column(name = "separationAllFinishDate")
    String separationAllFinishDate;
    /**
     * All four status columns are ints that default to 0 when never set. Nothing here ties a
     * status to its finish date, so a finish date can sit alongside any status value.
     */
    @Column(name = "separationAllStatus")
    int separationAllStatus;
    /**
     * The total, control and except stages repeat the same name, status and finish date trio with
     * no creation date of their own. Only the overall stage records when the job began.
     */
    @Column(name = "separationTotalName")
    String separationTotalName;
    @Column(name = "separationTotalStatus")
    int separationTotalStatus;
    @Column(name = "separationTotalFinishDate")
    String separationTotalFinishDate;
    @Column(name = "separationControlName")
    String separationControlName;
    @Column(name = "separationControlStatus")
    int separationControlStatus;
    @Column(name = "separationControlFinishDate")
    String separationControlFinishDate;
    @Column(name = "separationExceptName")
    String separationExceptName;
    @Column(name = "separationExceptStatus")
    int separationExceptStatus;
    @Column(name = "separationExceptFinishDate")
    String separationExceptFinishDate;

    public String getSeparationAllNo() {
        return separationAllNo;
    }

    public void setSeparationAllNo(String separationAllNo) {
        this.separationAllNo = separationAllNo;
    }

    public String getSeparationAllCreationDate() {
        return separationAllCreationDate;
    }

    public void setSeparationAllCreationDate(String separationAllCreationDate) {
        this.separationAllCreationDate = separationAllCreationDate;
    }

    public String getSeparationAllFinishDate() {
        return separationAllFinishDate;
    }

    public void setSeparationAllFinishDate(String separationAllFinishDate) {
        this.separationAllFinishDate = separationAllFinishDate;
    }

    public int getSeparationAllStatus() {
        return separationAllStatus;
    }

    public void setSeparationAllStatus(int separationAllStatus) {
        this.separationAllStatus = separationAllStatus;
    }

    public String getSeparationTotalName() {
        return separationTotalName;
    }

    public void setSeparationTotalName(String separationTotalName) {
        this.separationTotalName = separationTotalName;
    }

    public int getSeparationTotalStatus() {
        return separationTotalStatus;
    }

    public void setSeparationTotalStatus(int separationTotalStatus) {
        this.separationTotalStatus = separationTotalStatus;
    }

    public String getSeparationTotalFinishDate() {
        return separationTotalFinishDate;
    }

    public void setSeparationTotalFinishDate(String separationTotalFinishDate) {
        this.separationTotalFinishDate = separationTotalFinishDate;
    }

    public String getSeparationControlName() {
        return separationControlName;
    }

    public void setSeparationControlName(String separationControlName) {
        this.separationControlName = separationControlName;
    }

    public int getSeparationControlStatus() {
        return separationControlStatus;
    }

    public void setSeparationControlStatus(int separationControlStatus) {
        this.separationControlStatus = separationControlStatus;
    }

    public String getSeparationControlFinishDate() {
        return separationControlFinishDate;
    }

    public void setSeparationControlFinishDate(String separationControlFinishDate) {
        this.separationControlFinishDate = separationControlFinishDate;
    }

    public String getSeparationExceptName() {
        return separationExceptName;
    }

    public void setSeparationExceptName(String separationExceptName) {
        this.separationExceptName = separationExceptName;
    }

    public int getSeparationExceptStatus() {
        return separationExceptStatus;
    }

    public void setSeparationExceptStatus(int separationExceptStatus) {
        this.separationExceptStatus = separationExceptStatus;
    }

    public String getSeparationExceptFinishDate() {
        return separationExceptFinishDate;
    }

    /**
     * This is the last setter of the row, and like the others it changes only the field. The
     * database row changes once save() is called on this Model.
     */
    public void setSeparationExceptFinishDate(String separationExceptFinishDate) {
        this.separationExceptFinishDate = separationExceptFinishDate;
    }
}
