/*
 * Shows a swipeable month calendar in which each ViewPager page is one month laid out as a
 * Sunday-first grid of day cells. Page positions map to months relative to the today date, with
 * the middle page standing for today's month, so setTodayDate and setSelectDate must both be
 * called before show() builds the adapter and jumps to the selected month. Swiping reports the
 * page's month to the OnActionListener and resizes the pager to fit that month's week rows.
 * Tapping a day cell reports that day's start-of-day DateTime. The today and selected dates are
 * shared by the pager, every MonthView page and every day cell.
 */
package com.cyvonex.course.bookings.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.course.R;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.page.PageTracker;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class MonthCalendar extends LinearLayout {

    private static final String TAG = "MonthCalendar";
    private ViewPager mViewPager;
    private DateTime mTodayDateTime;
    private DateTime mSelectDateTime;
    private OnActionListener mOnActionListener;
    private static final int WEEK_DAYS = 7;
    /**
     * Page index that stands for today's month; page p shows today plus (p - 120) months, so the
     * 240 pages reach 120 months back and 119 months forward.
     */
    private static final int MIDDLE_MONTH = 120;
    private static final int MONTH_TOTAL = 240;
    /**
     * Last height applied to the pager, in pixels; zero means no height has been applied yet,
     * which makes the next resize immediate instead of animated.
     */
    private int mLastPositionPageViewHeight;

    public MonthCalendar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MonthCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthCalendar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.course_month_calendar_layout, this);

        mViewPager = findViewById(R.id.vp_month);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Position from the most recent onPageScrolled call, compared in onPageSelected to
            // tell the swipe direction.
            private int lastScrollPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                lastScrollPosition = position;
                // This runs on every scroll frame for the first page currently shown, so the
                // listener can receive the same month many times during one swipe.
                DateTime currentPageDateTime = getCurrentPageDateTime(position);
                Logger.log(TAG, "onPageScrolled currentPageDateTime " + currentPageDateTime);
                if (mOnActionListener != null) {
                    mOnActionListener.monthPageSelected(currentPageDateTime);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // A selected position below the last scrolled position is logged as a left scroll;
                // every other case, including equal positions, is logged as a right scroll.
                if (lastScrollPosition > position) {
                    PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_calendar_click", "bookings", "scroll_left");
                } else {
                    PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_calendar_click", "bookings", "scroll_right");
                }

                resetViewPagerHeight(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resizes the pager to fit the week rows of the month on the given page, at 60 dp per row.
     */
    private void resetViewPagerHeight(int position) {

        DateTime pageDateTime = getCurrentPageDateTime(position);
        DateTime firstDayOfMonth = pageDateTime.dayOfMonth().withMinimumValue();
        DateTime lastDayOfMonth = pageDateTime.dayOfMonth().withMaximumValue();
        int theFirstDayWeekOfMonth = firstDayOfMonth.getDayOfWeek();
        int theLastDayOfMonth = lastDayOfMonth.getDayOfMonth();
        // Joda numbers Monday as 1 through Sunday as 7; mapping Sunday to 0 turns the value into
        // the count of blank cells before day 1 in a Sunday-first week.
        theFirstDayWeekOfMonth = theFirstDayWeekOfMonth == 7 ? 0 : theFirstDayWeekOfMonth;
        int totalDays = theFirstDayWeekOfMonth + theLastDayOfMonth;
        int rows;
        // Rounds the cell count up to whole weeks: a 31-day month starting on Saturday (6) needs
        // 37 cells, so 37 / 7 = 5 plus 1 gives 6 rows, while a 28-day month starting on Sunday (0)
        // needs exactly 4 rows.
        if (totalDays % WEEK_DAYS == 0) {
            rows = totalDays / WEEK_DAYS;
        } else {
            rows = totalDays / WEEK_DAYS + 1;
        }
        Logger.log(TAG, "onPageSelected position:" + position + ",rows:" + rows);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        int targetHeight = DensityUtils.dp2px(getContext(), 60.0F) * rows;
        Logger.log(TAG, "onPageSelected height:" + layoutParams.height);
        // The height is animated only when one was applied before and the new target differs; the
        // first resize and an unchanged height are set directly.
        if (mLastPositionPageViewHeight != 0 && targetHeight != mLastPositionPageViewHeight) {
            // Animate the height change when the row count differs from the previous page
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mLastPositionPageViewHeight, targetHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.height = (int) animation.getAnimatedValue();
                    // Storing each frame's height keeps this field equal to the height on screen,
                    // which the next resize uses as its starting point.
                    mLastPositionPageViewHeight = layoutParams.height;
                    mViewPager.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        } else {
            layoutParams.height = targetHeight;
            mLastPositionPageViewHeight = layoutParams.height;
            mViewPager.setLayoutParams(layoutParams);
        }

    }

    public void setTodayDate(DateTime todayDate) {
        mTodayDateTime = todayDate;
    }

    public void setSelectDate(DateTime selectDate) {
        mSelectDateTime = selectDate;
    }

    public void show() {
        // Month distance from today's month to the selected month, counting each year as 12
        // months; for example, today in November and a selection in the following February gives 1
        // * 12 + (2 - 11) = 3, so the pager opens on page 123.
        int offSize = (mSelectDateTime.getYear() - mTodayDateTime.getYear()) * 12 + (mSelectDateTime.getMonthOfYear() - mTodayDateTime.getMonthOfYear());
        Logger.log(TAG, "offSize months :" + offSize);
        // A fresh adapter is set on every call so all pages are rebuilt against the current today
        // and selected dates.
        mViewPager.setAdapter(new MonthPagerAdapter());
        mViewPager.setCurrentItem(MIDDLE_MONTH + offSize);
    }

    @NonNull
    private DateTime getCurrentPageDateTime(int position) {
        // plusMonths keeps today's day of month, clamped to the target month's length, so on
        // today's own page the day matches today, which the today highlight in bindDay relies on.
        DateTime date = mTodayDateTime.plusMonths(position - MIDDLE_MONTH);
        Logger.log(TAG, "getCurrentPageDateTime " + position + ":" + date);
        return date;
    }

    /**
     * Clears the shared dates and the listener and zeroes the stored height, so the next resize is
     * applied without animation; setTodayDate and setSelectDate must be called again before
     * show().
     */
    public void onDestroy() {
        mTodayDateTime = null;
        mSelectDateTime = null;
        mOnActionListener = null;
        mLastPositionPageViewHeight = 0;
    }

    private MonthView generateMonthView(int position) {
        MonthView currentMonthCalendar = new MonthView(getContext());
        currentMonthCalendar.setDate(getCurrentPageDateTime(position));
        return currentMonthCalendar;
    }

    /**
     * Supplies the 240 month pages, creating each MonthView when the pager asks for it and
     * removing it when the pager discards it; the page view itself serves as the page key.
     */
    public class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_TOTAL;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = generateMonthView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((MonthView) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    /**
     * One month's page: a fixed 7-column grid of 42 cells filled from the month set by setDate.
     */
    public class MonthView extends FrameLayout {

        private RecyclerView recyclerView;
        private int mTheFirstDayWeekOfMonth;
        private int mTheLastDayOfMonth;
        private DateTime currentPageDateTime;

        public MonthView(@NonNull Context context) {
            this(context, null);
        }

        public MonthView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MonthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initMonthView(context);
        }

        private void initMonthView(Context context) {

            LayoutInflater.from(context).inflate(R.layout.course_month_calendar_layout_item, this);
            recyclerView = findViewById(R.id.recyclerView);

            // Vertical scrolling is turned off so the grid does not scroll inside the page; its
            // visible height comes from the pager height set by resetViewPagerHeight.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), WEEK_DAYS) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        public void setDate(DateTime pageDateTime) {
            currentPageDateTime = pageDateTime;
            Logger.log(TAG, "setDate currentPageDateTime:" + pageDateTime + ",selectPageDateTime:" + mSelectDateTime + ",mTodayPageDateTime:" + mTodayDateTime);
            DateTime theFirstDayOfMonth = pageDateTime.dayOfMonth().withMinimumValue();
            DateTime theLastDayOfMonth = pageDateTime.dayOfMonth().withMaximumValue();
            mTheFirstDayWeekOfMonth = theFirstDayOfMonth.getDayOfWeek();
            if (mTheFirstDayWeekOfMonth == 7) {
                mTheFirstDayWeekOfMonth = 0;
            }
            mTheLastDayOfMonth = theLastDayOfMonth.getDayOfMonth();
            Logger.log(TAG, "the week of this month`first day :" + mTheFirstDayWeekOfMonth + ",the last day:" + mTheLastDayOfMonth);
            // A new adapter is set so every cell rebinds against the new month's lead offset and
            // length.
            recyclerView.setAdapter(new MonthViewAdapter());
        }

        public class MonthViewAdapter extends RecyclerView.Adapter {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new DayViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.course_month_calendar_view_holder_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((DayViewHolder) holder).bindDay(position);
            }

            @Override
            public int getItemCount() {
                // Six weeks of cells always cover any month, since at most 6 blank lead cells plus
                // 31 days make 37 cells; the cells past the month's end are bound as blanks.
                return WEEK_DAYS * 6;
            }
        }

        class DayViewHolder extends RecyclerView.ViewHolder {

            TextView dayText;
            View dotView;

            DayViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tv_day);
                dotView = itemView.findViewById(R.id.v_dot);
            }

            @SuppressLint("SetTextI18n")
            private void bindDay(final int position) {

                // A cell holds a day only when it comes after the blank lead cells and its day
                // number does not pass the month's end; with the 1st on Wednesday (3) in a 30-day
                // month, positions 0 to 2 are blank, position 3 is day 1, position 32 is day 30
                // and positions 33 to 41 are blank.
                if (position >= mTheFirstDayWeekOfMonth && toDayOfMonth(position) <= mTheLastDayOfMonth) {

                    dayText.setText("" + toDayOfMonth(position));
                    // Today's cell takes precedence and gets the today background even when it is
                    // also the selected date; the selected-date background is applied only to
                    // other days.
                    if (currentPageDateTime.getYear() == mTodayDateTime.getYear() && currentPageDateTime.getMonthOfYear() == mTodayDateTime.getMonthOfYear()
                            && currentPageDateTime.getDayOfMonth() == toDayOfMonth(position)) {
                        dayText.setBackgroundResource(R.drawable.shape_week_calendar_origin_bg);
                        dayText.setSelected(true);
                    } else if (mSelectDateTime.getYear() == currentPageDateTime.getYear() && mSelectDateTime.getMonthOfYear() == currentPageDateTime.getMonthOfYear()
                            && mSelectDateTime.getDayOfMonth() == toDayOfMonth(position)) {
                        dayText.setBackgroundResource(R.drawable.shape_week_calendar_light_gray_bg);
                        dayText.setSelected(true);
                    } else {
                        // Both background and selected state are cleared because holders are
                        // reused across positions and would otherwise keep an earlier cell's
                        // highlight.
                        dayText.setBackgroundResource(0);
                        dayText.setSelected(false);
                    }

                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnActionListener != null) {
                                // Builds the start of the tapped day in the default time zone. The
                                // position is captured per bind, which keeps it correct for
                                // recycled holders.
                                DateTime dateTime = new LocalDate(currentPageDateTime.getYear(), currentPageDateTime.getMonthOfYear(), toDayOfMonth(position)).toDateTimeAtStartOfDay();
                                Logger.log(TAG, "onClick dateTime :" + dateTime);
                                mOnActionListener.dayItemClick(dateTime);
                            }
                        }
                    });

                } else {

                    // Blank cells also drop their click listener, so a reused holder cannot report
                    // a day from an earlier bind.
                    dayText.setText("");
                    itemView.setOnClickListener(null);
                    dayText.setBackgroundResource(0);
                    dayText.setSelected(false);
                }
            }

            /**
             * Converts a grid position to a day number, which is zero or negative for lead cells
             * and above the month length for trailing cells.
             */
            private int toDayOfMonth(int position) {
                return position - mTheFirstDayWeekOfMonth + 1;
            }
        }

    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    /**
     * Callbacks from the calendar; MonthCalendar itself calls only monthPageSelected and
     * dayItemClick, leaving dialogShow and dialogDismiss for a host such as MonthDialog.
     */
    public interface OnActionListener {
        void monthPageSelected(DateTime currentPageDateTime);

        void dayItemClick(DateTime dateTime);

        void dialogDismiss();

        void dialogShow();
    }


}
