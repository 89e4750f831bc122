/*
 * Stand-in for Firebase's FirebaseInstanceIdService (Firebase can't be had here): a plain Service whose
 * onTokenRefresh does nothing by itself. The app's subclass runs when a run or a test calls onTokenRefresh, as
 * Firebase would after issuing a new token.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token of this app instance has been issued or renewed. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
