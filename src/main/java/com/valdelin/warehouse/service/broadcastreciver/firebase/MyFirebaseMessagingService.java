/*
 * Receives Firebase data messages and hands each one on as an explicit broadcast to
 * CustomNotificationBroadcast, which stores and shows it. onMessageReceived logs the body, title
 * and click action, then OpenCustomNotification copies the data keys into extras under the names
 * that receiver reads. onNewToken stores each new registration token in the "PREF" preferences
 * under "ExtraToken".
 */
package com.valdelin.warehouse.service.broadcastreciver.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    SharedPreferences preferences;

    private Intent intent;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;
    private Notification notification;
    private static final String TAG = "datapayload";
    private String tempAction;
    private int notfiId = 0;
    /**
     * Same string as CustomNotificationBroadcast.INTENT_FILTER, so both name the same refresh
     * broadcast.
     */
    public static final String INTENT_FILTER = "NEW_MESSAGE";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data map is read; a notification payload in the message is not copied anywhere.
        Map<String, String> data = remoteMessage.getData();
        String body = data.get("body");
        String title = data.get("title");
        String action = data.get("click_action");

        Log.e(TAG, "onMessageReceived body: " + body);
        Log.e(TAG, "onMessageReceived title: " + title);
        Log.e(TAG, "onMessageReceived click_action: " + action);

        OpenCustomNotification(remoteMessage);

    }

    private void OpenCustomNotification(RemoteMessage remoteMessage) {
        // The explicit component delivers the broadcast straight to CustomNotificationBroadcast.
        Intent intent = new Intent(getBaseContext(), CustomNotificationBroadcast.class);

        intent.putExtra("Title", (String) remoteMessage.getData().get("title"));
        intent.putExtra("Body", (String) remoteMessage.getData().get("body"));
        // Body and title are sent twice; DataBody and DataTitle are what
        // CustomNotificationBroadcast reads, while Title, Body, Key1, InvoiceId and DataMessage
        // are not read there.
        intent.putExtra("DataBody", (String) remoteMessage.getData().get("body"));
        intent.putExtra("DataTitle", (String) remoteMessage.getData().get("title"));
        // Numeric fields stay strings here and the receiver parses them, so chat_type, group_type,
        // group_id, receiver_user_id, sender_user_id, status and notifid must carry integer text.
        intent.putExtra("ChatType", (String) remoteMessage.getData().get("chat_type"));
        intent.putExtra("Key1", (String) remoteMessage.getData().get("key_1"));
        intent.putExtra("ImageUrl", (String) remoteMessage.getData().get("image_url"));
        // A message without "sender" throws NullPointerException here, and nothing is broadcast.
        intent.putExtra("Sender", ((String) remoteMessage.getData().get("sender")).toLowerCase());
        intent.putExtra("GroupType", (String) remoteMessage.getData().get("group_type"));
        intent.putExtra("GroupId", (String) remoteMessage.getData().get("group_id"));
        intent.putExtra("ReceiverUserId", (String) remoteMessage.getData().get("receiver_user_id"));
        intent.putExtra("SenderUserId", (String) remoteMessage.getData().get("sender_user_id"));
        intent.putExtra("SenderUserName", (String) remoteMessage.getData().get("sender_user_name"));
        intent.putExtra("Status", (String) remoteMessage.getData().get("status"));
        intent.putExtra("NotifDate", (String) remoteMessage.getData().get("notifdate"));
        intent.putExtra("NotifId", (String) remoteMessage.getData().get("notifid"));
        intent.putExtra("InvoiceId", (String) remoteMessage.getData().get("invoice_id"));
        intent.putExtra("ClickAction", (String) remoteMessage.getData().get("click_action"));
        intent.putExtra("DataMessage", (String) remoteMessage.getData().get("data_message"));

        Log.e(TAG, "OpenCustomNotification notifdate:" + (String) remoteMessage.getData().get("notifdate"));
        Log.e(TAG, "OpenCustomNotification notifid:" + (String) remoteMessage.getData().get("notifid"));
        Log.e(TAG, "OpenCustomNotification body: " + (String) remoteMessage.getData().get("body"));

        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN", "new token received");
        // Kept in PREF "ExtraToken", where SettingActivity shows it.
        getSharedPreferences("PREF", MODE_PRIVATE).edit().putString("ExtraToken", getToken(s)).apply();
    }

    private static String getToken(String s) {
        return s;
    }

}
