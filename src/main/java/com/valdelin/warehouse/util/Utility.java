package com.valdelin.warehouse.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.apihelper.ApiClient;
import com.valdelin.warehouse.apihelper.IApiService;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.DeliveryMetaModel;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.TimeMetaModel;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.ReportRepository;
import com.valdelin.warehouse.business.repository.ServerIpRepository;
import com.valdelin.warehouse.business.repository.UsersInformationRepository;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.db.model.Users;
import com.valdelin.warehouse.helper.converter.ConvertorNum;
import com.valdelin.warehouse.helper.converter.DateConverter;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the whole app: server access, the local log, dates (Gregorian and
 * Persian), message dialogs and small view tasks.
 */
public final class Utility {

    private static final String TAG = "Utility";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PERSIAN_DAY_NAMES = {"یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};

    //region Server

    public static IApiService getApiService(Context context) {
        return ApiClient.getApiService();
    }

    public static void ChangeIpApp(Context context, ServerIp serverIp, int position) {
        ServerIpRepository.getInstance().ActiveIp(serverIp.getId());
        ApiClient.changeApiBaseUrl(serverIp.getIp() + "/API/");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getDeviceSerial() {
        return Settings.Secure.getString(MainApplication.getAppMainContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //endregion

    //region Log

    /**
     * Saves a row of the Reports table. filterIndex picks the area from Constants.filterName and
     * errorIndex the kind from Constants.ACTION_ERROR (0 warning, 1 info, 2 success).
     */
    public static void GetLogInfo(int filterIndex, String title, String message, int errorIndex) {
        Log.i(TAG, "GetLogInfo: " + Constants.filterName[filterIndex] + " " + title + " " + message);
        Report report = new Report();
        report.setUserId(UserInformations.getUserId());
        report.setTitle(Constants.filterName[filterIndex] + " - " + (title != null ? title : ""));
        report.setMessage(message != null ? message : "");
        report.setException("");
        report.setActionError(Constants.ACTION_ERROR[errorIndex]);
        report.setActionDate(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date()));
        ReportRepository.getInstance().insertReport(report);
    }

    public static void SeparateRequest(String rawResponse, int filterIndex) {
        Log.i(TAG, "SeparateRequest " + Constants.filterName[filterIndex] + ": " + rawResponse);
    }

    //endregion

    //region Dates

    public static String getMiladyDate() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Today's Persian date as "yyyy/MM/dd".
     */
    public static String getIranianDate() {
        DateConverter converter = todayPersian();
        return String.format(Locale.US, "%04d/%02d/%02d", converter.getYear(), converter.getMonth(), converter.getDay());
    }

    /**
     * Today's Persian date as "y/m/d" without padding.
     */
    public static String getIranianDateInt() {
        DateConverter converter = todayPersian();
        return converter.getYear() + "/" + converter.getMonth() + "/" + converter.getDay();
    }

    /**
     * Persian date text "yyyy/MM/dd" of a Gregorian yyyyMMdd number.
     */
    public static String GetFarsiDate(int gregorianDate) {
        try {
            DateConverter converter = new DateConverter();
            converter.gregorianToPersian(gregorianDate / 10000, (gregorianDate / 100) % 100, gregorianDate % 100);
            return String.format(Locale.US, "%04d/%02d/%02d", converter.getYear(), converter.getMonth(), converter.getDay());
        } catch (Exception e) {
            return String.valueOf(gregorianDate);
        }
    }

    /**
     * Day number of a Persian "y/m/d" date, so that the difference of two is the days between them.
     */
    public static int DtoN(String persianDate) {
        String[] parts = ConvertorNum.convertNumbersToEnglish(persianDate).trim().split("/");
        DateConverter converter = new DateConverter();
        converter.persianToGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        return daysSinceEpoch(converter.getYear(), converter.getMonth(), converter.getDay());
    }

    /**
     * Persian week day of a date written by getMiladyDate ("yyyy-MM-dd ...").
     */
    public static String getDayName(String miladyDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(miladyDate));
            return PERSIAN_DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDayNamePartition(String dateTime) {
        return getDayName(dateTime);
    }

    /**
     * Splits "yyyy-MM-dd HH:mm:ss" into the Persian date, the time and the days passed since.
     */
    public static TimeMetaModel SeparateTime(String dateTime) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DateConverter converter = new DateConverter();
            converter.gregorianToPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            String farsiDate = converter.getYear() + "/" + converter.getMonth() + "/" + converter.getDay();
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(date);
            return new TimeMetaModel(farsiDate, time, daysAgo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        } catch (Exception e) {
            return new TimeMetaModel(dateTime, "", 0);
        }
    }

    /**
     * Like SeparateTime for a notification date: the local form "y.m.d HH:mm:ss" (Persian) or
     * "yyyy-MM-dd HH:mm:ss" (Gregorian).
     */
    public static TimeMetaModel SeparateTimeNotif(String notifDate) {
        try {
            if (notifDate.contains("-"))
                return SeparateTime(notifDate);
            String[] parts = ConvertorNum.convertNumbersToEnglish(notifDate).trim().split(" ");
            String[] date = parts[0].split("[./]");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            DateConverter converter = new DateConverter();
            converter.persianToGregorian(year, month, day);
            String time = parts.length > 1 ? parts[1] : "";
            return new TimeMetaModel(year + "/" + month + "/" + day, time, daysAgo(converter.getYear(), converter.getMonth(), converter.getDay()));
        } catch (Exception e) {
            return new TimeMetaModel(notifDate, "", 0);
        }
    }

    /**
     * Brings an entered expiry date to the stored form: digits only, and "yyyy/M" or "yyyy-MM-dd"
     * become yyyyMM.
     */
    public static String checkDateFormat(String date, Context context) {
        String value = ConvertorNum.convertNumbersToEnglish(date).trim();
        String[] parts = value.split("[/.\\-]");
        if (parts.length >= 2 && parts[0].length() == 4)
            return parts[0] + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]);
        return value;
    }

    private static DateConverter todayPersian() {
        Calendar calendar = Calendar.getInstance();
        DateConverter converter = new DateConverter();
        converter.gregorianToPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return converter;
    }

    private static int daysSinceEpoch(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return (int) (calendar.getTimeInMillis() / 86400000L);
    }

    private static long daysAgo(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        return daysSinceEpoch(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
                - daysSinceEpoch(year, month, day);
    }

    //endregion

    //region Text parts

    /**
     * Part of a "code - name" title: 0 the code, 1 the name.
     */
    public static String ProductCodeName(String title, int index) {
        return title.split(" - ", 2)[index].trim();
    }

    public static String WarehouseCode(String title) {
        return title.split(" - ", 2)[0].trim();
    }

    /**
     * Part of a "بچ کالا: B , تاریخ انقضا: E" title: 0 the batch, 1 the expiry date.
     */
    public static String BatchExpire(String title, int index) {
        String part = title.split(" , ", 2)[index];
        return part.substring(part.indexOf(":") + 1).trim();
    }

    public static String GetFullNameUserByUserId(int userId) {
        OperationResult<Users> result = UsersInformationRepository.getInstance().GetUserByUserId(userId);
        return result.IsSuccess ? result.Item.getFullName() : "";
    }

    //endregion

    //region Lists

    public static List<InvoicePartitionProduct> OrderByInvoicePartitionProduct(List<InvoicePartitionProduct> list) {
        List<InvoicePartitionProduct> ordered = new ArrayList<>(list);
        Collections.sort(ordered, (a, b) -> compareNames(a.getProductName(), b.getProductName()));
        return ordered;
    }

    public static List<InvoicePartitionInvoiceProduct> OrderByInvoicePartitionInvoiceProduct(List<InvoicePartitionInvoiceProduct> list) {
        List<InvoicePartitionInvoiceProduct> ordered = new ArrayList<>(list);
        Collections.sort(ordered, (a, b) -> compareNames(a.getProductName(), b.getProductName()));
        return ordered;
    }

    private static int compareNames(String first, String second) {
        if (first == null)
            return second == null ? 0 : 1;
        return second == null ? -1 : first.compareTo(second);
    }

    /**
     * A delivery line is in quarantine when it did not pass validation (DeliveryItemValid 0).
     */
    public static boolean haveQuarantineItem(DeliveryMetaModel model) {
        return model.getDeliveryItemValid() == 0;
    }

    public static boolean haveQuarantineItems(List<DeliveryMetaModel> models) {
        for (DeliveryMetaModel model : models) {
            if (haveQuarantineItem(model))
                return true;
        }
        return false;
    }

    //endregion

    //region Dialogs

    public static void Dialog(String message, Activity activity, boolean isSuccess) {
        ShowMessage(activity, isSuccess, message);
    }

    public static void ErrorResponse(String message, Context context) {
        ShowMessage(context, false, message);
    }

    public static void SuccessResponse(String message, Context context) {
        ShowMessage(context, true, message);
    }

    public static void offlineDialog(Activity activity) {
        ShowMessage(activity, false, "اتصال به اینترنت برقرار نیست. لطفا اتصال خود را بررسی کنید.");
    }

    private static void ShowMessage(Context context, boolean isSuccess, String message) {
        AlertDialogModal modal = new AlertDialogModal(context, true, false);
        modal.setImageTypeCustom(isSuccess ? Constants.TypeImageAlertDialog[3] : Constants.TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("بستن", isSuccess ? Constants.TypeButtonStyleAlertDialog[4] : Constants.TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(message);
        modal.show();
    }

    //endregion

    //region Views

    public static void animOpenCloseDialog(View view) {
        view.startAnimation(MainApplication.SetAnimation("Rotate"));
    }

    public static void animOpenCloseDialog(View imgClose, Dialog dialog) {
        imgClose.startAnimation(MainApplication.SetAnimation("Rotate"));
        new Handler().postDelayed(dialog::dismiss, Constants.DelayTimeDialogAnimation);
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fades the image out, swaps in the new bitmap and fades it back in.
     */
    public static void ImageViewAnimatedChange(Context context, ImageView imageView, Bitmap newImage) {
        Animation animOut = MainApplication.SetAnimation("FadeOut");
        Animation animIn = MainApplication.SetAnimation("FadeIn");
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(newImage);
                imageView.startAnimation(animIn);
            }
        });
        imageView.startAnimation(animOut);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view, Activity activity) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    //endregion
}
