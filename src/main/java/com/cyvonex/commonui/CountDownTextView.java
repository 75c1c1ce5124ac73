/*
 * Counts down in a TextView once per second using android.os.CountDownTimer, printing hh:mm:ss and
 * changing colour by time left. Each setCountDown call cancels any running timer before starting a
 * new one, so one view drives only one timer. When needLessTickTime is set and at least
 * LESS_TICK_TIME remains, the display subtracts that amount, so the label counts down to the
 * 12-hour mark first. The listener gets onLessTick once when the time left drops below 12 hours,
 * and onFinish at the end.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * 倒计时的TextView
 */

public class CountDownTextView extends TextView {
    /**
     * Replaced by each setCountDown and nulled by cancel() and by onFinish, so it is non-null only
     * while a timer runs.
     */
    private CountDownTimer mTimer;

    /**
     * 是否需要减去 LESS_TICK_TIME 后再显示
     */
    private boolean needLessTickTime = true;

    /**
     * 快过期的提示时间
     */
    private static final long WARNING_TIME = 60 * 60 * 1000;

    /**
     * 过期前12小时
     */
    public static final long LESS_TICK_TIME = 12 * 60 * 60 * 1000;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
        // These are raw pixels, not dp.
        this.setPadding(2, 2, 2, 2);
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * 设置倒计时
     *
     * @param millisInFuture 倒计时时间
     * @param listener       onFinish回调、onLessTick回调（小于 LESS_TICK_TIME 毫秒时回调），
     *                       也可为null
     */
    public void setCountDown(long millisInFuture, onCountDownListener listener) {
        setCountDown(millisInFuture, 1000, listener);
    }


    /**
     * 设置倒计时
     *
     * @param needLessTickTime true：剩余时间不小于 {@link #LESS_TICK_TIME} 毫秒时，
     *                         显示减去该值后的时间；false：正常倒数
     */
    public void setCountDown(boolean needLessTickTime, long millisInFuture, onCountDownListener listener) {
        this.needLessTickTime = needLessTickTime;
        setCountDown(millisInFuture, 1000, listener);
    }

    /**
     * 设置倒计时
     *
     * @param millisInFuture    倒计时时间
     * @param countDownInterval 刷新频率
     * @param listener          onFinish回调、onLessTick回调（小于 LESS_TICK_TIME 毫秒时回调），
     *                          也可为null
     */
    private void setCountDown(long millisInFuture, long countDownInterval, onCountDownListener listener) {
        // Cancelling first stops an older timer from still writing text and calling the listener.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            // Belongs to this timer instance, so each new countdown can report onLessTick once
            // more.
            private boolean lessTickNotified = false;

            @Override
            public void onTick(long millisUntilFinished) {
                // Orange in the last hour and in the hour from 12 h to 13 h left, green otherwise.
                // Example: 12.5 h left is orange, 5 h is green.
                if (millisUntilFinished < WARNING_TIME) {
                    CountDownTextView.this.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
                } else if (millisUntilFinished >= LESS_TICK_TIME && millisUntilFinished < LESS_TICK_TIME + WARNING_TIME) {
                    CountDownTextView.this.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
                } else {
                    CountDownTextView.this.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
                }
                //小于 LESS_TICK_TIME 时，回调
                if (millisUntilFinished < LESS_TICK_TIME && !lessTickNotified && listener != null) {
                    lessTickNotified = true;
                    listener.onLessTick();
                }

                // 设置需要显示的时间
                if (needLessTickTime && millisUntilFinished >= LESS_TICK_TIME) {
                    millisUntilFinished = millisUntilFinished - LESS_TICK_TIME;
                }

                // Only hours, minutes and seconds are built from the millis, so hours are not
                // wrapped into days. 30 h with no subtraction prints 30:00:00.
                Period p = new Period(millisUntilFinished);
                PeriodFormatter hm = new PeriodFormatterBuilder()
                        .printZeroAlways()
                        .minimumPrintedDigits(2) // 最少显示两位数，数值为0-9时显示00-09
                        .appendHours()
                        .appendSeparator(":") // 描述分割符
                        .printZeroAlways()
                        .minimumPrintedDigits(2)
                        .appendMinutes() // 表示分钟
                        .appendSeparator(":") // 描述分割符
                        .printZeroAlways()
                        .minimumPrintedDigits(2)
                        .appendSeconds() // 表示秒
                        .toFormatter();
                String time = p.toString(hm);
                CountDownTextView.this.setText(time);
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so cancel() afterwards has nothing to stop, and the
                // listener may start a new countdown.
                mTimer = null;
                // Written directly with a one-digit hour, unlike the two-digit ticks.
                CountDownTextView.this.setText("0:00:00");
                if (listener != null) {
                    listener.onFinish();
                }

            }
        };
        mTimer.start();
    }

    public interface onCountDownListener {
        /**
         * 倒计时回调
         */
        void onFinish();

        /**
         * 小于 LESS_TICK_TIME 时的回调
         */
        void onLessTick();
    }
}
