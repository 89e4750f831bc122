/*
 * Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip (douglasjunior SimpleTooltip, not served):
 * a PopupWindow holding the text in the given content layout, shown above its anchor view for Gravity.TOP, else below
 * it; with transparentOverlay a touch outside closes it.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final Builder builder;
    private final PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null, false);
        TextView textView = content.findViewById(builder.textViewId);
        textView.setText(builder.text);
        if (builder.hasTextColor) {
            textView.setTextColor(builder.textColor);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.transparentOverlay);
        popupWindow.setFocusable(builder.transparentOverlay);
        if (!builder.animated) {
            popupWindow.setAnimationStyle(0);
        }
    }

    public void show() {
        View anchor = builder.anchorView;
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = builder.gravity == Gravity.TOP ? -anchor.getHeight() - content.getMeasuredHeight() : 0;
        popupWindow.showAsDropDown(anchor, 0, y);
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int textColor;
        private boolean hasTextColor;
        private boolean transparentOverlay = true;
        private int contentLayout;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            hasTextColor = true;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
