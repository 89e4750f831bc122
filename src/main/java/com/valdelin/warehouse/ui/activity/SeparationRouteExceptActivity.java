/*
 * Shows the route breakdown of one invoice partition, whose id arrives as the "InvoicePartitionId"
 * intent extra. It fills a header with counts from local repositories and lists the routes in a
 * RecyclerView that the search box filters as the user types. Tapping a route opens
 * SeparationExceptActivity for that route. The send button asks first when the repository reports
 * unfinished products. It then posts status 3 to the server and, on success, updates local product
 * status, the partition record and files before showing a result dialog that closes the screen.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.DetailExceptRouteMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionStatus;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.InvoiceRouteMetaRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.db.model.InvoiceExceptRouteMeta;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.UpdatePartitionsAdapter;
import com.valdelin.warehouse.ui.adapter.separateexcept.SeparateRouteExceptAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.UpdatePartitionDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A single activity instance listens to its own views, the search box, the update dialog and the
 * route adapter; the two ItemClick overloads are told apart only by their parameter types.
 */
public class SeparationRouteExceptActivity extends AppCompatActivity implements View.OnClickListener, UpdatePartitionsAdapter.HandleDialogAdapterItemClick, SearchView.OnQueryTextListener, SeparateRouteExceptAdapter.HandleAdapterItemClick {

    private TextView txtHeader, txtInvoiceCount, txtCustomerCount, txtProductCount, txtProductBatchExpireCount, txtInvoiceNo, txtRouteCount;
    private ImageView imgMenu, imgInvoiceScan, imgUpdateInventory;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private FloatingActionButton fabSendInvoicePartitionsExcept;
    /**
     * Read from the intent in GetData and used by every later repository call, scan launch and
     * server request.
     */
    private int invoicePartitionsId;
    /**
     * Stays null until the update-inventory image is tapped; ItemClick(int, boolean) reads it, and
     * only this dialog is expected to call that overload.
     */
    private UpdatePartitionDialog updateDialog;
    private SeparateRouteExceptAdapter adapter;
    /**
     * Holds the full, unfiltered route list that every search filters from; it starts as an empty
     * OperationResult, so the filter's null check on Items is reached even before loading.
     */
    private OperationResult<InvoiceExceptRouteMeta> result = new OperationResult<>();
    private OperationResult<InvoiceExceptRouteMeta> resultFilter = new OperationResult<>();
    private int positionFilter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separation_route_except);
        initView();
    }

    private void initView() {
        txtHeader = (TextView) findViewById(R.id.txt_header_title);
        txtInvoiceCount = (TextView) findViewById(R.id.txt_header_invoice_count);
        txtCustomerCount = (TextView) findViewById(R.id.txt_header_customer_count);
        txtProductCount = (TextView) findViewById(R.id.txt_header_product_count);
        txtProductBatchExpireCount = (TextView) findViewById(R.id.txt_header_product_batch_expire_count);
        txtInvoiceNo = (TextView) findViewById(R.id.txt_header_invoice_no);
        txtRouteCount = (TextView) findViewById(R.id.txt_header_route_count);
        imgMenu = (ImageView) findViewById(R.id.img_menu_main);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        searchView = (SearchView) findViewById(R.id.txt_header_result);
        // Restyles the SearchView's inner text field, which it creates itself and which is not in
        // the activity layout.
        TextView txtSearch = ((TextView) searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextSize(12);
        txtSearch.setTypeface(Constants.CustomStyleElement());
        imgInvoiceScan = (ImageView) findViewById(R.id.img_invoice_scan);
        imgUpdateInventory = (ImageView) findViewById(R.id.img_update_inventory);
        fabSendInvoicePartitionsExcept = (FloatingActionButton) findViewById(R.id.fab_send_invoice_partiotions_except2);
        // The layout manager is set before GetData attaches the adapter, so the list can lay out
        // as soon as it has data.
        initRecyclerView();
        GetData();
        fabSendInvoicePartitionsExcept.setOnClickListener(this);
        imgUpdateInventory.setOnClickListener(this);
        imgInvoiceScan.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        imgMenu.setOnClickListener(this);
    }

    private void GetData() {
        // Clears the header counts first, so they stay blank when the partition or detail lookup
        // fails.
        ResetDetail();
        // getExtras() must not be null, so the launching intent needs at least one extra; a
        // missing key yields id 0.
        invoicePartitionsId = getIntent().getExtras().getInt("InvoicePartitionId", 0);
        // Seeds the update types for this partition through UpdatePartitionRepository before
        // UpdatePartitionDialog can be opened.
        GetUpdatePartitionType(invoicePartitionsId);
        OperationResult<InvoicePartitions> operationResult = InvoicePartitionsRepository.getInstance().GetInvoicePartitionById(invoicePartitionsId);
        if (operationResult.IsSuccess) {
            txtHeader.setText("تفکیک جز سند شماره (" + operationResult.Item.getSeparationPartitionNO() + ")");
            FillHeaderDetail(invoicePartitionsId, operationResult.Item.getSeparationPartitionNO());
        }
        // The route list loads even when the partition lookup above failed; on failure no adapter
        // is set and only the repository message is shown.
        result = InvoiceRouteMetaRepository.getInstance().GetListInvoiceRouteMeta(invoicePartitionsId);
        if (result.IsSuccess) {
            adapter = new SeparateRouteExceptAdapter(this, result.Items);
            recyclerView.setAdapter(adapter);
        } else {
            new CustomToast(this, result.Message).show();
        }
    }

    /**
     * Takes the separation number as a parameter because the detail model does not supply it. Each
     * count is prefixed with "" so setText gets a String; passing a bare int would look up a
     * string resource with that id.
     */
    private void FillHeaderDetail(int invoicePartitionsId, int invoicePartitionNo) {
        OperationResult<DetailExceptRouteMetaModel> operationResult = InvoiceRouteMetaRepository.getInstance().GetDetailExceptRouteMetaModel(invoicePartitionsId);
        if (operationResult.IsSuccess) {
            txtInvoiceCount.setText("" + operationResult.Item.getInvoiceCount());
            txtCustomerCount.setText("" + operationResult.Item.getCustomerCount());
            txtProductCount.setText("" + operationResult.Item.getProductCount());
            txtProductBatchExpireCount.setText("" + operationResult.Item.getProductBatchExpireCount());
            txtRouteCount.setText("" + operationResult.Item.getRouteCount());
            txtInvoiceNo.setText("" + invoicePartitionNo);
        } else {
            new CustomToast(this, operationResult.Message).show();
        }
    }

    public void GetUpdatePartitionType(int invoicePartitionsId) {
        UpdatePartitionRepository.getInstance().AddAllUpdateType(invoicePartitionsId);
    }

    private void ResetDetail() {
        txtInvoiceCount.setText("");
        txtCustomerCount.setText("");
        txtProductCount.setText("");
        txtProductBatchExpireCount.setText("");
        txtRouteCount.setText("");
        txtInvoiceNo.setText("");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets RecyclerView skip relayout of its own size when adapter contents change.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply its fonts to the inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fab_send_invoice_partiotions_except2: {
                // Status type 3 is checked. IsSuccess here means an unfinished partition was
                // found, so the user must confirm; otherwise the partition is sent without asking.
                OperationResult<InvoicePartitions> result = InvoicePartitionsRepository.getInstance().CheckHaveUnCompleteSendInvoicePartitionProduct(invoicePartitionsId, 3);
                if (result.IsSuccess) {
                    String message = Constants.ConfirmInvoicePartitionForUnCompleteInvoicePartition(result.Item.getSeparationPartitionNO(), result.Message, 3);
                    ShowConfirmMessage(message, 3);
                } else {
                    SendRequest(invoicePartitionsId);
                }
            }
            break;
            case R.id.img_update_inventory: {
                Utility.animOpenCloseDialog(imgUpdateInventory);
                // The dialog reports the chosen update type back through ItemClick(int, boolean).
                updateDialog = new UpdatePartitionDialog(this, true, false, invoicePartitionsId);
                updateDialog.show();
            }
            break;
            case R.id.img_menu_main:
                // Swaps the menu icon with an animation before the menu modal opens.
                Utility.ImageViewAnimatedChange(this, imgMenu, Utility.getBitmapFromVectorDrawable(this, R.drawable.ic_baseline_menu_24));
                MenuModal menuModal = new MenuModal(this);
                menuModal.show();
                break;
            case R.id.img_invoice_scan:
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra(Constants.ScanType, 1);
                intent.putExtra(Constants.ProductScanType, 3);
                intent.putExtra(Constants.ProductScanShowType, 2);
                // Passes this partition's id so the scan screen works on the same partition.
                intent.putExtra(Constants.InvoicePartitionId, invoicePartitionsId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void ItemClick(int updateType, boolean confirmed) {
        // Acts only on a confirmed choice while the dialog is still showing. For type 3,
        // onBackPressed is called, but this method does not return there, so UpdatePartitionType
        // still runs afterward.
        if (confirmed && updateDialog.isShowing()) {
            updateDialog.dismiss();
            if (updateType == 3) {
                onBackPressed();
            }
            UpdatePartitionRepository.getInstance().UpdatePartitionType(updateType, invoicePartitionsId);
        }
    }

    /**
     * typeConfirm only picks the confirm button label. This class passes 3, and values other than
     * 1 to 3 keep the dialog's default label.
     */
    private void ShowConfirmMessage(String message, int typeConfirm) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        alertDialogModal.setTextContent(message);
        if (typeConfirm == 1) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک کل!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (typeConfirm == 2) {
            alertDialogModal.setButtonConfirmCustom("ارسال کنترل تفکیک!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (typeConfirm == 3) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک جز!", Constants.TypeButtonStyleAlertDialog[1]);
        }
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialogModal.dismiss();
                // Sends after the user confirms. Cancelling only dismisses the dialog, so nothing
                // is sent.
                SendRequest(invoicePartitionsId);
            }
        });
        alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    /**
     * Loads the partition record prepared for sending; if that fails, the repository message is
     * shown and no network call is made.
     */
    private void SendRequest(int invoicePartitionsId) {
        OperationResult<InvoicePartitions> result = InvoicePartitionsRepository.getInstance().GetInvoicePartitionForSendToServer(invoicePartitionsId);
        if (result.IsSuccess) {
            SendRequest(result.Item);
        } else
            new CustomToast(this, result.Message).show();
    }

    private void SendRequest(InvoicePartitions invoicePartitions) {
        // The dialog is made non-cancelable so the user cannot dismiss it mid-request. Both
        // onResponse and onFailure dismiss it.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال بستن  تفکیک  جز. لطفا منتظر بمانید ...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        // Builds the request body from the partition, status 3 and the warehouse id of the current
        // user.
        ParamPartitionStatus paramPartitionStatus = new ParamPartitionStatus(invoicePartitions, 3, UserInformations.getWarehouseId());
        // enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
        // on the main thread, so they can touch dialogs directly.
        Utility.getApiService(this).SendInvoicePartitionsStatusToServer(paramPartitionStatus).enqueue(new retrofit2.Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                // A non-2xx HTTP response shows the generic failure message.
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationRouteExceptActivity.this, false);
                } else {
                    OperationResult<String> result = response.body();
                    if (response.isSuccessful()) {
                        if (result.IsSuccess) {
                            // After the server accepts, product statuses are set to 3 for the
                            // partition and the partition record is updated, in that order. The
                            // partition result is checked first, then the product result.
                            OperationResult operationResult = InvoicePartitionProductRepository.getInstance().UpdateStatusTotal(null, 3, invoicePartitionsId);
                            OperationResult operationResultUpdatePartition = InvoicePartitionsRepository.getInstance().UpdateInvoicePartition(invoicePartitionsId);
                            if (operationResultUpdatePartition.IsSuccess) {
                                if (operationResult.IsSuccess) {
                                    // The server's returned Item string is handed to UpdateFiles.
                                    // Only when all three local steps succeed does the success
                                    // dialog appear, which closes the activity on accept.
                                    ActionResult resultUpdateFile = InvoicePartitionsRepository.getInstance().UpdateFiles(SeparationRouteExceptActivity.this, false, result.Item);
                                    if (resultUpdateFile.IsSuccess) {
                                        ShowMessage(SeparationRouteExceptActivity.this, true);
                                    } else {
                                        Constants.ShowMessage(SeparationRouteExceptActivity.this, false);
                                    }
                                } else {
                                    Constants.ShowMessage(SeparationRouteExceptActivity.this, false);
                                }
                            } else {
                                Constants.ShowMessage(SeparationRouteExceptActivity.this, false);
                            }
                        } else {
                            // The server answered but reported failure, so its own message is
                            // shown instead of the generic one.
                            Constants.ShowMessageNew(SeparationRouteExceptActivity.this, false, response.body().Message);
                        }
                    }
                }
                // Runs on every path of onResponse, so the progress dialog is dismissed after any
                // result message has been shown.
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                Constants.ShowMessage(SeparationRouteExceptActivity.this, false);
                progressBarDialog.dismiss();
            }
        });
    }

    /**
     * Builds a one-button result dialog whose image, button style and text follow isSuccessResult.
     * Accepting finishes the activity; this class only calls it with true.
     */
    public void ShowMessage(Activity activity, boolean isSuccessResult) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(activity, true, false);
        alertDialogModal.setImageTypeCustom(isSuccessResult ? Constants.TypeImageAlertDialog[3] : Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom("بستن", isSuccessResult ? Constants.TypeButtonStyleAlertDialog[4] : Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(isSuccessResult ? ResultMessage.SuccessMessage : ResultMessage.ErrorMessage);
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                // Finishing before dismissing still lets the dialog close, because dismiss runs in
                // the same callback before the activity is torn down.
                finish();
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    @Override
    public void ItemClick(InvoiceExceptRouteMeta invoiceExceptRouteMeta, boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent(this, SeparationExceptActivity.class);
            intent.putExtra("InvoicePartitionId", invoiceExceptRouteMeta.getInvoicePartitionId());
            intent.putExtra("RouteId", invoiceExceptRouteMeta.getRouteId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling, because filtering
        // already happens on every text change.
        return false;
    }

    /**
     * Matches the query against the route code, customer name, customer code and route name of the
     * full list. The query is lowercased and passed through PersianYeKe, and so are the customer
     * and route names, but the route name is not lowercased. An empty query matches every entry because
     * contains("") is always true. If the list never loaded, the adapter is left as it is.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // The query is normalized once per keystroke and then compared against each field.
        final String text = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        List<InvoiceExceptRouteMeta> filteredModeList = new ArrayList<>();
        if (result.Items != null) {
            for (InvoiceExceptRouteMeta model : result.Items) {
                final String routeCode = model.getRouteCode().toLowerCase();
                final String customerName = PersianYeKe.ApplyUnifiedPersianYeKe(model.getCustomerName().toLowerCase(), true);
                final String customerCode = model.getCustomerCode().toLowerCase();
                final String routeName = PersianYeKe.ApplyUnifiedPersianYeKe(model.getRouteName(), true);
                if (routeCode.contains(text) || customerName.contains(text) || customerCode.contains(text) || routeName.contains(text)) {
                    filteredModeList.add(model);
                }
                adapter.UpdateList(filteredModeList);
            }
        }
        return true;
    }

}
