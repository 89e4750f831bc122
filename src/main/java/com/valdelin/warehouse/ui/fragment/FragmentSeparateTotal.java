/*
 * Shows an invoice partition's separate-document totals as an expandable list, loaded from
 * InvoicePartitionProductRepository when the view is created. Typed search, the filter dialog and
 * a QR scan each replace the adapter's list without touching the loaded data. The field result
 * holds the full load and is the source for search and scan, while resultFilter holds the last
 * filter query. The four constructor arguments are kept in fields and carried through saved state,
 * so a recreated fragment reloads the same data.
 */
package com.valdelin.warehouse.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the scan icon and the search view, and as the search view's
 * query listener.
 */
public class FragmentSeparateTotal extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    private SearchView searchView;
    private ImageView imgScan;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ExpandableRecyclerAdapter adapter;
    private ConstraintLayout clNoProduct;
    private ProgressBar progressBar;
    /**
     * Starts as an empty object and is replaced by GetData; its Items are what the text search and
     * the scan lookup work on.
     */
    private OperationResult<InvoicePartitionProduct> result = new OperationResult<InvoicePartitionProduct>();
    /**
     * Replaced with each filter-dialog query; it is never assigned null here, so the dialog's null
     * checks pass.
     */
    private OperationResult<InvoicePartitionProduct> resultFilter = new OperationResult<InvoicePartitionProduct>();
    private int invoicePartitionsId;
    private int productCoolPlace;
    private String supplierList;
    /**
     * Index of the checked row in the filter dialog, 0 to 2; it changes only after a filter query
     * succeeds with items.
     */
    private int positionFilter = 0;
    private static final String TAG = "FragmentSeparateTotal";
    /**
     * Zero means no narrowing; any other value makes GetData show only the rows for that product.
     */
    private int productId;

    public FragmentSeparateTotal() {
    }

    /**
     * The arguments live only in fields, so onSaveInstanceState and onCreate must carry them; a
     * fragment built with the empty constructor keeps zero and null values until onCreate restores
     * them.
     */
    public FragmentSeparateTotal(String supplierList, int invoicePartitionsId, int productCoolPlace, int productId) {
        this.supplierList = supplierList;
        this.invoicePartitionsId = invoicePartitionsId;
        this.productCoolPlace = productCoolPlace;
        this.productId = productId;
    }

    /**
     * The fragment the framework recreates after a restart gets its arguments back from its saved
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            supplierList = savedInstanceState.getString("SupplierListKey");
            invoicePartitionsId = savedInstanceState.getInt("InvoicePartitionsId");
            productCoolPlace = savedInstanceState.getInt("ProductCoolPlace");
            productId = savedInstanceState.getInt("ProductId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These four keys must match the ones read back in onCreate, or a recreated fragment loads
        // with default values.
        super.onSaveInstanceState(outState);
        outState.putString("SupplierListKey", supplierList);
        outState.putInt("InvoicePartitionsId", invoicePartitionsId);
        outState.putInt("ProductCoolPlace", productCoolPlace);
        outState.putInt("ProductId", productId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the fragment_separate_total layout
        View v = inflater.inflate(R.layout.fragment_separate_total, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because GetData writes to clNoProduct and recyclerView, which
        // are only found there.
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

        // Reaches the SearchView's inner text field to set its size and typeface, since SearchView
        // has no direct setter for them.
        TextView searchText = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTextSize(12);
        searchText.setTypeface(Constants.CustomStyleElement());

        progressBar = view.findViewById(R.id.progressBar);
        // Stays hidden until setUserVisibleHint starts ProgressBarAsyncTask on it.
        progressBar.setVisibility(View.GONE);

        // A click on the search view opens the filter dialog, while typing in it goes to
        // onQueryTextChange.
        searchView.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        imgScan.setOnClickListener(this);
    }

    //**********************************************************************************************

    private void GetData() {

        // The repository is called directly from onViewCreated, on the calling thread.
        result = InvoicePartitionProductRepository.getInstance()
                .GetSeparateDocumentTotal(supplierList, invoicePartitionsId, productCoolPlace);

        if (result.IsSuccess) {
            clNoProduct.setVisibility(View.GONE);
            // The adapter exists only after a successful load; on failure it stays as it was, and
            // the empty-state layout is shown.
            adapter = new ExpandableRecyclerAdapter(result.Items);
            recyclerView.setAdapter(adapter);

        } else
            clNoProduct.setVisibility(View.VISIBLE);

        // نمایش اطلاعات محصول ردیف اسکن شده در تب جداسازی کل
        if (productId != 0 && result.IsSuccess) {
            // A nonzero productId narrows a loaded list to rows with that product, which can be
            // an empty list.
            List<InvoicePartitionProduct> product = getProduct(result.Items, productId);
            adapter.UpdateList(product);
        }

    }

    /**
     * Linear scan that keeps the original order; for rows with product ids 5, 7, 5 and productId 5
     * it returns the first and third rows.
     */
    private List<InvoicePartitionProduct> getProduct(List<InvoicePartitionProduct> productList, int productId) {
        List<InvoicePartitionProduct> list = new ArrayList<>();

        for (InvoicePartitionProduct product : productList) {
            if (product.getProductId() == productId)
                list.add(product);
        }
        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds the view, which reruns onViewCreated and so
            // GetData, reloading from the repository each time the page becomes visible.
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
            if (adapter != null) {
                // Runs the progress bar task with 100 and refreshes the current adapter only if a
                // previous load has created one.
                new ProgressBarAsyncTask(progressBar).execute(100);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void FakeDelay() {
        // Shows the loading message in a half-second spinner.
        showProgressDialog(getContext(), "در حال بارگزاری...");
    }

    public void showProgressDialog(Context context, String message) {
        // Built as non-cancelable, so only the delayed dismiss below closes it.
        final ProgressDialog m_Dialog = new ProgressDialog(context);
        m_Dialog.setMessage(message);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(false);

        m_Dialog.show();
        // The no-argument Handler binds to the calling thread's looper, so this method must be
        // called from a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips the dismiss if the dialog is already gone when the 500
                // ms delay ends.
                if (m_Dialog.isShowing()) {
                    m_Dialog.dismiss();
                }
            }
        }, 500);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling; the filtering itself
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query and the product name get Ye/Ke unification; the code is only lowercased before
        // the match. Empty text matches every item.
        newText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        // Matches are taken from result.Items, not resultFilter, so typing searches the full load
        // and ignores any dialog filter. For example, the query "AB" becomes "ab" and matches the
        // code "xAb1".
        List<InvoicePartitionProduct> filteredList = new ArrayList<>();
        if (result.Items != null) {

            for (InvoicePartitionProduct item : result.Items) {
                if (PersianYeKe.ApplyUnifiedPersianYeKe(item.getProductName().toLowerCase(), true).contains(newText) ||
                        item.getProductCode().toLowerCase().contains(newText)) {
                    filteredList.add(item);
                }
                adapter.UpdateList(filteredList);

            }

        }
        // Returning true marks the text change as handled.
        return true;
    }

    //**********************************************************************************************
    private void showAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.alert));

        builder.setCancelable(true); //cancelable when touching outside the dialog

        builder.setIcon(R.drawable.filter_icon_gray);

        // Row order here sets the which value in the click handler below: rows 0, 1 and 2 map to
        // repository filter codes 0, 3 and 4.
        final String[] items = {"همه کالا ها", "مغایرت دار ها", "بدون مغایرت"};

        // A copy of the stored position is used so the dialog opens with the last successful
        // choice checked.
        final int positionFilter = this.positionFilter;

        //**********************Styling Title********************************
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpView.setMargins(10, 10, 10, 10);

        TextView tvTitle = new TextView(getContext());

        //Setting the title manually
        tvTitle.setTextSize(18);
        tvTitle.setPadding(10, 10, 50, 10);
        tvTitle.setLayoutParams(lpView);
        tvTitle.setText("فیلتر جستجو ");
        tvTitle.setTypeface(Constants.CustomStyleElement());

        builder.setCustomTitle(tvTitle);

        //**********************Styling Dialog********************************
        builder.setSingleChoiceItems(items, positionFilter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (resultFilter != null) {
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("Partition",
                                    invoicePartitionsId, 0, supplierList, productCoolPlace);

                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);

                                FragmentSeparateTotal.this.positionFilter = 0;
                            }

                        }
                        break;
                    case 1:
                        if (resultFilter != null) {
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("Partition",
                                    invoicePartitionsId, 3, supplierList, productCoolPlace);

                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);

                                FragmentSeparateTotal.this.positionFilter = 1;
                            }

                        }
                        break;
                    case 2:
                        if (resultFilter != null) {
                            resultFilter = InvoicePartitionProductRepository.getInstance().FilterSearch("Partition",
                                    invoicePartitionsId, 4, supplierList, productCoolPlace);

                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);

                                FragmentSeparateTotal.this.positionFilter = 2;
                            }
                        }

                        break;

                }

                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the scan icon opens the scan dialog and the search view opens
        // the filter dialog.
        switch (v.getId()) {
            case R.id.img_scan:
                ScanTypeIn();
                break;
            case R.id.txt_header_result:
                showAlertDialog();
                break;

        }
    }

    private void ScanTypeIn() {
        // A transparent, title-less dialog holding a camera preview; closing it through the icon,
        // a successful scan or an outside tap all end in the dismiss listener below.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        CodeScanner mCodeScanner = new CodeScanner(getActivity(), scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result decodedResult) {
                // The decode callback can arrive off the UI thread, so the work moves to the UI
                // thread before the adapter and toasts are used.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only decoded text containing "productId" is parsed as JSON into
                            // ProductScan. Other text is ignored without a message, and a parse or
                            // lookup exception shows the error toast.
                            if (decodedResult.getText().contains("productId")) {
                                ProductScan scan = new ProductScan();
                                Gson gson = new Gson();
                                scan = gson.fromJson(decodedResult.getText(), ProductScan.class);
                                // Looks up the scanned product in the full loaded list, not the
                                // filtered one. On success the list is replaced and the dialog
                                // closes with its animation; otherwise the repository's message is
                                // shown.
                                OperationResult result = InvoicePartitionProductRepository.getInstance()
                                        .ProductScanResult(FragmentSeparateTotal.this.result.Items, scan.getProductId());
                                if (result.IsSuccess) {
                                    adapter.UpdateList(result.Items);
                                    Utility.animOpenCloseDialog(imgClose, dialog);

                                } else {
                                    Toast.makeText(getContext(), result.Message, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (Exception ex) {
                            Toast.makeText(getContext(), "خطا در اسکن محصول مورد نظر رخ داده ! ",
                                    Toast.LENGTH_SHORT).show();

                        }
                        // Tapping the preview restarts scanning for another code; this listener is
                        // only set after the first decode.
                        scannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCodeScanner.startPreview();

                            }
                        });
                    }
                });
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.animOpenCloseDialog(imgClose, dialog);

            }
        });
        // Releasing the scanner on dismiss frees the camera however the dialog was closed.
        dialog.setOnDismissListener(d -> mCodeScanner.releaseResources());

        dialog.show();

    }
}
