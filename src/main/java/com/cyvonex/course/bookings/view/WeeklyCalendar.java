/*
 * Shows a horizontally paged strip of Sunday-to-Saturday weeks centered on today, with one
 * selected day index shared by every week page. initTodayDate must run first: it resets state,
 * fixes today's week at page INIT_WEEK_POSITION and installs the adapter and page listener.
 * getSelectDate turns a page and day index into a date, while weeksBetween and getPosition turn a
 * date back into a page. The adapter builds week pages lazily and caches them in mWeekViews only
 * while the pager holds them, so lookups there can return null. Day taps update the shared index
 * and notify the registered listener, and page changes reapply that index to the newly shown week.
 */
package com.cyvonex.course.bookings.view;

import android.content.Context;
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
import com.cyvonex.course.R;
import com.cyvonex.log.Logger;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

@SuppressWarnings({"NullableProblems", "unused"})
public class WeeklyCalendar extends LinearLayout {

  public static final int ONE_WEEK_LENGTH = 7;
  // Page of today's week; 520 weeks leave roughly ten years of pages on each side.
  public static final int INIT_WEEK_POSITION = 520;
  // Total page count, which puts today's week exactly in the middle of the pager.
  public static final int WEEKLY_CALENDAR_SIZE = 2 * INIT_WEEK_POSITION;
  private static final String TAG = "WeeklyCalendar";
  private DateTime mInitDateTime;
  private DateTime mTodayDateTime;
  // Selected day inside a week, 0 for Sunday through 6 for Saturday; the same index is applied to
  // every week page.
  private int mPositionOfSelectDay;
  // Page holding today's week, set to INIT_WEEK_POSITION on init and compared against to detect
  // today's page.
  private int mTheWeekPosition;
  // Page currently shown; onPageSelected compares the new page with it to report the swipe
  // direction before overwriting it.
  private int mPositionOfSelectWeek;
  private ViewPager mViewPager;
  // Live week pages keyed by page number, filled by instantiateItem and emptied by destroyItem.
  private SparseArray<WeekView> mWeekViews = new SparseArray<>();
  private Map<String, Boolean> mDataFetchingMap = new HashMap<>();
  private OnActionListener mListener;

  public WeeklyCalendar(Context context) {
    this(context, null);
  }

  public WeeklyCalendar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WeeklyCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Logger.debug(TAG, "INIT");
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_weekly_calendar, this);
    setOrientation(VERTICAL);
  }

  // Calls onDestroy first so a repeated init drops old page listeners and cached pages before a
  // fresh adapter is set; the selected day starts at today.
  public void initTodayDate(DateTime todayDateTime) {
    onDestroy();
    mTodayDateTime = todayDateTime;

    Logger.debug(TAG, "init today: " + mTodayDateTime);
    mInitDateTime = mTodayDateTime;
    mTheWeekPosition = INIT_WEEK_POSITION;
    mPositionOfSelectWeek = INIT_WEEK_POSITION;
    mPositionOfSelectDay = getTodayPosition();

    mViewPager = findViewById(R.id.week);
    mViewPager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    mViewPager.setAdapter(new WeeklyCalendarAdapter());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected: " + position);
        // A higher page than the previous one is tracked as pull_right, and anything else,
        // including the same page, as pull_left.
        if (position > mPositionOfSelectWeek) {
          PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_click", "bookings", "pull_right");
        } else {
          PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_click", "bookings", "pull_left");
        }
        mPositionOfSelectWeek = position;
        // The new page may not be cached yet; in that case generateWeekView reads
        // mPositionOfSelectDay itself when building it.
        WeekView weekView = mWeekViews.get(mPositionOfSelectWeek);
        if (weekView != null) {
          weekView.selectSomeDay(mPositionOfSelectDay, true);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    mViewPager.setCurrentItem(mPositionOfSelectWeek);
  }

  // Maps Joda's ISO day of week (Monday 1 to Sunday 7) to the Sunday-first index, so Sunday 7
  // becomes 0 and Wednesday 3 stays 3.
  private int getTodayPosition() {
    int d = mTodayDateTime.getDayOfWeek();
    if (d == 7) {
      d = 0;
    }
    return d;
  }

  private DateTime getSelectDate() {
    return getSelectDate(mPositionOfSelectWeek, mPositionOfSelectDay);
  }

  // Moves today by the page offset, back to that week's Sunday, then forward by the day index;
  // with today a Wednesday (3), page 521 and day 5, it gives Friday of next week.
  private DateTime getSelectDate(int weekPosition, int dayPosition) {
    return mTodayDateTime
        .plusWeeks(weekPosition - mTheWeekPosition)
        .minusDays(getTodayPosition())
        .plusDays(dayPosition);
  }

  // Counts Sunday-start weeks from first to second, negative when first is later. Each Sunday is
  // moved to Monday so it falls in the ISO week it begins. Across week years it adds the weeks
  // left in the earlier year, the full length of each year between, and the later week number; for
  // example, week 52 of a 53-week year to week 2 of the next gives (53 - 52) + 2 = 3.
  private int weeksBetween(DateTime first, DateTime second) {
    if (first.getDayOfWeek() == 7) {
      first = first.plusDays(1);
    }
    if (second.getDayOfWeek() == 7) {
      second = second.plusDays(1);
    }
    int mm = first.getWeekyear();
    int mw = first.getWeekOfWeekyear();
    int dm = second.getWeekyear();
    int dw = second.getWeekOfWeekyear();
    boolean invert = mm > dm || mm == dm && mw > dw;
    // Afterwards mm is the later week year, dm the earlier one; mw is the earlier week, dw the later one
    if (invert) {
      first = second;
      int temp = mw;
      mw = dw;
      dw = temp;
    } else {
      int temp = mm;
      mm = dm;
      dm = temp;
    }
    int year = mm - dm;
    int ret;
    if (year == 0) {
      ret = dw - mw;
    } else {
      ret = 0;

      int lastWeekOfLeft = first.weekOfWeekyear()
              .withMaximumValue()
              .getWeekOfWeekyear();
      ret += lastWeekOfLeft - mw;
      for (int i = 1; i < year; i++) {
        // June 1 lies well inside week year dm + i, so its maximum week number is that year's
        // length, 52 or 53.
        int lastWeekOfMiddle = new DateTime(dm + i, 6, 1, 0, 0)
                .weekOfWeekyear()
                .withMaximumValue()
                .getWeekOfWeekyear();
        ret += lastWeekOfMiddle;
      }
      ret += dw;
    }
    return invert ? -ret : ret;
  }

  // If today's week is already shown, the day is selected directly; otherwise the page change
  // reaches onPageSelected, which applies the reset day index.
  public void moveToToday() {
    mPositionOfSelectDay = getTodayPosition();
    Logger.debug(TAG, "moveToToday: " + mPositionOfSelectDay);
    if (mTheWeekPosition == mPositionOfSelectWeek) {
      WeekView weekView = mWeekViews.get(mPositionOfSelectWeek);
      if (weekView != null) {
        weekView.selectSomeDay(mPositionOfSelectDay, true);
      }
    } else {
      mViewPager.setCurrentItem(mTheWeekPosition);
    }
  }

  // Returns early, without tracking, when the date is already selected. The target page is counted
  // from mInitDateTime, which equals today, so offsets line up with INIT_WEEK_POSITION.
  public void moveToSelectDay(DateTime selectDay) {
    DateTime selectDate = getSelectDate();
    if (selectDate.getYear() == selectDay.getYear() && selectDate.getDayOfYear() == selectDay.getDayOfYear()) {
      return;
    }
    PageTracker.trackCourseClick(getContext(), "bookings", "slide_day");
    int weeksBetween = weeksBetween(mInitDateTime, selectDay);
    int weekPosition = INIT_WEEK_POSITION + weeksBetween;
    int dayOfWeek = selectDay.getDayOfWeek();
    mPositionOfSelectDay = dayOfWeek == 7 ? 0 : dayOfWeek;
    if (weekPosition == mPositionOfSelectWeek) {
      WeekView weekView = mWeekViews.get(mPositionOfSelectWeek);
      if (weekView != null) {
        weekView.selectSomeDay(mPositionOfSelectDay, true);
      }
    } else {
      mViewPager.setCurrentItem(weekPosition);
    }
  }

  // Copies each row's hasSchedule flag into the array at the same index; a null page, or null or
  // empty rows, leaves the dots unchanged.
  public void setWeeklyScheduleDots(WeekView weekView, Row[] weeklyRows) {
    if (weekView == null || weeklyRows == null || weeklyRows.length == 0) {

      return;
    }
    boolean[] doms = new boolean[weeklyRows.length];
    for (int i = 0; i < weeklyRows.length; i++) {
      doms[i] = weeklyRows[i].hasSchedule;
    }
    weekView.setDots(doms);
  }

  // Returns midnight of the Sunday that starts the week: a Sunday keeps its own date, and any
  // other day goes to that week's Monday and then back one day.
  private DateTime getFirstDayOfSomeWeek(DateTime dateTime) {
    if (dateTime.getDayOfWeek() == 7) {
      return dateTime.millisOfDay().withMinimumValue();
    }
    return dateTime.dayOfWeek().withMinimumValue().minusDays(1)
        .millisOfDay().withMinimumValue();
  }

  // Exclusive end of the week: midnight of the following Sunday.
  private DateTime getLastDayOfSomeWeek(DateTime dateTime) {
    return getFirstDayOfSomeWeek(dateTime).plusWeeks(1);
  }

  public DateTime getFirstDayOfCurrentWeek() {
    return getFirstDayOfSomeWeek(getSelectDate());
  }

  public void addOnActionListener(OnActionListener listener) {
    this.mListener = listener;
  }

  // The work is posted to the view's queue. Rows are dropped before init or after onDestroy, and
  // also when selectDate differs from the current selection; a null selectDate skips that
  // comparison. The target page may not be cached, in which case nothing is drawn.
  public void refreshWeeklyCalendar(final DateTime selectDate, final Row[] rows) {
    if (getContext() == null) {
      Logger.warn(TAG, "Context is null when weekCalendar refresh.");
      return;
    }

    post(new Runnable() {

      public void run() {
        // 先判断选择的日期跟传来得日期是否一致
        if (mTodayDateTime == null
                || (selectDate != null && !getSelectDate().isEqual(selectDate))) {
          Logger.debug(TAG, "week select day is not equal return day");
          return;
        }

        DateTime firstDayOfCurrentWeek = getFirstDayOfCurrentWeek();

        Logger.debug(TAG, "refreshWeeklyCalendar firstDayOfCurrentWeek "
                + firstDayOfCurrentWeek.toString());

        setWeeklyScheduleDots(mWeekViews.get(getPosition(firstDayOfCurrentWeek)), rows);
      }
    });

  }

  // Clears cached pages and positions and detaches page listeners; the adapter stays set on the
  // pager.
  public void onDestroy() {
    mDataFetchingMap.clear();
    mInitDateTime = null;
    mTodayDateTime = null;
    mPositionOfSelectDay = 0;
    mPositionOfSelectWeek = 0;
    mTheWeekPosition = 0;
    mWeekViews.clear();
    if (mViewPager != null) {
      mViewPager.clearOnPageChangeListeners();
    }
  }

  public interface OnActionListener {
    void onDaySelected(DateTime selectedDate);
  }

  // Builds one page from its week offset against mInitDateTime, giving a today marker only on
  // today's page and -1 on the others. A tap stores the day index, applies it to every cached page
  // and reports the date computed for this page.
  @NonNull
  private WeekView generateWeekView(final int weekPosition) {
    Logger.debug(TAG, "generateWeekView: " + weekPosition);
    WeekView weekView = new WeekView(getContext());
    DateTime generateDate = mInitDateTime.plusWeeks(weekPosition - INIT_WEEK_POSITION);
    weekView.generateDates(generateDate);
    if (mTheWeekPosition == weekPosition) {
      weekView.setToday(getTodayPosition());
    } else {
      weekView.setToday(-1);
    }
    weekView.setDaySelected(mPositionOfSelectDay);

    weekView.setOnDaySelectedListener(new WeekView.OnDaySelectedListener() {
      @Override
      public void onDaySelected(@IntRange(from = 0, to = 6) int position) {
        mPositionOfSelectDay = position;
        setAllWeekSelectSomeDay(position);

        DateTime selectedDate = getSelectDate(weekPosition, position);
        Logger.debug(TAG, "onSelected: weekPosition=" + weekPosition + ", position=" + position);
        Logger.debug(TAG, "selectedDate=" + selectedDate.toString());
        if (mListener != null) {
          mListener.onDaySelected(selectedDate);
        }
        // These week bounds are only logged.
        DateTime firstDayOfSomeWeek = getFirstDayOfSomeWeek(selectedDate);
        DateTime lastDayOfSomeWeek = getLastDayOfSomeWeek(selectedDate);
        Logger.debug(TAG, "firstDay=" + firstDayOfSomeWeek);
        Logger.debug(TAG, "lastDay=" + lastDayOfSomeWeek);
      }
    });
    weekView.setTag(weekPosition);
    return weekView;
  }

  // Covers only cached pages; pages built later pick up mPositionOfSelectDay in generateWeekView.
  private void setAllWeekSelectSomeDay(int day) {
    for (int i = 0; i < mWeekViews.size(); i++) {
      WeekView weekView = mWeekViews.valueAt(i);
      weekView.setDaySelected(day);
    }
  }

  // Inverse of the page offset used in generateWeekView.
  private int getPosition(DateTime dateTime) {
    return weeksBetween(mInitDateTime, dateTime) + INIT_WEEK_POSITION;
  }

  // Serves WEEKLY_CALENDAR_SIZE pages, each a WeekView that is also its own key object, which is
  // why isViewFromObject checks identity.
  public class WeeklyCalendarAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return WEEKLY_CALENDAR_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      WeekView weekView = generateWeekView(position);
      mWeekViews.put(position, weekView);
      container.addView(weekView);
      return weekView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removing the cache entry keeps mWeekViews limited to pages the pager still holds.
      mWeekViews.remove(position);
      container.removeView((WeekView) object);
    }
  }
}
