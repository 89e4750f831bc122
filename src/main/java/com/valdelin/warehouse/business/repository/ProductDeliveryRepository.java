/*
 * Keeps delivery documents and their line items in the local ActiveAndroid database and shows the
 * matching dialogs on screen. A Deliveries row is a document header, and its DeliveryItems rows
 * point back to it through deliveryId. Headers with isCompleteSend=0 are open and can still be
 * edited; completed or imported headers carry 1. AddDelivery checks an item and passes it to
 * AddUpdateProductDelivery, which attaches it to the supplier's open header or replaces a matching
 * item. It sets a validity flag through AllValidCondition, HandleValid and QuantityEquale, which
 * compare against HistoryWarehouseProduct rows and the TTAC JSON. The other methods list,
 * complete, reopen, retype, import and delete documents, and every public method except
 * FillDirectTransfer catches its exceptions.
 */
package com.valdelin.warehouse.business.repository;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.domain.Enumerations;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.MessageResult;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.metamodel.ProductDeliveryHistoryMetaModel;
import com.valdelin.warehouse.business.metamodel.ProductDeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ListDeliveriesHeader;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ParamGetListDeliveriesResult;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.ProductDelivery;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.Warehouses;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One shared instance serves every caller, so the context field below is shared state across
 * screens and is overwritten by each AddDelivery call.
 */
public class ProductDeliveryRepository {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ProductDeliveryRepository productDeliveryRepository;
    /**
     * Set only by AddDelivery, and read by Dialog, DeleteDialog, AlertDialogCustom and
     * AddUpdateProductDelivery, so those helpers need an AddDelivery call first; before that it is
     * null.
     */
    private Context context;

    /**
     * Private so that getInstance is the only way to obtain the repository.
     */
    private ProductDeliveryRepository() {

    }

    /**
     * On the first call it creates the instance inside a synchronized block and checks for null
     * again under the lock, so a thread that waited on the lock returns the instance already built
     * instead of making a second one.
     */
    public static ProductDeliveryRepository getInstance() {
        if (productDeliveryRepository == null) {
            synchronized (ProductRepository.class) {
                if (productDeliveryRepository == null) {
                    productDeliveryRepository = new ProductDeliveryRepository();
                }
            }
        }
        return productDeliveryRepository;
    }


    /**
     * Log tag used by every Log.e call in this repository.
     */
    private static final String TAG = "ProductDeliveryReposito";

    /**
     * Returns true once the item is stored and false after any rejection or exception. It
     * normalises batch and expiry, requires a header, and finds a matching item in an open
     * document. It rejects disabled products, IRC/GTIN data without UID or TTAC, and zero
     * quantity, and it rewrites a GTIN that starts with 1. Only after all that does it choose
     * between add and update. Every outcome shows a dialog or toast on the given activity.
     */
    public boolean AddDelivery(Activity activity, Deliveries deliveries, DeliveryItems deliveryItems) {
        // Stored first so that the dialog helpers and the catch block below have a context to
        // build strings and dialogs from.
        context = activity;
        try {
            // convert farsi digits to english

            String BatchNo = ConvertorNum.convertNumbersToEnglish(deliveryItems.getBatchNo());
            String ExpireDate = ConvertorNum.convertNumbersToEnglish(deliveryItems.getExpireDate());
            // Written back before the lookup so the batchNo and expireDate comparisons in the
            // query, and the stored rows, both use the normalised digits.
            deliveryItems.setBatchNo(BatchNo);
            deliveryItems.setExpireDate(ExpireDate);
            /*------------------------------ Validation Condition ------------------------------*/
            if (deliveries == null) {
                // With no header, nothing can be attached, so a warning dialog is shown and
                // nothing is saved.
                Dialog(context.getString(R.string.no_product_delivery), context.getString(R.string.warning));
                return false;
            }

            // find an existing item with the same product, batch and expire date in an open delivery
            DeliveryItems delItems = new Select().from(DeliveryItems.class)
                    .where("userProductId=?", deliveryItems.getUserProductId())
                    .where("batchNo=?", deliveryItems.getBatchNo())
                    .where("expireDate=?", deliveryItems.getExpireDate())
                    .where("deliveryId IN (SELECT Id FROM Deliveries WHERE isCompleteSend=?)", 0)
                    .executeSingle();

            // A product row whose isEnable is "0" blocks the add; a product that has no row at all
            // passes this check.
            if (DisableProduct(deliveryItems.getUserProductId())) {
                Dialog(context.getString(R.string.errorDisableProduct), context.getString(R.string.error));
                return false;
            }
            // IRC and GTIN are set but neither UID nor TTAC data is present
            boolean UidNull = (deliveryItems.getIrc() != null && deliveryItems.getGtin() != null && deliveryItems.getGtin().length() > 4 && deliveryItems.getIrc().length() > 4 && deliveryItems.getUid() == null && deliveryItems.getDataTitac() == null) ? true : false;
            // True only when IRC and GTIN are both longer than 4 characters while UID and TTAC
            // data are both null; for example IRC "12345", GTIN "06260012" and no UID produce a
            // toast and false. An IRC of "1234" skips this check.
            if (UidNull) {
                String childSentence = "ساختار وارد شده درست نمی باشد لطفا یک بار صفحه را باز و بسته کنید.";
                new CustomToast(context, childSentence).show();
                return false;
            }
            //********************** Check Qunatity > 0
            if (deliveryItems.getQuantity() == 0) {
                // Only exactly zero is rejected here; a negative quantity passes on to the save.
                String childSentence = "مقدار کالای وارد شده صفر می باشد ! خطا در ثبت محصول : ";
                new CustomToast(context, childSentence).show();
                return false;
            }
            //_________________________ Fix GTIN
            if (deliveryItems != null && deliveryItems.getGtin() != null && !deliveryItems.getGtin().equals("")) {
                // Check gtin if  start with 1 => make it 0
                if (deliveryItems.getGtin().substring(0, 1).contains("1")) {
                    // Only the first character is replaced, so "16260001234567" is stored as
                    // "06260001234567" and the length is kept. This runs after the lookup, which
                    // does not compare GTIN.
                    char[] GTINArr = deliveryItems.getGtin().toCharArray();
                    GTINArr[0] = '0';
                    deliveryItems.setGtin(String.valueOf(GTINArr));
                }

            }


            //----Add Or Update ProductDelivery base selected Item
            if (delItems != null) {
                // The match already came from an open document, and this re-reads its header with
                // the same open filter. A found header leads to the update path, which replaces
                // the matched item; otherwise the add path runs and ignores the match.
                Deliveries delId = new Select().from(Deliveries.class)
                        .where("id=?", delItems.getDeliveryId())
                        .where("isCompleteSend =?", 0)
                        .executeSingle();

                if (delId != null) {
                    // update
                    AddUpdateProductDelivery(deliveries, deliveryItems, context.getString(R.string.update), delItems);
                    // The update path has saved the replacement row by this point; the same
                    // success type is shown on the add paths below.
                    Dialog(context.getString(R.string.success_update_product_delivery), context.getString(R.string.success));
                    Log.e(TAG, "AddDelivery: update");
                    return true;
                } else {
                    // add
                    AddUpdateProductDelivery(deliveries, deliveryItems, context.getString(R.string.add), delItems);
                    Dialog(context.getString(R.string.success_add_product_delivery), context.getString(R.string.success));
                    Log.e(TAG, "AddDelivery: update  add");
                    return true;
                }

            } else {
                // add
                AddUpdateProductDelivery(deliveries, deliveryItems, context.getString(R.string.add), null);
                Dialog(context.getString(R.string.success_add_product_delivery), context.getString(R.string.success));
                Log.e(TAG, "AddDelivery: add");
                return true;
            }


        } catch (Exception ex) {
            // Any exception from the validation steps or from AddUpdateProductDelivery ends here,
            // shows an error dialog and returns false. Rows saved before the failure stay in the
            // database, because nothing here undoes them.
            Dialog(context.getString(R.string.ni_product_delivery_exception), context.getString(R.string.error));
            Log.e(TAG, "AddDelivery Exception: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when the product exists, its NoValidateIRC flag is not 1 and the item has
     * no UID. A missing product, a flag of 1, a present UID or any query exception all give false.
     */
    private boolean MustHaveUid(DeliveryItems delivery) {
        try {
            Product product = new Select().from(Product.class).where("productId=?", delivery.getUserProductId()).executeSingle();
            if (product != null) {
                if (product.getNoValidateIRC() == 1) {
                    return false;
                } else {
                    if (delivery.getUid() == null) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * True only when a Product row with this id has isEnable equal to "0"; a product id with no
     * row counts as enabled.
     */
    private boolean DisableProduct(int itemProductId) {
        return new Select().from(Product.class)
                .where("productId=?", itemProductId)
                .where("isEnable=?", "0")
                .executeSingle() != null;
    }

    /**
     * Picks the transfer code for a new document. Warehouse 99 always gets 1480 whatever the flag
     * is. Any other warehouse gets 1481 when the flag is true and 1482 when it is false, so
     * warehouse 12 with false gives 1482. GetDirectTypeName and ChangeDirectTypeInDeliveries use
     * the same three codes.
     */
    public int FillDirectTransfer(boolean warehouseDirectTransfer) {
        if (UserInformations.getWarehouseId() == 99)
            return 1480;
        else {
            if (warehouseDirectTransfer)
                return 1481;
            else
                return 1482;
        }
    }

    /**
     * The type argument is compared with the localised add and update strings, so callers must
     * pass exactly those texts. Any other value skips both branches but still runs the duplicate
     * check at the end. valueLong is the matched existing item and is read only on the update
     * path.
     */
    private void AddUpdateProductDelivery(Deliveries deliveries, DeliveryItems deliveryItems, String type, DeliveryItems valueLong) {
        if (type.equals(context.getString(R.string.add))) {
            Log.e(TAG, "AddUpdateProductDelivery:  Add 1");
            // Reuses the supplier's open header if one exists. In that case only its date is
            // refreshed, and the other header fields passed in by the caller are not applied.
            Deliveries delExist = new Select().from(Deliveries.class)
                    .where("supplierId=?", deliveries.getSupplierId())
                    .where("isCompleteSend=?", 0)
                    .executeSingle();

            // Built in every case but saved only when no open header exists; saving assigns the id
            // that the new item links to below.
            Deliveries delInsert = new Deliveries();
            if (delExist != null) {
                delExist.setDate(new Date().toString());
                delExist.save();
            } else {

                delInsert.setDate(deliveries.getDate());
                delInsert.setSupplierId(deliveries.getSupplierId());
                delInsert.setUserId(deliveries.getUserId());
                delInsert.setCompleteSend(0);
                delInsert.setReSendDeliveries(0);
                // A random UUID becomes the document's deliveriesId, the text key that
                // DeleteDelivery, ActiveEditForDeliveries, ChangeDirectTypeInDeliveries and
                // AddDeliveryList match on.
                delInsert.setDeliveriesId(String.valueOf(UUID.randomUUID()));
                delInsert.setIssueSupplierNo(deliveries.getIssueSupplierNo());
                delInsert.setIssueSupplierDate(deliveries.getIssueSupplierDate());
                delInsert.setPersianDate(deliveries.getPersianDate());
                delInsert.setToWarehouseId(deliveries.getToWarehouseId());
                delInsert.setDirectTransfer(deliveries.getDirectTransfer());
                delInsert.save();
            }

            DeliveryItems delItemInsert = new DeliveryItems();
            // Links the item to whichever header applies: the reused open header, or the one just
            // saved.
            delItemInsert.setDeliveryId(delExist != null ? delExist.getId() : delInsert.getId());
            delItemInsert.setDataTitac(deliveryItems.getDataTitac());
            delItemInsert.setUid(deliveryItems.getUid());
            delItemInsert.setBatchNo(deliveryItems.getBatchNo());
            delItemInsert.setExpireDate(deliveryItems.getExpireDate());
            // Empty GTIN and IRC strings are stored as null, so later lookups treat "" and null
            // alike.
            delItemInsert.setGtin(deliveryItems.getGtin() != null && !deliveryItems.getGtin().equals("") ? deliveryItems.getGtin() : null);
            delItemInsert.setIrc(deliveryItems.getIrc() != null && !deliveryItems.getIrc().equals("") ? deliveryItems.getIrc() : null);
            delItemInsert.setSystemProductId(deliveryItems.getSystemProductId());
            delItemInsert.setUserProductId(deliveryItems.getUserProductId());
            delItemInsert.setQuantity(deliveryItems.getQuantity());
            delItemInsert.setDescription(deliveryItems.getDescription());
            //        Valid ProductDelivery
            delItemInsert.setDeliveryItemValid(AllValidCondition(deliveryItems));
            delItemInsert.save();

            showData(delInsert, delItemInsert);

        } else if (type.equals(context.getString(R.string.update))) {
            Log.e(TAG, "AddUpdateProductDelivery: Update 111 ");
            // Loads the header of the matched item by its numeric id; the caller's transfer type
            // overwrites the header's.
            Deliveries delExist = new Select().from(Deliveries.class)
                    .where("Id=?", valueLong.getDeliveryId())
                    .executeSingle();

            delExist.setDate(new Date().toString());
            delExist.setDirectTransfer(deliveries.getDirectTransfer());
            delExist.save();

            // The replacement row takes its identity fields (TTAC, UID, batch, expiry, GTIN, IRC,
            // both product ids) from the stored item but its quantity and description from the new
            // input. The quantity is replaced, not summed: stored 5 plus input 3 leaves 3.
            DeliveryItems delItemInsert = new DeliveryItems();
            delItemInsert.setDeliveryId(delExist.getId());
            delItemInsert.setDataTitac(valueLong.getDataTitac());
            delItemInsert.setUid(valueLong.getUid());
            delItemInsert.setBatchNo(valueLong.getBatchNo());
            delItemInsert.setExpireDate(valueLong.getExpireDate());
            delItemInsert.setGtin(valueLong.getGtin() != null && !valueLong.getGtin().equals("") ? valueLong.getGtin() : null);
            delItemInsert.setIrc(valueLong.getIrc() != null && !valueLong.getIrc().equals("") ? valueLong.getIrc() : null);
            delItemInsert.setSystemProductId(valueLong.getSystemProductId());
            delItemInsert.setUserProductId(valueLong.getUserProductId());
            delItemInsert.setQuantity(deliveryItems.getQuantity());
            delItemInsert.setDescription(deliveryItems.getDescription());
            //        Valid ProductDelivery
            delItemInsert.setDeliveryItemValid(AllValidCondition(valueLong));


            // The old row is deleted before the replacement is saved, so the item gets a new id
            // and any screen holding the old id no longer finds it.
            valueLong.delete();
            delItemInsert.save();

            showData(delExist, delItemInsert);
        }
        // After either branch, DoubleCheckDelivery inspects the newest open header; a success
        // result from it means duplicates were found, and its message is shown as a success
        // dialog.
        OperationResult opDouble = DoubleCheckDelivery();
        if (opDouble.IsSuccess) {
            Dialog(opDouble.Message, context.getString(R.string.success));
        }

    }

    /**
     * Returns the supplier's open header plus a one-element list holding its destination
     * warehouse. With no open header, the null delivery throws, and the result is a failure
     * carrying the exception text.
     */
    public OperationResultnew<Deliveries, Warehouses> GetDeliveryBySupplierId(int supplierId) {
        try {
            Deliveries delivery = new Select().from(Deliveries.class).where("supplierId=?", supplierId)
                    .where("isCompleteSend=?", 0)
                    .executeSingle();
            Warehouses warehouse = new Select().from(Warehouses.class).where("WarehouseId=?", delivery.getToWarehouseId()).executeSingle();
            List<Warehouses> warehouses = new ArrayList<>();
            warehouses.add(warehouse);
            return new OperationResultnew<Deliveries, Warehouses>(null, true, null, delivery, warehouses);
        } catch (Exception e) {
            return new OperationResultnew<Deliveries, Warehouses>("null", false, e.getMessage(), null, null);
        }
    }

    /**
     * True when the supplier has an open header; a query exception is reported as false, the same
     * as having none.
     */
    public boolean GetUnSendDeliveriesBySupplierId(int supplierId) {
        Deliveries deliveries;
        try {
            deliveries = new Select().from(Deliveries.class)
                    .where("SupplierId=?", supplierId)
                    .where("isCompleteSend=?", 0)
                    .executeSingle();
        } catch (Exception e) {
            return false;
        }
        return deliveries != null;
    }


    /**
     * Looks up the supplier by name, then takes one open header of any supplier. It succeeds when
     * that header belongs to this supplier; otherwise it returns Constants.LockSupplier with the
     * owning supplier's name. An unknown name gives a failure. When no header is open, the null
     * delivery throws, and the catch returns IsSuccess true with the exception text, so callers go
     * on.
     */
    public OperationResult<String> CheckSupplierHaveDeliveries(String supplier) {
        try {
            Supplier selectedSupplier = new Select().from(Supplier.class)
                    .where("supplierName=?", supplier)
                    .executeSingle();
            if (selectedSupplier != null) {
                Deliveries delivery = new Select().from(Deliveries.class)
                        .where("isCompleteSend=?", 0)
                        .executeSingle();
                if (selectedSupplier.getSupplierId() == delivery.getSupplierId()) {
                    return new OperationResult<String>(null, true, null);
                } else {
                    Supplier curSupplier = new Select().from(Supplier.class)
                            .where("supplierId=?", delivery.getSupplierId())
                            .executeSingle();
                    return new OperationResult<String>(Constants.LockSupplier(curSupplier.getSupplierName()), false, null);
                }

            } else {
                return new OperationResult<String>("خطا !  \n  تامین کننده مورد نظر شما معتبر نمی باشد", false, null);
            }
        } catch (Exception ex) {
            return new OperationResult<String>("خطا !\n شما یک سند باز دارید. لطفا ابتدا وضعیت نهایی آن را مشخص کنید", true, ex.getMessage());
        }
    }

    /**
     * Reads from the ProductDelivery table rather than DeliveryItems, left-joined to Products, and
     * concatenates the supplier id into the SQL. An unknown supplier name throws, and the result
     * then carries ErrorMessage and a null list while IsSuccess stays true, the same flag as
     * success.
     */
    public OperationResult<ProductDeliveryMetaModel> GetListProductDelivery(String supplier) {
        try {
            Supplier selectedSupplier = new Select().from(Supplier.class)
                    .where("supplierName=?", supplier)
                    .executeSingle();
            int supplierId = selectedSupplier.getSupplierId();
            List<ProductDeliveryMetaModel> deliveries = SQLiteUtils.rawQuery(ProductDeliveryMetaModel.class
                    , "select d.*,p.productName,p.supplierName  from ProductDelivery " +
                            " d left join Products p on d.productId=p.productId where d.supplierId=" + supplierId, null);
            return new OperationResult<ProductDeliveryMetaModel>(ResultMessage.SuccessMessage, true, "", null, deliveries);
        } catch (Exception ex) {
            return new OperationResult<ProductDeliveryMetaModel>(ResultMessage.ErrorMessage, true, ex.getMessage(), null, null);
        }
    }

    /**
     * Lists the items of the supplier's open documents together with their product and header
     * columns through a single join. An unknown supplier name falls into the catch with the same
     * true flag, so callers tell failure apart by the message or the null list.
     */
    public OperationResult<DeliveryMetaModel> GetListProductDeliveryNew(String supplier) {
        try {
            Supplier selectedSupplier = new Select().from(Supplier.class)
                    .where("supplierName=?", supplier)
                    .executeSingle();
            int supplierId = selectedSupplier.getSupplierId();
            List<DeliveryMetaModel> deliveryMetaModels = SQLiteUtils.rawQuery(DeliveryMetaModel.class
                    , "select *  from DeliveryItems d left join Products p on d.userProductId=p.productId " +
                            " left join Deliveries deliv on  deliv.id=d.deliveryId " +
                            " where  deliv.isCompleteSend=0  and deliv.supplierId=" + supplierId, null);
            Log.e(TAG, "GetListProductDeliveryNew deliveryMetaModels: " + deliveryMetaModels.size());
            return new OperationResult<DeliveryMetaModel>(ResultMessage.SuccessMessage, true, "", null, deliveryMetaModels);
        } catch (Exception ex) {
            Log.e(TAG, "GetListProductDeliveryNew:  Exception" + ex.getMessage());
            return new OperationResult<DeliveryMetaModel>(ResultMessage.ErrorMessage, true, ex.getMessage(), null, null);
        }
    }

    /**
     * Returns the product as Item; an unknown id still gives a success result with a null Item.
     */
    public OperationResult<Product> GetProductDeliveryNew(int productId) {
        try {

            Product product = new Select().from(Product.class)
                    .where("productId=?", productId)
                    .executeSingle();


            return new OperationResult<Product>(ResultMessage.SuccessMessage, true, "", product, null);
        } catch (Exception ex) {
            return new OperationResult<Product>(ResultMessage.ErrorMessage, true, ex.getMessage(), null, null);
        }
    }

    /**
     * Takes the first open header for the supplier in date order, then loads all its items. With
     * no open header, getId throws, and the result is a failure with the exception text as both
     * message and error.
     */
    public OperationResultnew<Deliveries, DeliveryItems> SupplierDeliveries(int supplierId) {
        try {
            Deliveries deliveries = new Select().from(Deliveries.class).where("supplierId=?", supplierId)
                    .where("isCompleteSend=?", 0)
                    .orderBy("date")
                    .executeSingle();
            List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).where("deliveryId=?", deliveries.getId()).execute();
            return new OperationResultnew<>(null, true, null, deliveries, deliveryItemsList);
        } catch (Exception ex) {
            OperationResultnew<Deliveries, DeliveryItems> errorOperationResult = new OperationResultnew<Deliveries, DeliveryItems>(ex.getMessage(), false, ex.getMessage());
            Log.e(TAG, "SupplierDeliveries Exception: " + ex.getMessage());
            return errorOperationResult;
        }
    }

    /**
     * Maps the localised type string to an image index in Constants.TypeImageAlertDialog: error
     * uses 2, warning 1 and success 3. Any other string shows nothing.
     */
    private void Dialog(String message, String type) {
        if (type.equals(context.getString(R.string.error))) {
            AlertDialogCustom(message, 2);
        } else if (type.equals(context.getString(R.string.warning))) {
            AlertDialogCustom(message, 1);
        } else if (type.equals(context.getString(R.string.success))) {
            AlertDialogCustom(message, 3);
        }
    }

    /**
     * Shows a two-button confirmation. Accepting deletes the HistoryWarehouseProduct row with
     * deleteId through its own repository, shows a success or failure toast, and closes the
     * dialog.
     */
    private void DeleteDialog(String textMessage, long deleteId) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setTextCancelButtonCustom(context.getString(R.string.Close));
        alertDialogModal.setButtonConfirmCustom(context.getString(R.string.AcceptRemove), Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(textMessage);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                if (HistoryWarehouseProductRepository.getInstance().DeleteHistoryWarehouseProductWithId(deleteId)) {
                    String childSentence = "محصول انتخابی با موفقیت حذف شد.";
                    new CustomToast(context, childSentence).show();

                } else {
                    String childSentence = "خطا در حذف محصول";
                    new CustomToast(context, childSentence).show();
                }
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    /**
     * Shows a message with a close button only; Image must be a valid index into
     * Constants.TypeImageAlertDialog.
     */
    private void AlertDialogCustom(String Message, int Image) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(context, false, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[Image]);
        alertDialogModal.setTextCancelButtonCustom(context.getString(R.string.Close));
        alertDialogModal.setTextContent(Message);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    /**
     * Deletes from the ProductDelivery table, not DeliveryItems. It returns true whenever the
     * statement runs, including when no row had that id.
     */
    public boolean RemoveRequest(long id) {
        try {
            new Delete().from(ProductDelivery.class).where("id=?", id).execute();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Writes every key header and item field to the error log; the stored data is not changed.
     */
    private void showData(Deliveries delivery, DeliveryItems deliveryItems) {
        Log.e(TAG, "   ");
        Log.e(TAG, "delivery header   ");
        Log.e(TAG, "all data getDate: " + delivery.getId());
        Log.e(TAG, "all data getDate: " + delivery.getDate());
        Log.e(TAG, "all data getSupplierId: " + delivery.getSupplierId());
        Log.e(TAG, "all data getUserId: " + delivery.getUserId());

        Log.e(TAG, "delivery Items");
        Log.e(TAG, "all data getDeliveryId: " + deliveryItems.getDeliveryId());
        Log.e(TAG, "all data getIdItems: " + deliveryItems.getId());
        Log.e(TAG, "all data getUid: " + deliveryItems.getUid());
        Log.e(TAG, "all data getDataTitac: " + deliveryItems.getDataTitac());
        Log.e(TAG, "all data getBachNo: " + deliveryItems.getBatchNo());
        Log.e(TAG, "all data getExpireDate: " + deliveryItems.getExpireDate());
        Log.e(TAG, "all data getGtin: " + deliveryItems.getGtin());
        Log.e(TAG, "all data getIrc: " + deliveryItems.getIrc());
        Log.e(TAG, "all data getSystemProductId: " + deliveryItems.getSystemProductId());
        Log.e(TAG, "all data getUserProductId: " + deliveryItems.getUserProductId());
        Log.e(TAG, "all data getQuantity: " + deliveryItems.getQuantity());
        Log.e(TAG, "   ");

    }

    /**
     * The argument is matched against the item's own id. When that item is the only one under its
     * header, the header is deleted too, so no empty document is left. With three items, only the
     * chosen one goes. An unknown id returns the failure message without deleting anything.
     */
    public MessageResult DeleteSingleDeliveryItems(long deliveryId) {
        try {
            DeliveryItems deliveryItems = new Select().from(DeliveryItems.class).where("id=?", deliveryId).executeSingle();
            if (deliveryItems != null) {

                List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).where("deliveryId=?", deliveryItems.getDeliveryId()).execute();
                if (deliveryItemsList.size() == 1) {
                    new Delete().from(Deliveries.class).where("id=?", deliveryItems.getDeliveryId()).execute();
                }
                new Delete().from(DeliveryItems.class).where("id=?", deliveryId).execute();

                String childSentence = "کالای تحویلی با موفقیت حذف شد. ";
                return new MessageResult(childSentence, 3, true);
            } else {

                return new MessageResult("خطا در پاک کردن کالای انتخابی ! ", 2, false);
            }
        } catch (Exception exception) {
            Log.e(TAG, "DeleteSingleDeliveryItems: " + exception.getMessage());
            return new MessageResult("خطا در پاک کردن کالای انتخابی ! " + exception.getMessage(), 2, false);
        }
    }

    /**
     * Expects a result from SupplierDeliveries or SupplierDeliveriesReport. The header goes first,
     * then each listed item by id; an exception part-way leaves the remaining items without their
     * header and returns false.
     */
    public Boolean Delete(OperationResultnew<Deliveries, DeliveryItems> operationResult) {
        try {
            new Delete().from(Deliveries.class).where("id=?", operationResult.Item.getId()).execute();
            for (int i = 0; i <= operationResult.Items.size() - 1; i++) {
                new Delete().from(DeliveryItems.class).where("id=?", operationResult.Items.get(i).getId()).execute();
            }
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "Delete: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Resolves the supplier name, finds its open header, deletes that header's items one by one,
     * then deletes all of the supplier's open headers. The returned Item is the header object read
     * before deletion. An unknown supplier or a missing open header throws and gives a failure
     * with the exception text.
     */
    public OperationResult<Deliveries> DeleteDeliveriesBySupplierId(String supplier) {
        try {
            Supplier selectedSupplier = new Select().from(Supplier.class)
                    .where("supplierName=?", supplier)
                    .executeSingle();

            Deliveries deliveries = new Select().from(Deliveries.class)
                    .where("supplierId=?", selectedSupplier.getSupplierId())
                    .where("isCompleteSend=?", 0)
                    .executeSingle();

            List<DeliveryItems> deliveryItems = new Select().from(DeliveryItems.class).where("deliveryId=?", deliveries.getId()).execute();
            for (int i = 0; i <= deliveryItems.size() - 1; i++) {
                new Delete().from(DeliveryItems.class).where("id=?", deliveryItems.get(i).getId()).execute();
            }
            new Delete().from(Deliveries.class).where("supplierId=?", selectedSupplier.getSupplierId())
                    .where("isCompleteSend=?", 0)
                    .execute();
            return new OperationResult<Deliveries>(ResultMessage.SuccessMessage, true, null, deliveries, null);
        } catch (Exception ex) {
            Log.e(TAG, "DeleteDeliveriesBySupplierId: " + ex.getMessage());
            return new OperationResult<Deliveries>(ex.getMessage(), false, null);
        }
    }

    /**
     * Marks the header completed and flags it for resending, binding the issue number and date as
     * parameters; the header id is concatenated into the SQL. True means the statement ran.
     */
    public Boolean UpdateStateToComplete(OperationResultnew<Deliveries, DeliveryItems> operationResult) {
        try {
            String sql = "update Deliveries set isCompleteSend=1 , " + " IssueSupplierNo=?, " + " IssueSupplierDate=?, reSendDeliveries=1" + " where  id=" + operationResult.Item.getId();
            SQLiteUtils.execSql(sql, new Object[]{operationResult.Item.getIssueSupplierNo(), operationResult.Item.getIssueSupplierDate()});
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "UpdateStateToCompelete: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Returns the items of every header whose isCompleteSend equals state, joined with product and
     * header columns and sorted by the header's date text in descending order.
     */
    public OperationResult<ProductDeliveryHistoryMetaModel> GetListDeliveryWithStateSend(int state) {
        try {
            List<ProductDeliveryHistoryMetaModel> deliveryHistoryMetaModels = SQLiteUtils.rawQuery(ProductDeliveryHistoryMetaModel.class
                    , "select *  from DeliveryItems d left join Products p on d.userProductId=p.ProductId " +
                            " left join Deliveries h on h.id=d.deliveryId " +
                            "  where h.isCompleteSend=" + state + "   " +
                            "  order by h.date desc", null);

            return new OperationResult<ProductDeliveryHistoryMetaModel>(ResultMessage.SuccessMessage, true, "", null, deliveryHistoryMetaModels);
        } catch (Exception ex) {
            Log.e(TAG, "GetListDeliveryWithStateSend Exception: " + ex.getMessage());
            return new OperationResult<ProductDeliveryHistoryMetaModel>(ResultMessage.ErrorMessage, true, ex.getMessage(), null, null);
        }
    }

    /**
     * When the product has no history rows and the IRC is invalid, the item passes outright if the
     * product's NoValidateIRC is 1. Every other case goes through HandleValid. For example, no
     * history, IRC "0" and flag 1 gives true. If the product row is missing on that path, the null
     * product throws and the item is marked invalid.
     */
    private boolean AllValidCondition(DeliveryItems deliveryItems) {
        try {
            Product product = new Select().from(Product.class)
                    .where("productId=?", deliveryItems.getUserProductId())
                    .executeSingle();

            // history records of this product
            List<HistoryWarehouseProduct> historyWarehouseProductList = new Select().from(HistoryWarehouseProduct.class)
                    .where("productId=?", deliveryItems.getUserProductId())
                    .execute();
            if (historyWarehouseProductList == null || historyWarehouseProductList.size() == 0) {
                if (validateIRC(deliveryItems.getIrc())) {
                    return HandleValid(deliveryItems, product);
                } else {
                    // check have NoValidationIRC
                    if (product.getNoValidateIRC() == 1) return true;
                    else {
                        return HandleValid(deliveryItems, product);
                    }
                }
            } else {
                return HandleValid(deliveryItems, product);
            }

        } catch (Exception ex) {
            return false;
        }

    }


    /**
     * Valid only when all three checks hold: a history row matches product, IRC, GTIN, lower-cased
     * batch and expiry; the TTAC package count equals the product's quantity in a package; and the
     * UID is not empty. Batch "AB12" is looked up as "ab12". A null batch or UID throws and yields
     * false.
     */
    private boolean HandleValid(DeliveryItems deliveryItems, Product product) {
        try {
            HistoryWarehouseProduct historyWarehouseProduct = new Select().from(HistoryWarehouseProduct.class)
                    .where("productId=?", deliveryItems.getUserProductId())
                    .where("IRC=?", deliveryItems.getIrc())
                    .where("GTIN=?", deliveryItems.getGtin())
                    .where("batchNo=?", deliveryItems.getBatchNo().toLowerCase())
                    .where("expireDate=?", deliveryItems.getExpireDate())
                    .executeSingle();
            return historyWarehouseProduct != null && QuantityEquale(product, deliveryItems.getDataTitac()) && !deliveryItems.getUid().equals("");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Compares the package count from TTAC with the product's value. Integer.parseInt throws on
     * text such as "10.0"; the exception is not caught here, and HandleValid turns it into false.
     * Product 10 and TTAC "10" give true.
     */
    private boolean QuantityEquale(Product product, String dataTitac) {
        String quantityStr = QuantityInPackage(dataTitac);
        return product != null && quantityStr != null && product.getQuantityInPackage() == Integer.parseInt(quantityStr);
    }

    /**
     * Parses the TTAC JSON with Gson and returns the data's package count as text. Null input and
     * malformed JSON give null, and so does a document without a data object, because the
     * resulting exception is caught.
     */
    private String QuantityInPackage(String dataTitac) {
        try {
            if (dataTitac != null) {
                Gson gson = new Gson();
                NewResultTTacService newResultTTacService = gson.fromJson(dataTitac, NewResultTTacService.class);
                if (newResultTTacService != null) {
                    return newResultTTacService.getData().getPackageCount();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Null, the empty string and "0" count as missing; any other text, including spaces, counts as
     * a present IRC.
     */
    private boolean validateIRC(String IRC) {
        return IRC != null && !IRC.equals("") && !IRC.equals("0");
    }

    /**
     * A full match on IRC, expiry, batch and product returns success with that row. If the product
     * has no row with this IRC, the result is failure. If a row exists only with a different
     * expiry or batch, and the system and user product ids are equal, a new history row is saved
     * first. Both of these last cases return failure.
     */
    private OperationResult<HistoryWarehouseProduct> HaveHistoryWarehouseDeliveryItem(Deliveries delivery, DeliveryItems deliveryItems) {
        try {
            HistoryWarehouseProduct historyWarehouseProduct = new Select().from(HistoryWarehouseProduct.class)
                    .where("IRC=?", deliveryItems.getIrc())
                    .where("expireDate=?", deliveryItems.getExpireDate())
                    .where("batchNo=?", deliveryItems.getBatchNo())
                    .where("productId=?", deliveryItems.getUserProductId())
                    .executeSingle();

            if (historyWarehouseProduct != null) {
                return new OperationResult<HistoryWarehouseProduct>(null, true, null, historyWarehouseProduct, null);
            } else {
                HistoryWarehouseProduct historyWarehouseProduct_noExpireDate = new Select().from(HistoryWarehouseProduct.class)
                        .where("IRC=?", deliveryItems.getIrc())
                        .where("productId=?", deliveryItems.getUserProductId())
                        .executeSingle();
                if (historyWarehouseProduct_noExpireDate == null) {
                    return new OperationResult<HistoryWarehouseProduct>(null, false, null, null, null);
                } else {
                    // Reads the row with the highest Id; the new history id is that row's
                    // historyWarehouseId plus one.
                    HistoryWarehouseProduct historyWarehouseProduct_last = new Select("Id").from(HistoryWarehouseProduct.class)
                            .orderBy("Id desc")
                            .executeSingle();
                    boolean SameProduct = deliveryItems.getSystemProductId() == deliveryItems.getUserProductId();
                    if (SameProduct == true) {
                        HistoryWarehouseProduct historyWarehouseProduct1 = new HistoryWarehouseProduct();
                        historyWarehouseProduct1.setProductId(deliveryItems.getUserProductId());
                        historyWarehouseProduct1.setBatchNo(deliveryItems.getBatchNo());
                        // The expiry string is parsed as an int, so "1405" is stored as 1405. A
                        // non-numeric expiry throws, nothing is saved, and the catch returns
                        // failure.
                        historyWarehouseProduct1.setExpireDate(Integer.parseInt(deliveryItems.getExpireDate()));
                        historyWarehouseProduct1.setGtin(deliveryItems.getGtin());
                        historyWarehouseProduct1.setIrc(deliveryItems.getIrc());
                        historyWarehouseProduct1.setHistoryWarehouseId(historyWarehouseProduct_last.getHistoryWarehouseId() + 1);
                        historyWarehouseProduct1.save();

                    }

                    return new OperationResult<HistoryWarehouseProduct>(null, false, null, null, null);

                }
            }

        } catch (Exception ex) {

            return new OperationResult<HistoryWarehouseProduct>(null, false, null, null, null);
        }
    }

    /**
     * Matches the argument against the header's id column rather than supplierId and ignores the
     * completion state, so it can load any document. An unknown id throws and gives the same
     * failure shape as SupplierDeliveries.
     */
    public OperationResultnew<Deliveries, DeliveryItems> SupplierDeliveriesReport(int supplierId) {
        try {
            Deliveries deliveries = new Select().from(Deliveries.class).where("id =?", supplierId)

                    .executeSingle();
            List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).where("deliveryId=?", deliveries.getId()).execute();
            return new OperationResultnew<>(null, true, null, deliveries, deliveryItemsList);
        } catch (Exception ex) {
            OperationResultnew<Deliveries, DeliveryItems> errorOperationResult = new OperationResultnew<Deliveries, DeliveryItems>(ex.getMessage(), false, ex.getMessage());
            Log.e(TAG, "SupplierDeliveries Exception: " + ex.getMessage());
            return errorOperationResult;
        }
    }


    /**
     * Counts the items in the supplier's open documents with a raw join, with the supplier id
     * concatenated into the SQL. An empty result and a query exception both give 0.
     */
    public int GetDeliveryCountItem(int supplierId) {
        try {
            List<DeliveryItems> deliveryItems = SQLiteUtils.rawQuery(DeliveryItems.class
                    , "select item.* from DeliveryItems item " +
                            " left join Deliveries d  on item.deliveryId=d.id"
                            + " where d.supplierId=" + supplierId + " and d.isCompleteSend=0"
                    , null);
            if (deliveryItems.size() > 0)
                return deliveryItems.size();
            else
                return 0;
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Success with the supplier's open header as Item, or failure with no message when there is
     * none or the query throws.
     */
    public OperationResult<Deliveries> GetDeliveryInfo(int supplierId) {
        try {
            Deliveries delivery = new Select().from(Deliveries.class).where("supplierId=?", supplierId)
                    .where("isCompleteSend=?", 0)
                    .executeSingle();
            if (delivery == null)
                return new OperationResult<Deliveries>(null, false, null, null, null);
            else
                return new OperationResult<Deliveries>(null, true, null, delivery, null);

        } catch (Exception ex) {
            return new OperationResult<Deliveries>(null, false, null, null, null);
        }
    }

    /**
     * Checks only the newest open header, the one with the highest id. Its items are copied into a
     * HashSet, so what counts as a duplicate depends on how DeliveryItems defines equals and
     * hashCode. If 4 items give a set of 3, the result is success with the duplicate message. The
     * result is inverted: success means duplicates were found. The method only reads rows.
     */
    private OperationResult DoubleCheckDelivery() {
        try {
            Deliveries delivery = new Select().from(Deliveries.class)
                    .where("isCompleteSend=?", 0)
                    .orderBy("id desc")
                    .executeSingle();

            if (delivery == null) return new OperationResult<Deliveries>(null, false, null);

            List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).where("deliveryId=?", delivery.getId()).execute();
            if (deliveryItemsList == null) return new OperationResult<Deliveries>(null, false, null);

            List<DeliveryItems> uniqueArray = new ArrayList<>();

            Set<DeliveryItems> deliveryItemsSet = new HashSet<>();
            deliveryItemsSet.addAll(deliveryItemsList);
            uniqueArray.addAll(deliveryItemsSet);

            if (uniqueArray.size() == deliveryItemsList.size())
                return new OperationResult<Deliveries>(null, false, null);
            else
                return new OperationResult<Deliveries>("سند مورد نظر دارای مقادیر تکراری می باشد و موارد تکراری حذف شد.", true, null);

        } catch (Exception ex) {
            return new OperationResult<Deliveries>(null, false, null);
        }
    }

    /*--------------------------------------- Add Import Delivery---------------------------------------*/

    public OperationResult AddDeliveryList(OperationResult<ParamGetListDeliveriesResult> operationResult) {
        // Imports delivery documents returned by the service. For each result, any local header
        // with the same deliveriesId is removed with its items. The header is then saved as
        // completed and flagged for resending, with the current time as its date. Its items are
        // then copied under it with a freshly computed validity flag. There is no transaction, so
        // an exception part-way leaves the earlier results saved and returns ErrorMessage.
        try {

            // Loaded once before the loop, so headers deleted during the loop stay in this list; a
            // later match on them calls DeleteDelivery again, and that call finds nothing to
            // delete.
            List<Deliveries> deliveriesList = new Select().from(Deliveries.class).execute();
            for (ParamGetListDeliveriesResult resultService : operationResult.Items) {


                if (deliveriesList.size() != 0) {
                    for (Deliveries delivery : deliveriesList) {
                        // The incoming deliveriesId is the receiver of equals, so a result without
                        // one throws and ends the whole import.
                        if (resultService.productDelivery.getDeliveriesId().equals(delivery.getDeliveriesId())) {
                            // remove deliveryItems
                            DeleteDelivery(delivery.getDeliveriesId());
                        }
                    }
                }

                Deliveries productDelivery = resultService.productDelivery;
                List<DeliveryItems> productDeliveryItems = resultService.productDeliveryItems;

                Deliveries deliveries = new Deliveries();
                deliveries.setDeliveriesId(productDelivery.getDeliveriesId());
                deliveries.setDeliveriesNo(productDelivery.getDeliveriesNo());
                deliveries.setDirectTransfer(productDelivery.getDirectTransfer());
                deliveries.setFinancialPeriodId(productDelivery.getFinancialPeriodId());
                deliveries.setIsCompleteSend(1);
                deliveries.setReSendDeliveries(1);

                deliveries.setIssueSupplierDate(productDelivery.getIssueSupplierDate());
                deliveries.setIssueSupplierNo(productDelivery.getIssueSupplierNo());
                deliveries.setSupplierId(productDelivery.getSupplierId());
                deliveries.setProductDeliveryIdInt(productDelivery.getProductDeliveryIdInt());
                deliveries.setToWarehouseId(productDelivery.getToWarehouseId());
                deliveries.setUserId(productDelivery.getUserId());
                deliveries.setDate(Calendar.getInstance().getTime().toString());
                deliveries.setDeliveryValid(productDelivery.getDeliveryValid());
                deliveries.setDocumentDateKey(productDelivery.getDocumentDateKey());
                deliveries.save();

                // Reads the header back by its deliveriesId to get the database id that the copied
                // items link to.
                Deliveries delivery = new Select().from(Deliveries.class).where("deliveriesId=?", productDelivery.getDeliveriesId()).executeSingle();
                for (DeliveryItems deliveryItems : productDeliveryItems) {
                    DeliveryItems delItem = new DeliveryItems();
                    delItem.setDeliveryId(delivery.getId());
                    delItem.setDataTitac(deliveryItems.getDataTitac());
                    delItem.setUid(deliveryItems.getUid());
                    delItem.setBatchNo(deliveryItems.getBatchNo());
                    delItem.setExpireDate(deliveryItems.getExpireDate());
                    delItem.setGtin(deliveryItems.getGtin() != null && !deliveryItems.getGtin().equals("") ? deliveryItems.getGtin() : null);
                    delItem.setIrc(deliveryItems.getIrc() != null && !deliveryItems.getIrc().equals("") ? deliveryItems.getIrc() : null);
                    delItem.setSystemProductId(deliveryItems.getSystemProductId());
                    delItem.setUserProductId(deliveryItems.getUserProductId());
                    delItem.setQuantity(deliveryItems.getQuantity());
                    delItem.setDescription(deliveryItems.getDescription());
                    //        Valid ProductDelivery
                    delItem.setDeliveryItemValid(AllValidCondition(deliveryItems));
                    delItem.save();
                }
            }

            return new OperationResult<>(ResultMessage.SuccessMessage, true, null);
        } catch (Exception ex) {
            return new OperationResult<>(ResultMessage.ErrorMessage, false, null);
        }
    }

    /**
     * Finds the header by its text deliveriesId. It deletes the header only when at least one item
     * points to it, then deletes the items by the header's numeric id. An unknown id returns the
     * failure message and changes nothing.
     */
    public MessageResult DeleteDelivery(String deliveryId) {
        try {
            Deliveries deliveries = new Select().from(Deliveries.class).where("deliveriesId=?", deliveryId).executeSingle();
            if (deliveries != null) {
                List<DeliveryItems> deliveryItems = new Select().from(DeliveryItems.class).where("deliveryId=?", deliveries.getId()).execute();

                if (deliveryItems.size() > 0) {
                    new Delete().from(Deliveries.class).where("deliveriesId=?", deliveryId).execute();
                }
                new Delete().from(DeliveryItems.class).where("deliveryId=?", deliveries.getId()).execute();

                String childSentence = "کالای تحویلی با موفقیت حذف شد. ";
                return new MessageResult(childSentence, 3, true);
            } else {
                return new MessageResult("خطا در پاک کردن کالای انتخابی ! ", 2, false);
            }
        } catch (Exception exception) {
            Log.e(TAG, "DeleteSingleDeliveryItems: " + exception.getMessage());
            return new MessageResult("خطا در پاک کردن کالای انتخابی ! " + exception.getMessage(), 2, false);
        }
    }


    /**
     * Builds one ListDeliveriesHeader per header in any state, keyed 0, 1, 2 and so on in query
     * order, so three headers give keys 0 to 2. Each header costs a supplier lookup, an item query
     * and a raw join. A header whose supplier row is missing throws, and the whole call returns a
     * failure with the exception text.
     */
    public OperationResult<SparseArray<ListDeliveriesHeader>> GetAllDeliveries() {
        try {
            SparseArray<ListDeliveriesHeader> groups = new SparseArray<ListDeliveriesHeader>();

            List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).execute();
            if (deliveryItemsList == null)
                return new OperationResult<>(ResultMessage.ErrorUpdateFileMessag, false, null);

            List<Deliveries> deliveriesList = new Select().from(Deliveries.class).execute();
            if (deliveriesList == null)
                return new OperationResult<>(ResultMessage.ErrorUpdateFileMessag, false, null);
            int gemCount = 0;
            List<ListDeliveriesHeader> deliveriesHeaders = new ArrayList<>();

            for (Deliveries deliveries : deliveriesList) {
                Supplier supplier = new Select().from(Supplier.class).where("supplierId=?", deliveries.getSupplierId()).executeSingle();

                List<DeliveryItems> deliveryItemsListChild = new Select()
                        .from(DeliveryItems.class)
                        .where("deliveryId=?", deliveries.getId())
                        .execute();

                // The numeric id is turned into text and concatenated into the raw join below.
                String deliveryID = String.valueOf(deliveries.getId());
                List<DeliveryMetaModel> deliveryMetaModels = SQLiteUtils.rawQuery(DeliveryMetaModel.class
                        , "select *  from DeliveryItems d left join Products p on d.userProductId=p.productId " +
                                " left join Deliveries deliv on  deliv.id=d.deliveryId " +
                                " where  d.deliveryId=" + deliveryID, null);


                // The constructor receives the header's fields in this order. The transfer code is
                // converted to its display name, and the issue and document dates are passed
                // through Utility.GetFarsiDate.
                ListDeliveriesHeader deliveriesHeader =
                        new ListDeliveriesHeader(
                                1

                                , GetDirectTypeName(deliveries.getDirectTransfer())
                                , deliveries.getDeliveryValid()
                                , deliveries.getDeliveriesId()
                                , supplier.getSupplierName()
                                , deliveries.getIssueSupplierNo()
                                , Utility.GetFarsiDate(deliveries.getIssueSupplierDate()) + ""
                                , deliveries.getDeliveriesNo() + ""
                                , Utility.GetFarsiDate(deliveries.getDocumentDateKey())
                                , deliveryItemsListChild
                                , supplier.getSupplierCode() + ""
                                , deliveryMetaModels
                        );
                groups.append(gemCount, deliveriesHeader);
                deliveriesHeaders.add(deliveriesHeader);
                gemCount++;
            }
            return new OperationResult<SparseArray<ListDeliveriesHeader>>(ResultMessage.SuccessMessage, true, null, groups, null);
        } catch (Exception e) {
            return new OperationResult<SparseArray<ListDeliveriesHeader>>(e.getMessage(), false, null);
        }
    }

    /**
     * Builds the same headers as GetAllDeliveries but returns them as the Items list instead of a
     * SparseArray, so callers can filter or sort them.
     */
    public OperationResult<ListDeliveriesHeader> GetAllDeliveriesFilter() {
        try {
            List<DeliveryItems> deliveryItemsList = new Select().from(DeliveryItems.class).execute();
            if (deliveryItemsList == null)
                return new OperationResult<>(ResultMessage.ErrorUpdateFileMessag, false, null);

            List<Deliveries> deliveriesList = new Select().from(Deliveries.class).execute();
            if (deliveriesList == null)
                return new OperationResult<>(ResultMessage.ErrorUpdateFileMessag, false, null);

            List<ListDeliveriesHeader> deliveriesHeaders = new ArrayList<>();

            for (Deliveries deliveries : deliveriesList) {
                Supplier supplier = new Select().from(Supplier.class).where("supplierId=?", deliveries.getSupplierId()).executeSingle();

                List<DeliveryItems> deliveryItemsListChild = new Select()
                        .from(DeliveryItems.class)
                        .where("deliveryId=?", deliveries.getId())
                        .execute();

                String deliveryID = String.valueOf(deliveries.getId());
                List<DeliveryMetaModel> deliveryMetaModels = SQLiteUtils.rawQuery(DeliveryMetaModel.class
                        , "select *  from DeliveryItems d left join Products p on d.userProductId=p.productId " +
                                " left join Deliveries deliv on  deliv.id=d.deliveryId " +
                                " where  d.deliveryId=" + deliveryID, null);


                ListDeliveriesHeader deliveriesHeader =
                        new ListDeliveriesHeader(
                                1

                                , GetDirectTypeName(deliveries.getDirectTransfer())
                                , deliveries.getDeliveryValid()
                                , deliveries.getDeliveriesId()
                                , supplier.getSupplierName()
                                , deliveries.getIssueSupplierNo()
                                , Utility.GetFarsiDate(deliveries.getIssueSupplierDate()) + ""
                                , deliveries.getDeliveriesNo() + ""
                                , Utility.GetFarsiDate(deliveries.getDocumentDateKey())
                                , deliveryItemsListChild
                                , supplier.getSupplierCode() + ""
                                , deliveryMetaModels
                        );
                deliveriesHeaders.add(deliveriesHeader);
            }
            return new OperationResult<ListDeliveriesHeader>(ResultMessage.SuccessMessage, true, null, null, deliveriesHeaders);
        } catch (Exception e) {
            return new OperationResult<ListDeliveriesHeader>(e.getMessage(), false, null);
        }
    }

    /**
     * Maps 1480, 1481 and 1482 to entries 0, 1 and 2 of Enumerations.DirectTransferName; any other
     * code, such as 0 on a header never given a type, returns null.
     */
    private String GetDirectTypeName(int directTransferId) {
        switch (directTransferId) {
            case 1480:
                return Enumerations.DirectTransferName[0];
            case 1481:
                return Enumerations.DirectTransferName[1];
            case 1482:
                return Enumerations.DirectTransferName[2];

        }
        return null;
    }

    /**
     * Reopens a document by setting isCompleteSend back to 0 for its deliveriesId. The supplier
     * check allows this when the open header is the supplier's own, or when no header is open. An
     * open document of another supplier blocks it and returns the lock message.
     */
    public OperationResult ActiveEditForDeliveries(ListDeliveriesHeader listDeliveriesHeader) {
        try {
            OperationResult<String> operationResult = CheckSupplierHaveDeliveries(listDeliveriesHeader.supplierName);
            if (!operationResult.IsSuccess) {
                return new OperationResult<String>(operationResult.Message, false, null);
            } else {
                String sql = "update Deliveries set isCompleteSend=0 where  deliveriesId=?";
                SQLiteUtils.execSql(sql, new Object[]{listDeliveriesHeader.deliveriesUid});
                return new OperationResult<String>(ResultMessage.SuccessMessage, true, null);
            }
        } catch (Exception ex) {
            return new OperationResult<String>(ex.getMessage(), false, null);
        }
    }

    /**
     * Uses the first item for both the supplier and the deliveriesId, so the list must be
     * non-empty and come from one document. Code 1480 is refused unless the user's warehouse is
     * 99, and other codes are refused when it is 99. Without a warehouse, a non-1480 code on a
     * header with no destination returns code 1000. Otherwise code 1481 with warehouse 7 builds
     * "set directTransfer=1481 , toWarehouseId=7", and 1482 clears the destination.
     */
    public OperationResult ChangeDirectTypeInDeliveries(List<DeliveryMetaModel> deliveryItems, int deliveryTypeId, Warehouses warehouse) {
        try {
            OperationResult<Deliveries> operationResult = CheckSupplierHaveDeliveriesWithSupplierId(deliveryItems.get(0).getSupplierId());
            if (!operationResult.IsSuccess) {
                return new OperationResult<String>(operationResult.Message, false, null);
            } else {
                if (deliveryTypeId == 1480 && UserInformations.getWarehouseId() != 99) {

                    return new OperationResult<>("کاربر " + UserInformations.getFullName() + " انبار شما اجازه ارسال سند های تحویلی از انبار مرکزی را ندارد!", false, null);
                } else if (deliveryTypeId != 1480 && UserInformations.getWarehouseId() == 99) {
                    return new OperationResult<>("کاربر " + UserInformations.getFullName() + " انبار شما اجازه ارسال سند های تحویلی به صورت مستقیم را ندارد!", false, null);
                } else {
                    if (warehouse == null
                            && deliveryTypeId != 1480
                            && operationResult.Item.getToWarehouseId() == null) {
                        return new OperationResult<String>("لطفا ابتدا نام مرکز مورد نظر خود را در سند انتخاب کنید.", false, null, 1000);
                    } else {
                        StringBuilder changeWarehouse = new StringBuilder();
                        changeWarehouse.append("update Deliveries set directTransfer=" + deliveryTypeId + " ");
                        if (warehouse != null) {
                            changeWarehouse.append(" , toWarehouseId=" + warehouse.getWarehouseId() + " ");
                        }
                        if (deliveryTypeId == 1482) {
                            changeWarehouse.append(" , toWarehouseId=" + null + " ");
                        }
                        changeWarehouse.append(" where  deliveriesId=?");
                        SQLiteUtils.execSql(changeWarehouse.toString(), new Object[]{deliveryItems.get(0).getDeliveriesId()});
                        return new OperationResult<String>("نوع سند مورد نظر شما با موفقیت ویرایش شد.", true, null);
                    }
                }

            }
        } catch (Exception ex) {

            return new OperationResult<String>(ex.getMessage(), false, null);
        }
    }

    /**
     * Works like CheckSupplierHaveDeliveries but takes the supplier id and returns the open header
     * as Item on success. ChangeDirectTypeInDeliveries uses this header to read the current
     * destination warehouse.
     */
    public OperationResult<Deliveries> CheckSupplierHaveDeliveriesWithSupplierId(int supplierId) {
        try {
            Supplier selectedSupplier = new Select().from(Supplier.class)
                    .where("supplierId=?", supplierId)
                    .executeSingle();
            if (selectedSupplier != null) {
                Deliveries delivery = new Select().from(Deliveries.class)
                        .where("isCompleteSend=?", 0)
                        .executeSingle();
                if (selectedSupplier.getSupplierId() == delivery.getSupplierId()) {
                    return new OperationResult<Deliveries>(null, true, null, delivery, null);
                } else {
                    Supplier curSupplier = new Select().from(Supplier.class)
                            .where("supplierId=?", delivery.getSupplierId())
                            .executeSingle();

                    return new OperationResult<Deliveries>(Constants.LockSupplier(curSupplier.getSupplierName()), false, null);
                }
            } else {
                return new OperationResult<Deliveries>("خطا !  \n  تامین کننده مورد نظر شما معتبر نمی باشد", false, null);
            }
        } catch (Exception ex) {
            return new OperationResult<Deliveries>("خطا !\n شما یک سند باز دارید. لطفا ابتدا وضعیت نهایی آن را مشخص کنید", true, ex.getMessage());
        }
    }

}
