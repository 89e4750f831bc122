/*
 * Shows the products of one invoice partition detail that belong to its un-separated set, as a
 * searchable, filterable list. Once the view is created, the fragment loads the full list from the
 * repository into an adapter. Three interactions then swap the adapter's contents without
 * replacing that full list. Typing in the search box filters it by name or code. Clicking the
 * search box opens a four-choice filter dialog backed by repository queries. The scan button opens
 * a camera dialog that narrows the list to one scanned product.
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
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.service.ProgressBarAsyncTask;
import com.valdelin.warehouse.ui.adapter.separateexcept.SeparateExceptNewAdapter;
import com.valdelin.warehouse.util.Utility;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class FragmentUnSeparateExcept extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener {
    private ImageView imgScan;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private SeparateExceptNewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private ConstraintLayout clNoProduct;
    /**
     * Holds the full list loaded by GetData; both text search and scan lookups read from it, never
     * from the filtered list.
     */
    private OperationResult<InvoicePartitionInvoiceProduct> result = new OperationResult<>();
    /**
     * Holds only the most recent filter-dialog query; its items are pushed to the adapter but are
     * not used by search or scan.
     */
    private OperationResult<InvoicePartitionInvoiceProduct> resultFilter = new OperationResult<>();
    /**
     * Index (0 to 3) of the last filter choice that returned items; the filter dialog reopens with
     * this choice checked.
     */
    private int positionFilter = 0;
    /**
     * Supplied through the one-argument constructor or restored in onCreate; every repository
     * query in this fragment is keyed by it.
     */
    private InvoicePartitionDetail detailMetaModel;

    /**
     * Constructor the framework calls when it recreates the fragment; detailMetaModel is then
     * filled only from the saved state.
     */
    public FragmentUnSeparateExcept() {
    }

    public FragmentUnSeparateExcept(InvoicePartitionDetail detailMetaModel) {
        this.detailMetaModel = detailMetaModel;
    }

    /**
     * The fragment the framework recreates after a restart gets its invoice back from its saved
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            detailMetaModel = (InvoicePartitionDetail) savedInstanceState.getSerializable("InvoicePartitionDetail");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated fragment would query the
        // repository with a null detail.
        outState.putSerializable("InvoicePartitionDetail", detailMetaModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_separate_except, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The views must be bound first, because GetData writes to recyclerView and clNoProduct.
        GetData();
    }

    private void initView(View view) {
        imgScan = (ImageView) view.findViewById(R.id.img_scan);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        clNoProduct = (ConstraintLayout) view.findViewById(R.id.cl_no_product);
        clNoProduct.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        searchView = view.findViewById(R.id.txt_header_result);
        // Reaches into the SearchView's internal text field by its framework id to set the font
        // size and typeface.
        TextView searchSrcText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchSrcText.setTextSize(12);
        searchSrcText.setTypeface(Constants.CustomStyleElement());
        imgScan.setOnClickListener(this);
        // A click on the search view opens the filter dialog through onClick, while typing still
        // goes to onQueryTextChange.
        searchView.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Replaces result with the repository's list for detailMetaModel and binds a new adapter over
     * its items; on failure only the empty-state layout is shown and no adapter is created here.
     */
    private void GetData() {
        result = InvoicePartitionInvoiceProductRepository.getInstance().
                GetListUnSeparateExceptInvoicePartitionInvoiceProductByIdDetail(detailMetaModel);

        if (result.IsSuccess) {
            adapter = new SeparateExceptNewAdapter(result.Items, getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            clNoProduct.setVisibility(View.GONE);
        } else {
            clNoProduct.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching and reattaching the fragment rebuilds its view, which runs onViewCreated
            // again and reloads the list through GetData each time the page becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

            if (adapter != null) {

                // Starts a ProgressBarAsyncTask on the progress bar with the value 100 before
                // refreshing the adapter.
                new ProgressBarAsyncTask(progressBar).execute(100);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void FakeDelay() {

        showProgressDialog(getContext(), "در حال بارگزاری");
    }

    /**
     * Shows a spinner that cannot be cancelled and closes it after 500 ms through a Handler on the
     * calling thread; any exception while building or showing it is caught and ignored.
     */
    public void showProgressDialog(Context context, String title) {
        try {
            ProgressDialog m_Dialog = new ProgressDialog(context);
            m_Dialog.setMessage(title);
            m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            m_Dialog.setCancelable(false);
            m_Dialog.show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The check skips dismiss when the dialog has already closed during the delay.
                    if (m_Dialog.isShowing()) {
                        m_Dialog.dismiss();
                    }
                }

            }, 500);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering happens on each text
        // change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query and the product names are lowercased and passed through the Persian Ye/Ke
        // unification; codes are only lowercased before matching.
        String textSearch = newText.toLowerCase();
        textSearch = PersianYeKe.ApplyUnifiedPersianYeKe(textSearch, true);

        // Built from the full result list, so a search replaces any filter-dialog selection.
        // Example: query "AB" becomes "ab", and an item with code "XAB12" matches because "xab12"
        // contains "ab".
        List<InvoicePartitionInvoiceProduct> newList = new ArrayList<>();

        if (result.Items != null) {
            for (InvoicePartitionInvoiceProduct item : result.Items) {
                // Only the name goes through the Ye/Ke unification; the code is compared after
                // lowercasing alone.
                if (PersianYeKe.ApplyUnifiedPersianYeKe(item.getProductName().toLowerCase(), true).contains(textSearch)
                        || item.getProductCode().toLowerCase().contains(textSearch)) {
                    newList.add(item);
                }

                adapter.UpdateList(newList);
            }
        }
        return true;
    }

    private void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.alert));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.filter_icon_gray);
        String[] data2;
        data2 = new String[]{
                "همه کالا ها"
                , "شمارش نشده ها"
                , "مغایرت دار ها"
                , "بدون مغایرت"
        };

        // Preselects the filter chosen last; positionFilter starts at 0, so the first opening
        // checks the first option.
        int checkedIndex = positionFilter;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(10, 10, 10, 10);

        TextView textView = new TextView(getContext());
        textView.setTextSize(18);
        textView.setPadding(10, 10, 50, 10);
        textView.setLayoutParams(param);
        textView.setText("فیلتر جستجو ");
        textView.setTypeface(Constants.CustomStyleElement());

        builder.setCustomTitle(textView);
        // The option index is passed to FilterSearch as the filter mode together with the fixed
        // "NoPartition" key and the current detail.
        builder.setSingleChoiceItems(data2, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resultFilter != null) {
                    switch (which) {
                        case 0:
                            resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("NoPartition", detailMetaModel, 0);
                            // When a query fails or returns null items, the adapter keeps its
                            // current list and positionFilter is left unchanged.
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 0;
                            }
                            break;
                        case 1:
                            resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("NoPartition", detailMetaModel, 1);
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 1;
                            }
                            break;
                        case 2:
                            resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("NoPartition", detailMetaModel, 2);
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 2;
                            }
                            break;
                        case 3:
                            resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("NoPartition", detailMetaModel, 3);
                            if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                adapter.UpdateList(resultFilter.Items);
                                positionFilter = 3;
                            }
                            break;
                    }
                }

                // Closes the dialog on every choice, whether or not the filter query succeeded.
                dialog.dismiss();
            }
        });

        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the scan image and the search view are the two views registered
        // to this listener in initView.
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

        // Builds a borderless dialog around a camera preview; the scanner is created per dialog
        // and released when the dialog closes.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_dialog_close);
        final CodeScannerView scannerView = (CodeScannerView) dialog.findViewById(R.id.scanner_view);
        final CodeScanner mCodeScanner = new CodeScanner(getActivity(), scannerView);

        mCodeScanner.startPreview();

        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Decode results are handled on the UI thread, because the handler updates the
                // adapter, shows toasts and touches views.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Only text containing "productId" is parsed as a ProductScan JSON;
                            // other scanned text is ignored and the dialog stays open.
                            if (result.getText().contains("productId")) {

                                ProductScan model = new ProductScan();
                                Gson gson = new Gson();
                                model = gson.fromJson(result.getText(), ProductScan.class);

                                // The scanned id is looked up in the full list held by the
                                // fragment's result field, not in the list currently shown after a
                                // search or filter.
                                OperationResult<InvoicePartitionInvoiceProduct> r = InvoicePartitionInvoiceProductRepository.getInstance().ProductScanResult(FragmentUnSeparateExcept.this.result.Items, model.getProductId());
                                if (r.IsSuccess) {
                                    adapter.UpdateList(r.Items);
                                    // On a match the list shows only the repository's result and
                                    // the dialog closes through the shared open/close animation.
                                    Utility.animOpenCloseDialog(imgClose, dialog);
                                } else
                                    Toast.makeText(getContext(), r.Message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            // Covers JSON that cannot be parsed into ProductScan as well as other
                            // errors during the lookup; the dialog stays open.
                            Toast.makeText(getContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }

                        // Registered after each decode so that tapping the preview restarts
                        // scanning for another code.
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
        // Releasing the scanner here covers every way the dialog closes, whether through the close
        // image, a successful scan or a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mCodeScanner.releaseResources();
            }
        });
        dialog.show();
    }

}
