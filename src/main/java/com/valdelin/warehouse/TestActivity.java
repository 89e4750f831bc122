/*
 * Activity that, after the superclass onCreate setup, shows the activity_test layout as its screen
 * and does nothing more.
 */
package com.valdelin.warehouse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
