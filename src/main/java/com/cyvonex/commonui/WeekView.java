/*
 * A one-week calendar strip of seven day cells, each with a marker dot, ordered Sunday to Saturday
 * by index 0 to 6. generateDates fills in the day-of-month numbers, setToday marks which index is
 * today, and the select methods recolor the cells so the selected one gets a filled background,
 * with its own drawable when it is also today. Only taps, or selectSomeDay with isClick true,
 * reach the listener; setDaySelected changes the highlight silently. The cell lists are built in
 * init, and every method relies on their fixed order.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.cyvonex.log.Logger;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 处理一周日历的选择和变化
 */
public class WeekView extends LinearLayout implements View.OnClickListener {

    /**
     * Joda-Time numbers ISO days from Monday = 1 to Sunday = 7.
     */
    public static final int SUNDAY_IN_DAY_OF_WEEK = 7;


    /**
     * Index 0 to 6 of the highlighted cell; it holds 0 until a selection is made, so setToday
     * called first paints Sunday as selected.
     */
    private int mSelectDayPosition;
    /**
     * Index of today in the strip, or TODAY_DO_NOT_EXIST when today falls outside the shown week.
     */
    private int mTodayPosition = TODAY_DO_NOT_EXIST;

    private ArrayList<TextView> mDayViews;
    private ArrayList<View> mDotViews;

    private static final String TAG = "WeekView";

    private OnDaySelectedListener mListener;

    public static final int TODAY_DO_NOT_EXIST = -1;

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 根据DateTime来设置日历上的日期
     *
     * @param dateTime
     */
    public void generateDates(DateTime dateTime) {

        // Joda's minimum day of week is Monday, so going one day back lands on the Sunday that
        // starts the strip: a Wednesday the 10th moves to Monday the 8th, then Sunday the 7th, and
        // the cells show 7 through 13.
        if (dateTime.getDayOfWeek() != SUNDAY_IN_DAY_OF_WEEK) {// 调整到本周开始的周日
            DateTime fixedDateTime = dateTime.dayOfWeek().withMinimumValue();
            dateTime = fixedDateTime.minusDays(1);
        }

        // 填入日期
        for (int i = 0; i < mDayViews.size(); i++) {
            TextView textView = mDayViews.get(i);
            // plusDays crosses month ends, so a week starting on Sunday the 29th of a 30-day month
            // shows 29, 30, 1, 2 and so on.
            int dayOfMonth = dateTime.plusDays(i).getDayOfMonth();
            String valueToSure = String.valueOf(dayOfMonth);
            Logger.d(TAG, "week view generate: " + valueToSure);
            textView.setText(valueToSure);
        }
    }

    /**
     * Highlights a cell without notifying the listener.
     */
    public void setDaySelected(@IntRange(from = 0, to = 6) int dayOfWeek) {
        selectSomeDay(dayOfWeek, false);
    }

    public void selectSomeDay(@IntRange(from = 0, to = 6) int dayOfWeek, boolean isClick) {
        TextView dayView = mDayViews.get(dayOfWeek);
        selectSomeDay(dayOfWeek, dayView, isClick);
    }

    private void selectSomeDay(TextView textView) {
        // The cell's position in mDayViews gives its day index, so no separate mapping from view
        // to day is needed.
        selectSomeDay(mDayViews.indexOf(textView), textView, true);
    }

    private void selectSomeDay(int dayOfWeek, TextView textView, boolean isClick) {
        // 去除其它的背景， 给自己加背景
        setAllDayViewUnselected();
        setDayViewSelected(textView, dayOfWeek);

        // The listener fires only for taps or explicit isClick calls, and only after the highlight
        // has already been repainted.
        if (mListener != null && isClick) {
            mListener.onDaySelected(dayOfWeek);
        }
    }

    private void setDayViewSelected(TextView currentDay, int currentPosition) {
        mSelectDayPosition = currentPosition;
        currentDay.setTextColor(Color.WHITE);
        // A selected cell that is also today uses a different background drawable from other
        // selected cells.
        if (mSelectDayPosition == mTodayPosition) {
            currentDay.setBackgroundResource(R.drawable.shape_week_calendar_origin_bg);
        } else {
            currentDay.setBackgroundResource(R.drawable.shape_week_calendar_light_gray_bg);
        }

    }

    /**
     * Repaints all seven cells because each cell's look depends on both today and the selection;
     * -1 leaves no cell orange. The selection index itself is not changed.
     */
    public void setToday(@IntRange(from = -1, to = 6) int todayDayOfWeek) {

        //-1表示今天不在本周
        mTodayPosition = todayDayOfWeek;
        for (int i = 0; i < mDayViews.size(); i++) {
            TextView dayView = mDayViews.get(i);
            if (i == mSelectDayPosition) {
                dayView.setTextColor(Color.WHITE);
                if (i == mTodayPosition) {
                    dayView.setBackgroundResource(R.drawable.shape_week_calendar_origin_bg);
                } else {
                    dayView.setBackgroundResource(R.drawable.shape_week_calendar_light_gray_bg);
                }
            } else {
                dayView.setBackgroundResource(R.drawable.shape_week_calendar_unselected_bg);
                if (i == mTodayPosition) {
                    dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                } else {
                    dayView.setTextColor(Color.BLACK);
                }
            }
        }
    }

    private void setAllDayViewUnselected() {
        for (int i = 0; i < mDayViews.size(); i++) {
            TextView dayView = mDayViews.get(i);
            dayView.setBackgroundResource(R.drawable.shape_week_calendar_unselected_bg);
            if (i == mTodayPosition) {
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
            } else {
                dayView.setTextColor(Color.BLACK);
            }
        }
    }


    /**
     * dotStates needs at least seven entries, one per day in Sunday-first order. Hidden dots use
     * INVISIBLE, so each cell keeps its layout space.
     */
    public void setDots(boolean[] dotStates) {
        for (int position = 0; position < mDotViews.size(); position++) {
            int visibility = (dotStates[position] ? View.VISIBLE : View.INVISIBLE);
            View dotView = mDotViews.get(position);
            dotView.setVisibility(visibility);
        }
    }

    /**
     * Hides all seven dots, again with INVISIBLE rather than GONE.
     */
    public void clearDost() {
        for (View dotView : mDotViews) {
            dotView.setVisibility(View.INVISIBLE);
        }
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_week, this);
        setOrientation(HORIZONTAL);

        final TextView sunText = (TextView) findViewById(R.id.SunText);
        final View sunDot = findViewById(R.id.SunDot);

        final TextView monText = (TextView) findViewById(R.id.MonText);
        final View monDot = findViewById(R.id.MonDot);

        final TextView tueText = (TextView) findViewById(R.id.TueText);
        final View tueDot = findViewById(R.id.TueDot);

        final TextView wedText = (TextView) findViewById(R.id.WedText);
        final View wedDot = findViewById(R.id.WedDot);

        final TextView thuText = (TextView) findViewById(R.id.ThuText);
        final View thuDot = findViewById(R.id.ThuDot);

        final TextView friText = (TextView) findViewById(R.id.FriText);
        final View friDot = findViewById(R.id.FriDot);

        final TextView satText = (TextView) findViewById(R.id.SatText);
        final View satDot = findViewById(R.id.SatDot);

        //设置点击事件
        sunText.setOnClickListener(this);
        monText.setOnClickListener(this);
        tueText.setOnClickListener(this);
        wedText.setOnClickListener(this);
        thuText.setOnClickListener(this);
        friText.setOnClickListener(this);
        satText.setOnClickListener(this);

        // The add order here defines the Sunday = 0 to Saturday = 6 indexing that every other
        // method and the listener use.
        mDayViews = new ArrayList<>();
        mDayViews.add(sunText);
        mDayViews.add(monText);
        mDayViews.add(tueText);
        mDayViews.add(wedText);
        mDayViews.add(thuText);
        mDayViews.add(friText);
        mDayViews.add(satText);

        mDotViews = new ArrayList<>();
        mDotViews.add(sunDot);
        mDotViews.add(monDot);
        mDotViews.add(tueDot);
        mDotViews.add(wedDot);
        mDotViews.add(thuDot);
        mDotViews.add(friDot);
        mDotViews.add(satDot);
    }

    /**
     * TextView的点击事件
     *
     * @param v 点击的TextView
     */
    @Override
    public void onClick(View v) {
        // In init, only the seven day TextViews register this class as their click listener.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            selectSomeDay(textView);
        }
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(@IntRange(from = 0, to = 6) int position);
    }
}
