/*
 * Opens the camera as a code scanner and turns each decoded text into navigation to warehouse
 * separation and control screens. initView reads the launch extras that pick a mode and asks for
 * camera permission. It builds the scanner only if permission is already held, and
 * onRequestPermissionsResult runs initView again after a grant. Decoded text is parsed as JSON:
 * text containing "productId" becomes a ProductScan handled by productScanType, and other text
 * becomes an InvoiceScan that opens SeparateProducts. Mode 3 shows a ChooseInvoiceDialog whose
 * chosen row comes back through ItemClick, and intentAction carries the next screen from a decode
 * to a delayed runnable that starts it.
 */
package com.valdelin.warehouse.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.models.InvoiceScan;
import com.valdelin.warehouse.business.models.ProductScan;
import com.valdelin.warehouse.business.repository.InvoicePartitionDetailRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoiceProductMetaRepository;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.ui.adapter.DialogInvoiceExceptAdapter;
import com.valdelin.warehouse.ui.dialog.ChooseInvoiceDialog;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.io.Serializable;
import java.util.List;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener , DialogInvoiceExceptAdapter.HandleAdapterItemClick {
    private static final String TAG = "ScanActivity";
    /**
     * Request code matched in onRequestPermissionsResult to pick out the camera request.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 200;

    /**
     * Null until permission is granted and the scanner is built; onPause and
     * onRequestPermissionsResult test it for null.
     */
    private CodeScanner mCodeScanner;
    /**
     * Filled from the launch intent only when extras exist; used by the route check when
     * productScanType is 1 and ProductScanShowType is 2.
     */
    private List<WarehouseSupplierRoute> warehouseSupplierRouteList;

    private  int scanType;
    /**
     * Picks the product branch: 1 separation, 2 product control, 3 choose invoice. Any other value
     * leaves product scans without any action.
     */
    private  int productScanType;
    private  int invoicePartitionId;
    private int invoicePartitionNo;
    /**
     * Read only when productScanType is 1: value 2 runs the route check, and value 1 does nothing.
     */
    private int ProductScanShowType;

    /**
     * Set in the decode handler and read later by the delayed runnables, so each runnable starts
     * whatever intent is stored when it fires.
     */
    private Intent intentAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initView();
    }


    private boolean checkPermission() {
        // Reflects the grant state at the moment of the call, using the application context.
        return ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra reads as 0; a productScanType of 0 gives product scans no branch,
            // while invoice scans are still handled.
            scanType = bundle.getInt(Constants.ScanType, 0);
            productScanType = bundle.getInt(Constants.ProductScanType, 0);
            invoicePartitionId = bundle.getInt(Constants.InvoicePartitionId,0);
            invoicePartitionNo = bundle.getInt(Constants.InvoicePartitionNo,0);
            ProductScanShowType = bundle.getInt(Constants.ProductScanShowType,0);

            //DialogInvoicePartition
            warehouseSupplierRouteList = (List<WarehouseSupplierRoute>) getIntent().getSerializableExtra(Constants.WarehouseSupplierRoute);
        }

        // The permission request answers asynchronously, so checkPermission reads the state before
        // the user replies. If permission was not yet granted, no scanner is built during this
        // onCreate; onRequestPermissionsResult builds it once the user grants it.
        requestCamera();
        if (checkPermission()) {
            CodeScannerView scannerView = findViewById(R.id.scanner_view);
            mCodeScanner = new CodeScanner(this, scannerView);
            mCodeScanner.startPreview();

            // The decoder reports on a scanner thread, so handling moves to the UI thread before
            // touching dialogs, toasts and activities.
            mCodeScanner.setDecodeCallback(new DecodeCallback() {

                @Override
                public void onDecoded(final Result result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception during handling, including Gson failing to parse the
                            // text into the model, ends in one generic toast.
                            try {
                                // This is a plain substring test on the raw text, so any scan
                                // containing "productId" anywhere takes the product path.
                                if (result.getText().contains("productId")) {

                                    ProductScan productScan = new ProductScan();
                                    productScan = new Gson().fromJson(result.getText(), ProductScan.class);

                                    if (productScanType == 1) { //Separation Control

                                        intentAction = new Intent(ScanActivity.this, SeparationControlActivity.class);

                                        OperationResult result = null;

                                        if (ProductScanShowType == 1) {
                                            //default
                                        } else if (ProductScanShowType == 2) {
                                            // An empty route list leaves the scan with no action
                                            // and no message.
                                            if (warehouseSupplierRouteList.size() != 0) {
                                                int productCoolPlace = 0;

                                                OperationResult productResult = ProductRepository.getInstance().getProductById(productScan.getProductId());
                                                if (productResult.IsSuccess) {
                                                    // Matches the product's supplier against the routes
                                                    // received from the launching screen.
                                                    result = haveProductInPartition((Product) productResult.Item, warehouseSupplierRouteList);
                                                    if (result.IsSuccess) {
                                                        //Start Activity Separation Total :
                                                        Intent intent = new Intent(ScanActivity.this, SeparationTotalActivity.class);
                                                        // The supplier id list string is passed with a space
                                                        // appended.
                                                        intent.putExtra("SupplierListKey", ((WarehouseSupplierRoute)result.Item).getSupplierIdList() + " ");
                                                        intent.putExtra("InvoicePartitionsId", invoicePartitionId);
                                                        intent.putExtra("InvoicePartitionsNo", invoicePartitionNo);

                                                        //ProductCoolPlace
                                                        productCoolPlace = (((WarehouseSupplierRoute)result.Item).getWarehouseSupplierRouteId() != 1000001) ? 1 : 3;

                                                        intent.putExtra("ProductCoolPlace", productCoolPlace);
                                                        intent.putExtra("ProductId", productScan.getProductId());
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(ScanActivity.this, "" + result.Message, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(ScanActivity.this, "" + productResult.Message, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                    } else if (productScanType == 2) { //Product Control
                                        OperationResult operationResult;
                                        // Checks that the product belongs to this partition before
                                        // opening the control screen; on failure the repository's
                                        // message is shown.
                                        operationResult = InvoicePartitionProductRepository.getInstance().GetInvoicePartitionProductForControlProductFilter(invoicePartitionId, productScan.getProductId());
                                        if (operationResult.IsSuccess) {
                                            intentAction = new Intent(ScanActivity.this, SeparationControlActivity.class);
                                            intentAction.putExtra("ProductId", productScan.getProductId());
                                            intentAction.putExtra("InvoicePartitionId", invoicePartitionId);

                                            ProgressBarDialog progressBarDialog = new ProgressBarDialog(ScanActivity.this, "در حال بارگزاری محصول مورد نظر ... ");
                                            progressBarDialog.show();
                                            progressBarDialog.setCancelable(false);
                                            // The dialog stays for a fixed 1000 ms, then is
                                            // dismissed and the stored intentAction is started.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBarDialog.dismiss();
                                                    startActivity(intentAction);
                                                }
                                            }, 1000);

                                        } else {
                                            Toast.makeText(ScanActivity.this, operationResult.Message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (productScanType == 3) { //Separate Products By Invoice No (First Data)

                                        OperationResult operationResult;
                                        // Lists the invoice entries for this product in the
                                        // partition, so the dialog can let the user pick one.
                                        operationResult = InvoiceProductMetaRepository.getInstance().GetListInvoiceProductMeta(invoicePartitionId, 0, productScan.getProductId());
                                        if (operationResult.IsSuccess) {
                                            ChooseInvoiceDialog chooseInvoiceDialog = new ChooseInvoiceDialog((List<InvoiceProductMeta>) operationResult.Items, ScanActivity.this, true , true);
                                            chooseInvoiceDialog.show();
                                        } else {
                                            Toast.makeText(ScanActivity.this, operationResult.Message, Toast.LENGTH_SHORT).show();
                                        }

                                        //After select dialog item action : ItemClick in adapter

                                    }

                                } else {
                                    InvoiceScan invoiceScan = new InvoiceScan();
                                    // Any scan without "productId" is parsed as an InvoiceScan.
                                    // Gson can return null here, and the next check turns that
                                    // into a toast.
                                    invoiceScan = new Gson().fromJson(result.getText(), InvoiceScan.class);
                                    if (invoiceScan != null) {
                                        // Looks up the invoice detail by partition id and invoice
                                        // id; Items1 holds the InvoicePartitionDetail and Item
                                        // holds the value passed on as a Serializable.
                                        final OperationResultnew operationResults = InvoiceProductMetaRepository.getInstance().GetDetailInvoiceProductMeta(invoiceScan.getInvoicePartitionId(), invoiceScan.getInvoiceId());
                                        if (operationResults.IsSuccess) {
                                            intentAction = new Intent(ScanActivity.this, SeparateProducts.class);
                                            // Items1 is cast to InvoicePartitionDetail both for
                                            // the detail id extra and for the invoice number in
                                            // the dialog text.
                                            intentAction.putExtra("InvoicePartitionsDetailId" , ((InvoicePartitionDetail)operationResults.Items1).getInvoicePartitionsDetailId()); //For Separation Total
                                            intentAction.putExtra("InvoicePartitionDetail" , (Serializable) operationResults.Item);  //For Separation Control
                                            ProgressBarDialog progressBarDialog = new ProgressBarDialog(ScanActivity.this, "در حال بارگزاری محصولات فاکتور شماره "+((InvoicePartitionDetail)operationResults.Items1).getInvoiceNo()+" ... ");
                                            progressBarDialog.show();
                                            progressBarDialog.setCancelable(false);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBarDialog.dismiss();
                                                    startActivity(intentAction);
                                                }
                                            }, 1000);

                                        } else {
                                            Toast.makeText(ScanActivity.this, "خطا در بارگزاری داده های مدل 1 ! ", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ScanActivity.this, "خطا در بارگزاری داده های مدل  ! ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(ScanActivity.this, "خطا در بارگزاری اسکن : فرمت اسکن قابل مفهوم نیست ! ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
            // Tapping the scanner view calls startPreview again, so the user can restart the
            // camera after it stops.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCodeScanner.startPreview();
                }
            });

        } else {
            // Without a grant here the screen has no scanner until onRequestPermissionsResult
            // builds it.
            Toast.makeText(this, "لطفا دسترسی مورد نیاز به دوربین را جهت اسکن فراهم کنید.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the first route whose supplier id list string contains the product's supplier id as
     * a whole number. For example, supplier 2 does not match a list containing only "12".
     */
    private OperationResult<WarehouseSupplierRoute> haveProductInPartition(Product product, List<WarehouseSupplierRoute> warehouseSupplierRouteList) {
        // The supplier id is compared as decimal text, so the list must hold ids in that same
        // form.
        String supplierId = String.valueOf(product.getSupplierId());
        for (WarehouseSupplierRoute s : warehouseSupplierRouteList) {
            // Splitting on runs of non-digits turns "3, 12;7" into 3, 12 and 7, so supplier 7
            // matches the third token while supplier 2 matches none.
            for (String id : s.getSupplierIdList().split("\\D+")) {
                if (id.equals(supplierId)) {
                    // Success carries the matching route in Item, and the first match in list
                    // order wins.
                    return new OperationResult<>(null, true, null, s, null);
                }
            }
        }
        // No route holds the supplier; the caller shows this message as a toast.
        return new OperationResult<>("محصول مورد نظر در تفکیک نیست ! ", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check keeps a second scanner from being built when one already exists; a denial
        // leaves the screen without a scanner.
        if (requestCode == PERMISSION_REQUEST_CAMERA && mCodeScanner == null && checkPermission()) {
            // Rerunning initView also rereads the extras and calls requestCamera, which asks
            // nothing now that permission is held.
            initView();
        }
    }

    @Override
    protected void onPause() {
        // The scanner only exists when camera permission was granted
        if (mCodeScanner != null) {
            // Only present once the camera permission was granted.
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }

    private void requestCamera() {
        // Asks only when the camera is not granted; the answer arrives in
        // onRequestPermissionsResult under PERMISSION_REQUEST_CAMERA.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void ItemClick(InvoiceProductMeta invoiceProductMeta, boolean isFollow) {
        // Only a followed selection opens a screen; when isFollow is false nothing happens.
        if (isFollow) {
            // Looks up the partition detail header for the chosen invoice; on failure nothing is
            // shown.
            OperationResult operationResults = InvoicePartitionDetailRepository.getInstance().GetHeaderInvoiceDetail(invoiceProductMeta);
            if(operationResults.IsSuccess){
                Intent intent =  new Intent(this,SeparateProducts.class);
                intent.putExtra("InvoicePartitionsDetailId" , ((InvoicePartitionDetail)operationResults.Item).getInvoicePartitionsDetailId()); //For Separation Total
                // The chosen InvoiceProductMeta is passed under the InvoicePartitionDetail key.
                intent.putExtra("InvoicePartitionDetail", invoiceProductMeta);
                startActivity(intent);
            }
        }
    }
}
