/*
 * Opens SplashScreen when this receiver gets a package-added or package-replaced broadcast; both
 * branches build the same intent, and any other action is ignored.
 */
package com.valdelin.warehouse.service.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdelin.warehouse.ui.activity.SplashScreen;

public class BootService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast with a null action would throw here.
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Intent myIntent = new Intent();
            myIntent.setClass(context, SplashScreen.class);
            // NEW_TASK is needed because the receiver's context is not an activity.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        } else
            if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
                Intent myIntent = new Intent();
                myIntent.setClass(context, SplashScreen.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }

    }
}
