/*
 * Keeps the local store of product comparison records and turns them into product lists for
 * display. A single shared instance saves one comparison after a duplicate check, replaces the
 * whole comparison table from a list, and maps stored comparisons to their products, removing
 * duplicate product codes. Saving also computes a match status against warehouse history rows and
 * reports the outcome in a modal dialog. The dialog helpers read the context field that
 * AddCompareProduct sets, so they can only run after that method has stored an Activity.
 */
package com.valdelin.warehouse.business.repository;

import android.app.Activity;
import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.CompareProductMetaModel;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ProductCompareFilterMetaModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompareProductRepository {

    private static CompareProductRepository compareProductRepository;
    private static final String TAG = "CompareProductReposit";
    private CompareProduct compareProduct = null;
    /**
     * Holds the response body written by the GetData network callback.
     */
    private OperationResult<CompareProduct> resultResponse = null;
    private OperationResult<CompareProductMetaModel> finalResult = null;

    /**
     * Set by AddCompareProduct and read by Dialog and AlertDialogCustom to load strings and build
     * the modal; it keeps the last Activity passed in.
     */
    private Context context;

    private CompareProductRepository() {
    }

    /**
     * Lazily creates the single instance behind a double null test; every caller gets the same
     * object and so shares its context and resultResponse fields.
     */
    public static CompareProductRepository getInstance() {
        if (compareProductRepository == null) {
            synchronized (ProductRepository.class) {
                if (compareProductRepository == null) {
                    compareProductRepository = new CompareProductRepository();
                }
            }
        }
        return compareProductRepository;
    }

    /**
     * Saves one comparison unless an identical one exists, and shows a dialog in every outcome: an
     * error for a duplicate or an exception, success otherwise. On success the result carries the
     * saved object; on failure it carries a Persian error text and false.
     */
    public OperationResult<CompareProduct> AddCompareProduct(final Activity context, CompareProduct compareProducts) {
        // Must come first, because every Dialog call below, including the one in the catch block,
        // resolves strings through this field.
        this.context = context;
        try {
            CompareProduct compareProduct = null;

            // The duplicate lookup runs only when ValidData passes; otherwise compareProduct stays
            // null and the record is saved with no duplicate check.
            if (ValidData(compareProducts))
                compareProduct = new Select().from(CompareProduct.class)
                        .where("compareCinnaGTIN=?", compareProducts.getCompareCinnaGTIN())
                        .where("compareCinnaIRC=?", compareProducts.getCompareCinnaIRC())
                        .where("compareTitacGTIN=?", compareProducts.getCompareTitacGTIN())
                        .where("compareTitacIRC=?", compareProducts.getCompareTitacIRC())
                        .where("compareBatch=?", compareProducts.getCompareBatch())
                        .where("compareExpire=?", compareProducts.getCompareExpire())
                        .where("compareUserProductId=?", compareProducts.getCompareUserProductId())
                        .executeSingle();

            if (compareProduct != null) {
                Dialog(this.context.getString(R.string.error_product_compare_exception), this.context.getString(R.string.error));
                return new OperationResult<>("خطا !\n  محصول مورد نظر قبلا برسی شده است  !", false, null);
            }

            compareProducts.setCompareDate(new Date().getTime() + "");
            CompareProduct setStatus = compareProducts;
            // setStatus is the same object as compareProducts, so the date and status are written
            // onto the caller's instance before save().
            setStatus.setCompareStatus(ValidCompareStatus(compareProducts));
            setStatus.save();
            Dialog(this.context.getString(R.string.success_add_product_delivery), this.context.getString(R.string.success));

            return new OperationResult<>(null, true
                    , null, compareProducts, null);
        } catch (Exception e) {
            Dialog(this.context.getString(R.string.error_product_compare_exception_error), this.context.getString(R.string.error));
            return new OperationResult<>("خطا !\n  محصول مورد نظر ذخیره نشد !", false, e.getMessage());
        }
    }

    /**
     * True only when the comparison's GTIN, IRC, batch and expiry fields are all non-null;
     * compareUserProductId is not checked.
     */
    private boolean ValidData(CompareProduct cp) {
        return cp.getCompareCinnaGTIN() != null &&
                cp.getCompareCinnaGTIN() != null &&
                cp.getCompareCinnaIRC() != null &&
                cp.getCompareTitacGTIN() != null &&
                cp.getCompareTitacIRC() != null &&
                cp.getCompareBatch() != null &&
                cp.getCompareExpire() != null;
    }

    /**
     * Chooses the warehouse filter and posts it asynchronously: warehouse id 0 when
     * selectWarehouseData is true or warehouseType is not 2, otherwise
     * UserInformations.getWarehouseId(). For example (false, 2) filters by that id, while (false,
     * 1) and (true, 2) send 0.
     */
    private OperationResult<CompareProduct> GetData(boolean selectWarehouseData, int warehouseType, Context context) {
        ProductCompareFilterMetaModel compareFilterMetaModel = new ProductCompareFilterMetaModel();
        if (selectWarehouseData)
            compareFilterMetaModel.setWarehouseId(0);
        else {
            if (warehouseType == 2)
                compareFilterMetaModel.setWarehouseId(UserInformations.getWarehouseId());
            else
                compareFilterMetaModel.setWarehouseId(0);
        }

        Utility.getApiService(context).ListFilterProductCompare(compareFilterMetaModel).enqueue(new Callback<OperationResult<CompareProduct>>() {
            @Override
            public void onResponse(Call<OperationResult<CompareProduct>> call, Response<OperationResult<CompareProduct>> response) {
                // The body is stored before the success check, and Retrofit's body() is null for
                // an unsuccessful response, so that case leaves resultResponse null.
                resultResponse = response.body();
                if (response.isSuccessful()) {
                    if (resultResponse.IsSuccess) {
                    }
                }
            }

            @Override
            public void onFailure(Call<OperationResult<CompareProduct>> call, Throwable t) {
            }
        });

        return resultResponse;
    }

    /**
     * Replaces the whole local comparison table with copies of the given records and returns every
     * stored row. An empty list ends with false because nothing is read back; a null list or any
     * database error also yields false with no message.
     */
    public OperationResult<CompareProduct> AddCompareList(List<CompareProduct> compareProducts) {
        try {
            // Clearing first makes the table hold only this list afterwards; if a later save
            // throws, the rows saved so far remain and the old ones are gone.
            new Delete().from(CompareProduct.class).execute();

            for (CompareProduct detail : compareProducts) {
                // A fresh entity is built for each item, so each copy gets its own new local id
                // while keeping every compare field of the source.
                CompareProduct compareProduct = new CompareProduct();
                compareProduct.setCompareActionDate(detail.getCompareActionDate());
                compareProduct.setCompareCreatorUserId(detail.getCompareCreatorUserId());
                compareProduct.setCompareCreationDate(detail.getCompareCreationDate());
                compareProduct.setCompareIsConfirm(detail.isCompareIsConfirm());
                compareProduct.setCompareModificationDate(detail.getCompareModificationDate());
                compareProduct.setCompareBatch(detail.getCompareBatch());
                compareProduct.setCompareCinnaGTIN(detail.getCompareCinnaGTIN());
                compareProduct.setCompareCinnaIRC(detail.getCompareCinnaIRC());
                compareProduct.setCompareExpire(detail.getCompareExpire());
                compareProduct.setCompareStatus(detail.isCompareStatus());
                compareProduct.setCompareSystemProductId(detail.getCompareSystemProductId());
                compareProduct.setCompareTitacData(detail.getCompareTitacData());
                compareProduct.setCompareTitacIRC(detail.getCompareTitacIRC());
                compareProduct.setCompareTitacGTIN(detail.getCompareTitacGTIN());
                compareProduct.setCompareUidScanner(detail.getCompareUidScanner());
                compareProduct.setCompareWarehouseId(detail.getCompareWarehouseId());
                compareProduct.setCompareUserProductId(detail.getCompareUserProductId());
                compareProduct.setCompareDate(detail.getCompareDate());
                compareProduct.save();
            }

            // Reads back from the database instead of returning the input, ordered by descending
            // id, so the last item saved comes first.
            List<CompareProduct> comparedProduct = new Select().from(CompareProduct.class).orderBy("id desc").execute();
            if (comparedProduct.size() == 0)
                return new OperationResult<>(null, false, null);

            return new OperationResult<>(null, true, null, null, comparedProduct);
        } catch (Exception e) {
            return new OperationResult<>(null, false, null);
        }
    }

    /**
     * Looks up the Product whose productId equals each comparison's compareUserProductId and skips
     * comparisons with no such product. An empty input or no matches gives false with a Persian
     * message; a null list or a null product code is caught and reported with the exception text.
     */
    public OperationResult<CompareProductMetaModel> getListCompare(List<CompareProduct> compareProductList) {
        List<CompareProductMetaModel> comparedList = new ArrayList<>();

        try {
            if (compareProductList.size() == 0)
                return new OperationResult<>("خطا !\n محصولی وجود ندارد !", false, null);

            Product p;
            for (CompareProduct compareProduct : compareProductList) {
                p = new Select().from(Product.class).where("productId=?", compareProduct.getCompareUserProductId()).executeSingle();
                if (p != null) {
                    CompareProductMetaModel compareProductMetaModel = new CompareProductMetaModel();
                    compareProductMetaModel.setProductId(p.getProductId());
                    compareProductMetaModel.setProductCode(p.getProductCode());
                    compareProductMetaModel.setProductName(p.getProductName());
                    compareProductMetaModel.setSupplierId(p.getSupplierId());
                    compareProductMetaModel.setSupplierCode(p.getSupplierCode());
                    compareProductMetaModel.setSupplierName(p.getSupplierName());
                    comparedList.add(compareProductMetaModel);
                }
            }

            // Example: products coded "a1", "A1" and "b2" reduce to "a1" and "b2". Testing
            // comparedList below rather than list gives the same outcome, since removing
            // duplicates never empties a non-empty list.
            List<CompareProductMetaModel> list = removeDuplicates(comparedList);

            if (comparedList.size() > 0)
                return new OperationResult<>(null, true, null, null, list);
            else
                return new OperationResult<>("خطا !\n محصولی وجود ندارد !", false, null);
        } catch (Exception e) {
            return new OperationResult<>("خطا !\n محصولی برای نمایش وجود ندارد !", false, e.getMessage());
        }
    }

    /**
     * Removes products whose codes are equal when case is ignored, and returns the rest sorted by
     * code in ascending order. When codes tie, TreeSet keeps the element added first. A null code
     * makes the comparator throw NullPointerException.
     */
    public List<CompareProductMetaModel> removeDuplicates(List<CompareProductMetaModel> list) {
        Comparator<CompareProductMetaModel> c = new Comparator<CompareProductMetaModel>() {
            @Override
            public int compare(CompareProductMetaModel o1, CompareProductMetaModel o2) {
                return o1.getProductCode().compareToIgnoreCase(o2.getProductCode());
            }
        };

        //This Set has comparator.
        Set<CompareProductMetaModel> set = new TreeSet<>(c);

        //Add to set. Don't add duplicate here.
        set.addAll(list);

        //Change to list to return.
        return new ArrayList<>(set);
    }

    /**
     * True only when a HistoryWarehouseProduct row satisfies the IRC, GTIN and productId
     * conditions; a query error is swallowed and counts as false, so AddCompareProduct still
     * saves, with status false.
     */
    private boolean ValidCompareStatus(CompareProduct compare) {
        try {
            HistoryWarehouseProduct hwp = new Select().from(HistoryWarehouseProduct.class)
                    .where("IRC=?", compare.getCompareTitacIRC())
                    .where("IRC=?", compare.getCompareCinnaIRC())
                    .where("GTIN=?", compare.getCompareTitacGTIN())
                    .where("GTIN=?", compare.getCompareCinnaGTIN())
                    .where("productId=?", compare.getCompareUserProductId()).executeSingle();

            if (hwp != null) return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Compares type with the localized error, warning and success strings and shows the modal with
     * image index 2, 1 or 3 respectively; any other type shows nothing, so callers must pass those
     * same resource strings.
     */
    private void Dialog(String text, String type) {
        if (type.equals(context.getString(R.string.error)))
            AlertDialogCustom(text, 2);
        else if (type.equals(context.getString(R.string.warning)))
            AlertDialogCustom(text, 1);
        else if (type.equals(context.getString(R.string.success)))
            AlertDialogCustom(text, 3);
    }

    private void AlertDialogCustom(String txtContent, int position) {
        // The modal offers only a close button, which dismisses it; position indexes
        // Constants.TypeImageAlertDialog and must lie within that array.
        final AlertDialogModal modal = new AlertDialogModal(context, false, true);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[position]);
        modal.setTextCancelButtonCustom(context.getString(R.string.Close));
        modal.setTextContent(txtContent);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();
    }
}
