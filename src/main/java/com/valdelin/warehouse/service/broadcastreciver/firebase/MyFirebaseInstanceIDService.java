package com.valdelin.warehouse.service.broadcastreciver.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{


   private static final String TAG = "MyFirebaseIIDService";

   @Override
   public void onTokenRefresh() {

       // The token is kept in PREF "ExtraToken", where SettingActivity shows it; it is not sent anywhere.
       String refreshedToken = FirebaseInstanceId.getInstance().getToken();
       getSharedPreferences("PREF", MODE_PRIVATE).edit().putString("ExtraToken", refreshedToken).apply();
       Log.d(TAG, "Refreshed token received: " + (refreshedToken != null));

   }

}
