package com.cyvonex.commonui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A tab's custom view: its title over a short bar that shows only while the tab is selected.
 */
public class ShortIndicatorTab extends LinearLayout {
    private final TextView textView;
    private final View indicator;

    public ShortIndicatorTab(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.orange));
        LayoutParams params = new LayoutParams((int) (16 * density), (int) (3 * density));
        params.topMargin = (int) (4 * density);
        addView(indicator, params);
        setSelected(false);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
        textView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.text_black_color : R.color.text_gray_color));
    }
}
