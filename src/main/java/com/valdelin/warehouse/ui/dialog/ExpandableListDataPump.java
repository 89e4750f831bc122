/*
 * Supplies fixed help content for an expandable list, where each heading string maps to a list of
 * answer lines. getData builds a new map on every call, and no state is shared between calls.
 */
package com.valdelin.warehouse.ui.dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {

    /**
     * Builds a new HashMap with three headings, each mapped to a one-element list. HashMap does
     * not keep insertion order, so a caller that iterates keySet may get the groups in any order.
     * Adding a help entry takes one more list and one more put.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> howToGetNotification = new ArrayList<String>();
        howToGetNotification.add("برای دریافت اعلان های سیستمی به صورت نوتیفیکیشن نیاز به ثبت توکن می باشد." +
                "توکن  مورد نیاز اپلیکیشن پس از هر بار اولین اجرای برنامه و اتصال به سرور  ایجاد شده و در قسمت تنظیمات اعلان ها در اپلیکیشن قابل رویت می باشد.");

        List<String> withdrawToken = new ArrayList<String>();
        withdrawToken.add("برای  حل این مشکل منوی اصلی اپلیکیشن را باز کرده و بر روی گزینه غیر فعال سازی کلیک  کنید.");

        List<String> diTabletIdWithTokenIsDeleted = new ArrayList<String>();
        diTabletIdWithTokenIsDeleted.add("اگر با غیرفعال سازی تبلت هم توکن دریافت نکردید.یکبار تبلت خود را ریستارت کرده و مجدد تلاش کنید");

        // Each put pairs a heading with a list built above. The keys must differ, because a
        // repeated key would replace the earlier list.
        expandableListDetail.put("چگونگی نحوه  استفاده از توکن برای دریافت نوتیفیکیشن ؟",
                howToGetNotification);
        expandableListDetail.put("عدم دریافت نوتیفیکیشن !",
                diTabletIdWithTokenIsDeleted);

        expandableListDetail.put("حل مشکل عدم نمایش دادن توکن در صفحه تنظیمات ؟",
                withdrawToken);

        return expandableListDetail;
    }
}
