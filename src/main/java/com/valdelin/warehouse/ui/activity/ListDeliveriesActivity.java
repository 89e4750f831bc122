/*
 * Lists supplier deliveries stored in ProductDeliveryRepository in an expandable list, fetches new
 * ones from the server and deletes them on request. initRecycler reads two views of the stored
 * data: a SparseArray that feeds the adapter and a flat list that the search box filters. The
 * floating button downloads deliveries, stores them and rebuilds the adapter. The adapter calls
 * back through IDeliveriesItemAction to open a delivery or to delete it on the server and locally.
 * Both network calls show a non-cancelable progress dialog and are enqueued only after
 * Constants.DelayTime.
 */
package com.valdelin.warehouse.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ParamUpdateDeliveries;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ListDeliveriesHeader;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ParamGetListDeliveriesInput;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ParamGetListDeliveriesResult;
import com.valdelin.warehouse.business.repository.ProductDeliveryRepository;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.listDeliveries.MyExpandableListAdapter;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListDeliveriesActivity extends AppCompatActivity implements View.OnClickListener, MyExpandableListAdapter.IDeliveriesItemAction, SearchView.OnQueryTextListener {
    private static final String TAG = "ListDeliveriesActivity";
    /**
     * Holds this activity as the adapter's action callback. initView sets it before initRecycler
     * passes it to the adapter.
     */
    private MyExpandableListAdapter.IDeliveriesItemAction _iDeliveriesItemAction;
    /**
     * result.Item is what the list shows, while resultFilter.Items is the source the search
     * filters. initRecycler reloads both together.
     */
    private OperationResult<SparseArray<ListDeliveriesHeader>> result = new OperationResult<>();
    private OperationResult<ListDeliveriesHeader> resultFilter;
    private ExpandableListView expandableListView;
    private MyExpandableListAdapter adapter;
    private FloatingActionButton fabGetListDeliveries;
    private SearchView searchView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_deliveries);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {
        searchView = findViewById(R.id.search_header_result);
        // search_src_text is the text field inside the SearchView, so resizing it and setting its
        // typeface here styles the typed query.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(12);
        searchText.setTypeface(Constants.CustomStyleElement());
        fabGetListDeliveries = findViewById(R.id.fab_get_list_deliveries);
        _iDeliveriesItemAction = this;
        expandableListView = findViewById(R.id.listView);
        initRecycler();
        searchView.setOnQueryTextListener(this);
        fabGetListDeliveries.setOnClickListener(this);
    }

    /**
     * The adapter is built only when both repository reads succeed; if either fails, the previous
     * adapter and list stay as they were. After a successful download this runs again and replaces
     * the adapter with one over the fresh data.
     */
    private void initRecycler() {
        result = ProductDeliveryRepository.getInstance().GetAllDeliveries();
        resultFilter = ProductDeliveryRepository.getInstance().GetAllDeliveriesFilter();
        if (result.IsSuccess && resultFilter.IsSuccess) {
            adapter = new MyExpandableListAdapter(this, result.Item, _iDeliveriesItemAction);
            expandableListView.setAdapter(adapter);
        }
    }

    public void ListDeliveriesSupplier() {
        @SuppressLint("CommitPrefEdits") ProgressBarDialog progressBarDialog = new ProgressBarDialog(ListDeliveriesActivity.this, "در حال دریافت سند های ارسالی از تامین کننده");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        // The call is built at once with the current user and warehouse ids but is only enqueued
        // after the delay, while the dialog blocks the screen.
        Call<OperationResult<ParamGetListDeliveriesResult>> call = Utility.getApiService(getBaseContext()).DeliveriesSupplierList(new ParamGetListDeliveriesInput(UserInformations.getUserId(), UserInformations.getWarehouseId()));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.enqueue(new Callback<OperationResult<ParamGetListDeliveriesResult>>() {
                    @Override
                    public void onResponse(@NonNull Call<OperationResult<ParamGetListDeliveriesResult>> call, @NonNull Response<OperationResult<ParamGetListDeliveriesResult>> response) {
                        Utility.SeparateRequest(response.raw().toString(), 0);
                        final OperationResult<ParamGetListDeliveriesResult> result = response.body();

                        if (response.body() != null) {
                            Log.e(TAG, "onResponse Message: " + response.body().Message);
                        }
                        // خطا درخواست
                        if (!response.isSuccessful()) {
                            progressBarDialog.dismiss();
                            Utility.GetLogInfo(0, "خطا درخواست!response.isSuccessful", response.message(), 0);
                        }
                        // موفقیت درخواست
                        if (response.isSuccessful()) {
                            Utility.GetLogInfo(0, "درخواست با موفقیت انجام شد", response.body().Message, 2);
                            // چک کردن عملیات
                            if (response.body().IsSuccess) {
                                // The server result is stored in the repository first, because
                                // initRecycler reads from the repository and would not see the new
                                // deliveries otherwise.
                                Log.e(TAG, "onResponse: " + ProductDeliveryRepository.getInstance().AddDeliveryList(result).IsSuccess);
                                initRecycler();

                            } else {
                                // A reply that arrives but reports failure is shown to the user
                                // with the server's own message.
                                Utility.GetLogInfo(0, "خطا else در ارسال سند تحویلی  ", result.Message, 0);
                                Utility.Dialog(response.body().Message, ListDeliveriesActivity.this, response.body().IsSuccess);
                            }
                        }
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<OperationResult<ParamGetListDeliveriesResult>> call, @NonNull Throwable t) {
                        Utility.Dialog("خطا در ارتباط با سرور !", ListDeliveriesActivity.this, false);
                        progressBarDialog.dismiss();
                        Utility.GetLogInfo(0, "خطاonFailure  ", t.getMessage(), 0);
                    }
                });
            }
        }, Constants.DelayTime);
    }


    public void DeleteDeliveriesFromServer(final ListDeliveriesHeader metaModel) {
        @SuppressLint("CommitPrefEdits")
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(ListDeliveriesActivity.this, "در حال ارسال کالا های تامین کننده به سرور.");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        final Call<OperationResult<Boolean>> call = Utility.getApiService(getBaseContext()).DeleteDeliveriesSupplier(new ParamUpdateDeliveries(metaModel.deliveriesUid));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.enqueue(new Callback<OperationResult<Boolean>>() {
                    @Override
                    public void onResponse(@NonNull Call<OperationResult<Boolean>> call, @NonNull Response<OperationResult<Boolean>> response) {
                        Log.e(TAG, "MessengerActivity onResponse: " + response);
                        Utility.SeparateRequest(response.raw().toString(), 0);
                        final OperationResult<Boolean> resultOperation = response.body();
                        // A missing body is treated as a failed delete. The dialog is closed
                        // before returning so the screen is not left blocked.
                        if (resultOperation == null) {
                            progressBarDialog.dismiss();
                            Utility.Dialog("خطا در حذف سند", ListDeliveriesActivity.this, false);
                            return;
                        }
                        Utility.Dialog(resultOperation.Message, ListDeliveriesActivity.this, resultOperation.IsSuccess);
                        // The local copy is removed only after the server confirms the delete.
                        // refreshActivity then leaves this screen for DeliveryActivity with the
                        // supplier's name.
                        if (resultOperation.IsSuccess) {
                            ProductDeliveryRepository.getInstance().DeleteDelivery(metaModel.deliveriesUid);
                            refreshActivity(metaModel);
                        }
                        progressBarDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<OperationResult<Boolean>> call, @NonNull Throwable t) {
                        progressBarDialog.dismiss();
                        Utility.Dialog("خطا در حذف سند", ListDeliveriesActivity.this, false);
                        Utility.GetLogInfo(0, "خطاonFailure  ", t.getMessage(), 0);
                    }
                });
            }
        }, Constants.DelayTime);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_get_list_deliveries) {
            Utility.animOpenCloseDialog(fabGetListDeliveries);
            ListDeliveriesSupplier();
        }
    }

    /**
     * State 2 opens the delivery's supplier in DeliveryActivity, and state 3 deletes the delivery
     * on the server. Any other state is ignored.
     */
    @Override
    public void DeliveriesItemAction(int State, ListDeliveriesHeader metamodel) {
        switch (State) {
            case 2:
                refreshActivity(metamodel);
                break;
            case 3:
                DeleteDeliveriesFromServer(metamodel);
                break;
        }
    }

    /**
     * Passes the supplier name as the extra SupplierName and finishes this activity, so going back
     * from DeliveryActivity does not return here.
     */
    public void refreshActivity(ListDeliveriesHeader listDeliveriesHeader) {
        final Intent intent = new Intent(ListDeliveriesActivity.this, DeliveryActivity.class);
        intent.putExtra("SupplierName", listDeliveriesHeader.supplierName);
        startActivity(intent);
        finish();
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering happens as the text
     * changes instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query and the supplier and direct type names are lower-cased and passed through
        // PersianYeKe; the numbers below are only lower-cased.
        String txtSearch = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(), true);
        // An item matches when the query is a substring of its supplier name, deliveries number,
        // issue supplier number or direct type name. The last two may be null and are skipped
        // then, while supplierName and deliveriesNo are read without a check. An empty query
        // matches every item, since every string contains the empty string.
        List<ListDeliveriesHeader> result = new ArrayList<>();
        SparseArray<ListDeliveriesHeader> sparseArray = new SparseArray<>();
        if (resultFilter.Items != null) {
            for (ListDeliveriesHeader item : resultFilter.Items) {
                if (PersianYeKe.ApplyUnifiedPersianYeKe(item.supplierName.toLowerCase(), true).contains(txtSearch) ||
                        item.deliveriesNo.toLowerCase().contains(txtSearch) ||
                        (item.issueSupplierNo != null && item.issueSupplierNo.toLowerCase().contains(txtSearch)) ||
                        (item.directTypeName != null && PersianYeKe.ApplyUnifiedPersianYeKe(item.directTypeName.toLowerCase(), true).contains(txtSearch)))
                    result.add(item);
                // After each item the sparse array is refilled from all matches so far, with keys
                // 0 to size-1, and pushed to the adapter. Example: with three items where only the
                // second matches, the adapter gets an empty array, then one entry, then the same
                // entry again, because append on an existing key replaces it. If Items is null or
                // empty, the adapter is not updated and the list keeps its last contents.
                for (int i = 0; i < result.size(); i++)
                    sparseArray.append(i, result.get(i));
                adapter.UpdateList(sparseArray);
            }
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }
}
