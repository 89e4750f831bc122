/*
 * Shows a dialog where the user picks how many units of one product to take from its shelf
 * locations for an invoice partition, checks that choice, and hands it on. The constructor
 * inflates the layout, finds the views, sets up the list and then fills the texts from the
 * location models and the partition product. The adapter reports the selected quantity through a
 * callback that writes it into a text view, and on confirm the click handler parses the shown
 * quantities back to ints and compares them. setAcceptButton must be called before a valid
 * confirmation is pressed, since the accept listener is invoked there directly.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;
import com.valdelin.warehouse.business.metamodel.wshpartition.WSH_Partition_Adapter_MetaModel;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.ui.adapter.warehouseShelving.ProductLocationInPartitionAdapter;
import com.valdelin.warehouse.ui.adapter.warehouseShelving.OnQuantityChangeListener;

import java.util.List;

public class SelectProductForExportWSHInPartitionDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "EditDialog";
    private final Context mContext;
    private ProductLocationInPartitionAdapter adapter;
    private Button btnConfirm, btnCancel;
    private TextView txtDialogProductName, txtDialogHeaderProductName, txtQuantitySelect, txtAllQuantityLocation, txtPartitionQuantity, txtQuantityPickUp;
    private ImageView imgCloseDialog;
    private RecyclerView recyclerViewLocations;
    /**
     * Location rows for one product; initDialog and the confirm branch read element 0 for product
     * details, so the list must hold at least one entry.
     */
    private List<WSH_Partition_Adapter_MetaModel> wshPartitionAdapterMetaModels;
    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;
    /**
     * Supplies the partition quantity used as the export limit and the delivered quantity, which
     * is only displayed.
     */
    private InvoicePartitionProduct invoicePartitionProductGlobal;

    public SelectProductForExportWSHInPartitionDialog(Context mContext,
                                                      boolean hasConfirm, boolean hasCancel,
                                                      List<WSH_Partition_Adapter_MetaModel> wshPartitionAdapterMetaModels,
                                                      InvoicePartitionProduct invoicePartitionProductGlobal) {
        super(mContext);
        this.mContext = mContext;
        this.wshPartitionAdapterMetaModels = wshPartitionAdapterMetaModels;
        this.invoicePartitionProductGlobal = invoicePartitionProductGlobal;

        // set content view
        setContentView(R.layout.dialog_select_product_for_export_wsh_in_partition);

        // set animation
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        // A transparent window background lets only the layout's own shape show behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Order matters: initView must run first because initRecyclerView and initDialog use the
        // view references it looks up.
        initView(hasConfirm, hasCancel);
        initRecyclerView();
        initDialog();
    }

    /**
     * Hides every content view and both buttons, then fades them back in after a delay, so the
     * dialog opens empty and fills in.
     */
    private void initView(boolean hasConfirm, boolean hasCancel) {
        // element
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        txtDialogProductName = findViewById(R.id.txt_dialog_product_name);
        txtDialogHeaderProductName = findViewById(R.id.txt_dialog_header_title);
        recyclerViewLocations = findViewById(R.id.recycler_view_locations);
        txtAllQuantityLocation = findViewById(R.id.txt_all_quantity_location);
        txtQuantitySelect = findViewById(R.id.txt_quantity_select);
        txtPartitionQuantity = findViewById(R.id.txt_partition_quantity);
        txtQuantityPickUp = findViewById(R.id.txt_quantity_pick_up);

        // hide text and view
        txtAllQuantityLocation.setVisibility(View.GONE);
        recyclerViewLocations.setVisibility(View.GONE);
        txtQuantitySelect.setVisibility(View.GONE);
        txtPartitionQuantity.setVisibility(View.GONE);
        txtQuantityPickUp.setVisibility(View.GONE);
        txtDialogProductName.setVisibility(View.GONE);
        txtDialogHeaderProductName.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        // animation show text and view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms later on the Looper of the thread that created the Handler;
                // confirm's fade starts either way, but each button becomes visible only if its
                // flag was true.
                txtDialogProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtQuantitySelect.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtAllQuantityLocation.startAnimation(MainApplication.SetAnimation("FadeIn"));
                recyclerViewLocations.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtPartitionQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtQuantityPickUp.startAnimation(MainApplication.SetAnimation("FadeIn"));

                // txtQuantityPickUp
                txtQuantityPickUp.setVisibility(View.VISIBLE);
                // txtPartitionQuantity
                txtPartitionQuantity.setVisibility(View.VISIBLE);
                // txtDialogHeaderProductName
                txtDialogHeaderProductName.setVisibility(View.VISIBLE);
                // txtDialogProductName
                txtDialogProductName.setVisibility(View.VISIBLE);
                // txtAllQuantityLocation
                txtAllQuantityLocation.setVisibility(View.VISIBLE);
                // recyclerViewLocations
                recyclerViewLocations.setVisibility(View.VISIBLE);
                // txtQuantitySelect
                txtQuantitySelect.setVisibility(View.VISIBLE);
                // btnConfirm
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                // btnCancel
                if (hasCancel)
                    btnCancel.setVisibility(View.VISIBLE);
                // btnConfirm
                if (hasConfirm)
                    btnConfirm.setVisibility(View.VISIBLE);
            }
        }, 300);

        // The close icon is not hidden, so it rotates at once rather than waiting for the delayed
        // fade.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        // ClickListener
        btnConfirm.setOnClickListener(this);
        // All three views route to onClick, which tells them apart by view id.
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    // Initialization Dialog
    private void initDialog() {
        // Set product name
        txtDialogProductName.setText(wshPartitionAdapterMetaModels.get(0).getProductCode() + "-" + wshPartitionAdapterMetaModels.get(0).getProductName());

        // Set all quantity of product in location
        txtAllQuantityLocation.setText("" + CalculateSumProductInLocation(wshPartitionAdapterMetaModels));

        // Set Adapter
        adapter = new ProductLocationInPartitionAdapter(mContext, wshPartitionAdapterMetaModels, new OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int quantity) {
                // The selected quantity lives only in this text; the confirm branch parses it back
                // from here.
                txtQuantitySelect.setText("" + quantity);
            }
        });
        recyclerViewLocations.setAdapter(adapter);

        // Stored as text because confirm parses it again as the upper limit for the export.
        txtPartitionQuantity.setText("" + invoicePartitionProductGlobal.getQuantity());

        // The delivered quantity is shown for reference and plays no part in validation.
        txtQuantityPickUp.setText("" + invoicePartitionProductGlobal.getQuantityDeliveries());

    } // initDialog

    // calculate all product from location
    private int CalculateSumProductInLocation(List<WSH_Partition_Adapter_MetaModel> list) {
        // Null or empty input gives 0; otherwise quantities are added, e.g. rows of 4, 7 and 2
        // give 13.
        if (list == null || list.isEmpty())
            return 0;
        int sum = 0;
        for (WSH_Partition_Adapter_MetaModel model : list) {
            sum += model.getQuantity();
        }
        return sum;
    }

    // Initialize RecyclerView
    private void initRecyclerView() {
        // The list's size does not depend on its content, so the RecyclerView can skip remeasuring
        // itself when items change.
        recyclerViewLocations.setHasFixedSize(true);
        recyclerViewLocations.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Returns this for chaining, but typed as Dialog, so calling this class's other setters in the
     * same chain needs a cast.
     */
    public Dialog setAcceptButton(OnAcceptInterface listener) {
        this.acceptListener = listener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * The int is passed to setBackgroundResource, so it must be a drawable resource id rather than
     * a colour value.
     */
    public Dialog setButtonConfirmCustom(String text, int color) {
        btnConfirm.setText(text);
        btnConfirm.setBackgroundResource(color);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String text) {
        btnCancel.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Confirm validates and may close, cancel notifies and closes, and the close icon only
        // closes after its animation.
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                // validate the selected quantity against location stock and partition quantity
                int partitionQuantity = Integer.parseInt(txtPartitionQuantity.getText().toString());
                // All three values come from the displayed texts; if any is not a plain integer,
                // parseInt throws NumberFormatException.
                int wantedForExport = Integer.parseInt(txtQuantitySelect.getText().toString());
                int locQuantityProduct = Integer.parseInt(txtAllQuantityLocation.getText().toString());

                // Checks run in order: at least one unit, no more than the location total, no more
                // than the partition quantity. With a total of 13, a partition of 10 and 12
                // selected, the second check passes and the third shows a toast naming 10.
                if (wantedForExport < 1)
                    new CustomToast(mContext, "تفکیک این کالا بدون خروج کالا در قفسه (لوکیشن) امکان پذیر نمی باشد !").show();
                else if (locQuantityProduct < wantedForExport) {
                    new CustomToast(mContext, "تعداد خروجی کالا از کل موجودی مکان ها بیشتر می باشد و مجاز نیست !").show();
                } else if (partitionQuantity < wantedForExport) {
                    new CustomToast(mContext, "شما تنها مجاز به خروج " + partitionQuantity + " عدد  کالای " + invoicePartitionProductGlobal.getProductCode() + " در این مکان ها می باشید !").show();
                } else {
                    // A valid selection is handed on with the product's batch and its shelves' total.
                    WSH_Partition_Adapter_MetaModel product = wshPartitionAdapterMetaModels.get(0);
                    // The location total is passed as the model's quantity, while the chosen
                    // amount is set separately as the export quantity; two of the arguments are
                    // left as null and 0.
                    WSH_Adapter_MetaModel selected = new WSH_Adapter_MetaModel(product.getProductName(), product.getProductCode(), product.getBatchNo(), product.getExpireDate(), locQuantityProduct, null, 0, product.getProductId());
                    selected.setQuantityExport(wantedForExport);
                    acceptListener.accept(selected);
                    // The dialog closes only on a valid selection; each failed check leaves it
                    // open after its toast.
                    dismiss();
                }
                break;
            case R.id.btn_dialog_cancel:
                // Starts the rotate and a delayed dismiss, but the dismiss below closes the dialog
                // at once; the cancel listener is optional.
                animOpenCloseDialog();
                if (cancelListener != null)
                    cancelListener.cancel();
                dismiss();
                break;

            case R.id.img_dialog_close:
                // Closing through the icon dismisses after the animation delay and does not notify
                // the cancel listener.
                animOpenCloseDialog();
                break;
        }
    }

    /**
     * Shows a modal alert with image type and button style at index 2 of their constant arrays;
     * its confirm button only closes the alert.
     */
    private void ErrorResponse(String message) {
        AlertDialogModal modal = new AlertDialogModal(mContext, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        modal.setTextContent(message);
        modal.setButtonConfirmCustom("باشه !", Constants.TypeButtonStyleAlertDialog[2]);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    @Override
    public void onBackPressed() {
        // Back press keeps the default behaviour, which cancels the dialog without calling the
        // cancel listener.
        super.onBackPressed();
    }


    /**
     * The dismiss is delayed by Constants.DelayTimeDialogAnimation so the rotation can be seen
     * before the dialog closes.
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

    /**
     * The two positions index the image-type and button-style arrays in Constants; an index
     * outside either array throws when accessed.
     */
    private void AlertDialogCustom(String message, int position1, int position2) {
        AlertDialogModal modal = new AlertDialogModal(mContext, true, false);
        modal.setImageTypeCustom(Constants.TypeImageAlertDialog[position1]);
        modal.setButtonConfirmCustom(mContext.getString(R.string.undrestand), Constants.TypeButtonStyleAlertDialog[position2]);
        modal.setTextContent(message);
        modal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                modal.dismiss();
            }
        });
        modal.show();

    }

    /**
     * Receives a model whose export quantity is the validated amount, between 1 and both the
     * location total and the partition quantity.
     */
    public interface OnAcceptInterface {
        void accept(WSH_Adapter_MetaModel model);
    }

    /**
     * Called only when the cancel button is pressed, before the dialog is dismissed.
     */
    public interface OnCancelInterface {
        void cancel();
    }
}
