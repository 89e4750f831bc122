/*
 * Reads and updates SeparationDocumentItems rows through ActiveAndroid queries, tracking two
 * per-item status flags, separateExcept and separateTotal. The two entry methods reload a row by
 * id, store the entered count and set a flag: 1 when the count equals physicInventory, 2
 * otherwise. ResetData puts every row's flags and counts back to 0. GetSeparateExcept and
 * GetUnSeparateExcept then split rows by whether separateExcept is still 0. Failures and
 * exceptions come back inside an OperationResult rather than being thrown, and one lazily created
 * instance is shared through getInstance.
 */
package com.valdelin.warehouse.business.repository;

import android.util.Log;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.db.model.SeparationDocumentItems;

import java.util.List;

public class SeparationExceptRepository {

    private static final String  TAG1 = "separationTotalRepository";
    private String TAG ="separationTotalRUJUUepository";

    /**
     * Shared instance, created on first use. getInstance checks it once without the lock and again
     * inside a lock on the class, so concurrent first callers build only one object.
     */
    private static SeparationExceptRepository separationExceptRepository = null;

    public static SeparationExceptRepository getInstance() {
        if (separationExceptRepository == null) {
            synchronized (SeparationExceptRepository.class) {
                if (separationExceptRepository == null) {
                    separationExceptRepository = new SeparationExceptRepository();
                }
            }
        }
        return separationExceptRepository;
    }

    private SeparationExceptRepository() {
    }

    /**
     * Returns rows whose separateExcept is not 0, meaning 1 or 2 as written by
     * AddTempInventoryForSeparateExcept. No matching rows is reported as a failure with a fixed
     * message and no list. On success the list travels in the fifth constructor argument.
     */
    public OperationResult<SeparationDocumentItems> GetSeparateExcept() {

        try {
            List<SeparationDocumentItems> result = new Select().from(SeparationDocumentItems.class).where("separateExcept<>?", 0)//1 =passed  0 =Not Complete
                    .execute();
            if (result.size() == 0)
                return new OperationResult<SeparationDocumentItems>("\u0645\u062d\u0635\u0648\u0644\u06cc \u0628\u0631\u0627\u06cc \u0633\u0646\u062f \u062a\u0641\u06a9\u06cc\u06a9 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", false, null);
            return new OperationResult<SeparationDocumentItems>(null, true, null, null, result);

        } catch (Exception ex) {
            return new OperationResult<SeparationDocumentItems>(ex.getMessage(), false, ex.getMessage());

        }
    }

    /**
     * Complement of GetSeparateExcept: returns rows still at 0, with the same empty-list failure
     * and exception handling.
     */
    public OperationResult<SeparationDocumentItems> GetUnSeparateExcept() {

        try {
            List<SeparationDocumentItems> result = new Select().from(SeparationDocumentItems.class).where("separateExcept=?", 0)//1 =passed  0 =Not Complete
                    .execute();
            if (result.size() == 0)
                return new OperationResult<SeparationDocumentItems>("\u0645\u062d\u0635\u0648\u0644\u06cc \u0628\u0631\u0627\u06cc \u0633\u0646\u062f \u062a\u0641\u06a9\u06cc\u06a9 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", false, null);
            return new OperationResult<SeparationDocumentItems>(null, true, null, null, result);

        } catch (Exception ex) {
            return new OperationResult<SeparationDocumentItems>(ex.getMessage(), false, ex.getMessage());
        }
    }

    /**
     * Only the id, entryInventory and physicInventory of data are read. The row is reloaded by id,
     * so data need not be the stored object. An unknown id gives a failure with a fixed message.
     */
    public OperationResult<String> AddTempInventoryForSeparateExcept(SeparationDocumentItems data) {
        try {
            long idItem = data.getId();
            int inventory = data.getEntryInventory();
            Log.e(TAG, "AddTempInventoryForSeparateExcept: idItem " + idItem);
            SeparationDocumentItems item =selectField(idItem);
            if (item != null) {
                Log.e(TAG, "AddTempInventoryForSeparateExcept: " + inventory);
                item.setEntryInventory(inventory);
                // The comparison uses the physicInventory of data, not of the reloaded row. With
                // an entry of 10 and a physic count of 10 the flag is 1; with an entry of 8 it is
                // 2.
                item.setSeparateExcept(((inventory - data.getPhysicInventory()) == 0) ? 1 : 2);
                item.save();
                return new OperationResult<String>(null, true, null);
            } else return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a", false, null);

        } catch (Exception ex) {
            return new OperationResult<String>(ex.getMessage(), false, null);
        }

    }

    /**
     * Loads at most one row by primary id. Callers treat a null result as "no such row".
     */
    public SeparationDocumentItems selectField(long data) {
        return new Select()
                .from(SeparationDocumentItems.class)
                .where(" id= ?", data)
                .executeSingle();
    }

    /**
     * Clears every row's progress. It returns false both when the table is empty and when any
     * exception occurs, because the catch swallows it. Rows are saved one at a time, so a failure
     * partway leaves the earlier rows already reset.
     */
    public boolean ResetData() {
        boolean result = false;
        try {

            List<SeparationDocumentItems> ToDelete = new Select().from(SeparationDocumentItems.class).execute();
            if (ToDelete == null || ToDelete.size() == 0)
                return false;

            for (SeparationDocumentItems item : ToDelete) {
                item.setSeparateExcept(0);
                item.setSeparateTotal(0);
                item.setEntryInventory(0);
                item.setRemainInventory(0);
                item.setSeparateControl(0);
                item.save();
            }

            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * The two where clauses are combined with AND. Success means no row for this productId has
     * separateTotal set yet. Finding a counted row returns a failure with a fixed message.
     */
    public OperationResult<String> AddTempConfirmSeparateTotal(int productId) {
        try {
            SeparationDocumentItems item = new Select()
                    .from(SeparationDocumentItems.class)
                    .where("productId=?",productId)
                    .where("separateTotal<>?", 0)
                    .executeSingle();
            if (item == null)
                return new OperationResult<String>(null,true,null);
            else
                return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a", false, null);


        } catch (Exception ex) {
            return new OperationResult<String>(ex.getMessage(), false, null);
        }


    }

    /**
     * Same scheme as AddTempInventoryForSeparateExcept, but it sets separateTotal and compares
     * against the stored row's physicInventory. For example, an inventory of 5 against a stored 7
     * gives 2.
     */
    public OperationResult<String> AddTempSeparateTotal(Long idItem, int inventory) {
        try {
            SeparationDocumentItems item = selectField(idItem);
            if (item != null) {
                item.setEntryInventory(inventory);
                item.setSeparateTotal(((inventory - item.getPhysicInventory()) == 0) ? 1 : 2);
                item.save();
                return new OperationResult<String>(null, true, null);
            } else return new OperationResult<String>("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a", false, null);


        } catch (Exception ex) {
            return new OperationResult<String>(ex.getMessage(), false, null);
        }

    }
}
