/*
 * Maps the item lines of a separation in the "SeparationDocumentItems" table. For one product and
 * batch, each row stores four inventory counts and three separated quantities named after the
 * stages in SeparationDocument, plus an expiry text and a path text. refId is a plain int column,
 * so any link to another row rests on matching numbers, with no foreign key declared. None of the
 * quantities is derived here; each holds whatever the caller last set.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SeparationDocumentItems.TABLE_NAME)
public class SeparationDocumentItems extends Model {

    public static final String TABLE_NAME = "SeparationDocumentItems";

    /**
     * PRODUCT_ID and BATCH hold "productId" and "batch", strings that other tables here also use
     * as column names. SQL that names both tables must qualify these columns.
     */
    public static final String REF_ID = "refId";
    public static final String PRODUCT_ID = "productId";
    public static final String BATCH = "batch";
    public static final String EXPIRE = "expire";
    public static final String ENTRY_INVENTORY = "entryInventory";
    public static final String PHYSIC_INVENTORY = "physicInventory";
    public static final String NOMINAL_INVENTORY = "nominalInventory";
    public static final String REMAIN_INVENTORY = "remainInventory";
    public static final String SEPARATE_TOTAL = "separateTotal";
    public static final String SEPARATE_CONTROL = "separateControl";
    public static final String SEPARATE_EXCEPT = "separateExcept";
    public static final String PATH = "path";

    @Column(name = REF_ID)
    int refId;

    @Column(name = PRODUCT_ID)
    int productId;

    @Column(name = BATCH)
    String batch;

    @Column(name = EXPIRE)
    String expire;

    /**
     * The four inventory counts are independent ints, and nothing keeps any sum or difference
     * between them consistent. A caller that changes one must also update any others it relies on.
     */
    @Column(name = ENTRY_INVENTORY)
    int entryInventory;

    @Column(name = PHYSIC_INVENTORY)
    int physicInventory;

    @Column(name = NOMINAL_INVENTORY)
    int nominalInventory;

    @Column(name = REMAIN_INVENTORY)
    int remainInventory;

    /**
     * separateTotal, separateControl and separateExcept accept any int, including negatives, and
     * default to 0 on a new object.
     */
    @Column(name = SEPARATE_TOTAL)
    int separateTotal;

    @Column(name = SEPARATE_CONTROL)
    int separateControl;

    @Column(name = SEPARATE_EXCEPT)
    int separateExcept;

    /**
     * path is stored as one text value, and an unset path saves as NULL.
     */
    @Column(name = PATH)
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getEntryInventory() {
        return entryInventory;
    }

    public void setEntryInventory(int entryInventory) {
        this.entryInventory = entryInventory;
    }

    public int getPhysicInventory() {
        return physicInventory;
    }

    public void setPhysicInventory(int physicInventory) {
        this.physicInventory = physicInventory;
    }

    public int getNominalInventory() {
        return nominalInventory;
    }

    public void setNominalInventory(int nominalInventory) {
        this.nominalInventory = nominalInventory;
    }

    public int getRemainInventory() {
        return remainInventory;
    }

    public void setRemainInventory(int remainInventory) {
        this.remainInventory = remainInventory;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }
    public int getSeparateTotal() {
        return separateTotal;
    }

    public void setSeparateTotal(int separateTotal) {
        this.separateTotal = separateTotal;
    }

    public int getSeparateControl() {
        return separateControl;
    }

    public void setSeparateControl(int separateControl) {
        this.separateControl = separateControl;
    }

    public int getSeparateExcept() {
        return separateExcept;
    }

    public void setSeparateExcept(int separateExcept) {
        this.separateExcept = separateExcept;
    }
}
