/*
 * Handles taps on notifications posted by CustomNotificationBroadcast, whose intents carry the
 * Notifications record under "NotifModelMessage". ACTION_MAIN_MESSAGE opens the activity named by
 * the record's click action when the user is logged in, and LoginActivity otherwise.
 * ACTION_READ_MESSAGE marks the record's group as read and removes the notification. Any other
 * action, or an intent without extras, shows an error toast.
 */
package com.valdelin.warehouse.service.broadcastreciver.firebase;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.NotificationRepository;
import com.valdelin.warehouse.db.model.Notifications;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MessengerActivity;
import com.valdelin.warehouse.ui.activity.SplashScreen;

public class NotifAction extends BroadcastReceiver {
    private static final String TAG = "maybe";
    String action_click;
    Class<?> myClass;
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String action = intent.getAction();
        Bundle extra = intent.getExtras();
        if (extra != null) {
            Notifications modelNotif = (Notifications) extra.getSerializable("NotifModelMessage");
            if (action.equals("ACTION_MAIN_MESSAGE")) {
                // The class name is package + ".ui.activity." + ClickAction. ClickAction "Foo"
                // in package p gives "p.ui.activity.Foo". If no such class exists, nothing
                // opens.
                action_click = context.getPackageName() + ".ui.activity." + modelNotif.getClickAction();
                try {
                    myClass = Class.forName(action_click);
                } catch (ClassNotFoundException e) {
                    return;
                }

                if (action_click != null) {
                    try {

                        // A stored "isLogin" of "OK" opens the target with the title and body
                        // extras; "NO" opens LoginActivity with the click action; no stored key
                        // opens LoginActivity without extras.
                        if (preferences.contains("isLogin")) {
                            String login = preferences.getString("isLogin", null);
                            if (login.equals("OK")) {
                                intent = new Intent(context, myClass);
                                intent.putExtra("extra_notif_title",modelNotif.getTitle());
                                intent.putExtra("extra_notif_body",modelNotif.getMessage());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else if (login.equals("NO")) {
                                intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("extra_click_action",modelNotif.getClickAction());
                            }
                        } else {
                            intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } catch (Exception e) {
                        intent = new Intent(context, SplashScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                } else {
                    intent = new Intent(context, MessengerActivity.class);
                    intent.putExtra("FlagGroupId", String.valueOf(modelNotif.getGroupId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Each replacement intent sets NEW_TASK, which starting an activity from a
                // receiver's context requires.
                context.startActivity(intent);

            } else if (action.equals("ACTION_READ_MESSAGE")) {
                setMessageRead(modelNotif.getNotificationId(), modelNotif.getGroupId(), context);
            } else {
                Toast.makeText(context, "خطا !", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا !", Toast.LENGTH_SHORT).show();
        }
    }

    private void setMessageRead(int notificationId, int groupId, Context context) {

        // The repository update gets the constant 1 and the group id; notificationId is used only
        // to cancel the shown notification once the update succeeds.
        OperationResult updateMessageReadOperationResult = NotificationRepository.getInstance().UpdateReadMessage(1, groupId);

        if (updateMessageReadOperationResult.IsSuccess) {
            clearNotification(notificationId, context);
        }
    }

    private void clearNotification(int notificationId, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification that CustomNotificationBroadcast posted under the record's
        // notification id.
        notificationManager.cancel(notificationId);
    }
}
