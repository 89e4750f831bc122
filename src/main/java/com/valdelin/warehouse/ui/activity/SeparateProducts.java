/*
 * Shows one invoice partition detail, found by the id passed in the intent extras, with its header
 * fields and a tabbed ViewPager built over that record. The floating button loads the record's
 * offline product rows, asks for a basket number in a dialog, and posts the rows plus a header to
 * the server through Retrofit. On a successful reply it runs two repository steps on those rows
 * and refreshes the label that counts offline rows. The loaded detail result is shared by the
 * button, the count refresh and the adapter callback, so initView must set it from the extras
 * before any of them run.
 */
package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionExcept;
import com.valdelin.warehouse.business.repository.InvoicePartitionDetailRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.ui.adapter.separateexcept.SeparateExceptNewAdapter;
import com.valdelin.warehouse.ui.adapter.separateexcept.ViewPagerAdapter;
import com.valdelin.warehouse.ui.dialog.BasketNoInvoiceDialog;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

// روند تفکیک کالاها

public class SeparateProducts extends AppCompatActivity implements SeparateExceptNewAdapter.ItemClickInvoiceProduct, View.OnClickListener {

    private static final String TAG = "SeparateProducts";
    private ImageView imgBack;
    private TextView txtProductCount, txtInvoicePartitionInvoiceProductCountOffline;
    private TextView txtRouteName;
    private TextView txtSaleManName, txtTitleInvoiceNo;
    private TextView txtDrugstoreName;
    private TextView txtDateInvoice;
    private TextView txtInvoiceNo;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private FloatingActionButton fab;
    /**
     * Read from the "InvoicePartitionsDetailId" extra; stays 0 when that extra is absent.
     */
    private int invoicePartitionsDetailId = 0;
    /**
     * The detail record loaded for that id. Its Item feeds the pager adapter and the offline-row
     * queries, and it is the fallback header when sending.
     */
    private OperationResult<InvoicePartitionDetail> resultGetInvoiceDetailById;
    /**
     * Summary passed as a Serializable extra. Its invoice and partition ids key the basket dialog
     * and the header lookup.
     */
    private InvoiceProductMeta invoiceProductMeta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separete_except_new);
        // initView does more than bind views: it also reads the extras, loads data and wires every
        // listener.
        initView();
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        txtInvoiceNo = findViewById(R.id.item_txt_invoice_no);
        txtProductCount = findViewById(R.id.item_txt_product_count2);
        txtRouteName = findViewById(R.id.item_txt_route_name2);
        txtDrugstoreName = findViewById(R.id.item_txt_drugstore_name2);
        txtSaleManName = findViewById(R.id.item_txt_sale_man_name2);
        txtDateInvoice = findViewById(R.id.item_txt_date_invoice2);
        txtInvoicePartitionInvoiceProductCountOffline = findViewById(R.id.txt_invoice_partition_invoice_produt_offine_count);
        txtTitleInvoiceNo = findViewById(R.id.txt_title_invoive_no);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        fab = findViewById(R.id.fab);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields 0, which is still passed to GetInvoiceDetailById below.
            invoicePartitionsDetailId = extras.getInt("InvoicePartitionsDetailId", 0);
            // Read through getSerializableExtra, not from the extras bundle, and cast to the
            // summary type.
            invoiceProductMeta = (InvoiceProductMeta) getIntent().getSerializableExtra("InvoicePartitionDetail");
            if (invoiceProductMeta != null) {
                // Prefixing with "" turns each value into text, so a null name shows as the word
                // null.
                txtProductCount.setText("" + invoiceProductMeta.getProductCount());
                txtRouteName.setText("" + invoiceProductMeta.getRouteName());
                txtSaleManName.setText("" + invoiceProductMeta.getSaleManName());
                txtDrugstoreName.setText("" + invoiceProductMeta.getDrugstoreName());
                txtDateInvoice.setText("" + invoiceProductMeta.getDateInvoice());
            }

            // Item is read straight from this result for the title and the adapter, so the lookup
            // is expected to find a record.
            resultGetInvoiceDetailById = InvoicePartitionDetailRepository.getInstance().GetInvoiceDetailById(invoicePartitionsDetailId);
            txtTitleInvoiceNo.setText("تفکیک جز فاکتور شماره (" + resultGetInvoiceDetailById.Item.getInvoiceNo() + ")");
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), resultGetInvoiceDetailById.Item);

            viewPager.setAdapter(viewPagerAdapter);
            // Opens on the second page (index 1), not the first.
            viewPager.setCurrentItem(1);

            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Records 0 or 1 while those pages scroll; any other position keeps the previous
                // value.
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
                }
            });
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the offline rows for the loaded detail. A null result makes the button
                // do nothing.
                OperationResult result1 = InvoicePartitionInvoiceProductRepository.getInstance().GetListInvoicePartitionInvoiceProductOfflineCount(resultGetInvoiceDetailById.Item);

                if (result1 != null) {
                    if (result1.IsSuccess) {

                        int invoicePartitionId = invoiceProductMeta.getInvoicePartitionId();
                        int invoiceId = invoiceProductMeta.getInvoiceId();
                        final BasketNoInvoiceDialog dialog = new BasketNoInvoiceDialog(SeparateProducts.this, true, true, invoicePartitionId, invoiceId);
                        // Looks up any existing header by invoice id and partition id; when found,
                        // its basket number prefills the dialog.
                        final OperationResult detailOperationResult =
                                InvoicePartitionDetailRepository.getInstance().GetHeaderInvoiceDetailByInvoiceIdPartionId(invoiceProductMeta.getInvoiceId(),
                                        invoiceProductMeta.getInvoicePartitionId());
                        if (detailOperationResult.IsSuccess) {
                            dialog.setEditText(((InvoicePartitionDetail) detailOperationResult.Item).getBasketNo());
                        }
                        dialog.show();
                        // Listeners are attached after show(); they only act on later button
                        // presses.
                        dialog.setAcceptButton(new BasketNoInvoiceDialog.OnAcceptInterface() {
                            @Override
                            public void accept(final String basketNo) {
                                // Prefers the looked-up header and falls back to the loaded
                                // detail. The chosen object gets the typed basket number written
                                // onto it before it is sent.
                                final InvoicePartitionDetail header = detailOperationResult.Item != null
                                        ? (InvoicePartitionDetail) detailOperationResult.Item
                                        : resultGetInvoiceDetailById.Item;
                                header.setBasketNo(basketNo);
                                // The offline rows from result1 travel together with that header
                                // in one request.
                                SendRequest(new ParamPartitionExcept(result1.Items, header));
                            }
                        });
                        dialog.setCancelButton(new BasketNoInvoiceDialog.OnCancelInterface() {
                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // When the repository reports failure, its message is shown and no dialog
                        // opens.
                        String message = result1.Message;
                        new CustomToast(SeparateProducts.this, message).show();
                    }
                }
            }
        });
        imgBack.setOnClickListener(this);
        setCustomFont();
        GetCountOfflineInvoiceProduct();
    }

    /**
     * Walks the tab strip (the TabLayout's first child), then each tab's children, and sets the
     * bundled font on every TextView. It runs after setupWithViewPager so the tabs exist; the
     * Typeface is created again for each TextView found.
     */
    private void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/iran_sans.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    /**
     * Posts the rows and header in the background. The repository steps run only when both the
     * HTTP status and the body's IsSuccess flag report success.
     */
    private void SendRequest(ParamPartitionExcept invoicePartitionInvoiceProducts) {

        final ProgressBarDialog progressDialog = new ProgressBarDialog(SeparateProducts.this, "در حال ارسال لیست تفکیک کالاها ...");
        progressDialog.show();
        // Made non-cancelable so it stays up until a callback dismisses it; both callbacks do.
        progressDialog.setCancelable(false);
        Call<OperationResult<String>> call = Utility.getApiService(SeparateProducts.this).SendInvoicePartitionExceptToServer(invoicePartitionInvoiceProducts);
        call.enqueue(new Callback<OperationResult<String>>() {
            @Override
            public void onResponse(Call<OperationResult<String>> call, Response<OperationResult<String>> response) {
                // A non-2xx status shows the generic error, and the body is then not inspected.
                if (!response.isSuccessful()) {
                    Constants.ShowMessage(SeparateProducts.this, false);
                }
                OperationResult result = response.body();
                if (response.isSuccessful()) {
                    if (result.IsSuccess) {
                        // After the server accepts, the repository processes the sent rows. The
                        // header step then uses the first row, so the sent list is expected to
                        // hold at least one entry.
                        OperationResult res = InvoicePartitionInvoiceProductRepository.getInstance().GetStatusListSeparateExcept(invoicePartitionInvoiceProducts.getInvoicePartitionInvoiceProducts());
                        if (res.IsSuccess) {
                            OperationResult result1 = InvoicePartitionDetailRepository.getInstance().GetHeaderInvoiceDetail(invoicePartitionInvoiceProducts.getInvoicePartitionInvoiceProducts().get(0));
                            if (result1.IsSuccess) {
                                Constants.ShowMessage(SeparateProducts.this, true);
                                // Refreshes the offline count, which changes if the repository
                                // steps affected which rows count as offline.
                                GetCountOfflineInvoiceProduct();
                            } else {
                                // A failure in the header step is shown as a plain toast with the
                                // repository message.
                                Toast.makeText(SeparateProducts.this, "" + result1.Message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Constants.ShowMessage(SeparateProducts.this, false);
                        }
                    } else {
                        // Server-side rejection: the reply's own message is shown.
                        Constants.ShowMessageNew(SeparateProducts.this, false, result.Message);
                    }
                }
                // Reached on every path through onResponse, so the dialog always closes here.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<String>> call, Throwable t) {
                // Network or conversion failure: generic error and the dialog closes.
                Constants.ShowMessage(SeparateProducts.this, false);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void GetCountOfflineInvoiceProduct() {
        // Counts the offline rows for the loaded detail. For example, a result holding 3 rows sets
        // the label to "3"; a failed result sets "0".
        OperationResult result = InvoicePartitionInvoiceProductRepository.getInstance().GetCountOfflineInvoiceProduct(resultGetInvoiceDetailById.Item);
        if (result.IsSuccess) {
            List<InvoicePartitionInvoiceProduct> list = result.Items;
            txtInvoicePartitionInvoiceProductCountOffline.setText("" + list.size());
        } else {
            txtInvoicePartitionInvoiceProductCountOffline.setText("0");
        }
    }

    @Override
    public void ItemClickInvoiceProduct(boolean ischashk) {
        if (ischashk) {
            GetCountOfflineInvoiceProduct();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back image is handled; clicks from any other view do nothing.
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }
}
