/*
 * Queries and updates separation documents and their items through ActiveAndroid, mixing builder
 * queries with raw SQL whose rows are mapped into SeparationTotalMetaModel. List readers report an
 * empty result as a failure with a fixed message, and exceptions come back as a failed
 * OperationResult carrying the exception message. SetSeparateControl records a controlled count
 * for one item. SetStatusSeparateControl stamps the document once no item still has
 * separateControl 0. GetStatusSeparate summarises the document, using getSeparateSuccessUnSuccess
 * to fold each item flag (0, 1 or 2) into a status for each stage. One lazily created instance is
 * shared through getInstance.
 */
package com.valdelin.warehouse.business.repository;

import android.util.Log;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.PartitionUpdateMetaModel;
import com.valdelin.warehouse.business.metamodel.separate.SeparationStatusMetaModel;
import com.valdelin.warehouse.business.metamodel.separate.SeparationTotalMetaModel;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.SeparationDocument;
import com.valdelin.warehouse.db.model.SeparationDocumentItems;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SeparationTotalRepository {

    OperationResult<PartitionUpdateMetaModel> result=null;

    private static final String TAG = "separationTotalRepository";

    /**
     * Shared instance. getInstance checks it before and inside a lock on the class, so only one is
     * built.
     */
    private static SeparationTotalRepository separationTotalRepository = null;

    public static SeparationTotalRepository getInstance() {
        if (separationTotalRepository == null) {
            synchronized (SeparationTotalRepository.class) {
                if (separationTotalRepository == null) {
                    separationTotalRepository = new SeparationTotalRepository();
                }
            }
        }
        return separationTotalRepository;
    }

    private SeparationTotalRepository() {

    }

    /**
     * Grouping by path yields one row per distinct path. SQLite chooses which row of each group
     * supplies the other columns.
     */
    public OperationResult<SeparationDocumentItems> GetListSeparateRoute() {
        try {
            List<SeparationDocumentItems> result = new Select().from(SeparationDocumentItems.class)
                    .groupBy("path")
                    .execute();
            if (result.size() == 0)
                return new OperationResult<SeparationDocumentItems>("\u0647\u06cc\u0686 \u0645\u0633\u06cc\u0631\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f !", false, null);
            return new OperationResult<SeparationDocumentItems>(null, true, null, null, result);

        } catch (Exception ex) {
            Log.e("TAG", "GetListSeparateRoute: " + ex.getMessage());
            return new OperationResult<SeparationDocumentItems>(ex.getMessage(), false, null);


        }
    }

    /**
     * Uses the single SeparationDocument that executeSingle returns for isSeparate 0, and splices
     * its separationId directly into the SQL text. The left joins keep items that have no matching
     * invoice or product. A missing document and an empty result produce different fixed messages.
     */
    public OperationResult<SeparationTotalMetaModel> GetUnSeparateDocumentTotal() {
        try {
            List<SeparationTotalMetaModel> result = new ArrayList<SeparationTotalMetaModel>();
            SeparationDocument separationDocument = new Select().from(SeparationDocument.class)
                    .where("isSeparate=?", 0).executeSingle();

            if (separationDocument != null) {
                int separationId = separationDocument.getSeparationId();
                // The where clause filters before the grouping, so a product appears, once, if any
                // of its items still has separateTotal 0.
                result = SQLiteUtils.rawQuery(SeparationTotalMetaModel.class,
                        " select  *   from SeparationDocumentItems item  left join Invoices  i   on   item.refId=i.invoiceId  and  i.separateId=" + separationId + "  left join products p  on p.productId=item.productId " +
                                "where item.separateTotal= 0  group by item.productId"
                        , null);
                if (result.size() == 0)
                    return new OperationResult<SeparationTotalMetaModel>("\u0633\u0646\u062f\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f !", false, null);
                return new OperationResult<SeparationTotalMetaModel>(null, true, null, null, result);

            } else
                return new OperationResult<SeparationTotalMetaModel>("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0633\u0646\u062f \u0645\u0648\u0631\u062f \u0646\u0638\u0631 !", false, null);

        } catch (Exception ex) {
            return new OperationResult<SeparationTotalMetaModel>(ex.getMessage(), false, null);
        }

    }

    /**
     * Mirror of GetUnSeparateDocumentTotal: a product is listed once if any of its items has
     * separateTotal 1 or 2.
     */
    public OperationResult<SeparationTotalMetaModel> GetSeparateDocumentTotal() {
        try {
            List<SeparationTotalMetaModel> result = new ArrayList<SeparationTotalMetaModel>();
            SeparationDocument separationDocument = new Select().from(SeparationDocument.class)
                    .where("isSeparate=?", 0).executeSingle();

            if (separationDocument != null) {
                int separationId = separationDocument.getSeparationId();
                result = SQLiteUtils.rawQuery(SeparationTotalMetaModel.class,
                        " select  *   from SeparationDocumentItems item  left join Invoices  i   on   item.refId=i.invoiceId  and  i.separateId=" + separationId + "  left join products p  on p.productId=item.productId " +
                                "where item.separateTotal<> 0  group by item.productId"
                        , null);
                if (result.size() == 0)
                    return new OperationResult<SeparationTotalMetaModel>("\u0633\u0646\u062f\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f !", false, null);
                return new OperationResult<SeparationTotalMetaModel>(null, true, null, null, result);

            } else
                return new OperationResult<SeparationTotalMetaModel>("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0633\u0646\u062f \u0645\u0648\u0631\u062f \u0646\u0638\u0631 !", false, null);

        } catch (Exception ex) {
            return new OperationResult<SeparationTotalMetaModel>(ex.getMessage(), false, null);
        }

    }

    /**
     * Reads every SeparationDocument unfiltered. An empty table is reported as a failure.
     */
    public OperationResult<SeparationDocument> GetListSeparateDocument() {
        try {
            List<SeparationDocument> result
                    = new Select().from(SeparationDocument.class)
                    .execute();
            if (result.size() == 0)
                return new OperationResult<SeparationDocument>("\u0633\u0646\u062f\u06cc \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u06cc\u062f", false, null);
            return new OperationResult<SeparationDocument>(null, true, null, null, result);
        } catch (Exception ex) {
            return new OperationResult<SeparationDocument>(ex.getMessage(), false, null);
        }
    }


    /**
     * separationWise 0 reads partition rows whose quantityDeliveries is an empty string. Any other
     * value reads partition rows whose quantityDeliveries is not empty.
     */
    public OperationResult<InvoicePartitionProduct> GetSeparateTotalWithProductId(int productId,int separationWise) {
        // The chained where clauses combine with AND, so both branches also filter by productId.
        // An empty result in either branch is a failure with a fixed message.
        try {

            List<InvoicePartitionProduct> result = new ArrayList<InvoicePartitionProduct>();
                if (separationWise==0)
                   result = new Select().from(InvoicePartitionProduct.class)
                        .where("productId=?", productId)
                        .where("quantityDeliveries=?", "")
                        .execute();
                else
                    result =  new Select().from(InvoicePartitionProduct.class)
                            .where(("productId") + "=?", productId)
                            .where("quantityDeliveries<> ?", "")
                            .execute();

            if (result.size() == 0)
                return new OperationResult<InvoicePartitionProduct>("\u0645\u062d\u0635\u0648\u0644\u06cc  \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u06cc\u062f", false, null);
            return new OperationResult<InvoicePartitionProduct>(null, true, null, null, result);

        } catch (Exception ex) {
            return new OperationResult<InvoicePartitionProduct>(ex.getMessage(), false, null);
        }


    }

    /**
     * Returns every item joined to its product row. The left join keeps items that have no
     * product.
     */
    public OperationResult<SeparationTotalMetaModel> GetSeparateDocumentForControl() {

        try {
            List<SeparationTotalMetaModel> result = new ArrayList<SeparationTotalMetaModel>();
            result = SQLiteUtils.rawQuery(SeparationTotalMetaModel.class, "select * from separationdocumentitems items \n" +
                    "left join products  p  on p.productid=items.productid order by productid asc   ", null);

            if (result.size() == 0)
                return new OperationResult<SeparationTotalMetaModel>("\u0645\u062d\u0635\u0648\u0644\u06cc  \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u06cc\u062f", false, null);
            return new OperationResult<SeparationTotalMetaModel>(null, true, null, null, result);

        } catch (Exception ex) {
            return new OperationResult<SeparationTotalMetaModel>(ex.getMessage(), false, null);
        }
    }


    /**
     * Updates the first item still at separateControl 0 whose productId, batch and expire all
     * match data.
     */
    public OperationResult<Integer> SetSeparateControl(SeparationTotalMetaModel data) {
        int passed = -1;
        try {
            SeparationDocumentItems item = new Select().from(SeparationDocumentItems.class)
                    .where("separateControl=?", 0)
                    .where("productId=?", data.getProductId())
                    .where("batch=?", data.getBatch())
                    .where("expire=?", data.getExpire())
                    .executeSingle();
            if (item != null) {
                // The remainder is physic minus entered. For example, physic 10 and entry 7 store
                // a remainder of 3 and set separateControl to 2; physic 10 and entry 10 store 0
                // and set it to 1.
                int Inventory = data.getPhysicInventory() - data.getEntryInventory();
                item.setRemainInventory(Inventory);
                item.setEntryInventory(data.getEntryInventory());
                item.setSeparateControl((Inventory == 0) ? 1 : 2);
                item.save();
                passed = (Inventory == 0) ? 0 : 1;
            }

            // The success flag is true even when nothing matched. The value is 0 when no pending
            // item matched, 1 when it matched exactly and 2 when the counts differed. This follows
            // passed: -1 gives 0, 0 gives 1, and 1 gives 2.
            return new OperationResult<Integer>(null, true, null, (passed != -1) ? ((passed == 0) ? 1 : 2) : 0, null);
        } catch (Exception ex) {
            return new OperationResult<Integer>(ex.getMessage(), false, null, 0, null);
        }
    }

    /**
     * While any item still has separateControl 0, this returns success false with no message and
     * changes nothing.
     */
    public OperationResult<SeparationDocument> SetStatusSeparateControl() {
        try {
            SeparationDocumentItems separationDocumentItem = new Select().from(SeparationDocumentItems.class)
                    .where("separateControl=?", 0).executeSingle();
            if (separationDocumentItem != null) {
                return new OperationResult<SeparationDocument>(null, false, null);
            } else {
                // Stamps the first document with the current user id. If no document exists, the
                // resulting exception is caught and returned as a failure.
                SeparationDocument separationDocument = new Select().from(SeparationDocument.class).executeSingle();
                separationDocument.setUserSeparateControl(UserInformations.getUserId());
                // The date is stored as the string form of a java.util.Date, not in a fixed
                // format.
                separationDocument.setSeparateControlDate(Calendar.getInstance().getTime() + "");
                separationDocument.save();
            }
            return new OperationResult<SeparationDocument>(null, true, null);
        } catch (Exception ex) {
            return new OperationResult<SeparationDocument>(ex.getMessage(), false, null);
        }
    }

    /**
     * Builds the summary from the first SeparationDocument. A missing document gives a failure
     * with a fixed message.
     */
    public OperationResult<SeparationStatusMetaModel> GetStatusSeparate(int isRefresh) {

        try {
            SeparationStatusMetaModel result = new SeparationStatusMetaModel();
            SeparationDocument document = new Select().from(SeparationDocument.class).executeSingle();
            if (document != null) {
                result.setSeparationAllNo(document.getSeparationId() + "");
                // isComplete maps 0 to 0 and 1 to 1; any other value maps to 2.
                result.setSeparationAllStatus((document.getIsComplete() == 0) ? 0 : (document.getIsComplete() == 1) ? 1 : 2);
                // The creation date and the finish date both come from getDate. A null date is
                // replaced by a fixed placeholder string.
                result.setSeparationAllCreationDate((document.getDate() != null) ? document.getDate() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationAllFinishDate((document.getDate() != null) ? document.getDate() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                // Each stage name is the current user's full name whenever that stage's user id is
                // non-zero. It is not looked up by the stored id. A zero id gives the placeholder.
                result.setSeparationTotalName((document.getUserSeparateTotal() != 0) ? UserInformations.getFullName() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationControlName((document.getUserSeparateControl() != 0) ? UserInformations.getFullName() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationExceptName((document.getUserSeparateExcept() != 0) ? UserInformations.getFullName() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationTotalFinishDate((document.getSeparateTotalDate() != null) ? document.getSeparateTotalDate() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationControlFinishDate((document.getSeparateControlDate() != null) ? document.getSeparateControlDate() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                result.setSeparationExceptFinishDate((document.getSeparateExceptDate() != null) ? document.getSeparateExceptDate() : "\u0646\u0627\u0645\u0634\u062e\u0635!");
                // A stage with no user recorded gets status 0 without scanning items. Otherwise
                // the item flags decide the status, so this method may read the whole item table
                // up to three times.
                result.setSeparationTotalStatus((document.getUserSeparateTotal() != 0) ? getSeparateSuccessUnSuccess(1) : 0);
                result.setSeparationControlStatus((document.getUserSeparateControl() != 0) ? getSeparateSuccessUnSuccess(2) : 0);
                result.setSeparationExceptStatus((document.getUserSeparateExcept() != 0) ? getSeparateSuccessUnSuccess(3) : 0);

                return new OperationResult<SeparationStatusMetaModel>(null, true, null, result, null);
            } else
                return new OperationResult<SeparationStatusMetaModel>("\u0633\u0646\u062f \u062a\u0641\u06a9\u06cc\u06a9 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f ! ", false, null);

        } catch (Exception ex) {
            return new OperationResult<SeparationStatusMetaModel>(ex.getMessage(), false, null);
        }
    }


    /**
     * Loads all items on every call and inspects one flag: total for 1, control for 2, except for
     * 3. The result is 0 if any item has the flag at 0. Otherwise it is 1 if no item has flag 1,
     * which covers an empty table and all-2 flags, and 2 otherwise. For example, [1,2] gives 2,
     * [2,2] gives 1 and [1,0] gives 0. Any other separationType returns 0.
     */
    private Integer getSeparateSuccessUnSuccess(int separationType) {
        //1 total --- 2 control --3 except
        int havePassed = 0, haveNotPassed = 0;
        int result = 0;
        List<SeparationDocumentItems> documentItems = new Select().from(SeparationDocumentItems.class).execute();

        if (separationType == 1) {
            if (documentItems != null) {
                for (SeparationDocumentItems item : documentItems) {
                    if (item.getSeparateTotal() == 0) {
                        haveNotPassed = 1;
                        continue;
                    }
                    if (item.getSeparateTotal() == 1) {
                        havePassed = 1;
                        continue;
                    }
                }
            }
            if (haveNotPassed == 0) {
                if (havePassed == 0) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
        } else if (separationType == 2) {
            if (documentItems != null) {
                for (SeparationDocumentItems item : documentItems) {
                    if (item.getSeparateControl() == 0) {
                        haveNotPassed = 1;
                        continue;
                    }
                    if (item.getSeparateControl() == 1) {
                        havePassed = 1;
                        continue;
                    }
                }
            }
            if (haveNotPassed == 0) {
                if (havePassed == 0) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
        } else if (separationType == 3) {

            if (documentItems != null) {
                for (SeparationDocumentItems item : documentItems) {
                    if (item.getSeparateExcept() == 0) {
                        haveNotPassed = 1;
                        continue;
                    }
                    if (item.getSeparateExcept() == 1) {
                        havePassed = 1;
                        continue;
                    }
                }
            }
            if (haveNotPassed == 0) {
                if (havePassed == 0) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
        }

        return result;
    }

}
