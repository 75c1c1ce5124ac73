/*
 * A week-strip calendar backed by a ViewPager of 1040 WeekView pages, one per week. Page 520 is
 * anchored to the week of the date last passed to updateToday. Page indices become dates through
 * week offsets from that anchor, and weeks run Sunday to Saturday with Sunday as day index 0.
 * Swipes, day taps and the move methods all update the shared selected-week and selected-day
 * state, then notify the OnWeeklyChangeListener and tracking. updateToday must run before the
 * other methods, because it builds the pager and every date calculation reads the stored today
 * value.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.commonui.WeekView;
import com.cyvonex.log.Logger;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.tracker.TimeSlotTracking;
import me.lanvitia.lib.tracker.course2.CourseEvents;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class TimeslotWeeklyCalendar extends LinearLayout {

    private final static String TAG = "WeeklyCalendar";

    public static int ONE_WEEK_LENGTH = 7;
    /**
     * 1040 pages, starting from the middle one, allow roughly ten years of swiping in each
     * direction.
     */
    public static int WEEKLY_CALENDAR_SIZE = 20 * 52; // 20年
    public static int INIT_WEEK_POSITION = WEEKLY_CALENDAR_SIZE / 2;

    /**
     * Holds only the pages the adapter has created and not yet destroyed, keyed by page index. A
     * lookup for any other week returns null.
     */
    private SparseArray<WeekView> mWeekViews = new SparseArray<>();
    /**
     * Page index of the week containing today; only this page gets a today marker.
     */
    private int mTheWeekPosition;
    private int mPositionOfSelectWeek;
    /**
     * Selected day within a week, from 0 for Sunday to 6 for Saturday. The same index is kept when
     * the week changes.
     */
    private int mPositionOfSelectDay;
    private DateTime mTodayDateTime;
    /**
     * The date that page INIT_WEEK_POSITION stands for. It is set on each init and used to turn a
     * date into a page index.
     */
    private DateTime mInitDateTime;
    private ViewPager mViewPager;
    private OnWeeklyChangeListener mOnWeeklyChangeListener;
    private boolean mHasSync = false;
    private String sProcess;

    public void setProcess(String process) {
        sProcess = process;
    }

    public TimeslotWeeklyCalendar(Context context) {
        this(context, null);
    }

    public TimeslotWeeklyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.log(TAG, "INIT");

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Resets to the anchor. Inflation happens only the first time; after that, a fresh adapter and
     * listener replace the old ones so that all pages regenerate around the current today, and the
     * pager jumps to the middle page.
     */
    private void init() {
        if (mViewPager == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_weekly_calendar, this);
        }
        setOrientation(VERTICAL);
        Logger.log(TAG, "init today: " + mTodayDateTime);
        mInitDateTime = mTodayDateTime;
        mTheWeekPosition = INIT_WEEK_POSITION;
        mPositionOfSelectWeek = INIT_WEEK_POSITION;
        mPositionOfSelectDay = getTodayPosition();
        mViewPager = findViewById(R.id.week);
        mViewPager.setLayerType(LAYER_TYPE_SOFTWARE, null);
        WeeklyCalendarAdapter adapter = new WeeklyCalendarAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                Logger.log(TAG, "onPageSelected: " + position);
                // Compares against the previous week before overwriting it, to record the swipe
                // direction.
                if (position > mPositionOfSelectWeek) {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), "date_right");
                } else {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), "date_left");
                }
                mPositionOfSelectWeek = position;
                WeekView selectWeekView = mWeekViews.get(mPositionOfSelectWeek);
                if (selectWeekView != null) {
                    // Keeps the same weekday selected in the new week. If the page is not yet
                    // built, generateWeekView applies mPositionOfSelectDay when it creates it.
                    selectWeekView.selectSomeDay(mPositionOfSelectDay, true);
                }
                if (mOnWeeklyChangeListener != null) {
                    mOnWeeklyChangeListener.onWeeklyPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(mPositionOfSelectWeek);
    }

    /**
     * Joda numbers Monday 1 to Sunday 7. Mapping Sunday to 0 gives Sunday-first indices; for
     * example, Wednesday stays 3 and Sunday becomes 0.
     */
    private int getTodayPosition() {
        int todayPosition = mTodayDateTime.getDayOfWeek();
        return todayPosition == DateTimeConstants.SUNDAY ? 0 : todayPosition;
    }

    public DateTime getSelectDate() {
        return getSelectDate(mPositionOfSelectWeek, mPositionOfSelectDay);
    }

    /**
     * Moves to the week offset from today's week, back to that week's Sunday, then forward by the
     * day index. Example: today is Wednesday (index 3), position is mTheWeekPosition + 1 and
     * selectDay is 0; today + 7 − 3 days gives next week's Sunday.
     */
    private DateTime getSelectDate(int position, int selectDay) {
        DateTime selectDate = mTodayDateTime
                .plusWeeks(position - mTheWeekPosition)
                .minusDays(getTodayPosition())
                .plusDays(selectDay);
        return selectDate;
    }

    public DateTime getTodayDate() {
        return mTodayDateTime;
    }

    /**
     * Re-anchors the whole calendar on the given date through init, then refreshes the today
     * marker on every live page so that only the page at mTheWeekPosition shows it.
     */
    public void updateToday(@NonNull DateTime todayDateTime) {
        Logger.log(TAG, "updateToday: " + todayDateTime);
        mTodayDateTime = todayDateTime;
        init();
        int weeksBetween = weeksBetween(mTodayDateTime, todayDateTime);
        mTheWeekPosition += weeksBetween;
        for (int position = 0; position < mWeekViews.size(); position++) {
            WeekView weekView = mWeekViews.valueAt(position);
            if (mWeekViews.keyAt(position) == mTheWeekPosition) {
                weekView.setToday(getTodayPosition());
            } else {
                weekView.setToday(-1);
            }
        }
    }

    /**
     * Returns the signed number of Sunday-based weeks from a to b. A Sunday is moved to the
     * following Monday so it falls in the same ISO week as the rest of its Sunday-to-Saturday
     * week. Across weekyears, the result adds the weeks left in the earlier year, every full year
     * in between, and the later week number. Example: from week 52 of a 52-week year to week 1 of
     * the next year gives 52 − 52 + 1 = 1.
     */
    private int weeksBetween(DateTime a, DateTime b) {
        int weeks;
        if (a.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            a = a.plusDays(1);
        }
        if (b.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            b = b.plusDays(1);
        }
        int weekyearA = a.getWeekyear();
        int weekA = a.getWeekOfWeekyear();
        int weekyearB = b.getWeekyear();
        int weekB = b.getWeekOfWeekyear();
        boolean isReversed = false;
        // When a is later than b, the week numbers are swapped so the count runs forward, and the
        // result is negated at the end.
        if (weekyearA > weekyearB) {
            isReversed = true;
        } else if (weekyearA == weekyearB) {
            if (weekA > weekB) {
                isReversed = true;
            }
        }
        if (isReversed) {
            weeks = weekA;
            a = b;
            weekA = weekB;
            weekB = weeks;
        } else {
            int tmp = weekyearA;
            weekyearA = weekyearB;
            weekyearB = tmp;
        }
        int weekYearDiff = weekyearA - weekyearB;
        if (weekYearDiff == 0) {
            weeks = weekB - weekA;
        } else {
            weeks = a.weekOfWeekyear().withMaximumValue().getWeekOfWeekyear() - weekA;
            for (int i = 1; i < weekYearDiff; i++) {
                // June 1 lies well inside its weekyear, so its maximum week number tells whether
                // that year has 52 or 53 weeks.
                weeks += new DateTime(weekyearB + i, 6, 1, 0, 0).weekOfWeekyear().withMaximumValue().getWeekOfWeekyear();
            }
            weeks += weekB;
        }
        if (isReversed) {
            weeks = -weeks;
        }
        return weeks;
    }

    /**
     * Sets the day index first, so that when a page change is needed, onPageSelected selects
     * today's weekday on the new page. On the current page no page event fires, so the day is
     * selected directly.
     */
    public void moveToToday() {
        mPositionOfSelectDay = getTodayPosition();
        Logger.log(TAG, "moveToToday: " + mPositionOfSelectDay);
        if (mTheWeekPosition == mPositionOfSelectWeek) {
            WeekView todayWeekView = mWeekViews.get(mPositionOfSelectWeek);
            if (todayWeekView != null) {
                todayWeekView.selectSomeDay(mPositionOfSelectDay, true);
            }
        } else {
            mViewPager.setCurrentItem(mTheWeekPosition);
        }
    }

    /**
     * Does nothing if the date is already selected. The target page is counted in weeks from
     * mInitDateTime, because page indices are offsets from the init anchor, not from today.
     */
    public void moveToSelectDay(DateTime selectDateTime) {
        DateTime selectDate = getSelectDate();
        if (selectDate.getYear() == selectDateTime.getYear() && selectDate.getDayOfYear() == selectDateTime.getDayOfYear()) {
            return;
        }
        trackDayScrolledEvent();
        int weeksBetween = weeksBetween(mInitDateTime, selectDateTime);
        int moveTo = INIT_WEEK_POSITION + weeksBetween;
        int dayOfWeek = selectDateTime.getDayOfWeek();
        mPositionOfSelectDay = dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek;
        if (moveTo == mPositionOfSelectWeek) {
            WeekView selectWeekView = mWeekViews.get(mPositionOfSelectWeek);
            if (selectWeekView != null) {
                selectWeekView.selectSomeDay(mPositionOfSelectDay, true);
            }
        } else {
            mViewPager.setCurrentItem(moveTo);
        }
    }

    private void trackDayScrolledEvent() {
        CourseEvents.trackCourseClick(getContext(), "time_slot", sProcess, "slide_day");
    }

    /**
     * Null or empty input is ignored, so a null result from getWeekView can be passed straight in.
     */
    public void setWeeklyScheduleDots(WeekView weekView, boolean[] dots) {
        if (weekView == null || dots == null || dots.length == 0) {
            return;
        }
        weekView.setDots(dots);
    }

    /**
     * Returns midnight of the Sunday that starts someDay's week: the Monday of its ISO week minus
     * one day, or someDay itself if it is a Sunday. Example: a Thursday yields the Sunday four
     * days earlier.
     */
    public DateTime getFirstDayOfSomeWeek(DateTime someDay) {
        DateTime result;
        if (someDay.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            result = someDay.millisOfDay().withMinimumValue();
        } else {
            result = someDay.dayOfWeek().withMinimumValue().minusDays(1).millisOfDay().withMinimumValue();
        }
        return result;
    }

    /**
     * Returns midnight of the following Sunday, an exclusive end for the week.
     */
    public DateTime getLastDayOfSomeWeek(DateTime someDay) {
        DateTime result = getFirstDayOfSomeWeek(someDay).plusWeeks(1);
        return result;
    }

    public DateTime getFirstDayOfCurrentWeek() {
        return getFirstDayOfSomeWeek(getSelectDate());
    }

    public DateTime getLastDayOfCurrentWeek() {
        return getFirstDayOfCurrentWeek().plusWeeks(1);
    }

    public void addOnWeeklyChangeListener(OnWeeklyChangeListener onWeeklyChangeListener) {
        mOnWeeklyChangeListener = onWeeklyChangeListener;
    }

    public interface OnWeeklyChangeListener {
        void onWeeklyDaySelected(DateTime selected, boolean hasSync);

        void onWeeklyPageSelected();
    }

    /**
     * Adds each page to mWeekViews when it is created and removes it when destroyed, so that map
     * always matches the pager's live pages.
     */
    public class WeeklyCalendarAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            WeekView weekView = generateWeekView(position);
            mWeekViews.put(position, weekView);
            container.addView(weekView);
            return weekView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mWeekViews.remove(position);
            container.removeView((WeekView) object);
        }

        @Override
        public int getCount() {
            return WEEKLY_CALENDAR_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Each page gets dates from mInitDateTime shifted by its offset from INIT_WEEK_POSITION, plus
     * the current day index. Its listener captures the page's own position, so a tap resolves the
     * date on that page even if it is not the selected week.
     */
    @NonNull
    private WeekView generateWeekView(final int position) {
        Logger.log(TAG, "generateWeekView: " + position);
        WeekView weekView = new WeekView(getContext());
        weekView.generateDates(mInitDateTime.plusWeeks(position-INIT_WEEK_POSITION));
        if (mTheWeekPosition == position) {
            weekView.setToday(getTodayPosition());
        } else {
            weekView.setToday(-1);
        }
        weekView.setDaySelected(mPositionOfSelectDay);
        weekView.setOnDaySelectedListener(new WeekView.OnDaySelectedListener() {
            @Override
            public void onDaySelected(@IntRange(from = 0, to = 6) int index) {
                // Stores the tapped index and applies it to every live page, so swiping keeps the
                // same weekday highlighted.
                mPositionOfSelectDay = index;
                setAllWeekSelectSomeDay(index);
                DateTime selectDate = getSelectDate(position, index);
                Logger.log(TAG, "onSelected: weekPosition=" + position + ", position=" + index);
                Logger.log(TAG, "selectedDate=" + selectDate.toString());
                Logger.log(TAG, "firstDay=" + getFirstDayOfSomeWeek(selectDate));
                Logger.log(TAG, "lastDay=" + getLastDayOfSomeWeek(selectDate));
                TimeSlotTracking.trackTimeSlotClick(getContext(),"click_date");

                if (mOnWeeklyChangeListener != null) {
                    mOnWeeklyChangeListener.onWeeklyDaySelected(selectDate, mHasSync);
                }
            }
        });
        weekView.setTag(position);
        return weekView;
    }

    private void setAllWeekSelectSomeDay(int someDay) {
        for (int i = 0; i < mWeekViews.size(); i++) {
            WeekView someWeekView = mWeekViews.valueAt(i);
            someWeekView.setDaySelected(someDay);
        }
    }

    private int getPosition(DateTime time) {
        int weeksBetween = weeksBetween(mInitDateTime, time);
        return INIT_WEEK_POSITION + weeksBetween;
    }

    /**
     * Returns null when that week's page is not currently created.
     */
    public WeekView getWeekView(DateTime time) {
        int weekPosition = getPosition(time);
        return mWeekViews.get(weekPosition);
    }
}
