/*
 * Binds delivery documents into an expandable list: each group row is a ListDeliveriesHeader taken
 * from a SparseArray by position, and each child row is one DeliveryMetaModel from that header's
 * deliveryMetaModels list. getGroupView and getChildView reuse or inflate a row, fill its text,
 * and hand coloring to TestStyle, which reads the header's or item's validity and quarantine
 * state. The group's more icon opens a chooser dialog. Its edit action goes through
 * ProductDeliveryRepository, and a successful edit or any delete is reported to the owner through
 * IDeliveriesItemAction. UpdateList swaps in a new SparseArray and refreshes the list.
 */
package com.valdelin.warehouse.ui.adapter.listDeliveries;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ListDeliveriesHeader;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.ui.dialog.AlertDialogChooserDeliveries;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.util.Utility;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Read with get(position) but counted with size(), so the keys must run from 0 to size-1. A
     * gap in the keys makes get return null, and binding that row then fails.
     */
    public SparseArray<ListDeliveriesHeader> groups;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Owner callback that receives the edit and delete outcomes from the chooser dialog.
     */
    public IDeliveriesItemAction _iDeliveriesItemAction;

    public MyExpandableListAdapter(Activity act, SparseArray<ListDeliveriesHeader> groups, IDeliveriesItemAction _iDeliveriesItemAction) {
        activity = act;
        inflater = act.getLayoutInflater();
        this.groups = groups;
        this._iDeliveriesItemAction = _iDeliveriesItemAction;
    }

    /**
     * A null list is ignored and the current groups stay on screen. Otherwise the SparseArray is
     * stored by reference, so later changes to it show up on the next refresh.
     */
    public void UpdateList(SparseArray<ListDeliveriesHeader> list) {

        if (list != null) {
            this.groups = list;
            notifyDataSetChanged();
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).deliveryMetaModels.get(childPosition);
    }

    /**
     * Every child reports id 0 and hasStableIds is false, so the list does not rely on ids to
     * track rows.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Styles either a group row or a child row through one signature. With isGroup true only
     * txt_supplier_name, imgView and header are read; otherwise only textProductCode, view,
     * statusTxt, imgIcon and model are read, so callers pass null for the rest. Any exception
     * while styling is caught and discarded, leaving the view with whatever had been applied
     * before it.
     */
    private void TestStyle(TextView txt_supplier_name, TextView textProductCode, View view, ImageView imgView, ListDeliveriesHeader header, DeliveryMetaModel model, boolean isGroup, TextView statusTxt, ImageView imgIcon) {

        try {

            if (isGroup) {

                // A valid header gets green with a check icon. Otherwise the icon is cleared, and
                // the background is red if any item is in quarantine, else yellow. Each branch
                // sets the background, which matters because a recycled row still carries the
                // previous group's style.
                if (header.deliveryValid) {
                    txt_supplier_name.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_green_right));
                    imgView.setImageResource(R.drawable.ic_baseline_check_white_24);
                } else {
                    imgView.setImageDrawable(null);
                    if (Utility.haveQuarantineItems(header.deliveryMetaModels)) {
                        txt_supplier_name.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_red_right));
                    } else {
                        txt_supplier_name.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_yellow_light));
                    }
                }
            } else {

                // A child counts as valid only when getDeliveryValid() is exactly 1. Quarantine is
                // checked before the yellow contradiction style. Status text and icon are filled
                // only in the two non-valid branches and cleared for a valid item.
                if (model.getDeliveryValid() == 1) {
                    textProductCode.setBackground(activity.getResources().getDrawable(R.drawable.shape_background_textview_item_green_light));
                    view.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_green_light));
                    statusTxt.setText("");
                    imgIcon.setImageDrawable(null);
                } else {
                    if (Utility.haveQuarantineItem(model)) {
                        textProductCode.setBackground(activity.getResources().getDrawable(R.drawable.shape_background_textview_item_red));
                        view.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_red_light));
                        statusTxt.setText("قرنطینه");
                        imgIcon.setImageResource(R.drawable.deliveries_quarantine_icon_white);
                    } else {
                        textProductCode.setBackground(activity.getResources().getDrawable(R.drawable.shape_background_textview_item_yellow_light));
                        view.setBackground(activity.getResources().getDrawable(R.drawable.shape_view_item_yellow_light_all_radius));
                        statusTxt.setText("مغایرت");
                        imgIcon.setImageResource(R.drawable.deliveries_contradiction_icon_white);
                    }
                }
            }
        } catch (
                Exception ex) {
        }

    }

    /**
     * Fills one delivery header row and wires its two click targets; the expanded state only
     * drives the check mark of txt_group_name.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View row = convertView;


        // A recycled row is reused as it is; only a null convertView inflates a fresh layout.
        if (row == null)
            row = inflater.inflate(R.layout.list_row_group, null);
        final ListDeliveriesHeader group = (ListDeliveriesHeader) getGroup(groupPosition);
        ImageView Img_more = (ImageView) row.findViewById(R.id.img_more);
        CheckedTextView txt_group_name = (CheckedTextView) row.findViewById(R.id.txt_group_name);

        TextView txtDeliveriesNo = (TextView) row.findViewById(R.id.txtDeliveriesNo);
        TextView txtDeliveriesDate = (TextView) row.findViewById(R.id.txtDeliveriesDate);
        TextView txtSupplierName = (TextView) row.findViewById(R.id.txtSupplierName);

        TextView txtIssueSupplierNo = (TextView) row.findViewById(R.id.txtIssueSupplierNo);
        TextView txtIssueSupplierDate = (TextView) row.findViewById(R.id.txtIssueSupplierDate);

        ImageView imgDeliveriesStatus = (ImageView) row.findViewById(R.id.img_icon_deliveries_status);
        final TextView txt_direct_type_name = (TextView) row.findViewById(R.id.txt_direct_type_name);


        // Group mode: only the supplier name background and the status image are styled from the
        // header.
        TestStyle(txtSupplierName, null, null, imgDeliveriesStatus, group, null, true, null, null);

        txtDeliveriesNo.setText(group.deliveriesNo);

        txtDeliveriesDate.setText(group.deliveriesDate);

        txtIssueSupplierNo.setText(group.issueSupplierNo);
        txtIssueSupplierDate.setText(group.issueSupplierDate);

        // getDirectName can append HTML markup, so its result goes through Html.fromHtml instead
        // of straight into setText.
        Spanned directType = Html.fromHtml(getDirectName(group.directTypeName));
        txt_direct_type_name.setText(directType);

        txtSupplierName.setText(group.supplierName);


        txt_group_name.setChecked(isExpanded);

        // Listeners are set again on every bind, replacing those of a recycled row, so each click
        // acts on the group captured for this position.
        Img_more.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAlertDialog(group);

            }
        });

        txt_direct_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tooltip shows the full, untruncated direct-type name, since the row itself
                // may show only a shortened form.
                ShowMoreInfoDirect(txt_direct_type_name, group.directTypeName);

            }
        });

        return row;

    }

    private String getSupplierName(String Str) {

        if (Str.length() > 8) {
            try {
                Str = Str.substring(0, Str.length());
                return Str + " <font color=#9E7BFF siz=1 ><b>...</b></font>";
            } catch (Exception ex) {
                return "نامشخص !";
            }
        } else
            return Str;
    }

    /**
     * Shortens long direct-type names for the row. Above 12 characters it keeps at most the first
     * 18 and appends a colored HTML more marker, so a 15-character name stays whole plus the
     * marker while a 30-character name is cut to 18. Str must not be null, because its length is
     * read outside the try.
     */
    private String getDirectName(String Str) {
        if (Str.length() > 12) {
            try {
                String s = Str.substring(0, Math.min(18, Str.length()));
                return s + " <font color=#9E7BFF siz=2 ><b>...بیشتر</b></font>";
            } catch (Exception ex) {
                return "نامشخص !";
            }

        } else
            return Str;
    }

    private void ShowMoreSupplierName(TextView txt, String value) {

        new SimpleTooltip.Builder(activity)
                .anchorView(txt)
                .text(value)
                .gravity(Gravity.TOP)
                .animated(false)
                .textColor(ContextCompat.getColor(activity, R.color.white))
                .transparentOverlay(true)
                .contentView(R.layout.item_tooltip_blue, R.id.tooltipTv)
                .build()
                .show();
    }

    /**
     * Pops a tooltip above the given view with the item_tooltip layout and white text; the
     * transparent overlay lets a tap anywhere close it.
     */
    private void ShowMoreInfoDirect(TextView txt, String value) {

        new SimpleTooltip.Builder(activity)
                .anchorView(txt)
                .text(value)
                .gravity(Gravity.TOP)
                .animated(false)
                .textColor(ContextCompat.getColor(activity, R.color.white))
                .transparentOverlay(true)
                .contentView(R.layout.item_tooltip, R.id.tooltipTv)
                .build()
                .show();
    }

    /**
     * Fills one delivery item row under its header; isLastChild and parent are not used.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final DeliveryMetaModel child = (DeliveryMetaModel) getChild(groupPosition, childPosition);
        View rowview = convertView;


        if (rowview == null) {
            rowview = inflater.inflate(R.layout.list_row_child, null);
        }
        TextView statusTextView = (TextView) rowview.findViewById(R.id.txt_item_status);
        ImageView statusImageView = (ImageView) rowview.findViewById(R.id.img_item_status);
        TextView productNameTxt = (TextView) rowview.findViewById(R.id.txt_item_product_name);
        Button batchBtn = (Button) rowview.findViewById(R.id.btn_item_batch);
        TextView productCodeTxt = (TextView) rowview.findViewById(R.id.txt_item_product_code);
        Button expireDateBtn = (Button) rowview.findViewById(R.id.btn_item_expire_date);
        Button countBtn = (Button) rowview.findViewById(R.id.btn_item_count);

        View itemBackground = rowview.findViewById(R.id.item_view_background);

        // Child mode: the product code background, the row background, the status label and the
        // status icon are styled from the item.
        TestStyle(null, productCodeTxt, itemBackground, null, null, child, false, statusTextView, statusImageView);

        productNameTxt.setText(child.getProductName());
        // Concatenating with an empty string turns each value into text before setText, so a
        // number never reaches the setText(int) overload that treats its argument as a resource
        // id, and a null shows as the word null.
        productCodeTxt.setText("" + child.getProductCode());
        batchBtn.setText("" + child.getBatchNo());
        expireDateBtn.setText("" + child.getExpireDate());
        countBtn.setText("" + child.getQuantity());

        return rowview;
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).deliveryMetaModels.size();
    }

    /**
     * The group id is just the position, so it changes whenever groups are reordered.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are display only; taps on them are not reported as selections.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Builds the chooser for one delivery, titled with its supplier name, and wires its edit and
     * delete actions.
     */
    private void showAlertDialog(ListDeliveriesHeader metaModel) {

        AlertDialogChooserDeliveries alertDialogChooserDeliveries = new AlertDialogChooserDeliveries(activity, metaModel);
        alertDialogChooserDeliveries.setTitle(" سند تحویلی از تامین کننده : " + metaModel.supplierName);
        alertDialogChooserDeliveries.setEditButton(new AlertDialogChooserDeliveries.OnEditInterface() {
            @Override
            public void edit() {

                try {
                    // The repository decides whether the delivery may be edited, and its message
                    // is shown whether the call succeeds or fails.
                    OperationResult operationResult = ProductDeliveryRepository.getInstance().ActiveEditForDeliveries(metaModel);
                    Utility.Dialog(operationResult.Message, activity, operationResult.IsSuccess);

                    if (operationResult.IsSuccess) {

                        // Type 2 goes to the owner only after the repository reports success.
                        _iDeliveriesItemAction.DeliveriesItemAction(2, metaModel);

                    }

                } catch (Exception ex) {
                    // Any exception from the repository or the dialog call shows a toast instead
                    // of a result dialog.
                    new CustomToast(activity, "خطا در ویرایش  سند انتخابی  !").show();
                }
                // Runs after success, failure and exceptions alike, so the chooser always closes
                // after an edit attempt.
                alertDialogChooserDeliveries.dismiss();

            }
        });
        alertDialogChooserDeliveries.setDeleteButton(new AlertDialogChooserDeliveries.OnDeletelInterface() {
            @Override
            public void delete() {


                // Delete calls no repository here. It passes the delivery to the owner as type 3
                // right away and does not dismiss the chooser.
                _iDeliveriesItemAction.DeliveriesItemAction(3, metaModel);
            }
        });
        alertDialogChooserDeliveries.show();
    }

    /**
     * Owner callback; this adapter sends type 2 after a successful edit and type 3 for a delete
     * request.
     */
    public interface IDeliveriesItemAction {

        public abstract void DeliveriesItemAction(int type, ListDeliveriesHeader metaModel);
    }

}
