/*
 * Shows the products of one invoice partition in the repository's separate-except list, which the
 * user can narrow by text search, by a three-way discrepancy filter, or by scanning a product
 * code. The InvoicePartitionDetail comes from the constructor and is saved as a Serializable, so a
 * recreated fragment can load the same list. onViewCreated binds the views and then calls GetData,
 * which stores the result that the search and the scanner work on. The filter dialog instead
 * queries the repository again and records the chosen option in positionFilter. When the page
 * becomes visible the fragment detaches and re-attaches itself, which runs the view setup and
 * GetData again.
 */
package com.valdelin.warehouse.ui.fragment;

import android.annotation.SuppressLint;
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

public class FragmentSeparateExcept extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener {

    private static final String TAG = "FragmentSeparateExcept";
    private ProgressBar progressBar;
    private ConstraintLayout clNoProduct;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SeparateExceptNewAdapter adapter;
    /**
     * Full list from GetData, read by both the search and the scanner; it starts as a fresh result
     * object so reads of its Items need no null check on the result itself.
     */
    private OperationResult<InvoicePartitionInvoiceProduct> result = new OperationResult<>();
    /**
     * Latest filter-dialog result; it is non-null from the start, so the dialog's null check
     * passes the first time.
     */
    private OperationResult<InvoicePartitionInvoiceProduct> resultFilter = new OperationResult<>();
    /**
     * Index of the last filter option applied successfully, from 0 to 2; it preselects that option
     * the next time the dialog opens.
     */
    private int positionFilter = 0;
    private InvoicePartitionDetail detailMetaModel;
    private ImageView imgScan;
    private SearchView searchView;

    public FragmentSeparateExcept() {
    }

    public FragmentSeparateExcept(InvoicePartitionDetail detailMetaModel) {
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
            // The cast relies on the same key that onSaveInstanceState writes.
            detailMetaModel = (InvoicePartitionDetail) savedInstanceState.getSerializable("InvoicePartitionDetail");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("InvoicePartitionDetail", detailMetaModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_separate_except, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        GetData();
    }

    private void initView(View view) {
        clNoProduct = view.findViewById(R.id.cl_no_product);
        // The no-product layer starts hidden, so it stays hidden when there is no detail and
        // GetData loads nothing.
        clNoProduct.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        imgScan = view.findViewById(R.id.img_scan);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        searchView = view.findViewById(R.id.txt_header_result);
        TextView textViewSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textViewSearch.setTextSize(12);
        textViewSearch.setTypeface(Constants.CustomStyleElement());
        imgScan.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(this);
    }

    private void GetData() {
        // With no detail nothing is loaded, the adapter stays null and the list stays empty.
        if (detailMetaModel != null) {
            result = InvoicePartitionInvoiceProductRepository.getInstance().GetListSeparateExceptInvoicePartitionInvoiceProductByIdDetail(detailMetaModel);
            if (result.IsSuccess) {
                adapter = new SeparateExceptNewAdapter(result.Items, getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                clNoProduct.setVisibility(View.GONE);
            } else {
                clNoProduct.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detach and re-attach so the view is rebuilt when the page becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            if (adapter != null) {
                // A ProgressBarAsyncTask is started on the progress bar with 100 as its argument
                // while the adapter redraws its rows; this runs only once an adapter exists.
                new ProgressBarAsyncTask(progressBar).execute(100);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void FakeDelay() {
        showProgressDialog(getContext(), "در حال بارگزاری...");
    }

    @SuppressLint("ShowToast")
    public void showProgressDialog(Context context, String text) {
        final ProgressDialog m_Dialog;
        m_Dialog = new ProgressDialog(context);
        m_Dialog.setMessage(text);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(false);
        m_Dialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_Dialog.isShowing())
                    m_Dialog.dismiss();
            }
        }, 500);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The search always starts from the full GetData list rather than from a filter-dialog
        // result; names are normalized with PersianYeKe and lower-cased, codes are lower-cased,
        // and an empty query keeps every row.
        newText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        List<InvoicePartitionInvoiceProduct> filterModelList = new ArrayList<>();
        if (result.Items != null) {
            for (InvoicePartitionInvoiceProduct model : result.Items) {
                if (PersianYeKe.ApplyUnifiedPersianYeKe(model.getProductName().toLowerCase(), true).contains(newText) || model.getProductCode().toLowerCase().contains(newText))
                    filterModelList.add(model);
                // The adapter receives the partial match list after each row, so after the loop it
                // holds every match; when Items is empty or null the adapter is not updated.
                adapter.UpdateList(filterModelList);
            }
        }
        return true;
    }

    private void showAlertDialog() {
        final Context alertDialogThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.alert);
        AlertDialog.Builder builder = new AlertDialog.Builder(alertDialogThemeWrapper);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.filter_icon_gray);
        final String[] radioItems =
                new String[]{"همه کالا ها", "مغایرت دار ها", "بدون مغایرت"};
        // The previously applied option is checked when the dialog opens.
        int itemSelected = positionFilter;
        final TextView title = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        title.setTextSize(18);
        title.setPadding(10, 10, 50, 10);
        title.setLayoutParams(params);
        title.setText("فیلتر جستجو ");
        title.setTypeface(Constants.CustomStyleElement());
        builder.setCustomTitle(title);
        builder.setSingleChoiceItems(radioItems, itemSelected,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int item) {
                        if (resultFilter != null) {
                            // The list position maps to the repository filter type (0, 2, 3)
                            switch (item) {
                                case 0:
                                    // Each branch updates the list and the remembered position
                                    // only when the repository succeeds with items; otherwise both
                                    // stay as they were, and the dialog still closes.
                                    resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("Separate", detailMetaModel, 0);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 0;
                                    }
                                    break;
                                case 1:
                                    resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("Separate", detailMetaModel, 2);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 1;
                                    }
                                    break;
                                case 2:
                                    resultFilter = InvoicePartitionInvoiceProductRepository.getInstance().FilterSearch("Separate", detailMetaModel, 3);
                                    if (resultFilter.IsSuccess && resultFilter.Items != null) {
                                        adapter.UpdateList(resultFilter.Items);
                                        positionFilter = 2;
                                    }
                                    break;
                            }


                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_header_result:
                showAlertDialog();
                break;
            case R.id.img_scan:
                // Opens the scanner dialog that looks up a product in the loaded list.
                ScanTypeIn();
                break;
        }
    }

    private void ScanTypeIn() {
        Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView imgClose = dialog.findViewById(R.id.img_dialog_close);
        final CodeScannerView scannerView = dialog.findViewById(R.id.scanner_view);
        // The scanner is bound to the activity and to the dialog's scanner view, and its preview
        // starts as soon as the dialog is built.
        final CodeScanner mCodeScanner = new CodeScanner(getActivity(), scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result decodeResult) {
                // The result is handled on the UI thread because the handler updates the adapter
                // and shows toasts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only decoded text containing productId is parsed as ProductScan
                            // JSON; any other code is ignored without a message.
                            if (decodeResult.getText().contains("productId")) {
                                ProductScan productScan = new ProductScan();
                                Gson gson = new Gson();
                                productScan = gson.fromJson(decodeResult.getText(), ProductScan.class);
                                // The lookup runs over the full GetData list, so a scan ignores
                                // any search or filter in effect; on success the adapter shows the
                                // returned items and the dialog closes with its animation,
                                // otherwise the repository's message is shown as a toast.
                                OperationResult<InvoicePartitionInvoiceProduct> result1 = InvoicePartitionInvoiceProductRepository.getInstance().ProductScanResult(result.Items, productScan.getProductId());
                                if (result1.IsSuccess) {
                                    adapter.UpdateList(result1.Items);
                                    Utility.animOpenCloseDialog(imgClose, dialog);
                                } else
                                    Toast.makeText(getContext(), result1.Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                            // Any exception above, for example JSON that Gson cannot parse,
                            // produces this toast and leaves the dialog open.
                            Toast.makeText(getContext(), "خطا در اکسن محصول مورد نظر رخ داده ! ", Toast.LENGTH_SHORT).show();
                        }

                        // After every decode, matched or not, a tap on the scanner view restarts
                        // the preview.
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
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, whether from the close icon, a successful scan or a
                // cancel, so the scanner releases its resources whenever the dialog goes away.
                mCodeScanner.releaseResources();
            }
        });
        dialog.show();
    }

}
