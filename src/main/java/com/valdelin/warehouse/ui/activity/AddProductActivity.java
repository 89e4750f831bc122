package com.valdelin.warehouse.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.InputBarcodeMeta;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.business.repository.SupplierRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.helper.interfacehelper.HelperProductAdapter;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceDeliveryProductDetails;
import com.valdelin.warehouse.ui.adapter.SupplierProductAdapter;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.modal.ProductCompareModal;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Enters one item of a supplier's open delivery document: a product picked from the supplier's
 * list, or found by scanning its track-and-trace UID, with batch, expiry and quantity. With
 * keyEdit the item sent by MainRecyclerAdapter is edited.
 */
public class AddProductActivity extends AppCompatActivity implements View.OnClickListener, HelperProductAdapter, InterfaceDeliveryProductDetails {
    private TextView txtSupplierName, txtProductName;
    private EditText edtScanner, edtBatch, edtExpire, edtQuantity, edtDescription;
    private ImageView imgScanner;
    private Button btnSave;
    private RecyclerView recyclerView;
    private SupplierProductAdapter adapter;

    private int supplierId;
    private Supplier supplier;
    private Product selectedProduct;
    /**
     * Set when the product came from a scan: the track-and-trace answer, the raw scanned text and
     * the product the UID's IRC/GTIN points to.
     */
    private NewResultTTacService resultTTacService;
    private String dataScanner;
    private int systemProductId;
    private final Handler scanHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {
        txtSupplierName = findViewById(R.id.txt_supplier_name);
        txtProductName = findViewById(R.id.txt_product_name);
        edtScanner = findViewById(R.id.edt_scanner);
        edtBatch = findViewById(R.id.edt_batch);
        edtExpire = findViewById(R.id.edt_expire);
        edtQuantity = findViewById(R.id.edt_quantity);
        edtDescription = findViewById(R.id.edt_description);
        imgScanner = findViewById(R.id.img_scanner_icon);
        btnSave = findViewById(R.id.btn_save);
        recyclerView = findViewById(R.id.recycler_products);
        imgScanner.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        supplierId = bundle.getInt("getSupplierId");
        supplier = new SupplierRepository().getSupplier(bundle.getString("getSupplierName"));
        txtSupplierName.setText(bundle.getString("getSupplierName"));

        // In edit mode the item comes from the extras; its product row shows the item's values.
        DeliveryItems editItem = null;
        if (bundle.getBoolean("keyEdit", false)) {
            editItem = new DeliveryItems();
            editItem.setUserProductId(bundle.getInt("getProductId"));
            editItem.setIrc(bundle.getString("getIRC"));
            editItem.setBatchNo(bundle.getString("getBachNo"));
            editItem.setExpireDate(bundle.getString("getExpireDate"));
            editItem.setQuantity(bundle.getInt("getQuantity"));
        }

        List<Product> products = ProductRepository.getInstance().getProductSupplier(supplierId);
        adapter = new SupplierProductAdapter(this, products, editItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (editItem != null) {
            for (Product product : products) {
                if (product.getProductId() == editItem.getUserProductId())
                    GetProductDetails(product, editItem, null, 2);
            }
        }
        HandleScanner();
    }

    /**
     * A hardware scanner types into the scan field: a 20-character UID, or a longer label that
     * carries the UID at characters 18 to 38, is looked up on the server.
     */
    private void HandleScanner() {
        edtScanner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                scanHandler.removeCallbacksAndMessages(null);
                scanHandler.postDelayed(() -> {
                    try {
                        if (str.length() > 20) {
                            SendProductUidToServer(str.substring(18, 38), str);
                        } else if (str.length() == 20) {
                            SendProductUidToServer(str, str);
                        }
                    } catch (Exception e) {
                        // a label of 21 to 37 characters holds no UID
                    }
                }, Constants.DelayTime);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SendProductUidToServer(String uid, String scanned) {
        InputBarcodeMeta model = new InputBarcodeMeta();
        model.setBarcodeUid(uid);
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال  کد دارو.لطفا منتظر بمانید.");
        progressBarDialog.setCancelable(false);
        progressBarDialog.show();
        Call<NewResultTTacService> call = Utility.getApiService(getBaseContext()).GetBarcodeUID(model);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.enqueue(new Callback<NewResultTTacService>() {
                    @Override
                    public void onResponse(@NonNull Call<NewResultTTacService> call, @NonNull Response<NewResultTTacService> response) {
                        Utility.SeparateRequest(response.raw().toString(), 1);
                        progressBarDialog.dismiss();
                        edtScanner.setText("");
                        NewResultTTacService result = response.body();
                        if (response.isSuccessful() && result != null && Constants.ValidationProduct(result.getStatusCode()) && result.getData() != null) {
                            dataScanner = scanned;
                            new ProductCompareModal(AddProductActivity.this, result, supplier).show();
                        } else {
                            Utility.GetLogInfo(1, "خطا در اسکن کالای سند تحویلی", result != null ? result.getStatusMessage() : response.message(), 0);
                            Utility.ErrorResponse(result != null ? result.getStatusMessage() : response.message(), AddProductActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NewResultTTacService> call, @NonNull Throwable t) {
                        progressBarDialog.dismiss();
                        edtScanner.setText("");
                        Utility.GetLogInfo(1, "خطاonFailure  ", t.getMessage(), 0);
                        Utility.ErrorResponse("خطا در ارتباط با سرور.", AddProductActivity.this);
                    }
                });
            }
        }, Constants.DelayTime);
    }

    private void ScanTypeIn() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        final CodeScanner mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        edtScanner.setText(result.getText().toLowerCase(Locale.ROOT).trim());
                    }
                });
            }
        });
        scannerView.setOnClickListener(v -> mCodeScanner.startPreview());
        imgClose.setOnClickListener(v -> Utility.animOpenCloseDialog(imgClose, dialog));
        dialog.setOnDismissListener(d -> mCodeScanner.releaseResources());
        dialog.show();
    }

    /**
     * A product picked from the supplier's list (type 2). With the item being edited its values
     * are shown and its batch and expiry stay as they are; otherwise the fields start empty.
     */
    @Override
    public void GetProductDetails(Product product, DeliveryItems deliveryItems, NewResultTTacService resultTTacService, int type) {
        selectedProduct = product;
        this.resultTTacService = resultTTacService;
        dataScanner = null;
        systemProductId = product.getProductId();
        txtProductName.setText(product.getProductName());
        edtBatch.setText(deliveryItems != null ? deliveryItems.getBatchNo() : "");
        edtExpire.setText(deliveryItems != null ? deliveryItems.getExpireDate() : "");
        edtQuantity.setText(deliveryItems != null ? "" + deliveryItems.getQuantity() : "");
        edtBatch.setEnabled(deliveryItems == null);
        edtExpire.setEnabled(deliveryItems == null);
    }

    /**
     * The scanned product as confirmed in ProductCompareModal: batch and expiry come from the
     * track-and-trace data, the product is the one the user confirmed.
     */
    @Override
    public void GetConfirmDeliveryProduct(NewResultTTacService resultTTacService, Product product, DeliveryItems deliveryItems) {
        if (product == null) {
            new CustomToast(this, "لطفا یک محصول را در قسمت انتخاب محصول انتخاب کنید.").show();
            return;
        }
        selectedProduct = product;
        this.resultTTacService = resultTTacService;
        systemProductId = deliveryItems.getSystemProductId();
        txtProductName.setText(product.getProductName());
        edtBatch.setText(resultTTacService.getData().getBatchCode());
        edtExpire.setText(resultTTacService.getData().getExpiration());
        edtQuantity.setText("");
        edtDescription.setText(deliveryItems.getDescription());
        edtBatch.setEnabled(true);
        edtExpire.setEnabled(true);
    }

    private void SaveProduct() {
        if (selectedProduct == null) {
            new CustomToast(this, "لطفا یک محصول را در قسمت انتخاب محصول انتخاب کنید.").show();
            return;
        }
        int quantity = 0;
        try {
            quantity = Integer.parseInt(edtQuantity.getText().toString().trim());
        } catch (NumberFormatException e) {
            // AddDelivery refuses a quantity of 0
        }
        Deliveries deliveries = new Deliveries();
        deliveries.setSupplierId(supplierId);
        deliveries.setUserId(UserInformations.getUserId());
        deliveries.setDate(new Date().toString());
        OperationResult<Deliveries> open = ProductDeliveryRepository.getInstance().GetDeliveryInfo(supplierId);
        deliveries.setDirectTransfer(open.IsSuccess ? open.Item.getDirectTransfer() : ProductDeliveryRepository.getInstance().FillDirectTransfer(false));

        DeliveryItems deliveryItems = new DeliveryItems();
        deliveryItems.setUserProductId(selectedProduct.getProductId());
        deliveryItems.setSystemProductId(systemProductId);
        deliveryItems.setBatchNo(edtBatch.getText().toString().trim());
        deliveryItems.setExpireDate(edtExpire.getText().toString().trim());
        deliveryItems.setQuantity(quantity);
        deliveryItems.setDescription(edtDescription.getText().toString());
        if (resultTTacService != null) {
            deliveryItems.setUid(dataScanner);
            deliveryItems.setDataTitac(new Gson().toJson(resultTTacService));
            deliveryItems.setIrc(resultTTacService.getData().getIRC());
            deliveryItems.setGtin(resultTTacService.getData().getGTIN());
        } else {
            deliveryItems.setIrc("");
            deliveryItems.setGtin("");
        }
        if (ProductDeliveryRepository.getInstance().AddDelivery(this, deliveries, deliveryItems)) {
            selectedProduct = null;
            resultTTacService = null;
            dataScanner = null;
            txtProductName.setText("");
            edtBatch.setText("");
            edtExpire.setText("");
            edtQuantity.setText("");
            edtDescription.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scanner_icon:
                ScanTypeIn();
                break;
            case R.id.btn_save:
                SaveProduct();
                break;
        }
    }
}
