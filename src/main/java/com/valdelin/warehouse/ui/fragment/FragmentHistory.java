/*
 * Lists product delivery history rows for one completion state, taken from
 * ProductDeliveryRepository, with a search box that filters by product name, supplier name or
 * date. onCreateView runs initView, which binds the search box and the empty-state layer.
 * onViewCreated then builds the RecyclerView, whose data comes from getModelList. getModelList
 * writes to the empty-state views, so initView has to run before it. Only the state number
 * survives a restart, because the rows are queried again each time they are needed.
 */
package com.valdelin.warehouse.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ProductDeliveryHistoryMetaModel;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.ui.adapter.HistoryDeliveryAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistory extends Fragment implements SearchView.OnQueryTextListener {

    private static final String TAG = "FragmentHistory";
    private Context context;
    private List<ProductDeliveryHistoryMetaModel> modelList;
    private SearchView searchView;
    private LottieAnimationView lottieAnimationView;
    private ConstraintLayout animConstraintLayout;
    private TextView txtErrorShowView;
    private Drawable icFinkl;
    /**
     * Completion state handed to the repository query; it is the only value written to the saved
     * state.
     */
    private int isCompleteState;
    private HistoryDeliveryAdapter historyDeliveryAdapter;

    public FragmentHistory() {
    }

    public FragmentHistory(Context context, List<ProductDeliveryHistoryMetaModel> modelList,int isCompleteState) {
        this.modelList = modelList;
        this.context = context;
        this.isCompleteState = isCompleteState;
    }

    /**
     * The fragment the framework recreates after a restart takes its activity as the context and
     * gets its state back from its saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            context = getActivity();
            isCompleteState = savedInstanceState.getInt("IsCompleteState");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("IsCompleteState", isCompleteState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_delivery, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDrawable();
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getModelList also shows or hides the empty-state layer, so the layer matches the first
        // list the adapter displays.
        historyDeliveryAdapter = new HistoryDeliveryAdapter(getModelList(isCompleteState), context);
        recyclerView.setAdapter(historyDeliveryAdapter);
    }

    private void initView(View view) {
        searchView = view.findViewById(R.id.fragment_searchView);
        // The SearchView's inner text field gets text size 10 and the app's custom typeface.
        TextView textViewSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textViewSearch.setTextSize(10);
        textViewSearch.setTypeface(Constants.CustomStyleElement());
        searchView.setOnQueryTextListener(this);
        lottieAnimationView = view.findViewById(R.id.no_view_lottei_view);
        // The sad-search animation belongs to the empty-state layer that appears when the query
        // returns no rows.
        lottieAnimationView.setAnimation(R.raw.sad_search1);
        animConstraintLayout = view.findViewById(R.id.no_view_cl_lottie_layer_name);
        txtErrorShowView = view.findViewById(R.id.no_view_text_error);
    }

    /**
     * Queries the repository for the given state on every call. A non-empty result hides the
     * empty-state layer and is returned. An empty one shows the layer with the noDelivery text and
     * returns an empty list.
     */
    private List<ProductDeliveryHistoryMetaModel> getModelList(int isCompleteState) {
        OperationResult<ProductDeliveryHistoryMetaModel> result = ProductDeliveryRepository.getInstance().GetListDeliveryWithStateSend(isCompleteState);
        if (result.Items != null && result.Items.size() != 0) {
            setEmptyView(false);
            return result.Items;
        } else {
            setEmptyView(true);
        }
        return new ArrayList<>();
    }

    private void setEmptyView(boolean isVisibility) {
        if (isVisibility) {
            animConstraintLayout.setVisibility(View.VISIBLE);
            // The noDelivery text is set each time the layer is shown; hiding the layer leaves the
            // text unchanged.
            txtErrorShowView.setText(context.getText(R.string.noDelivery));
        } else {
            animConstraintLayout.setVisibility(View.GONE);
        }
    }

    private void initDrawable() {
        icFinkl = AppCompatResources.getDrawable(context, R.drawable.ic_launcher);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Product and supplier names are lower-cased before matching, but the date is compared as
        // stored against the lower-cased query.
        newText = newText.toLowerCase();
        List<ProductDeliveryHistoryMetaModel> filterModelList = new ArrayList<>();
        // Each keystroke queries the repository again through getModelList, which also updates the
        // empty-state layer, so filtering starts from current data; for example, typing "ab" keeps
        // a row whose supplier name is "Abad", since "abad" contains "ab".
        for (ProductDeliveryHistoryMetaModel model : getModelList(isCompleteState)) {
            if (model.getProductName().toLowerCase().contains(newText) || model.getSupplierName().toLowerCase().contains(newText) || model.getDate().contains(newText)) {
                filterModelList.add(model);
            }
            // The adapter receives the partial match list after each row, so after the loop it
            // holds every match; when the query returns no rows the adapter is not updated.
            historyDeliveryAdapter.UpdateList(filterModelList);
        }
        return true;
    }
}
