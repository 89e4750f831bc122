/*
 * Shows one delivery header's details in a dialog that offers edit, delete and close actions. The
 * constructor inflates the layout and hides the detail fields and buttons, then fills the text
 * from the given header. A task posted 300 ms later fades the fields in and makes them visible.
 * Clicks go through onClick to the callbacks registered with setEditButton and setDeleteButton.
 * Every click path starts the close-icon rotation, whose delayed task dismisses the dialog.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ListDeliveriesHeader;

public class AlertDialogChooserDeliveries extends Dialog implements View.OnClickListener {
  private TextView  txtDialogEdit , txtDialogDelete  ;
  private TextView txtDialogHeaderSupplierName, txtDialogIssueSupplierNo,txtDialogIssueSupplierDate,txtDialogDeliveriesNo;
  private TextView txtDialogDeliveriesDate , txtDialogDeliveriesCount ;
  private OnEditInterface onEditInterface;
  private OnDeletelInterface onDeletelInterface;
  private Activity mContext;
  private ImageView imgCloseDialog;
  private Spinner spinner;
  private ListDeliveriesHeader deliveriesHeader;
  /**
   * The layout must be set before initView, because initView binds views with findViewById.
   * SetValue in turn needs the text views that initView bound, so the order of these calls
   * matters.
   */
  public AlertDialogChooserDeliveries(Activity context ,ListDeliveriesHeader deliveriesHeader) {
    super(context);
    mContext = context;
    setContentView(R.layout.alert_dialog_chosser_deliveries);
    getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation; //style id
    // The window background is made transparent so only the shape drawn by the layout itself
    // shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    initView();
    SetValue(deliveriesHeader);
    this.deliveriesHeader = deliveriesHeader;
  }
  private void initView() {
    txtDialogEdit = findViewById(R.id.btn_dialog_cancel);
    txtDialogDelete = findViewById(R.id.btn_dialog_confirm);
    imgCloseDialog = findViewById(R.id.img_dialog_close);

    txtDialogHeaderSupplierName = findViewById(R.id.txt_supplier_name);
    txtDialogIssueSupplierNo = findViewById(R.id.txt_issue_supplier_no);
    txtDialogIssueSupplierDate = findViewById(R.id.txt_issue_supplier_date);
    txtDialogDeliveriesNo = findViewById(R.id.txt_deliveries_no);
    txtDialogDeliveriesDate = findViewById(R.id.txt_deliveries_date);
    txtDialogDeliveriesCount = findViewById(R.id.txt_deliveries_count);
    // The detail fields start GONE so the delayed task below can reveal them with a fade instead
    // of showing them at once.
    txtDialogDeliveriesNo.setVisibility(View.GONE);
    txtDialogHeaderSupplierName.setVisibility(View.GONE);
    txtDialogIssueSupplierNo.setVisibility(View.GONE);
    txtDialogIssueSupplierDate.setVisibility(View.GONE);
    txtDialogDeliveriesDate.setVisibility(View.GONE);
    txtDialogDeliveriesCount.setVisibility(View.GONE);
    // The Handler posts to the thread that builds the dialog. After 300 ms every field and both
    // buttons start a fade-in and become visible. The two buttons are not hidden here, so their
    // state before the reveal comes from the layout.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        txtDialogDelete.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogEdit.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogHeaderSupplierName.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogIssueSupplierNo.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogIssueSupplierDate.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogDeliveriesDate.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogDeliveriesCount.startAnimation(MainApplication.SetAnimation("FadeIn"));
        txtDialogDeliveriesNo.setVisibility(View.VISIBLE);
        txtDialogDeliveriesCount.setVisibility(View.VISIBLE);
        txtDialogDeliveriesDate.setVisibility(View.VISIBLE);
        txtDialogIssueSupplierDate.setVisibility(View.VISIBLE);
        txtDialogIssueSupplierNo.setVisibility(View.VISIBLE);
        txtDialogHeaderSupplierName.setVisibility(View.VISIBLE);
        txtDialogEdit.setVisibility(View.VISIBLE);
        txtDialogDelete.setVisibility(View.VISIBLE);
      }
    }, 300);
    // The close icon rotates as soon as the dialog is built, mirroring the rotation played when it
    // closes.
    imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
    txtDialogDelete.setOnClickListener(this);
    txtDialogEdit.setOnClickListener(this);
    imgCloseDialog.setOnClickListener(this);

  }
  /**
   * A null header leaves every field with its layout text. Concatenating with "" turns each value
   * into text, and the count shown is the size of deliveryMetaModels, so three models display "3".
   */
  private void SetValue(ListDeliveriesHeader deliveriesHeader) {
    if (deliveriesHeader != null) {
      txtDialogDeliveriesNo.setText(""+deliveriesHeader.deliveriesNo);
      txtDialogDeliveriesCount.setText(""+deliveriesHeader.deliveryMetaModels.size());
      txtDialogDeliveriesDate.setText(""+deliveriesHeader.deliveriesDate);
      txtDialogIssueSupplierDate.setText(""+deliveriesHeader.issueSupplierDate);
      txtDialogIssueSupplierNo.setText(""+deliveriesHeader.issueSupplierNo);
      txtDialogHeaderSupplierName.setText(deliveriesHeader.supplierName);
    }
  }

  // region << فرایند رویدادگردانان >>

  /**
   * رویداد گردانیتابع شرایط دکمه ویرایش
   *
   * @param onEditInterface <b>OnEditInterface</b>
   * <p>
   */
  public Dialog setEditButton(OnEditInterface onEditInterface) {
    // Stores the edit callback and returns the same dialog so setup calls can be chained.
    this.onEditInterface = onEditInterface;
    return this;
  }

  /**
   * رویداد گردانیتابع شرایط دکمه حذف
   *
   * @param onDeletelInterface <b>OnDeletelInterface</b>
   * <p>
   */
  public Dialog setDeleteButton(OnDeletelInterface onDeletelInterface) {
    // Stores the delete callback and returns the same dialog for chaining.
    this.onDeletelInterface = onDeletelInterface;
    return this;
  }
  // endregion

  // region << رویداد کلیک >>

  @Override
  public void onClick(View view) {
    // Edit is bound to the view with id btn_dialog_cancel and delete to btn_dialog_confirm. Each
    // runs its listener only if one was set and then dismisses at once, while the dismiss queued
    // by animOpenCloseDialog still runs later.
    switch (view.getId()) {
      case R.id.btn_dialog_cancel:
        animOpenCloseDialog();
        if (onEditInterface != null) {
          onEditInterface.edit();
        }

        dismiss();
        break;

      case R.id.btn_dialog_confirm:
        animOpenCloseDialog();
        if (onDeletelInterface != null) {
          onDeletelInterface.delete();
        }
        dismiss();
        break;

      case R.id.img_dialog_close:
        // Close only starts the animation, so the dialog disappears after
        // Constants.DelayTimeDialogAnimation milliseconds rather than immediately.
        animOpenCloseDialog();
        break;
    }
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  private void animOpenCloseDialog() {
    // The dismissal is delayed so the rotation can play. The dialog is captured in a final local
    // so the anonymous Runnable can reach it.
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
  public interface OnEditInterface {
    /**
     * Called when the edit button is tapped, before the dialog is dismissed.
     */
    void edit();
  }

  public interface OnDeletelInterface {
    /**
     * Called when the delete button is tapped, before the dialog is dismissed.
     */
    void delete();
  }
  // endregion
}
