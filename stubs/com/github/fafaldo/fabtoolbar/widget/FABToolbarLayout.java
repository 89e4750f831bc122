/*
 * Stand-in for com.github.fafaldo:fab-toolbar's FABToolbarLayout (not served by any registry): a layout holding a
 * floating action button (child id fabtoolbar_fab) and a toolbar (child id fabtoolbar_toolbar). The toolbar starts
 * hidden; show() swaps the button for the toolbar, hide() swaps back. No morph animation.
 */
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FABToolbarLayout extends RelativeLayout {

    private View fab;
    private View toolbar;

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fab = findViewById(getResources().getIdentifier("fabtoolbar_fab", "id", getContext().getPackageName()));
        toolbar = findViewById(getResources().getIdentifier("fabtoolbar_toolbar", "id", getContext().getPackageName()));
        toolbar.setVisibility(View.INVISIBLE);
    }

    /** Hides the button and shows the toolbar in its place. */
    public void show() {
        fab.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /** Hides the toolbar and shows the button again. */
    public void hide() {
        toolbar.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.VISIBLE);
    }
}
