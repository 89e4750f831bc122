package com.valdelin.warehouse.business.metamodel;

/**
 * Persian message texts for operation outcomes: general success, data-update success, inventory
 * success, partition-document success, invoice-update success, save and receive errors, an invalid
 * server address error, a file-update error, and the word for close.
 */
public class ResultMessage {
    /**
     * These fields are public static but not final, so any assignment replaces the text for every
     * later reader in the process.
     */
    public static String SuccessMessage = "عملیات با موفقیت انجام شد";
    public static String SuccessMessageUpdate = "عملیات  بروزرسانی داده ها با موفقیت انجام شد";
    public static String SuccessInventoryMessage = "موجودی با موفقیت بروزرسانی شد.";
    public static String SuccessInvoicePartitionProductMessage = "تفکیک کل ، کنترل سند مورد نظر با موفقیت بروزرسانی شد.";
    public static String SuccessMessageInvoices = "بروزرسانی فاکتوری های سند تفکیک با موفقیت انجام شد";
    public static String ErrorMessage = "خطا در ثبت اطلاعات";
    public static String ErrorMessageRecive = "خطا در دریافت اطلاعات از سرور";
    public static String ErrorServerAddressMessage = "سرور مورد نظر معتبر نیست!";
    public static String ErrorUpdateFileMessag = "خطا در بروزرسانی فایل";
    /**
     * Label text for a close action rather than a result message.
     */
    public static String CloseMessage = "بستن";
}
