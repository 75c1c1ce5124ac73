/*
 * Draws a countdown as a grey track, a coloured bar whose length is the share of time left, and an
 * mm:ss label at the right. setCountDown loads the total and remaining time, and start() formats
 * the first label and posts a delayed message. Each message calls initCountTime to subtract one
 * interval, fire the warning and finish callbacks, and redraw, then posts the next tick. stop()
 * removes pending messages and nulls myHandler. pause() keeps the handler so resume() can post
 * again. Colours switch to the warning pair once isWarning is set.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvonex.utils.DensityUtils;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class CountDownProgressView extends View {

    private Context mContext;
    private long millisInFuture;//总的倒计时时间
    private long millisLeft;//剩余的倒计时时间
    private long mCountDownInterval;//倒计时的步长，也就是每隔一秒触发一次

    private Paint totalTimeBarPaint;
    private Paint curTimeBarPaint;
    private TextPaint curTimeTextPaint;

    private int width;
    private int height;

    private int paddingLeft;
    private int paddingRight;

    private int barWidth;//进度条宽度
    private int barTop;
    private int barRight;
    private RectF barRectF;
    /**
     * The bar and text each have a normal and a warning colour, chosen by isWarning in the draw
     * methods.
     */
    private int DEFAULT_BAR_NORMAL_COLOR = Color.parseColor("#00B380");
    private int DEFAULT_BAR_WAINING_COLOR = Color.parseColor("#F85415");
    private int DEFAULT_TIME_NORMAL_COLOR = Color.parseColor("#00B380");
    private int DEFAULT_TIME_WAINING_COLOR = Color.parseColor("#F85415");
    private int DEFAULT_HEIGHT;
    private int DEFAULT_TIME_BAR_HEIGHT;
    private int DEFAULT_TIME_BAR_RADIUS;
    private int DEFAULT_TIME_BAR_PADDING_RIGHT;
    private boolean isWarning = false;
    /**
     * Zero disables the warning. setCountDown only overwrites it with a positive value, so a later
     * call with 0 keeps the previous warning time.
     */
    private long WARNING_TIME = 0;
    private String formatMillisLeft;
    private String TAG = "CountDownView";
    private boolean isCountDowning = false;

    private OnCountDownListener listener;

    /**
     * Each message subtracts one interval, redraws and posts the next tick a second later. The
     * loop ends only through removeMessages or a null handler; start() sets it again.
     */
    private final Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initCountTime();
            invalidate();
            if (myHandler != null) {
                myHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Null after stop(), which also makes pause() and resume() do nothing until start() restores
     * it.
     */
    private Handler myHandler = tickHandler;

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        DEFAULT_HEIGHT = DensityUtils.dip2px(mContext, 20);
        DEFAULT_TIME_BAR_HEIGHT = DensityUtils.dip2px(mContext, 8);
        DEFAULT_TIME_BAR_RADIUS = DensityUtils.dip2px(mContext, 4);
        DEFAULT_TIME_BAR_PADDING_RIGHT = DensityUtils.dip2px(mContext, 60);
        initView();
    }

    private void initView() {
        totalTimeBarPaint = new Paint();
        totalTimeBarPaint.setColor(Color.parseColor("#E3E5E8"));
        totalTimeBarPaint.setAntiAlias(true);
        totalTimeBarPaint.setStyle(Paint.Style.FILL);

        curTimeBarPaint = new Paint();
        curTimeBarPaint.setAntiAlias(true);
        curTimeBarPaint.setStyle(Paint.Style.FILL);

        curTimeTextPaint = new TextPaint();
        curTimeTextPaint.setAntiAlias(true);
        curTimeTextPaint.setTextSize(DensityUtils.dip2px(mContext, 14));
        curTimeTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at 20 dp whatever the parent asks for; only the width follows the
        // spec.
        setMeasuredDimension(widthSize, DEFAULT_HEIGHT);

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        width = getMeasuredWidth();
        height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();

        // The bar leaves 60 dp at the right for the label. Example: 400 px wide, 10 px left
        // padding and 60 dp = 150 px gives barWidth 240 and barRight 250.
        barWidth = width - paddingLeft - DEFAULT_TIME_BAR_PADDING_RIGHT;
        // Centres the 8 dp bar vertically in the 20 dp view: (20 − 8) / 2 = 6 dp from the top.
        barTop = (DEFAULT_HEIGHT - DEFAULT_TIME_BAR_HEIGHT) / 2;
        barRight = paddingLeft + barWidth;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTotalTimeBar(canvas);
        drawCurTimeBar(canvas);
        drawCurTimeText(canvas);
    }

    private void drawTotalTimeBar(Canvas canvas) {
        barRectF = new RectF(paddingLeft, barTop, barRight, barTop + DEFAULT_TIME_BAR_HEIGHT);
        canvas.drawRoundRect(barRectF, DEFAULT_TIME_BAR_RADIUS, DEFAULT_TIME_BAR_RADIUS,
                totalTimeBarPaint);
    }


    private void drawCurTimeBar(Canvas canvas) {
        // The bar shrinks in proportion to time left. Example: 30000 of 60000 ms left with
        // barWidth 240 gives 120 px. setCountDown should run before the first draw so the total is
        // non-zero.
        float curBarRight = (float) millisLeft / (float) millisInFuture * barWidth;
        barRectF = new RectF(paddingLeft, barTop, paddingLeft + curBarRight,
                barTop + DEFAULT_TIME_BAR_HEIGHT);
        curTimeBarPaint.setColor(isWarning ? DEFAULT_BAR_WAINING_COLOR : DEFAULT_BAR_NORMAL_COLOR);
        canvas.drawRoundRect(barRectF, DEFAULT_TIME_BAR_RADIUS, DEFAULT_TIME_BAR_RADIUS,
                curTimeBarPaint);
    }

    private void drawCurTimeText(Canvas canvas) {
        // The label stays blank until start() or the first tick formats it.
        if (TextUtils.isEmpty(formatMillisLeft)) {
            return;
        }
        curTimeTextPaint.setColor(
                isWarning ? DEFAULT_TIME_WAINING_COLOR : DEFAULT_TIME_NORMAL_COLOR);
        Rect rect = new Rect();
        curTimeTextPaint.getTextBounds(formatMillisLeft, 0, formatMillisLeft.length(), rect);
        if (!TextUtils.isEmpty(formatMillisLeft)) {
            Paint.FontMetricsInt fontMetrics = curTimeTextPaint.getFontMetricsInt();
            // fontMetrics.top is negative, so this centres the text around half the height.
            // Example: height 60, top −40, bottom 10 gives (60 − 10 + 40) / 2 = 45.
            float baseline = (height - fontMetrics.bottom - fontMetrics.top) / 2;
            // The right edge of the text lines up with the inner right edge, inside the space
            // reserved beside the bar.
            canvas.drawText(formatMillisLeft, width - paddingRight - rect.width(), baseline,
                    curTimeTextPaint);
        }
    }

    /**
     * Formats the current time at once so the label appears before the first tick. It also
     * reinstates tickHandler, so start() works again after stop().
     */
    public void start() {
        isCountDowning = true;
        formatMillisLeft = formatTime(millisLeft);
        invalidate();
        myHandler = tickHandler;
        myHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stop() {
        if (myHandler != null) {
            myHandler.removeMessages(0);
            myHandler = null;
            isCountDowning = false;
        }
    }

    /**
     * The handler is kept and isCountDowning cleared, which is the state resume() needs to post
     * again.
     */
    public void pause() {
        if (myHandler != null) {
            myHandler.removeMessages(0);
            isCountDowning = false;
        }
    }

    public void resume() {
        // The isCountDowning check stops repeated resume() calls from queuing extra ticks.
        if (myHandler != null && !isCountDowning) {
            isCountDowning = true;
            myHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * The interval is fixed at 1000 ms here, and the listener is replaced even when l is null.
     */
    public void setCountDown(long millisInFuture, long warningTime,
                             OnCountDownListener l) {
        if (warningTime > 0) {
            WARNING_TIME = warningTime;
        }
        listener = l;
        setCountDown(millisInFuture, 1000);
    }

    /**
     * Resets millisLeft to the full time, so the bar starts full.
     */
    private void setCountDown(long millisInFuture, long countDownInterval) {
        mCountDownInterval = countDownInterval;
        this.millisInFuture = millisInFuture;
        this.millisLeft = millisInFuture;
    }

    private void initCountTime() {
        // Warning and finish are matched exactly, so the warning time and the total should be
        // whole multiples of the interval. Example: 60000 total and 10000 warning reach 10000 on
        // the 50th tick.
        millisLeft -= mCountDownInterval;
        formatMillisLeft = formatTime(millisLeft);
        if (WARNING_TIME != 0 && millisLeft == WARNING_TIME) {
            isWarning = true;
            if (listener != null) {
                listener.onWarning();
            }
        }
        if (millisLeft == 0) {
            if (listener != null) {
                listener.onFinish();
            }
            // stop() nulls myHandler, and the null check in handleMessage then ends the loop after
            // this final tick.
            stop();
        }
        invalidate();
    }

    /**
     * new Period(millis) splits the value into hours, minutes and seconds, and only minutes and
     * seconds are printed. So 65000 ms shows 01:05, and 3725000 ms (1 h 2 min 5 s) shows 02:05.
     */
    private String formatTime(long millis) {
        Period p = new Period(millis);
        PeriodFormatter hm = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2) // 最少显示两位数，数值为0-9时显示00-09
                .appendMinutes() // 表示分钟
                .appendSeparator(":") // 描述分割符
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendSeconds() // 表示秒
                .toFormatter();
        return p.toString(hm);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the countdown until start() is called again, because stop() drops the
        // handler.
        stop();
    }

    public interface OnCountDownListener {
        void onWarning();

        void onFinish();
    }

}
