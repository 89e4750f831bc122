/*
 * Shows a list of compared product batches and looks up the product uid scanned from a barcode. On
 * creation it waits one second and then fetches the compare list for a warehouse. It passes the
 * items through CompareProductRepository and shows them in a list fragment in frame_layout. Both
 * the scanner text field and a camera scan dialog cut a 20-character uid out of the scanned text
 * and hand it to SendProductUidToServer, which loads a result fragment from the reply. The fields
 * resultTTacService, dataScanner and controlIrcFilterMetaModel carry the last lookup reply, the
 * last field text and the chosen filter into later fragment loads.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.InputBarcodeMeta;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ProductCompareFilterMetaModel;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.dialog.ControlIrcFilterMetaModel;
import com.valdelin.warehouse.business.repository.CompareProductRepository;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceSearchDialog;
import com.valdelin.warehouse.helper.interfacehelper.PassData;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ControlIrcFilterShowDialog;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.fragment.FragmentCompareList;
import com.valdelin.warehouse.ui.fragment.FragmentCompareResult;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.zxing.Result;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen controller that also takes callbacks from its fragments and dialogs: a position picked in
 * the result fragment through PassData, and a warehouse and brand choice through ResultFilter.
 */
public class ProductComparesActivity extends AppCompatActivity implements View.OnClickListener, InterfaceSearchDialog , PassData, ControlIrcFilterShowDialog.ResultFilter {

    private static final String TAG = "ProductComparesActivity";

    /**
     * Body of the last uid lookup reply, whatever its status code. PassDataToActivity reuses it,
     * and it stays null until a lookup has a successful HTTP response.
     */
    private NewResultTTacService resultTTacService;

    private EditText edtScanner;
    private ImageView imgMenu,imgScannerInfo;
    private Button btnNoTtacLabel;

    private Fragment fragment = null;
    private FragmentCompareResult fragmentCompareResult;
    private FragmentCompareList fragmentCompareList;

    private SharedPreferences sharedPreferences;
    private int productId = 0;

    /**
     * Replaced by each compare-list response body, which can be null when the HTTP call is not
     * successful.
     */
    private OperationResult<CompareProduct> resultResponse = new OperationResult<>();

    /**
     * Mirrors the field text on every change, including text set by the camera path, and is handed
     * to the result fragment.
     */
    private String dataScanner = null;

    // Set while the camera path writes the decoded text into the field, so the watcher does not send it too.
    private boolean settingScanText = false;

    /**
     * Null until ResultFilter runs. loadFragment then falls back to a filter of (1,2), the same
     * one the first load uses.
     */
    private ControlIrcFilterMetaModel controlIrcFilterMetaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_compares);
        // Wires the views, starts the first compare-list load and attaches the scanner watcher, in
        // that order.
        initView();

    }
    private void initView() {
        btnNoTtacLabel = findViewById(R.id.btn_no_ttac_lablel);
        imgMenu = findViewById(R.id.img_bottom_bar_main_icon);
        edtScanner = findViewById(R.id.edt_scanner);
        imgScannerInfo = findViewById(R.id.img_scanner_icon2);

        edtScanner.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnNoTtacLabel.setOnClickListener(this);
        imgScannerInfo.setOnClickListener(this);

               // The compare keys of this private "PREF" file are cleared before each uid lookup.
               sharedPreferences = this.getSharedPreferences("PREF", Context.MODE_PRIVATE);


        // The first load passes true, so the warehouse comes from UserInformations and the filter
        // object given here is not read.
        GetData(true,new ControlIrcFilterMetaModel(1,2));
        HandleScanner();
    }

    private void HandleScanner() {
        edtScanner.setShowSoftInputOnFocus(true);
        edtScanner.setFocusableInTouchMode(true);
        edtScanner.setFocusable(true);
        edtScanner.requestFocus();

        // A hardware scanner types into this field, so every text change is checked for a complete
        // uid.
        edtScanner.addTextChangedListener(new TextWatcher() {
            // Length of the text at the previous change, used to send a long scan only once.
            int len = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = edtScanner.getText().toString();
                Log.e(TAG, "onTextChanged All response: " + str);

                dataScanner = str;

                // The length is updated before the flag check, so text written by the camera path
                // still moves len forward and later keystrokes compare against it.
                int prevLen = len;
                len = str.length();
                if (settingScanText) return;
                try {
                    // longer scans carry the 20-character uid at offset 18
                    if (str.length() > 20) {
                        // Example: a 45-character scan yields characters 18 through 37. Text of 21
                        // to 37 characters makes substring throw, and the empty catch below
                        // ignores it, so nothing is sent until the text is long enough.
                        str = str.substring(18, 38);
                        // Sends only when the text first reaches 38 or more characters. Typed one
                        // character at a time, the request goes at length 38 (prevLen 37) and not
                        // at 39 (prevLen 38).
                        if (str.length() == 20 && prevLen < 38) {
                            InputBarcodeMeta model = new InputBarcodeMeta();
                            model.setBarcodeUid(str);
                            SendProductUidToServer(model);


                        }
                    }
                    else if (str.length() == 20 && !str.startsWith("0")) {
                        InputBarcodeMeta model = new InputBarcodeMeta();
                        model.setBarcodeUid(str);
                        SendProductUidToServer(model);

                    }
                }catch (Exception e){}


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With TTac false it builds the list fragment from compareProductList and the current filter.
     * With TTac true it builds the result fragment from the reply, the position, the current field
     * text and dataScanner.
     */
    private void loadFragment(Context context, boolean TTac,
                              NewResultTTacService resultTTacService,
                              int positionList, List<CompareProduct> compareProductList, boolean resultSuccess ,String str) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit, R.anim.anim_pop_enter, R.anim.anim_pop_exit);

        if (!TTac) {
            fragment = new FragmentCompareList(this ,compareProductList, controlIrcFilterMetaModel != null ? controlIrcFilterMetaModel : new ControlIrcFilterMetaModel(1,2));
        } else {
            fragment = new FragmentCompareResult(this, resultTTacService, positionList ,edtScanner.getText().toString(), resultSuccess ,dataScanner);
        }
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        // Committing while allowing state loss lets network callbacks swap fragments even after
        // the activity state has been saved, where a plain commit would throw. Replace is not
        // added to the back stack.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scanner_icon2: {
                ScanTypeIn();
                break;
            }
            case R.id.btn_no_ttac_lablel: {
                // Opens the result fragment with no reply, position 0 and resultSuccess true,
                // without any lookup.
                loadFragment(this, true, null, 0 ,null ,true ,null);
                break;
            }
            case R.id.img_bottom_bar_main_icon: {
                MenuModal menuModal = new MenuModal(this);
                menuModal.show();
                break;
            }
        }
    }
    /**
     * Opens a full-screen camera scan dialog. A decoded code follows the same uid slicing as the
     * text watcher and is then sent for lookup.
     */
    private void ScanTypeIn() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);

        ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        final CodeScanner mCodeScanner = new CodeScanner(this, scannerView);
        // The camera is released whenever the dialog closes, whether by a decode, by the close
        // icon or by cancelling.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mCodeScanner.releaseResources();
            }
        });

        mCodeScanner.startPreview();

        // Decode results arrive off the main thread, so all view and dialog work is posted with
        // runOnUiThread.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            // The code is lowercased with the ROOT locale and trimmed before
                            // slicing, so the uid sent is lowercase.
                            String str = result.getText().toString().toLowerCase(Locale.ROOT).trim();
                            Log.e(TAG, "onTextChanged All response: " + str);
                            // Same offsets as the watcher, but there is no leading-"0" check for
                            // 20 characters and no length-history check, because each decode is
                            // one complete read.
                            if (str.length() > 20) {
                                str = str.substring(18, 38);
                                if (str.length() == 20) {
                                    InputBarcodeMeta model = new InputBarcodeMeta();
                                    model.setBarcodeUid(str);
                                    // The flag makes the watcher only record the text here, so the
                                    // uid is sent once, by the call below, and not also by the
                                    // watcher.
                                    settingScanText = true;
                                    edtScanner.setText(result.getText().toString().toLowerCase(Locale.ROOT).trim());
                                    settingScanText = false;
                                    SendProductUidToServer(model);
                                }
                            }
                            else if (str.length() == 20) {
                                InputBarcodeMeta model = new InputBarcodeMeta();
                                model.setBarcodeUid(str);
                                settingScanText = true;
                                edtScanner.setText(result.getText().toString().toLowerCase(Locale.ROOT).trim());
                                settingScanText = false;
                                SendProductUidToServer(model);

                            }
                            dialog.dismiss();

                        }
                        catch (Exception e) {
                            // Reached for example by a 21 to 37 character code, whose substring
                            // throws. It shows a short toast in place of a lookup.
                            Toast.makeText(getBaseContext(), "خطا در اسکن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }
                        // After a decode, tapping the scanner view restarts the camera preview.
                        scannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCodeScanner.startPreview();
                            }
                        });
                    }
                });
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.animOpenCloseDialog(imgClose, dialog);
            }
        });
        dialog.show();
    }
    /**
     * Uses commit, which is synchronous, so the three keys are gone before the lookup request is
     * built.
     */
    private void ResetTempData() {
        //reset temp data
        sharedPreferences.edit().remove("SystemProductId").remove("DataTitac").remove("UidScanner").commit();
    }
    /**
     * Shows a non-cancelable progress dialog and sends the uid after Constants.DelayTime. Each
     * response or failure branch that ends with a reply dismisses that dialog.
     */
    public void SendProductUidToServer(InputBarcodeMeta model) {
        Log.e(TAG, "onResponse getProductRequest ");
        // Every lookup first clears the compare keys of the "PREF" preferences.
        ResetTempData();

        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال  کد دارو.لطفا منتظر بمانید.");
        progressBarDialog.setCancelable(false);
        progressBarDialog.show();

        if (model != null) {

            // The call is created right away but only enqueued when the delayed runnable runs.
            Call<NewResultTTacService> call = Utility.getApiService(getBaseContext()).GetBarcodeUID(model);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    call.enqueue(new Callback<NewResultTTacService>() {
                        @Override
                        public void onResponse(Call<NewResultTTacService> call, Response<NewResultTTacService> response) {




                                Log.e(TAG, "MessengerActivity onResponse: " + response.toString());
                                Utility.SeparateRequest(response.raw().toString(), 8);
                                // For a non-2xx HTTP response, this branch only dismisses the
                                // progress dialog and logs. The screen keeps its current fragment.
                                if (!response.isSuccessful()) {
                                    progressBarDialog.dismiss();
                                    ClearViewScanner();
                                    Utility.GetLogInfo(8, "خطا درخواست!response.isSuccessful() - اسکن بارکد در کنترل محصول ", "خطا درخواست!response.isSuccessful()  ",0);
                                }
                                if (response.isSuccessful()) {
                                    Utility.GetLogInfo(8, "خطا درخواست!response.isSuccessful() - اسکن بارکد در کنترل محصول " , "خطا درخواست!response.isSuccessful()  ",0);
                                    try {
                                        Utility.GetLogInfo(8, "درخواست با موفقیت انجام شد - اسکن بارکد در کنترل محصول " , "اطلاعات با موفقیت دریافت شد",2);
                                        progressBarDialog.dismiss();
                                        NewResultTTacService model = response.body();
                                        resultTTacService = model;
                                        // Status code "0" means success. A data field holding the
                                        // text "null" means nothing was found, so no fragment is
                                        // loaded.
                                        if (model.getStatusCode().equals("0")) {
                                            if (model.getData().equals("null")) {
                                                ClearViewScanner();
                                            } else {
                                                loadFragment(ProductComparesActivity.this, true,
                                                        model, 0 , null ,false ,dataScanner);
                                                ClearViewScanner();

                                            }
                                        } else {
                                            // For any other status code, the server message is
                                            // shown in an alert and the result fragment is still
                                            // loaded with that reply.
                                            ErrorResponse(model.getStatusMessage());
                                            loadFragment(ProductComparesActivity.this, true,
                                                    model, 0 ,null ,false, dataScanner);
                                        }

                                    } catch (Exception e) {
                                        // Catches errors while reading the reply, for example a
                                        // null body making getStatusCode throw. A generic
                                        // server-error alert is shown instead.
                                        ErrorResponse("خطا در ارتباط با سرور.");
                                        progressBarDialog.dismiss();
                                        Utility.GetLogInfo(8, "خطا Exception  - اسکن بارکد در کنترل محصول " , "خطا در ارتباط با سرور." + e.getMessage(),0);
                                    }
                                }


                        }

                        @Override
                        public void onFailure(Call<NewResultTTacService> call, Throwable t) {
                            Log.e(TAG, "onFailure: " + String.valueOf(t.getMessage()).toLowerCase());
                            // Network failures also show the generic server-error alert. The
                            // progress dialog is then dismissed.
                            ErrorResponse("خطا در ارتباط با سرور.");
                            progressBarDialog.dismiss();
                            ClearViewScanner();
                            Utility.GetLogInfo(8, "خطا onFailure  - اسکن بارکد در کنترل محصول " , "خطا در ارتباط با سرور. " + t.getMessage(),0);
                        }
                    });
                }
            } ,Constants.DelayTime);

        }
    }

    private void ErrorResponse(String errorResponse) {
        // An empty message shows no dialog at all.
        if (errorResponse.equals("")) return;
        AlertDialogModal alertDialogModal = new AlertDialogModal(ProductComparesActivity.this, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom(getBaseContext().getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(errorResponse);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
                // Clearing the field on close fires the watcher with empty text, which resets len
                // and dataScanner to empty without sending anything.
                edtScanner.setText("");
            }
        });

        alertDialogModal.show();
    }



    /**
     * Chooses the warehouse as follows. If isUserWarehouseId is true, or the filter's show type is
     * 2, it uses the user's warehouse id. Any other show type uses 0. It then requests the compare
     * list after a fixed delay of 1000 ms.
     */
    private void GetData(boolean isUserWarehouseId , ControlIrcFilterMetaModel controlIrcFilterMetaModel) {
        ProductCompareFilterMetaModel model = new ProductCompareFilterMetaModel();

        if (isUserWarehouseId){
            model.setWarehouseId(UserInformations.getWarehouseId());
        }else {
            if (controlIrcFilterMetaModel.getShowType() == 2) {
                model.setWarehouseId(UserInformations.getWarehouseId());
            } else {
                model.setWarehouseId(0);
            }
        }
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت بچ کالا های کنترل شده");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.getApiService(ProductComparesActivity.this).ListFilterProductCompare(model).
                        enqueue(new Callback<OperationResult<CompareProduct>>() {
                            @Override
                            public void onResponse(Call<OperationResult<CompareProduct>> call, Response<OperationResult<CompareProduct>> response) {
                                // The body is stored before the success check, so on an
                                // unsuccessful response resultResponse can become null.
                                resultResponse = response.body();
                                if (response.isSuccessful()) {

                                    // Items go through the repository first. The list fragment
                                    // then shows the repository's returned items, not the raw
                                    // response, or its empty state when that step fails.
                                    OperationResult<CompareProduct> opResult = CompareProductRepository.getInstance().AddCompareList(resultResponse.Items);
                                        // resultResponse.IsSuccess is passed to the list fragment
                                        // as the result flag. When the repository step fails, null
                                        // is passed as the list.
                                        loadFragment(null,false, null,0, opResult.IsSuccess ? opResult.Items : null,resultResponse.IsSuccess,null);


                                    progressBarDialog.dismiss();
                                }

                                // A failed HTTP response only closes the progress dialog and
                                // leaves the current fragment in place.
                                if (!response.isSuccessful()) {
                                    progressBarDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<OperationResult<CompareProduct>> call, Throwable t) {
                                // On network failure the progress dialog is closed and the screen
                                // keeps whatever fragment it already shows.
                                progressBarDialog.dismiss();
                            }
                        });



            }
        } ,1000L);

    }

    private void ClearViewScanner() {
    }


    @Override
    public void GetDetailsSearchDialog(SearchModalDialog searchModalDialog) {

    }

    @Override
    public void PassDataToActivity(String code) {
        // The code string must be integer text. It is parsed into a position within the last
        // lookup reply, and non-numeric text throws NumberFormatException.
        loadFragment(ProductComparesActivity.this, true,resultTTacService,Integer.parseInt(code),null,true,null);
    }

    @Override
    public void ResultFilter(int warehouseId, int BrandId) {
        // Arguments go to the constructor as brand first, then warehouse. The filter is stored so
        // later list fragments show it, and the list is reloaded with isUserWarehouseId false.
        controlIrcFilterMetaModel = new ControlIrcFilterMetaModel(BrandId,warehouseId);
        GetData(false,new ControlIrcFilterMetaModel(BrandId,warehouseId));
    }

    @Override
    public void onBackPressed() {
        // Looks in R.id.container for a compare list or result fragment and closes the activity if
        // one is there. Otherwise it pops the back stack if it has entries, or falls back to the
        // default back handling.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

        if (f != null && f  instanceof FragmentCompareList || f != null && f instanceof FragmentCompareResult){
            finish();
        }else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }  else {
            super.onBackPressed();


        }
    }
}
