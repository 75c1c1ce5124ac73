/*
 * A FrameLayout that draws a ring-shaped progress indicator behind an inflated text label. Each
 * onDraw paints a full background circle, then paints an arc clockwise from the top in proportion
 * to currentProgress, using the same Paint with its color switched between the two. The label
 * shows the custom progressStr when one is set, and otherwise shows the progress as "N%".
 * setCurrentProgress clamps the value to 0..100 and asks for a redraw. The color setters only
 * store values, so they take effect on the next draw.
 */
package com.cyvonex.commonui.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.commonui.R;
import com.cyvonex.utils.DensityUtils;

/**
 * 圆形进度条
 * */
public class CircleProgressView extends FrameLayout {
    //百分比后缀
    private static final String PERCENT_SUFFIX = "%";
    /**
     * One Paint is shared by the background circle and the progress arc; the stroke width and cap
     * are set in init and in their setters, and only the color changes per draw.
     */
    private Paint paint;
    //画笔的颜色
    private int progressColor = Color.parseColor("#00A380");
    //背景画笔
    private int progressBgColor = Color.parseColor("#D3F5EF");
    //画笔的宽幅
    private int ringStrokeWidth = 6;
    // 画笔的笔触
    private Paint.Cap ringCap = Paint.Cap.ROUND;
    //當前進度
    private int currentProgress = 0;
    //进度字符串
    private String progressStr;
    //进度文字
    private TextView progressTxt;
    //圆弧
    private RectF circleRectF;

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the paint and progressTxt exist before any setter can run.
     */
    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(context, ringStrokeWidth));
        paint.setStrokeCap(ringCap);
        paint.setStyle(Paint.Style.STROKE);

        // The view is inflated with attachToRoot false and then added explicitly, so findViewById
        // below finds tv_progress inside this view's own tree.
        addView(LayoutInflater.from(context).inflate(R.layout.commonui_view_loading_circle, this, false));
        progressTxt = findViewById(R.id.tv_progress);
        progressTxt.setTextColor(Color.parseColor("#00A380"));
        progressTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        // ViewGroups skip onDraw by default; without this the ring would never be drawn.
        setWillNotDraw(false);
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of the smaller side minus half the stroke keeps the stroke inside the view: for
        // 200x160 px and a 6 dp stroke at density 2 (12 px), the radius is 80 - 6 = 74.
        final int radius = Math.min(getMeasuredWidth() / 2, getMeasuredHeight() / 2) - DensityUtils.dp2px(CircleProgressView.this.getContext(), ringStrokeWidth) / 2;
        //画背景
        paint.setColor(progressBgColor);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
        //画进度
        paint.setColor(progressColor);
        // The arc rectangle is built on the first draw from that draw's size and radius, then
        // reused on every later draw.
        if (circleRectF == null) {
            circleRectF = new RectF(getMeasuredWidth() / 2 - radius
                    , getMeasuredHeight() / 2 - radius
                    , getMeasuredWidth() / 2 + radius
                    , getMeasuredHeight() / 2 + radius
            );
        }

        // The arc starts at -90 degrees, which is twelve o'clock. The integer sweep for progress
        // 37 is 37 * 360 / 100 = 133 degrees.
        canvas.drawArc(circleRectF, -90, Math.max(Math.min(currentProgress, 100), 0) * 360 / 100, false, paint);
        // With no custom string, the label is refreshed from the current value on every draw.
        if(TextUtils.isEmpty(progressStr)){
            progressTxt.setText(currentProgress + PERCENT_SUFFIX);
        }
    }

    public String getProgressStr() {
        return progressStr;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
        // A null or empty string makes the label fall back to the percentage text, for example
        // "40%".
        progressTxt.setText(TextUtils.isEmpty(progressStr) ? currentProgress + PERCENT_SUFFIX : progressStr);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setRingStrokeWidth(int ringStrokeWidth) {
        this.ringStrokeWidth = ringStrokeWidth;
        // The new width is converted to pixels at once. The radius picks it up on the next draw.
        paint.setStrokeWidth(DensityUtils.dp2px(CircleProgressView.this.getContext(), ringStrokeWidth));
    }

    public void setRingCap(Paint.Cap ringCap) {
        this.ringCap = ringCap;
        paint.setStrokeCap(ringCap);
    }

    public void setCurrentProgress(int progress) {
        // Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100. invalidate then
        // triggers onDraw to repaint the arc and label.
        currentProgress = Math.min(Math.max(progress, 0), 100);
        invalidate();
        requestLayout();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setTextColor(int textColor) {
        progressTxt.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        // TextView.setTextSize(float) reads the value as sp, unlike the 24 dip default set in
        // init.
        progressTxt.setTextSize(textSize);
    }
}
