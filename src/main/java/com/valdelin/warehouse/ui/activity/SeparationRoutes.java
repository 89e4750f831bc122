/*
 * Shows the supplier routes of one invoice partition and lets the user close and send that
 * partition to the server. On start, getData reads the partition id, number and type from the
 * intent extras. It loads the routes from WarehouseSupplierRouteRepository, appends a cool-place
 * entry and an unrouted entry when those exist, and hands the list to SeparateRoutesAdapter. The
 * send button checks for uncompleted products and, when some are found, asks for confirmation
 * first; it then runs SendRequest or SendRequestControl according to partitionType. Those methods
 * post a status asynchronously, and on success they update local product statuses, the partition
 * record and files in that order, ending in a dialog that finishes the activity.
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
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionStatus;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.business.repository.WarehouseSupplierRouteRepository;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.ui.adapter.UpdatePartitionsAdapter;
import com.valdelin.warehouse.ui.adapter.separate.SeparateRoutesAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.UpdatePartitionDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Besides click handling, the activity implements
 * UpdatePartitionsAdapter.HandleDialogAdapterItemClick, so ItemClick receives selections made
 * while the update dialog opened from img_update_inventory is showing.
 */
public class SeparationRoutes extends AppCompatActivity implements View.OnClickListener, UpdatePartitionsAdapter.HandleDialogAdapterItemClick {

    private RecyclerView recyclerView;

    private ImageView imgUpdateInventory, imgBack, imgMenu;
    private TextView txtTitleHeader;
    private SearchView searchView;
    /**
     * Read from the "InvoicePartitionId" extra with default 0; every repository call, intent extra
     * and send request in this class uses this value.
     */
    private int invoicePartitionsId;
    private FloatingActionButton fabSendInvoicePartitions;
    /**
     * Assigned only when the update icon is clicked; ItemClick reads it, so it stays unset until
     * that dialog has been opened once.
     */
    private UpdatePartitionDialog updateDialog;
    private int invoicePartitionsNo = 0;
    /**
     * Values 1 and 2 select the header text, whether the without-route entry is visible, and which
     * send path the floating button runs; any other value makes the send button do nothing.
     */
    private int partitionType = 0;
    private ImageView imgScan;
    private TextView txtAllProductWithoutRoute;
    private SeparateRoutesAdapter adapter;
    /**
     * Starts as an empty result and is replaced in getData; its Items list is shown by the
     * adapter, extended with extra entries, and passed to ScanActivity, so it must stay a
     * Serializable list.
     */
    OperationResult<WarehouseSupplierRoute> warehouseSupplierRouteOperationResult = new OperationResult<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_separation_routes);
        initView();
    }

    private void initView() {
        imgMenu = findViewById(R.id.img_menu_main);
        imgBack = findViewById(R.id.img_back_insert);
        imgUpdateInventory = findViewById(R.id.img_update_inventory);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        imgScan = findViewById(R.id.img_scan);
        // The scan icon starts hidden, although its click listener is still registered below.
        imgScan.setVisibility(View.GONE);
        txtAllProductWithoutRoute = findViewById(R.id.txt_all_product_without_route);
        txtTitleHeader = findViewById(R.id.txt_title_header);
        fabSendInvoicePartitions = findViewById(R.id.fab_send_invoice_partiotions);
        imgUpdateInventory.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        fabSendInvoicePartitions.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        txtAllProductWithoutRoute.setOnClickListener(this);
        imgMenu.setOnClickListener(this);

        // getData runs last because it writes to txtTitleHeader and txtAllProductWithoutRoute,
        // which must already be found.
        getData();

    }

    /**
     * Without extras only a toast is shown, so the id, number and type stay 0 and the list gets no
     * adapter.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            CustomToast customToast = new CustomToast(this, "خطا در بازیابی سند تفکیک !");
            customToast.show();
        } else {
            invoicePartitionsId = extras.getInt("InvoicePartitionId", 0);
            invoicePartitionsNo = extras.getInt("InvoicePartitionsNo", 0);
            partitionType = extras.getInt("PartitionType", 0);

            // The route lookup is a synchronous repository call on the UI thread; its result
            // decides below whether the list is built or its Message is toasted.
            warehouseSupplierRouteOperationResult =
                    WarehouseSupplierRouteRepository.getInstance()
                            .GetSupplierRoute(invoicePartitionsId);
            // Update types for this partition are registered before the list is built, so the
            // update dialog has them when opened.
            GetUpdatePartitionType(invoicePartitionsId);

            // Type 1 hides the "all products without route" entry; every other type, including 0
            // from a missing extra, shows it.
            if (partitionType == 1) {
                txtTitleHeader.setText("مسیر بندی تفکیک کل" + " -  " + "شماره " + "(" + invoicePartitionsNo + ")");
                txtAllProductWithoutRoute.setVisibility(View.GONE);
            } else {
                txtTitleHeader.setText("مسیر بندی کنترل تفکیک" + " - " + "شماره " + "(" + invoicePartitionsNo + ")");
                txtAllProductWithoutRoute.setVisibility(View.VISIBLE);
            }
            // The extra entries are appended after the supplier routes, cool-place first, then
            // unrouted; for example, 3 routes with both lookups succeeding give 5 rows, with
            // cool-place at index 3 and unrouted at index 4.
            if (warehouseSupplierRouteOperationResult.IsSuccess) {
                // Each helper call queries the repository again, so checking and adding one entry
                // performs two lookups.
                if (getCoolPlaceProduct() != null) {
                    warehouseSupplierRouteOperationResult.Items.add(getCoolPlaceProduct());
                }
                if (getUnRouteProduct() != null) {
                    warehouseSupplierRouteOperationResult.Items.add(getUnRouteProduct());
                }
                // The adapter also receives the id, number and type, alongside the same list
                // object that the scan intent later sends.
                adapter = new SeparateRoutesAdapter(warehouseSupplierRouteOperationResult.Items, invoicePartitionsId,
                        this, invoicePartitionsNo, partitionType);
                recyclerView.setAdapter(adapter);
            } else {
                CustomToast customToast = new CustomToast(this, warehouseSupplierRouteOperationResult.Message);
                customToast.show();
            }
        }
    }




    /**
     * Returns the repository's Item on success and null on failure, so getData can skip the entry
     * instead of adding a null row.
     */
    private WarehouseSupplierRoute getUnRouteProduct() {
        OperationResult<WarehouseSupplierRoute> operationResult =
                WarehouseSupplierRouteRepository.getInstance()
                        .GetUnRouteProduct(invoicePartitionsId);
        if (operationResult.IsSuccess) {
            return operationResult.Item;
        } else {
            return null;
        }
    }

    /**
     * Same pattern as getUnRouteProduct, for the cool-place entry: the Item on success, null
     * otherwise.
     */
    private WarehouseSupplierRoute getCoolPlaceProduct() {
        OperationResult<WarehouseSupplierRoute> operationResult =
                WarehouseSupplierRouteRepository.getInstance()
                        .GetCoolPlaceProduct(invoicePartitionsId);
        if (operationResult.IsSuccess) {
            return operationResult.Item;
        } else {
            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
        // apply its fonts to views inflated by this activity; the framework calls this before
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Every listener registered in initView routes to this one switch, keyed by view id.
        switch (view.getId()) {
            case R.id.img_back_insert:
                onBackPressed();
                break;
            case R.id.img_update_inventory:
                // The icon animates, then a new UpdatePartitionDialog for this partition replaces
                // any earlier one in updateDialog, which ItemClick later checks and dismisses.
                Utility.animOpenCloseDialog(imgUpdateInventory);
                updateDialog = new UpdatePartitionDialog(this, true, false, invoicePartitionsId);
                updateDialog.show();
                break;
            case R.id.img_scan:
                // ScanActivity is opened with scan type 1, product scan type 1 and show type 2,
                // plus the partition id and, when the result exists, the route list and partition
                // number.
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra(Constants.ScanType, 1);
                intent.putExtra(Constants.ProductScanType, 1);
                intent.putExtra(Constants.ProductScanShowType, 2);
                intent.putExtra(Constants.InvoicePartitionId, invoicePartitionsId);
                if (warehouseSupplierRouteOperationResult != null) {
                    // putExtra needs a Serializable here, so the Items list is cast; a list type
                    // that isn't Serializable would throw ClassCastException at this line.
                    intent.putExtra(Constants.WarehouseSupplierRoute, (Serializable) warehouseSupplierRouteOperationResult.Items);
                    intent.putExtra(Constants.InvoicePartitionNo, invoicePartitionsNo);
                }
                startActivity(intent);
                break;
            case R.id.txt_all_product_without_route:
                intent = new Intent(this, SeparationControlActivity.class);
                // "SupplierListKey" is the literal text "null", not a null reference, and
                // ProductCoolPlace is 0; the number and id come from this screen's extras.
                intent.putExtra("SupplierListKey", "null");
                intent.putExtra("InvoicePartitionsId", invoicePartitionsId);
                intent.putExtra("InvoicePartitionsNo", invoicePartitionsNo);
                intent.putExtra("ProductCoolPlace", 0);
                startActivity(intent);
                break;
            case R.id.fab_send_invoice_partiotions:
                // A successful check means the repository returned a partition; its separation
                // number and message become a confirmation built by Constants, while a failed
                // check sends the partition at once.
                if (partitionType == 1) {
                    OperationResult<InvoicePartitions> result =
                            InvoicePartitionsRepository.getInstance()
                                    .CheckHaveUnCompleteSendInvoicePartitionProduct(invoicePartitionsId, 1);

                    if (result.IsSuccess) {
                        ShowConfirmMessage(Constants.ConfirmInvoicePartitionForUnCompleteInvoicePartition(result.Item.getSeparationPartitionNO(), result.Message, 1), 1);
                    } else {
                        SendRequest(invoicePartitionsId);
                    }
                } else if (partitionType == 2) {
                    // This mirrors the type-1 branch with check type 2 and the control send path;
                    // the confirmation gets definition 2 for its button label.
                    OperationResult<InvoicePartitions> result =
                            InvoicePartitionsRepository.getInstance()
                                    .CheckHaveUnCompleteSendInvoicePartitionProduct(invoicePartitionsId, 2);
                    if (result.IsSuccess) {
                        ShowConfirmMessage(Constants.ConfirmInvoicePartitionForUnCompleteInvoicePartition(result.Item.getSeparationPartitionNO(), result.Message, 2), 2);
                    } else {
                        SendRequestControl(invoicePartitionsId);
                    }
                }
                break;
            case R.id.img_menu_main:
                // The menu icon is swapped with an animation to the menu vector bitmap before
                // MenuModal opens.
                Utility.ImageViewAnimatedChange(this, imgMenu,
                        Utility.getBitmapFromVectorDrawable(this, R.drawable.ic_baseline_menu_24));
                MenuModal menuModal = new MenuModal(this);
                menuModal.show();
                break;
        }
    }


    @Override
    public void ItemClick(int type, boolean isComplete) {
        // The handler acts only for a completed selection while the update dialog is still open.
        // It saves the chosen type for this partition, and type 3 also leaves the screen through
        // onBackPressed.
        if (isComplete && updateDialog.isShowing()) {
            updateDialog.dismiss();
            UpdatePartitionRepository
                    .getInstance()
                    .UpdatePartitionType(type, invoicePartitionsId);
            if (type == 3) {
                onBackPressed();
            }
        }
    }

    private void ShowConfirmMessage(String message, int definition) {
        // The confirm button label depends on definition 1, 2 or 3; any other value keeps the
        // dialog's default button.
        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        alertDialogModal.setTextContent(message);
        if (definition == 1) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک کل!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (definition == 2) {
            alertDialogModal.setButtonConfirmCustom("ارسال کنترل تفکیک!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (definition == 3) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک جز!", Constants.TypeButtonStyleAlertDialog[1]);
        }
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialogModal.dismiss();
                // The send path follows partitionType, not definition, so any type other than 1
                // sends the control request.
                if (partitionType == 1) {
                    SendRequest(invoicePartitionsId);
                } else {
                    SendRequestControl(invoicePartitionsId);
                }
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

    private void SendRequest(int invoicePartitionsId) {
        // The partition is read from local storage first; if that fails, the repository message is
        // toasted and nothing is sent.
        OperationResult<InvoicePartitions> invoicePartitionResult =
                InvoicePartitionsRepository.getInstance().GetInvoicePartitionForSendToServer(invoicePartitionsId);
        if (invoicePartitionResult.IsSuccess) {
            SendRequest(invoicePartitionResult.Item);
        } else {
            CustomToast customToast = new CustomToast(this, invoicePartitionResult.Message);
            customToast.show();
        }
    }

    private void SendRequest(InvoicePartitions invoicePartitions) {
        // The progress dialog is made non-cancelable so it stays up until a callback dismisses it.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog
                (SeparationRoutes.this, "در حال بستن  تفکیک  کل . لطفا منتظر بمانید ...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        // Status 1 and the current warehouse id are sent with the partition; SendRequestControl
        // builds the same object with status 2.
        ParamPartitionStatus paramPartitionStatus = new ParamPartitionStatus(invoicePartitions,
                1, UserInformations.getWarehouseId());

        Utility.getApiService(SeparationRoutes.this)
                .SendInvoicePartitionsStatusToServer(paramPartitionStatus)
                .enqueue(new Callback<OperationResult<String>>() {
                    @Override
                    public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                        // A non-2xx response shows the generic error; the nested chain below runs
                        // only when the response succeeded.
                        if (!response.isSuccessful()) {
                            Constants.ShowMessage(SeparationRoutes.this, false);
                        }
                        OperationResult<String> result = response.body();
                        if (response.isSuccessful()) {
                            // Each local step runs only if the previous one succeeded: product
                            // statuses are set to 1, the partition is updated by its separation
                            // id, and files are updated with the server's returned Item. A failed
                            // step shows the generic error, and a server rejection shows the
                            // server's own Message.
                            if (result.IsSuccess) {
                                OperationResult<String> updateResult =
                                        InvoicePartitionProductRepository.getInstance()
                                                .UpdateStatusTotal(null, 1, invoicePartitionsId);
                                if (updateResult.IsSuccess) {
                                    OperationResult<String> invoicePartitionResult =
                                            InvoicePartitionsRepository.getInstance().
                                                    UpdateInvoicePartition(paramPartitionStatus.getInvoicePartitions().getSeparationId());
                                    if (invoicePartitionResult.IsSuccess) {
                                        ActionResult updateFileResult =
                                                InvoicePartitionsRepository.getInstance().UpdateFiles(SeparationRoutes.this,
                                                        false, result.Item);
                                        if (updateFileResult.IsSuccess) {
                                            // The success path uses this class's ShowMessage,
                                            // whose button also finishes the activity; failure
                                            // paths use Constants.ShowMessage instead.
                                            ShowMessage(SeparationRoutes.this, true);
                                        } else {
                                            Constants.ShowMessage(SeparationRoutes.this, false);
                                        }
                                    } else {
                                        Constants.ShowMessage(SeparationRoutes.this, false);
                                    }
                                } else {
                                    Constants.ShowMessage(SeparationRoutes.this, false);
                                }
                            } else {
                                Constants.ShowMessageNew(SeparationRoutes.this, false, response.body().Message);
                            }
                        }
                        // The progress dialog is dismissed after every onResponse path, whatever
                        // the result.
                        progressBarDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                        // Transport failures, such as no connection or a parse error, land here
                        // with the generic error message.
                        Constants.ShowMessage(SeparationRoutes.this, false);
                        progressBarDialog.dismiss();
                    }
                });
    }

    private void SendRequestControl(int invoicePartitionsId) {
        // Same lookup as SendRequest(int), but the partition it finds is passed to the control
        // request.
        OperationResult<InvoicePartitions> invoicePartitionResult =
                InvoicePartitionsRepository.getInstance().GetInvoicePartitionForSendToServer(invoicePartitionsId);
        if (invoicePartitionResult.IsSuccess) {
            SendRequestControl(invoicePartitionResult.Item);
        } else {
            CustomToast customToast = new CustomToast(this, invoicePartitionResult.Message);
            customToast.show();
        }
    }

    private void SendRequestControl(InvoicePartitions invoicePartitions) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog
                (SeparationRoutes.this, "در حال بستن  کنترل  تفکیک  کل . لطفا منتظر بمانید ...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        // Status 2 marks the control send; below, product statuses are also set to 2.
        ParamPartitionStatus status = new ParamPartitionStatus(invoicePartitions, 2,
                UserInformations.getWarehouseId());
        Utility.getApiService(SeparationRoutes.this)
                .SendInvoicePartitionsStatusToServer(status)
                .enqueue(new Callback<OperationResult<String>>() {
                    @Override
                    public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                        if (!response.isSuccessful()) {
                            Constants.ShowMessage(SeparationRoutes.this, false);
                        }
                        OperationResult<String> result = response.body();
                        if (response.isSuccessful()) {
                            if (result.IsSuccess) {
                                OperationResult<String> updateResult =
                                        InvoicePartitionProductRepository.getInstance()
                                                .UpdateStatusTotal(null, 2, invoicePartitionsId);
                                if (updateResult.IsSuccess) {
                                    OperationResult<String> invoicePartitionResult =
                                            InvoicePartitionsRepository.getInstance()
                                                    .UpdateInvoicePartition(invoicePartitionsId);
                                    if (invoicePartitionResult.IsSuccess) {
                                        ActionResult updateFileResult =
                                                InvoicePartitionsRepository.getInstance()
                                                        .UpdateFiles(SeparationRoutes.this,
                                                                false, result.Item);
                                        if (updateFileResult.IsSuccess) {
                                            ShowMessage(SeparationRoutes.this, true);
                                        } else {
                                            Constants.ShowMessage(SeparationRoutes.this, false);
                                        }
                                    } else {
                                        Constants.ShowMessage(SeparationRoutes.this, false);
                                    }
                                } else {
                                    Constants.ShowMessage(SeparationRoutes.this, false);
                                }
                            } else {
                                Constants.ShowMessageNew(SeparationRoutes.this, false, response.body().Message);
                            }
                        }
                        // As in SendRequest, the dialog is closed on every response path.
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                        Constants.ShowMessage(SeparationRoutes.this, false);
                        progressBarDialog.dismiss();
                    }
                });
    }

    /**
     * Success picks image index 3 and button style 4; failure picks image 2 and style 2, with text
     * from ResultMessage. Accepting finishes the activity before dismissing the dialog.
     */
    public void ShowMessage(Activity activity, boolean isSuccess) {
        AlertDialogModal alertDialogModal = new AlertDialogModal(activity, true, false);
        alertDialogModal.setImageTypeCustom(isSuccess ? Constants.TypeImageAlertDialog[3] :
                Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom("بستن",
                isSuccess ? Constants.TypeButtonStyleAlertDialog[4] :
                        Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(isSuccess ? ResultMessage.SuccessMessage :
                ResultMessage.ErrorMessage);
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                SeparationRoutes.this.finish();
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    // Restart the activity without animation so the routes are reloaded
    @Override
    protected void onRestart() {
        // Finishing and then starting the same intent runs onCreate again, so getData re-reads the
        // extras, reloads the routes and rebuilds the extra entries from scratch.
        super.onRestart();
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Delegates to AddAllUpdateType for the given id; getData calls it with the partition id from
     * the extras.
     */
    public void GetUpdatePartitionType(int invoicePartitionsId) {
        UpdatePartitionRepository
                .getInstance()
                .AddAllUpdateType(invoicePartitionsId);
    }
}
