/*
 * Shows stored server addresses in a RecyclerView, where the user can pick one, add a custom one,
 * or refresh the list from a web API. The list is read from ServerIpRepository when the dialog is
 * built. SelectIpAdapter reports a pick back through OnClick, and EncryptServerIpDialog, opened by
 * the add link, can close this dialog through UpdateDialogSelectIp. The update link sends an
 * asynchronous Retrofit request whose addresses are saved with ServerIpRepository.UpdateFilesNew
 * and reported with Constants.ShowMessageNew. mContext is cast to Activity in several places, so
 * the dialog must be created with an Activity.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ServerAdress.InputTabletServerAddress;
import com.valdelin.warehouse.business.metamodel.ServerAdress.ResultTabletServerAddress;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.helper.ProgressbarHelper;
import com.valdelin.warehouse.infrastructure.ServerConnectionTest;
import com.valdelin.warehouse.ui.adapter.SelectIpAdapter;
import com.valdelin.warehouse.util.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Custom dialog to show list of server Ip
 * and user can select each of them to create session and connect,
 * this dialog use recyclerView to create list of server Ip.
 * */
public class DialogServerIp extends Dialog implements View.OnClickListener
        , SelectIpAdapter.OnCheckClickListener, EncryptServerIpDialog.UpdateDialogSelectIpAdapter {


    //variable declaration
    private ImageView imgCloseDialog;
    private Button btnCancelDialog;
    private Context mContext;
    private RecyclerView recyclerView;
    private SelectIpAdapter adapter;
    private SelectIpAdapter.OnCheckClickListener onCheckClickListener;
    private TextView txtAddServerCustom;
    /**
     * Holds this dialog so EncryptServerIpDialog can ask it to close after a custom address is
     * added.
     */
    private EncryptServerIpDialog.UpdateDialogSelectIpAdapter _updateDialogSelectIpAdapter;
    private TextView txtUpdateServer;


    /**
     * The layout is set before initView because initView looks up every view by id.
     */
    public DialogServerIp(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_server_ip);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
    }


    private void initView() {
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        btnCancelDialog = findViewById(R.id.btn_dialog_cancel);
        recyclerView = findViewById(R.id.recyclerview_ip);

        //set anim for close img
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        txtAddServerCustom = findViewById(R.id.txt_add_server_custom);
        txtUpdateServer=findViewById(R.id.txt_update_server);

        _updateDialogSelectIpAdapter=this;
        //set up RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);

        // Inject data
        onCheckClickListener=this;
        // The adapter receives whatever DammyData returns, which is null when the repository read
        // fails.
        adapter = new SelectIpAdapter(mContext, DammyData(),onCheckClickListener);
        recyclerView.setAdapter(adapter);


        txtUpdateServer.setOnClickListener(this);
        txtAddServerCustom.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
        btnCancelDialog.setOnClickListener(this);
        txtAddServerCustom.setOnClickListener(this);
    }

    private List<ServerIp> DammyData() {
        // Reads the stored addresses synchronously on the calling thread while the dialog is being
        // built.
        OperationResult result = ServerIpRepository.getInstance().GetServerIp();
        // the thread is created but never started
        new Thread(new Runnable() {
            @Override
            public void run() {
                SessionTest();
            }
        });


        // Returns the repository's items on success and null otherwise.
        if (result.IsSuccess)
            return result.Items;
        else
            return null;
    }



    /**
     * Runs a connection check through ServerConnectionTest and returns its list.
     */
    private List<ServerIp> SessionTest(){
        ServerConnectionTest serverConnectionTest=new ServerConnectionTest();
      return   serverConnectionTest.CheckConnection();
    }

    /*
        handle clicking event of close image and dismiss and dismiss dialog
        after clicking event of each one
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                animOpenCloseDialog();
                // Cancel starts the delayed rotate-and-dismiss but dismisses at once as well.
                dismiss();
                break;
            case R.id.img_dialog_close:
                animOpenCloseDialog();
                break;
            case R.id.txt_add_server_custom:
                // The new dialog gets this dialog as its callback, so it can close this one via
                // UpdateDialogSelectIp.
                EncryptServerIpDialog encryptServerIpDialog=new EncryptServerIpDialog((Activity)mContext,_updateDialogSelectIpAdapter);
                encryptServerIpDialog.setCancelable(true);
                encryptServerIpDialog.show();
                break;
            case R.id.txt_update_server:
                // The request runs asynchronously and this dialog is dismissed immediately. The
                // callback still uses mContext to show the outcome after this dialog is gone.
                GetIpServerAddressTablet();
                dismiss();
                break;

            default:
                break;
        }
    }

    // method for call WebApi to get IpAddress from server
    private void GetIpServerAddressTablet(){
        //Definition of progress
        ProgressBarDialog progressBarDialog =
                new ProgressBarDialog((Activity)mContext,"در حال بروزرسانی آدرس های سرور . لطفا منتظر بمانید ");
        // setCancelable(false) keeps the user from closing the progress dialog until a callback
        // dismisses it.
        progressBarDialog.show();
        progressBarDialog.setCancelable(false);
        //Preparing data
        InputTabletServerAddress inputTablet=new InputTabletServerAddress();
        inputTablet.setApplicationId(4);
        //call webApi
        Utility.getApiService(getContext()).
                GetIpServerAddressTablet(inputTablet).
                enqueue(new Callback<OperationResult<ResultTabletServerAddress>>() {
                    @Override
                    public void onResponse(Call<OperationResult<ResultTabletServerAddress>> call,
                                           Response<OperationResult<ResultTabletServerAddress>> response) {

                        //Successful response was not received for calling the webservice
                        if(!response.isSuccessful()){
                            // On an HTTP error only the progress is closed: the shared
                            // ProgressbarHelper here, then the local dialog below. No message is
                            // shown.
                            ProgressbarHelper.Dismiss();
                        }

                        //Successful call to webservice
                        if (response.isSuccessful() && response.body() != null) {
                            //in webservice a Success result(IsSuccess) received
                            if (response.body().IsSuccess) {
                                //Extracting server ip from the received object
                                StringBuilder ipAddress=new StringBuilder();
                                // Joins the addresses one per line. For example, A and B build
                                // "A\nB\n", and trim() drops the trailing newline to give "A\nB".
                                for (String ip:response.body().Item.serverAddress) {
                                    ipAddress.append(ip  + '\n');
                                }
                                String fullIpAddress=ipAddress.toString().trim();
                                //Update ip
                                ActionResult actionResult=
                                        ServerIpRepository.getInstance().UpdateFilesNew(mContext,true,fullIpAddress);

                                //user-dependent message
                                Constants.ShowMessageNew((Activity) mContext, actionResult.IsSuccess, actionResult.Message);
                            }
                            //When a call to the web service is successful, but the result is not a success, that is, a message is received
                            else
                                Constants.ShowMessageNew((Activity) mContext, response.body().IsSuccess,response.body().Message);

                        }
                        //close Progress
                        progressBarDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<OperationResult<ResultTabletServerAddress>> call, Throwable t) {
                        // A network failure only closes the progress dialog; the user gets no
                        // message.
                        progressBarDialog.dismiss();

                    }
                });


        progressBarDialog.show();
    }

    /*
        set accept back pressed to dissmis dialog
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /*
        set anim close dialog
     */
    private void animOpenCloseDialog() {
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, Constants.DelayTimeDialogAnimation);
    }

    /**
     * Called from the adapter. Shows the adapter's message and closes the dialog.
     */
    @Override
    public void OnClick(boolean success, String message,boolean close) {
        // Both the message and the dismissal happen on every adapter callback.
        Constants.ShowMessageNew((Activity) mContext, success, message);
        dismiss();
    }

    @Override
    public void UpdateDialogSelectIp(boolean Close) {
        // Closes only when the caller passes true; with false the dialog stays open.
        if(Close)
            dismiss();
    }
}
