/*
 * Shows shelving document lines in a RecyclerView, one row per line with product, batch, expiry,
 * quantity, document data and an editable location number. The adapter holds a list that the
 * constructor stores as given and UpdateList replaces with a copy; onBindViewHolder fills each row
 * from it and wires three icons. The scan icon hands the row's position to the scan listener. The
 * inquiry icon sends the typed location number to the API after a delay and, on success, writes
 * the location number and id into the line. The delete icon clears them, and both the inquiry and
 * delete paths then tell the location listener which position changed. Each row's location field
 * is tagged with the line it shows, so a late reply only touches the field if the row was not
 * rebound to another line.
 */
package com.valdelin.warehouse.ui.adapter.warehouseShelving;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseLocationBarcode;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationResult;
import com.valdelin.warehouse.business.metamodel.wshpartition.WarehouseShelvingDocumentResult;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarehouseShelvingDocumentsAdapter extends RecyclerView.Adapter<WarehouseShelvingDocumentsAdapter.MyViewHolder>
{
    /**
     * Called when a row's scan icon is tapped. It may stay null, and every use checks for that
     * first.
     */
    private OnScanResultListener scanResultListener;
    /**
     * Told the position of a line whose location was set by inquiry or cleared by delete. It may
     * be null, and every use checks for that first.
     */
    private OnLocationSetListener locationSetListener;

    private  Context context;
    private static final String TAG = "SupplierProductAdapter";

    /**
     * Backing list for all positions. The constructor keeps the caller's list object itself, so
     * the caller's later changes show here until UpdateList swaps in a copy.
     */
    private  List<WarehouseShelvingDocumentResult> wshAdapterMetaModels = new ArrayList<>();

    public WarehouseShelvingDocumentsAdapter(Context context,  List<WarehouseShelvingDocumentResult> wshAdapterMetaModels)
    {
        this.context = context;
        this.wshAdapterMetaModels = wshAdapterMetaModels;
    }


    public void setOnScanResultListener(OnScanResultListener scanResultListener)
    {
        this.scanResultListener = scanResultListener;
    }

    public void setOnLocationSetListener(OnLocationSetListener locationSetListener)
    {
        this.locationSetListener = locationSetListener;
    }

    /**
     * Copies the entries into a fresh list, so later edits to the argument do not reach the
     * adapter, then redraws every row. A null argument throws at addAll.
     */
    public void UpdateList(List<WarehouseShelvingDocumentResult> list)
    {
        wshAdapterMetaModels = new ArrayList<>();
        wshAdapterMetaModels.addAll(list);
        notifyDataSetChanged();
    }

    /** The line shown at this position, which under a search filter is not the one of the full list. */
    public WarehouseShelvingDocumentResult getItem(int position)
    {
        return wshAdapterMetaModels.get(position);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Passing the parent with false gives the row the parent's layout params, while
        // RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_warehouse_shelving_documents, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position)
    {
        // String concatenation turns a null location into the text "null", which the check further
        // down filters out. For example, "A-12" stays "A-12", and null becomes "null" and is not
        // shown.
        final String locationNoText = "" + wshAdapterMetaModels.get(position).getLocationNo();
        // The line object is the tag, and the inquiry callback compares it by identity to learn
        // whether this row still shows that line.
        holder.edtLocationNo.setTag(wshAdapterMetaModels.get(position));
        // A null or blank location gives a gray field with the delete icon hidden. The field is
        // cleared because a recycled row can still hold the previous line's text. Otherwise the
        // field turns yellow and the delete icon is shown.
        if (wshAdapterMetaModels.get(position).getLocationNo() == null || wshAdapterMetaModels.get(position).getLocationNo().trim().isEmpty())
        {
            holder.edtLocationNo.setBackgroundResource(R.drawable.corrner_background_gray_new);
            holder.imgDeleteInquiryLocationNo.setVisibility(View.GONE);
            holder.edtLocationNo.getText().clear();
        } else
        {
            holder.edtLocationNo.setBackgroundResource(R.drawable.corrner_background_yellow);
            holder.imgDeleteInquiryLocationNo.setVisibility(View.VISIBLE);
        }
        holder.txtProductName.setText(wshAdapterMetaModels.get(position).getProductName());
        holder.txtProductCode.setText(wshAdapterMetaModels.get(position).getProductCode());
        holder.btnProductBatch.setText(wshAdapterMetaModels.get(position).getBatchNo());
        // The "%d" pattern prints the value as a whole number using the default locale's digits.
        // The quantity below is formatted the same way.
        holder.btnProductExpireDate.setText(String.format("%d", wshAdapterMetaModels.get(position).getExpireDate()));
        holder.edtProductCount.setText(String.format("%d", wshAdapterMetaModels.get(position).getQuantity()));
        holder.txtDocumentTypeName.setText(wshAdapterMetaModels.get(position).getDocTypeName());
        holder.txtDocumentNo.setText("" + wshAdapterMetaModels.get(position).getDocumentNo());

        // Only a non-null location is written into the field. A blank but non-null one such as "
        // " is written back after the clear above.
        if (!locationNoText.equals("null")) holder.edtLocationNo.setText(locationNoText);

        holder.imgScanLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes the row's position at click time and a null barcode, leaving the scan
                // itself to the listener.
                if (scanResultListener != null) scanResultListener.onScanResult(holder.getAdapterPosition(), null);
            }
        });
        holder.imgInquiryLocationNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A blank field does nothing and shows no message. The position passed on is the
                // one captured at bind time.
                if (!holder.edtLocationNo.getText().toString().trim().isEmpty())
                    CallApiInquiryLocationNo(holder.edtLocationNo, position);
            }
        });
        holder.imgDeleteInquiryLocationNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An id of 0 with a null number is what the next bind treats as "no location":
                // gray background and hidden delete icon.
                wshAdapterMetaModels.get(position).setLocationId(0L);
                wshAdapterMetaModels.get(position).setLocationNo(null);

                holder.edtLocationNo.getText().clear();

                // The row is not rebound here. The listener receives the bind-time position and
                // decides what to refresh.
                if (locationSetListener != null) locationSetListener.onLocationSet(position);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    //call API inquiry locationNo
    //----------------------------------------------------------------------------------------------
    private void CallApiInquiryLocationNo(final EditText edtLocationNo, final int position)
    {
        // Trimmed, so " B7 " is sent as "B7".
        String locationNo = edtLocationNo.getText().toString().trim();
        // The line is captured before the request, so the reply updates this same object even if
        // the list is replaced meanwhile.
        final WarehouseShelvingDocumentResult item = wshAdapterMetaModels.get(position);

        if (!locationNo.equals("") && locationNo != null)
        {
            // The progress dialog is not cancelable, which blocks input until one of the two
            // callbacks dismisses it.
            final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال دریافت اطلاعات لوکیشن");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);

            // The request combines the user id and warehouse id from UserInformations with the
            // typed number. It is only created here and is enqueued after Constants.DelayTime
            // milliseconds on this thread's looper.
            final Call call = Utility.getApiService(context).GetWarehouseShelvingLocation(new WarehouseShelvingLocationInput(UserInformations.getUserId(), UserInformations.getWarehouseId(), locationNo));
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    call.enqueue(new Callback<OperationResult<WarehouseShelvingLocationResult>>()
                    {
                        @Override
                        public void onResponse(@NonNull Call<OperationResult<WarehouseShelvingLocationResult>> call, @NonNull final Response<OperationResult<WarehouseShelvingLocationResult>> response)
                        {
                            // Retrofit gives a null body for unsuccessful HTTP responses, and that
                            // case shows only a toast.
                            if (response.body() == null)
                            {
                                Toast.makeText(context, "داده ای یافت نشد !", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                OperationResult operationResult = response.body();
                                // A body with IsSuccess false means the server found no such
                                // location, so the line is left unchanged.
                                if (operationResult.IsSuccess)
                                {
                                    // The model is updated, and the text field too while its row
                                    // still shows this line. A later rebind then shows the same location.
                                    if (edtLocationNo.getTag() == item) edtLocationNo.setText(((WarehouseShelvingLocationResult) operationResult.Item).getLocationNo());
                                    // The model is updated whether or not the row still shows this
                                    // line.
                                    item.setLocationNo(((WarehouseShelvingLocationResult) operationResult.Item).getLocationNo());
                                    item.setLocationId(((WarehouseShelvingLocationResult) operationResult.Item).getId());

                                    // The line's current index is looked up again because a filter
                                    // may have replaced the list during the request. A result of
                                    // -1 means the line is no longer shown, and the listener is
                                    // then skipped.
                                    int currentPosition = wshAdapterMetaModels.indexOf(item);
                                    if (locationSetListener != null && currentPosition >= 0) locationSetListener.onLocationSet(currentPosition);
                                } else
                                {
                                    Toast.makeText(context, "مکانی در این مرکز  یافت نشد !", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after both branches, so the dialog closes on every response.
                            progressBarDialog.dismiss();
                        }

                        @Override
                        public void onFailure(@NonNull Call<OperationResult<WarehouseShelvingLocationResult>> call, @NonNull Throwable t)
                        {
                            // A network or parsing failure shows a toast and also closes the
                            // progress dialog.
                            Toast.makeText(context, "خطا در دریافت داده رخ داده", Toast.LENGTH_SHORT).show();
                            progressBarDialog.dismiss();
                        }
                    });
                }

            }, Constants.DelayTime);
        } else
            Toast.makeText(context, "لوکیشنی برای پیدا کردن در سیستم یافت نشد !", Toast.LENGTH_SHORT).show();
    }


    //----------------------------------------------------------------------------------------------
    //view holder
    //----------------------------------------------------------------------------------------------
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Views are looked up once per holder and reused for every line bound to it.
         */
        private EditText edtLocationNo;
        private TextView txtDocumentNo, txtDocumentTypeName, txtProductName,txtProductCode;
        /**
         * edtProductCount is held as a Button, and initView casts the count view to Button to
         * match.
         */
        private Button btnProductBatch, edtProductCount,btnProductExpireDate;
        private ImageView imgInquiryLocationNo, imgDeleteInquiryLocationNo, imgScanLocation;

        public MyViewHolder(View view)
        {
            super(view);
            initView(view);
        }

        //----------------------------------------------------------------------------------------------
        //bind item views
        //----------------------------------------------------------------------------------------------
        private void initView(View view)
        {
            edtLocationNo = (EditText) view.findViewById(R.id.edt_location_no);
            txtProductName = (TextView) view.findViewById(R.id.txt_item_product_name);
            txtProductCode = (TextView) view.findViewById(R.id.txt_item_product_code);
            btnProductBatch = (Button) view.findViewById(R.id.btn_item_batch);
            btnProductExpireDate = (Button) view.findViewById(R.id.btn_item_expire_date);
            edtProductCount = (Button) view.findViewById(R.id.btn_item_count);
            txtDocumentNo = (TextView) view.findViewById(R.id.txt_document_no);
            txtDocumentTypeName = (TextView) view.findViewById(R.id.txt_document_type_name);
            imgInquiryLocationNo = view.findViewById(R.id.img_inquiry_location_no);
            imgDeleteInquiryLocationNo = view.findViewById(R.id.img_delete_scan_inquiry);
            imgScanLocation = view.findViewById(R.id.img_scan_location);
        }
    }

    @Override
    public int getItemCount()
    {
        // Counts the current list, which UpdateList may have replaced.
        return wshAdapterMetaModels.size();
    }

    //----------------------------------------------------------------------------------------------
    //interface scan result
    //----------------------------------------------------------------------------------------------
    public interface OnScanResultListener
    {
        /**
         * The adapter always passes null for the barcode.
         */
        void onScanResult(int position, WarehouseLocationBarcode warehouseLocationBarcode);
    }

    //----------------------------------------------------------------------------------------------
    //interface location set result
    //----------------------------------------------------------------------------------------------
    public interface OnLocationSetListener
    {
        /**
         * Receives an index into the adapter's current list.
         */
        void onLocationSet(int position);
    }
}
