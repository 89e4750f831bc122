/*
 * Shows the total separation screen for one invoice partition and lets the user upload the
 * product-location records stored for it on the device. onCreate reads the partition, supplier
 * list, cool-place flag, product and group name from the launching Intent. It builds a two-page
 * ViewPager from those values and picks the starting page from two repository lookups. It also
 * shows how many records the offline-count query returns. The UpdateUnSeparateTotal callback and
 * each successful upload reload that count from the same query, and the floating button's upload
 * marks the sent records through the repository first.
 */
package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionTotal;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionTotalNew;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductLocationsRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.ui.adapter.separate.NestedAdapter;
import com.valdelin.warehouse.ui.adapter.separate.ViewPagerAdapterSeparateTotal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SeparationTotalActivity extends AppCompatActivity implements NestedAdapter.SeparateTotal, View.OnClickListener {
    /**
     * Passed unchanged to every repository query and to the pager adapter; stays null when the
     * extra is absent.
     */
    private String supplierList = null;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapterSeparateTotal viewPagerAdapter;
    /**
     * Holds the most recent location query; onClick overwrites it with the records to send, and
     * initView reads it only if it is already set.
     */
    private OperationResult<InvoicePartitionProductLocations> result;
    private FloatingActionButton fabSendInvoicePartitionProducts;
    private TextView txtSeparationTotalTitle, txtProductListInfo, txtInvoicePartitionProductCountOffline;
    /**
     * These ids default to 0 when the extra is missing, and a productId of 0 means no product was
     * chosen, which changes how the starting page is picked.
     */
    int invoicePartitionsId = 0;
    int invoicePartitionsNo = 0;
    int productCoolPlace = 0;
    int productId = 0;
    private ImageView imgMenu;
    /**
     * A null value makes the list header show the generic all-products text.
     */
    String GroupSupplierName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_list2);
        // initView needs the inflated layout, so it must follow setContentView; result is still
        // null here, so initView leaves the count text unset.
        initView();

        Bundle extras = getIntent().getExtras();
        // Without extras every id stays 0 and supplierList stays null, yet the pager is still
        // built with those values.
        if (extras != null) {
            supplierList = extras.getString("SupplierListKey", null);
            invoicePartitionsId = extras.getInt("InvoicePartitionsId", 0);
            invoicePartitionsNo = extras.getInt("InvoicePartitionsNo", 0);
            productCoolPlace = extras.getInt("ProductCoolPlace", 0);
            productId = extras.getInt("ProductId", 0);
            GroupSupplierName = extras.getString("GroupName", null);

            // The number displayed is the size of the returned item list, not a separate count
            // field.
            result = InvoicePartitionProductLocationsRepository
                    .getInstance()
                    .GetInvoicePartitionProductLocationsOfflineCount(invoicePartitionsId, supplierList, productCoolPlace);

            txtSeparationTotalTitle.setText("تفکیک کل سند " + invoicePartitionsNo);

            // If the query fails, the count text keeps whatever the layout gave it.
            if (result.IsSuccess)
                txtInvoicePartitionProductCountOffline.setText(result.Items.size() + "");

        }


        txtProductListInfo = findViewById(R.id.txt_product_list_info);
        txtProductListInfo.setText(GroupSupplierName != null ?
                "لیست کالا های واقع در گروه بندی " + GroupSupplierName
                : "لیست تمامی کالا ها");

        imgMenu = findViewById(R.id.img_menu_main);
        imgMenu.setOnClickListener(this);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);


        ////////////////// View Pager ///////////////////////////////////////////////
        viewPagerAdapter = new ViewPagerAdapterSeparateTotal(getSupportFragmentManager(), supplierList,
                invoicePartitionsId, productCoolPlace, productId);
        viewPager.setAdapter(viewPagerAdapter);

        // This local shadows the field and is used only to choose the starting page.
        OperationResult<InvoicePartitionProduct> result = InvoicePartitionProductRepository
                .getInstance()
                .GetUnSeparateDocumentTotal(supplierList,
                        invoicePartitionsId,
                        productCoolPlace);

        OperationResult<String> resulString = InvoicePartitionProductRepository
                .getInstance()
                .GetProduct(productId, invoicePartitionsId);

        // For example, productId 5 with a GetProduct message of "UnSeparate" opens page 1; any
        // other message, or a failed lookup, leaves the pager on its default page 0.
        if (productId != 0) {
            if (resulString.IsSuccess) {
                if (resulString.Message.equals("UnSeparate"))
                    viewPager.setCurrentItem(1);
                else if (resulString.Message.equals("Separate"))
                    viewPager.setCurrentItem(0);//فقط تفکیکی ها
            }
        } else {
            // With no specific product, the pager opens page 1 when the unseparated-products query
            // succeeds and page 0 otherwise.
            if (!result.IsSuccess)
                viewPager.setCurrentItem(0);//فقط تفکیکی ها


            else
                viewPager.setCurrentItem(1);
        }


        // The adapter must already be set so that tabs are created from it, and setCustomFont,
        // which walks those tabs, runs only after this.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Records 0 or 1 for the page being scrolled; positions above 1 leave the value
            // unchanged.
            int scrollPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    scrollPosition = 0;
                }
                if (position == 1) {
                    scrollPosition = 1;
                }
            }


            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ViewPager viewPager = SeparationTotalActivity.this.viewPager;

            }
        });
        setCustomFont();
    }

    private void setCustomFont() {
        // Walks TabLayout's internal views: child 0 holds one ViewGroup per tab, and every
        // TextView inside each tab gets the asset font, created anew for each view.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran_sans.ttf"));
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void UpdateUnSeparateTotal(boolean Res, int supplierId) {
        // A false result leaves the displayed count unchanged.
        if (Res)
            GetCountInvoicePartitionTotal();
    }

    private void GetCountInvoicePartitionTotal() {
        OperationResult<InvoicePartitionProductLocations> result = InvoicePartitionProductLocationsRepository
                .getInstance()
                .GetInvoicePartitionProductLocationsOfflineCount(invoicePartitionsId, supplierList, productCoolPlace);

        if (result.IsSuccess) {
            txtInvoicePartitionProductCountOffline.setText(result.Items.size() + "");
        } else {
            // Unlike onCreate, a failed query here resets the count text to 0.
            txtInvoicePartitionProductCountOffline.setText("0");
        }
    }


    ///////////////////////////// Init View ///////////////////////////////////////
    private void initView() {
        txtSeparationTotalTitle = findViewById(R.id.txt_separation_total_title);
        txtInvoicePartitionProductCountOffline = findViewById(R.id.txt_invoice_partition_produt_offine_count);
        fabSendInvoicePartitionProducts = findViewById(R.id.fab_send_invoice_partiotion_products);
        // Sets the count only when a successful query result is already held.
        if (result != null)
            if (result.IsSuccess)
                txtInvoicePartitionProductCountOffline.setText(result.Items.size() + "");
        fabSendInvoicePartitionProducts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_send_invoice_partiotion_products:
                // Replaces the field with the records to upload; a failed query shows a toast
                // instead of sending.
                result = InvoicePartitionProductLocationsRepository
                        .getInstance()
                        .GetInvoicePartitionProductLocationsOfflineForSend(invoicePartitionsId, supplierList, productCoolPlace);

                // A null result does nothing at all.
                if (result != null) {
                    if (result.IsSuccess) {
                        SendRequestNew(new ParamPartitionTotalNew(result.Items, 1));
                    } else {
                        new CustomToast(this, "تفکیک آفلاینی در این دسته بندی وجود ندارد !").show();
                    }
                }
                break;
            case R.id.img_menu_main:
                // Animates the menu icon swap before opening the menu modal.
                Utility.ImageViewAnimatedChange(this, imgMenu, Utility.getBitmapFromVectorDrawable(this, R.drawable.ic_baseline_menu_24));
                new MenuModal(this).show();
                break;
        }
    }

    /**
     * Follows the same upload flow as SendRequestNew but sends the older ParamPartitionTotal and
     * updates product status through InvoicePartitionProductRepository with 0, 0.
     */
    private void SendRequest(ParamPartitionTotal paramPartitionTotal) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال لیست کالا های تفکیک به سرور ...");
        progressBarDialog.show();
        // Blocks dismissal so the dialog stays until a callback closes it.
        progressBarDialog.setCancelable(false);
        Call<OperationResult<String>> call = Utility.getApiService(this).SendInvoicePartitionTotalToServer(paramPartitionTotal);
        call.enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                // A non-2xx reply shows the generic failure message, and the body is acted on only
                // in the successful branch below.
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationTotalActivity.this, false);
                    progressBarDialog.dismiss();
                }
                OperationResult<String> result = response.body();
                if (response.isSuccessful()) {
                    if (result.IsSuccess) {
                        // Local status is updated only after the server accepts the batch, so
                        // rejected records remain pending for another try.
                        OperationResult<String> result1 = InvoicePartitionProductRepository
                                .getInstance()
                                .UpdateStatusTotal(paramPartitionTotal.getInvoicePartitionProducts(), 0, 0);
                        if (result1.IsSuccess) {
                            GetCountInvoicePartitionTotal();
                            Constants.ShowMessage(SeparationTotalActivity.this, true);

                        } else {
                            Constants.ShowMessage(SeparationTotalActivity.this, false);

                        }
                    } else {
                        // Shows the server's own message when it answers but reports failure.
                        Constants.ShowMessageNew(SeparationTotalActivity.this, false, response.body().Message);
                    }
                    progressBarDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                // A network failure leaves local records untouched, so pressing the button again
                // resends them.
                Constants.ShowMessage(SeparationTotalActivity.this, false);
                progressBarDialog.dismiss();
            }
        });

    }

    /**
     * Posts the location batch built in onClick, then marks those locations in the local
     * repository and reloads the count shown on screen.
     */
    private void SendRequestNew(ParamPartitionTotalNew paramPartitionTotal) {
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال لیست کالا های تفکیک به سرور ...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        Call<OperationResult<String>> call = Utility.getApiService(this).SendInvoicePartitionTotalToServerNew(paramPartitionTotal);
        call.enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparationTotalActivity.this, false);
                    progressBarDialog.dismiss();
                }
                OperationResult<String> result = response.body();
                if (response.isSuccessful()) {
                    if (result.IsSuccess) {
                        // Updates the same location list that was sent, so only records the server
                        // accepted in this call are changed.
                        OperationResult<String> result1 = InvoicePartitionProductLocationsRepository
                                .getInstance()
                                .UpdateStatusTotal(paramPartitionTotal.getInvoicePartitionProductLocations());
                        if (result1.IsSuccess) {
                            GetCountInvoicePartitionTotal();
                            Constants.ShowMessage(SeparationTotalActivity.this, true);

                        } else {
                            Constants.ShowMessage(SeparationTotalActivity.this, false);

                        }
                    } else {
                        Constants.ShowMessageNew(SeparationTotalActivity.this, false, response.body().Message);
                    }
                    // Each successful-response path, accepted or rejected, dismisses the progress
                    // dialog here.
                    progressBarDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                // On transport failure no local status changes, and the progress dialog is closed.
                Constants.ShowMessage(SeparationTotalActivity.this, false);
                progressBarDialog.dismiss();
            }
        });

    }


}
