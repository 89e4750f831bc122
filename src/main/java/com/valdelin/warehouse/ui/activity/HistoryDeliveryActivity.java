/*
 * Shows delivery history as two tabs, each hosting a FragmentHistory. onCreate binds the views,
 * sets this activity as their click listener and loads the fragment with state 1. Tapping a tab
 * replaces the fragment with state 1 or 0 and swaps the two tabs' text colors and backgrounds. The
 * back image returns to DeliveryActivity.
 */
package com.valdelin.warehouse.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.ProductDeliveryHistoryMetaModel;
import com.valdelin.warehouse.ui.fragment.FragmentHistory;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HistoryDeliveryActivity extends AppCompatActivity implements View.OnClickListener {

    private FragmentHistory fragmentHistory;
    private List<ProductDeliveryHistoryMetaModel> models = new ArrayList<>();
    private ImageView imgBack;
    private ConstraintLayout clCompleteDelivery, clUnCompleteDelivery;
    private TextView unShowText, showText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_delivery);
        intiView();
    }

    /**
     * Views must be found before their listeners are set. The first fragment uses state 1, the
     * same state the complete-delivery tab requests. It gets a null list, as does every load made
     * here.
     */
    private void intiView() {
        clCompleteDelivery = findViewById(R.id.cl_complete_delivery);
        clUnCompleteDelivery = findViewById(R.id.cl_un_complete_delivery);
        unShowText = findViewById(R.id.un_showText);
        showText = findViewById(R.id.showText);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        clUnCompleteDelivery.setOnClickListener(this);
        clCompleteDelivery.setOnClickListener(this);
        loadFragHistory(null, 1);
    }

    /**
     * Each call builds a new FragmentHistory and replaces whatever is in frame_layout, using the
     * four custom animations for enter, exit and back-stack pop. commitAllowingStateLoss lets the
     * commit go through even after the activity's state is saved, at the cost that the change may
     * be lost if the activity is restored.
     */
    @SuppressLint("CommitTransaction")
    private void loadFragHistory(List<ProductDeliveryHistoryMetaModel> models, int state) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit, R.anim.anim_pop_enter, R.anim.anim_pop_exit);

        fragmentTransaction.replace(R.id.frame_layout, new FragmentHistory(this, models, state));
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Wrapping the base context with Calligraphy here, before onCreate runs, lets its font
     * handling apply to every view inflated afterwards.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped tab becomes active with white text and an active shape, while the other
            // tab gets black text and a deactive shape. The un-complete case mirrors this and
            // loads state 0.
            case R.id.cl_complete_delivery:
                loadFragHistory(null, 1);
                unShowText.setTextColor(getResources().getColor(R.color.black));
                showText.setTextColor(getResources().getColor(R.color.colorWhite));
                clCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.shape_background_constraint_active_right));
                clUnCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.shape_background_constraint_deactive_left));
                break;

            case R.id.cl_un_complete_delivery:
                loadFragHistory(null, 0);
                unShowText.setTextColor(getResources().getColor(R.color.colorWhite));
                showText.setTextColor(getResources().getColor(R.color.black));
                clCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.shape_background_constraint_deactive_right));
                clUnCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.shape_background_constraint_active_left));
                break;

            case R.id.img_back:
                // Starting DeliveryActivity and then finishing this one keeps the history screen
                // off the back stack.
                startActivity(new Intent(this, DeliveryActivity.class));
                finish();
                break;
        }

    }
}
