/*
 * Lets the user choose a product display type and a sort direction from two radio groups and
 * returns them as integer codes of 1 or 2 through the ResultFilter interface, which the hosting
 * Context must implement. The constructor inflates the layout and calls initView. initView hides
 * the content, preselects buttons from a ControlIrcFilterMetaModel through SetCheck, and fades
 * everything in after 300 ms. On confirm, ResultProduct and ResultSort turn the checked buttons'
 * labels into codes. Cancel and the close image dismiss the dialog without calling ResultFilter.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.dialog.ControlIrcFilterMetaModel;

/**
 * Custom dialog to choose the product show type and the sort order,
 * the chosen values are passed back to the parent on confirm.
 * Our custom dialog has animation and closes on the close image or cancel button.
 */
public class ControlIrcFilterShowDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ControlIrcFilterShowDialog";


    private ImageView imgCloseDialog, imgGuid;
    private Button btnConfirm, btnCancel;
    private  Context mContext;
    private TextView txtHeader, txtHeaderShowType, txtHeaderFilter;

    private RadioButton rdAllProduct, rdWarehouseProduct, rbSort, rbProduct, rdDesc, rdAsc;
    private RadioGroup rgSort, rgProductShow;

    /**
     * Source of the initial selection; it may be null, in which case SetCheck falls back to all
     * products and ascending order.
     */
    private ControlIrcFilterMetaModel controlIrcFilterMetaModel;

    private OnAcceptInterface acceptListener;
    private OnCancelInterface cancelListener;

    /**
     * Receives the chosen codes on confirm. It is taken from the constructor's Context by a cast,
     * so a Context that does not implement ResultFilter makes construction throw
     * ClassCastException.
     */
    private ResultFilter resultFilter;


    /**
     * hasConfirm and hasCancel only decide whether those buttons become visible when the delayed
     * fade-in runs. The layout is set before initView because initView looks up every view by id.
     */
    public ControlIrcFilterShowDialog(Context context, boolean hasConfirm, boolean hasCancel, ControlIrcFilterMetaModel controlIrcFilterMetaModel) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_control_irc_filter_show);
        // The transparent window background keeps the default dialog frame from drawing behind the
        // inflated layout.
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.controlIrcFilterMetaModel=controlIrcFilterMetaModel;
        resultFilter= (ResultFilter) mContext;
        initView(hasConfirm, hasCancel);
    }


    private void initView(boolean hasConfirm, boolean hasCancel) {
        txtHeader = findViewById(R.id.txt_header);
        txtHeaderShowType = findViewById(R.id.txt_header_show_type);
        txtHeaderFilter = findViewById(R.id.txt_header_filter);
        rgSort=findViewById(R.id.rg_sort);
        rgProductShow=findViewById(R.id.rg_show_product);
        rdAllProduct=findViewById(R.id.rd_all_product);
        rdWarehouseProduct=findViewById(R.id.rd_warehouse_product);
        rdDesc=findViewById(R.id.rd_descending);
        rdAsc=findViewById(R.id.rd_ascending);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        imgCloseDialog =  findViewById(R.id.img_dialog_close);
        imgGuid=findViewById(R.id.img_guid_filter1);

        // All content starts GONE so the delayed runnable can fade it in. imgCloseDialog is not
        // hidden and starts rotating at once.
        btnConfirm.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        imgGuid.setVisibility(View.GONE);
        rgSort.setVisibility(View.GONE);
        rgProductShow.setVisibility(View.GONE);
        rdAllProduct.setVisibility(View.GONE);
        rdWarehouseProduct.setVisibility(View.GONE);
        rdDesc.setVisibility(View.GONE);
        rdAsc.setVisibility(View.GONE);
        txtHeader.setVisibility(View.GONE);
        txtHeaderFilter.setVisibility(View.GONE);
        txtHeaderShowType.setVisibility(View.GONE);


        // SetCheck runs while the buttons are still hidden, so the preselection is already in
        // place when they appear.
        SetCheck();

        // A Handler created this way binds to the calling thread's Looper, so the dialog must be
        // built on a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnConfirm.startAnimation(MainApplication.SetAnimation("FadeIn"));
                btnCancel.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rgSort.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rgProductShow.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rdAllProduct.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rdWarehouseProduct.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rdDesc.startAnimation(MainApplication.SetAnimation("FadeIn"));
                rdAsc.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtHeader.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtHeaderFilter.startAnimation(MainApplication.SetAnimation("FadeIn"));
                txtHeaderShowType.startAnimation(MainApplication.SetAnimation("FadeIn"));

                // A button whose flag is false stays GONE. With hasConfirm false, the dialog
                // offers no way to send a result.
                if (hasCancel)
                    btnCancel.setVisibility(View.VISIBLE);
                if (hasConfirm)
                    btnConfirm.setVisibility(View.VISIBLE);

                imgCloseDialog.setVisibility(View.VISIBLE);
                rgSort.setVisibility(View.VISIBLE);
                rgProductShow.setVisibility(View.VISIBLE);
                rdAllProduct.setVisibility(View.VISIBLE);
                rdWarehouseProduct.setVisibility(View.VISIBLE);
                rdDesc.setVisibility(View.VISIBLE);
                rdAsc.setVisibility(View.VISIBLE);
                txtHeader.setVisibility(View.VISIBLE);
                txtHeaderFilter.setVisibility(View.VISIBLE);
                txtHeaderShowType.setVisibility(View.VISIBLE);
                imgGuid.setVisibility(View.VISIBLE);

            }
        }, 300);

        //set anim for close img
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));


        // One onClick serves all three views and tells them apart by id.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);

    }

    /**
     * Maps the model's codes to buttons: showType 1 checks all products and 2 checks warehouse
     * products; filter 1 checks descending and 2 checks ascending. Any other code leaves that
     * group unchecked, so confirm returns without a result until the user picks a button.
     */
    private void SetCheck(){

        if(controlIrcFilterMetaModel!=null)
        {
            if(controlIrcFilterMetaModel.getShowType()==1)
            {
                rdAllProduct.setChecked(true);
            }else if(controlIrcFilterMetaModel.getShowType()==2)
            {
                rdWarehouseProduct.setChecked(true);
            }

            if(controlIrcFilterMetaModel.getFilter()==1)
            {
                rdDesc.setChecked(true);
            }else if(controlIrcFilterMetaModel.getFilter()==2)
            {
                rdAsc.setChecked(true);
            }

        }else {
            // Without a model, the defaults are all products and ascending sort.
            rdAllProduct.setChecked(true);
            rdAsc.setChecked(true);
        }

    }

    /*
        get interface from parent to listen
        to clicking event of accept button
     */
    public Dialog setAcceptButton(OnAcceptInterface listener){
        // Returns this so the setters can be chained before show().
        this.acceptListener=listener;
        return this;
    }

    public Dialog setCancelButton(OnCancelInterface listener) {
        // cancelListener is called by the cancel button before dismissal; when it is null, cancel
        // only closes the dialog.
        this.cancelListener=listener;
        return this;
    }


    public Dialog setButtonConfirmCustom(String Text, int resId)
    {
        // The views exist from the constructor onward, so this can be called at any point after
        // construction.
        btnConfirm.setText(Text);
        btnConfirm.setBackgroundResource(resId);
        return this;
    }

    public Dialog setTextCancelButtonCustom(String Text) {
        btnCancel.setText(Text);
        return this;
    }



    /*
        handle clicking event of close image and accept button
        and dismiss dialog after clicking event of each one
     */
    @Override
    public void onClick(View v) {
        int ProductType=0;
        int Filter=0;
        switch (v.getId()){
            // Cancel starts the delayed rotate-and-dismiss, then notifies the listener and
            // dismisses at once without waiting for the delay.
            case R.id.btn_dialog_cancel:
                animOpenCloseDialog();
                if(cancelListener!=null){
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                ProductType=ResultProduct();
                Filter=ResultSort();
                // Leaves the dialog open when either group lacks a recognised selection. For
                // example, a model filter of 3 leaves the sort group empty.
                if(ProductType==-1||Filter==-1)
                    return;
                // Example: warehouse products with the first Constants.Filter label checked gives
                // ResultFilter(2, 1).
                resultFilter.ResultFilter(ProductType,Filter);
                dismiss();
                break;
            // The close image only animates and then dismisses after the delay; neither the
            // listener nor the parent is told.
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            default:
                break;
        }
    }

    private int ResultProduct(){
        // When nothing is checked, the group reports no id and the lookup yields null, so -1 is
        // returned.
        rbProduct=findViewById(rgProductShow.getCheckedRadioButtonId());
        if(rbProduct==null){
           return -1;
        }
        else if(rbProduct.getText().equals(Constants.ProductShow[0])){
           return 1;
        }
        else if(rbProduct.getText().equals(Constants.ProductShow[1])){
            return 2;
        }
        else
            return -1;
    }

    private int ResultSort(){
        // Uses the same scheme against Constants.Filter. SetCheck preselects code 1 as rdDesc and
        // 2 as rdAsc, so a reopened dialog keeps the user's choice only if Filter's order matches
        // those buttons' labels.
        rbSort=findViewById(rgSort.getCheckedRadioButtonId());
        if(rbSort==null){
            return -1;
        }
        else if(rbSort.getText().equals(Constants.Filter[0])){
            return 1;
        }
        else if(rbSort.getText().equals(Constants.Filter[1])){
            return 2;
        }
        else
            return -1;
    }

    /*
        set accept back pressed to dissmis dialog
     */
    @Override
    public void onBackPressed() {
        // Dialog's default handling cancels the dialog if it is cancelable, skipping the rotate
        // animation and cancelListener.
        super.onBackPressed();
    }


    /*
        set anim close dialog
     */
    private void animOpenCloseDialog() {
        // Dismissal waits Constants.DelayTimeDialogAnimation so the rotation can be seen before
        // the dialog disappears.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }


    //get result to parent
    public interface ResultFilter{
        /**
         * ProductType is 1 for all products or 2 for warehouse products; Filter is 1 or 2 as
         * produced by ResultSort.
         */
        void ResultFilter(int ProductType,int Filter);
    }

    public interface OnAcceptInterface {
        void accept(int Id,String ProductName);
    }
    public interface OnCancelInterface {
        void cancel();
    }

}
