/*
 * Shows a dialog where the user picks a destination warehouse for a supplier, enters or scans a
 * code, and hands both to an accept callback. Building the dialog hides the inputs and reveals
 * them 300 ms later. It also runs two lookups: a delivery for the supplier, whose warehouse
 * becomes a preset destination, and the warehouse list, which feeds a searchable picker. Picking
 * from that list fills tempWarehouseName and result, and scanning fills the text field. On confirm
 * a preset destination from the delivery wins over a picked one; with neither, an error is shown
 * and the dialog stays open.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultArray;
import com.valdelin.warehouse.business.metamodel.OperationResultnew;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.business.repository.WarehouseRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.Warehouses;
import com.valdelin.warehouse.util.Utility;
import com.google.zxing.Result;

import java.util.Locale;

public class DirectTransferDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "EditDialog";
    /**
     * Both listeners are optional and each is null-checked before use, so a dialog built without
     * them just closes.
     */
    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;
    private TextView txtErrorMessage;
    private ImageView imgCloseDialog,imgScanTablet;
    /**
     * Warehouse looked up after a pick in the search dialog. Confirm reads it only when
     * tempWarehouseName is non-null, and both are set in the same handler, so they stay in step.
     */
    private OperationResult<Warehouses> result;
    private OperationResultArray<SearchListItem> resultFirst;
    /**
     * Delivery lookup for the supplier; its first item is the preset destination used while
     * haveWarehouseTo is true.
     */
    private OperationResultnew<Deliveries,Warehouses> resultOffline;
    private EditText edtDialogInformation;
    private TextView txtWarehouseName;
    private Button btnConfirm, btnCancel;
    private SearchableDialog searchableDialog;
    /**
     * Stays null until the user picks from the search dialog; confirm treats null as no
     * destination chosen.
     */
    private String tempWarehouseName = null;
    private Supplier suppliers;
    /**
     * Set when the supplier lookup succeeds and cleared after a confirm that used it, which gives
     * the preset destination priority over a manual pick.
     */
    private boolean haveWarehouseTo = false;
    private Activity mActivity;

    /**
     * suppliers must be stored before initView runs, because initView reads its id to load the
     * delivery; with the two lines swapped, the field would still be null when initView reads it.
     */
    public DirectTransferDialog(Activity context, boolean hasConfirm, boolean hasCancel,Supplier suppliers) {
        super(context);
        mActivity = context;
        setContentView(R.layout.dialog_edit_information);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.suppliers=suppliers;
        initView(hasConfirm, hasCancel);
    }
    private void initView(boolean hasConfirm, boolean hasCancel) {
        txtErrorMessage = (TextView) findViewById(R.id.txt_dialog_error_msg8);
        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnCancel =(Button) findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = (ImageView) findViewById(R.id.img_dialog_close);
        edtDialogInformation = (EditText) findViewById(R.id.edt_dialog_batch);
        txtWarehouseName  = (TextView) findViewById(R.id.txt_chosse_date);
        imgScanTablet   = (ImageView) findViewById(R.id.img_scanner_icon);

        // Inputs start hidden so the delayed runnable below can fade them in after the dialog
        // opens.
        btnConfirm.setVisibility(View.GONE);
        txtWarehouseName.setVisibility(View.GONE);
        edtDialogInformation.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        imgScanTablet.setVisibility(View.GONE);

        final Handler handler = new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                edtDialogInformation.startAnimation(MainApplication.SetAnimation("FadeIn"));
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtWarehouseName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                imgScanTablet.startAnimation(MainApplication.SetAnimation("FadeIn"));
                // Cancel and confirm appear only when the constructor flags ask for them, while
                // the field, label and scan icon are always revealed.
                if (hasCancel)
                    btnCancel.setVisibility(View.VISIBLE);
                if (hasConfirm)
                    btnConfirm.setVisibility(View.VISIBLE);

                imgScanTablet.setVisibility(View.VISIBLE);
                edtDialogInformation.setVisibility(View.VISIBLE);
                txtWarehouseName.setVisibility(View.VISIBLE);


            }
        };
        // The Handler is bound to the thread that built the dialog, so the reveal runs there 300
        // ms later, after setContentView has already created the views.
        handler.postDelayed(runnable,300);



        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        imgScanTablet.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
        edtDialogInformation.setOnClickListener(this);
        txtWarehouseName.setOnClickListener(this);

        // A successful lookup puts the preset warehouse name into the error-message view as a hint
        // and arms haveWarehouseTo for confirm.
        resultOffline=ProductDeliveryRepository.getInstance().GetDeliveryBySupplierId(suppliers.getSupplierId());
       if(resultOffline.IsSuccess)
       {
           txtErrorMessage.setText(resultOffline.Items.get(0).getWarehouseName());
           haveWarehouseTo=true;
       }
        // If this lookup fails, searchableDialog stays null, so tapping the warehouse field does
        // nothing and only a toast shows the message.
        resultFirst = WarehouseRepository.getInstance().warehousesList();

        if (resultFirst.IsSuccess) {


         searchableDialog=new SearchableDialog(mActivity,resultFirst.Items,"لطفا نام مرکز  را انتخاب کنید....");

         searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
             @Override
             public void onClick(int position, SearchListItem searchListItem) {
                 searchableDialog.dismiss();
                 // The picked title goes through Utility.WarehouseCode, and the returned value is
                 // both kept and used for the lookup; the found name then replaces any hint or
                 // error text.
                 String warehouseId = Utility.WarehouseCode(searchListItem.getTitle());
                 tempWarehouseName=warehouseId;
                 result = WarehouseRepository.getInstance()
                         .GetWarehouseByName(tempWarehouseName);
                 txtErrorMessage.setText("");
                 txtWarehouseName.setText(result.Item.getWarehouseName());

             }
         });

        } else {
            Toast.makeText(mActivity, "" + resultFirst.Message, Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnAcceptInterface {
        void accept(String DialogInformation, Warehouses warehouses);
    }
    public interface OnCancelInterface {
        void cancel();
    }

    /**
     * Setters return the dialog so calls can be chained before show().
     */
    public Dialog setAcceptButton(OnAcceptInterface acceptButton) {
        this.acceptListener = acceptButton;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface cancel) {
        this.cancelListener = cancel;
        return this;
    }

    public Dialog setButtonConfirmCustom(String title, int buttonStyle) {
        btnConfirm.setText(title);
        btnConfirm.setBackgroundResource(buttonStyle);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String title) {
        btnCancel.setText(title);
        return this;
    }

    /**
     * Only content is written, into the input field.
     */
    public Dialog setTextContent(String title, String content) {
        edtDialogInformation.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close: {
                animOpenCloseDialog();
                break;
            }
            case R.id.btn_dialog_confirm: {

                Log.e(TAG, "onClick: "+edtDialogInformation.getText().toString() );

                // Order decides the destination: with haveWarehouseTo set, the first delivery's
                // warehouse is sent even if the user also picked one. Clearing the flag afterwards
                // means a later confirm on the same instance needs a manual pick.
                if(haveWarehouseTo)
                {
                    if (acceptListener != null) {
                        acceptListener.accept(edtDialogInformation.getText().toString(), resultOffline.Items.get(0));
                    }
                    dismiss();

                    haveWarehouseTo=false;

                }else if (tempWarehouseName != null) {
                    if (acceptListener != null) {
                        acceptListener.accept(edtDialogInformation.getText().toString(), result.Item);
                    }
                    dismiss();
                } else {
                    txtErrorMessage.setText("لطفا نام مرکز را وارد کنید !");
                    txtErrorMessage.setTextColor(ContextCompat.getColor(mActivity,R.color.newRedDark ));
                }



                break;
            }
            case R.id.btn_dialog_cancel: {
                // animOpenCloseDialog schedules its own delayed dismiss, but the dismiss() below
                // closes the dialog right after the cancel listener runs.
                animOpenCloseDialog();
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            }
            case R.id.txt_chosse_date: {
                // searchableDialog is null when the warehouse list failed to load.
                if (searchableDialog != null)
                    searchableDialog.show();

                break;
            }

            case R.id.img_scanner_icon: {
                ScanTypeIn();
                break;
            }
        }
    }
    /**
     * Opens a full-screen scanner dialog over this one; a decoded code is normalized, written into
     * the input field, and the scanner dialog is closed.
     */
    private void ScanTypeIn() {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView imgClose=(ImageView) dialog.findViewById(R.id.img_dialog_close);
        final CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        final CodeScanner mCodeScanner = new CodeScanner(getContext(), scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Views are touched only after switching to the UI thread with runOnUiThread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {


                            dialog.dismiss();

                            // Lowercased with Locale.ROOT so the result does not depend on the
                            // device language, then trimmed.
                            String incomingRfidNumber=result.getText().toString().toLowerCase(Locale.ROOT).trim();

                            // longer codes carry the 20-character number starting at offset 18
                            if(incomingRfidNumber.length()>20)
                            {
                                // Example: a 40-character code yields characters 18 to 37. A code
                                // of 21 to 37 characters makes substring throw, which the catch
                                // turns into the error toast; codes shorter than 20 leave the
                                // field unchanged.
                                String lastStringForRfidNumber=incomingRfidNumber.substring(18, 38);
                                if(lastStringForRfidNumber.length()==20)
                                {

                                    edtDialogInformation.setText(lastStringForRfidNumber);

                                }

                            }else if(incomingRfidNumber.length()==20)
                            {
                               edtDialogInformation.setText(incomingRfidNumber);


                            }



                            dialog.dismiss();

                        } catch (Exception e) {


                            Toast.makeText(mActivity, "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();

                            Log.e(TAG, "onDecoded: " );
                        }

                        // Registered after each decode so a tap on the preview restarts scanning.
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
           public void onClick(View v) {
               Utility.animOpenCloseDialog(imgClose,dialog);
           }
       });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Releasing the camera here covers every way the scanner dialog ends: a decode,
                // the close icon, or back, since the dialog is cancelable.
                mCodeScanner.releaseResources();
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts the rotate animation on the close icon and dismisses only after
     * Constants.DelayTimeDialogAnimation, so the animation can play first.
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
