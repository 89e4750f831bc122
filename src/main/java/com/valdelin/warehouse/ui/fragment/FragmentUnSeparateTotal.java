/*
 * Lists the invoice-partition products that are not yet separated for one supplier list, partition
 * and cool place, and lets the user narrow that list three ways. The list loads from the
 * repository once the view exists and is cut to a single product when a product id was passed in.
 * Typing in the search view filters the loaded items locally, tapping the search view opens a
 * filter dialog that reloads from the repository, and the scan icon opens a camera dialog that
 * narrows the list to a scanned product. The loaded result and the adapter are shared by all three
 * paths, so each of them expects a load to have run first.
 */
package com.valdelin.warehouse.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.models.ProductScan;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.service.ProgressBarAsyncTask;
import com.valdelin.warehouse.ui.adapter.separate.ExpandableRecyclerAdapter;
import com.valdelin.warehouse.ui.adapter.separate.NestedAdapter;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the scan icon and the search view, and its own query
 * listener for the search text.
 */
public class FragmentUnSeparateTotal extends Fragment implements NestedAdapter.SeparateTotal, View.OnClickListener, SearchView.OnQueryTextListener {

    private final static String TAG = "FragmentUnSeparateTotal";

    //region of : UI parameters
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Created in GetData only when the load succeeds, then updated in place by search, filter and
     * scan through UpdateList.
     */
    private ExpandableRecyclerAdapter adapter;
    private ImageView imgScan;
    private SearchView searchView;
    /**
     * Empty-state layout: it is hidden when the load returns items and shown when the load fails;
     * a successful load with no items leaves it as the layout defines it.
     */
    private ConstraintLayout clNoProduct;
    private ProgressBar progressBar;
    //endregion

    private OperationResult<InvoicePartitionProduct> result = new OperationResult<>();
    /**
     * Holds the last filter-dialog result and starts non-null so the dialog's null check passes on
     * first use; each filter choice replaces it.
     */
    private OperationResult<InvoicePartitionProduct> resultFilter = new OperationResult<>();

    //region of :  parameters
    private int positionFilter = 0;
    /**
     * Passed to the repository unchanged on every load and filter call.
     */
    private String supplierList;
    private int invoicePartitionsId = 0;
    private int productCoolPlace = 0;
    /**
     * Zero means no product was preselected; any other value narrows the first load to rows with
     * that product id.
     */
    private int productId = 0;
    //endregion

    //region of :  Constructors
    public FragmentUnSeparateTotal() {
    }

    /**
     * Arguments passed here live only in fields, so onSaveInstanceState and onCreate carry them
     * across recreation, when the framework uses the empty constructor.
     */
    public FragmentUnSeparateTotal(String SupplierList, int invoicePartitionsId, int productCoolPlace, int productId) {
        this.supplierList = SupplierList;
        this.invoicePartitionsId = invoicePartitionsId;
        this.productCoolPlace = productCoolPlace;
        this.productId = productId;
    }
    //endregion

    /**
     * The fragment the framework recreates after a restart gets its arguments back from its saved
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the constructor's values are kept.
        if (savedInstanceState != null) {
            supplierList = savedInstanceState.getString("SupplierListKey");
            invoicePartitionsId = savedInstanceState.getInt("InvoicePartitionsId");
            productCoolPlace = savedInstanceState.getInt("ProductCoolPlace");
            productId = savedInstanceState.getInt("ProductId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These four keys must match the ones read in onCreate, or the value is lost after
        // recreation.
        outState.putString("SupplierListKey", supplierList);
        outState.putInt("InvoicePartitionsId", invoicePartitionsId);
        outState.putInt("ProductCoolPlace", productCoolPlace);
        outState.putInt("ProductId", productId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_un_separate_total, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because GetData touches the recycler view and the empty-state
        // layout it finds.
        initView(view);
        GetData();
    }

    private void initView(View view) {
        imgScan = view.findViewById(R.id.img_scan);
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        clNoProduct = view.findViewById(R.id.cl_no_product);

        searchView = view.findViewById(R.id.txt_header_result);
        // search_src_text is the AppCompat SearchView's internal text field; it is styled here
        // because SearchView itself exposes no text size or typeface setter.
        TextView txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextSize(12);
        txtSearch.setTypeface(Constants.CustomStyleElement());

        progressBar = view.findViewById(R.id.progressBar);
        // Hidden until the page becomes visible and the progress task is started in
        // setUserVisibleHint.
        progressBar.setVisibility(View.GONE);

        imgScan.setOnClickListener(this);
        // A click on the search view opens the filter dialog, while text changes in it go to
        // onQueryTextChange.
        searchView.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
    }

    private void GetData() {
        // Replaces the empty initial result; search and scan later read result.Items from this
        // load.
        result = InvoicePartitionProductRepository.getInstance().GetUnSeparateDocumentTotal(supplierList, invoicePartitionsId, productCoolPlace);

        if (result.IsSuccess) {
            if (result.Items.size() != 0)
                clNoProduct.setVisibility(View.GONE);
            // The adapter is first built over the full list, and the productId step below may swap
            // in a narrower one.
            adapter = new ExpandableRecyclerAdapter(result.Items);
            recyclerView.setAdapter(adapter);
        } else
            clNoProduct.setVisibility(View.VISIBLE);

        // A productId of 0 means no preselected product; otherwise a loaded list is narrowed to
        // the rows for that product.
        if (productId != 0 && result.IsSuccess) {
            List<InvoicePartitionProduct> product = getProduct(result.Items, productId);
            adapter.UpdateList(product);
        }
    }

    /**
     * Linear scan that keeps the original order and returns an empty list when nothing matches,
     * which the adapter then shows as an empty list without showing the empty-state layout.
     */
    private List<InvoicePartitionProduct> getProduct(List<InvoicePartitionProduct> items, int productId) {
        List<InvoicePartitionProduct> products = new ArrayList<>();
        for (InvoicePartitionProduct item : items) {
            if (item.getProductId() == productId) {
                products.add(item);
            }
        }
        return products;
    }

    @Override
    public void UpdateUnSeparateTotal(boolean flag, int sum) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching rebuilds the fragment's view, so onViewCreated runs again and
        // reloads the list each time the page is shown.
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            // The adapter is null until a load has succeeded, so the progress task and refresh are
            // skipped before that.
            if (adapter != null) {
                new ProgressBarAsyncTask(progressBar).execute(100);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void FakeDelay() {
        showProgressDialog(getContext(), "در حال بارگزاری...");
    }

    /**
     * The dialog cannot be cancelled by the user and closes itself 500 ms after it is shown.
     */
    public void showProgressDialog(Context context, String msg) {
        final ProgressDialog m_Dialog = new ProgressDialog(context);
        m_Dialog.setMessage(msg);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(false);
        m_Dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Dismissing only while it is still showing keeps a dialog that has already closed
                // from being dismissed a second time.
                if (m_Dialog.isShowing())
                    m_Dialog.dismiss();
            }
        }, 500);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens on
        // each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The query and the product name are lowercased and their ye/ke letters unified before
        // matching; the code is only lowercased.
        query = PersianYeKe.ApplyUnifiedPersianYeKe(query.toLowerCase(), true);
        // Example: typing "AB" becomes "ab", so a product with code "XAB1" matches through the
        // lowercased code, and a name matches only after the same ye/ke unification.
        List<InvoicePartitionProduct> listItems = new ArrayList<>();
        // Search runs over the loaded result, not over a filter-dialog result, so a typed query
        // starts again from the full load.
        if (result.Items != null) {
            for (InvoicePartitionProduct product : result.Items) {
                if (PersianYeKe.ApplyUnifiedPersianYeKe(product.getProductName().toLowerCase(), true).contains(query) || product.getProductCode().toLowerCase().contains(query))
                    listItems.add(product);
                // The adapter gets the partial list on each pass, so once the loop ends it holds
                // every match.
                adapter.UpdateList(listItems);
            }
        }
        // Returning true marks the text change as handled.
        return true;
    }

    private void showAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.alert));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.filter_icon_gray);
        // Each option's index is the value stored in positionFilter and the case number in the
        // switch below.
        final String[] listItemAlert = {"همه کالا ها", "مغایرت دار ها", "بدون مغایرت"};
        // Preselects the filter chosen last time the dialog was used.
        int position = positionFilter;

        //region of : Alert Dialog Title Style Parameters
        LinearLayout.LayoutParams marginLayout;
        marginLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        marginLayout.setMargins(10, 10, 10, 10);
        TextView titleName = new TextView(getContext());
        titleName.setTextSize(18);
        titleName.setPadding(10, 10, 50, 10);
        titleName.setLayoutParams(marginLayout);
        titleName.setText("فیلتر جستجو ");
        titleName.setTypeface(Constants.CustomStyleElement());
        //endregion

        builder.setCustomTitle(titleName);
        // Options map to the repository's filter argument: 0 passes 0, 1 passes 3, and 2 passes 4,
        // all with the same partition, supplier list and cool place.
        builder.setSingleChoiceItems(listItemAlert, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resultFilter != null) {
                    switch (which) {
                        case 0:
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("NoPartition", invoicePartitionsId, 0, supplierList, productCoolPlace);
                            // positionFilter changes only when the reload succeeds, so after a
                            // failure the adapter keeps its list and the dialog preselects the
                            // earlier choice.
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 0;
                            }
                            break;

                        case 1:
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("NoPartition", invoicePartitionsId, 3, supplierList, productCoolPlace);
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 1;
                            }
                            break;

                        case 2:
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("NoPartition", invoicePartitionsId, 4, supplierList, productCoolPlace);
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 2;
                            }
                            break;
                    }
                }
                // The dialog closes after any choice, whether the reload worked or not.
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onClick(View view) {
        // Only the scan icon and the search view register this listener in initView.
        switch (view.getId()) {
            case R.id.img_scan:
                ScanTypeIn();
                break;
            case R.id.txt_header_result:
                showAlertDialog();
                break;
        }
    }

    /**
     * Each call builds a new dialog and a new scanner, and dismissing the dialog releases that
     * scanner's resources.
     */
    private void ScanTypeIn() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        // A fully transparent background lets the dialog layout's own shape show instead of the
        // window's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        CodeScanner mCodeScanner = new CodeScanner(getActivity(), scannerView);
        mCodeScanner.startPreview();

        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {

                // The decoded result is handled on the UI thread because it updates the adapter,
                // shows toasts and closes the dialog.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only payloads containing "productId" are parsed; any other code is
                            // ignored and the dialog stays open.
                            if (result.getText().contains("productId")) {
                                ProductScan productScan = new ProductScan();
                                // Gson maps the scanned JSON onto ProductScan; malformed JSON
                                // throws and falls into the catch below, which shows a toast.
                                productScan = new Gson().fromJson(result.getText(), productScan.getClass());
                                // The outer class name is needed because the callback's own
                                // parameter named result hides the field holding the loaded list.
                                OperationResult result1 = InvoicePartitionProductRepository.getInstance().ProductScanResult(FragmentUnSeparateTotal.this.result.Items, productScan.getProductId());
                                if (result1.IsSuccess) {
                                    adapter.UpdateList(result1.Items);
                                    // On a match the list is narrowed and the dialog closes with
                                    // the shared open/close animation.
                                    Utility.animOpenCloseDialog(imgClose, dialog);
                                } else
                                    Toast.makeText(getContext(), result1.Message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }
                        // After any decode, tapping the scanner view restarts the preview so
                        // another code can be read; the listener is set again on each decode.
                        scannerView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                mCodeScanner.startPreview();
                            }
                        });
                    }
                });
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.animOpenCloseDialog(imgClose, dialog);
            }
        });
        // Releasing the camera on every dismissal covers the close icon, the back button and a
        // successful scan alike.
        dialog.setOnDismissListener(d -> mCodeScanner.releaseResources());
        dialog.show();
    }
}
