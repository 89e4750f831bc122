/*
 * Lists the storage locations of one invoice partition product inside an expanded outer row. Each
 * row shows expiry, batch, required and collected quantity, plus a state icon. A collected
 * quantity can come from three routes, and all of them end in InsertQuantityDelivery. The first is
 * tapping the required quantity, which collects everything. The second is the keyboard action on
 * the edit field. The third is tapping the location number, which fetches shelf stock from the
 * server and opens a picking dialog. InsertQuantityDelivery checks the amount against the required
 * quantity, saves temporary records through two repositories, then tells the hosting Context,
 * which must implement SeparateTotal, to refresh its totals. Failures appear as toasts or an alert
 * dialog.
 */
package com.valdelin.warehouse.ui.adapter.separate;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.wshpartition.GetProductsInLocationsInPartition;
import com.valdelin.warehouse.business.metamodel.wshpartition.WSH_Partition_Adapter_MetaModel;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductLocationsRepository;
import com.valdelin.warehouse.business.repository.SeparationExceptRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.dialog.SelectProductForExportWSHInPartitionDialog;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NestedAdapter extends RecyclerView.Adapter<NestedAdapter.MyViewHolder> {

    private Context context;
    private List<InvoicePartitionProductLocations> separationDocumentItems;
    private int lastPosition = -1;
    /**
     * Last quantity accepted by InsertQuantityDelivery; TestStyle resets it to 0.
     */
    private int entryQuantity = 0;
    /**
     * The constructor's context cast to SeparateTotal. A context that does not implement it makes
     * the constructor throw ClassCastException.
     */
    private SeparateTotal _interfaceSeparateTotal;

    public NestedAdapter(List<InvoicePartitionProductLocations> separationDocumentItems, Context mContext) {
        notifyDataSetChanged();
        this.context = mContext;
        this.separationDocumentItems = separationDocumentItems;
        _interfaceSeparateTotal = (SeparateTotal) mContext;
    }

    /**
     * Copies filteredList into a new list, so later changes to the caller's list don't reach the
     * rows, then rebinds everything.
     */
    public void UpdateList(List<InvoicePartitionProductLocations> filteredList) {
        this.separationDocumentItems = new ArrayList<>();
        this.separationDocumentItems.addAll(filteredList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nested_recyclverview_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Holders are not recycled, so listeners that capture holder and position stay tied to
        // this row. The odd-row background below also never needs resetting.
        holder.setIsRecyclable(false);
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        // Odd positions get a white background and even ones keep the layout's default, giving
        // alternating stripes.
        if (position % 2 != 0)
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Chooses the state icon from the stored collected quantity before the text fields are
        // filled.
        TestFirstStyle(separationDocumentItems.get(position), holder);
        holder.txtExpiration.setText("" + separationDocumentItems.get(position).getExpireDate());
        holder.txtBatchNo.setText("" + separationDocumentItems.get(position).getBatchNo());
        holder.txtQuantity.setText("" + separationDocumentItems.get(position).getQuantity());
        // Prefills the edit field with the collected quantity already stored for this location.
        holder.edtEnterQuantity.setText("" + separationDocumentItems.get(position).getCollectedQuantity());
        // Shows a fixed label in place of the location number when that number converts to an
        // empty string.
        String locNo = "" + separationDocumentItems.get(position).getLocationNo();
        holder.txtLocationNo.setText(locNo.equals("") ? "بدون قفسه" : locNo);
        holder.txtLocationNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the request from this row's product, batch and expiry, plus the current
                // date and warehouse from UserInformations. The expiry text must be numeric
                // because it goes through Integer.parseInt. The parent product is read from the
                // local database by invoicePartitionsProductId.
                GetProductsInLocationsInPartition getProductsForReleaseDto = new GetProductsInLocationsInPartition();
                getProductsForReleaseDto.setProductId(separationDocumentItems.get(position).getProductId());
                getProductsForReleaseDto.setBatchNo(separationDocumentItems.get(position).getBatchNo());
                getProductsForReleaseDto.setExpireDate(Integer.parseInt(separationDocumentItems.get(position).getExpireDate()));
                getProductsForReleaseDto.setActionDate(UserInformations.getCurrentDate());
                getProductsForReleaseDto.setWarehouseId(UserInformations.getWarehouseId());
                CallApiGetProductsInLocationForPartition(getProductsForReleaseDto, new Select().from(InvoicePartitionProduct.class)
                        .where("invoicePartitionsProductId=?", separationDocumentItems.get(position).getInvoicePartitionsProductId()).executeSingle(), holder, position);
            }
        });
        // Tapping the required quantity submits it as fully collected. For example, required 8
        // submits "8", which passes the not-above-required check. The toast reports the boolean
        // result.
        holder.txtQuantity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InsertQuantityDelivery(holder, position, holder.txtQuantity.getText().toString()))
                    Toast.makeText(context, "ثبت شد.", Toast.LENGTH_SHORT).show();
                else Toast.makeText(context, "خطا ! ", Toast.LENGTH_SHORT).show();
            }
        });

        // Submits the typed text when the keyboard action fires. Returning false leaves the
        // default editor-action handling in place.
        holder.edtEnterQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                InsertQuantityDelivery(holder, position, holder.edtEnterQuantity.getText().toString());
                return false;
            }
        });
        // Moves focus to the next view below. If focusSearch finds none, the resulting exception
        // leads to hiding the keyboard instead.
        try {
            holder.edtEnterQuantity.focusSearch(View.FOCUS_DOWN).requestFocus();
        } catch (Exception e) {
            Utility.hideKeyboard(context, holder.edtEnterQuantity);
        }
    }

    /**
     * Shows a non-cancelable progress dialog and calls the server asynchronously through Retrofit;
     * both callbacks dismiss the dialog. On success, the picking dialog opens with the returned
     * location stock and the parent product. Accepting a pick sends its export quantity into this
     * row through InsertQuantityDelivery.
     */
    private void CallApiGetProductsInLocationForPartition(GetProductsInLocationsInPartition getProductsInLocationsInPartition, InvoicePartitionProduct item, MyViewHolder holder, int position) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال دریافت اطلاعات  کالای لوکیشن");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Utility.getApiService(context).GetProductsInLocationsInPartition(getProductsInLocationsInPartition).enqueue(new Callback<OperationResult<WSH_Partition_Adapter_MetaModel>>() {
            @Override
            public void onResponse(Call<OperationResult<WSH_Partition_Adapter_MetaModel>> call, Response<OperationResult<WSH_Partition_Adapter_MetaModel>> response) {
                // A non-2xx response shows a fixed error message. A 2xx body whose IsSuccess is
                // false shows the server's own message.
                if (response.isSuccessful()) {
                    //response successful
                    OperationResult operationResult = response.body();
                    if (operationResult.IsSuccess) {
                        List<WSH_Partition_Adapter_MetaModel> be = ((List<WSH_Partition_Adapter_MetaModel>) operationResult.Items);
                        // The count picked from the shelves is entered as this row's collected quantity.
                        new SelectProductForExportWSHInPartitionDialog(context, true, true, be, item)
                                .setAcceptButton(picked -> InsertQuantityDelivery(holder, position, "" + picked.getQuantityExport())).show();
                    } else ErrorResponse(operationResult.Message);

                } else ErrorResponse("خطا در دریافت لوکیشن های این کالا رخ داده است");
                progressBarDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<WSH_Partition_Adapter_MetaModel>> call, Throwable t) {
                // Uses the trimmed throwable message, or toString() when the message is null, so
                // the alert never receives a null text.
                ErrorResponse(t.getMessage() == null ? t.toString() : t.getMessage().trim());
                progressBarDialog.dismiss();
            }
        });
    }

    /**
     * Shows a modal alert with the image and button style at index 2 of the Constants arrays; its
     * single confirm button only dismisses it.
     */
    private void ErrorResponse(String msg) {
        AlertDialogModal alertDialog = new AlertDialogModal(context, true, false);
        alertDialog.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        alertDialog.setTextContent(msg);
        alertDialog.setButtonConfirmCustom("باشه !", Constants.TypeButtonStyleAlertDialog[2]);
        alertDialog.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * The text first goes through ConvertorNum.convertNumbersToEnglish and then Integer.parseInt.
     * A parse or repository exception is caught, its message is shown as a toast, and false is
     * returned. An amount above the row's required quantity is rejected; for example, 12 entered
     * against 10 required returns false before anything is saved.
     */
    private boolean InsertQuantityDelivery(MyViewHolder holder, int pos, String qntlty) {
        try {
            int enterQuantity = Integer.parseInt(ConvertorNum.convertNumbersToEnglish(qntlty));
            if (enterQuantity > separationDocumentItems.get(pos).getQuantity()) {
                new CustomToast(context, "تعداد وارد شده بیشتر از تعداد اصلی کالا می باشد !").show();
                return false;
            }
            entryQuantity = enterQuantity;
            // Saves the temporary collected quantity first; the confirm record is only attempted
            // after that succeeds. If the confirm step fails, it only shows a toast, and the host
            // is still notified and true is returned.
            OperationResult operationResult = InvoicePartitionProductLocationsRepository.getInstance().AddTempSeparateTotal(separationDocumentItems.get(pos), enterQuantity);
            if (operationResult.IsSuccess) {
                OperationResult operationResult1 = SeparationExceptRepository.getInstance().AddTempConfirmSeparateTotal(separationDocumentItems.get(pos).getProductId());
                if (!operationResult1.IsSuccess)
                    new CustomToast(context, operationResult1.Message).show();
                // Tells the hosting context to refresh, passing true and the row's invoice
                // partition ID.
                _interfaceSeparateTotal.UpdateUnSeparateTotal(true, separationDocumentItems.get(pos).getInvoicePartitionId());
                // Writes back the submitted text as it was given, before digit conversion, so a
                // value picked in the dialog or tapped from txtQuantity appears in the edit field.
                holder.edtEnterQuantity.setText("" + qntlty);
            } else {
                new CustomToast(context, operationResult.Message).show();
                return false;
            }
        } catch (Exception e) {
            new CustomToast(context, e.getMessage()).show();
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return separationDocumentItems.size();
    }

    /**
     * Collected 0 gives the info icon. Collected equal to required gives the check icon. Anything
     * else gives the cross; for example, 10 required and 4 collected shows the cross.
     */
    private void TestFirstStyle(InvoicePartitionProductLocations item, MyViewHolder holder) {
        if (item.getCollectedQuantity() == 0) holder.imgProductsState.setImageResource(R.drawable.ic_baseline_info_black_24);
        else if ((item.getQuantity() - item.getCollectedQuantity()) == 0)
            holder.imgProductsState.setImageResource(R.drawable.ic_baseline_check_circle_24);
        else if ((item.getQuantity() - item.getCollectedQuantity()) != 0)
            holder.imgProductsState.setImageResource(R.drawable.ic_baseline_highlight_off_24);
    }

    /**
     * Parses the shown required quantity and compares it with the pos argument. Equal values set
     * the check icon and return 1; otherwise the cross is set and 2 is returned. entryQuantity is
     * cleared in both cases.
     */
    private int TestStyle(MyViewHolder holder, int pos) {
        int ents = Integer.parseInt(holder.txtQuantity.getText().toString());
        entryQuantity = 0;
        if ((ents - pos) != 0) {
            holder.imgProductsState.setImageResource(R.drawable.ic_baseline_highlight_off_24);
            return 2;
        } else {
            holder.imgProductsState.setImageResource(R.drawable.ic_baseline_check_circle_24);
            return 1;
        }
    }


    /**
     * Clears any bind animation still running when the row leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Holds one location row's views. Its onClick opens the soft keyboard for the edit field,
     * which needs context to be an Activity because of the cast.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private EditText edtEnterQuantity;
        private TextView txtItemRow, txtExpiration, txtBatchNo, txtQuantity, txtLocationNo;
        private ConstraintLayout row;
        private ImageView imgProductsState;

        public MyViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(final View view) {
            row = (ConstraintLayout) view.findViewById(R.id.row);
            txtBatchNo = ((TextView) view.findViewById(R.id.item_txt_bacthno));
            edtEnterQuantity = ((EditText) view.findViewById(R.id.item_txt_enter_quantity));
            txtExpiration = ((TextView) view.findViewById(R.id.item_txt_expiration));
            txtQuantity = ((TextView) view.findViewById(R.id.item_txt_tquantity));
            imgProductsState = ((ImageView) view.findViewById(R.id.txt_title_header));
            txtLocationNo = view.findViewById(R.id.item_txt_location_no);
            // These listeners are set once, when the holder is created. onBindViewHolder later
            // replaces the one on txtQuantity, so tapping the quantity submits it rather than
            // opening the keyboard.
            txtQuantity.setOnClickListener(this);
            txtBatchNo.setOnClickListener(this);
            txtExpiration.setOnClickListener(this);
            imgProductsState.setOnClickListener(this);


            // Applies the shared Constants typeface to the location, quantity, expiry, edit and
            // batch fields.
            txtLocationNo.setTypeface(Constants.CustomStyleFontEnglishElement());
            txtQuantity.setTypeface(Constants.CustomStyleFontEnglishElement());
            txtExpiration.setTypeface(Constants.CustomStyleFontEnglishElement());
            edtEnterQuantity.setTypeface(Constants.CustomStyleFontEnglishElement());
            txtBatchNo.setTypeface(Constants.CustomStyleFontEnglishElement());
        }

        @Override
        public void onClick(View view) {
            Utility.showSoftKeyboard(edtEnterQuantity, (Activity) context);
            view.getId();
        }
    }


    /**
     * Implemented by the hosting context. InsertQuantityDelivery calls it after each successful
     * save, with true and the row's invoice partition ID.
     */
    public interface SeparateTotal {
        public void UpdateUnSeparateTotal(boolean isSeparate, int invoiceId);
    }
}
