package com.valdelin.warehouse.service.broadcastreciver.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{


   private static final String TAG = "MyFirebaseIIDService";

   @Override
   public void onTokenRefresh() {

       // Only whether a token exists is logged; the token is neither stored nor sent anywhere.
       String refreshedToken = FirebaseInstanceId.getInstance().getToken();
       Log.d(TAG, "Refreshed token received: " + (refreshedToken != null));

   }

}
