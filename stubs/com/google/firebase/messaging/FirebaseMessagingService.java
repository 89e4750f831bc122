/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Google's push service can't be had here): a plain
 * Service whose callbacks do nothing by themselves. The app's subclass runs when a run or a test hands it a message
 * (onMessageReceived) or a token (onNewToken), as FCM would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message delivered to this app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when a new registration token is issued for this app instance. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
