/*
 * Text view that draws its text turned 90 degrees clockwise.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot uses the width for both coordinates, so text of width w and height h lands in
        // the band from x = w-h to w and y = 0 to w, reading top to bottom.
        canvas.rotate(90f, getWidth() / 2, getWidth() / 2);
        super.onDraw(canvas);
    }

}
