/*
 * Shows a loading dialog with a transparent window, a message text and a Lottie animation loaded
 * from the loading1 raw resource. The constructor stores the message before calling initView,
 * which puts it into the text view.
 */
package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdelin.warehouse.R;

public class ProgressBarDialog extends Dialog {

    private Context mContext;
    private String contentText;

    private TextView txtContentDialog;
    private LottieAnimationView progressAnimationView;

    public ProgressBarDialog(Context context, String text) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_progress_bar);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimationSearchView;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must be assigned before initView, which reads it; moving this line after initView would
        // show null text.
        contentText=text;

        initView();
    }

    private void initView() {
        txtContentDialog = findViewById(R.id.txt_content_dialog);
        txtContentDialog.setText(contentText);
        progressAnimationView=findViewById(R.id.progressAnimationView);
        progressAnimationView.setAnimation(R.raw.loading1);

    }


}
