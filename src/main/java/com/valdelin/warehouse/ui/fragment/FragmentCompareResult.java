/*
 * Shows a scanned product's answer from a remote service next to the matching local product
 * record, marks whether IRC, GTIN and supplier agree, and on confirm sends the comparison to the
 * server and then stores it locally. Data enters through the constructor or, after a restart, the
 * saved state, then onViewCreated calls fillAllData, which fills both columns and calls
 * CompareStatus to colour them. Confirming builds a CompareProduct from the visible texts and
 * hands it to ServerResponse, whose asynchronous callback saves it locally and returns to
 * ProductComparesActivity. SharedPreferences "PREF" is shared state: saveSystemAssign writes
 * SystemProductId, DataTitac and UidScanner during filling, and the confirm path reads them back
 * as fallbacks. initView must run before fillAllData, because it binds every view that fillAllData
 * writes.
 */
package com.valdelin.warehouse.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultArray;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.CompareProductRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceProduct;
import com.valdelin.warehouse.helper.interfacehelper.PassData;
import com.valdelin.warehouse.ui.activity.ProductComparesActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.BatchExpireDialog;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCompareResult extends Fragment implements View.OnClickListener, InterfaceProduct {

    private static final String TAG = "FragmentCompareResult";
    private TextView txtValdelinProductName, txtValdelinProductIrc, txtValdelinProductGtin, txtValdelinProductSupplierName
            , txtValdelinProductQuantityInPackage,txtTitacProductGtin,
            txtTitacProductIrc, txtTitacProductName, txtTitacProductQuantityInPackage,
            txtProductExpire, txtProductBatch, txtHeaderResult,txtTitacProductSupplierName,txtProductSupplierNameState,txtProductIRCStatus,txtProductGTINStatus;
    /**
     * Host activity cast to PassData; the cast throws ClassCastException if the activity does not
     * implement that interface.
     */
    private PassData _passData;
    private SearchableDialog searchableDialog;
    /**
     * productCode 0 means no local product was chosen up front; userProductId is set by
     * fillAllData from whichever local product gets displayed and is sent on confirm.
     */
    private int productCode = 0,userProductId;
    private Button btnCancel, btnConfirm;
    /**
     * Scanner id sent with the comparison; null or empty here makes confirm fall back to the value
     * saved in preferences.
     */
    private String uidScanner = null;
    private Activity context;
    /**
     * Both fields point at the same object after the constructor and after a restore;
     * resultTTacServiceToDb is what gets serialized into preferences and into the payload.
     */
    private NewResultTTacService resultTTacServices, resultTTacServiceToDb;
    /**
     * Written only inside the Retrofit callback, so it holds the latest reply that has arrived, or
     * null before any reply.
     */
    private OperationResult<CompareProduct> resultResponse = null;
    /**
     * Last payload sent from the confirm button, kept so the retry button in ErrorResponse can
     * send it again.
     */
    private CompareProduct compareProductReSend;
    private SharedPreferences preferences;
    /**
     * True in the no-barcode mode: the scanner id and service data are left out of the payload and
     * fillAllData shows a prompt to pick a product.
     */
    private boolean noValidIRC;

    /**
     * The activity must implement PassData; all shared state is read from the preferences file
     * "PREF" in private mode.
     */
    public FragmentCompareResult(Activity context, NewResultTTacService resultTTacServices, int productCode, String uidScanner, boolean noValidIRC,String ircTetx) {
        this.context = context;
        this.resultTTacServices = resultTTacServices;
        this.productCode = productCode;
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        this.resultTTacServiceToDb = resultTTacServices;
        this.uidScanner = uidScanner;
        // When no scanner id is given, the IRC text passed by the caller is stored in its place.
        if (uidScanner == null)
            this.uidScanner = ircTetx;
        _passData = (PassData) context;
        this.noValidIRC = noValidIRC;

    }

    /**
     * Used when the framework recreates the fragment; every field stays at its default until
     * onCreate restores it from the saved Bundle.
     */
    public FragmentCompareResult() {
    }

    /**
     * The fragment the framework recreates after a restart takes its activity as the context and
     * gets the compared answer and scan back from its saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            context = getActivity();
            _passData = (PassData) context;
            preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
            // The service answer is restored from the JSON string written in onSaveInstanceState,
            // and both fields get the same parsed instance.
            resultTTacServices = resultTTacServiceToDb = new Gson().fromJson(savedInstanceState.getString("ResultTTacService"), NewResultTTacService.class);
            productCode = savedInstanceState.getInt("ProductCode");
            uidScanner = savedInstanceState.getString("UidScanner");
            noValidIRC = savedInstanceState.getBoolean("NoValidIRC");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The service answer is kept as a JSON string so it can travel in the Bundle and be parsed
        // back in onCreate.
        outState.putString("ResultTTacService", new Gson().toJson(resultTTacServices));
        outState.putInt("ProductCode", productCode);
        outState.putString("UidScanner", uidScanner);
        outState.putBoolean("NoValidIRC", noValidIRC);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_compare_result, container, false);
        // Views must be bound here because onViewCreated calls fillAllData right after this
        // returns.
        initView(view);
        return view;
    }

    private void initView(View view) {
        txtValdelinProductName = view.findViewById(R.id.txt_valdelin_product_name);
        txtValdelinProductIrc = view.findViewById(R.id.txt_valdelin_product_irc);
        txtValdelinProductGtin = view.findViewById(R.id.txt_valdelin_product_gtin);
        txtValdelinProductSupplierName = view.findViewById(R.id.txt_valdelin_product_supplier_name);
        txtTitacProductSupplierName = view.findViewById(R.id.txt_titac_product_supplier_name);
        txtTitacProductIrc = view.findViewById(R.id.txt_titac_product_irc);
        txtTitacProductGtin = view.findViewById(R.id.txt_titac_product_gtin);
        txtTitacProductName = view.findViewById(R.id.txt_titac_product_name);
        txtValdelinProductQuantityInPackage = view.findViewById(R.id.txt_valdelin_product_quantity_in_package);
        txtTitacProductQuantityInPackage = view.findViewById(R.id.txt_titac_product_quantity_in_package);
        txtProductExpire = view.findViewById(R.id.txt_product_expire);
        txtProductBatch = view.findViewById(R.id.txt_product_batch);
        txtHeaderResult = view.findViewById(R.id.txt_header_result);
        btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        txtProductSupplierNameState = view.findViewById(R.id.txt_product_supplier_name_status);
        txtProductIRCStatus = view.findViewById(R.id.txt_product_product_irc_status);
        txtProductGTINStatus = view.findViewById(R.id.txt_product_gtin_status);

        // Clears every text field before data is filled; it does not reset text colours or status
        // icons.
        resetData();
        txtValdelinProductName.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The dialog lists every local product; choosing one re-runs fillAllData with the same
        // service answer and the newly picked product.
        searchableDialog = new SearchableDialog(context, getAllProduct(), "لطفا نام محصول خود را انتخاب کنید....");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem product) {
                searchableDialog.dismiss();
                // The item title goes through Utility.ProductCodeName with index 0 and the result
                // is parsed as the product code; a non-numeric result throws here, outside
                // fillAllData's catch.
                fillAllData(resultTTacServices, Integer.parseInt(Utility.ProductCodeName(product.getTitle(), 0)));
            }

        });

    }

    /**
     * Returns the repository's item list even when the call fails; the failure is only reported
     * with a short toast of its message.
     */
    private ArrayList<SearchListItem> getAllProduct() {
        OperationResultArray<SearchListItem> searchList = ProductRepository.getInstance().getAllProduct();
        if (!searchList.IsSuccess)
            Toast.makeText(context, searchList.Message, Toast.LENGTH_SHORT).show();
        return searchList.Items;
    }


    @Override
    public void getInterFaceProductCoderName(String s) {

    }

    @Override
    public void getProduct(Product product) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First fill uses the product code given to the constructor or restored from the saved
        // state.
        fillAllData(resultTTacServices, productCode);
    }

    /**
     * Picks the local product first, then fills the service column and the local column, and
     * finally applies the no-barcode overrides; every exception is caught and shown as a toast.
     */
    private void fillAllData(NewResultTTacService resultTTacServices, int productCode) {
        try {
            OperationResult<Product> productOperationResult = null;
            // With a non-zero code the product is read by code; in no-barcode mode it is also
            // read, with code 0; otherwise productOperationResult stays null and the local side is
            // found by IRC/GTIN below.
            if (productCode != 0)
                productOperationResult = ProductRepository.getInstance().GetProductCode(productCode);
            else if (noValidIRC)
                productOperationResult = ProductRepository.getInstance().GetProductCode(productCode);

            if (resultTTacServices != null) {

                // Constants.ValidationProduct decides success; among the accepted codes, "0" shows
                // the app's fixed success text and any other shows the service's own message.
                if (Constants.ValidationProduct(resultTTacServices.getStatusCode())) {
                    setHeaderResponse(resultTTacServices.getStatusCode().equals("0") ?
                            context.getResources().getString(R.string.successResponseTitac) :
                            resultTTacServices.getStatusMessage(), true, false);
                } else
                    setHeaderResponse(resultTTacServices.getStatusMessage(), false, false);

                // With service data present, the remote column is filled and the local column
                // comes either from the chosen product or from a lookup by the service's IRC and
                // GTIN.
                if (resultTTacServices.getData() != null) {
                    txtTitacProductName.setText(resultTTacServices.getData().getPersianProductName());
                    txtTitacProductIrc.setText(resultTTacServices.getData().getIRC());
                    txtTitacProductGtin.setText(resultTTacServices.getData().getGTIN());
                    txtTitacProductSupplierName.setText(resultTTacServices.getData().getLicenseOwner());
                    txtTitacProductQuantityInPackage.setText(resultTTacServices.getData().getPackageCount() + "");
                    txtProductBatch.setText(resultTTacServices.getData().getBatchCode());
                    txtProductExpire.setText(resultTTacServices.getData().getExpiration());
                    if (productOperationResult != null) {
                        txtValdelinProductName.setText(productOperationResult.Item.getProductName());
                        txtValdelinProductIrc.setText(productOperationResult.Item.getProductIRC());
                        txtValdelinProductGtin.setText(productOperationResult.Item.getProductGTIN());
                        txtValdelinProductSupplierName.setText(productOperationResult.Item.getSupplierName());
                        txtValdelinProductQuantityInPackage.setText(productOperationResult.Item.getQuantityInPackage() + "");
                        userProductId = productOperationResult.Item.getProductId();
                        CompareStatus(productOperationResult.Item, resultTTacServices);
                    } else if (productOperationResult == null) {
                        // Lookup by the IRC and GTIN the service returned; the found product's id,
                        // or 0 if none was found, is saved to preferences with the service answer
                        // and scanner id.
                        OperationResult<Product> resultGetInfoProduct = ProductRepository.getInstance().GetProductInfoByIRC(null, resultTTacServices.getData().getIRC(), resultTTacServices.getData().getGTIN(), 0);
                        if (resultGetInfoProduct.IsSuccess) {
                            txtValdelinProductName.setText(resultGetInfoProduct.Item.getProductName());
                            txtValdelinProductIrc.setText(resultGetInfoProduct.Item.getProductIRC());
                            txtValdelinProductGtin.setText(resultGetInfoProduct.Item.getProductGTIN());
                            txtValdelinProductSupplierName.setText(resultGetInfoProduct.Item.getSupplierName());
                            txtValdelinProductQuantityInPackage.setText(resultGetInfoProduct.Item.getQuantityInPackage() + "");
                            userProductId = resultGetInfoProduct.Item.getProductId();
                            saveSystemAssign(resultGetInfoProduct.Item.getProductId());
                        } else {
                            txtValdelinProductName.setText("کالای مورد نظر پیدا نشد!");
                            saveSystemAssign(0);
                        }
                        // When the lookup fails, Item is passed on as it stands, and CompareStatus
                        // takes its branch for a missing local product, as long as Item is null.
                        CompareStatus(resultGetInfoProduct.Item, resultTTacServices);
                    }
                } else {
                    // No service data: the name shows a not-found text and id 0 is saved, then
                    // both are overwritten if a local product was already chosen.
                    txtValdelinProductName.setText("کالای مورد نظر پیدا نشد!");
                    saveSystemAssign(0);
                    if (productOperationResult != null) {
                        txtValdelinProductName.setText(productOperationResult.Item.getProductName());
                        txtValdelinProductIrc.setText(productOperationResult.Item.getProductIRC());
                        txtValdelinProductGtin.setText(productOperationResult.Item.getProductGTIN());
                        txtValdelinProductSupplierName.setText(productOperationResult.Item.getSupplierName());
                        txtValdelinProductQuantityInPackage.setText(productOperationResult.Item.getQuantityInPackage() + "");
                        userProductId = productOperationResult.Item.getProductId();
                        CompareStatus(productOperationResult.Item, resultTTacServices);
                    }
                }

            }
            // Runs after the service branch and overrides it: the name shows a prompt and 0
            // replaces any saved SystemProductId, then a chosen product refills the local column
            // under a no-barcode header.
            if (noValidIRC) {
                txtValdelinProductName.setText("لطفا کالای مورد نظرخود را وارد کنید.");
                saveSystemAssign(0);
                if (productOperationResult != null) {
                    setHeaderResponse(" حالت بدون بارکد انتخاب شده است ", true, true);
                    txtValdelinProductName.setText(productOperationResult.Item.getProductName());
                    txtValdelinProductIrc.setText(productOperationResult.Item.getProductIRC());
                    txtValdelinProductGtin.setText(productOperationResult.Item.getProductGTIN());
                    txtValdelinProductSupplierName.setText(productOperationResult.Item.getSupplierName());
                    txtValdelinProductQuantityInPackage.setText(productOperationResult.Item.getQuantityInPackage() + "");
                    userProductId = productOperationResult.Item.getProductId();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            new CustomToast(context, "خطای نامشخص در بارگزاری بارکد !").show();
        }
    }

    /**
     * When both sides exist, each status label and each IRC, GTIN and supplier text is coloured by
     * Constants comparisons, with the supplier using the CompareStringTrue variants.
     */
    private void CompareStatus(Product cinna, NewResultTTacService titac) {
        if (cinna != null && titac.getData() != null) {

            //COMPARE RESULT
            //supplier
            txtProductSupplierNameState.setTextColor(Constants.CompareStringTrue(context,titac.getData().getLicenseOwner(), cinna.getSupplierName()));
            //irc
            txtProductIRCStatus.setTextColor(Constants.CompareString(context,titac.getData().getIRC(), cinna.getProductIRC()));
            //GTIN
            txtProductGTINStatus.setTextColor(Constants.CompareString(context,titac.getData().getGTIN(), cinna.getProductGTIN()));



            txtValdelinProductIrc.setTextColor(Constants.CompareString(context,titac.getData().getIRC(), cinna.getProductIRC()));
            txtValdelinProductGtin.setTextColor(Constants.CompareString(context,titac.getData().getGTIN(), cinna.getProductGTIN()));

            txtValdelinProductSupplierName.setTextColor(Constants.CompareStringTrue(context,titac.getData().getLicenseOwner(), cinna.getSupplierName()));
            txtTitacProductSupplierName.setTextColor(Constants.CompareStringTrue(context,titac.getData().getLicenseOwner(), cinna.getSupplierName()));

            txtTitacProductIrc.setTextColor(Constants.CompareString(context,titac.getData().getIRC(), cinna.getProductIRC()));
            txtTitacProductGtin.setTextColor(Constants.CompareString(context,titac.getData().getGTIN(), cinna.getProductGTIN()));

            //DRAWABLE
            txtProductSupplierNameState.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableStringTrue(context,titac.getData().getLicenseOwner(), cinna.getSupplierName()), 0);
            txtProductIRCStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableString(context,titac.getData().getIRC(), cinna.getProductIRC()), 0);
            txtProductGTINStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableString(context,titac.getData().getGTIN(), cinna.getProductGTIN()), 0);



        } else {
            // For status codes other than "1" to "4", the remote values are compared against the
            // fixed string "s" in place of the local ones; for "1" to "4" all three status icons
            // are reset.
            if (!ValidErrorResponseTitac(titac.getStatusCode())) {
                txtProductSupplierNameState.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableStringTrue(context,titac.getData().getLicenseOwner(), "s"), 0);
                //irc
                txtProductIRCStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableString(context,titac.getData().getIRC(), "s"), 0);
                //GTIN
                txtProductGTINStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableString(context,titac.getData().getGTIN(), "s"), 0);


            } else {
                txtProductIRCStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.ResetDrawable(context), 0);
                txtProductGTINStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.ResetDrawable(context), 0);
                txtProductSupplierNameState.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.ResetDrawable(context),0);
                        }


        }


    }

    /**
     * True only for the status strings "1", "2", "3" or "4"; any other value, including "0",
     * returns false.
     */
    private boolean ValidErrorResponseTitac(String status) {
        return (status.equals("1") || status.equals("2") || status.equals("3") || status.equals("4"));
    }

    /**
     * The header icon depends on both success and the no-barcode flag, while the background
     * depends on success alone.
     */
    private void setHeaderResponse(String headerText, boolean success, boolean isBarcode) {
        txtHeaderResult.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawable(context,success, isBarcode), 0);
        txtHeaderResult.setBackgroundResource(Constants.CompareDrawableBackground(context,success));
        txtHeaderResult.setText(headerText);
    }

    private void resetData() {
        txtTitacProductQuantityInPackage.setText("");
        txtValdelinProductQuantityInPackage.setText("");
        txtValdelinProductName.setText("");
        txtValdelinProductIrc.setText("");
        txtValdelinProductGtin.setText("");
        txtTitacProductIrc.setText("");
        txtTitacProductGtin.setText("");
        txtTitacProductName.setText("");
        txtProductExpire.setText("");
        txtProductBatch.setText("");
        txtHeaderResult.setText("");
        txtTitacProductSupplierName.setText("");
        txtValdelinProductSupplierName.setText("");
    }

    /**
     * Handles three views: tapping the local product name opens the product search, confirm sends
     * the comparison, and cancel leaves for the compare list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_valdelin_product_name:
                searchableDialog.show();
                break;
            case R.id.btn_dialog_confirm:
                // The payload is built from what the labels currently show, so a product picked
                // through the search dialog is the one sent.
                CompareProduct compareProduct = new CompareProduct();
                compareProduct.setCompareCinnaIRC(CheckNullable(txtValdelinProductIrc.getText().toString()));
                compareProduct.setCompareCinnaGTIN(CheckNullable(txtValdelinProductGtin.getText().toString()));
                compareProduct.setCompareTitacGTIN(CheckNullable(txtTitacProductGtin.getText().toString()));
                compareProduct.setCompareTitacIRC(CheckNullable(txtTitacProductIrc.getText().toString()));
                // Read from preferences as last written by saveSystemAssign; 0 when nothing was
                // saved.
                compareProduct.setCompareSystemProductId(getSystemUserId());
                // In barcode mode the service answer is sent as JSON, with DataTitac from
                // preferences used only if that JSON is null; in no-barcode mode the field is
                // null.
                compareProduct.setCompareTitacData(new Gson().toJson(resultTTacServiceToDb) == null && !noValidIRC ? getDataTitac() : !noValidIRC ? new Gson().toJson(resultTTacServiceToDb) : null);
                compareProduct.setCompareUserProductId(userProductId);
                // No-barcode mode sends no scanner id; otherwise a null or empty field falls back
                // to the saved UidScanner.
                compareProduct.setCompareUidScanner(noValidIRC ? null : uidScanner == null || uidScanner.equals("") ? getUidScanner() : uidScanner);
                compareProduct.setCompareWarehouseId(UserInformations.getWarehouseId());
                // When both expiry and batch are empty, a dialog asks for them instead of sending;
                // accepting only writes them into the labels, so the user must press confirm again
                // to send.
                if (CheckNullableValid(txtProductExpire.getText().toString(), txtProductBatch.getText().toString())) {
                    BatchExpireDialog modal = new BatchExpireDialog(context, true, true);
                    modal.setButtonConfirmCustom("ثبت اطلاعات", Constants.TypeButtonStyleAlertDialog[4]);
                    modal.setTextCancelButtonCustom("انصراف");
                    modal.setCancelButton(new BatchExpireDialog.OnCancelInterface() {
                        @Override
                        public void cancel() {
                            modal.dismiss();
                        }
                    });
                    modal.setAcceptButton(new BatchExpireDialog.OnAcceptInterface() {
                        @Override
                        public void accept(String batch, String expire) {
                            // Batch digits are converted to English digits before being shown, so
                            // the later send sees the converted text.
                            String batchAccept = ConvertorNum.convertNumbersToEnglish(batch);
                            txtProductExpire.setText(expire);
                            txtProductBatch.setText(batchAccept);

                        }
                    });
                    modal.show();
                } else {
                    // Expiry text goes through Utility.checkDateFormat, then digit conversion, and
                    // becomes null if the result is empty.
                    compareProduct.setCompareExpire(CheckNullable(ConvertorNum.convertNumbersToEnglish(Utility.checkDateFormat(txtProductExpire.getText().toString(), context))));
                    compareProduct.setCompareBatch(CheckNullable(ConvertorNum.convertNumbersToEnglish(txtProductBatch.getText().toString())));
                    compareProduct.setCompareCreatorUserId(UserInformations.getUserId());
                    compareProduct.setCompareModifierId(0);
                    // Stored before sending so the error dialog's retry resends exactly this
                    // payload.
                    compareProductReSend = compareProduct;
                    // The returned value is ignored here; the outcome is handled inside the
                    // asynchronous callback.
                    ServerResponse(compareProduct);
                }
                break;
            case R.id.btn_dialog_cancel:
                // Opens the compare list and finishes the host activity without sending anything.
                startActivity(new Intent(context, ProductComparesActivity.class));
                context.finish();
                break;
        }
    }

    /**
     * True only when expiry and batch are both empty strings; if either has text the payload is
     * sent.
     */
    private boolean CheckNullableValid(String expire, String batch) {
        return ((expire.equals("") || expire == null)) && ((batch.equals("") || batch == null));
    }

    /**
     * Turns an empty label into null so empty fields are sent as missing; whitespace-only text is
     * kept.
     */
    private String CheckNullable(String txt) {
        return txt.equals("") ? null : txt;
    }

    /**
     * Used by the retry button; it resends through ServerResponse and, if the returned result
     * reports success, also stores the record locally and navigates back.
     */
    private void ResultResponse(CompareProduct compareProduct1) {
        OperationResult<CompareProduct> res = null;
        // ServerResponse returns resultResponse as it stands when the request is queued; the new
        // reply is handled inside its callback.
        res = ServerResponse(compareProduct1);
        if (res != null) {
            if (res.IsSuccess) {
                OperationResult<CompareProduct> resultAddToDb = CompareProductRepository.getInstance().AddCompareProduct(context, compareProduct1);
                if (resultAddToDb.IsSuccess)
                    BacktoListFragment();
            }


        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, queues the request with Retrofit, and
     * returns right away while the callback handles the reply.
     */
    private OperationResult<CompareProduct> ServerResponse(CompareProduct compareProduct) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال ارسال کالا های تامین کننده به سرور.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Call<OperationResult<CompareProduct>> resultGET = Utility.getApiService(context).SendProductCompares(compareProduct);
        resultGET.enqueue(new Callback<OperationResult<CompareProduct>>() {
            @Override
            public void onResponse(@NonNull Call<OperationResult<CompareProduct>> call, @NonNull Response<OperationResult<CompareProduct>> response) {
                // Logs the raw HTTP response through the project's logging helpers before checking
                // it.
                Utility.SeparateRequest(response.raw().toString(), 3);
                resultResponse = response.body();
                if (response.isSuccessful()) {
                    Utility.GetLogInfo(3, "درخواست با موفقیت انجام شد", "", 2);
                    // A successful HTTP reply can still carry IsSuccess false; that case shows the
                    // error dialog with the server's message and a retry option.
                    if (resultResponse.IsSuccess) {
                        SuccessResponse("true", resultResponse.Message);
                        // Only after the server accepts the comparison is it written to the local
                        // repository, and only a successful local write triggers the return to the
                        // list.
                        OperationResult<CompareProduct> resultAddToDb = CompareProductRepository.getInstance().AddCompareProduct(context, compareProduct);
                        if (resultAddToDb.IsSuccess)
                            BacktoListFragment();

                    } else {
                        ErrorResponse("false", resultResponse.Message);
                        Utility.GetLogInfo(3, "درخواست " + "resultResponse.IsSuccess!", resultResponse.Message, 0);

                    }

                }
                // A non-2xx HTTP status shows a fixed error text; the body is not read in this
                // case.
                if (!response.isSuccessful()) {
                    progressBarDialog.dismiss();
                    ErrorResponse("false", "خطا در دریافت اطلاعات..");
                    Utility.GetLogInfo(3, "درخواست " + " !response.isSuccessful()", "خطا در دریافت اطلاعات..", 0);
                }
                progressBarDialog.dismiss();

            }

            @Override
            public void onFailure(@NonNull Call<OperationResult<CompareProduct>> call, @NonNull Throwable t) {
                // Network or conversion failures show the throwable's message in the same retry
                // dialog.
                ErrorResponse("false", t.getMessage());
                progressBarDialog.dismiss();
                Utility.GetLogInfo(3, "خطای onFailure", t.getMessage(), 0);

            }
        });
        // Because the request is asynchronous, this is the previous reply, or null when no reply
        // has arrived yet.
        return resultResponse;
    }

    /**
     * Skips the dialog only when validation is empty; both callers pass "true" or "false", so the
     * dialog is shown each time.
     */
    private void SuccessResponse(String validation, String message) {
        if (validation.equals(""))
            return;
        AlertDialogModal modal = new AlertDialogModal(context, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        modal.setButtonConfirmCustom(context.getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
        modal.setTextContent(message);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    /**
     * The retry button resends compareProductReSend through ResultResponse; the cancel button just
     * closes the dialog.
     */
    private void ErrorResponse(String validation, String message) {
        if (validation.equals(""))
            return;
        AlertDialogModal modal = new AlertDialogModal(context, true, true);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("تلاش مجدد", Constants.TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(message);

        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                ResultResponse(compareProductReSend);
                modal.dismiss();
            }
        });
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    /**
     * Waits Constants.DelayTime milliseconds, then opens the compare list and finishes the host
     * activity, so the success dialog is briefly visible first.
     */
    private void BacktoListFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(context, ProductComparesActivity.class));
                context.finish();
            }
        }, Constants.DelayTime);
    }

    /**
     * Returns the product id that fillAllData last saved, or 0 when the key is absent.
     */
    private int getSystemUserId() {
        if (preferences.contains("SystemProductId")) {
            return preferences.getInt("SystemProductId", 0);
        }
        return 0;
    }

    /**
     * Returns the service answer JSON saved by saveSystemAssign, or null when absent.
     */
    private String getDataTitac() {
        if (preferences.contains("DataTitac")) {
            return preferences.getString("DataTitac", null);
        }
        return null;
    }

    /**
     * Returns the scanner id saved by saveSystemAssign, or null when absent.
     */
    private String getUidScanner() {
        if (preferences.contains("UidScanner")) {
            return preferences.getString("UidScanner", null);
        }
        return null;
    }

    private List<String> getAllProductString(String searchKey) {
        return ProductRepository.getInstance().getListAllProductString(null);
    }

    /**
     * Writes the chosen id together with the current service answer and scanner id; commit writes
     * synchronously, and its boolean result is not checked. For example, a failed IRC lookup
     * stores 0, so a later confirm sends SystemProductId 0.
     */
    private void saveSystemAssign(int id) {
        SharedPreferences.Editor editor = preferences.edit();
        String resultTTacServiceToSend = new Gson().toJson(resultTTacServiceToDb);
        editor.putInt("SystemProductId", id);
        editor.putString("DataTitac", resultTTacServiceToSend);
        editor.putString("UidScanner", uidScanner);
        editor.commit();
    }


}
