/*
 * Holds one partition record, keyed by the JSON Id, with its warehouse, financial period,
 * partition number and status, and three confirmation stages that are each recorded as an int, a
 * user id and a date string. Gson fills the fields from the JSON keys named in @SerializedName,
 * and ActiveAndroid persists them under the separation-prefixed column names given by the
 * constants. The JSON keys ending in Controller are stored in columns ending in NoTwo, so code
 * that reads the table and code that reads the payload use different names for the same value. The
 * accessors only copy fields, and save() on the Model writes them to the table.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so ActiveAndroid creates instances from rows through Java's implicit
 * public no-argument constructor.
 */
@Table(name = InvoicePartitions.TABLE_NAME)
public class InvoicePartitions extends Model {
    public static final String TABLE_NAME = "InvoicePartitions";
    /**
     * After the SEPARATION prefix the constant names mix upper and camel case, but every string is
     * camelCase beginning with separation; queries must use the strings exactly as written.
     */
    public static final String SEPARATION_Id = "separationId";
    /**
     * Use this constant when naming the column in a query rather than retyping it.
     */
    public static final String SEPARATION_WarehouseId = "separationWarehouseId";
    public static final String SEPARATION_FinancialPeriodId = "separationFinancialPeriodId";
    public static final String SEPARATION_ActionDate = "separationActionDate";
    public static final String SEPARATION_PartitionNO = "separationPartitionNO";
    public static final String SEPARATION_CreationDate = "separationCreationDate";
    public static final String SEPARATION_CreatorUserId = "separationCreatorUserId";
    public static final String SEPARATION_ConfirmTotalPartition = "separationConfirmTotalPartition";
    public static final String SEPARATION_ConfirmUserIdTotalPartition = "separationConfirmUserIdTotalPartition";
    public static final String SEPARATION_ConfirmDateTotalPartition = "separationConfirmDateTotalPartition";
    /**
     * These column names end in NoTwo, while the JSON keys for the same fields end in Controller.
     */
    public static final String SEPARATION_ConfirmTotalPartitionNoTwo = "separationConfirmTotalPartitionNoTwo";
    public static final String SEPARATION_ConfirmUserIdTotalPartitionNoTwo = "separationConfirmUserIdTotalPartitionNoTwo";
    public static final String SEPARATION_ConfirmDateTotalPartitionNoTwo = "separationConfirmDateTotalPartitionNoTwo";
    public static final String SEPARATION_ConfirmPart = "separationConfirmPart";
    public static final String SEPARATION_ConfirmPartUserId = "separationConfirmPartUserId";
    public static final String SEPARATION_ConfirmDatePart = "separationConfirmDatePart";
    public static final String SEPARATION_STATUS = "separationStatus";



    /**
     * The JSON Id goes to the column separationId, which is kept apart from ActiveAndroid's own
     * row id; the two numbers need not match.
     */
    @Expose
    @SerializedName("Id")
    @Column(name = SEPARATION_Id)
    int separationId;

    /**
     * Status is stored as a plain int, and this class enforces no set of allowed values.
     */
    @Expose
    @SerializedName("Status")
    @Column(name = SEPARATION_STATUS)
    int separationStatus;



    @Expose
    @SerializedName("WarehouseId")
    @Column(name = SEPARATION_WarehouseId)
    int separationWarehouseId;

    @Expose
    @SerializedName("FinancialPeriodId")
    @Column(name = SEPARATION_FinancialPeriodId)
    int separationFinancialPeriodId;

    @Expose
    @SerializedName("ActionDate")
    @Column(name = SEPARATION_ActionDate)
    String separationActionDate;

    /**
     * PartitionNO keeps its JSON casing inside the column name separationPartitionNO.
     */
    @Expose
    @SerializedName("PartitionNO")
    @Column(name = SEPARATION_PartitionNO)
    int separationPartitionNO;

    @Expose
    @SerializedName("CreationDate")
    @Column(name = SEPARATION_CreationDate)
    String separationCreationDate;

    /**
     * The blank line between the annotations and the field changes nothing, because annotations
     * still apply to the next declaration.
     */
    @Expose
    @SerializedName("CreatorUserId")
    @Column(name = SEPARATION_CreatorUserId)

    int separationCreatorUserId;
    /**
     * First confirmation stage: the int, its user id and its date arrive as three separate JSON
     * keys and are stored without any check that they agree.
     */
    @Expose
    @SerializedName("ConfirmTotalPartition")
    @Column(name = SEPARATION_ConfirmTotalPartition)
    int separationConfirmTotalPartition;
    @Expose
    @SerializedName("ConfirmUserIdTotalPartition")
    @Column(name = SEPARATION_ConfirmUserIdTotalPartition)
    int separationConfirmUserIdTotalPartition;

    @Expose
    @SerializedName("ConfirmDateTotalPartition")
    @Column(name = SEPARATION_ConfirmDateTotalPartition)

    String separationConfirmDateTotalPartition;


    /**
     * Second stage: the JSON key ConfirmTotalPartitionController is stored in
     * separationConfirmTotalPartitionNoTwo, so use the constant when querying and the Controller
     * key when reading JSON.
     */
    @Expose
    @SerializedName("ConfirmTotalPartitionController")
    @Column(name = SEPARATION_ConfirmTotalPartitionNoTwo)

    int separationConfirmTotalPartitionNoTwo;



    @Expose
    @SerializedName("ConfirmUserIdTotalPartitionController")
    @Column(name = SEPARATION_ConfirmUserIdTotalPartitionNoTwo)

    int separationConfirmUserIdTotalPartitionNoTwo;
    @Expose
    @SerializedName("ConfirmDateTotalPartitionController")
    @Column(name = SEPARATION_ConfirmDateTotalPartitionNoTwo)

    String separationConfirmDateTotalPartitionNoTwo;




    /**
     * Third stage, for the part, with the same pattern of int, user id and date as the two total
     * stages.
     */
    @Expose
    @SerializedName("ConfirmPart")
    @Column(name = SEPARATION_ConfirmPart)

    int separationConfirmPart;

    @Expose
    @SerializedName("ConfirmPartUserId")
    @Column(name = SEPARATION_ConfirmPartUserId)

    int separationConfirmPartUserId;



    /**
     * Date strings are stored as received. A key missing from the JSON leaves a string field null
     * and an int field 0.
     */
    @Expose
    @SerializedName("ConfirmDatePart")
    @Column(name = SEPARATION_ConfirmDatePart)

    String separationConfirmDatePart ;


    public int getSeparationStatus() {
        return separationStatus;
    }

    public void setSeparationStatus(int separationStatus) {
        this.separationStatus = separationStatus;
    }

    public int getSeparationId() {
        return separationId;
    }

    public void setSeparationId(int separationId) {
        this.separationId = separationId;
    }


    public int getSeparationWarehouseId() {
        return separationWarehouseId;
    }

    public void setSeparationWarehouseId(int separationWarehouseId) {
        this.separationWarehouseId = separationWarehouseId;
    }

    public int getSeparationFinancialPeriodId() {
        return separationFinancialPeriodId;
    }

    public void setSeparationFinancialPeriodId(int separationFinancialPeriodId) {
        this.separationFinancialPeriodId = separationFinancialPeriodId;
    }

    public String getSeparationActionDate() {
        return separationActionDate;
    }

    public void setSeparationActionDate(String separationActionDate) {
        this.separationActionDate = separationActionDate;
    }

    public int getSeparationPartitionNO() {
        return separationPartitionNO;
    }

    public void setSeparationPartitionNO(int separationPartitionNO) {
        this.separationPartitionNO = separationPartitionNO;
    }

    public String getSeparationCreationDate() {
        return separationCreationDate;
    }

    public void setSeparationCreationDate(String separationCreationDate) {
        this.separationCreationDate = separationCreationDate;
    }

    public int getSeparationCreatorUserId() {
        return separationCreatorUserId;
    }

    public void setSeparationCreatorUserId(int separationCreatorUserId) {
        this.separationCreatorUserId = separationCreatorUserId;
    }

    public int getSeparationConfirmTotalPartition() {
        return separationConfirmTotalPartition;
    }

    public void setSeparationConfirmTotalPartition(int separationConfirmTotalPartition) {
        this.separationConfirmTotalPartition = separationConfirmTotalPartition;
    }

    public int getSeparationConfirmUserIdTotalPartition() {
        return separationConfirmUserIdTotalPartition;
    }

    public void setSeparationConfirmUserIdTotalPartition(int separationConfirmUserIdTotalPartition) {
        this.separationConfirmUserIdTotalPartition = separationConfirmUserIdTotalPartition;
    }

    public String getSeparationConfirmDateTotalPartition() {
        return separationConfirmDateTotalPartition;
    }

    public void setSeparationConfirmDateTotalPartition(String separationConfirmDateTotalPartition) {
        this.separationConfirmDateTotalPartition = separationConfirmDateTotalPartition;
    }

    /**
     * Returns the value taken from the JSON key ConfirmTotalPartitionController, not from
     * ConfirmTotalPartition.
     */
    public int getSeparationConfirmTotalPartitionNoTwo() {
        return separationConfirmTotalPartitionNoTwo;
    }

    public void setSeparationConfirmTotalPartitionNoTwo(int separationConfirmTotalPartitionNoTwo) {
        this.separationConfirmTotalPartitionNoTwo = separationConfirmTotalPartitionNoTwo;
    }

    public int getSeparationConfirmUserIdTotalPartitionNoTwo() {
        return separationConfirmUserIdTotalPartitionNoTwo;
    }

    public void setSeparationConfirmUserIdTotalPartitionNoTwo(int separationConfirmUserIdTotalPartitionNoTwo) {
        this.separationConfirmUserIdTotalPartitionNoTwo = separationConfirmUserIdTotalPartitionNoTwo;
    }

    public String getSeparationConfirmDateTotalPartitionNoTwo() {
        return separationConfirmDateTotalPartitionNoTwo;
    }

    public void setSeparationConfirmDateTotalPartitionNoTwo(String separationConfirmDateTotalPartitionNoTwo) {
        this.separationConfirmDateTotalPartitionNoTwo = separationConfirmDateTotalPartitionNoTwo;
    }

    public int getSeparationConfirmPart() {
        return separationConfirmPart;
    }

    public void setSeparationConfirmPart(int separationConfirmPart) {
        this.separationConfirmPart = separationConfirmPart;
    }

    public int getSeparationConfirmPartUserId() {
        return separationConfirmPartUserId;
    }

    public void setSeparationConfirmPartUserId(int separationConfirmPartUserId) {
        this.separationConfirmPartUserId = separationConfirmPartUserId;
    }

    public String getSeparationConfirmDatePart() {
        return separationConfirmDatePart;
    }

    /**
     * The setters change only the object; the row changes when save() is called.
     */
    public void setSeparationConfirmDatePart(String separationConfirmDatePart) {
        this.separationConfirmDatePart = separationConfirmDatePart;
    }
}
