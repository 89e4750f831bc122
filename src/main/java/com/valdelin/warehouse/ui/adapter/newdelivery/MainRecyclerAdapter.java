/*
 * Shows delivery items in a RecyclerView and lets the user edit or delete each one. Every row
 * comes from one layout, and its holder fills the text fields and colours invalid items red. Edit
 * and delete can be reached from the row's action views or from a chooser dialog opened by tapping
 * the row content. Edit fetches the product from the delivery repository and starts
 * AddProductActivity with the row's fields plus the supplier and package fields. Delete opens a
 * confirmation modal, calls the repository, then shows a result modal whose accept removes the row
 * on success; the hosting context must implement Refresh.
 */
package com.valdelin.warehouse.ui.adapter.newdelivery;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.MessageResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.helper.interfacehelper.Refresh;
import com.valdelin.warehouse.ui.activity.AddProductActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogChooser;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a private copy of the delivery list; every created holder is an
 * ItemSwipeWithActionWidthViewHolder, so the casts made while binding hold.
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType returns only ITEM_TYPE_ACTION_WIDTH (1001), and
     * onCreateViewHolder does not read the type at all.
     */
    public static final int ITEM_TYPE_RECYCLER_WIDTH = 1000;
    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;
    public static final int ITEM_TYPE_ACTION_WIDTH_NO_SPRING = 1002;
    /**
     * Used to inflate rows, build dialogs and toasts, read colours and start the edit activity.
     */
    private Context mContext;
    /**
     * Owned by the adapter; setDatas copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<DeliveryMetaModel> mDatas = new ArrayList<>();
    /**
     * The same object as mContext, reached through the Refresh interface; it is told to refresh
     * after deletes.
     */
    private Refresh interfaceRefresh;

    public MainRecyclerAdapter(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // Refresh.
        interfaceRefresh = (Refresh) context;
    }

    /**
     * Replaces the contents without notifying the RecyclerView; a null list leaves the adapter
     * empty.
     */
    public void setDatas(List<DeliveryMetaModel> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Replaces the data and redraws every row, since notifyDataSetChanged gives no finer change
     * information.
     */
    public void updateData(List<DeliveryMetaModel> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // Passing parent with attachToRoot false lets the row take the RecyclerView's layout
        // params without adding it to the parent twice.
        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_main_delivery, parent, false);
        viewHolder = new ItemSwipeWithActionWidthViewHolder(view);

        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemSwipeWithActionWidthViewHolder holder1 = (ItemSwipeWithActionWidthViewHolder) holder;
        // Marks only the second row (position 1) as selected; every other row is set unselected,
        // which also resets recycled holders.
        holder1.itemView.setSelected(1 == position);
        holder1.mActionViewRefresh.setSelected(true);
        holder1.mActionViewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Looks up the product by the productId of the bound position; its Item is
                    // cast to Product below for the supplier and package extras.
                    OperationResult result=ProductDeliveryRepository.getInstance().GetProductDeliveryNew(mDatas.get(position).getProductId());

                    // Reads the row at the holder's adapter position at click time, so these
                    // extras come from whichever row the holder shows when tapped.
                    DeliveryMetaModel model = (DeliveryMetaModel) mDatas.get(holder.getAdapterPosition());
                    Intent intent = new Intent(mContext, AddProductActivity.class);
                    // The extras hold the row's own fields first, then the supplier, GTIN and
                    // package-quantity fields from the fetched Product.
                    intent.putExtra("keyEdit", true);
                    intent.putExtra("getIRC", model.getIRC());
                    intent.putExtra("getBachNo", model .getBatchNo());
                    intent.putExtra("getExpireDate", model.getExpireDate());
                    intent.putExtra("getProductId", model.getProductId());
                    intent.putExtra("getProductCode", model.getProductCode());
                    intent.putExtra("getProductName", model.getProductName());
                    intent.putExtra("getQuantity", model.getQuantity());
                    intent.putExtra("getSupplierName", ((Product) result.Item).getSupplierName());
                    intent.putExtra("getSupplierCode", ((Product) result.Item).getSupplierCode());
                    intent.putExtra("getSupplierId", ((Product) result.Item).getSupplierId());
                    intent.putExtra("getProductGTIN", ((Product) result.Item).getProductGTIN());
                    intent.putExtra("getQuantityInPackage", ((Product) result.Item).getQuantityInPackage());
                    mContext.startActivity(intent);


                }catch (Exception e){
                    CustomToast toast =new CustomToast(mContext,"خطا در ویرایش  کالای انتخابی !");
                    toast.show();
                }

            }
        });
        holder1.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // doDelete only opens the confirmation modal, so the refresh on the next line
                    // runs as soon as the modal is shown, before the user answers it.
                    doDelete(holder.getAdapterPosition());
                    interfaceRefresh.refresh(true);
                }catch (Exception e){
                    CustomToast toast =new CustomToast(mContext,"خطا در  حذف کالای انتخابی !");
                    toast.show();
                }

            }
        });

        // The same holder viewed as its base type; bind writes the row's texts and colours.
        ItemBaseViewHolder holder2 = (ItemBaseViewHolder) holder;
        holder2.bind(mDatas.get(position));
        holder2.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser gets the row's model, and its title is a fixed prefix followed by
                // the product name.
                AlertDialogChooser dialog =new AlertDialogChooser(mContext,mDatas.get(position));
                dialog.setTitle( " محصول : "+mDatas.get(position).getProductName());
                dialog.setEditButton(new AlertDialogChooser.OnEditInterface(){

                                         @Override
                                         public void edit() {
                                             try {

                                                 // Same lookup and extras as the refresh action view
                                                 // above, run from the chooser's edit button.
                                                 OperationResult result=ProductDeliveryRepository.getInstance().GetProductDeliveryNew(mDatas.get(position).getProductId());

                                                 DeliveryMetaModel model = (DeliveryMetaModel) mDatas.get(holder.getAdapterPosition());
                                                 Intent intent = new Intent(mContext, AddProductActivity.class);
                                                 intent.putExtra("keyEdit", true);
                                                 intent.putExtra("getIRC", model.getIRC());
                                                 intent.putExtra("getBachNo", model.getBatchNo());
                                                 intent.putExtra("getExpireDate", model.getExpireDate());
                                                 intent.putExtra("getProductId", model.getProductId());
                                                 intent.putExtra("getProductCode", model.getProductCode());
                                                 intent.putExtra("getProductName", model.getProductName());
                                                 intent.putExtra("getQuantity", model.getQuantity());
                                                 intent.putExtra("getSupplierName", ((Product) result.Item).getSupplierName());
                                                 intent.putExtra("getSupplierCode", ((Product) result.Item).getSupplierCode());
                                                 intent.putExtra("getSupplierId", ((Product) result.Item).getSupplierId());
                                                 intent.putExtra("getProductGTIN", ((Product) result.Item).getProductGTIN());
                                                 intent.putExtra("getQuantityInPackage", ((Product) result.Item).getQuantityInPackage());
                                                 mContext.startActivity(intent);


                                             }catch (Exception e){
                                                 CustomToast toast =new CustomToast(mContext,"خطا در ویرایش  کالای انتخابی !");
                                                 toast.show();
                                             }

                                             // The chooser is dismissed whether the edit started
                                             // or the error toast was shown.
                                             dialog.dismiss();
                                         }
                                     }
                );

                dialog.setDeleteButton(new AlertDialogChooser.OnDeletelInterface(){

                                           @Override
                                           public void delete() {

                                               try {
                                                   // Same path as the delete action view: confirmation
                                                   // modal first, then an immediate refresh.
                                                   doDelete(holder.getAdapterPosition());
                                                   interfaceRefresh.refresh(true);
                                               }catch (Exception e){
                                                   CustomToast toast =new CustomToast(mContext,"خطا در  حذف کالای انتخابی !");
                                                   toast.show();
                                               }

                                               // Dismissing the chooser leaves the confirmation
                                               // modal from doDelete on screen.
                                               dialog.dismiss();
                                           }
                                       }
                );

                dialog.show();

            }
        });

    }

    /**
     * Converts a position into its model; an out-of-range position throws here before any dialog
     * is built.
     */
    private void doDelete(int position) {
        Dialog(position,mDatas.get(position));
    }


    /**
     * Builds the confirmation modal from the row's product name and code; the repository delete
     * runs only if the user accepts.
     */
    private void Dialog(int position,DeliveryMetaModel deliveryMetaModel ) {

        AlertDialogModal dialog = new AlertDialogModal(mContext, true, true);
        dialog.setImageTypeCustom(Constants.TypeImageAlertDialog[0]);
        dialog.setButtonConfirmCustom("حذف نهایی", Constants.TypeButtonStyleAlertDialog[2]);
        // The product code becomes a string by concatenation with an empty string.
        dialog.setTextContent(Constants.ContentConfirmDelete(deliveryMetaModel.getProductName(),""+deliveryMetaModel.getProductCode()));
        dialog.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {

                // Deletes by the row's own id, not its productId, using the position captured when
                // the modal was built.
                MessageResult messageResult = ProductDeliveryRepository.getInstance().DeleteSingleDeliveryItems(mDatas.get(position).getId());
                // Hands the repository's message, dialog type and success flag to the result
                // modal.
                MessageResultMethod(position,messageResult.getContent(),messageResult.getTypeDialog(),messageResult.isState());

            }

        });
        dialog.setCancelButton(new AlertDialogModal.OnCancelInterface() {
            @Override
            public void cancel() {
                // Cancelling only closes the modal, so the list and repository stay unchanged.
                dialog.dismiss();
            }
        });

        dialog.show();

    }



    /**
     * Shows the delete result. typeError 1 selects image 2 and button style 2; any other value,
     * for example 0, selects image 3 and style 4.
     */
    private void MessageResultMethod(int position,String Message,int typeError,boolean state){
        // Logs the success flag under the tag TAG at error level.
        Log.e("TAG", "MessageResultMethod: "+state );
        AlertDialogModal dialog = new AlertDialogModal(mContext, true, false);
        dialog.setImageTypeCustom(typeError==1?Constants.TypeImageAlertDialog[2]:Constants.TypeImageAlertDialog[3]);
        dialog.setButtonConfirmCustom("بستن", typeError==1?Constants.TypeButtonStyleAlertDialog[2]:Constants.TypeButtonStyleAlertDialog[4]);
        dialog.setTextContent(Message);
        dialog.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                // The row is removed from the list only when the repository reported success; on
                // failure, accepting just closes the modal.
                if(state){
                    mDatas.remove(position);
                    // notifyItemRemoved must follow the removal from mDatas so the adapter's count
                    // matches when the RecyclerView animates the change.
                    MainRecyclerAdapter.this.notifyItemRemoved(position);
                    interfaceRefresh.refresh(true);
                }

            }

        });

        dialog.show();

    }


    @Override
    public int getItemCount() {
        // The count follows mDatas, so rows hidden by the product-id check below still occupy
        // positions.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every holder can be recycled for any row.
        return ITEM_TYPE_ACTION_WIDTH;
    }


    /**
     * Looks up a row's views once per holder and writes a DeliveryMetaModel into them on each
     * bind.
     */
    class ItemBaseViewHolder extends RecyclerView.ViewHolder {

        View mActionContainer;
        View mViewContent;
        public TextView txtRow;
        public TextView txtProductCode;
        public TextView txtProductName;
        public TextView txtExpireDate;
        public TextView txtBatch;
        public TextView txtCount;
        private FrameLayout root;


        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            initAdapterView(itemView);
        }


        private void initAdapterView(View itemView) {
            txtRow = (TextView) itemView.findViewById(R.id.txt_item_row);
            txtProductCode = (TextView) itemView.findViewById(R.id.txt_item_code_kala);
            txtProductName = (TextView) itemView.findViewById(R.id.txt_item_kala);
            txtExpireDate = (TextView) itemView.findViewById(R.id.txt_item_expire_date);
            txtBatch = (TextView) itemView.findViewById(R.id.txt_item_batch);
            txtCount = (TextView) itemView.findViewById(R.id.txt_item_count);
            root = (FrameLayout) itemView.findViewById(R.id.root1);

            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
            // The action container is marked selected once at creation and is never unselected in
            // this class.
            mActionContainer.setSelected(true);

        }

        public void bind(DeliveryMetaModel deliveryMetaModelitem) {
            // The row number comes from the holder's adapter position, not from the model.
            setProductDeliveryItems(deliveryMetaModelitem, getAdapterPosition());
        }

        private void setProductDeliveryItems(DeliveryMetaModel deliveryMetaModelitem, int index) {

            // rows carrying this product id are hidden
            if (deliveryMetaModelitem.getProductId() == 633325632) {
                // INVISIBLE keeps the row's space in the layout, unlike GONE, so a blank gap
                // remains at that position.
                root.setVisibility(View.INVISIBLE);
                mViewContent.setVisibility(View.INVISIBLE);
                mActionContainer.setVisibility(View.INVISIBLE);
                // Only this branch sets root selected, and nothing here clears it, so a recycled
                // holder keeps that state.
                root.setSelected(true);
            } else {
                // Holders are recycled, so visibility must be restored here; otherwise a holder
                // hidden for one row would stay hidden for the next.
                root.setVisibility(View.VISIBLE);
                mViewContent.setVisibility(View.VISIBLE);
                mActionContainer.setVisibility(View.VISIBLE);

                // A valid flag of 0 paints all six fields red, and any other value paints them
                // black; both branches set every field because recycled holders keep the last
                // colour.
                if (deliveryMetaModelitem.getDeliveryItemValid() == 0) {
                    txtRow.setTextColor(mContext.getResources().getColor(R.color.red));
                    txtProductName.setTextColor(mContext.getResources().getColor(R.color.red));
                    txtBatch.setTextColor(mContext.getResources().getColor(R.color.red));
                    txtExpireDate.setTextColor(mContext.getResources().getColor(R.color.red));
                    txtCount.setTextColor(mContext.getResources().getColor(R.color.red));
                    txtProductCode.setTextColor(mContext.getResources().getColor(R.color.red));


                } else {
                    txtRow.setTextColor(mContext.getResources().getColor(R.color.black));
                    txtProductName.setTextColor(mContext.getResources().getColor(R.color.black));
                    txtBatch.setTextColor(mContext.getResources().getColor(R.color.black));
                    txtExpireDate.setTextColor(mContext.getResources().getColor(R.color.black));
                    txtCount.setTextColor(mContext.getResources().getColor(R.color.black));
                    txtProductCode.setTextColor(mContext.getResources().getColor(R.color.black));

                }
                // Shown 1-based, so adapter position 0 displays as 1.
                txtRow.setText(String.valueOf(index + 1));
                txtProductName.setText(deliveryMetaModelitem.getProductName());
                txtBatch.setText(deliveryMetaModelitem.getBatchNo());
                txtExpireDate.setText(deliveryMetaModelitem.getExpireDate());
                // Concatenating with an empty string passes text to setText; a plain int would be
                // read as a string resource id.
                txtCount.setText("" + deliveryMetaModelitem.getQuantity());
                txtProductCode.setText("" + deliveryMetaModelitem.getProductCode());
            }
        }
    }


    /**
     * Adds the delete and update action views, the ones wired by onBindViewHolder, to the base row
     * holder.
     */
    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder {

        View mActionViewDelete;
        View mActionViewRefresh;

        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
            mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
            mActionViewRefresh = itemView.findViewById(R.id.view_list_repo_action_update);

        }

    }

    /**
     * Adds nothing beyond its parent; onCreateViewHolder never creates one.
     */
    class ItemSwipeWithActionWidthNoSpringViewHolder extends ItemSwipeWithActionWidthViewHolder {

        public ItemSwipeWithActionWidthNoSpringViewHolder(View itemView) {
            super(itemView);
        }
    }

}
