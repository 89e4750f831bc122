/*
 * Shows the stored report log in a searchable list, and lets the user save the log to a local file
 * or send it to the server. initReportData loads every report once into result. onQueryTextChange
 * filters that same list into the adapter, so clearing the query brings all rows back. The
 * floating toolbar holds the two save actions, and a successful local save or server send switches
 * the screen to the empty state through setVisibilityView. The server send runs as a Retrofit call
 * and keeps a non-cancelable progress dialog open until its callback dismisses it.
 */
package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.ReportRepository;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.helper.converter.PersianYeKe;
import com.valdelin.warehouse.ui.adapter.ReportAdapter;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReportActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ConstraintLayout clNoReport;
    private LottieAnimationView lottieAnimationView;
    private FABToolbarLayout fabToolbarlayout;
    private ReportAdapter reportAdapter;
    private SearchView searchView;
    private TextView txtSaveOffline, txtSaveServer;
    /**
     * Full result of the first load. The filter reads only from here and never from the adapter's
     * current rows, so each keystroke filters the whole log.
     */
    private OperationResult<Report> result;
    /**
     * Starts as a fresh result so onFailure can read IsSuccess before any body has arrived;
     * onResponse replaces it with each parsed body.
     */
    private OperationResult<Boolean> resultResponse = new OperationResult<>();
    private ImageView imgFabClose;
    private View fabView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        initView();
    }

    private void initView() {
        clNoReport = findViewById(R.id.constraint_no_report);
        lottieAnimationView = findViewById(R.id.progressAnimationView);
        lottieAnimationView.setAnimation(R.raw.empty_box);
        lottieAnimationView.loop(false);
        fabToolbarlayout = findViewById(R.id.fab_toolbar);
        fabView = findViewById(R.id.fabtoolbar_fab);
        imgFabClose = findViewById(R.id.img_close_fab);
        searchView = findViewById(R.id.txt_header_result);
        // Reaches the SearchView's inner text field through the AppCompat id so the typed query
        // can be restyled.
        TextView textView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setTextSize(12);
        textView.setTypeface(Constants.CustomStyleElement());
        txtSaveServer = findViewById(R.id.txt_save_server);
        txtSaveOffline = findViewById(R.id.txt_save_offline);
        recyclerView = findViewById(R.id.recyclerview_report);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Runs before the listeners are attached, so a search can only start once result has been
        // set.
        initReportData();

        searchView.setOnQueryTextListener(this);
        txtSaveOffline.setOnClickListener(this);
        txtSaveServer.setOnClickListener(this);
        fabView.setOnClickListener(this);
        imgFabClose.setOnClickListener(this);

    }


    //Load Data in first Time :
    private void initReportData() {
        // GetAllReport returns its result directly, so the whole log is read during onCreate.
        result = ReportRepository.getInstance().GetAllReport();
        if (result.IsSuccess) {
            reportAdapter = new ReportAdapter(result.Items, this);
            recyclerView.setAdapter(reportAdapter);
            // An empty but successful load still gets an adapter; only the empty-state panel is
            // shown.
            if (result.Items.size() == 0) setVisibilityView(false);
            else setVisibilityView(true);

        } else {
            // On failure no adapter is set and reportAdapter stays null.
            setVisibilityView(false);
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView itself; filtering already happened in
        // onQueryTextChange as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query is lowercased and passed through PersianYeKe, and so are the report's title,
        // message and action error below.
        newText = PersianYeKe.ApplyUnifiedPersianYeKe(newText.toLowerCase(),true);

        List<Report> allData = new ArrayList<>();
        // An empty log has neither items nor an adapter: there is nothing to filter.
        if (result.Items == null) return true;
        // Example: the query "ab" keeps a report titled "XAbc", since both sides are lowercased
        // before contains. The action date is only lowercased and is not passed through
        // PersianYeKe.
        for (Report model : result.Items) {

            if (PersianYeKe.ApplyUnifiedPersianYeKe(model.getTitle().toLowerCase(), true).contains(newText) ||
                    PersianYeKe.ApplyUnifiedPersianYeKe(model.getMessage().toLowerCase(), true).contains(newText) ||
                    PersianYeKe.ApplyUnifiedPersianYeKe(model.getActionError().toLowerCase(), true).contains(newText) ||
                    model.getActionDate().toLowerCase().contains(newText)) {
                allData.add(model);
            }
            // The adapter receives the growing match list after each report is checked, so after
            // the loop it holds every match.
            reportAdapter.UpdateList(allData);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //FabMenu
            case R.id.fabtoolbar_fab:
                fabToolbarlayout.show();
                break;
            case R.id.img_close_fab:
                fabToolbarlayout.hide();
                break;
            case R.id.txt_save_offline:
                // Writes the log to local storage synchronously; ShowMessage reports success or
                // failure at once.
                OperationResult result = ReportRepository.getInstance().SaveLogToLocal();
                Constants.ShowMessage(this, result.IsSuccess);
                // After Constants.DelayTime, a successful save swaps the list for the empty state
                // and shows a long toast with result.Message, labelled as the storage path. A
                // failed save leaves the list visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (result.IsSuccess) {
                            setVisibilityView(false);
                            Toast.makeText(ReportActivity.this, "مسیر ذخیره سازی : \n"+result.Message, Toast.LENGTH_LONG).show();
                        }
                    }
                },Constants.DelayTime);
                break;
            case R.id.txt_save_server:
                //SAVE TO SERVER (Api)
                Request();
                break;
        }
    }

    private void Request() {
        // Made non-cancelable so it stays up while the send is pending; each branch below
        // dismisses it.
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال ارسال لیست گزارشات به سرور، لطفا منتظر بمانید...");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        // SendAllReport prepares the payload locally, and its Item is cast to Report and sent as
        // the SendLog body. A failed preparation only closes the dialog, with no message.
        OperationResult result = ReportRepository.getInstance().SendAllReport();
        if (result.IsSuccess) {
            Call<OperationResult<Boolean>> callback = Utility.getApiService(this).SendLog((Report) result.Item);
            // enqueue runs the request off the UI thread, and Retrofit delivers onResponse and
            // onFailure on the main thread on Android, so the views can be touched there.
            callback.enqueue(new Callback<OperationResult<Boolean>>() {
                @Override
                public void onResponse(Call<OperationResult<Boolean>> call, Response<OperationResult<Boolean>> response) {
                    OperationResult<Boolean> body = response.body();
                    if (response.isSuccessful() && body != null) {
                        resultResponse = body;
                        Constants.ShowMessage(ReportActivity.this, resultResponse.IsSuccess);
                        // Only a body that reports success clears the local "Reports" table and shows
                        // the empty state; a refused send keeps the reports.
                        if (resultResponse.IsSuccess) {
                            ReportRepository.getInstance().DeleteTable("Reports");
                            setVisibilityView(false);
                        }
                    } else {
                        // An HTTP error status or an empty body counts as failure, and the local
                        // reports are kept.
                        Constants.ShowMessage(ReportActivity.this, false);
                    }
                    progressBarDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OperationResult<Boolean>> call, Throwable t) {
                    // A network or conversion failure shows the message for the IsSuccess held in
                    // resultResponse, which is either the last parsed body or the initial result.
                    Constants.ShowMessage(ReportActivity.this, resultResponse.IsSuccess);

                    progressBarDialog.dismiss();
                }


            });

        } else {
            progressBarDialog.dismiss();
        }
    }

    /**
     * true shows the list and floating toolbar and hides the empty-state panel. false does the
     * reverse and also hides the FAB button, which the true branch does not show again.
     */
    private void setVisibilityView(boolean visibility) {
        if (visibility) {
            clNoReport.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            clNoReport.setVisibility(View.GONE);
            fabToolbarlayout.setVisibility(View.VISIBLE);
        } else {
            clNoReport.setVisibility(View.VISIBLE);
            fabToolbarlayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            fabView.setVisibility(View.GONE);
        }
    }


}
