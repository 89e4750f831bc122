/*
 * Shows the items of warehouse shelving documents loaded from the server for a chosen date range
 * and the user's warehouse. It lets the user give each item a location, either through the adapter
 * or by scanning a location barcode, and then sends every item that has a location back to the
 * server. The date pickers fill fromDateInt and toDateInt. The refresh icon calls
 * GetWarehouseShelvingDocument, which on success builds a new adapter and copies the rows into
 * datasFilterSearch for searching. Every location change goes through checkFabVisibility, which
 * rebuilds datasForSend and the count badge. The send button posts datasForSend, and a successful
 * submit reloads the same date range.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.enums.WarehouseShelvingDocumentType;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInputDetails;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseLocationBarcode;
import com.valdelin.warehouse.business.metamodel.wshpartition.WarehouseShelvingDocumentInput;
import com.valdelin.warehouse.business.metamodel.wshpartition.WarehouseShelvingDocumentResult;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.warehouseShelving.WarehouseShelvingDocumentsAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.Result;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener and SearchView query listener; initView registers it on
 * each clickable view and on the search field.
 */
public class WarehouseShelvingDocumentsActivity extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener {
    private TextView txtFromDate, txtToDate,txtSendItemCount;
    private ImageView imgUpdateWshDoc, imgBack;
    private RecyclerView recyclerViewWshDocument;
    private FloatingActionButton fabSendItems;
    private SearchView searchView;
    private String PersianTime;
    private ConstraintLayout clNoData,clRecycler;
    private CardView cvSendItems;
    /**
     * Gregorian dates as eight-digit yyyyMMdd integers, set only by the date picker; they stay 0
     * until a date is chosen and are sent to the server as they are.
     */
    private int fromDateInt = 0, toDateInt = 0;
    private WarehouseShelvingDocumentsAdapter adapter;
    /**
     * Holds a copy of the rows from the last successful load, so search always filters from the
     * full list and widening the query brings hidden rows back.
     */
    private ArrayList<WarehouseShelvingDocumentResult> datasFilterSearch = new ArrayList<>();
    /**
     * Rebuilt by checkFabVisibility to hold only the items whose location number is not blank;
     * this is the list the send button submits.
     */
    private List<WarehouseShelvingDocumentResult> datasForSend = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_shelving_documents);
        // initView looks views up by id, so it must run after setContentView has inflated the
        // layout.
        initView();
    }

    private void initView() {
        txtFromDate = findViewById(R.id.txt_from_date);
        txtToDate = findViewById(R.id.txt_to_date);
        imgUpdateWshDoc = findViewById(R.id.img_update_wsh_doc);
        recyclerViewWshDocument = findViewById(R.id.recycler_view_warehouse_shelving_document);
        fabSendItems = findViewById(R.id.fab);
        txtSendItemCount = findViewById(R.id.txt_send_item_count);
        imgBack = findViewById(R.id.img_back);
        searchView = findViewById(R.id.txt_header_result);
        // The SearchView's inner text field is reached through the appcompat id so its font size
        // and typeface can match the rest of the screen.
        TextView txt = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        txt.setTextSize(12);
        txt.setTypeface(Constants.CustomStyleElement());
        clNoData = findViewById(R.id.cl_no_location_path);
        clRecycler = findViewById(R.id.cl_recycler_view);
        cvSendItems = findViewById(R.id.cv_send_items);

        txtFromDate.setOnClickListener(this);
        txtToDate.setOnClickListener(this);
        imgUpdateWshDoc.setOnClickListener(this);
        fabSendItems.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        imgBack.setOnClickListener(this);

        initRecyclerView();

        // The screen starts with the no-data panel showing and the list hidden until a load
        // succeeds.
        ChangeViewVisibility(false);
    }

    private void initRecyclerView() {
        recyclerViewWshDocument.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewWshDocument.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_from_date:
                PersianDataPicker(true);
                break;
            case R.id.txt_to_date:
                PersianDataPicker(false);
                break;
            case R.id.img_update_wsh_doc:
                Utility.animOpenCloseDialog(imgUpdateWshDoc);
                // Fetches documents for the current range, with 0 for any date not yet picked; the
                // three zero arguments are passed unchanged and the warehouse id comes from
                // UserInformations.
                GetWarehouseShelvingDocument(new WarehouseShelvingDocumentInput(fromDateInt, toDateInt, 0, 0, 0, UserInformations.getWarehouseId()));
                break;
            case R.id.fab:
                if (datasFilterSearch != null) {
                    CallApiSubmitProductInLocation(datasForSend);
                } else {
                    Toast.makeText(this, "کالایی جهت تخصیص لوکیشن انتخاب نشده !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_back:
                onBackPressed();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then queues the Retrofit call
     * asynchronously; on Android, Retrofit delivers the callback on the main thread, so the views
     * can be touched directly. Each branch dismisses the progress dialog.
     */
    private void GetWarehouseShelvingDocument(WarehouseShelvingDocumentInput warehouseShelvingDocumentInput) {
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت اسناد ....");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        Utility.getApiService(this).GetWarehouseShelvingDocument(warehouseShelvingDocumentInput)
                .enqueue(new Callback<OperationResult<WarehouseShelvingDocumentResult>>() {
                    @Override
                    public void onResponse(Call<OperationResult<WarehouseShelvingDocumentResult>> call, Response<OperationResult<WarehouseShelvingDocumentResult>> response) {
                        if (response.isSuccessful()) {
                            OperationResult operationResult = response.body();
                            // HTTP success alone is not enough; the server's own IsSuccess flag
                            // decides whether the items are shown or its Message is shown as an
                            // error.
                            if (operationResult.IsSuccess) {
                                ChangeViewVisibility(true);
                                // The adapter gets the Items list object itself, while
                                // datasFilterSearch is cleared and refilled with the same
                                // elements, so filtering changes what the adapter shows without
                                // losing the full set.
                                InitDataForRecyclerView(operationResult.Items);
                                datasFilterSearch.clear();
                                datasFilterSearch.addAll(operationResult.Items);
                            } else {
                                ErrorResponse(operationResult.Message);
                                ChangeViewVisibility(false);
                            }
                        } else {
                            ChangeViewVisibility(false);
                            ErrorResponse("خطا در دریافت  اسناد رخ داده است !");
                        }
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OperationResult<WarehouseShelvingDocumentResult>> call, Throwable t) {
                        ChangeViewVisibility(false);
                        // Uses the trimmed throwable message, or the throwable's toString when the
                        // message is null, so the dialog always has some text.
                        ErrorResponse(t.getMessage() != null ? t.getMessage().trim() : t.toString());
                        progressBarDialog.dismiss();
                    }
                });

    }

    /**
     * Exactly one of the two panels is visible at a time: true shows the list and false shows the
     * no-data view.
     */
    private void ChangeViewVisibility(boolean isVisibleView) {
        if (isVisibleView){
            clNoData.setVisibility(View.GONE);
            clRecycler.setVisibility(View.VISIBLE);
        }else{
            clNoData.setVisibility(View.VISIBLE);
            clRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is made on every load. Its listeners capture the full loaded list, so the send
     * count always covers all loaded items, even while a search is narrowing the rows shown.
     */
    private void InitDataForRecyclerView(List<WarehouseShelvingDocumentResult> warehouseShelvingDocumentResults) {
        if (warehouseShelvingDocumentResults != null) {
            // The badge is computed before the adapter is attached, so items that already carry a
            // location number from the server count as ready to send.
            checkFabVisibility(warehouseShelvingDocumentResults);
            adapter = new WarehouseShelvingDocumentsAdapter(this, warehouseShelvingDocumentResults);
            // A non-null barcode from the adapter sets only the location number on that row; a
            // null barcode opens the camera dialog, which sets both number and id.
            adapter.setOnScanResultListener((position, barcode) -> {
                if (barcode != null) {
                    adapter.getItem(position).setLocationNo(barcode.getLno());
                    adapter.notifyItemChanged(position);
                    checkFabVisibility(warehouseShelvingDocumentResults);
                } else {
                    ScanTypeIn(position, warehouseShelvingDocumentResults);
                }
            });

            // After the adapter has changed an item's location, the row is redrawn and the send
            // count is recomputed.
            adapter.setOnLocationSetListener(position -> {
                adapter.notifyItemChanged(position);
                checkFabVisibility(warehouseShelvingDocumentResults);
            });
            recyclerViewWshDocument.setAdapter(adapter);
        }
    }

    /**
     * Builds a modal using image and button style index 2 from Constants with a single button that
     * only dismisses it.
     */
    private void ErrorResponse(String error) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setTextContent(error);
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
     * isEnabled picks which bound is being set: true writes the from-date field and label, false
     * writes the to-date field and label.
     */
    private void PersianDataPicker(boolean isEnabled) {
        // Today's Iranian date, split on "/", seeds the picker; it needs three numeric parts, or
        // parseInt throws.
        String[] CurrentTime = Utility.getIranianDateInt().split("/");

        PersianDatePickerDialog persianDatePickerDialog = new PersianDatePickerDialog(this);

        persianDatePickerDialog.setPositiveButtonString("تایید")
                .setNegativeButton("بیخیال !")
                .setTodayButton("تاریخ امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(1450)
                .setInitDate(Integer.parseInt(CurrentTime[0]), Integer.parseInt(CurrentTime[1]), Integer.parseInt(CurrentTime[2]))
                .setActionTextColor(Color.GRAY)
                .setTypeFace(Constants.CustomStyleElement()) //Set font family for texts
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Finding Gregorian Date Also
                        Date date = persianPickerDate.getGregorianDate();
                        // The picked day is converted to Gregorian and formatted with zero
                        // padding, so month 3, day 5 becomes "0305" after the year, and the eight
                        // digits are parsed as an int.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        String reportDate = dateFormat.format(date);
                        if (isEnabled) {
                            fromDateInt = Integer.parseInt(reportDate);
                            // The label shows the Persian year/month/day without padding, while
                            // the stored integer is the Gregorian yyyyMMdd value.
                            txtFromDate.setText(persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay());
                        } else {
                            toDateInt = Integer.parseInt(String.valueOf(reportDate));
                            txtToDate.setText(persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay());
                        }

                    }
                    @Override
                    public void onDismissed() {
                    }
                });
        persianDatePickerDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom font settings apply to this
        // activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; all filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query, product name and document type name are lowercased and run through
        // PersianYeKe, then the query is matched as a substring of the
        // product code, product name, document type name or the document number written in
        // decimal. An empty query matches every row, because contains("") is always true.
        String text = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(),true);
        List<WarehouseShelvingDocumentResult> listWarehouseShelvingDocumentResult = new ArrayList<>();
        if (datasFilterSearch != null) {
            for (WarehouseShelvingDocumentResult wshr : datasFilterSearch) {
                // Turning the document number into a string lets digit queries match part of it,
                // so document 1234 matches the query "23".
                String documentNo = String.valueOf(wshr.getDocumentNo());
                // The product code is only lowercased and not passed through PersianYeKe, unlike
                // the product and document type names.
                if (wshr.getProductCode().toLowerCase().contains(text) ||
                        PersianYeKe.ApplyUnifiedPersianYeKe(wshr.getProductName().toLowerCase(), true).contains(text) ||
                        PersianYeKe.ApplyUnifiedPersianYeKe(wshr.getDocTypeName().toLowerCase(), true).contains(text) ||
                        documentNo.contains(text)) {
                    listWarehouseShelvingDocumentResult.add(wshr);
                }
                adapter.UpdateList(listWarehouseShelvingDocumentResult);
            }
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    /**
     * Opens a full-screen dialog with a camera scanner for one row. A decoded location barcode
     * fills that row's location number and id, then the send count is refreshed and the dialog
     * closes.
     */
    private void ScanTypeIn(int position, List<WarehouseShelvingDocumentResult> warehouseShelvingDocumentResults) {
        final Dialog mMaterialDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mMaterialDialog.setCancelable(true);
        mMaterialDialog.setContentView(R.layout.dialog_scan);

        final ImageView imgClose = mMaterialDialog.findViewById(R.id.img_dialog_close);
        final CodeScannerView scannerView = mMaterialDialog.findViewById(R.id.scanner_view);
        final CodeScanner mCodeScanner = new CodeScanner(this, scannerView);
        // Camera resources are released however the dialog closes, whether by back, the close icon
        // or a successful scan.
        mMaterialDialog.setOnDismissListener(dialog -> mCodeScanner.releaseResources());
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(Result result) {
                // runOnUiThread makes sure the adapter, toasts and dialog are touched on the main
                // thread whatever thread delivers the decode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String barcodeText = result.getText();

                            // The barcode text is read as JSON into WarehouseLocationBarcode; text
                            // that is not valid JSON makes Gson throw, and the catch below shows a
                            // toast and leaves the dialog open.
                            WarehouseLocationBarcode warehouseLocationBarcode = new Gson().fromJson(barcodeText, WarehouseLocationBarcode.class);
                            if (warehouseLocationBarcode == null) {
                                Toast.makeText(getBaseContext(), "دیتا با اسکن یافت نشد لطفا شناسه مکان رو به صورت دستی وارد کنید", Toast.LENGTH_SHORT).show();
                            }

                            // This path sets both the location number and the location id, while
                            // the adapter's non-null barcode path sets only the number.
                            adapter.getItem(position).setLocationNo(warehouseLocationBarcode.getLno());
                            adapter.getItem(position).setLocationId(warehouseLocationBarcode.getLid());

                            adapter.notifyItemChanged(position);
                            checkFabVisibility(warehouseShelvingDocumentResults);
                            // The dialog closes only after the row has been updated; any exception
                            // above skips this line and keeps the scanner open.
                            mMaterialDialog.dismiss();
                        } catch (Exception e) {
                            Log.e("TAG", "run Exception: " + e.getMessage());
                            Toast.makeText(getBaseContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }
                        // After each decode, tapping the scanner view starts the preview again so
                        // another code can be read.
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
            public void onClick(View view) {
                Utility.animOpenCloseDialog(imgClose, mMaterialDialog);
            }
        });

        mMaterialDialog.show();
    }

    /**
     * Clears datasForSend and refills it from the given list with every item whose location number
     * is non-null and not blank after trimming. For five items where two hold "A-01" and one holds
     * "  ", the count is 2, so the send card shows "2". A count of 0 hides the card.
     */
    private void checkFabVisibility(List<WarehouseShelvingDocumentResult> warehouseShelvingDocumentResults) {
        int count = 0;
        if (datasForSend != null)
            datasForSend.clear();

        for (WarehouseShelvingDocumentResult wshr : warehouseShelvingDocumentResults) {
            if (wshr.getLocationNo() != null && !wshr.getLocationNo().trim().isEmpty()) {
                count++;
                datasForSend.add(wshr);
            }
        }

        if (count > 0) {
            cvSendItems.setVisibility(View.VISIBLE);
            txtSendItemCount.setText(String.valueOf(count));
        } else {
            cvSendItems.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each item to a details entry holding its location, product, batch, expiry, quantity and
     * item id, all stamped with the same current date from UserInformations. It wraps them with
     * the user id and the shelving-input document type, then posts them.
     */
    private void CallApiSubmitProductInLocation(List<WarehouseShelvingDocumentResult> warehouseShelvingDocumentResults) {
        int UserId = UserInformations.getUserId();
        int DocTypeAction = WarehouseShelvingDocumentType.WarehouseShelvingInput.getValue();
        List<SubmitProductInLocationInputDetails> submitProductInLocationInputDetails = new ArrayList<>();
        for (WarehouseShelvingDocumentResult warehouseShelvingDocumentResult : warehouseShelvingDocumentResults) {
            submitProductInLocationInputDetails.add(new SubmitProductInLocationInputDetails(
                    warehouseShelvingDocumentResult.getLocationId(),
                    warehouseShelvingDocumentResult.getLocationNo(),
                    warehouseShelvingDocumentResult.getProductId(),
                    warehouseShelvingDocumentResult.getBatchNo(),
                    warehouseShelvingDocumentResult.getExpireDate(),
                    warehouseShelvingDocumentResult.getQuantity(),
                    UserInformations.getCurrentDate(),
                    warehouseShelvingDocumentResult.getWarehouseShelvingDocumentItemsId()
            ));
        }

        SubmitProductInLocationInput submitProductInLocationInput = new SubmitProductInLocationInput(UserId,DocTypeAction,submitProductInLocationInputDetails);

        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت اطلاعات لوکیشن");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(this).SubmitProductInLocation(submitProductInLocationInput)
                .enqueue(new Callback<OperationResult<Object>>() {
                    @Override
                    public void onResponse(Call<OperationResult<Object>> call, Response<OperationResult<Object>> response) {
                        if (response.isSuccessful()) {
                            OperationResult operationResult = response.body();
                            if (operationResult.IsSuccess) {
                                // Empties the list that was passed in, which is datasForSend when
                                // called from the send button, before the reload builds a new
                                // adapter and recomputes it.
                                warehouseShelvingDocumentResults.clear();
                                SuccessResponse(operationResult.Message);
                                Utility.animOpenCloseDialog(imgUpdateWshDoc);
                                // Reloads with the same date range and warehouse, so submitted
                                // items are replaced by the server's current state.
                                GetWarehouseShelvingDocument(new WarehouseShelvingDocumentInput(fromDateInt, toDateInt, 0, 0, 0, UserInformations.getWarehouseId()));
                            } else {
                                ErrorResponse(operationResult.Message);
                            }
                        } else {
                            ErrorResponse("خطا در درج کالا در لوکیشن رخ داده !");
                        }
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OperationResult<Object>> call, Throwable t) {
                        ErrorResponse(t.getMessage() != null ? t.getMessage().trim() : t.toString());
                        progressBarDialog.dismiss();
                    }
                });

    }

    /**
     * Builds a modal using image index 3 and button style index 4, with a close label from string
     * resources; its cancel callback dismisses it.
     */
    private void SuccessResponse(String message) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, false);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        alertDialogModal.setButtonConfirmCustom(getBaseContext().getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
        alertDialogModal.setTextContent(message);
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }
}
