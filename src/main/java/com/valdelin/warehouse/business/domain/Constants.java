/*
 * Holds app-wide values and helpers for a warehouse app's screens: delays, file names, shared key
 * strings, label arrays, and static methods that build HTML-style message strings, choose colors
 * or drawable resource ids, and show a one-button result dialog. Most methods are plain lookups.
 * The font and selector helpers and InfoApplication need MainApplication.getAppMainContext() to be
 * ready before they are called, and several messages read the current UserInformations at call
 * time. The partition helpers share one rule: all three separation-confirm fields equal to 2 means
 * complete, any field equal to 1 means a contradiction, and anything else means not yet
 * partitioned. The string builders return raw markup, and only InvoicePartitionScanSearchInvoice
 * turns its text into a Spanned itself.
 */
package com.valdelin.warehouse.business.domain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;

public class Constants {

    public static final String API_URL_UPDATE_DOWNLOAD    = "https://downloads.example/download/warehouse.apk";

    public static final int DelayTime   = 1500;
    public static final int DelayTimeSplash   = 2500;
    public static final int DelayTimeDialogAnimation   = 500;
    public static final int DelayNormal   = 1000;
    public static final int DelayFast     = 500;
    public static final int DelayMoreFast = 300;
    public static final String ErrorFileNotFoundMessage = "فایل %s یافت نشد !";
    public static final String ActionReadMessage        =  "ACTION_READ_MESSAGE";
    public static final String ActionMainMessage        =  "ACTION_MAIN_MESSAGE";
    public static final String HISTORY_WAREHOUSE_FILE_NAME     = "HistoryWarehouseProduct";
    public static final String PRODUCT_FILE_NAME        = "Product";
    public static final String PRODUCT_BACHNO_FILE_NAME = "ProductBachNo";
    public static final String WAREHOUSE_FILE_NAME      = "Warehouse";
    public static final String SUPPLIER_FILE_NAME       = "Supplier";
    /**
     * IsAdmin and TABLET_VERSION are mutable static state, not constants. TABLET_VERSION starts
     * empty, and InfoApplication prints whatever value it holds when it is called.
     */
    public static Boolean IsAdmin = false;
    public static   String TABLET_VERSION ="" ;
    /**
     * Shared key strings whose values equal their names. They are not final, so reassigning one
     * changes it for every class that reads it.
     */
    public static String ScanType                 = "ScanType";
    public static String InvoicePartitionId       = "InvoicePartitionId";
    public static String ProductScanType          = "ProductScanType";
    public static String ProductScanShowType      = "ProductScanShowType";
    public static String WarehouseSupplierRoute   = "WarehouseSupplierRoute";
    public static String InvoicePartitionNo       = "InvoicePartitionNo";
    public static String UnRouteName = "کالا های بدون دسته بندی";
    public static String Cool = "کالا های یخچالی";
    /**
     * Success and Failed are plain ints; their values 2 and 1 match the complete and contradiction
     * codes used by the partition helpers below.
     */
    public static int Success=2;
    public static int Failed=1;
    public static final int IdCoolProduct=1000001;
    public static final int IdNoRouteProduct=1000002;

    /**
     * Each UpdatePartitionTypeNumber entry ends in a space so that a document number can be
     * appended directly. PartitionTypeStatus uses embedded newlines for two-line labels and has an
     * empty entry at index 2.
     */
    public static  String[] UpdatePartitionTypeNumber = new String[] { "بروزرسانی تفکیک کل و کنترل سند شماره ", "بروزرسانی فاکتور ها در تفکیک جز سند شماره " , "بروزرسانی موجودی سند شماره ","بروزرسانی وضعیت کلی سند شماره " };
    public static  String[] PartitionTypeStatus = new String[] { "هـمــه \n کالـا ها", "کالـای  \nعادی", "","کـالـای \n یخچالی" };

    /**
     * TypeImageAlertDialog and TypeButtonStyleAlertDialog each hold five drawables and are read by
     * index. ShowMessage uses icon 3 with button 4 for success and index 2 of both for failure; an
     * index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static  int[] TypeImageAlertDialog = new int[] { R.drawable.ic_baseline_info_black_24,R.drawable.ic_baseline_info_yellow_24,R.drawable.ic_baseline_warning_24
            ,R.drawable.ic_baseline_check_circle_24,R.drawable.ic_baseline_system_update_24};

    public static  int[] TypeButtonStyleAlertDialog = new int[] { R.drawable.shape_background_button_dialog_cancel,R.drawable.shape_background_button_dialog_yellow,R.drawable.shape_background_button_dialog_red,
            R.drawable.shape_background_button_dialog_confirm,R.drawable.shape_background_button_dialog_confirm_light };

    /**
     * filterName and ACTION_ERROR are label lists read by position, so their order is part of
     * their meaning.
     */
    public static String[] filterName = {"ارسال سند تحویل","اضافه کردن محصول سند تحویل"
            ,"حذف محصول در سند تحویل","کنترل کالا","کنترل بچ های کالا","بروزرسانی","ورود","ارسال گزارش","اسکن بار کد","چک کردن بروزرسانی","چک کردن بروزرسانی تفکیک" };

    public static String[] ACTION_ERROR = {"هشدار","اطلاع رسانی","موفقیت آمیز"};
    public static Typeface CustomStyleElement() {
        // A new Typeface is loaded from assets on every call, so callers should keep the result
        // rather than call this repeatedly. A missing font asset makes createFromAsset throw a
        // RuntimeException.
        Typeface typeface = Typeface.createFromAsset(MainApplication.getAppMainContext() .getAssets(), "fonts/iran_sans.ttf");
        return typeface;
    }

    public static Typeface CustomStyleFontEnglishElement() {
        Typeface typeface = Typeface.createFromAsset(MainApplication.getAppMainContext().getAssets(), "fonts/ARIALN.TTF");
        return typeface;
    }

    public static TypedValue setItemSelectorBackground() {

        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground into a fresh TypedValue. Because
        // resolveRefs is true, references are followed and callers can read the final resourceId.
        MainApplication.getAppMainContext()
                .getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true);

        return mTypedValue;
    }

    /**
     * Two-entry option lists. Callers depend on which option sits at index 0 and which at index 1.
     */
    public static  String[] ProductShow = new String[] {"محصولات تمام مراکز","محصولات این مرکز"};
    public static  String[] Filter = new String[] {"نزولی","صعودی"};
    public static  String[] ProductCoolPlace = new String[] {"یخچالی(8-2)","عادی (25- 15)"};

    public static String NoDeliveryProduct(String supplierName)
    {
        // The argument is concatenated into the markup as-is, inside red bold font tags, so any
        // markup characters in the supplier name are interpreted when the text is rendered.
        return " کالایی برای تامین کننده <font color=red><b>"+supplierName+"</b></font> وجود ندارد . <br/><br/>\n     با زدن<font color=red><b> دکمه  <b> + </b></font></b> واقع در سمت راست صفحه کالای مورد نظر را اسکن کنید.";
    }
    public static String ConfirmWSH(String location, String productCode,String batchNumber,int expireDate,int count)
    {
        // expireDate and count are ints and appear as plain decimal digits with no date or number
        // formatting.
        return "آیا مایل به تایید  ثبت کالا با کد: <font color=red><b>"+productCode+"</b></font> و بچ نامبر: <font color=red><b>"+batchNumber+"</b></font>و تاریخ انقضا: <font color=red><b>"+expireDate+"</b></font>و تعداد:   <font color=red><b>"+count+"</b></font> عدد در لوکیشن <font color=red><b>"+location+"</b></font>  می باشید.<br/> <b> ";
    }

    public static String NoProduct(String supplierName)
    {
        return " کالایی برای تامین کننده <font color=red><b>"+supplierName+"</b></font> وجود ندارد . <br/><br/> \n";
    }



    public static String NoLocationPath(String locationPath)
    {
        return " لطفا یک  <font color=red><b>"+locationPath+"</b></font> را در قسمت بالا اسکن و یا وارد کنید<br/><br/> \n";
    }

    public static String selectProductForGetList(String location)
    {
        return "برای دریافت لیست کالا ها در لوکیشن  <font color=red><b>"+location+"</b></font> بر روی گزینه <font color=red><b> لیست کالا ها در لوکیشن</b></font>کلیک کنید. \n";
    }

    public static String DuplicateDeliveryItem(Product product, DeliveryItems items)
    {
        // The product name comes from product, and the batch number and expiry come from items, so
        // both must be non-null.
        return "خطا ! <br/> محصول  <font color=red><b> "+product.getProductName()+" </b></font>  با بچ  <b> "+items.getBatchNo()+" </b>  و انقضای  <b> "+items.getExpireDate()+" </b>  قبلا در سیستم ثبت شده است ! ";
    }

    public static String ConfirmInvoicePartitionForUnCompleteInvoicePartition(int partitionNo,String count,int ConfirmType)
    {
        // ConfirmType selects the phrase inserted three times below. Values 1, 2 and 3 each give a
        // different phrase; any other value leaves it empty, so the sentence is built with blank
        // gaps. For example, partitionNo 7 with ConfirmType 2 puts 7 in parentheses and repeats
        // the second phrase.
        String ConfirmTypeText= "";
        if(ConfirmType == 1)
        {
            ConfirmTypeText = "تفکیک کل";
        }
        else if(ConfirmType == 2)
        {
            ConfirmTypeText = "کنترل تفکیک کل";
        }
        else if(ConfirmType == 3)
        {
            ConfirmTypeText = "تفکیک جز";
        }
        return "هشدار !   سند تفکیک ("+partitionNo+") تعداد   <font color=red><b> "+count+" </b></font>   کالای <font color=red><b>  "+ConfirmTypeText+" نشده  </b></font>   دارد. <br/>"+"آیا مایل  بستن "+ConfirmTypeText+" در این سند می باشید؟ <br/> <font color=red><b>   نکته: بعد تایید نهایی  "+ConfirmTypeText+" این سند دیگر قادر به ویرایش مجدد نمی باشید.</b></font> ";

    }


    public static String exitMessage()
    {
        // The full name is read when the method is called, so the message names whoever is current
        // at that moment. A null name is printed as the text null by string concatenation.
        return "کاربر <font color=red><b>"+UserInformations.getFullName()+"</b></font> آیا مایل به خروج از برنامه می باشید ؟";

    }

    public static String ContentConfirmDelete(String name,String code)
    {
        return "آیا مایل به حذف کالای <font color=red><b>"+name+"</b></font> با کد <b><font color=red>"+code+"</b></font>  می باشید. ";
    }

    public static String DisableApplication()
    {
        return "کاربر <font color=red><b>"+UserInformations.getFullName()+"</b></font>"+"آیا مایل به<font color=red><b> غیر فعال سازی</b></font> کامل برنامه می باشید ؟"+"<br><br> </b>"+"نکته:"+"<b>(کل داده های برنامه شما بعد از تایید پاک خواهد شد!)";
    }


    public static String TabletUserError(String firstName,String lastName)
    {
        return "این تبلت برای کاربر <font color=red><b>"+firstName+" "+lastName+"</b></font>"+" تعریف شده است ";
    }
    public static String DeleteDelivery(String supplierName)
    {
        return "سند توزیع تامین کننده <font color=red><b>"+supplierName+"</b></font> "+"با موفقیت حذف شد.";
    }

    public static String InfoDeleteDelivery(String supplierName)
    {
        return "آیا مایل به حذف سنـد تــوزیــع"+"<br> از تامین کننده <font color=red><b>"+supplierName+"</b></font> می باشید؟";
    }

    public static String ErrorResponseAddDelivery(String fieldName)
    {
        return "خطا در ثبت محصول"+" \n"+" لطفا <font color=red><b>"+fieldName+"</b></font> را درست وارد کنید !"+"";

    }

    public static String LockSupplier(String supplierName)
    {
        return "  خطا !"+" \n شما یک سند باز از تامین کننده <font color=red><b> "+supplierName+" </b></font>  دارید. لطفا ابتدا وضعیت آن را مشخص کنید. ";
    }

    public static String InfoApplication()
    {
        // Combines the app_name string resource, read through the application context, with
        // TABLET_VERSION, the user's full name and the username. If TABLET_VERSION was never
        // assigned, the version slot is blank.
        return " نام اپلیکیشن: <font color=red><b>"+MainApplication.getAppMainContext().getResources().getString(R.string.app_name)+"</b></font>  <br/>" +
               " نسخه: <font color=red><b>"+(Constants.TABLET_VERSION)+"</b></font> <br/>  ------- <br/>"+
               " مشخصات : <font color=red><b>"+(UserInformations.getFullName())+"</b></font> <br/>  نام کاربری : <font color=red><b>"+UserInformations.getUserName()+"</b></font> <br/> " ;
    }


    public static int CompareString(Context context,String Data,String DataCompare)
    {
        // Returns a resolved color int, not a resource id: green when the strings are equal, red
        // otherwise. Data must be non-null because equals is called on it, while a null
        // DataCompare simply counts as unequal.
        if(Data.equals(DataCompare))
            return context.getResources().getColor(R.color.newGreenDark1);
        else
            return context.getResources().getColor(R.color.newRedDark);
    }
    public static int CompareStringTrue(Context context,String Data,String DataCompare)
    {
        // Same test as CompareString, but a mismatch gives black instead of red, so only matches
        // stand out.
        if(Data.equals(DataCompare))
            return context.getResources().getColor(R.color.newGreenDark1);
        else
            return context.getResources().getColor(R.color.black);
    }

    public static int CompareInt(Context context,int Data,int DataCompare)
    {
        // Int version of CompareString: green when the values are equal, red otherwise.
        if(Data == (DataCompare))
            return context.getResources().getColor(R.color.newGreenDark1);
        else
            return context.getResources().getColor(R.color.newRedDark);
    }

    public static int CompareDrawableString(Context context,String Data,String DataCompare)
    {

        // Returns a drawable resource id rather than a color. Data must be non-null.
        if(Data.equals(DataCompare))
            return R.drawable.ic_baseline_check_24;
        else
            return R.drawable.ic_baseline_close_24;

    }

    public static int CompareDrawableStringNew(Context context,String Data)
    {

        // Only the exact lowercase string "true" gives the check icon. A null, "TRUE" or "1" all
        // give the close icon, and the null test comes first so a null value never throws.
        if(Data!=null && Data.equals("true"))
            return R.drawable.ic_baseline_check_24;
        else
            return R.drawable.ic_baseline_close_24;

    }

    public static int CompareDrawableStringTrue(Context context,String Data,String DataCompare)
    {

        // On a mismatch this returns a transparent drawable, so nothing visible is shown instead
        // of a close icon.
        if(Data.equals(DataCompare))
            return R.drawable.ic_baseline_check_24;
        else
            return R.drawable.transparent;

    }
    public static int ResetColor(Context context)
    {
        // Restores the default black text color after one of the compare helpers has recolored a
        // view.
        return context.getResources().getColor(R.color.black);
    }
    public static String DeliveyInfo(int count)
    {
        return "  تعداد محصولات انتخابی در سند : " + " <font color=red><b>"+count+"</b></font> <br/> ";
    }

 // Only the status codes 0, 10, 11 and 12 count as a valid product
 public static boolean ValidationProduct(String value)
 {
     boolean status;
       // Switching on a String throws NullPointerException when value is null. Codes 1 to 4 and
       // any unlisted string, such as "5" or " 0" with a space, give false.
       switch (value) {
           case "0": status = true; break;
           case "1": status = false; break;
           case "2": status = false; break;
           case "3": status = false; break;
           case "4": status = false; break;
           case "10": status = true; break;
           case "11": status = true; break;
           case "12": status = true; break;
           default: status = false; break;
       }
       return status;
    }


    public static void ShowMessage(Activity activity, boolean status)
    {

        // Each call builds a new dialog. The accept listener captures this same modal, which is
        // effectively final, and dismisses it, so the single button only closes the dialog.
        AlertDialogModal modal = new AlertDialogModal(activity, true, false);
        modal.setImageTypeCustom(status? TypeImageAlertDialog[3] : TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("بستن", status? TypeButtonStyleAlertDialog[4] : TypeButtonStyleAlertDialog[2]);
        // The text comes from the ResultMessage static fields as they stand at call time, so those
        // fields must be set before this call.
        modal.setTextContent(status? ResultMessage.SuccessMessage : ResultMessage.ErrorMessage);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    public static void ShowMessageNew(Activity activity, boolean status, String messageText)
    {

        // Same dialog as ShowMessage, except the caller supplies the body text instead of the
        // ResultMessage fields; status still picks the icon and button style.
        AlertDialogModal modal = new AlertDialogModal(activity, true, false);
        modal.setImageTypeCustom(status? TypeImageAlertDialog[3] : TypeImageAlertDialog[2]);
        modal.setButtonConfirmCustom("بستن", status? TypeButtonStyleAlertDialog[4] : TypeButtonStyleAlertDialog[2]);
        modal.setTextContent(messageText);
        modal.setAcceptButton(new AlertDialogModal.OnAcceptInterface() {
            @Override
            public void accept() {
                modal.dismiss();
            }
        });
        modal.show();
    }

    public static int DrawablePartitionAll(InvoicePartitions invoicePartitions)
    {
        // The complete state is tested first: all three fields equal to 2 give the check circle.
        // Otherwise any field equal to 1 gives the close icon, so (2,1,2) shows close. The
        // remaining combinations, such as (2,2,0) or (0,0,0), fall through to the info icon.
        if (invoicePartitions.getSeparationConfirmPart() == 2 && invoicePartitions.getSeparationConfirmTotalPartition() == 2 && invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() == 2)
            return R.drawable.ic_baseline_check_circle_24;
        if (CheckContradition(invoicePartitions.getSeparationConfirmPart(), invoicePartitions.getSeparationConfirmTotalPartition(), invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()))
            return R.drawable.ic_baseline_close_24;
        else
           return R.drawable.ic_baseline_info_black_24;

    }

    public static int TextColorPartitionAll(Activity activity, InvoicePartitions invoicePartitions)
    {
        // Same three-way decision as DrawablePartitionAll, returning green, red or gray as
        // resolved color ints.
        if (invoicePartitions.getSeparationConfirmPart() == 2 && invoicePartitions.getSeparationConfirmTotalPartition() == 2 && invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() == 2)
            return activity.getResources().getColor(R.color.newGreenDark1);
        if (CheckContradition(invoicePartitions.getSeparationConfirmPart(), invoicePartitions.getSeparationConfirmTotalPartition(), invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()))
            return activity.getResources().getColor(R.color.newRedDark);
        else
           return activity.getResources().getColor(R.color.newGrayDarkShadow);

    }

    public static String TextPartitionAll(InvoicePartitions invoicePartitions)
    {
        // Same three-way decision again, returning the complete, contradiction or not-partitioned
        // label so that the text agrees with the icon and color.
        if (invoicePartitions.getSeparationConfirmPart() == 2 && invoicePartitions.getSeparationConfirmTotalPartition() == 2 && invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() == 2)
            return "تکمیل شده / کامل";
        if (CheckContradition(invoicePartitions.getSeparationConfirmPart(), invoicePartitions.getSeparationConfirmTotalPartition(), invoicePartitions.getSeparationConfirmTotalPartitionNoTwo()))
            return "تکمیل شده/ مغایرت دار";
        else
           return "تفکیک نشده !";

    }

    public static int PartitionAllStatus(InvoicePartitions invoicePartitions)
    {
        // This uses a stricter rule than the three helpers above: it returns 1 only when all three
        // fields are 1. Mixed values such as (2,1,2) return 0 here, even though
        // DrawablePartitionAll shows the close icon for them.
        if (invoicePartitions.getSeparationConfirmPart() == 2 && invoicePartitions.getSeparationConfirmTotalPartition() == 2 && invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() == 2)
            return 2;
        else if(invoicePartitions.getSeparationConfirmPart() == 1 && invoicePartitions.getSeparationConfirmTotalPartition() == 1 && invoicePartitions.getSeparationConfirmTotalPartitionNoTwo() == 1)
           return 1;
        else
        return 0;
    }

    public  static  int PartitionAllStatusTextColor(Activity activity,int Status)
    {
        // Maps the 0, 1 or 2 codes from PartitionAllStatus to gray, red or green. Any other status
        // returns 0, which as an ARGB color is fully transparent.
        if(Status == 2)
            return activity.getResources().getColor(R.color.newGreenDark1);
        else if(Status == 1)
            return activity.getResources().getColor(R.color.newRedDark);
        else if(Status == 0)
            return activity.getResources().getColor(R.color.newGrayDarkShadow);
        else
            return 0;

    }


    public static Spanned InvoicePartitionScanSearchInvoice(int count)
    {
        // count is printed inside the red bold span, and the single-argument Html.fromHtml
        // converts the markup to styled text here rather than leaving it to the caller.
        String text = "محصول مورد نظر شما در <font color=red><b> ("+count+" فاکتور ) </b></font> ، در این سند وجود دارد ! ";
        Spanned result = Html.fromHtml(text);
        return result;
    }


    public static String HaveOfflineInvoice(int count)
    {
        return "هشدار ! شما تعداد <font color=red><b> "+count+"  عدد </b></font> کالای ارسال نشده دارید.</b><font color=red><b></br><br/><br/>نکته: با انتخاب گزینه بروزرسانی فاکتور کالاهایی که هنوز ارسال نکرده اید پاک خواهند شد!</b></font>";
    }


    //////////////////////////////// Help Events ////////////////////////////////////////
    private static boolean CheckContradition(int Confirm,int Total,int TotatConfrim)
    {
        // True when at least one of the three separation-confirm fields equals 1. The three
        // PartitionAll helpers call this only after ruling out the all-2 case.
        if(Confirm==1 || Total==1 || TotatConfrim==1)
            return true;
        else
            return  false;
    }

    public static int  CompareDrawable(Context context,boolean status,boolean info)
    {
        // info takes priority: when it is true, status is ignored and the info icon is returned.
        if(info)
            return R.drawable.ic_baseline_info_24;
        else
        return status? R.drawable.ic_baseline_check_circle_white_24 : R.drawable.ic_baseline_highlight_red_off_24;
    }

    public static int CompareDrawableBackground(Context context,boolean status)
    {
        // Chooses between the success and red circular outline backgrounds from status alone.
        return status? R.drawable.shape_background_searchview_circle_success_strok : R.drawable.shape_background_searchview_circle_red_strok;
    }

    public static String ConfirmWarehouse()
    {
        return "آیا مایل به تایید اطلاعات دریافتی می باشید<br/> <b> نکته : </b>بعد این فرایند امکان ویرایش مجدد وجود ندارد";
    }

    public static int DrawablePartition(Context context,int status) {
        // Maps the 0, 1 and 2 codes produced by PartitionAllStatus to the info, close and check
        // icons. Any other status returns 0, which is not a resource id.
        switch (status) {
            case 0:  return R.drawable.ic_baseline_info_black_24;
            case 1:  return R.drawable.ic_baseline_close_24;
            case 2:  return R.drawable.ic_baseline_check_circle_24;

            default: return 0;
        }
    }

    public static int DrawablePartitionUpdateBackGround(Context context,int status) {
        // Background version of the same 0, 1, 2 mapping: light gray, red or light green, with 0
        // for unknown codes.
        switch (status) {
            case 0:  return R.drawable.shape_background_button_dialog_light_gray;
            case 1:  return R.drawable.shape_background_button_dialog_red;
            case 2:  return R.drawable.shape_background_button_dialog_light_green;

            default: return 0;
        }
    }

    public static int DrawablePartitionUpdateIcon(Context context,int status) {
        // Icon version of the same mapping, using the white or outline icon variants that match
        // the backgrounds above; unknown codes give 0.
        switch (status) {
            case 0:  return R.drawable.ic_baseline_info_24;
            case 1:  return R.drawable.ic_baseline_close_24_white;
            case 2:  return R.drawable.ic_baseline_check_circle_outline_24;

            default: return 0;
        }
    }

    public static String NoFoundProduct()
    {
        return "داروی مورد نظر پیدا نشد !"+"<br/>"+" "+" لطفا"+"<b> نام دارو</b> رو از لیست دارو های تامین کننده وارد کنید.";
    }

    public static String PartitionStatus(int status) {
        // The default label is preset, so any status other than 1 or 2 keeps the same text as case
        // 0.
        String result = "بدون وضعیت";

        switch (status) {
            case 0:  result= "بدون وضعیت"; break;
            case 1:  result= "مغایرت دار"; break;
            case 2:  result= "تکمیل شده"; break;
        }
        return result;
    }

    public static int ResetDrawable(Context context)
    {
        // Transparent drawable used to clear an icon set by one of the compare helpers.
        int image = R.drawable.transparent;
        return image;
    }


    public static int SetBackground(int value) {
        // Chooses the row background from the same 0, 1, 2 partition codes: neutral, contradiction
        // or complete. Other values return 0, which is not a resource id.
        switch (value) {
            case 0: return R.drawable.b_center_corner;
            case 1: return R.drawable.background_contradiction_partition;
            case 2: return R.drawable.background_uncontradiction_partition;
            default: return 0;
        }
    }
}
