/*
 * Collects a supplier issue date and a supplier issue document number, then hands both to an
 * accept callback. On construction it loads the supplier's delivery record to prefill the number.
 * It then sets today's date twice: as the shown Persian date and as a Gregorian yyyyMMdd integer.
 * The date changes only through the Persian date picker, which updates the shown date, the integer
 * date and the summary text; typing in the number field also refreshes the summary. Confirm
 * rereads the field, requires a nonzero date and a nonempty number, calls the accept listener and
 * dismisses.
 */
package com.valdelin.warehouse.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.business.repository.SupplierRepository;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.textfield.TextInputLayout;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SupplierIssueDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private static final String TAG = "EditDialog";

    private TextView txtErrorMessage, txtIssueDateShow, txtDataChooser;
    private Button btnConfirm, btnCancel;
    private ImageView imgCloseDialog, imgDateChooser;
    private OnCancelInterface cancelListener;
    private OnAcceptInterface acceptListener;
    private EditText edtIssueSupplierNo;
    /**
     * supplierIssueNo mirrors the number field; PersianTime is the slash-separated Persian date
     * shown to the user and used in the summary text.
     */
    private String supplierIssueNo, PersianTime;
    /**
     * Gregorian date as a yyyyMMdd integer, the value passed to the accept listener; 0 means no
     * date, which validationIssue rejects. Eight digits always fit in an int.
     */
    private int supplierIssueDate = 0;
    private TextInputLayout tilSupplierIssueNo;
    private SupplierRepository supplierRepository = new SupplierRepository();

    /**
     * setContentView must run before initView, because every findViewById there needs the inflated
     * layout. hasConfirm and hasCancel only decide which buttons the delayed reveal shows.
     * supplierId selects the supplier whose delivery prefills the number.
     */
    public SupplierIssueDialog(Context context, boolean hasConfirm, boolean hasCancel, String supplierId) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_supplier_issue);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(hasConfirm, hasCancel, supplierId);

    }

    private void initView(boolean hasConfirm, boolean hasCancel, String supplierId) {

        txtErrorMessage = findViewById(R.id.txt_dialog_error_msg8);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        edtIssueSupplierNo = findViewById(R.id.edt_dialog_batch);
        txtIssueDateShow = findViewById(R.id.txt_chosse_date);
        imgDateChooser = findViewById(R.id.img_date_choose);
        txtDataChooser = findViewById(R.id.txt_date_chooser);
        tilSupplierIssueNo = findViewById(R.id.edt_dialog_information);


        edtIssueSupplierNo.setTypeface(Constants.CustomStyleElement());
        tilSupplierIssueNo.setTypeface(Constants.CustomStyleElement());

        // These views start hidden and are made visible by the runnable below after 300 ms. The
        // cancel button is shown without a fade-in animation.
        btnConfirm.setVisibility(View.GONE);
        edtIssueSupplierNo.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        imgDateChooser.setVisibility(View.GONE);
        txtDataChooser.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edtIssueSupplierNo.startAnimation(MainApplication.SetAnimation("FadeIn"));
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                imgDateChooser.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDataChooser.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtIssueDateShow.startAnimation(MainApplication.SetAnimation("FadeIn"));
                // The date views and the number field are always revealed; only the two buttons
                // depend on the constructor flags.
                if (hasCancel) {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                if (hasConfirm) {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
                imgDateChooser.setVisibility(View.VISIBLE);
                txtDataChooser.setVisibility(View.VISIBLE);
                edtIssueSupplierNo.setVisibility(View.VISIBLE);
                txtIssueDateShow.setVisibility(View.VISIBLE);

            }
        }, 300);

        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));


        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
        edtIssueSupplierNo.setOnClickListener(this);
        txtIssueDateShow.setOnClickListener(this);
        txtDataChooser.setOnClickListener(this);
        imgDateChooser.setOnClickListener(this);

        // Runs before the TextWatcher is attached, so its setText does not fire the watcher;
        // GetDefaultSupplierNoDate therefore assigns supplierIssueNo itself.
        GetDefaultSupplierNoDate(supplierId);
        edtIssueSupplierNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.toString() is never null, so the summary refresh depends only on PersianTime.
                // InitCurrentDay sets PersianTime at the end of initView, so edits always see it
                // set.
                supplierIssueNo = s.toString();
                if (supplierIssueNo != null && PersianTime != null) {

                    txtErrorMessage.setText("تاریخ حواله : " + PersianTime + "\n" + "شماره سند حواله تامین کننده : " + supplierIssueNo);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after GetDefaultSupplierNoDate, so any delivery date written into txtIssueDateShow
        // is replaced by today's Persian date. The summary line includes whatever number was
        // prefilled.
        InitCurrentDay();
    }

    private void GetDefaultSupplierNoDate(String supplierId) {


        // The supplier is used only to obtain the id passed to the delivery lookup.
        Supplier supplier = supplierRepository.getSupplier(supplierId);

        OperationResult operationResult = ProductDeliveryRepository.getInstance().CheckSupplierHaveDeliveriesWithSupplierId(supplier.getSupplierId());
        // Prefills only when the lookup succeeded, returned an item, and that item has a non-null
        // issue number. Otherwise the field stays empty and supplierIssueNo stays unset until the
        // user types. The "" + concatenation turns the stored values into text whatever their
        // type.
        if (operationResult.IsSuccess && operationResult.Item != null && ((Deliveries) operationResult.Item).getIssueSupplierNo() != null) {

            edtIssueSupplierNo.setText("" + ((Deliveries) operationResult.Item).getIssueSupplierNo());
            supplierIssueNo = "" + ((Deliveries) operationResult.Item).getIssueSupplierNo();

            txtIssueDateShow.setText("" + ((Deliveries) operationResult.Item).getIssueSupplierDate());

        }

    }

    /**
     * Returns this so setters can be chained. The confirm branch in onClick calls this listener
     * without a null check, so it must be set before a valid confirm.
     */
    public Dialog setAcceptButton(OnAcceptInterface acceptListener) {
        this.acceptListener = acceptListener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    // set Button Confirm Custom
    public Dialog setButtonConfirmCustom(String text, int bg) {
        btnConfirm.setText(text);
        btnConfirm.setBackgroundResource(bg);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String text) {
        btnCancel.setText(text);
        return this;
    }

    /**
     * Setting the field text fires the TextWatcher, which updates supplierIssueNo and the summary
     * line.
     */
    public Dialog setTextContent(String err, String content) {
        edtIssueSupplierNo.setText(content);
        return this;

    }

    @Override
    public void onClick(View v) {
        // The three date views all open the same picker. The close icon animates and then
        // dismisses. Confirm validates before accepting, and cancel notifies the optional
        // listener.
        switch (v.getId()) {
            case R.id.txt_chosse_date:
                PersianDataPicker();
                break;
            case R.id.txt_date_chooser:
                PersianDataPicker();
                break;
            case R.id.img_date_choose:
                PersianDataPicker();
                break;
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.btn_dialog_confirm:
                // Reread from the field at confirm time rather than relying on the
                // watcher-maintained value.
                supplierIssueNo = edtIssueSupplierNo.getText().toString();
                if (validationIssue(supplierIssueNo, supplierIssueDate)) {
                    acceptListener.accept(supplierIssueDate, supplierIssueNo);
                    dismiss();
                }
                break;
            case R.id.btn_dialog_cancel:
                // animOpenCloseDialog posts a delayed dismiss, but the dismiss below closes the
                // dialog at once, after the cancel listener runs.
                animOpenCloseDialog();
                if (cancelListener != null)
                    cancelListener.cancel();
                dismiss();
                break;
        }

    }

    /**
     * The date is checked first, so when both are missing only the missing-date toast appears.
     * Each failure shows one toast and returns false.
     */
    private boolean validationIssue(String supplierIssueNo, int supplierIssueDate) {

        if (supplierIssueDate == 0) {
            new CustomToast(mContext, mContext.getResources().getString(R.string.noSupplierDate)).show();

            return false;

        } else if (supplierIssueNo == null || supplierIssueNo.equals("")) {
            new CustomToast(mContext, mContext.getResources().getString(R.string.noSupplierNo)).show();
            return false;

        } else {
            return true;
        }

    }

    /**
     * Relies on Utility.getIranianDateInt returning at least three slash-separated parts, indexed
     * 0 to 2 below. The shown Persian date comes from that string. The integer date comes
     * separately from the device clock's Gregorian date.
     */
    private void InitCurrentDay() {

        String date = Utility.getIranianDateInt();

        String[] splited = date.split("/");
        PersianTime = splited[0] + "/" + splited[1] + "/" + splited[2];
        txtIssueDateShow.setText(PersianTime);
        txtErrorMessage.setText("تاریخ حواله : " + splited[0] + "/" + splited[1] + "/" + splited[2] + "\n" + "شماره سند حواله تامین کننده : " + edtIssueSupplierNo.getText().toString());

        Date c = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df.format(c);
        supplierIssueDate = Integer.valueOf(formattedDate);
    }

    /**
     * The picker opens on today's Persian date, split from the same utility string as
     * InitCurrentDay, and allows years 1300 to 1450.
     */
    private void PersianDataPicker() {
        String date = Utility.getIranianDateInt();

        String[] splited = date.split("/");
        PersianDatePickerDialog picker = new PersianDatePickerDialog(mContext)
                .setPositiveButtonString("تایید")
                .setNegativeButton("بیخیال !")
                .setTodayButton("تاریخ امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(1450)
                .setInitDate(Integer.parseInt(splited[0]), Integer.parseInt(splited[1]), Integer.parseInt(splited[2]))
                .setActionTextColor(Color.GRAY)

                .setTypeFace(Constants.CustomStyleElement())
                .setTitleType(2)
                .setShowInBottomSheet(true)

                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Formatting the picker's Gregorian date as yyyyMMdd keeps
                        // supplierIssueDate in the same form InitCurrentDay produces.
                        Date gregorianDate = persianPickerDate.getGregorianDate();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                        String strDate = df.format(gregorianDate);

                        String G_time = "" + persianPickerDate.getGregorianYear() + persianPickerDate.getGregorianMonth() + persianPickerDate.getGregorianDay();
                        // Built from the raw numbers without zero padding, so month 3 appears as
                        // "/3/". This can differ in form from the utility-built string used at
                        // startup.
                        PersianTime = persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay();
                        Log.e(TAG, "onDateSelected strDate: " + strDate);
                        supplierIssueDate = Integer.valueOf(strDate);
                        txtIssueDateShow.setText(persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay());
                        txtErrorMessage.setText("تاریخ حواله : " + persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay() + "\n" + "شماره سند حواله تامین کننده : " + edtIssueSupplierNo.getText().toString());

                    }

                    @Override
                    public void onDismissed() {

                    }
                });
        picker.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts the rotate animation on the close icon, then dismisses after
     * Constants.DelayTimeDialogAnimation so the animation is visible before the dialog disappears.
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

    public interface OnCancelInterface {
        void cancel();
    }

    /**
     * date is the Gregorian yyyyMMdd integer and issueSupplierNo is the field text, already
     * checked to be nonempty.
     */
    public interface OnAcceptInterface {
        void accept(int date, String issueSupplierNo);
    }

}
