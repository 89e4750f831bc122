/*
 * Asks the user for a basket number and checks it against an invoice partition before handing it
 * on. The constructor keeps the partition and invoice ids and builds the views, and the fluent
 * setters fill in text and register the accept and cancel callbacks. On confirm, digits are
 * converted with ConvertorNum and the number is checked through InvoicePartitionDetailRepository.
 * On success the accept listener receives the number with separators replaced by underscores and
 * the dialog closes; on failure the repository message is shown and the dialog stays open. Cancel
 * and close run a rotate animation whose delayed task dismisses the dialog.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.InvoicePartitionDetailRepository;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.google.android.material.textfield.TextInputLayout;

public class BasketNoInvoiceDialog extends Dialog implements View.OnClickListener {


	private static final String TAG = "EditDialog";

 private Button  btnConfirm, btnCancel;
	private TextView txtErrorMessage , edtBasketNo ;
	private ImageView imgDateChooser ;
	private ImageView imgCloseDialog;
	private Context mContext;
	private OnAcceptInterface acceptListener;
	private OnCancelInterface cancelListener;
  private EditText edtIssueSupplierNo;
	private String basketNo;
  private int invoicePartitionId;
  private int invoiceId;
	/**
	 * acceptVisibility and cancelVisibility only decide which buttons the delayed reveal shows.
	 * The two ids are kept for the repository lookup made on confirm.
	 */
	public BasketNoInvoiceDialog(Context context, boolean acceptVisibility, boolean cancelVisibility,int invoicePartitionId,int invoiceId) {
		super(context);
		mContext = context;
		setContentView(R.layout.dialog_basket_no_invoice);
		getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation; //style id

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(acceptVisibility, cancelVisibility);

		this.invoicePartitionId= invoicePartitionId;
		this.invoiceId=invoiceId;
	}

	private void initView(boolean acceptVisibility, boolean cancelVisibility) {
		txtErrorMessage = findViewById(R.id.txt_dialog_error_msg8);
		btnConfirm = findViewById(R.id.btn_dialog_confirm);
		btnCancel = findViewById(R.id.btn_dialog_cancel);
		imgCloseDialog = findViewById(R.id.img_dialog_close);
		edtBasketNo = findViewById(R.id.edt_basket_no);
    // The supplier issue layout is bound here although its field is declared further down. Its
    // inner EditText is what setTextContent fills.
    tilSupplierIssueNo = findViewById(R.id.edt_dialog_information);
    tilSupplierIssueNo.setTypeface(Constants.CustomStyleElement());
    edtIssueSupplierNo = tilSupplierIssueNo.getEditText();
    edtBasketNo.setTypeface(Constants.CustomStyleElement());
		// Both buttons and the basket field start GONE. A button whose visibility flag is false
		// stays hidden for the dialog's whole life.
		btnConfirm.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
		edtBasketNo.setVisibility(View.GONE);
		// This default confirm label is replaced if setButtonConfirmCustom is called afterwards.
		btnConfirm.setText("ثبت شماره سند");

		// After 300 ms the basket field and confirm button fade in, and each button is shown only
		// if its constructor flag was true.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				edtBasketNo.startAnimation(MainApplication.SetAnimation("FadeIn"));
				btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
				if (cancelVisibility) {
					btnCancel.setVisibility(View.VISIBLE);
				}
				if (acceptVisibility) {
					btnConfirm.setVisibility(View.VISIBLE);
				}
				edtBasketNo.setVisibility(View.VISIBLE);
			}
		}, 300);
		imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		imgCloseDialog.setOnClickListener(this);

	}
  TextInputLayout tilSupplierIssueNo;
	/**
	 * رویداد گردانیتابع شرایط دکمه اکسپت
	 *
	 * @param onAcceptInterface <b>OnAcceptInterface</b>
	 *                          <p>
	 */
	public Dialog setAcceptButton(OnAcceptInterface onAcceptInterface) {
		this.acceptListener = onAcceptInterface;
		return this;
	}

	/**
	 * رویداد گردانیتابع شرایط دکمه انصراف
	 *
	 * @param onCancelInterface <b>OnCancelInterface</b>
	 *                          <p>
	 */
	public Dialog setCancelButton(OnCancelInterface onCancelInterface) {
		this.cancelListener = onCancelInterface;
		return this;
	}

	/**
	 * تابع تنظیم متن شماره سبد
	 *
	 * @param txtEdt <b>txtDialog</b>
	 *               <p>
	 */
	public Dialog setEditText(String txtEdt) {
		// Concatenating with "" means a null argument is shown as the text "null".
		edtBasketNo.setText(""+txtEdt);
		return this;
	}

	/**
	 * تابع تنظیم متن و پس‌زمینه دکمه تایید
	 *
	 * @param txtCancel <b>txtDialog</b>
	 *                  <p>
	 */
	public Dialog setButtonConfirmCustom(String txtCancel, int color) {
		btnConfirm.setText( txtCancel);
		// color goes to setBackgroundResource, so it is read as a drawable or color resource id,
		// not a packed ARGB value.
		btnConfirm.setBackgroundResource(color);

		return this;
	}

	/**
	 * تابع تنظیم متن دکمه انصراف
	 *
	 * @param txtCancel <b>txtDialog</b>
	 *                  <p>
	 */
	public Dialog setTextCancelButtonCustom(String txtCancel) {
		btnCancel.setText( txtCancel);

		return this;
	}
  /**
	 * تابع تنظیم متن محتوا
	 *
	 * @param Content <b>txtDialog</b>
	 *                  <p>
	 */
  public Dialog setTextContent(String Title,String Content) {
    // Only Content is written, and it goes into the supplier issue number field; Title is not
    // used.
    edtIssueSupplierNo.setText(Content);

    return this;
  }
	// endregion

	// region << رویداد کلیک >>

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btn_dialog_cancel:
				animOpenCloseDialog();
				if (cancelListener != null) {
					cancelListener.cancel();
				}

				dismiss();
				break;
			case R.id.btn_dialog_confirm:
				// The typed text is passed through ConvertorNum.convertNumbersToEnglish before
				// validation, so the repository receives the converted digits.
				basketNo = ConvertorNum.convertNumbersToEnglish(edtBasketNo.getText().toString());

        // The repository checks the basket number against this partition and invoice. Its
        // IsSuccess flag chooses between accepting the number and showing Message.
        OperationResult operationResult = InvoicePartitionDetailRepository.getInstance().GetInvoiceDetailInvoice(basketNo,invoicePartitionId,invoiceId);
        if (operationResult.IsSuccess){
          // Commas, periods and apostrophes each become underscores, so "1,2.3" reaches the
          // listener as "1_2_3". Validation uses the unconverted basketNo.
          String converBakskNo= basketNo.replace(",", "_");
          converBakskNo= converBakskNo.replace(".", "_");
          converBakskNo= converBakskNo.replace("'", "_");
          acceptListener.accept(converBakskNo);
          dismiss();
        }else{
          // On failure the dialog stays open so the user can correct the number.
          Toast.makeText(mContext, ""+operationResult.Message, Toast.LENGTH_SHORT).show();

        }


				break;

			case R.id.img_dialog_close:
				animOpenCloseDialog();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void animOpenCloseDialog() {
		// Rotates the close icon, then dismisses after Constants.DelayTimeDialogAnimation
		// milliseconds so the animation can play.
		imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
		final Dialog dialog = this;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();

			}
		}, Constants.DelayTimeDialogAnimation);
	}

	// endregion

	// region << کلاس رویداد گردانان >>
	public interface OnAcceptInterface {
		/**
		 * Receives the validated basket number with separators replaced by underscores.
		 */
		void accept(String basketNo);
	}

	public interface OnCancelInterface {
		/**
		 * Called when the cancel button is tapped, before the dialog is dismissed.
		 */
		void cancel();
	}
	// endregion

}
