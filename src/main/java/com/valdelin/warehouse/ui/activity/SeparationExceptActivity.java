/*
 * Shows the products of one invoice partition for the separation step that this screen tags with
 * type 3, and lets the user open, scan, refresh and send them. It reads the partition id and route
 * id from the launching intent, loads the rows from local repositories into a RecyclerView, and
 * filters them with a SearchView. Tapping a row opens SeparateProducts for that row's detail. The
 * toolbar buttons open a scanner, open an update-partition dialog, or fetch refreshed invoices
 * from the server and reload the list. The send button checks for uncompleted products and may ask
 * for confirmation; it then posts the partition status and updates local state and files. The
 * field result holds the full list that search reads, and onRestart rebuilds the screen so data
 * changed in child screens is reread.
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
import com.valdelin.warehouse.business.metamodel.partition.ParamInvoices;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionStatus;
import com.valdelin.warehouse.business.metamodel.partition.UpdateInvoicesResultModel;
import com.valdelin.warehouse.business.repository.InvoicePartitionDetailRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.InvoiceProductMetaRepository;
import com.valdelin.warehouse.business.repository.UpdatePartitionRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.UpdatePartitionsAdapter;
import com.valdelin.warehouse.ui.adapter.separateexcept.SeparateExceptAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.UpdatePartitionDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Two adapter callbacks share the name ItemClick and differ by parameters. The
 * (InvoiceProductMeta, boolean) one comes from list rows; the (int, boolean) one comes from the
 * update-partition dialog.
 */
public class SeparationExceptActivity extends AppCompatActivity implements UpdatePartitionsAdapter.HandleDialogAdapterItemClick, SeparateExceptAdapter.HandleAdapterItemClick, View.OnClickListener, SearchView.OnQueryTextListener {

    private static final String TAG = "SeparationExceptActivit";

    private RecyclerView recyclerView;
    private SeparateExceptAdapter adapter;
    /**
     * Both ids are read from intent extras in GetData and default to 0 when an extra is missing.
     * Every repository and server call on this screen is keyed by invoicePartitionsId.
     */
    private int invoicePartitionsId, routeId;

    private TextView txtHeader;

    /**
     * The unfiltered list from the repository. onQueryTextChange reads from this field, not from
     * the adapter, so every query is tested against all loaded rows and an empty query matches all
     * of them.
     */
    private OperationResult<InvoiceProductMeta> result = new OperationResult<>();

    private FloatingActionButton fabSendInvoicePartitionsExcept;

    private ImageView imgUpdateInventory, imgUpdateInvoices, imgInvoiceScan;

    private SearchView searchView;
    private OperationResult<InvoiceProductMeta> resultFilter = new OperationResult<>();
    private int positionFilter = 0;
    /**
     * Kept as a field so the (int, boolean) ItemClick callback can check whether this dialog is
     * showing and dismiss it.
     */
    private UpdatePartitionDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separation_except);

        initView();
    }

    private void initView() {

        // txtHeader must be found before GetData runs, because GetData writes the partition number
        // into it.
        txtHeader = findViewById(R.id.txt_title_header);
        imgInvoiceScan = findViewById(R.id.img_invoice_scan);

        fabSendInvoicePartitionsExcept = findViewById(R.id.fab_send_invoice_partiotions_except);

        recyclerView = findViewById(R.id.recyclerview);
        // The layout manager is set before GetData attaches the adapter, so the list can lay out
        // as soon as data arrives.
        initRecyclerView();
        GetData();

        searchView = findViewById(R.id.txt_header_result);
        // Reaches the SearchView's inner text field through the appcompat id, because SearchView
        // has no direct setter for text size or typeface.
        TextView txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        txtSearch.setTextSize(12);
        txtSearch.setTypeface(Constants.CustomStyleElement());

        imgUpdateInventory = findViewById(R.id.img_update_inventory);
        imgUpdateInvoices = findViewById(R.id.img_update_invoices);

        searchView.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        imgUpdateInventory.setOnClickListener(this);
        txtHeader.setOnClickListener(this);
        fabSendInvoicePartitionsExcept.setOnClickListener(this);
        imgInvoiceScan.setOnClickListener(this);
        imgUpdateInvoices.setOnClickListener(this);

        // The send button is hidden when the screen is built.
        fabSendInvoicePartitionsExcept.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated in this activity get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Loads the header and the list from local repositories, with no network call. If the list
     * query fails, a toast shows its message and adapter stays null. UpdateInvoices later checks
     * for a null adapter and creates one if needed.
     */
    private void GetData() {

        Bundle bundle = getIntent().getExtras();

        invoicePartitionsId = bundle.getInt("InvoicePartitionId", 0);
        routeId = bundle.getInt("RouteId", 0);

        // This local variable shadows the field result; the field is assigned explicitly through
        // this.result further down.
        OperationResult<InvoicePartitions> result = InvoicePartitionsRepository.getInstance().GetInvoicePartitionById(invoicePartitionsId);
        // The header text is set only when the partition lookup succeeds. Otherwise the title
        // keeps its layout text.
        if (result.IsSuccess) {
            txtHeader.setText("تفکیک جز سند شماره (" + result.Item.getSeparationPartitionNO() + ")");
        }

        this.result = InvoiceProductMetaRepository.getInstance().GetListInvoiceProductMeta(invoicePartitionsId, routeId, 0);

        if (this.result.IsSuccess) {
            adapter = new SeparateExceptAdapter(this.result.Items, this);
            recyclerView.setAdapter(adapter);
        } else {
            new CustomToast(this, this.result.Message).show();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells the RecyclerView its own size does not depend on the adapter
        // contents, so item changes do not trigger a relayout of the whole view.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void ItemClick(InvoiceProductMeta invoiceProductMeta, boolean isOpen) {

        // Only an open action leads anywhere. If the detail header for the row is not found, the
        // click does nothing and shows no message.
        if (isOpen) {
            OperationResult<InvoicePartitionDetail> result = InvoicePartitionDetailRepository.getInstance().GetHeaderInvoiceDetail(invoiceProductMeta);
            if (result.IsSuccess) {
                Intent intent = new Intent(SeparationExceptActivity.this, SeparateProducts.class);
                // The next screen gets both the resolved detail id and the row object itself.
                intent.putExtra("InvoicePartitionsDetailId", result.Item.getInvoicePartitionsDetailId());
                intent.putExtra("InvoicePartitionDetail", invoiceProductMeta);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab_send_invoice_partiotions_except:
                // A successful result here means uncompleted products exist. Its Message is passed
                // into the confirmation text, and the send waits for the user. Without that result
                // the send starts at once.
                OperationResult result = InvoicePartitionsRepository.getInstance().CheckHaveUnCompleteSendInvoicePartitionProduct(invoicePartitionsId, 3);
                if (result.IsSuccess) {
                    ShowConfirmMessage(Constants.ConfirmInvoicePartitionForUnCompleteInvoicePartition(invoicePartitionsId, result.Message, 3), 3);
                } else {
                    SendRequest(invoicePartitionsId);
                }
                break;

            case R.id.img_invoice_scan:
                Intent intent = new Intent(SeparationExceptActivity.this, ScanActivity.class);
                // Passes the partition id and fixed scan-type constants to ScanActivity. Any
                // changes it makes are picked up when onRestart rebuilds this screen.
                intent.putExtra(Constants.InvoicePartitionId, invoicePartitionsId);
                intent.putExtra(Constants.ScanType, 1);
                intent.putExtra(Constants.ProductScanType, 3);
                intent.putExtra(Constants.ProductScanShowType, 2);
                startActivity(intent);
                break;

            case R.id.img_update_inventory:
                Utility.animOpenCloseDialog(imgUpdateInventory);
                // The user's choice in this dialog comes back through ItemClick(int, boolean).
                updateDialog = new UpdatePartitionDialog(this, true, false, invoicePartitionsId);
                updateDialog.show();
                break;

            case R.id.img_update_invoices:
                Utility.animOpenCloseDialog(imgUpdateInvoices);

                // A successful count means offline invoice products exist. The user is then warned
                // with their number before refreshing. Otherwise the refresh runs immediately.
                OperationResult result1 = InvoicePartitionInvoiceProductRepository.getInstance().GetCountOfflineAllInvoiceProduct(invoicePartitionsId);
                if (result1.IsSuccess) {
                    ShowMessageUpdateInvoices(result1.Items.size());
                } else {
                    UpdateInvoices(invoicePartitionsId);
                }
                break;
        }
    }

    @Override
    public void ItemClick(int partitionType, boolean isClick) {
        // The update runs only when the click is confirmed and the dialog is still showing, so a
        // late or repeated callback after dismissal is ignored.
        if (isClick && updateDialog.isShowing()) {
            updateDialog.dismiss();
            UpdatePartitionRepository.getInstance().UpdatePartitionType(partitionType, invoicePartitionsId);
            // Type 3 is this screen's own separation type. After the local update the screen
            // closes and newUi is started instead.
            if (partitionType == 3) {
                finish();
                Intent intent = new Intent(this, newUi.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Accept runs UpdateInvoices and then dismisses the dialog; cancel only dismisses it, leaving
     * local data untouched.
     */
    private void ShowMessageUpdateInvoices(int count) {

        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        alertDialogModal.setButtonConfirmCustom("بروزرسانی فاکتورها!", Constants.TypeButtonStyleAlertDialog[1]);
        alertDialogModal.setTextContent(Constants.HaveOfflineInvoice(count));

        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                UpdateInvoices(invoicePartitionsId);
                alertDialogModal.dismiss();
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
     * Fetches refreshed invoices for the partition and stores them locally. On local success it
     * re-reads the list into the field result, so later searches filter the new rows, and pushes
     * the same list to the adapter. The progress dialog cannot be cancelled and is dismissed at
     * the end of both onResponse and onFailure.
     */
    private void UpdateInvoices(int invoicePartitionsId) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال بروزرسانی فاکتوری های سند تفکیک. لطفا منتظر بمانید.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        Call<OperationResult<UpdateInvoicesResultModel>> model = Utility.getApiService(this).UpdateInvoices(new ParamInvoices(invoicePartitionsId));
        model.enqueue(new Callback<OperationResult<UpdateInvoicesResultModel>>() {
            @Override
            public void onResponse(Call<OperationResult<UpdateInvoicesResultModel>> call, Response<OperationResult<UpdateInvoicesResultModel>> response) {

                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationExceptActivity.this, false);
                }
                if (response.isSuccessful()) {
                    if (response.body().IsSuccess) {

                        // The server payload is saved through the repository before the list is
                        // re-read. The reload therefore reflects the stored invoices, not the raw
                        // response.
                        OperationResult result = InvoicePartitionInvoiceProductRepository.getInstance().UpdateInvoices(response.body().Item);

                        if (result.IsSuccess) {
                            Constants.ShowMessageNew(SeparationExceptActivity.this, true, result.Message);
                            SeparationExceptActivity.this.result = InvoiceProductMetaRepository.getInstance().GetListInvoiceProductMeta(invoicePartitionsId, routeId, 0);
                            // The adapter is null when GetData's first list query failed. In that
                            // case it is created and attached here instead of updated.
                            if (adapter == null) {
                                adapter = new SeparateExceptAdapter(SeparationExceptActivity.this.result.Items, SeparationExceptActivity.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.UpdateList(SeparationExceptActivity.this.result.Items);
                            }
                        } else {
                            Constants.ShowMessageNew(SeparationExceptActivity.this, false, result.Message);
                        }

                    } else {
                        Constants.ShowMessageNew(SeparationExceptActivity.this, false, response.body().Message);
                    }
                } else {
                    Constants.ShowMessage(SeparationExceptActivity.this, false);
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<UpdateInvoicesResultModel>> call, Throwable t) {
                Constants.ShowMessage(SeparationExceptActivity.this, false);
                progressBarDialog.dismiss();
            }
        });
    }

    /**
     * confirmType selects one of three button labels (1, 2 or 3); this screen only passes 3.
     * Accept dismisses the dialog before sending, so the progress dialog from SendRequest is not
     * stacked under it.
     */
    private void ShowConfirmMessage(String message, int confirmType) {

        AlertDialogModal alertDialogModal = new AlertDialogModal(this, true, true);
        alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        alertDialogModal.setTextContent(message);
        if (confirmType == 1) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک کل!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (confirmType == 2) {
            alertDialogModal.setButtonConfirmCustom("ارسال کنترل تفکیک!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (confirmType == 3) {
            alertDialogModal.setButtonConfirmCustom("ارسال تفکیک جز!", Constants.TypeButtonStyleAlertDialog[1]);
        }
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialogModal.dismiss();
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
     * Builds the partition to send from the local repository. If that fails, a toast shows the
     * reason and nothing is sent.
     */
    private void SendRequest(int invoicePartitionId) {
        OperationResult<InvoicePartitions> result = InvoicePartitionsRepository.getInstance().GetInvoicePartitionForSendToServer(invoicePartitionId);
        if (result.IsSuccess) {
            SendRequest(result.Item);
        } else {
            new CustomToast(this, result.Message).show();
        }
    }

    /**
     * Posts the partition status with type 3 and the user's warehouse id. On a successful body it
     * updates product statuses and the partition locally, then calls UpdateFiles with the returned
     * string. The success dialog, which closes the screen, appears only when all three local steps
     * succeed.
     */
    private void SendRequest(final InvoicePartitions invoicePartitions) {
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال بستن  تفکیک  جز. لطفا منتظر بمانید ...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        ParamPartitionStatus model = new ParamPartitionStatus(invoicePartitions, 3, UserInformations.getWarehouseId());
        Call<OperationResult<String>> request = Utility.getApiService(this).SendInvoicePartitionsStatusToServer(model);
        request.enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationExceptActivity.this, false);
                }
                OperationResult<String> body = response.body();
                if (response.isSuccessful()) {
                    if (body.IsSuccess) {
                        // Both repository updates run before either result is checked. result1 is
                        // tested first, so a failure in it hides the outcome of the status update.
                        OperationResult result = InvoicePartitionProductRepository.getInstance().UpdateStatusTotal(null, 3, invoicePartitionsId);
                        OperationResult result1 = InvoicePartitionsRepository.getInstance().UpdateInvoicePartition(invoicePartitionsId);
                        if (result1.IsSuccess) {
                            if (result.IsSuccess) {
                                // body.Item, the string returned by the server, is handed to
                                // UpdateFiles together with this activity as context.
                                ActionResult result2 = InvoicePartitionsRepository.getInstance().UpdateFiles(SeparationExceptActivity.this, false, body.Item);

                                if (result2.IsSuccess) {
                                    ShowMessage(SeparationExceptActivity.this, true);
                                } else {
                                    Constants.ShowMessage(SeparationExceptActivity.this, false);
                                }
                            } else {
                                Constants.ShowMessage(SeparationExceptActivity.this, false);
                            }
                        } else {
                            Constants.ShowMessage(SeparationExceptActivity.this, false);
                        }
                    } else {
                        Constants.ShowMessageNew(SeparationExceptActivity.this, false, response.body().Message);
                    }
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                Constants.ShowMessage(SeparationExceptActivity.this, false);
                progressBarDialog.dismiss();
            }
        });
    }

    /**
     * status selects the image, button style and text: success uses entries 3 and 4 of the style
     * arrays with the success message, failure uses entry 2 of each with the error message.
     * Accepting the dialog always finishes this activity, whatever the status.
     */
    public void ShowMessage(final Activity activity, boolean status) {

        final AlertDialogModal alertDialogModal = new AlertDialogModal(activity, true, false);
        alertDialogModal.setImageTypeCustom(status ? Constants.TypeImageAlertDialog[3] : Constants.TypeImageAlertDialog[2]);
        alertDialogModal.setButtonConfirmCustom("بستن", status ? Constants.TypeButtonStyleAlertDialog[4] : Constants.TypeButtonStyleAlertDialog[2]);
        alertDialogModal.setTextContent(status ? ResultMessage.SuccessMessage : ResultMessage.ErrorMessage);
        alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                SeparationExceptActivity.this.finish();
                alertDialogModal.dismiss();
            }
        });
        alertDialogModal.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView, since filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Lower-cases and unifies Persian ye/ke in the query so it matches names whatever keyboard
        // variant was typed; the names are lower-cased and unified the same way.
        String queryText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);

        List<InvoiceProductMeta> newList = new ArrayList<>();

        if (result.Items != null) {
            for (InvoiceProductMeta invoiceProductMeta : result.Items) {

                // A row matches when the normalised query is a substring of either its drugstore
                // name or its route name. For example, a query "ab" keeps a row whose drugstore
                // name is "Xab" even if its route name does not match.
                if (PersianYeKe.ApplyUnifiedPersianYeKe(invoiceProductMeta.getDrugstoreName().toLowerCase(), true).contains(queryText) ||
                        PersianYeKe.ApplyUnifiedPersianYeKe(invoiceProductMeta.getRouteName().toLowerCase(), true).contains(queryText)) {
                    newList.add(invoiceProductMeta);
                }
                // This runs once per item inside the loop, so the last pass hands the adapter the
                // complete filtered list. When result.Items is empty the loop body never runs, and
                // the adapter keeps its current rows.
                adapter.UpdateList(newList);
            }

        }
        // Returning true tells SearchView the change has been handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
