package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.LatestVersionModel;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UpdateVersionModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.ui.adapter.UpdateVersionInfoAdapter;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Asks the server for the latest app version and shows it with its release notes, whether this
 * installed version needs the update and whether the update is forced.
 */
public class UpdateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtUpdateState, txtVersionName, txtForce;
    private RecyclerView recyclerView;
    private UpdateVersionInfoAdapter adapter;
    private PackageInfo packageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();
        GetLatestVersion();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        txtUpdateState = findViewById(R.id.txt_update_state);
        txtVersionName = findViewById(R.id.txt_update_version_name);
        txtForce = findViewById(R.id.txt_update_force);
        recyclerView = findViewById(R.id.recyclerview_update_info);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UpdateVersionInfoAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        imgBack.setOnClickListener(this);
    }

    private void GetLatestVersion() {
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utility.GetLogInfo(9, "خطای NameNotFoundException  " + " در چک کردن بروزرسانی", e.getMessage(), 0);
            return;
        }

        UpdateVersionModel updateVersionModel = new UpdateVersionModel(
                new ArrayList<>(),
                packageInfo.versionName,
                packageInfo.versionCode,
                UserInformations.getWarehouseId());

        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(this, "در حال دریافت آخرین نسخه نرم افزار . لطفا منتظر بمانید");
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);

        Utility.getApiService(this).GetLatestVersion(updateVersionModel).enqueue(new Callback<OperationResult<LatestVersionModel>>() {
            @Override
            public void onResponse(Call<OperationResult<LatestVersionModel>> call, Response<OperationResult<LatestVersionModel>> response) {
                Utility.SeparateRequest(response.raw().toString(), 9);
                OperationResult<LatestVersionModel> result = response.body();
                progressBarDialog.dismiss();

                if (!response.isSuccessful() || result == null) {
                    Utility.GetLogInfo(9, "!response.isSuccessful()", ResultMessage.ErrorMessageRecive, 0);
                    txtUpdateState.setText(ResultMessage.ErrorMessageRecive);
                    Utility.ErrorResponse(ResultMessage.ErrorMessageRecive, UpdateActivity.this);
                    return;
                }
                if (!result.IsSuccess || result.Item == null) {
                    Utility.GetLogInfo(9, "چک کردن نسخه", result.Message, 0);
                    txtUpdateState.setText(result.Message);
                    Utility.ErrorResponse(result.Message, UpdateActivity.this);
                    return;
                }

                txtUpdateState.setText(result.Message);
                txtVersionName.setText(getString(R.string.update_version_name, result.Item.VersionName, packageInfo.versionName));
                txtForce.setText(result.Item.IsForce ? R.string.update_force_yes : R.string.update_force_no);
                if (result.Item.AppMessage != null) {
                    adapter.updateData(Arrays.asList(result.Item.AppMessage.split("\n")));
                }
                Utility.GetLogInfo(9, "چک کردن نسخه", result.Message + " " + result.Item.VersionName, 1);
            }

            @Override
            public void onFailure(Call<OperationResult<LatestVersionModel>> call, Throwable t) {
                progressBarDialog.dismiss();
                Utility.GetLogInfo(9, "onFailure", ResultMessage.ErrorMessageRecive + t.getMessage(), 0);
                txtUpdateState.setText(ResultMessage.ErrorMessageRecive);
                Utility.ErrorResponse(ResultMessage.ErrorMessageRecive, UpdateActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
