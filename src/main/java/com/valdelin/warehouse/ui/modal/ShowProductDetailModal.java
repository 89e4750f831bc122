/*
 * Shows a dialog that lists CompareProduct rows in a RecyclerView under a header title. The
 * constructor inflates the layout, sets the window's animation and background, and stores the list
 * and title before initView binds the views and attaches the adapter. The close icon and the
 * confirm button share one click handler; both replay the close icon's rotation and schedule a
 * delayed dismiss through animOpenCloseDialog, and confirm also schedules a second dismiss after
 * 2500 ms.
 */
package com.valdelin.warehouse.ui.modal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.ui.adapter.ShowProductDetailsAdapter;

import java.util.List;

public class ShowProductDetailModal extends Dialog implements View.OnClickListener {

    private static final String TAG = "ShowProductDetailModal";
    //Dialog view
    private View view = null;
    // header view
    private TextView txtHeaderTitle;
    // body view
    private RecyclerView recyclerView;
    // footer view
    private Button btnCancel, btnConfirm;
    // close Dialog
    private ImageView imgCloseDialog;
    private Context context;
    private List<CompareProduct> compareProduct;
    private ShowProductDetailsAdapter adapter;
    private String titleHeader;

    /**
     * The view is set as content before initView runs because findViewById searches the content
     * view, and compareProduct and titleHeader are stored first because initView reads both.
     */
    public ShowProductDetailModal(Context context, List<CompareProduct> compareProduct, String titleHeader) {
        super(context);
        this.context = context;
        /**
         * set the view inflater
         */
        view = LayoutInflater.from(context).inflate(R.layout.dialog_show_product_details, null);
        setContentView(view);

        /**
         * set animation style
         */
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        /**
         * set transparent color
         */
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.compareProduct = compareProduct;
        this.titleHeader = titleHeader;
        initView();
    }

    private void initView() {

        ResetAllData();

        recyclerView = findViewById(R.id._recyclerView);

        imgCloseDialog = findViewById(R.id.img_dialog_close);
        // Rotates the close icon once when the dialog is built, and the same animation plays again
        // on closing.
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        btnCancel = findViewById(R.id.btn_dialog_cancel);

        txtHeaderTitle = findViewById(R.id.txt_header_title);
        txtHeaderTitle.setText(titleHeader);

        imgCloseDialog.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The adapter receives the list passed to the constructor, so the rows shown are exactly
        // those entries.
        adapter = new ShowProductDetailsAdapter(compareProduct, context);

        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size, which lets it skip a relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.btn_dialog_confirm:
                animOpenCloseDialog();
                // A Handler created with no Looper argument binds to the calling thread's Looper,
                // the UI thread here, so dismiss runs on that thread 2500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2500);
        }
    }

    /**
     * Dismissing after Constants.DelayTimeDialogAnimation instead of at once leaves time for the
     * rotation to be seen before the dialog closes.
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

    private void ResetAllData() {

    }
}
