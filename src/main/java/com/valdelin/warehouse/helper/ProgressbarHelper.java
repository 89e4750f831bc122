/*
 * Shows and hides one blocking spinner dialog with a fixed wait message, keeping it static so
 * Dismiss works from anywhere.
 */
package com.valdelin.warehouse.helper;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressbarHelper
{
    /**
     * Each Show overwrites this reference, so Dismiss closes only the most recent dialog.
     */
    private static ProgressDialog progressDoalog;

    public static void Show(Activity activity)
    {
        progressDoalog = new ProgressDialog(activity);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("لطفا منتظر بمانید ...");
        progressDoalog.setTitle("");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.setCancelable(false);

        progressDoalog.show();
    }

    public static void Dismiss()
    {
        if (progressDoalog != null)
        {
            progressDoalog.dismiss();
        }
    }

}
