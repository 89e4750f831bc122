/*
 * A dialog that shows a delivery's product name, batch, expiry and quantity, with an edit action,
 * a delete action and a close icon. The constructor sets the layout, window animation and
 * transparent background, then binds views and fills in values, in that order. The content starts
 * hidden and fades in after 300 ms while the close icon rotates. Callers register edit and delete
 * callbacks through setters that return the dialog for chaining. Edit or delete starts the rotate
 * animation, runs the callback and dismisses at once. Close only rotates the icon and dismisses
 * after Constants.DelayTimeDialogAnimation.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;

/**
 * One click listener, this dialog itself, handles all three clickable views by id.
 */
public class AlertDialogChooser extends Dialog implements View.OnClickListener
{

    private Context mContext;
    private OnEditInterface onEditInterface;
    private OnDeletelInterface onDeletelInterface;

    private ImageView imgCloseDialog,imgLogo;
    private TextView txtDialogEdit, txtDialogDelete , txtDialogProductName,txtDialogQuantity,txtDialogBatch,txtDialogExpiration,
            txtDialogHeaderProductName,txtDialogHeaderQuantity,txtDialogHeaderBatch,txtDialogHeaderExpiration;

    //----------------------------------------------------------------------------------------------
    //constructor
    //----------------------------------------------------------------------------------------------
    public AlertDialogChooser(Context context, DeliveryMetaModel deliveryMetaModel)
    {
        super(context);
        this.mContext = context;
        // The content view must be set before initView, because the findViewById calls search this
        // layout.
        setContentView(R.layout.dialog_action_deliveries);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //----------------------------------------------------------------------------------------------
        //initialize view and fill values
        //----------------------------------------------------------------------------------------------
        initView();
        // SetValue runs after initView because it writes into the views bound there.
        SetValue(deliveryMetaModel);
    }

    //----------------------------------------------------------------------------------------------
    //initialize view
    //----------------------------------------------------------------------------------------------
    private void initView()
    {
        //----------------------------------------------------------------------------------------------
        //binding dialog items
        //----------------------------------------------------------------------------------------------
        txtDialogEdit = findViewById(R.id.btn_dialog_cancel);
        txtDialogDelete = findViewById(R.id.btn_dialog_confirm);
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        txtDialogProductName = findViewById(R.id.txt_dialog_product_name);
        txtDialogBatch= findViewById(R.id.txt_dialog_batch);
        txtDialogExpiration= findViewById(R.id.txt_dialog_expiration);
        txtDialogQuantity= findViewById(R.id.txt_dialog_quantity);
        imgLogo= findViewById(R.id.img_dialog_logo);
        txtDialogHeaderProductName= findViewById(R.id.txt_dialog_header_title);
        txtDialogHeaderBatch= findViewById(R.id.txt_dialog_header_batch);
        txtDialogHeaderExpiration= findViewById(R.id.txt_dialog_header_expire);
        txtDialogHeaderQuantity= findViewById(R.id.txt_dialog_header_quantity);

        //----------------------------------------------------------------------------------------------
        //set visibility data
        //----------------------------------------------------------------------------------------------
        txtDialogProductName.setVisibility(View.GONE);
        txtDialogBatch.setVisibility(View.GONE);
        txtDialogExpiration.setVisibility(View.GONE);
        txtDialogQuantity.setVisibility(View.GONE);

        txtDialogEdit.setVisibility(View.GONE);
        txtDialogDelete.setVisibility(View.GONE);
        imgLogo.setVisibility(View.GONE);

        txtDialogHeaderProductName.setVisibility(View.GONE);
        txtDialogHeaderBatch.setVisibility(View.GONE);
        txtDialogHeaderExpiration.setVisibility(View.GONE);
        txtDialogHeaderQuantity.setVisibility(View.GONE);

        //----------------------------------------------------------------------------------------------
        //fade in views after a short delay
        //----------------------------------------------------------------------------------------------
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                txtDialogDelete.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogEdit.startAnimation(MainApplication.SetAnimation("FadeIn"));

                txtDialogProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));

                txtDialogHeaderProductName.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderBatch.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderExpiration.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtDialogHeaderQuantity.startAnimation(MainApplication.SetAnimation("FadeIn"));

                imgLogo.startAnimation(MainApplication.SetAnimation("FadeIn"));
                imgLogo.setVisibility(View.VISIBLE);

                txtDialogHeaderProductName.setVisibility(View.VISIBLE);
                txtDialogHeaderBatch.setVisibility(View.VISIBLE);
                txtDialogHeaderExpiration.setVisibility(View.VISIBLE);
                txtDialogHeaderQuantity.setVisibility(View.VISIBLE);

                txtDialogProductName.setVisibility(View.VISIBLE);
                txtDialogBatch.setVisibility(View.VISIBLE);
                txtDialogExpiration.setVisibility(View.VISIBLE);
                txtDialogQuantity.setVisibility(View.VISIBLE);

                txtDialogEdit.setVisibility(View.VISIBLE);
                txtDialogDelete.setVisibility(View.VISIBLE);
            }
        }, 300);

        //----------------------------------------------------------------------------------------------
        //set animation
        //----------------------------------------------------------------------------------------------
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        //----------------------------------------------------------------------------------------------
        //set action
        //----------------------------------------------------------------------------------------------
        txtDialogDelete.setOnClickListener(this);
        txtDialogEdit.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    private void SetValue(DeliveryMetaModel deliveryMetaModel)
    {
        // With a null model the four value views keep whatever text the layout gives them.
        if(deliveryMetaModel != null)
        {
            txtDialogProductName.setText(deliveryMetaModel.getProductName());
            txtDialogBatch.setText(deliveryMetaModel.getBatchNo());
            txtDialogExpiration.setText(deliveryMetaModel.getExpireDate());
            // Concatenation turns the quantity into text, so it is shown as a value and not passed
            // to the setText overload that takes a resource id.
            txtDialogQuantity.setText("" + deliveryMetaModel.getQuantity());
        }
    }

    //----------------------------------------------------------------------------------------------
    //action edit button
    //----------------------------------------------------------------------------------------------
    public Dialog setEditButton(OnEditInterface onEditInterface)
    {
        this.onEditInterface = onEditInterface;
        return this;
    }

    //----------------------------------------------------------------------------------------------
    //action delete button
    //----------------------------------------------------------------------------------------------
    public Dialog setDeleteButton(OnDeletelInterface onDeletelInterface)
    {
        // Same contract as setEditButton, but for the delete action.
        this.onDeletelInterface = onDeletelInterface;
        return this;
    }

    //----------------------------------------------------------------------------------------------
    //set click event
    //----------------------------------------------------------------------------------------------
    @Override
    public void onClick(View view)
    {
        // Dispatches on the clicked view's id. Any other id does nothing.
        switch (view.getId())
        {
            //edit
            case R.id.btn_dialog_cancel:
                //close animation
                animOpenCloseDialog();
                // The callback runs before dismiss(), while the dialog is still showing. The
                // delayed dismiss started just above still fires later.
                if (onEditInterface != null) onEditInterface.edit();
                dismiss();
                break;

            //delete
            case R.id.btn_dialog_confirm:
                //close animation
                animOpenCloseDialog();
                // Same order as edit: animation and delayed dismiss first, then the callback, then
                // an immediate dismiss.
                if (onDeletelInterface != null) onDeletelInterface.delete();
                dismiss();
                break;

            //close dialog
            case R.id.img_dialog_close:
                //close animation
                animOpenCloseDialog();
                break;

            default:
                break;
        }
    }

    //----------------------------------------------------------------------------------------------
    //Dismiss Dialog
    //----------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        // Keeps the default behaviour, which cancels and closes the dialog at once with no rotate
        // animation.
        super.onBackPressed();
    }

    //----------------------------------------------------------------------------------------------
    //animation open  ,close Dialog
    //----------------------------------------------------------------------------------------------
    private void animOpenCloseDialog()
    {
        // Rotates the close icon, then dismisses after Constants.DelayTimeDialogAnimation
        // milliseconds so the rotation can be seen.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }

    //----------------------------------------------------------------------------------------------
    //Interface Edit
    //----------------------------------------------------------------------------------------------
    public interface OnEditInterface
    {
        /**
         * Called once when the edit action is tapped, before the dialog is dismissed.
         */
        void edit();
    }

    //----------------------------------------------------------------------------------------------
    //Interface Delete
    //----------------------------------------------------------------------------------------------
    public interface OnDeletelInterface
    {
        /**
         * Called once when the delete action is tapped, before the dialog is dismissed.
         */
        void delete();
    }
}
