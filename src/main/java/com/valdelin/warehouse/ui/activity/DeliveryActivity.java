package com.valdelin.warehouse.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.domain.Enumerations;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.InputDeliveries;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.business.metamodel.UpdateVersionModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.business.repository.SupplierRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.Warehouses;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceSearchDialog;
import com.valdelin.warehouse.helper.interfacehelper.Refresh;
import com.valdelin.warehouse.ui.adapter.newdelivery.MainRecyclerAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.DirectTransferDialog;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.SearchViewDialog;
import com.valdelin.warehouse.ui.dialog.SupplierIssueDialog;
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
 * The open delivery document of one supplier: its items, and the actions that add, send, type or
 * delete it. The supplier comes from the "SupplierName" extra or from the supplier picker.
 */
public class DeliveryActivity extends AppCompatActivity implements View.OnClickListener, Refresh, InterfaceSearchDialog {
    private TextView txtSupplierName, txtDeliveryInfo;
    private Button btnSend, btnDirectTransfer, btnDelete, btnListDeliveries, btnHistory;
    private FloatingActionButton fabAddProduct;
    private ImageView imgMenu;
    private RecyclerView recyclerView;
    private MainRecyclerAdapter adapter;
    private SearchViewDialog searchViewDialog;
    private Supplier supplier;
    private List<DeliveryMetaModel> deliveryItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {
        txtSupplierName = findViewById(R.id.txt_supplier_name);
        txtDeliveryInfo = findViewById(R.id.txt_delivery_info);
        btnSend = findViewById(R.id.btn_send_delivery);
        btnDirectTransfer = findViewById(R.id.btn_direct_transfer);
        btnDelete = findViewById(R.id.btn_delete_delivery);
        btnListDeliveries = findViewById(R.id.btn_list_deliveries);
        btnHistory = findViewById(R.id.btn_history_delivery);
        fabAddProduct = findViewById(R.id.fab_add_product);
        imgMenu = findViewById(R.id.img_bottom_bar_main_icon);
        recyclerView = findViewById(R.id.recycler_delivery);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        txtSupplierName.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnDirectTransfer.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnListDeliveries.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        fabAddProduct.setOnClickListener(this);
        imgMenu.setOnClickListener(this);

        String supplierName = getIntent().getStringExtra("SupplierName");
        if (supplierName != null) {
            supplier = new SupplierRepository().getSupplier(supplierName);
        }
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh(true);
    }

    /**
     * Reloads the supplier's open document: its items, the item count or the empty-document
     * hint, and the name of its direct-transfer type.
     */
    @Override
    public void refresh(boolean isRefresh) {
        if (supplier == null) {
            txtSupplierName.setText(getString(R.string.chooseSupplier));
            txtDeliveryInfo.setText("");
            adapter.updateData(null);
            return;
        }
        txtSupplierName.setText(supplier.getSupplierName());
        OperationResult<DeliveryMetaModel> result = ProductDeliveryRepository.getInstance().GetListProductDeliveryNew(supplier.getSupplierName());
        deliveryItems = result.Items != null ? result.Items : new ArrayList<>();
        adapter.updateData(deliveryItems);
        if (deliveryItems.size() == 0) {
            txtDeliveryInfo.setText(Html.fromHtml(Constants.NoDeliveryProduct(supplier.getSupplierName())));
        } else {
            txtDeliveryInfo.setText(Html.fromHtml(Constants.DeliveyInfo(ProductDeliveryRepository.getInstance().GetDeliveryCountItem(supplier.getSupplierId()))));
        }
        OperationResult<Deliveries> info = ProductDeliveryRepository.getInstance().GetDeliveryInfo(supplier.getSupplierId());
        int directTransfer = info.IsSuccess ? info.Item.getDirectTransfer() : 0;
        btnDirectTransfer.setText(directTransfer >= 1480 && directTransfer <= 1482 ? Enumerations.DirectTransferName[directTransfer - 1480] : getString(R.string.directTransfer));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_supplier_name:
                List<SearchModalDialog> suppliers = new ArrayList<>();
                for (Supplier item : new SupplierRepository().GetSupplierList("")) {
                    suppliers.add(new SearchModalDialog(item.getSupplierName(), item.getSupplierCode() + ""));
                }
                searchViewDialog = new SearchViewDialog(this, suppliers, this);
                searchViewDialog.show();
                break;
            case R.id.fab_add_product:
                AddProduct();
                break;
            case R.id.btn_send_delivery:
                if (HaveItems())
                    SendDeliveryDialog();
                break;
            case R.id.btn_direct_transfer:
                if (HaveItems())
                    DirectTransferTypeDialog();
                break;
            case R.id.btn_delete_delivery:
                if (HaveItems())
                    DeleteDeliveryDialog();
                break;
            case R.id.btn_list_deliveries:
                startActivity(new Intent(this, ListDeliveriesActivity.class));
                break;
            case R.id.btn_history_delivery:
                startActivity(new Intent(this, HistoryDeliveryActivity.class));
                break;
            case R.id.img_bottom_bar_main_icon:
                new MenuModal(this).show();
                break;
        }
    }

    @Override
    public void GetDetailsSearchDialog(SearchModalDialog searchModalDialog) {
        supplier = new SupplierRepository().getSupplier(searchModalDialog.getName());
        searchViewDialog.dismiss();
        refresh(true);
    }

    private boolean HaveItems() {
        if (supplier == null || deliveryItems.size() == 0) {
            Utility.Dialog(getString(R.string.no_product_delivery), this, false);
            return false;
        }
        return true;
    }

    /**
     * Only one supplier may have an open document; another supplier's open document stops the
     * add with the lock message.
     */
    private void AddProduct() {
        if (supplier == null) {
            Utility.Dialog(getString(R.string.chooseSupplier), this, false);
            return;
        }
        OperationResult<String> lock = ProductDeliveryRepository.getInstance().CheckSupplierHaveDeliveries(supplier.getSupplierName());
        if (!lock.IsSuccess) {
            Utility.Dialog(lock.Message, this, false);
            return;
        }
        Intent intent = new Intent(this, AddProductActivity.class);
        intent.putExtra("keyEdit", false);
        intent.putExtra("getSupplierName", supplier.getSupplierName());
        intent.putExtra("getSupplierCode", supplier.getSupplierCode());
        intent.putExtra("getSupplierId", supplier.getSupplierId());
        startActivity(intent);
    }

    private void SendDeliveryDialog() {
        SupplierIssueDialog dialog = new SupplierIssueDialog(this, true, true, supplier.getSupplierName());
        dialog.setAcceptButton(new SupplierIssueDialog.OnAcceptInterface() {
            @Override
            public void accept(int date, String issueSupplierNo) {
                SendDelivery(date, issueSupplierNo);
            }
        });
        dialog.show();
    }

    /**
     * Sends the open document with the supplier's issue number and date; once the server has it,
     * the document is marked sent.
     */
    private void SendDelivery(int issueSupplierDate, String issueSupplierNo) {
        OperationResultnew<Deliveries, DeliveryItems> result = ProductDeliveryRepository.getInstance().SupplierDeliveries(supplier.getSupplierId());
        if (!result.IsSuccess) {
            Utility.Dialog(result.Message, this, false);
            return;
        }
        result.Item.setIssueSupplierNo(issueSupplierNo);
        result.Item.setIssueSupplierDate(issueSupplierDate);

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Utility.GetLogInfo(0, "خطای NameNotFoundException در ارسال سند تحویلی", e.getMessage(), 0);
        }
        UpdateVersionModel versionModel = new UpdateVersionModel(new ArrayList<>(),
                packageInfo != null ? packageInfo.versionName : null,
                packageInfo != null ? packageInfo.versionCode : 0,
                UserInformations.getWarehouseId());

        @SuppressLint("CommitPrefEdits") ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال سند تحویلی تامین کننده به سرور.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Call<OperationResult<String>> call = Utility.getApiService(getBaseContext()).SendDeliveriesSupplier(new InputDeliveries(result.Item, result.Items, 1, versionModel));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.enqueue(new Callback<OperationResult<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<OperationResult<String>> call, @NonNull Response<OperationResult<String>> response) {
                        Utility.SeparateRequest(response.raw().toString(), 0);
                        progressBarDialog.dismiss();
                        OperationResult<String> body = response.body();
                        if (response.isSuccessful() && body != null && body.IsSuccess) {
                            ProductDeliveryRepository.getInstance().UpdateStateToComplete(result);
                            Utility.GetLogInfo(0, "ارسال سند تحویلی با موفقیت انجام شد", body.Message, 2);
                            Utility.Dialog(body.Message, DeliveryActivity.this, true);
                            refresh(true);
                        } else {
                            String message = body != null ? body.Message : response.message();
                            Utility.GetLogInfo(0, "خطا در ارسال سند تحویلی", message, 0);
                            Utility.Dialog(message, DeliveryActivity.this, false);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<OperationResult<String>> call, @NonNull Throwable t) {
                        progressBarDialog.dismiss();
                        Utility.GetLogInfo(0, "خطاonFailure  ", t.getMessage(), 0);
                        Utility.Dialog("خطا در ارتباط با سرور !", DeliveryActivity.this, false);
                    }
                });
            }
        }, Constants.DelayTime);
    }

    /**
     * Picks one of the three direct-transfer types. A type that needs a destination centre the
     * document does not have yet asks for it first.
     */
    private void DirectTransferTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.directTransfer))
                .setItems(Enumerations.DirectTransferName, (dialog, which) -> ChangeDirectType(1480 + which))
                .show();
    }

    private void ChangeDirectType(int directType) {
        OperationResult result = ProductDeliveryRepository.getInstance().ChangeDirectTypeInDeliveries(deliveryItems, directType, null);
        if (result.EventName == 1000) {
            DirectTransferDialog dialog = new DirectTransferDialog(this, true, true, supplier);
            dialog.setAcceptButton(new DirectTransferDialog.OnAcceptInterface() {
                @Override
                public void accept(String DialogInformation, Warehouses warehouses) {
                    OperationResult changed = ProductDeliveryRepository.getInstance().ChangeDirectTypeInDeliveries(deliveryItems, directType, warehouses);
                    Utility.Dialog(changed.Message, DeliveryActivity.this, changed.IsSuccess);
                    refresh(true);
                }
            });
            dialog.show();
            return;
        }
        Utility.Dialog(result.Message, this, result.IsSuccess);
        refresh(true);
    }

    private void DeleteDeliveryDialog() {
        AlertDialogModal dialog = new AlertDialogModal(this, true, true);
        dialog.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        dialog.setButtonConfirmCustom(getString(R.string.AcceptRemove), Constants.TypeButtonStyleAlertDialog[2]);
        dialog.setTextCancelButtonCustom(getString(R.string.Close));
        dialog.setTextContent(Constants.InfoDeleteDelivery(supplier.getSupplierName()));
        dialog.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                dialog.dismiss();
                OperationResult<Deliveries> result = ProductDeliveryRepository.getInstance().DeleteDeliveriesBySupplierId(supplier.getSupplierName());
                Utility.Dialog(result.IsSuccess ? Constants.DeleteDelivery(supplier.getSupplierName()) : result.Message, DeliveryActivity.this, result.IsSuccess);
                refresh(true);
            }
        });
        dialog.show();
    }
}
