/*
 * Lets a warehouse user pick a storage location, see the products the server lists for it, and
 * place products in or take them out of it. The location comes either from a scanned QR code whose
 * text Gson parses into the shared current-location object, or from a typed location number sent
 * to the server; both paths fill that object and swap the header panels. Loading the list posts
 * the location's id and number and builds a new adapter from the returned items, and the search
 * view filters a kept copy of them. Adding opens a supplier search dialog built from the local
 * repository, and a picked entry or a list row opens a submit dialog whose update callback reloads
 * the list, while a row's export action posts a one-line submit request that also reloads on
 * success. Each of the three server calls is enqueued through Retrofit behind a non-cancelable
 * progress dialog that every callback dismisses.
 */
package com.valdelin.warehouse.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.enums.WarehouseShelvingDocumentType;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.ExportFromWarehouseShelvingInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInputDetails;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseLocationBarcode;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationResult;
import com.valdelin.warehouse.business.repository.SupplierRepository;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceSearchDialog;
import com.valdelin.warehouse.ui.adapter.metaadapter.SpinnerCustomAdapter;
import com.valdelin.warehouse.ui.adapter.warehouseShelving.WarehouseShelvingAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.SearchViewDialog;
import com.valdelin.warehouse.ui.dialog.SubmitProductInLocationDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener, search-text listener, search-dialog receiver,
 * adapter-row receiver and submit-dialog listener, so each of those components calls back into the
 * methods below and they all share the fields declared here.
 */
public class WarehouseShelvingActivity extends AppCompatActivity implements View.OnClickListener, InterfaceSearchDialog, SpinnerCustomAdapter.InterfaceSupplier, WarehouseShelvingAdapter.CallAdapterItem, SubmitProductInLocationDialog.DialogListener, SearchView.OnQueryTextListener {
    public static final String TAG = "WarehouseShelving";
    //global
    public InterfaceSearchDialog interfaceSearchDialog;
    /**
     * Replaced each time a submit dialog opens, from either a picked search entry or a list row;
     * exactly one of its last two constructor arguments is null, depending on which path opened
     * it.
     */
    SubmitProductInLocationDialog submitProductInLocationDialog;
    /**
     * The unfiltered rows from the last list load; filtering reads from it and never replaces it,
     * so clearing the search text brings every row back. It starts empty, so typing before any
     * load yields no filtering work.
     */
    List<WSH_Adapter_MetaModel> globalAdapterItemDatas=new ArrayList<>();
    //UI
    private ConstraintLayout clLocationNo, clNoScanInquiry, clScanInquiry, clRecyclerView, clLocationNoSelect;
    private ImageView imgScanner, imgDeleteLocationNo, imgAddProductToLocation, imgInquiryLocationNo, imgLogoMain, imgListProductFotWSH;
    private TextView txtLocationNo, txtAddProductToLocation, txtNoLocationSelect, txtListProductForWsh;
    /**
     * This is the current location, shared by scan, manual inquiry, list loading and submit. It
     * starts as an empty object rather than null. A scan replaces the whole object only when the
     * parsed result is not null. A manual inquiry only sets Lid and
     * Lno on whatever object is already here.
     */
    private WarehouseLocationBarcode globalWarehouseLocationBarcode = new WarehouseLocationBarcode();
    /**
     * Holds the typed location number for the inquiry call; after a scan or a successful inquiry
     * it is overwritten with the resolved location number.
     */
    private EditText edtScanner;
    private MainApplication mainApplication = new MainApplication();
    private RecyclerView recyclerViewWarehouseShelving;
    /**
     * Created anew on each list load and null before the first one.
     */
    private WarehouseShelvingAdapter shelvingAdapter;
    private Button btnWarehouseShelvingDocument;
    private SpinnerCustomAdapter.InterfaceSupplier interfaceSupplier;
    private SupplierRepository supplierRepository;
    private SearchView searchView;
    /**
     * Kept as a field so the list and submit callbacks can close the search dialog once their
     * request ends.
     */
    private SearchViewDialog searchViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks every view up by id in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_shelving);
        initView();

    }

    /**
     * Looks up the views, registers this activity as the listener for each tappable one, then runs
     * ExtraMethod, which needs edtScanner already assigned to measure its hint.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        //clLayout
        clLocationNo = findViewById(R.id.cl_location_no);
        //imageView
        imgScanner = findViewById(R.id.img_scanner);
        edtScanner = findViewById(R.id.edt_scanner);
        searchView=findViewById(R.id.txt_header_result);
        // The SearchView's inner text field is found by its id and given a smaller text size and
        // the app's custom typeface.
        TextView targetEditText = searchView.findViewById(R.id.search_src_text);
        targetEditText.setTextSize(12);
        targetEditText.setTypeface(Constants.CustomStyleElement());
        imgAddProductToLocation = findViewById(R.id.img_add_plush);
        imgDeleteLocationNo = findViewById(R.id.img_delete_scan_inquiry);
        //TextView
        txtAddProductToLocation = findViewById(R.id.txt_submit_product_to_location);
        txtLocationNo = findViewById(R.id.txt_location_no);
        //clLayout
        clNoScanInquiry = findViewById(R.id.cl_no_scan_inquiry);
        clScanInquiry = findViewById(R.id.cl_yes_scan_inquiry);
        // The scanned-location panel starts hidden, so the screen opens in the no-location state.
        clScanInquiry.setVisibility(View.GONE);
        imgInquiryLocationNo = findViewById(R.id.img_inquiry_location_no);
        //TextView
        txtNoLocationSelect = findViewById(R.id.txt_no_location_select);
        //recyclerView
        recyclerViewWarehouseShelving=findViewById(R.id.recycler_view_warehouse_shelving);
        //clLayout
        clRecyclerView=findViewById(R.id.cl_recycler_view);clLocationNoSelect=findViewById(R.id.cl_no_location_path);
        //imageView
        imgLogoMain=findViewById(R.id.img_logo_main);
        //TextView
        txtListProductForWsh=findViewById(R.id.txt_list_product_for_wsh);
        //imageView
        imgListProductFotWSH=findViewById(R.id.img_list_product_fro_wsh);
        btnWarehouseShelvingDocument=findViewById(R.id.btn_wsh_document);
        // Both interface fields point at this activity; interfaceSearchDialog is the one passed to
        // the search dialog.
        interfaceSupplier = this;
        interfaceSearchDialog = this;
        supplierRepository = new SupplierRepository();
        //method
         initRecyclerViewWarehouseShelving();

        //action
        searchView.setOnQueryTextListener(this);
        // The list text and its icon are routed to the same onClick case, as are the submit text
        // and the plus icon below.
        txtListProductForWsh.setOnClickListener(this);
        imgListProductFotWSH.setOnClickListener(this);
        clLocationNo.setOnClickListener(this);
        imgAddProductToLocation.setOnClickListener(this);
        imgDeleteLocationNo.setOnClickListener(this);
        txtAddProductToLocation.setOnClickListener(this);
        txtLocationNo.setOnClickListener(this);
        imgScanner.setOnClickListener(this);
        imgInquiryLocationNo.setOnClickListener(this);
        btnWarehouseShelvingDocument.setOnClickListener(this);
        // Runs last, after the listeners are set, to fill the placeholder text and size the input
        // field.
        ExtraMethod();
    }

    /**
     * متد ایجاد  Recycler View
     */
    private void initRecyclerViewWarehouseShelving() {
        // Fixed size tells the RecyclerView that adapter content changes do not alter its own
        // dimensions, so it skips relayout of itself on updates.
        recyclerViewWarehouseShelving.setHasFixedSize(true);
        recyclerViewWarehouseShelving.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * ژه صورت موقت اطلاعات یک لوکیشن را در یک لیست قرار میدهیم
     *
     * @return List<WSH_Adapter_MetaModel>
     */
    private List<WSH_Adapter_MetaModel> LoadDataFromLocationNo() {
        List<WSH_Adapter_MetaModel> wshAdapterMetaModels = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            wshAdapterMetaModels.add(new WSH_Adapter_MetaModel("ویال سینوکس(اینترفرون بتا- 1آ) - 1 عددی - یخچالی - سیناژن", "195002", "AFGE3", 202405, 10, "R1F1C1", 1L, 1L));
        }
        return wshAdapterMetaModels;
    }


    /**
     * این متد حالت لوکیشن هو بجای لیست مقدار دهی و کلیه اجزا تست اینپوت پاک میشوند
     */
    private void ResetInquiry() {
        // This clears the typed value, the displayed location and the chosen one, then swaps the
        // panels back to the no-location state.
        edtScanner.setText("");
        txtLocationNo.setText("");
        // A new empty object rather than null, so later calls that read the location id and number
        // still have an object to read.
        globalWarehouseLocationBarcode = new WarehouseLocationBarcode();
        clNoScanInquiry.setVisibility(View.VISIBLE);
        clScanInquiry.setVisibility(View.GONE);
        //انیمه کردن بخش لیست لوکیشن
        crossfadeViews(clScanInquiry,clNoScanInquiry);
        // The list panel is swapped back to the placeholder panel, whose text and image are reset
        // next.
        crossfadeViews(clRecyclerView,clLocationNoSelect);
        Spanned html=Html.fromHtml(Constants.NoLocationPath("لوکیشن"));
        txtNoLocationSelect.setText(html);
        imgLogoMain.setImageResource(R.drawable.empty_result);
        CustomToast customToast = new CustomToast(WarehouseShelvingActivity.this, "اطلاعات به صورت موقت پاک شد. ");
        customToast.show();

    }

    /**
     * متد تزریق اضافه
     */
    private void ExtraMethod() {
        // The placeholder text is HTML built by Constants and rendered through Html.fromHtml.
        Spanned spanned = Html.fromHtml(Constants.NoLocationPath("لوکیشن"));
        txtNoLocationSelect.setText(spanned);
        //تغییر عرض ادیت تکست تست اینپوت
        String input = edtScanner.getHint().toString();
        // The field's width is set to fit its hint: a fresh Paint at the field's text size
        // measures the hint, then both horizontal paddings are added; a hint measuring 120 px with
        // 16 px padding on each side gives a width of 152.
        Paint paint = new Paint();
        paint.setTextSize(edtScanner.getTextSize());
        float textWidth = paint.measureText(input);
        edtScanner.setWidth((int) textWidth + edtScanner.getPaddingLeft() + edtScanner.getPaddingRight());
    }

    /**
     * توسط این متد اسکن بارکد و بارکد تایپ را باز میکند و بعد از اینکه اسکل کد انجام شد
     * میتوانیم ابتدا کیو او آر کد را تبدیل به متن کنیم و با گسون متن کلاس وبر لوکیشن بارکد را ایجاد کنیم
     */

    private void ScanTypeIn() {
        // Opens a full-screen, cancelable dialog that hosts the camera preview.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        ImageView imgClose=dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView codeScanner = dialog.findViewById(R.id.scanner_view);
        // The scanner is bound to the view inside the dialog and its preview starts before the
        // decode callback is attached.
        CodeScanner mCodeScanner = new CodeScanner(this, codeScanner);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(Result scanResult) {
                // The decode result is handled on the UI thread because the handling changes views
                // and shows toasts.
                WarehouseShelvingActivity.this.runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        try {
                            //تبدیل کیو ار کد به متن
                            String barCodeToText = scanResult.getText();
                            //تبدیل متن جیسون به شیء
                            Gson gson = new Gson();
                            // Gson treats the scanned text as JSON; empty text gives null, handled
                            // below, and malformed JSON throws, which the catch turns into a
                            // toast.
                            WarehouseLocationBarcode scannedLocation = gson.fromJson(barCodeToText, WarehouseLocationBarcode.class);
                            if (scannedLocation == null)
                                Toast.makeText(WarehouseShelvingActivity.this, "دیتا با اسکن یافت نشد لطفا شناسه مکان رو به صورت دستی وارد کنید", Toast.LENGTH_SHORT).show();
                            else {
                                // The whole current-location object is replaced by the scanned
                                // one, then the header panel, input field, placeholder text and
                                // image are switched to show it.
                                globalWarehouseLocationBarcode = scannedLocation;
                                crossfadeViews(clNoScanInquiry,clScanInquiry);
                                txtLocationNo.setText(globalWarehouseLocationBarcode.getLno());
                                edtScanner.setText(globalWarehouseLocationBarcode.getLno());
                                Spanned html=Html.fromHtml(Constants.selectProductForGetList(globalWarehouseLocationBarcode.getLno()));
                                txtNoLocationSelect.setText(html);
                                imgLogoMain.setImageResource(R.drawable.baseline_article_24_purple);
                                // The dialog closes only after a successful parse; on a null
                                // result or an exception it stays open for another try.
                                dialog.dismiss();
                            }

                        } catch (Exception ex) {
                            Log.e(TAG, "run Exception: " + ex.getMessage());
                            Toast.makeText(getBaseContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }
                        // Registered after each decode so that a tap on the preview restarts it
                        // for another scan.
                        codeScanner.setOnClickListener(new View.OnClickListener() {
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
                // The close icon goes through the Utility helper, which is given both the icon and
                // the dialog.
                Utility.animOpenCloseDialog(imgClose,dialog);
            }
        });
        // Camera resources are released whenever the dialog is dismissed, whether after a
        // successful scan, the close icon or the back key.
        dialog.setOnDismissListener(d -> mCodeScanner.releaseResources());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids not listed here do nothing.
        switch (view.getId()) {

            case R.id.cl_location_no:
                // Copies the displayed location number through MainApplication.CopyContent.
                mainApplication.CopyContent(this, txtLocationNo.getText().toString(), "نام لوکیشن ");
                break;
            case R.id.img_delete_scan_inquiry:
                // The rotate animation only starts here; the reset runs at once without waiting
                // for it.
                animOpenCloseDialog(imgDeleteLocationNo);
                ResetInquiry();
                break;
            case R.id.img_scanner:
                ScanTypeIn();
                break;
            case R.id.img_inquiry_location_no:
                CallApiInquiryLocationNo();
                break;
            case R.id.img_list_product_fro_wsh:
            case R.id.txt_list_product_for_wsh:
                LoadListProductsForWsh();
                break;
            case R.id.txt_submit_product_to_location:
            case R.id.img_add_plush:
                LoadSubmitProducts();
                break;

            case R.id.btn_wsh_document:
                // Opens the shelving documents screen on top of this one.
                startActivity(new Intent( this, WarehouseShelvingDocumentsActivity.class));
                break;
        }
    }

    /**
     * متد لود کردن لیست کالا های وال شینوکس برای یک لوکیشن مشخص
     */
    private void LoadListProductsForWsh() {
        // Loads the products of the current location and shows them; it is also called after a
        // submit succeeds and when the submit dialog reports an update.
        animOpenCloseDialog(imgListProductFotWSH);
        if (globalWarehouseLocationBarcode == null)
            new CustomToast(WarehouseShelvingActivity.this, "لوکیشنی برای دریافت لیست کالا ها انتخاب نشده !").show();
        else {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(WarehouseShelvingActivity.this, "در حال دریافت اطلاعات  کالای لوکیشن");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);
            // The request carries the current location's id and number, whichever of scan or
            // inquiry set them.
            ExportFromWarehouseShelvingInput exportFromWarehouseShelvingInput = new ExportFromWarehouseShelvingInput(globalWarehouseLocationBarcode.getLid(), globalWarehouseLocationBarcode.getLno(), 0);
            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // changed directly inside them.
            Utility.getApiService(WarehouseShelvingActivity.this).ExportFromWarehouseShelving(exportFromWarehouseShelvingInput).enqueue(new Callback<OperationResult<WSH_Adapter_MetaModel>>() {
                @Override
                public void onResponse(Call<OperationResult<WSH_Adapter_MetaModel>> call, Response<OperationResult<WSH_Adapter_MetaModel>> response) {
                    if (response.isSuccessful()) {
                        if (response.body().IsSuccess) {
                            //انمیه کردن 2 نما به یکدیگه
                                crossfadeViews(clLocationNoSelect,clRecyclerView);
                            // The returned items become a new adapter and the new filter source.
                            FillRecyclerViewForListWSH(response.body().Items);

                        } else
                            ErrorResponse(response.body().Message);
                    } else ErrorResponse("خطا در دریافت لیست کالا های لوکیشن رخ داده !");
                    // Closed on every response path; the search dialog is closed too, since this
                    // load can follow a submit started from it.
                    progressBarDialog.dismiss();
                    if (searchViewDialog != null && searchViewDialog.isShowing())
                        searchViewDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OperationResult<WSH_Adapter_MetaModel>> call, Throwable t) {
                    // On a transport failure the search dialog and the progress dialog are closed
                    // and an error modal is shown.
                    if (searchViewDialog != null && searchViewDialog.isShowing())
                        searchViewDialog.dismiss();
                    ErrorResponse("خطا در دریافت لیست کالا ها !");
                    progressBarDialog.dismiss();
                }
            });
        }
    }

    /**
     * متد پر کردت لیست کالا ها داخل آدیپتر
     *
     * @param wshAdapterMetaModels
     */
    private void FillRecyclerViewForListWSH(List<WSH_Adapter_MetaModel> wshAdapterMetaModels) {

        // The adapter is replaced rather than updated, and the same list becomes the filter
        // source, so filtering always starts from the full rows of the last load.
        shelvingAdapter = new WarehouseShelvingAdapter(this, wshAdapterMetaModels);
        recyclerViewWarehouseShelving.setAdapter(shelvingAdapter);
        globalAdapterItemDatas=wshAdapterMetaModels;

    }

    @SuppressLint("MissingInflatedId")
    private void SuccessResponse(String Message) {
        // Shows a success modal with the server's message; its image and button style come from
        // entries in the Constants arrays, and its cancel button closes it.
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        alertDialogModal.setButtonConfirmCustom(getBaseContext().getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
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
     * متد نشان داه خطا در عملیات مورد نظر
     *
     * @param message
     */
    @SuppressLint("MissingInflatedId")
    private void ErrorResponse(String message) {
        // Shows an error modal used for server-reported failures, HTTP errors and transport
        // failures; its accept button closes it.
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setTextContent(message);
        alertDialogModal.setButtonConfirmCustom("باشه !", Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialogModal.dismiss();

            }
        });
        alertDialogModal.show();
    }

    /**
     * متد ارسال شناسه لوکیشن به سرور و دریافت اطلاعات
     * و تغییر نام لوکیشن  در پانل انتخاب لوکیشن
     */
    private void CallApiInquiryLocationNo() {
        // The typed text is sent as the location number along with the user id and warehouse id.
        String idName = edtScanner.getText().toString();
        if (idName.equals("") || idName == null) {
            Toast.makeText(this, "لوکیشنی برای پیدا کردن در سیستم یافت نشد !", Toast.LENGTH_SHORT).show();
        } else {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت اطلاعات لوکیشن");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);
            //یک متغیر از نوع کلاس ترب با رفرنس رابط آر اف ای ای می سازم
            Call<OperationResult<WarehouseShelvingLocationResult>> apiCall = Utility.getApiService(getBaseContext()).GetWarehouseShelvingLocation(new WarehouseShelvingLocationInput(UserInformations.getUserId(), UserInformations.getWarehouseId(), idName));
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    apiCall.enqueue(new Callback<OperationResult<WarehouseShelvingLocationResult>>() {
                        @Override
                        public void onResponse(Call<OperationResult<WarehouseShelvingLocationResult>> call, Response<OperationResult<WarehouseShelvingLocationResult>> response) {
                            // Retrofit gives a null body for a non-2xx response, so that case
                            // shows the no-data toast here.
                            if (response.body() == null)
                                Toast.makeText(WarehouseShelvingActivity.this, "داده ای یافت نشد !", Toast.LENGTH_SHORT).show();
                            else {
                                OperationResult<WarehouseShelvingLocationResult> operationResult = response.body();
                                if (operationResult.IsSuccess) {
                                    globalWarehouseLocationBarcode.setLid(operationResult.Item.getId());
                                    globalWarehouseLocationBarcode.setLno(operationResult.Item.getLocationNo());
                                    // On success the header switches to the found location and the
                                    // placeholder text names it, the same steps the scan path
                                    // takes.
                                    crossfadeViews(clNoScanInquiry,clScanInquiry);
                                    txtLocationNo.setText(globalWarehouseLocationBarcode.getLno());
                                    edtScanner.setText(globalWarehouseLocationBarcode.getLno());
                                    Spanned html=Html.fromHtml(Constants.selectProductForGetList(globalWarehouseLocationBarcode.getLno()));
                                    txtNoLocationSelect.setText(html);
                                    imgLogoMain.setImageResource(R.drawable.baseline_article_24_purple);


                                } else
                                    Toast.makeText(WarehouseShelvingActivity.this, "مکانی در این مرکز  یافت نشد !", Toast.LENGTH_SHORT).show();
                            }
                            progressBarDialog.dismiss();
                            // The keyboard is closed after any response, since the user typed the
                            // location number; the failure path leaves it open.
                            closeKeyboard();
                        }

                        @Override
                        public void onFailure(Call<OperationResult<WarehouseShelvingLocationResult>> call, Throwable t) {
                            // A transport failure only shows a toast and closes the progress
                            // dialog; the current location keeps its previous values.
                            Toast.makeText(WarehouseShelvingActivity.this, "خطا در دریافت داده رخ داده", Toast.LENGTH_SHORT).show();
                            progressBarDialog.dismiss();
                        }
                    });
                }
            }, Constants.DelayTime);
        }
    }

    /**
     * متد گرفتن لیست تامین کنندگان برای دیالوگ جستجو
     */
    private List<SearchModalDialog> supplierDataNew(String searchText) {
        // Queries local suppliers matching the search text and maps each to a dialog entry of name
        // and code, the code turned into a string.
        List<Supplier> suppliers = supplierRepository.GetSupplierList(searchText);
        List<SearchModalDialog> inlineData = new ArrayList<>();
        for (Supplier supplier : suppliers) {
            inlineData.add(new SearchModalDialog(supplier.getSupplierName(), supplier.getSupplierCode() + ""));
        }
        return inlineData;
    }

    /**
     * دیالوگ نمایش کلیه کالا ها برای انتخاب
     */
    private void LoadSubmitProducts() {
        animOpenCloseDialog(imgAddProductToLocation);
        // The dialog starts with the suppliers returned for an empty search text, and reports the
        // picked entry back through interfaceSearchDialog.
        searchViewDialog = new SearchViewDialog(WarehouseShelvingActivity.this, supplierDataNew(""), interfaceSearchDialog);
        searchViewDialog.show();

    }

    private void animOpenCloseDialog(ImageView view) {

        // Starts a rotate animation on the icon and returns at once; callers continue their own
        // work during it.
        view.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 500);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with Calligraphy so the custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fades the first view out over 300 ms, then hides it, sets the second view to alpha 0, shows
     * it and fades it in over 500 ms, so a full swap takes about 800 ms.
     */
    private void crossfadeViews(View viewToFadeOut, View viewToFadeIn) {
        // Fade out animation
        viewToFadeOut.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> {
                    // Set visibilities after fade out
                    viewToFadeOut.setVisibility(View.GONE);
                    viewToFadeIn.setAlpha(0f);
                    viewToFadeIn.setVisibility(View.VISIBLE);

                    // Fade in animation
                    viewToFadeIn.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .start();
                })
                .start();
    }

    @Override
    public void getInterFaceSupplierName(String supplierName) {
        // Shows the supplier name passed in as a toast.
        Toast.makeText(this, "2" + supplierName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetDetailsSearchDialog(SearchModalDialog dialog) {
        // A picked search entry opens the submit dialog for the current location, with no list row
        // attached.
        submitProductInLocationDialog = new SubmitProductInLocationDialog(this, globalWarehouseLocationBarcode, dialog, null);
        submitProductInLocationDialog.show();
    }

    @Override
    public void onDataUpdated(String result) {
        // The submit dialog reports a change, so the list is reloaded; the result text is not
        // used.
        LoadListProductsForWsh();
    }

    @Override
    public void CallAdapterAction(WSH_Adapter_MetaModel adapterMetaModel) {
        // Builds an export request from one list row: a single detail with the current location's
        // id and number, the row's product id, batch, expiry date and export quantity, and the
        // current date.
        int UserId = UserInformations.getUserId();
        int DocumentType = WarehouseShelvingDocumentType.WarehouseShelvingExport.getValue();
        List<SubmitProductInLocationInputDetails> items = new ArrayList<>();
        items.add(new SubmitProductInLocationInputDetails(globalWarehouseLocationBarcode.getLid(), globalWarehouseLocationBarcode.getLno(), adapterMetaModel.getProductId(), adapterMetaModel.getBatchNo(), adapterMetaModel.getExpireDate(), adapterMetaModel.getQuantityExport(), UserInformations.getCurrentDate()));
        // Sent under the current user id with the export document type.
        CallApiSubmitProductInLocation(new SubmitProductInLocationInput(UserId, DocumentType, items));
    }

    @Override
    public void CallSubmitProductAction(WSH_Adapter_MetaModel adapterMetaModels) {
        // A row-based submit dialog opens for the current location with no search entry; a null
        // row is ignored.
        if (adapterMetaModels != null) {
            submitProductInLocationDialog = new SubmitProductInLocationDialog(this, globalWarehouseLocationBarcode, null, adapterMetaModels);
            submitProductInLocationDialog.show();
        }

    }

    /**
     * متد ارسال درخواست به سرور برای درج کالا در لوکیشن
     *
     * @param submitProductInLocationInput
     */
    private void CallApiSubmitProductInLocation(SubmitProductInLocationInput submitProductInLocationInput) {
        // Posts the submit request behind a non-cancelable progress dialog.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت اطلاعات لوکیشن");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(WarehouseShelvingActivity.this).SubmitProductInLocation(submitProductInLocationInput).enqueue(new Callback<OperationResult<Object>>() {
            @Override
            public void onResponse(Call<OperationResult<Object>> call, Response<OperationResult<Object>> response) {
                if (response.isSuccessful()) {
                    OperationResult<Object> operationResult = response.body();
                    if (operationResult.IsSuccess) {
                        SuccessResponse(operationResult.Message);
                        // On success the message is shown and the list reloads, which opens its
                        // own progress dialog.
                        LoadListProductsForWsh();
                    } else ErrorResponse(operationResult.Message);
                } else ErrorResponse("خطا در درج کالا در لوکیشن رخ داده !");

                // The search dialog is closed after any response, since a submit may have started
                // from it.
                if (searchViewDialog != null && searchViewDialog.isShowing())
                    searchViewDialog.dismiss();
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<Object>> call, Throwable t) {
                if (searchViewDialog != null && searchViewDialog.isShowing())
                    searchViewDialog.dismiss();
                // On a transport failure the user sees the throwable's own message, trimmed, or a
                // general message if it has none.
                ErrorResponse(t.getMessage() != null ? t.getMessage().trim() : "خطا در درج کالا در لوکیشن رخ داده !");
                progressBarDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit key to the SearchView's default handling; filtering
        // happens only as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing "Ab" becomes "ab" and keeps a row whose product code is "XAB1", because both
        // sides are lowercased before the substring test.
        String query=s;
        // The query and the product names are lowercased and their Persian Ye/Ke characters are
        // unified before matching.
        // Rows match on a substring of either the product name or the product code, and an empty
        // query matches every row.
        String messagePrepare = PersianYeKe.ApplyUnifiedPersianYeKe(query.toLowerCase(),true);
        // A new filtered list is built on each keystroke and handed to the adapter, so the stored
        // full list is never altered.
        List<WSH_Adapter_MetaModel> filterList = new ArrayList<>();
        if(globalAdapterItemDatas != null && !globalAdapterItemDatas.isEmpty()) {
            for (WSH_Adapter_MetaModel pmi : globalAdapterItemDatas) {
                if (PersianYeKe.ApplyUnifiedPersianYeKe(pmi.getProductName().toLowerCase(), true).contains(messagePrepare) || pmi.getProductCode().toLowerCase().contains(messagePrepare)) filterList.add(pmi);

                shelvingAdapter.UpdateList(filterList);
            }
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    private void closeKeyboard() {
        // this will give us the view which is currently focus in this layout
        View view = getCurrentFocus();

        // if nothing is currently focus then this will protect the app from crash
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Hiding the keyboard.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Focus is cleared as well, so the field no longer holds the cursor once the keyboard
            // is hidden.
            view.clearFocus();
        }
    }
}
