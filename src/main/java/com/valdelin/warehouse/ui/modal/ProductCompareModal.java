/*
 * Fills a two-column comparison dialog and reports the user's chosen match back to the host
 * activity. The constructor inflates the layout and casts the activity to
 * InterfaceDeliveryProductDetails. initView then wires the views and calls fillAllData, which
 * builds a SearchableDialog from the supplier's products and, when the service returned data,
 * looks up a local product by IRC, GTIN and supplier code. The result field is shared: the lookup
 * fills it first and a search pick replaces it. SystemProductCode comes from the lookup and
 * UserProductCode from the search. Confirm asks again and, on accept, copies both codes and the
 * description into deliveryItems.
 */
package com.valdelin.warehouse.ui.modal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.NewProductInfoTTacService;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultArray;
import com.valdelin.warehouse.business.repository.ProductRepository;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.helper.interfacehelper.InterfaceDeliveryProductDetails;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the product from a NewResultTTacService result (titac fields) with the matching local
 * product (valdelin fields). The user may pick a different local product from the search dialog.
 * Confirm hands the chosen ids and description to the host activity.
 */
public class ProductCompareModal extends Dialog implements View.OnClickListener {

    private final static String TAG = "ProductCompareModal";
    private Activity context;
    private Supplier suppliers;
    private TextView txtValdeLinProductName, txtValdeLinProductIRC, txtValdeLinProductGTIN, txtValdeLinProductSupplier, txtTitacProductName, txtTitacProductIRC, txtTitacProductGTIN, txtTitacProductSupplier, seachNameTitle;
    /**
     * Holds the local product currently shown. It is null when no lookup ran and no product has
     * been picked, and each search selection overwrites it.
     */
    private OperationResult<Product> result;
    private Button btnConfirm, btnCancel;
    private EditText edtDescription;
    private ImageView imgCloseDialog;
    private SearchableDialog searchableDialog;
    private List<String> productList = new ArrayList<>();
    private InterfaceDeliveryProductDetails interfaceDeliveryProductDetails;
    private NewResultTTacService resultTTacService;
    /**
     * A separate instance of the application class used only to call CopyContent on the titac
     * fields.
     */
    private MainApplication mainApplication = new MainApplication();
    private Product productItem = new Product();
    /**
     * One instance per dialog, filled in place on each accept and then handed to the activity.
     */
    private DeliveryItems deliveryItems = new DeliveryItems();
    /**
     * Both stay 0 until set. Example: the lookup finds id 42 and the user then picks id 57, so
     * SystemProductCode is 42 and UserProductCode is 57. Without a search pick, UserProductCode
     * stays 0.
     */
    int SystemProductCode = 0, UserProductCode = 0;
    /**
     * Kept so update() can invalidate the inflated layout after a search pick changes its text.
     */
    private View view = null;

    public ProductCompareModal(@NonNull Activity activity, NewResultTTacService resultTTacService, Supplier suppliers) {
        super(activity);
        context = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_compare_product_titac, null);
        setContentView(view);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The host activity must implement InterfaceDeliveryProductDetails; otherwise this cast
        // throws ClassCastException while the dialog is constructed.
        interfaceDeliveryProductDetails = (InterfaceDeliveryProductDetails) activity;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs before the suppliers and resultTTacService fields are assigned, so initView and
        // fillAllData work only from their parameters.
        initView(resultTTacService, suppliers);
        this.suppliers = suppliers;
        this.resultTTacService = resultTTacService;
    }

    private void initView(NewResultTTacService newResultTTacService, Supplier supplier) {
        //valdelin
        txtValdeLinProductName = findViewById(R.id.txt_valdelin_product_name);
        txtValdeLinProductIRC = findViewById(R.id.txt_valdelin_product_irc);
        txtValdeLinProductGTIN = findViewById(R.id.txt_valdelin_product_gtin);
        txtValdeLinProductSupplier = findViewById(R.id.txt_valdelin_product_supplier);

        //titac
        txtTitacProductName = findViewById(R.id.txt_titac_product_name);
        txtTitacProductIRC = findViewById(R.id.txt_titac_product_irc);
        txtTitacProductGTIN = findViewById(R.id.txt_titac_product_gtin);
        txtTitacProductSupplier = findViewById(R.id.txt_titac_product_supplier);
        // Must follow the eight findViewById calls above, because it writes empty text into those
        // views.
        ResetAllData();
        seachNameTitle = findViewById(R.id.txt_chosse_date);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        // Plays the rotate animation on the close icon once as the dialog is built.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        edtDescription = findViewById(R.id.edt_description);

        imgCloseDialog.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        txtValdeLinProductName.setOnClickListener(this);
        txtValdeLinProductIRC.setOnClickListener(this);
        txtValdeLinProductGTIN.setOnClickListener(this);
        txtValdeLinProductSupplier.setOnClickListener(this);

        txtTitacProductName.setOnClickListener(this);
        txtTitacProductIRC.setOnClickListener(this);
        txtTitacProductGTIN.setOnClickListener(this);
        txtTitacProductSupplier.setOnClickListener(this);
        this.seachNameTitle.setOnClickListener(this);
        ResetAllData();

        // Without service data, fillAllData still builds the search list, but no lookup runs, so
        // result stays null and the local name shows the prompt.
        if (newResultTTacService.getData() != null) {
            fillAllData(newResultTTacService.getData(), supplier, true);
        } else fillAllData(null, supplier, false);
    }

    public void update() {
        view.invalidate();
    }

    private void fillAllData(NewProductInfoTTacService productInfoTTaccessService, Supplier supplier, boolean state) {

        // Loads all local products for this supplier name. On failure, searchableDialog is never
        // created, which is why the search click checks for null.
        OperationResultArray ProductResult = ProductRepository.getInstance().getAllProductSupplier(supplier.getSupplierName());
        if (ProductResult.IsSuccess) {
            searchableDialog = new SearchableDialog(context, ProductResult.Items, "لطفا بخشی از نام محصول  تامین کننده " + supplier.getSupplierName() + " را وارد کنید.");
            searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                @Override
                public void onClick(int position, SearchListItem item) {
                    searchableDialog.dismiss();
                    // Takes part 0 of the picked title through Utility.ProductCodeName and uses it
                    // as the key for GetProductInfo.
                    String product = Utility.ProductCodeName(item.getTitle(), 0);
                    result = ProductRepository.getInstance().GetProductInfo(product);
                    // Shows the name whenever an item came back, even if IsSuccess is false; the
                    // other fields and UserProductCode are set only on success.
                    if (result.Item != null) txtValdeLinProductName.setText(result.Item.getProductName());
                    if (result.IsSuccess) {
                        txtValdeLinProductName.setText(result.Item.getProductName());
                        // A stored IRC or GTIN of "0" is shown as the placeholder text instead.
                        // Example: "0" becomes the placeholder, and "12345" is shown unchanged.
                        txtValdeLinProductIRC.setText(result.Item.getProductIRC().equals("0") ? "ندارد" : result.Item.getProductIRC());
                        txtValdeLinProductGTIN.setText(!result.Item.getProductGTIN().equals("0") ? result.Item.getProductGTIN() : "ندارد");
                        txtValdeLinProductSupplier.setText(result.Item.getSupplierName());
                        UserProductCode = result.Item.getProductId();
                    }
                    update();
                }
            });
        } else {
            Toast.makeText(context, ProductResult.Message, Toast.LENGTH_SHORT).show();
        }

        if (state) {
            // Matches the titac record against local products using its IRC and GTIN plus the
            // supplier code, with null as the first argument. It then fills the titac column
            // straight from the service fields.
            result = ProductRepository.getInstance().GetProductInfoByIRC(null, productInfoTTaccessService.getIRC(), productInfoTTaccessService.getGTIN(), supplier.getSupplierCode());
            //TITAC
            txtTitacProductName.setText(productInfoTTaccessService.getPersianProductName());
            txtTitacProductIRC.setText(productInfoTTaccessService.getIRC());
            txtTitacProductGTIN.setText(productInfoTTaccessService.getGTIN());
            txtTitacProductSupplier.setText(productInfoTTaccessService.getLicenseOwner());
        }

        // result is null only when no lookup ran. When the lookup returns no item, the local
        // column keeps the blank text from ResetAllData.
        if (result == null) {
            txtValdeLinProductName.setText("نام محصول را انتخاب کنید.");
        } else if (result.Item != null) {
            txtValdeLinProductName.setText(result.Item.getProductName());
            txtValdeLinProductIRC.setText(result.Item.getProductIRC().equals("0") ? "ندارد" : result.Item.getProductIRC());
            txtValdeLinProductGTIN.setText(!result.Item.getProductGTIN().equals("0") ? result.Item.getProductGTIN() : "ندارد");
            txtValdeLinProductSupplier.setText(result.Item.getSupplierName());
            // Only the lookup sets SystemProductCode; a later search pick leaves it unchanged.
            SystemProductCode = result.Item.getProductId();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.txt_chosse_date:
                // no search dialog exists when the supplier's product list failed to load
                if (searchableDialog != null) {
                    searchableDialog.show();
                }
                break;
            // Only the titac fields pass their shown text and a label to CopyContent. Clicks on
            // the valdelin fields fall through to default and do nothing.
            case R.id.txt_titac_product_name:
                mainApplication.CopyContent(context, txtTitacProductName.getText().toString(), context.getString(R.string.ProductName));
                break;

            case R.id.txt_titac_product_irc:
                mainApplication.CopyContent(context, txtTitacProductIRC.getText().toString(), context.getString(R.string.ProductIRC));
                break;

            case R.id.txt_titac_product_gtin:
                mainApplication.CopyContent(context, txtTitacProductGTIN.getText().toString(), context.getString(R.string.ProductGTIN));
                break;

            case R.id.txt_titac_product_supplier:
                mainApplication.CopyContent(context, txtTitacProductSupplier.getText().toString(), context.getString(R.string.ProductSupplierName));
                break;

            case R.id.btn_dialog_confirm:
                // deliveryItems is never reassigned, so in effect this requires a product in
                // result: it must come from the lookup or the search before confirming.
                if (deliveryItems != null && result != null && result.Item != null) {
                    AlertDialogModal AlertDialogModal = new AlertDialogModal(context, true, true);
                    AlertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[1]);
                    AlertDialogModal.setButtonConfirmCustom(context.getString(R.string.Confirm), Constants.TypeButtonStyleAlertDialog[1]);
                    AlertDialogModal.setTextContent(Constants.ConfirmWarehouse());
                    AlertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
                        @Override
                        public void cancel() {
                            AlertDialogModal.dismiss();
                        }
                    });
                    AlertDialogModal.setAcceptButton(() -> {
                        // The codes and description are read when accept is pressed, so a search
                        // pick made before accepting is included.
                        deliveryItems.setSystemProductId(SystemProductCode);
                        deliveryItems.setUserProductId(UserProductCode);
                        deliveryItems.setDescription(edtDescription.getText().toString());

                        //hand the confirmed item to the activity
                        interfaceDeliveryProductDetails.GetConfirmDeliveryProduct(resultTTacService, result.Item, deliveryItems);
                        // Closes the compare dialog through the same rotate-then-dismiss path as
                        // the close icon.
                        animOpenCloseDialog();
                    });
                    AlertDialogModal.show();
                } else {
                    Constants.ShowMessageNew(context, false, "لطفا یک محصول را در قسمت انتخاب محصول انتخاب کنید.");
                }
                break;
            case R.id.btn_dialog_cancel:
                // animOpenCloseDialog already schedules a dismiss after
                // Constants.DelayTimeDialogAnimation; this adds one more dismiss after 2500 ms.
                animOpenCloseDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2500);
                break;
            default:
                break;
        }
    }

    private void EditComponent(String title, String content, TextView textView) {
    }

    /**
     * Clears only the eight comparison fields; the description box and the search title are left
     * as they are.
     */
    private void ResetAllData() {
        txtValdeLinProductName.setText("");
        txtValdeLinProductIRC.setText("");
        txtValdeLinProductGTIN.setText("");
        txtValdeLinProductSupplier.setText("");
        txtTitacProductName.setText("");
        txtTitacProductIRC.setText("");
        txtTitacProductGTIN.setText("");
        txtTitacProductSupplier.setText("");
    }

    /**
     * Shared by the close icon, the cancel button and confirm's accept. It replays the rotation
     * and dismisses after Constants.DelayTimeDialogAnimation so the animation is visible.
     */
    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }
}
