/*
 * Shows a dialog for recording a counted quantity of one product, with its batch number and expiry
 * date, in a warehouse location, and then sends that record to the server. The constructor
 * inflates the layout and calls initView, which wires the click handlers and runs executorMethod.
 * executorMethod either fills the fields from a given adapter row, or loads the supplier's
 * products from the local database for a searchable picker. Picking a product sets the shared
 * products field, and the batch picker and the confirm step both read that field. Confirm
 * validates the input, asks for confirmation and enqueues a Retrofit call; on success the host
 * Activity is notified through DialogListener.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.enums.WarehouseShelvingDocumentType;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInputDetails;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseLocationBarcode;
import com.valdelin.warehouse.business.repository.ProductBatchNoRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.ProductBatchNo;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitProductInLocationDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private ImageView imgCloseDialog;
    private TextView txtProductId, txtBatchNo, txtExpireDate, seachNameTitle;
    private EditText edtProductCount;
    private Button btnConfirm;
    private SearchModalDialog searchModalDialog;

    /**
     * Location the product is placed in; the constructor replaces this default, and its number
     * (getLno) and id (getLid) go into the button label, the confirmation text and the submitted
     * details.
     */
    private WarehouseLocationBarcode globalWarehouseLocationBarcode = new WarehouseLocationBarcode();

    /**
     * Products offered by the product picker: only the adapter row's product when one is given,
     * otherwise every product of the chosen supplier.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();

    ArrayList<ProductBatchNo> productBachNoArrayList = new ArrayList<>();

    /**
     * Currently selected product. executorMethod or a pick in the product list sets it, and
     * fetchProductBatchList and the confirm handler read its Item.
     */
    OperationResult<com.valdelin.warehouse.db.model.Product> products = new OperationResult<>();

    OperationResult<ProductBatchNo> productsBatchNo = new OperationResult<>();


    /**
     * Rebuilt on every open, so its item click listener always refers to the list it was built
     * from.
     */
    private SearchableDialog searchableDialog;//Dialog of search item

    private WSH_Adapter_MetaModel adapterMetaModel;

    private View view = null;
    private TextInputLayout filledTextField_edtProductCount;

    private static final String TAG = "ProductCompareModal";

    /**
     * The adapter model may be null; in that case the search modal's id is used as the supplier
     * code to load products.
     */
    public SubmitProductInLocationDialog(Activity context, WarehouseLocationBarcode globalWarehouseLocationBarcode, SearchModalDialog searchModalDialog, WSH_Adapter_MetaModel adapterMetaModel) {
        super(context);
        this.context = context;
        this.searchModalDialog = searchModalDialog;
        this.adapterMetaModel = adapterMetaModel;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_product_in_location, null);
        setContentView(view);
        // Window animation and transparent background are set after setContentView so they apply
        // to this dialog's own window.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.globalWarehouseLocationBarcode = globalWarehouseLocationBarcode;
        initView();
    }

    private void initView() {
        txtProductId = findViewById(R.id.txt_productId);
        edtProductCount = findViewById(R.id.edt_bottom_sheet_product_count);
        filledTextField_edtProductCount = findViewById(R.id.filledTextField_count);
        txtBatchNo = findViewById(R.id.txt_bach_no);
        txtExpireDate = findViewById(R.id.txt_expire_date);
        ResetAllData();

        seachNameTitle = findViewById(R.id.txt_chosse_product);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        // The close icon rotates once when the dialog opens, using the same animation as closing.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        btnConfirm = findViewById(R.id.btn_dialog_confirm);

        imgCloseDialog.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        seachNameTitle.setOnClickListener(this);
        txtBatchNo.setOnClickListener(this);
        txtExpireDate.setOnClickListener(this);

        ResetAllData();
        sheetTypeFace();

        executorMethod();
        // The confirm label ends with the location number, so the user sees which location the
        // record goes to before confirming.
        btnConfirm.setText("تایید ثبت کالا در لوکیشن " + globalWarehouseLocationBarcode.getLno());
    }

    /**
     * Prepares the initial state in one of two modes. With an adapter row, the product is fixed.
     * The picker list holds only that product id, the product is looked up by code, and the batch
     * and expiry fields are filled and disabled so tapping them no longer opens the batch picker.
     * Without a row, only the picker list is loaded, filtered by the supplier code from the search
     * modal.
     */
    public void executorMethod() {
        if (adapterMetaModel != null) {
            List<Product> product = new Select().from(Product.class).where("productId=?", adapterMetaModel.getProductId()).execute();
            productArrayList = new ArrayList<>(product);
            products = ProductRepository.getInstance().GetProductInfo(adapterMetaModel.getProductCode());

            txtProductId.setText(products.Item.getProductCode() + " - " + products.Item.getProductName());

            txtBatchNo.setText(adapterMetaModel.getBatchNo());
            txtExpireDate.setText(adapterMetaModel.getExpireDate() + "");
            txtBatchNo.setEnabled(false);
            txtExpireDate.setEnabled(false);
        } else {
            List<Product> product = new Select().from(Product.class).where("supplierCode=?", searchModalDialog.getId()).orderBy("supplierCode").execute();
            productArrayList = new ArrayList<>(product);
        }
    }

    public void update() {
        view.invalidate();
    }

    /**
     * Builds the picker items as "code - name" labels keyed by product id. It does not show the
     * dialog; the caller shows it right after.
     */
    public void fetchProductList() {
        ArrayList<SearchListItem> items = new ArrayList<>();
        for (Product data : productArrayList) {
            items.add(new SearchListItem(data.getProductId(), data.getProductCode() + " - " + data.getProductName()));
        }
        searchableDialog = new SearchableDialog(context, items, "لطفا بخشی از نام محصول  را وارد کنید.");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem searchListItem) {
                searchableDialog.dismiss();
                // The title is the "code - name" label built above, and the extracted part is used
                // as the product code for the repository lookup.
                String ProductCode = Utility.ProductCodeName(
                        searchListItem.getTitle(),
                        0);
                products = ProductRepository.getInstance().GetProductInfo(ProductCode);
                txtProductId.setText(products.Item.getProductCode() + " - " + products.Item.getProductName());
                // In free selection mode a new product makes the old batch and expiry invalid, so
                // they are cleared. With an adapter row the prefilled, disabled values stay.
                if (adapterMetaModel == null) {
                    txtBatchNo.setText("");
                    txtExpireDate.setText("");
                }
                update();
            }
        });
    }

    /**
     * Lists the batches of the selected product and lets the user pick one, which fills both the
     * batch and expiry fields. Without a selected product it only shows a hint toast. If the
     * repository reports failure, its message is shown instead of the list.
     */
    public void fetchProductBatchList() {
        if (products != null) {
            if (products.Item != null) {
                productsBatchNo = ProductBatchNoRepository.getInstance().GetProductBatchByProductId(products.Item.getProductId());
                if (productsBatchNo.IsSuccess) {
                    productBachNoArrayList = new ArrayList<>(productsBatchNo.Items);
                    ArrayList<SearchListItem> items = new ArrayList<>();
                    for (ProductBatchNo data : productBachNoArrayList) {
                        items.add(new SearchListItem(data.getProductId(), "بچ کالا: " + data.getBatchNo() + " , تاریخ انقضا: " + data.getExpireDate()));
                    }
                    searchableDialog = new SearchableDialog(context, items, "لطفا بخشی از بچ/تاریخ انقضا کالای" + products.Item.getProductCode() + "-" + products.Item.getProductName() + " را انتخاب کنید");
                    searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                        @Override
                        public void onClick(int position, SearchListItem searchListItem) {
                            searchableDialog.dismiss();
                            // Index 0 and index 1 take the batch part and the expiry part of the
                            // label built above, in that order.
                            String BatchNo = Utility.BatchExpire(
                                    searchListItem.getTitle(),
                                    0);
                            String ExpireNo = Utility.BatchExpire(
                                    searchListItem.getTitle(),
                                    1);

                            txtBatchNo.setText(BatchNo);
                            txtExpireDate.setText(ExpireNo);

                            update();
                        }
                    });
                    searchableDialog.show();
                } else {
                    Toast.makeText(context, productsBatchNo.Message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "لطفا ابتدا یک کالا را انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "لطفا ابتدا یک کالا را انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the app's custom typeface to both the count field and its surrounding text input
     * layout.
     */
    private void sheetTypeFace() {
        edtProductCount.setTypeface(Constants.CustomStyleElement());
        filledTextField_edtProductCount.setTypeface(Constants.CustomStyleElement());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                animOpenCloseDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2500);
                break;
            // Parsing happens before validation, so an empty or non-numeric expiry or count throws
            // NumberFormatException. The catch below turns that into a toast, and the same catch
            // covers any other exception raised while building the confirmation modal.
            case R.id.btn_dialog_confirm:
                try {
                    //Submit Products Data
                    String batchNo = txtBatchNo.getText().toString();
                    int ExpireDate = Integer.parseInt(txtExpireDate.getText().toString().trim());
                    int TotalCount = Integer.parseInt(edtProductCount.getText().toString());
                    // Invalid input stops here with a toast; break leaves the switch without
                    // showing the confirmation.
                    if (!IsValidate(TotalCount, ExpireDate, batchNo)) {
                        Toast.makeText(context, "لطفا فیلد های تعداد ،بچ و تاریخ انقضا را به صورت درست وارد کنید !", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    AlertDialogModal modal = new AlertDialogModal(context, true, true);
                    modal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
                    modal.setButtonConfirmCustom(context.getString(R.string.Confirm), Constants.TypeButtonStyleAlertDialog[1]);
                    modal.setTextContent(Constants.ConfirmWSH(globalWarehouseLocationBarcode.getLno(), products.Item.getProductCode(), batchNo, ExpireDate, TotalCount));
                    modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
                        @Override
                        public void cancel() {
                            modal.dismiss();
                        }
                    });
                    // The request is built only when the product lookup succeeded; otherwise
                    // accepting the confirmation sends nothing. The request holds exactly one
                    // detail: location id and number, product id, batch, expiry, count and the
                    // current date.
                    modal.setAcceptButton(() -> {
                        if (products.IsSuccess) {
                            int userId = UserInformations.getUserId();
                            int documentType = WarehouseShelvingDocumentType.WarehouseShelvingInput.getValue();
                            List<SubmitProductInLocationInputDetails> submitProductInLocationInputDetails = new ArrayList();
                            submitProductInLocationInputDetails.add(new SubmitProductInLocationInputDetails(globalWarehouseLocationBarcode.getLid(), globalWarehouseLocationBarcode.getLno(), products.Item.getProductId(), batchNo, ExpireDate, TotalCount, UserInformations.getCurrentDate()));

                            SubmitProductInLocationInput inputDto = new SubmitProductInLocationInput(userId, documentType, submitProductInLocationInputDetails);
                            CallApiSubmitProductInLocation(inputDto);
                        }
                    });
                    modal.show();
                } catch (Exception e) {
                    Toast.makeText(context, "خطا در ثبت داده ها لطفا مقادیر را برسی بفرمایید", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.txt_bach_no:
                fetchProductBatchList();
                break;
            // fetchProductList only builds the dialog, so it must run before show() to avoid
            // showing a stale or missing searchableDialog.
            case R.id.txt_chosse_product:
                fetchProductList();
                searchableDialog.show();
                break;
            // Expiry and batch share one picker because a single choice fills both fields.
            case R.id.txt_expire_date:
                fetchProductBatchList();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable progress dialog while the submission is in flight and dismisses it in
     * both callbacks, after the result has been handled.
     */
    private void CallApiSubmitProductInLocation(SubmitProductInLocationInput inputDto) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال دریافت اطلاعات  کالای لوکیشن");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(context).SubmitProductInLocation(inputDto).enqueue(new Callback<OperationResult<Object>>() {
            @Override
            public void onResponse(Call<OperationResult<Object>> call, Response<OperationResult<Object>> response) {
                if (response.isSuccessful()) {
                    OperationResult<Object> objectOperationResult = response.body();
                    // response.body() is read only for 2xx responses; any other status gets a
                    // generic error message instead.
                    if (objectOperationResult.IsSuccess) {
                        SuccessResponse(objectOperationResult.Message);
                        ((DialogListener) context).onDataUpdated("New Value");
                        dismiss();
                    } else {
                        ErrorResponse(objectOperationResult.Message);
                    }
                } else {
                    ErrorResponse("خطا در درج کالا در لوکیشن رخ داده !");
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<Object>> call, Throwable t) {
                // Uses the failure's trimmed message when it has one, otherwise its toString, so
                // the error modal is never given a null text.
                ErrorResponse(t.getMessage() != null ? t.getMessage().trim() : t.toString());
                progressBarDialog.dismiss();
            }
        });
    }

    /**
     * Callback the host Activity implements so it can refresh after a successful submission.
     */
    public interface DialogListener {
        void onDataUpdated(String data);
    }

    /**
     * Informational modal with a close button; closing only dismisses the modal, so this dialog's
     * state is unchanged.
     */
    private void SuccessResponse(String Message) {
        AlertDialogModal modal = new AlertDialogModal(context, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        modal.setButtonConfirmCustom(context.getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
        modal.setTextContent(Message);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    /**
     * Error modal whose accept button only dismisses it, leaving this dialog open so the user can
     * correct the fields and retry.
     */
    private void ErrorResponse(String Message) {
        AlertDialogModal modal = new AlertDialogModal(context, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        modal.setTextContent(Message);
        modal.setButtonConfirmCustom("باشه !", Constants.TypeButtonStyleAlertDialog[2]);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    /**
     * Input passes only if the batch is non-empty, the expiry is non-zero and has exactly six
     * digits as an integer, and the count is non-zero. Example: expiry "140312" gives 140312, six
     * digits, so it passes; "012345" parses to 12345, five digits, so it fails.
     */
    private boolean IsValidate(int totalCount, int expireDateNumber, String batchNo) {
        String expireDateText = expireDateNumber + "";
        boolean result = false;
        if (!(batchNo.equals("") || batchNo == null || expireDateNumber == 0 || expireDateText.length() != 6)) {

            if (totalCount != 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Plays the rotation on the close icon and dismisses only after
     * Constants.DelayTimeDialogAnimation has passed, so the animation can be seen before the
     * window closes.
     */
    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }


    private void ResetAllData() {

    }
}
