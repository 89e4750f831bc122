package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.repository.ServerIpRepository;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher screen. Seeds the server list on the first run, waits DelayTimeSplash and then opens
 * MainActivity when MainActivity has stored isLogin "OK" in "PREF", otherwise LoginActivity.
 */
public class SplashScreen extends AppCompatActivity {
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        preferences = getSharedPreferences("PREF", MODE_PRIVATE);

        // AddServerIp only inserts the default servers while the ServerIp table is empty, so a
        // server the user chose stays.
        ServerIpRepository.getInstance().AddServerIp();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = "OK".equals(preferences.getString("isLogin", null));
                startActivity(new Intent(SplashScreen.this, isLogin ? MainActivity.class : LoginActivity.class));
                finish();
            }
        }, Constants.DelayTimeSplash);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
