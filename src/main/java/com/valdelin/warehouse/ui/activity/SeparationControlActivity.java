/*
 * Shows the separation-control list of one invoice partition and lets the user narrow it, scan
 * products into it and send its results to the server. The intent extras pick the partition, an
 * optional single product and, when the partition type is 2, a route query that uses the supplier
 * list and cool-place value. The list loaded at startup is kept in `result`. Search and scan
 * always work from that list, while the filter dialog's queries go into `resultFilter`, and all
 * three push their rows to the same adapter. Two Retrofit uploads follow the same pattern: a
 * non-cancelable progress dialog, a server call, and on success local status writes through the
 * repositories, with the progress dialog closed in every callback path.
 */
package com.valdelin.warehouse.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.infra.UpdateInventory;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionStatus;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionTotal;
import com.valdelin.warehouse.business.models.ProductScan;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceProduct;
import com.valdelin.warehouse.ui.adapter.controlseparate.SeparateControlAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Besides its own click and search-text callbacks, the activity receives `isClicked` from the
 * adapter's `HandleClickControl`, which refreshes the offline badge, and the two
 * `InterfaceProduct` methods.
 */
public class SeparationControlActivity extends AppCompatActivity implements InterfaceProduct,View.OnClickListener, SeparateControlAdapter.HandleClickControl, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    /**
     * The `fab` button uploads the offline items. The `fab_send_invoice_partiotions_control`
     * button closes the whole partition control and starts out invisible.
     */
    private FloatingActionButton fabSendInvoicePartitionsControl ,fabSendListPartitionProductForControl;
    private RecyclerView recyclerView;
    private TextView txtOfflineListPartitionProductForControlCount, filter_txt_confirm, filter_txt_contradiction, filter_txt_last_product, filter_txt_un_confirm, filter_txt_un_contradiction, txtSheetFilterCount, txtFilterCount;
    private ImageView imgUpdateInventory, imgMenu, imgScan;
    private Button btnFilter;
    private SearchableDialog searchableDialog;
    /**
     * One flag per filter chip, in the order confirm, contradiction, last product, un-confirm,
     * un-contradiction. A chip is selected when its flag is false, and `getCountFilter` counts the
     * false flags.
     */
    private boolean[] statusFilter = {true, true, true, true, true};
    private int filterCount = 0, partitionType, productCoolPlace;
    private SearchView searchView;
    private String supplierList;
    /**
     * Holds the list loaded at startup. `onQueryTextChange` and `ScanTypeIn` read its `Items`, and
     * the filter dialog never replaces it.
     */
    private OperationResult<InvoicePartitionProduct> result = new OperationResult<>();
    /**
     * Starts out as an empty result rather than null, so the null check in the filter dialog
     * passes the first time the dialog opens.
     */
    private OperationResult<InvoicePartitionProduct> resultFilter = new OperationResult<>();
    /**
     * `positionFilter` is the index of the last filter that loaded successfully and is preselected
     * when the dialog reopens. `invoicePartitionsId` and `productId` come from the intent and
     * default to 0.
     */
    private int positionFilter = 0, invoicePartitionsId, productId;
    private RadioGroup rgSort;
    private RadioButton rdSort;
    private BottomSheetBehavior sheetBehavior;
    private ConstraintLayout bottomSheet, clShadow;
    private SeparateControlAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be inflated before `initView` runs, because every `findViewById` call
        // there depends on it.
        setContentView(R.layout.activity_main_separation_control_actvity);
        initView();

    }

    /**
     * Binds the views, reads the intent extras, loads the list, then wires the listeners and shows
     * the offline count. Loading comes after the extras because both queries use the ids read
     * there.
     */
    private void initView() {

        imgScan = findViewById(R.id.img_scan);
        imgMenu = findViewById(R.id.img_menu_main);
        txtOfflineListPartitionProductForControlCount = findViewById(R.id.txt_invoice_partition_control_offine_count);
        fabSendListPartitionProductForControl = findViewById(R.id.fab);
        fabSendInvoicePartitionsControl = findViewById(R.id.fab_send_invoice_partiotions_control);
        fabSendInvoicePartitionsControl.setVisibility(View.INVISIBLE);

        filter_txt_confirm = findViewById(R.id.filter_txt_confirm);
        filter_txt_contradiction = findViewById(R.id.filter_txt_contradiction);
        filter_txt_last_product = findViewById(R.id.filter_txt_last_product);
        filter_txt_un_confirm = findViewById(R.id.filter_txt_un_confirm);
        filter_txt_un_contradiction = findViewById(R.id.filter_txt_un_contradiction);
        txtSheetFilterCount = findViewById(R.id.txt_sheet_filter_count);
        rgSort = findViewById(R.id.radio_group);
        bottomSheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        clShadow = findViewById(R.id.layout_shadow);
        btnFilter = findViewById(R.id.btn_filter);
        txtFilterCount = findViewById(R.id.txt_filter_count);
        searchView = findViewById(R.id.txt_header_result);
        // `search_src_text` is the SearchView's own text field, looked up here so its size and
        // typeface can match the rest of the screen.
        TextView textView = findViewById(R.id.search_src_text);
        textView.setTextSize(12);
        textView.setTypeface(Constants.CustomStyleElement());
        imgUpdateInventory = findViewById(R.id.img_update_inventory);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        //whit Bundle Get InvoicePartitionsId
        Bundle extras = getIntent().getExtras();
        // A missing key reads as 0. A `productId` of 0 means no single-product filter is applied.
        invoicePartitionsId = extras.getInt("InvoicePartitionsId", 0);
        productId = extras.getInt("ProductId", 0);
        supplierList = extras.getString("SupplierListKey", null);
        productCoolPlace = extras.getInt("ProductCoolPlace", 0);
        partitionType = extras.getInt("PartitionType", 0);//where is came from
        /*
         * 2- routing
         * */

        if (partitionType != 0 && partitionType == 2) {
            getDataByRoute();
        } else {

            getData();
        }
        imgUpdateInventory.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        filter_txt_confirm.setOnClickListener(this);
        filter_txt_contradiction.setOnClickListener(this);
        filter_txt_last_product.setOnClickListener(this);
        filter_txt_un_confirm.setOnClickListener(this);
        filter_txt_un_contradiction.setOnClickListener(this);
        fabSendInvoicePartitionsControl.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        // Expanding the sheet fades the shadow in. Collapsing fades it out, then after 300 ms
        // hides it and restores the primary status-bar colour. Expanding the sheet through
        // `openSheetView` is what makes the shadow visible and darkens the status bar in the first
        // place.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        clShadow.setAnimation(MainApplication.SetAnimation("FadeIn"));
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        clShadow.setAnimation(MainApplication.SetAnimation("FadeOut"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clShadow.setVisibility(View.GONE);
                                ChangeColorScreen(false);
                            }
                        }, 300);

                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {


            }
        });
        // Runs after the list is loaded, so the badge starts out matching the offline items of the
        // partition named in the intent.
        GetCountOfflineInvoiceProduct();
        fabSendListPartitionProductForControl.setOnClickListener(this);
    }

    private List<String> getAllProductString(String productName) {

        ProductRepository productRepository = ProductRepository.getInstance();
        return productRepository.getListAllProductString(null);
       }

    /**
     * this method for getting data from data Base
     */
    private void getData() {

        if (productId != 0) {
            result = InvoicePartitionProductRepository.getInstance().GetInvoicePartitionProductForControlProductFilter(invoicePartitionsId, productId);
        } else {

            result = InvoicePartitionProductRepository.getInstance().GetInvoicePartitionProductForControl(invoicePartitionsId);
        }
        if (result.IsSuccess) {
            adapter = new SeparateControlAdapter(this, result.Items);
            recyclerView.setAdapter(adapter);
        } else {

            new CustomToast(this, "سندی وجود ندارد !").show();
        }

    }

    /**
     * getData whit Spacial query for getting list route
     */
    private void getDataByRoute() {

        if (productId != 0) {
            result = InvoicePartitionProductRepository.getInstance().GetInvoicePartitionProductForControlProductFilter(invoicePartitionsId, productId);
        } else {
            result = InvoicePartitionProductRepository.getInstance().GetSeparateDocumentControl(supplierList, invoicePartitionsId, productCoolPlace);
        }
        if (result.IsSuccess) {
            adapter = new SeparateControlAdapter(this, result.Items);
            recyclerView.setAdapter(adapter);
        } else {
            new CustomToast(this, "سندی وجود ندارد !").show();
        }
    }

    /**
     * this method for change color ui
     */
    private void ChangeColorScreen(boolean isChange) {

        if (isChange) {
            if (Build.VERSION.SDK_INT >= 21) {

                getWindow().setStatusBarColor(getResources().getColor(R.color.newGreenDarkShadow));

            }
        } else {

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * calligraphy set custom font
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom font to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * handles clicks on the filter, send, scan and menu views
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the view id. The search field and the filter button both open the same
        // filter dialog.
        switch (view.getId()) {

            case R.id.btn_filter:
                showAlertDialog();
                break;
            case R.id.img_update_inventory:
                // Starts an inventory refresh for the current partition, passing true and this
                // activity as the `Update` arguments.
                new UpdateInventory(this).Update(true, this, invoicePartitionsId);
                break;
            case R.id.txt_header_result:
                showAlertDialog();
                break;

            case R.id.fab_send_invoice_partiotions_control:
                // Asks the repository whether the partition, checked with type 2, still has items
                // not fully sent. If it does, the user must confirm with a message built from that
                // reply. Otherwise the close request goes out at once. Both paths end in
                // `SendRequest(int)`.
                OperationResult resultHaveUnCompleteSendInvoicePartitionProduct = InvoicePartitionsRepository.getInstance().CheckHaveUnCompleteSendInvoicePartitionProduct(invoicePartitionsId, 2);
                if (resultHaveUnCompleteSendInvoicePartitionProduct.IsSuccess) {
                    ShowConfirmMessage(Constants.ConfirmInvoicePartitionForUnCompleteInvoicePartition(invoicePartitionsId, resultHaveUnCompleteSendInvoicePartitionProduct.Message, 2), 2);
                } else
                    SendRequest(invoicePartitionsId);


                break;
            case R.id.fab:
                // The offline items come from a count query whose `Items` hold the rows
                // themselves. They are wrapped with type 2 and uploaded. A failed query shows its
                // message and sends nothing.
                OperationResult resultCount = InvoicePartitionProductRepository.getInstance().GetListInvoicePartitionProductOfflineCount(invoicePartitionsId);
                if (resultCount.IsSuccess) {
                    List<InvoicePartitionProduct> list = resultCount.Items;
                    SendItemUnSeparateRequest(new ParamPartitionTotal(list, 2));
                } else
                    new CustomToast(this, resultCount.Message).show();

                break;
            case R.id.sheet_btn_confirm:
                // Keeps the checked sort option so that `getCountFilter` can include it in the
                // filter count.
                rdSort = findViewById(rgSort.getCheckedRadioButtonId());
                break;
            case R.id.filter_txt_confirm:
                // Each chip passes its own fixed index, 0 to 4, into `statusFilter`. The index
                // order here must match the flag order in that array.
                changeFilterIcon(0, filter_txt_confirm);
                break;
            case R.id.filter_txt_contradiction:
                changeFilterIcon(1, filter_txt_contradiction);
                break;
            case R.id.filter_txt_last_product:
                changeFilterIcon(2, filter_txt_last_product);

                break;
            case R.id.filter_txt_un_confirm:
                changeFilterIcon(3, filter_txt_un_confirm);
                break;
            case R.id.filter_txt_un_contradiction:
                changeFilterIcon(4, filter_txt_un_contradiction);
                break;
            case R.id.img_menu_main:
                // Animates the menu icon to the standard menu drawable before opening the menu
                // modal.
                Utility.ImageViewAnimatedChange(this, imgMenu, Utility.getBitmapFromVectorDrawable(this, R.drawable.ic_baseline_menu_24));
                MenuModal modal = new MenuModal(this);
                modal.show();
                break;
            case R.id.img_scan:
                ScanTypeIn();
                break;
        }
    }

    /**
     * this method when call then check result and call available product when scan
     */
    private void ScanTypeIn() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CodeScanner mCodeScanner;
        final ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {

                // The view and adapter work runs through `runOnUiThread`, so it happens on the
                // main thread where views may be changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String scan = result.getText();
                            // Text without the `productId` marker is ignored silently and leaves
                            // the list unchanged.
                            if (scan.contains("productId")) {

                                ProductScan productScan = new ProductScan();
                                productScan = new Gson().fromJson(scan, ProductScan.class);

                                OperationResult resultScan = InvoicePartitionProductRepository.getInstance().
                                        ProductScanResult(SeparationControlActivity.this.result.Items, productScan.getProductId());
                                if (resultScan.IsSuccess) {
                                    adapter.UpdateList(resultScan.Items);
                                    Utility.animOpenCloseDialog(imgClose, dialog);
                                } else {
                                    Toast.makeText(Cache.getContext(), resultScan.Message, Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (Exception e) {
                            // Catches any failure in parsing or lookup, such as text that contains
                            // the marker but is not valid JSON, and reports it as a toast instead
                            // of crashing.
                            Toast.makeText(Cache.getContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }

                        // Each decode sets a tap listener on the preview that restarts it, so the
                        // user can tap to scan again.
                        scannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

                Utility.animOpenCloseDialog(imgClose, dialog);

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Frees the camera whenever the dialog goes away: through the close icon, a
                // successful match, or a back press, since the dialog is cancelable.
                mCodeScanner.releaseResources();
            }
        });
        dialog.show();

    }

    /**
     * @param i  position
     * @param tv view
     *           change text view Ui
     */
    private void changeFilterIcon(int i, TextView tv) {
        if (statusFilter[i]) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_red_24, 0);
            tv.setBackground(getResources().getDrawable(R.drawable.card_background_all_radius_red_light));
            tv.setTextColor(getResources().getColor(R.color.newRedDark));
            statusFilter[i] = false;
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transparent, 0);
            tv.setBackground(getResources().getDrawable(R.drawable.card_background_all_radius_gray1));
            tv.setTextColor(getResources().getColor(R.color.chef));
            statusFilter[i] = true;
        }
        txtSheetFilterCount.setText(getCountFilter() + " انتخاب شده");
        txtFilterCount.setText(getCountFilter() + "");
    }

    /**
     * @return int for set Count filter
     */
    private int getCountFilter() {
        // The count is rebuilt from zero on each call, so the field never carries a stale total
        // between calls.
        filterCount = 0;
        // Counts the chips whose flag is false. With two chips selected and no sort option stored
        // in `rdSort`, the result is 2.
        for (int i = 0; i < 5; i++) {
            if(!statusFilter[i]) {
                filterCount++;
            }
            if (rdSort != null) {
                if (rdSort.isChecked()) {
                    filterCount++;
                }
            }
        }
        return filterCount;
    }

    /**
     * Darkens the status bar and shows the shadow before expanding the sheet. The collapse branch
     * of the sheet callback undoes both.
     */
    private void openSheetView() {
        ChangeColorScreen(true);
        clShadow.setVisibility(View.VISIBLE);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * @param type number type msg
     */
    private void ShowConfirmMessage(String msg, int type) {

        AlertDialogModal modal = new AlertDialogModal(this, true, true);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
        modal.setTextContent(msg);
        if (type == 1) {
            modal.setButtonConfirmCustom("ارسال تفکیک کل!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (type == 2) {
            modal.setButtonConfirmCustom("ارسال کنترل تفکیک!", Constants.TypeButtonStyleAlertDialog[1]);
        } else if (type == 3) {
            modal.setButtonConfirmCustom("ارسال تفکیک جز!", Constants.TypeButtonStyleAlertDialog[1]);

        }
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
                SendRequest(invoicePartitionsId);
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
     * @param invoicePartitionsId for get obj
     */
    private void SendRequest(int invoicePartitionsId) {

        // Loads the partition record in the form the server expects. A failed load shows the
        // repository's message and makes no network call.
        OperationResult result = InvoicePartitionsRepository.getInstance().GetInvoicePartitionForSendToServer(invoicePartitionsId);
        if (result.IsSuccess)
            SendRequest((InvoicePartitions) result.Item);
        else
            new CustomToast(this, result.Message).show();

    }

    /**
     * @param invoicetpartitions for get Id
     *                           this method for send to server
     */
    private void SendRequest(InvoicePartitions invoicetpartitions) {


        // The progress dialog is made non-cancelable so the user cannot leave mid-request. It is
        // dismissed only in the two callbacks below.
        ProgressBarDialog progressdialog = new ProgressBarDialog(this, "در حال بستن  کنترل  تفکیک  کل . لطفا منتظر بمانید ...");
        progressdialog.show();
        progressdialog.setCancelable(false);
        // The status request carries the partition record, the value 2 and the warehouse id of the
        // signed-in user.
        ParamPartitionStatus pms = new ParamPartitionStatus(invoicetpartitions, 2, UserInformations.getWarehouseId());
        // On success the server's reply starts a chain of local writes. The item statuses are
        // marked control-sent (code 2), then the partition record, then the files named by the returned string.
        // Each step runs only if the one before it succeeded. Only a complete chain shows the
        // success dialog, and closing that dialog finishes the activity. A failure at any step
        // shows the generic error instead, and the steps already written stay written.
        Utility.getApiService(this).SendInvoicePartitionsStatusToServer(pms).enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                // An HTTP error shows the generic error here. The body is then read but not used,
                // because the success branch below is skipped.
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationControlActivity.this, false);
                }
                OperationResult result = response.body();
                if (response.isSuccessful()) {
                    if (result.IsSuccess) {

                        OperationResult resultUpdateStatus = InvoicePartitionProductRepository.getInstance().UpdateStatusTotal(null, 2, invoicePartitionsId);

                        if (resultUpdateStatus.IsSuccess) {

                            OperationResult resultUpdateInvoicePartitions = InvoicePartitionsRepository.getInstance().UpdateInvoicePartition(invoicePartitionsId);

                            if (resultUpdateInvoicePartitions.IsSuccess) {
                                ActionResult resultUpdateFile = InvoicePartitionsRepository.getInstance().UpdateFiles(SeparationControlActivity.this, false, (String) result.Item);
                                if (resultUpdateFile.IsSuccess)
                                    ShowMessage(SeparationControlActivity.this, true);
                                else
                                    Constants.ShowMessage(SeparationControlActivity.this, false);
                            } else
                                Constants.ShowMessage(SeparationControlActivity.this, false);

                        } else
                            Constants.ShowMessage(SeparationControlActivity.this, false);
                    } else
                        Constants.ShowMessageNew(SeparationControlActivity.this, false, response.body().Message);
                }
                // Reached on every response path, successful or not, so the progress dialog never
                // stays open after a reply.
                progressdialog.dismiss();

            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                // A network or conversion failure shows the generic error. No local write has
                // taken place at that point.
                Constants.ShowMessage(SeparationControlActivity.this, false);
                progressdialog.dismiss();
            }
        });
    }

    /**
     * @param isSuccess for check Msg result
     */
    public void ShowMessage(Activity context, boolean isSuccess) {
        final AlertDialogModal modal = new AlertDialogModal(context, true, false);
        modal.setImageTypeCustom(isSuccess ? Constants.TypeImageAlertDialog[3] : Constants.TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("بستن", isSuccess ? Constants.TypeButtonStyleAlertDialog[4] : Constants.TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(isSuccess ? ResultMessage.SuccessMessage : ResultMessage.ErrorMessage);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                finish();
                modal.dismiss();
            }
        });
        modal.show();
    }

    /**
     * this method for show Count InvoicePartitionProduct offline and count for show in textView
     * */
    private void GetCountOfflineInvoiceProduct() {

        // The repository returns the offline control rows of this partition, and the badge shows
        // how many there are. A failed query shows 0 instead of the old value.
        OperationResult result = InvoicePartitionProductRepository.getInstance().GetCountOfflineInvoiceProductControl(invoicePartitionsId);

        if (result.IsSuccess) {
            txtOfflineListPartitionProductForControlCount.setText(result.Items.size() + "");
        } else
            txtOfflineListPartitionProductForControlCount.setText("0");
    }

    /**
     * get data change listener for GetCount InvoicePartitionProduct
     * */
    @Override
    public void isClicked(boolean isChange) {

        // Recounts only when the adapter reports a change. A false flag leaves the badge as it is.
        if (isChange) {

            GetCountOfflineInvoiceProduct();

        }
    }

    /**
     * @param newText filters the list by product name or code
     * */
    @Override
    public boolean onQueryTextChange(String newText) {

        // The query and the product names are lowercased and their letters unified with
        // PersianYeKe; codes are only lowercased before matching. The search always runs over the full loaded
        // list, so it ignores any filter chosen in the dialog.
        newText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        // A new list is built on each keystroke. An empty query matches every item, because every
        // string contains the empty string.
        List<InvoicePartitionProduct> listFiltered = new ArrayList<InvoicePartitionProduct>();
        if (result != null) {

            for (InvoicePartitionProduct ip : result.Items
            ) {

                if (PersianYeKe.ApplyUnifiedPersianYeKe(ip.getProductName().toLowerCase(), true).contains(newText) || ip.getProductCode().toLowerCase().contains(newText)) {
                    listFiltered.add(ip);
                }
                // The adapter gets the growing match list on each pass, so after the loop it shows
                // every match. If the loaded list is empty, the adapter is not updated at all.
                adapter.UpdateList(listFiltered);

            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action. Matching already
        // happens as the text changes.
        return false;
    }

    /**
     * Shows five single-choice options. The chosen index, 0 to 4, goes straight to the repository
     * as the filter code. Route mode, partition type 2, uses `ControlFilterSearchRoute` with
     * "Partition", the supplier list and the cool-place value. Any other type uses
     * `ControlFilterSearch` with "All".
     */
    private void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.alert));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.filter_icon_gray);
        String[] strSelectFilter = new String[]{"همه کالا ها", "کنترل نشده", "کنترل شده", "مغایرت دار ها", "بدون مغایرت"};
        // Preselects the last filter that loaded successfully, so a filter that failed never
        // becomes the remembered choice.
        int checkedItem = positionFilter;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        TextView titleTextView = new TextView(this);
        titleTextView.setTextSize(18);
        titleTextView.setPadding(10, 10, 50, 10);
        titleTextView.setLayoutParams(params);
        titleTextView.setText("فیلتر جستجو ");
        titleTextView.setTypeface(Constants.CustomStyleElement());
        builder.setCustomTitle(titleTextView);
        builder.setSingleChoiceItems(strSelectFilter, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int indexSelected) {
                try {

                    if (resultFilter != null) {

                        if (partitionType != 0 && partitionType == 2) {

                            switch (indexSelected) {
                                case 0:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearchRoute("Partition", invoicePartitionsId, 0, supplierList, productCoolPlace);
                                    // A success with a null item list counts as a failure here and
                                    // shows the repository's message.
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {

                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 0;
                                    } else {

                                        ShowError(resultFilter.Message);
                                    }

                                    break;
                                case 1:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearchRoute("Partition", invoicePartitionsId, 1, supplierList, productCoolPlace);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 1;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 2:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearchRoute("Partition", invoicePartitionsId, 2, supplierList, productCoolPlace);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 2;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 3:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearchRoute("Partition", invoicePartitionsId, 3, supplierList, productCoolPlace);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 3;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 4:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearchRoute("Partition", invoicePartitionsId, 4, supplierList, productCoolPlace);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 4;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;

                            }
                        } else {

                            switch (indexSelected) {
                                case 0:
                                    // For example, choosing index 3 outside route mode calls
                                    // `ControlFilterSearch("All", id, 3)`. On success the list
                                    // shows those rows and `positionFilter` becomes 3, so the
                                    // fourth option is checked the next time the dialog opens.
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearch("All", invoicePartitionsId, 0);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {

                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 0;
                                    } else {

                                        ShowError(resultFilter.Message);
                                    }

                                    break;
                                case 1:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearch("All", invoicePartitionsId, 1);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 1;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 2:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearch("All", invoicePartitionsId, 2);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 2;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 3:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearch("All", invoicePartitionsId, 3);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 3;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;
                                case 4:
                                    resultFilter = InvoicePartitionProductRepository.getInstance().ControlFilterSearch("All", invoicePartitionsId, 4);

                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 4;
                                    } else
                                        ShowError(resultFilter.Message);
                                    break;

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from a repository call or the adapter shows a short toast, and
                    // the dialog is still dismissed below.
                    Toast.makeText(SeparationControlActivity.this, "fff", Toast.LENGTH_SHORT).show();
                }
                // Dismissal comes after the query, so the dialog closes after any choice, whether
                // it succeeded or failed.
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * @param msg for show error typeCall
     */
    private void ShowError(String msg) {
        new CustomToast(this, msg).show();
    }

    /**
     * @param paramPartitionTotal Model for convert data down serverSide
     */
    private void SendItemUnSeparateRequest(ParamPartitionTotal paramPartitionTotal) {


        ProgressBarDialog progressdialog = new ProgressBarDialog(this, "در حال ارسال لیست کالا های تفکیک به سرور ...");
        progressdialog.show();
        progressdialog.setCancelable(false);

        Utility.getApiService(this).SendInvoicePartitionTotalToServer(paramPartitionTotal).enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationControlActivity.this, false);
                }

                OperationResult result = response.body();

                if (response.isSuccessful()) {

                    if (result.IsSuccess) {

                        // Passing the sent list itself limits the status write to exactly the
                        // items in this upload, not every item of the partition.
                        OperationResult resultUpdateStatus = InvoicePartitionProductRepository.getInstance().UpdateStatusTotal(paramPartitionTotal.getInvoicePartitionProducts(), 11, 0);

                        if (resultUpdateStatus.IsSuccess) {
                            GetCountOfflineInvoiceProduct();
                            Constants.ShowMessage(SeparationControlActivity.this, true);
                            // Rebinds the rows on screen so they reflect the local status update
                            // just written.
                            adapter.notifyDataSetChanged();
                        }else
                            Constants.ShowMessage(SeparationControlActivity.this, false);

                    } else
                        Constants.ShowMessageNew(SeparationControlActivity.this, false, response.body().Message);
                } else
                    Constants.ShowMessage(SeparationControlActivity.this, false);
                // Reached after every response, so the non-cancelable progress dialog always
                // closes once the server replies.
                progressdialog.dismiss();

            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                Constants.ShowMessage(SeparationControlActivity.this, false);
                progressdialog.dismiss();
            }
        });
    }


    @Override
    public void getInterFaceProductCoderName(String productName) {
        // Only writes a log line; the product name it receives is not used.
        Log.e("TAG", "getInterFaceProductCoderName: " );

    }

    @Override
    public void getProduct(Product product) {

    }
}
