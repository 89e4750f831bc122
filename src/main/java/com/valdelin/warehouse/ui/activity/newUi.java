/*
 * Shows the warehouse's separation documents in a list and, when one is tapped, opens a bottom
 * sheet describing its three stages: total separation, its control, and the partial (except)
 * separation. ItemClick from SeparateAdapter stores the selected document and three completion
 * flags, and onClick reads them to decide which stage screen may open, enforcing the order total,
 * then control, then except. The floating update button fetches fresh data with Retrofit, hands
 * nine text blocks to nine repositories inside one ActiveAndroid transaction on a worker thread,
 * and reports back on the UI thread through dialogs. The sheet callback, onBackPressed and
 * ResetSheetView together restore the list, the status bar color and blank sheet text whenever the
 * sheet collapses.
 */
package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.partition.PartitionUpdateMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.UpdatePartition;
import com.valdelin.warehouse.business.metamodel.separate.SeparationStatusMetaModel;
import com.valdelin.warehouse.business.repository.ConfigRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionDetailRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionInvoiceProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductLocationsRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionProductRepository;
import com.valdelin.warehouse.business.repository.InvoicePartitionsRepository;
import com.valdelin.warehouse.business.repository.InvoiceProductMetaRepository;
import com.valdelin.warehouse.business.repository.InvoiceRouteMetaRepository;
import com.valdelin.warehouse.business.repository.UsersInformationRepository;
import com.valdelin.warehouse.business.repository.WarehouseSupplierRouteRepository;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.helper.converter.DateConverter;
import com.valdelin.warehouse.ui.adapter.separate.SeparateAdapter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.CustomToast;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.ui.modal.MenuModal;
import com.valdelin.warehouse.util.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements both click interfaces: View.OnClickListener for its own views, and
 * SeparateAdapter.HandleAdapterItemClick so the adapter reports taps on list rows through
 * ItemClick.
 */
public class newUi extends AppCompatActivity implements View.OnClickListener,
        SeparateAdapter.HandleAdapterItemClick {

    /////////////////////////////////////  Variable //////////////////////////////

    private boolean isNullTotal = false, isNullControl = false, isNullExcept = false;
    private RecyclerView recyclerView;
    private SeparateAdapter adapter;
    /**
     * Document chosen in the list; set by ItemClick and read by onClick to pass its id and number
     * to the stage screens.
     */
    private InvoicePartitions invoicePartitions;
    private TextView txtHeaderTitle, txtShowUpdateTime,
            sheetTxtSdTitle, sheetTxtSdStatus, sheetTxtSdConfirmDate, sheetTxtSdDate,
            sheetTxtSeDate, sheetTxtSeStatus, sheetTxtSeUserFullName,
            sheetTxtStDate, sheetTxtStStatus, sheetTxtStUserFullName,
            sheetTxtStcDate, sheetTxtStcStatus, sheetTxtStcUserFullName,
            txtSheetMoreControlSeparation, txtSheetMoreSeparationExcept, txtSheetMoreSeparationTotal;
    private ImageView imgNotifications, imgMenu, imgMenuSheet, imgMoreInfo;
    private OperationResult<SeparationStatusMetaModel> result;
    /**
     * clShadow is the overlay shown behind the expanded sheet; the three cl_partition layouts are
     * the clickable stage rows inside the sheet.
     */
    private ConstraintLayout clShadow, clPartitionExcept, clPartitionTotal, clPartitionControl;


    private FloatingActionButton fabUpdate;
    private ConstraintLayout bottomSheet;
    /**
     * Attached to bottomSheet in initView; other methods call
     * BottomSheetBehavior.from(bottomSheet), which returns the behavior already attached to that
     * view.
     */
    private BottomSheetBehavior sheetBehavior;

    //////////////////////////////////// OnCreate ///////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there searches this
        // layout.
        setContentView(R.layout.activity_separation);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initView();
    }


    /////////////////////////// initView   ////////////////////////
    private void initView() {

        // Uses the same id as imgMoreInfo below, so both fields refer to one view, and its clicks
        // reach the img_more_info case.
        imgNotifications = findViewById(R.id.img_more_info);
        fabUpdate = findViewById(R.id.fab_update_sepparation_document);

        sheetTxtSdTitle = findViewById(R.id.sheet_txt_sd_title);
        sheetTxtSdStatus = findViewById(R.id.sheet_txt_sd_status);
        sheetTxtSdConfirmDate = findViewById(R.id.sheet_txt_sd_complete_date);
        sheetTxtSdDate = findViewById(R.id.sheet_txt_sd_recive_date);

        sheetTxtStDate = findViewById(R.id.sheet_txt_st_date);
        sheetTxtStStatus = findViewById(R.id.sheet_txt_st_status);
        sheetTxtStUserFullName = findViewById(R.id.sheet_txt_st_user_full_name);

        sheetTxtStcDate = findViewById(R.id.sheet_txt_stc_date);
        sheetTxtStcStatus = findViewById(R.id.sheet_txt_stc_status);
        sheetTxtStcUserFullName = findViewById(R.id.sheet_txt_stc_user_full_name);

        sheetTxtSeDate = findViewById(R.id.sheet_txt_se_date);
        sheetTxtSeStatus = findViewById(R.id.sheet_txt_se_status);
        sheetTxtSeUserFullName = findViewById(R.id.sheet_txt_se_user_full_name);

        clPartitionTotal = findViewById(R.id.cl_partition_total);
        clPartitionExcept = findViewById(R.id.cl_partition_except);
        clPartitionControl = findViewById(R.id.cl_partition_control);
        // Must stay after the sheet text views above are found, since ResetSheetView writes to
        // each of them; it starts the sheet blank.
        ResetSheetView();


        txtSheetMoreControlSeparation = findViewById(R.id.sheet_txt_stc_more);
        txtSheetMoreSeparationExcept = findViewById(R.id.sheet_txt_se_more);
        txtSheetMoreSeparationTotal = findViewById(R.id.sheet_txt_st_more);


        imgMenu = findViewById(R.id.img_bottom_bar_main_icon);


        bottomSheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        clShadow = findViewById(R.id.dssdfsdf);
        txtHeaderTitle = findViewById(R.id.textView75);
        // The header text is a fixed Persian label followed by the logged-in user's full name.
        txtHeaderTitle.setText(" تفکیک  -  " + UserInformations.getFullName());
        imgMoreInfo = findViewById(R.id.img_more_info);
        imgMenuSheet = findViewById(R.id.img_menu_sheet);
        txtShowUpdateTime = findViewById(R.id.textView1);
        // Runs after txtShowUpdateTime is found on the line above, because FillData writes the
        // last update time into it.
        FillData(newUi.this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // Loads the documents synchronously and attaches the adapter, which calls ItemClick on
        // this activity when a row is tapped.
        getData();

        // The sheet state drives the screen. Expanding fades the shadow in. Collapsing fades it
        // out and, 300 ms later, shows the list again, hides the shadow, restores the primary
        // status bar color and blanks the sheet. The other states are ignored.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        clShadow.setAnimation(MainApplication.SetAnimation("FadeIn"));
                    }
                    break;
                    case BottomSheetBehavior.STATE_HIDDEN: {

                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        clShadow.setAnimation(MainApplication.SetAnimation("FadeOut"));
                        // The Handler is created on the UI thread, so it binds to the main looper
                        // and the delayed cleanup touches the views on the UI thread, after the
                        // fade-out has been set on the shadow.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setVisibility(View.VISIBLE);
                                clShadow.setVisibility(View.GONE);
                                ChangeColorScreen(false);
                                ResetSheetView();

                            }
                        }, 300);
                    }
                    break;

                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }


        });


        // Every registered view routes to onClick, which switches on the view id.
        imgNotifications.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        fabUpdate.setOnClickListener(this);
        imgMenuSheet.setOnClickListener(this);
        imgMoreInfo.setOnClickListener(this);

        txtSheetMoreControlSeparation.setOnClickListener(this);

        txtSheetMoreSeparationTotal.setOnClickListener(this);
        txtSheetMoreSeparationExcept.setOnClickListener(this);
        clPartitionTotal.setOnClickListener(this);
        clPartitionControl.setOnClickListener(this);
        clPartitionExcept.setOnClickListener(this);
    }


    /////////////////////////// Fill Sheet View   ////////////////////////
    private void fillSheetView(InvoicePartitions invoicePartitions) {


        // The header row is always filled. Each of the three stage rows below is filled only when
        // its confirmation date is non-null and non-empty; otherwise it keeps the blanks written
        // by ResetSheetView.
        sheetTxtSdTitle.setText("سند تفکیک شماره(" + invoicePartitions.getSeparationPartitionNO() + ")");
        sheetTxtSdStatus.setText(Constants.TextPartitionAll(invoicePartitions));
        sheetTxtSdStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.DrawablePartitionAll(invoicePartitions), 0);
        sheetTxtSdStatus.setTextColor(Constants.TextColorPartitionAll(this, invoicePartitions));
        sheetTxtSdDate.setText("" + invoicePartitions.getSeparationCreationDate());
        // The document's completion date is taken from the except-stage confirmation date and
        // converted by sepFarsi.
        sheetTxtSdConfirmDate.setText(sepFarsi(invoicePartitions.getSeparationConfirmDatePart()));

        // Total separation row: status text, end icon, color and confirming user all come from the
        // TotalPartition fields.
        if (invoicePartitions.getSeparationConfirmDateTotalPartition() != null &&
                !invoicePartitions.getSeparationConfirmDateTotalPartition().equals("")) {
            sheetTxtStDate.setText("" + sepFarsi(invoicePartitions.getSeparationConfirmDateTotalPartition()));
            sheetTxtStStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.DrawablePartition(this, invoicePartitions.getSeparationConfirmTotalPartition()), 0);
            sheetTxtStStatus.setText(Constants.PartitionStatus(invoicePartitions.getSeparationConfirmTotalPartition()));
            sheetTxtStStatus.setTextColor(Constants.PartitionAllStatusTextColor(this, invoicePartitions.getSeparationConfirmTotalPartition()));
            sheetTxtStUserFullName.setText(Utility.GetFullNameUserByUserId(invoicePartitions.getSeparationConfirmUserIdTotalPartition()));
        }

        // The control row uses the NoTwo variants of the total separation fields, matching
        // isNullControl in ItemClick.
        if (invoicePartitions.getSeparationConfirmDateTotalPartitionNoTwo() != null &&
                !invoicePartitions.getSeparationConfirmDateTotalPartitionNoTwo().equals("")) {
            sheetTxtStcDate.setText("" + sepFarsi(invoicePartitions.getSeparationConfirmDateTotalPartitionNoTwo()));
            sheetTxtStcStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.DrawablePartition(this, invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()), 0);
            sheetTxtStcStatus.setText(Constants.PartitionStatus(invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()));
            sheetTxtStcUserFullName.setText(Utility.GetFullNameUserByUserId(invoicePartitions.getSeparationConfirmUserIdTotalPartitionNoTwo()));
            sheetTxtStcStatus.setTextColor(Constants.PartitionAllStatusTextColor(this, invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()));
        }

        // The except row uses the Part fields, matching isNullExcept in ItemClick.
        if (invoicePartitions.getSeparationConfirmDatePart() != null &&
                !invoicePartitions.getSeparationConfirmDatePart().equals("")) {
            sheetTxtSeDate.setText(sepFarsi(invoicePartitions.getSeparationConfirmDatePart()));
            sheetTxtSeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.DrawablePartition(this, invoicePartitions.getSeparationConfirmPart()), 0);
            sheetTxtSeStatus.setTextColor(Constants.PartitionAllStatusTextColor(this, invoicePartitions.getSeparationConfirmPart()));
            sheetTxtSeStatus.setText(Constants.PartitionStatus(invoicePartitions.getSeparationConfirmPart()));
            sheetTxtSeUserFullName.setText(Utility.GetFullNameUserByUserId(invoicePartitions.getSeparationConfirmPartUserId()));
        }

    }

    /////////////////////////// تبدیل تاریخ به شمسی   ////////////////////////

    private String sepFarsi(String m) {
        // Expects "first/second/third" followed by space-separated extras, with the date read as
        // month/day/year. A year from 1400 to 1420 is taken as already Persian and only reordered:
        // "5/12/1401 10:30 AM" gives "1401/5/12 : 10:30 AM". Any other year is treated as
        // Gregorian and converted with DateConverter, which returns only year/month/day and drops
        // the time. Null input, non-numeric fields, or a Persian date without two extras after it
        // all throw, are caught, and give "".
        try {
            String[] parts = m.split(" ");
            String[] part1 = parts[0].split("/");
            int part12 = Integer.parseInt(part1[0]);
            int part2 = Integer.parseInt(part1[1]);
            int part3 = Integer.parseInt(part1[2]);
            if (part3 >= 1400 && part3 <= 1420) {
                return part3 + "/" + part12 + "/" + part2 + " : " + parts[1] + " " + parts[2];
            } else {
                DateConverter dateConverter = new DateConverter();
                // gregorianToPersian takes year, month, day in that order, hence part3, part12,
                // part2.
                dateConverter.gregorianToPersian(part3, part12, part2);
                return dateConverter.getYear() + "/" + dateConverter.getMonth() + "/" + dateConverter.getDay();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }


    ////////////////////// Animation Open Close Sheet View ///////////////////
    private void animOpenCloseDialog() {
        // Plays the slide on the sheet's handle icon, then collapses the sheet after 300 ms. The
        // collapse also fires the sheet callback, which resets the views again after its own
        // delay.
        imgMenuSheet.startAnimation(MainApplication.SetAnimation("SlideDownShort"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                ResetSheetView();
            }
        }, 300);
    }

    ////////////////////////////// Change Color Status Bar For Show And Hide 
    private void ChangeColorScreen(boolean isDarkMode) {
        // Dark shadow color while the sheet is open (openSheetView passes true) and the primary
        // color once it closes. setStatusBarColor exists only from API 21, hence the version
        // checks.
        if (isDarkMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android L or above
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.newGreenDarkShadow));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android L or above
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }


    ////////////////////////////// ClickItems
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_partition_total:
                // The total separation screen opens only while that stage is unfinished.
                // PartitionType 1 marks the total stage for SeparationRoutes; the control case
                // below passes 2 to the same activity.
                if (!isNullTotal) {
                    Intent t_p = new Intent(newUi.this, SeparationRoutes.class);
                    t_p.putExtra("InvoicePartitionId", invoicePartitions.getSeparationId());
                    t_p.putExtra("InvoicePartitionsNo", invoicePartitions.getSeparationPartitionNO());
                    t_p.putExtra("PartitionType", 1);
                    startActivity(t_p);
                } else {
                    CustomToast customToast = new CustomToast(newUi.this, "تفکیک کل قبلا انجام شده !");
                    customToast.show();
                }
                break;


            case R.id.cl_partition_except:

                // Three nested checks: the except stage must itself be unfinished, and both the
                // total separation and its control must be done. With total=true, control=false
                // and except=false, the "do the control first" toast appears; with total=true,
                // control=true and except=false, SeparationRouteExceptActivity opens.
                if (!isNullExcept) {
                    if (isNullTotal) {
                        if (isNullControl) {
                            Intent ex_p = new Intent(newUi.this, SeparationRouteExceptActivity.class);
                            ex_p.putExtra("InvoicePartitionId", invoicePartitions.getSeparationId());
                            ex_p.putExtra("InvoicePartitionsNo", invoicePartitions.getSeparationPartitionNO());
                            startActivity(ex_p);
                        } else {
                            CustomToast customToast = new CustomToast(this, "خطا ! شما کنترل تفکیک کل سند را انجام ندادید. لطفا ابتدا وضعیت کنترل تفکیک کل را مشخص کنید. ");
                            customToast.show();
                        }
                    } else {
                        CustomToast customToast = new CustomToast(this, "خطا ! شما تفکیک کل را انجام ندادید. لطفا ابتدا وضعیت تفکیک کل را مشخص کنید. ");
                        customToast.show();
                    }
                } else {
                    CustomToast customToast = new CustomToast(newUi.this, "تفکیک جز  قبلا انجام شده !");
                    customToast.show();
                }
                break;

            case R.id.cl_partition_control:

                // Opens SeparationRoutes with PartitionType 2 while the control stage is
                // unfinished; otherwise a toast says it is already done.
                if (!isNullControl) {
                    Intent c_p = new Intent(newUi.this, SeparationRoutes.class);
                    c_p.putExtra("InvoicePartitionId", invoicePartitions.getSeparationId());
                    c_p.putExtra("InvoicePartitionsNo", invoicePartitions.getSeparationPartitionNO());
                    c_p.putExtra("PartitionType", 2);
                    startActivity(c_p);
                } else {
                    CustomToast customToast = new CustomToast(newUi.this, "کنترل تفکیک کل  قبلا انجام شده !");
                    customToast.show();
                }
                break;
            case R.id.fab_update_sepparation_document:
                // Animates the button, then starts the server update; its results arrive
                // asynchronously in the Retrofit callback.
                Utility.animOpenCloseDialog(fabUpdate);
                GetAllPartition(newUi.this);
                break;
            case R.id.img_bottom_bar_main_icon:
                // Swaps the menu icon with an animation, then shows the modal menu.
                Utility.ImageViewAnimatedChange(this, imgMenu, Utility.getBitmapFromVectorDrawable(this, R.drawable.ic_baseline_menu_24));
                MenuModal menuModal = new MenuModal(newUi.this);
                menuModal.show();
                break;
            case R.id.img_menu_sheet:
                animOpenCloseDialog();
                break;
            case R.id.img_more_info:
                Intent intent = new Intent(newUi.this, MessengerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /////////////////////// Reset Condition
    private void ResetCondition() {
        // Clears the flags of the previously selected document before ItemClick computes new ones.
        isNullControl = false;
        isNullTotal = false;
        isNullExcept = false;
    }

    /**
     * Fills the sheet from the given document, darkens the status bar, hides the list, shows the
     * shadow and expands the sheet. The expansion then fires the callback's fade-in.
     */
    private void openSheetView(InvoicePartitions invoicePartitions) {

        fillSheetView(invoicePartitions);
        ChangeColorScreen(true);
        recyclerView.setVisibility(View.GONE);
        clShadow.setVisibility(View.VISIBLE);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that library can apply its font settings to
        // the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /////////////////////////// Handle Adapter Item Click   ////////////////////////
    @Override
    public void ItemClick(InvoicePartitions invoicePartitions, boolean isClick) {
        // Only events with isClick true open the sheet. openSheetView works from its parameter, so
        // storing the document after it does not change what the sheet shows.
        if (isClick) {
            ResetCondition();
            openSheetView(invoicePartitions);
            this.invoicePartitions = invoicePartitions;

            // Each flag is a nonzero status AND a non-empty date. When the status is 0, the &&
            // stops before the date is read, so the result is false whatever the date holds.
            isNullControl = this.invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() != 0 && !this.invoicePartitions.getSeparationConfirmDateTotalPartitionNoTwo().equals("");
            isNullTotal = this.invoicePartitions.getSeparationConfirmTotalPartition() != 0 && !this.invoicePartitions.getSeparationConfirmDateTotalPartition().equals("");
            isNullExcept = this.invoicePartitions.getSeparationConfirmPart() != 0 && !this.invoicePartitions.getSeparationConfirmDatePart().equals("");
        }
    }

    ////////////////////////////// Reset Sheet View
    private void ResetSheetView() {

        // Blanks the text and removes the end drawables on every sheet row, so values from a
        // previously viewed document never remain on rows that fillSheetView skips.
        sheetTxtSdTitle.setText("");
        sheetTxtSdStatus.setText("");
        sheetTxtSdStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sheetTxtSdConfirmDate.setText("");
        sheetTxtSdDate.setText("");

        sheetTxtStDate.setText("");
        sheetTxtStStatus.setText("");
        sheetTxtStStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sheetTxtStUserFullName.setText("");

        sheetTxtStcDate.setText("");
        sheetTxtStcStatus.setText("");
        sheetTxtStcStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sheetTxtStcUserFullName.setText("");

        sheetTxtSeDate.setText("");
        sheetTxtSeStatus.setText("");
        sheetTxtSeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sheetTxtSeUserFullName.setText("");


    }


    //////////////////////// < Get All Partition >



    public void GetAllPartition(Context context) {
        // The nine builders are created per call and captured by the callback and the worker
        // thread; each collects one list from the response, one entry per line.
        StringBuilder sbInvoicePartitions = new StringBuilder();
        StringBuilder sbInvoicePartitionsDetails = new StringBuilder();
        StringBuilder sbInvoicePartitionsProducts = new StringBuilder();
        StringBuilder sbInvoicePartitionsProductsLocations = new StringBuilder();
        StringBuilder sbInvoicePartitionsInvoiceProducts = new StringBuilder();
        StringBuilder sbWarehouseSupplierRoute = new StringBuilder();
        StringBuilder sbUserInformation = new StringBuilder();
        StringBuilder sbInvoiceProductMetaModel = new StringBuilder();
        StringBuilder sbInvoiceRouteMetaModel = new StringBuilder();

        try {

            // The non-cancelable progress dialog stays up until CloseDialog runs on the success,
            // error or failure path.
            final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context, "در حال بروزرسانی داده ها. لطفا منتظر بمانید.");
            progressBarDialog.show();
            progressBarDialog.setCancelable(false);

            // The request carries the user's warehouse id. enqueue runs it asynchronously, and on
            // Android Retrofit delivers onResponse and onFailure on the main thread by default.
            Utility.getApiService(context).GetPartitionUpdate(new UpdatePartition(UserInformations.getWarehouseId())).enqueue(new Callback<OperationResult<PartitionUpdateMetaModel>>() {
                @Override
                public void onResponse(Call<OperationResult<PartitionUpdateMetaModel>> call, Response<OperationResult<PartitionUpdateMetaModel>> response) {
                    Utility.SeparateRequest(response.raw().toString(), 10);


                    // A non-2xx HTTP response shows the error dialog, which also closes the
                    // progress dialog. This check and the one below are mutually exclusive.
                    if (!response.isSuccessful()) {
                        errorEmptyInput(ResultMessage.ErrorMessageRecive, context, progressBarDialog);
                        Utility.GetLogInfo(10, "!response.isSuccessful()ا", ResultMessage.ErrorMessageRecive, 0);
                    }

                    if (response.isSuccessful()) {
                        // An HTTP success whose body reports IsSuccess false also ends in the
                        // error dialog, in the else branch further down.
                        if (response.body().IsSuccess) {
                            Utility.GetLogInfo(10, "آپدیت ", "آپدیت سند های تفکیک  با موفقیت انجام شد", 2);
                            // The database writes run on a new thread so the UI thread stays
                            // responsive; everything visual from inside it goes through
                            // runOnUiThread or errorEmptyInput.
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    // Gives this worker thread its own Looper. Each update creates
                                    // a fresh thread, so prepare runs only once per thread and
                                    // does not throw.
                                    Looper.prepare();
                                    // The tables are replaced in one transaction: unless every
                                    // import succeeds, the old rows are kept.
                                    ActiveAndroid.beginTransaction();

                                    // Each list is joined with newlines, trimmed to drop the final
                                    // newline, and passed as one text block to its repository's
                                    // UpdateFiles with true. Items "a" and "b" become "a\nb", and
                                    // an empty list gives "". All nine imports run even if an
                                    // earlier one reports failure; the results are checked
                                    // together below.
                                    for (String invoicePartitions : response.body().Item.getInvoicePartitions()) {
                                        sbInvoicePartitions.append(invoicePartitions + "\n");
                                    }
                                    String InvoicePartitions = sbInvoicePartitions.toString().trim();
                                    ActionResult actionResInvoicePartitions = InvoicePartitionsRepository.getInstance().UpdateFiles(context, true, InvoicePartitions);


                                    for (String details : response.body().Item.getInvoicePartitionsDetails()) {
                                        sbInvoicePartitionsDetails.append(details + "\n");
                                    }
                                    String InvoicePartitionsDetails = sbInvoicePartitionsDetails.toString().trim();
                                    ActionResult actionResInvoicePartitionsDetails = InvoicePartitionDetailRepository.getInstance().UpdateFiles(context, true, InvoicePartitionsDetails);


                                    for (String products : response.body().Item.getInvoicePartitionsProducts()) {
                                        sbInvoicePartitionsProducts.append(products + "\n");
                                    }
                                    String InvoicePartitionsProducts = sbInvoicePartitionsProducts.toString().trim();
                                    ActionResult actionResInvoicePartitionsProducts = InvoicePartitionProductRepository.getInstance().UpdateFiles(context, true, InvoicePartitionsProducts);


                                    for (String productsLocations : response.body().Item.getInvoicePartitionsProductLocations()) {
                                        sbInvoicePartitionsProductsLocations.append(productsLocations + "\n");
                                    }
                                    String InvoicePartitionsProductsLocations = sbInvoicePartitionsProductsLocations.toString().trim();
                                    ActionResult actionResInvoicePartitionsProductsLocations = InvoicePartitionProductLocationsRepository.getInstance().UpdateFiles(context, true, InvoicePartitionsProductsLocations);


                                    for (String InvoicePartitionsInvoiceProducts : response.body().Item.getInvoicePartitionsInvoiceProducts()) {
                                        sbInvoicePartitionsInvoiceProducts.append(InvoicePartitionsInvoiceProducts + "\n");
                                    }
                                    String InvoicePartitionsInvoiceProductsString = sbInvoicePartitionsInvoiceProducts.toString().trim();
                                    ActionResult actionResInvoicePartitionsInvoiceProducts = InvoicePartitionInvoiceProductRepository.getInstance().UpdateFiles(context, true, InvoicePartitionsInvoiceProductsString);


                                    for (String WarehouseSupplierRoute : response.body().Item.getWarehouseSupplierRoute()) {
                                        sbWarehouseSupplierRoute.append(WarehouseSupplierRoute + "\n");
                                    }
                                    String WarehouseSupplierRouteString = sbWarehouseSupplierRoute.toString().trim();
                                    ActionResult actionResWarehouseSupplierRoute = WarehouseSupplierRouteRepository.getInstance().UpdateFiles(context, true, WarehouseSupplierRouteString);


                                    for (String UserInformationStr : response.body().Item.getUsersInformation()) {
                                        sbUserInformation.append(UserInformationStr + "\n");
                                    }
                                    String UserInformationString = sbUserInformation.toString().trim();
                                    ActionResult ActionResUserInformation = UsersInformationRepository.getInstance().UpdateFiles(context, true, UserInformationString);


                                    for (String InvoiceProductMetaModels : response.body().Item.getInvoiceProductMetaModel()) {
                                        sbInvoiceProductMetaModel.append(InvoiceProductMetaModels + "\n");
                                    }
                                    String InvoiceProductMetaModelSting = sbInvoiceProductMetaModel.toString().trim();
                                    ActionResult actionResInvoiceProductMetaModel = InvoiceProductMetaRepository.getInstance().UpdateFiles(context, true, InvoiceProductMetaModelSting);


                                    for (String InvoiceRouteMetaModels : response.body().Item.getInvoiceRouteMetaModel()) {
                                        sbInvoiceRouteMetaModel.append(InvoiceRouteMetaModels + "\n");
                                    }
                                    String InvoiceRouteMetaModelString = sbInvoiceRouteMetaModel.toString().trim();
                                    ActionResult ActionResInvoiceRouteMetaModel = InvoiceRouteMetaRepository.getInstance().UpdateFiles(context, true, InvoiceRouteMetaModelString);


                                    // All nine ActionResults must succeed. Committing needs
                                    // setTransactionSuccessful before endTransaction, so the else
                                    // branch, which ends the transaction without it, discards the
                                    // writes.
                                    if (actionResInvoicePartitions.IsSuccess && actionResInvoicePartitionsDetails.IsSuccess && actionResInvoicePartitionsProducts.IsSuccess && actionResInvoicePartitionsInvoiceProducts.IsSuccess && actionResInvoicePartitionsProductsLocations.IsSuccess && actionResWarehouseSupplierRoute.IsSuccess && ActionResUserInformation.IsSuccess && ActionResInvoiceRouteMetaModel.IsSuccess && actionResInvoiceProductMetaModel.IsSuccess) {
                                        ActiveAndroid.setTransactionSuccessful();
                                        ActiveAndroid.endTransaction();

                                        // After the commit, records the update time under the
                                        // "Partition" key that FillData reads.
                                        ConfigRepository.getInstance().SubmitUpdateTime("Partition");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, false);
                                                alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
                                                alertDialogModal.setButtonConfirmCustom(context.getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
                                                alertDialogModal.setTextContent(ResultMessage.SuccessMessageUpdate);
                                                alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                                                    @Override
                                                    public void accept() {
                                                        // Accepting recreates the activity, so onCreate
                                                        // reloads the list and the update time from the new
                                                        // data.
                                                        newUi.this.recreate();
                                                        alertDialogModal.dismiss();
                                                    }
                                                });
                                                alertDialogModal.show();


                                                // Once the success dialog is shown, the progress
                                                // dialog is closed; both steps run on the UI thread.
                                                CloseDialog(progressBarDialog);
                                            }
                                        });

                                    } else {
                                        ActiveAndroid.endTransaction();
                                        // Error path after a failed import. errorEmptyInput posts
                                        // its dialog to the UI thread itself, so calling it from
                                        // this worker thread works.
                                        errorEmptyInput(ResultMessage.ErrorMessageRecive, context, progressBarDialog);
                                    }

                                }
                            };
                            thread.start();
                        } else {
                            errorEmptyInput(ResultMessage.ErrorMessageRecive, context, progressBarDialog);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OperationResult<PartitionUpdateMetaModel>> call, Throwable t) {
                    // On a network or conversion failure, the progress dialog closes, the error
                    // dialog shows the update-file message, and the throwable's message is logged.
                    CloseDialog(progressBarDialog);
                    errorEmptyInput(ResultMessage.ErrorUpdateFileMessag, context, progressBarDialog);
                    Utility.GetLogInfo(10, "آپدیت  onFailure", ResultMessage.ErrorUpdateFileMessag + t.getMessage(), 0);
                    CustomToast customToast = new CustomToast(newUi.this, "this is onFailure  error for me adnd we nkow this" + t.getMessage());
                }
            });

        } catch (Exception e) {
            CustomToast customToast = new CustomToast(newUi.this, "this is exception  error for me adnd we nkow this" + e.getMessage());
        }

    }

    /**
     * Can be called from any thread, because the dismiss is posted to the UI thread; a null dialog
     * is skipped.
     */
    public void CloseDialog(ProgressBarDialog progressBarDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBarDialog != null) progressBarDialog.dismiss();
            }
        });
    }



    /////////////////////////////////////   < Show Update Time >

    public void FillData(Context context) {
        // Looks up the single Config row whose updateType is "Partition".
        Config regionData =
                new Select()
                        .from(Config.class)
                        .where("updateType=?", "Partition")
                        .executeSingle();
        if (regionData != null) {
            // With a row present, the label shows the InfoUpdate string followed by the day name
            // and time in bold teal. When getLastFullUpdate is null, a Persian "not updated yet"
            // text is appended instead.
            Spanned txtDateTime = Html.fromHtml(context.getResources().getString(R.string.InfoUpdate) +
                    (regionData.getLastFullUpdate() != null ? " <font color=#2e9699> <b> " + Utility.getDayName(regionData.getFullMiladyDate()) + " ساعت:  " + regionData.getLastFullUpdate() + " </b></font>" : "هنوز بروزرسانی انجام نشده ! "));
            txtShowUpdateTime.setText(txtDateTime);
        } else {
            // On first run no row exists, so one is created for later updates, and the label keeps
            // its layout text.
            new Config("Partition").save();
        }
    }

    ////////////////////////////   < Get Data From Query >
    private void getData() {
        // Synchronous repository query on the UI thread. On failure, the repository's message is
        // shown and no adapter is set, so the list stays empty.
        OperationResult<InvoicePartitions> actionResult = InvoicePartitionsRepository
                .getInstance()
                .GetListSeparateDocument();

        if (actionResult.IsSuccess) {
            adapter = new SeparateAdapter(actionResult.Items, this);
            recyclerView.setAdapter(adapter);
        } else {
            new CustomToast(this, actionResult.Message).show();
        }
    }


    ////////////////////////////   < onResume >
    @Override
    protected void onResume() {
        super.onResume();


    }


    ////////////////////////////   < Show Alert Error Method >
    private void errorEmptyInput(String errorDesc, Context context, ProgressBarDialog progressBarDialog) {
        // Builds and shows the error dialog on the UI thread, so workers can call this method. The
        // confirm button is labeled "retry"; cancel shows a short toast and dismisses the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogModal alertDialogModal = new AlertDialogModal(context, true, true);
                alertDialogModal.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
                alertDialogModal.setButtonConfirmCustom("تلاش مجدد", Constants.TypeButtonStyleAlertDialog[2]);
                alertDialogModal.setTextContent(errorDesc);
                alertDialogModal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
                    @Override
                    public void accept() {

                    }
                });

                alertDialogModal.setCancelButton(new AlertDialogModal.OnCancelInterface() {
                    @Override
                    public void cancel() {
                        Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show();
                        alertDialogModal.dismiss();
                    }
                });
                alertDialogModal.show();


            }
        });
        // Closes the progress dialog after the error dialog is queued, so each error path needs
        // only this one call.
        CloseDialog(progressBarDialog);
    }


    ////////////////////// < onRestart >
    @Override
    protected void onRestart() {
        // On returning to this activity, for example from a stage screen, it finishes and restarts
        // itself with the same intent and no transitions. The list, update time and flags are then
        // rebuilt from the database.
        super.onRestart();
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    //////////////////////Back Pressed
    @Override
    public void onBackPressed() {
        // While the sheet is expanded, back collapses it, which triggers the callback cleanup; in
        // any other state, back performs the default action.
        if (BottomSheetBehavior.from(bottomSheet).getState() != BottomSheetBehavior.STATE_EXPANDED) {
            super.onBackPressed();
        } else {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


    }
}
