/*
 * Shows products under comparison, built by CompareProductRepository from a list of CompareProduct
 * rows, with a search box that narrows the rows as the user types. The rows and the filter model
 * come in through the constructor. They are written to the saved state as Gson JSON, so a
 * recreated fragment rebuilds the same list. onCreateView inflates the layout and calls initView,
 * which binds the views and calls getData. getData stores the repository result in a field that
 * onQueryTextChange later filters, and a click on the search box opens ControlIrcFilterShowDialog
 * with the current filter model.
 */
package com.valdelin.warehouse.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.CompareProductMetaModel;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.dialog.ControlIrcFilterMetaModel;
import com.valdelin.warehouse.business.repository.CompareProductRepository;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.CompareProductAdapter;
import com.valdelin.warehouse.ui.dialog.ControlIrcFilterShowDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompareList extends Fragment implements View.OnClickListener, ControlIrcFilterShowDialog.ResultFilter, SearchView.OnQueryTextListener {

    private static final String TAG = "FragmentCompareList";

    private Context context;
    /**
     * Source rows handed to the repository; it starts as an empty list when no list is given
     * through the constructor.
     */
    private List<CompareProduct> compareProductss = new ArrayList<>();
    /**
     * Kept from getData so the search filter works on the same items the adapter was built from;
     * it is null until getData runs.
     */
    private OperationResult<CompareProductMetaModel> result;
    private CompareProductAdapter adapter;
    private ControlIrcFilterMetaModel controlIrcFilterMetaModel;
    private SearchView searchView;
    private ConstraintLayout clCompareProduct;
    private LottieAnimationView lottieAnimationView;
    private TextView txtNoCompare;
    private ImageView imgScannerInfo;
    private RecyclerView compareRecyclerView;
    private FloatingActionButton fabGetListCompare;


    public FragmentCompareList() {
    }

    /**
     * The context, rows and filter model passed here are what the fragment works with; only the
     * rows and the filter model are saved, and the context is taken again from the activity on
     * restore.
     */
    public FragmentCompareList(Context context, List<CompareProduct> compareProductss, ControlIrcFilterMetaModel controlIrcFilterMetaModel) {
        this.context = context;
        this.compareProductss = compareProductss;
        this.controlIrcFilterMetaModel = controlIrcFilterMetaModel;
    }

    /**
     * The fragment the framework recreates after a restart takes its activity as the context and
     * gets its list and filter back from its saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            context = getActivity();
            // The TypeToken carries the generic element type, so Gson builds CompareProduct
            // objects for the list instead of untyped maps.
            compareProductss = new Gson().fromJson(savedInstanceState.getString("CompareProducts"), new TypeToken<List<CompareProduct>>() {}.getType());
            controlIrcFilterMetaModel = new Gson().fromJson(savedInstanceState.getString("ControlIrcFilter"), ControlIrcFilterMetaModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are stored as JSON strings under the same keys onCreate reads back, so the
        // keys in the two methods must stay in step.
        outState.putString("CompareProducts", new Gson().toJson(compareProductss));
        outState.putString("ControlIrcFilter", new Gson().toJson(controlIrcFilterMetaModel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comapre_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        compareRecyclerView = view.findViewById(R.id.comapre_recyclerview);
        txtNoCompare = view.findViewById(R.id.txt_no_compare);
        clCompareProduct = view.findViewById(R.id.constraint_no_compare_product);
        lottieAnimationView = view.findViewById(R.id.progressAnimationView);
        // The empty-box animation belongs to the no-data layer and plays once rather than looping.
        lottieAnimationView.setAnimation(R.raw.empty_box);
        lottieAnimationView.loop(false);
        fabGetListCompare = view.findViewById(R.id.fab_list_product_compare);
        searchView = view.findViewById(R.id.txt_header_result);
        searchView = view.findViewById(R.id.txt_header_result);
        // The SearchView's inner text field gets text size 12 and the app's custom typeface from
        // Constants.
        TextView searchText = (searchView).findViewById(R.id.search_src_text);
        searchText.setTextSize(12);
        searchText.setTypeface(Constants.CustomStyleElement());
        // getData runs before the query listener is attached, so result is already filled when the
        // first text change arrives.
        getData();
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(this);
        fabGetListCompare.setOnClickListener(this);
        fabGetListCompare.setVisibility(View.GONE);
    }

    private void getData() {
        result = CompareProductRepository.getInstance().getListCompare(compareProductss);
        // On success the list is shown with a new adapter over result.Items; on failure only the
        // empty-state layer is shown and no adapter is created.
        if (result.IsSuccess) {
            setVisibilityView(true);
            compareRecyclerView.setHasFixedSize(true);
            compareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CompareProductAdapter(context, result.Items);
            compareRecyclerView.setAdapter(adapter);
        } else {
            setVisibilityView(false);
            clCompareProduct.setVisibility(View.VISIBLE);
            compareRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true shows the list and hides the empty-state layer, and false does the opposite;
     * getData passes true on success.
     */
    private void setVisibilityView(boolean isNoData) {
        if (isNoData) {
            clCompareProduct.setVisibility(View.GONE);
            compareRecyclerView.setVisibility(View.VISIBLE);
        } else {
            clCompareProduct.setVisibility(View.VISIBLE);
            compareRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query and names are lower-cased and passed through PersianYeKe, and codes are
        // lower-cased too, so matching ignores letter case. An empty query keeps every row, since
        // contains("") is true.
        newText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        List<CompareProductMetaModel> compareProductMetaModels = new ArrayList<>();
        // An empty list has neither items nor an adapter: there is nothing to filter.
        if (result.Items == null) return true;
        for (CompareProductMetaModel model : result.Items) {
            if (PersianYeKe.ApplyUnifiedPersianYeKe(model.getProductName().toLowerCase(), true).contains(newText) || model.getProductCode().toLowerCase().contains(newText))
                compareProductMetaModels.add(model);
            // The adapter receives the partial match list after each row, so once the loop ends it
            // holds every match; when Items is empty but not null the adapter is not updated at
            // all.
            adapter.UpdateList(compareProductMetaModels);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_list_product_compare:

                break;
            case R.id.txt_header_result:
                showFilterIRCDialog();
                break;
        }
    }

    private void showFilterIRCDialog() {
        // The dialog receives the context, two true flags and the current filter model.
        ControlIrcFilterShowDialog replacementDialog = new ControlIrcFilterShowDialog(context, true, true, controlIrcFilterMetaModel);
        replacementDialog.show();
    }


    @Override
    public void ResultFilter(int startItem, int endItem) {
        // Logs the two bounds joined with no separator, so a start of 3 and an end of 10 appear as
        // 310.
        Log.e(TAG, "ResultFilter: " + startItem + "" + endItem);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


}
