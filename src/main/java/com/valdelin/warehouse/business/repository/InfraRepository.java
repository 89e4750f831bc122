/*
 * Loads bulk table data from a text payload into the local SQLite database. UpdateFiles wraps
 * CustomUpdate with a callback that turns each payload segment into one INSERT statement for the
 * given table and columns. CustomUpdate splits the payload, strips each segment's leading field,
 * feeds the segments to the callback, and after a Products load rebuilds the Supplier table
 * through FillCommonData. A failure shows a modal error dialog and comes back as a false
 * ActionResult.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.util.Utility;

import java.util.List;

public class InfraRepository {
    private static final String TAG = "InfraRepository";
    private static InfraRepository infraRepository;

    private InfraRepository() {
    }

    public static InfraRepository getInstance() {
        if (infraRepository == null) {
            synchronized (InfraRepository.class) {
                if (infraRepository == null) {
                    infraRepository = new InfraRepository();
                }
            }
        }
        return infraRepository;
    }

    /**
     * A segment of length 0 or 1 is skipped; any other segment is appended verbatim after VALUES,
     * so it must already be a value list such as (1,'x'),(2,'y') for two columns.
     */
    public ActionResult UpdateFiles(Context context, String values, final String tableName, final String cols) {
        return CustomUpdate(tableName, context, values, new IUpdateFile() {
            @Override
            public void Execute(String firstParsed) {
                Log.e(TAG, "Execute: "+ tableName);
                if (firstParsed != null && firstParsed.length() > 1) {
                    String sql = "INSERT INTO " + tableName + " (" + cols + ") VALUES " + firstParsed;
                    SQLiteUtils.execSql(sql);
                }
            }
        });
    }

    public ActionResult CustomUpdate(String modele, Context context, String repository, IUpdateFile iUpdateFile) {
        try {
            // Splits on a literal '$'. Example: "$5,(1,2),(3,4)" gives an empty segment, which the
            // callback skips, and "5,(1,2),(3,4)", which becomes "(1,2),(3,4)".
            String[] outerParsed = repository.split("\\$");
            if (outerParsed != null) {
                for (String element : outerParsed) {
                    String procedureParsed = element;
                    if (procedureParsed.length() > 1)
                        procedureParsed = procedureParsed.trim();
                    // Drops everything up to and including the first comma; a segment with no
                    // comma is passed whole, because indexOf returns -1 and the substring starts
                    // at 0.
                    String firstProcess = procedureParsed.substring(procedureParsed.indexOf(",") + 1);
                    iUpdateFile.Execute(firstProcess);
                }
            }
            // Runs only after every segment succeeded; a segment that throws jumps to the catch
            // and leaves the earlier inserts in place.
            if (modele.equals("Products")) {
                FillCommonData();
            }
            Log.e("TAG", "CustomUpdate try aaa: " + 1);
            return new ActionResult(true, ResultMessage.SuccessMessage + " " + modele, null);
        } catch (Exception e) {
            // Any split, substring or SQL error ends here, including a null repository string, and
            // is logged before the dialog is shown.
            Utility.GetLogInfo(5, "آپدیت " + " " + " در ثبت پایگاه داده محلی", e.getMessage(), 0);
            Log.e(TAG, "CustomUpdate: " + e.getMessage());
            final AlertDialogModal modal = new AlertDialogModal(context
                    , true, false);
            modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
            modal.setButtonConfirmCustom(context.getString(R.string.Close),
                    Constants.TypeButtonStyleAlertDialog[2]);
            modal.setTextContent(ResultMessage.ErrorMessage + " " + modele);

            modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                @Override
                public void accept() {
                    modal.dismiss();
                }
            });
            modal.show();
            return new ActionResult(false, ResultMessage.ErrorMessage + " " + e.getMessage() + modele, null);
        }
    }

    /**
     * Replaces the Supplier table with one row for each distinct supplierId in Product, taking the
     * code and name from the row that the grouped query returns for that supplier.
     */
    public ActionResult FillCommonData() {
        ActionResult result = new ActionResult(true, ResultMessage.SuccessMessage, "");
        try {
            new Delete().from(Supplier.class).execute();
            List<Product> products = new Select().from(Product.class).groupBy("supplierId").execute();
            for (Product product : products) {
                Supplier supplier = new Supplier();
                supplier.setSupplierId(product.getSupplierId());
                supplier.setSupplierCode(product.getSupplierCode());
                supplier.setSupplierName(product.getSupplierName());
                supplier.save();
            }

            return result;
        } catch (Exception e) {
            return new ActionResult(false, ResultMessage.ErrorMessage, e.getMessage());
        }
    }

    /**
     * Receives each payload segment after its leading field has been removed.
     */
    public interface IUpdateFile {
        void Execute(String firstParsed);
    }
}
