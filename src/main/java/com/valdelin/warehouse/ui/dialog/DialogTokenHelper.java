package com.valdelin.warehouse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;

import com.valdelin.warehouse.MainApplication;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Help on the notification token: the questions and answers of ExpandableListDataPump in an
 * expandable list.
 */
public class DialogTokenHelper extends Dialog implements View.OnClickListener {
    private static final String TITLE = "title";
    private Context mContext;
    private ImageView imgCloseDialog;
    private ExpandableListView expandableListView;

    public DialogTokenHelper(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_token_helper);
        getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        imgCloseDialog = findViewById(R.id.img_dialog_close);
        expandableListView = findViewById(R.id.expandable_list_token);
        imgCloseDialog.startAnimation(MainApplication.SetAnimation("Rotate"));
        imgCloseDialog.setOnClickListener(this);

        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : ExpandableListDataPump.getData().entrySet()) {
            groups.add(Collections.singletonMap(TITLE, entry.getKey()));
            List<Map<String, String>> lines = new ArrayList<>();
            for (String line : entry.getValue())
                lines.add(Collections.singletonMap(TITLE, line));
            children.add(lines);
        }
        expandableListView.setAdapter(new SimpleExpandableListAdapter(mContext,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{TITLE}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{TITLE}, new int[]{android.R.id.text1}));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_dialog_close)
            Utility.animOpenCloseDialog(imgCloseDialog, this);
    }
}
