/*
 * Shows one scrollable list of time slots per day in a ViewPager and maps between page positions
 * and dates. A caller first anchors the pager with selectSomeDay, which records a sync position
 * and date. Every other page's date is then derived by counting days from that anchor, and page
 * changes are reported back through ActionListener.onSelectDate. The caller loads data and hands
 * it to setListViewData, which finds the page's view in mCacheViews and switches it between
 * content, empty and error states. The adapter fills and empties mCacheViews. Pull-to-refresh and
 * retry ask the listener for fresh data through onRefresh.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.log.Logger;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotListAdapter;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.tracker.TimeSlotTracking;
import com.cyvonex.timeslot.tracker.TpTrackedEvents;
import com.cyvonex.timeslot.tracker.TrackedEvents;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyTimeslot extends RelativeLayout {

    private static final String TAG = "DailySchedule";

    /**
     * Total pages in the pager: WEEKLY_CALENDAR_SIZE weeks of ONE_WEEK_LENGTH days each.
     */
    public static int DAILY_SCHEDULE_SIZE = TimeslotWeeklyCalendar.WEEKLY_CALENDAR_SIZE * TimeslotWeeklyCalendar.ONE_WEEK_LENGTH;

    /**
     * Page that mInitDateTime maps to in cycle mode, the middle of the range; if it is 0,
     * getPosition counts from a Sunday instead.
     */
    public static int INIT_DAY_POSITION = DAILY_SCHEDULE_SIZE / 2;

    /**
     * Static, so it is shared by every DailyTimeslot and every day page: it holds the first
     * visible row of whichever list scrolled last, and setAnchorPosition restores lists to it.
     */
    public static int ANCHOR_POSITION = 0;

    public static final int SUNDAY_IN_DAY_OF_WEEK = 7;

    /**
     * Views of the pages the ViewPager currently holds, keyed by position; a day whose page is not
     * instantiated has no entry, so setListViewData drops its data.
     */
    private SparseArray<TimeslotListView> mCacheViews = new SparseArray<>();

    private ViewPager mScheduleViewPager;

    /**
     * Stays -1 until selectSomeDay runs; while negative, getPositionDateTime returns null and page
     * changes are not reported as dates.
     */
    private int mSyncPosition = -1;

    /**
     * Reference date for the position math; refreshInitDateTime replaces it, which shifts every
     * date-to-position mapping but not the pager's current page.
     */
    private DateTime mInitDateTime = DateTime.now();
    private DateTime mSyncDateTime;

    private int mCurrentPosition;

    /**
     * True once any non-null list has been delivered since the last selectSomeDay; decides between
     * a toast and the full error view when a load fails.
     */
    private boolean mHasSync;

    private ActionListener mListener;

    private TimeSlotListAdapter.OnActionClickListener mActionClickListener;

    private String sProcess;

    public void setProcess(String sProcess) {
        this.sProcess = sProcess;
    }

    public DailyTimeslot(Context context) {
        this(context, null);
    }

    public DailyTimeslot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setUpViewPager();
    }

    private void setUpViewPager() {
        mScheduleViewPager.setAdapter(new DailyTimeslotAdapter());
        mScheduleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                Logger.log(TAG, "onPageSelected:" + position);
                // Equal positions fall into the left branch.
                if (position > mCurrentPosition) {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), TpTrackedEvents.TIME_SLOT_TIMESLOT_RIGHT);
                } else {
                    TimeSlotTracking.trackTimeSlotClick(getContext(), TpTrackedEvents.TIME_SLOT_TIMESLOT_LEFT);
                }
                mCurrentPosition = position;
                DateTime positionDateTime = getPositionDateTime(position);
                // Reported only after selectSomeDay has anchored the mapping; before that there is
                // no date to give.
                if (mSyncPosition >= 0 && positionDateTime != null && mListener != null) {
                    mListener.onSelectDate(positionDateTime);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 通过 DateTime 获取 Position
     *
     * @param dateTime
     * @return
     */
    private int getPosition(DateTime dateTime) {
        // Zero middle position means no room before the start, so positions count forward from a
        // fixed Sunday; otherwise they are offsets around the middle.
        if (INIT_DAY_POSITION == 0) {
            return getNoCyclePosition(dateTime);
        }
        return getCyclePosition(dateTime);
    }

    /**
     * 非循环获取 Position
     *
     * @param dateTime
     * @return
     */
    private int getNoCyclePosition(DateTime dateTime) {
        // Position 0 is the Sunday that opens the week of mInitDateTime: Joda counts Monday as 1
        // and Sunday as 7, so a non-Sunday start goes back to that Monday and one day more.
        // Example: an init date on a Wednesday gives the Sunday three days earlier, and the Friday
        // of that week maps to position 5.
        return daysBetween(mInitDateTime.getDayOfWeek() == SUNDAY_IN_DAY_OF_WEEK ?
                mInitDateTime : mInitDateTime.dayOfWeek().withMinimumValue().minusDays(1), dateTime);
    }

    /**
     * 循环获取 Position
     *
     * @param dateTime
     * @return
     */
    private int getCyclePosition(DateTime dateTime) {
        // The init date lands on INIT_DAY_POSITION; with INIT_DAY_POSITION 100, the day after maps
        // to 101 and the day before to 99.
        int days = daysBetween(mInitDateTime, dateTime);
        return INIT_DAY_POSITION + days;
    }

    /**
     * Signed calendar-day difference from fromDateTime to toDate, built from year and day of year
     * only, so time of day is ignored; positive when toDate is later.
     */
    private int daysBetween(DateTime fromDateTime, DateTime toDate) {
        int flag = 1;
        int fromDay = fromDateTime.getDayOfYear();
        int fromYear = fromDateTime.getYear();
        int toDay = toDate.getDayOfYear();
        int toYear = toDate.getYear();
        if (fromYear > toYear) {
            flag = -1;
        } else
            if (fromYear == toYear) {
                if (fromDay > toDay)
                    flag = -1;
            }
        // Swaps so the earlier date comes first; flag restores the sign at the end.
        if (flag == -1) {
            fromDateTime = toDate;
            int temp = fromDay;
            fromDay = toDay;
            toDay = temp;
            temp = fromYear;
            fromYear = toYear;
            toYear = temp;
        }
        int yearSub = toYear - fromYear;
        if (yearSub == 0) return (toDay - fromDay) * flag; // 同年
        // Days left in the earlier year, plus the full length of each whole year in between (June
        // 1 stands for the year, giving 365 or 366), plus toDay. Example: from day 364 of a
        // 365-day year to day 2 of the next gives 1 + 0 + 2 = 3, or -3 with the dates reversed.
        int dayCount = (fromDateTime.dayOfYear().withMaximumValue()
                .getDayOfYear() - fromDay);// 闰年
        for (int i = 1; i < yearSub; i++) {
            dayCount += new DateTime(fromYear + i, 6, 1, 0, 0).dayOfYear()
                    .withMaximumValue().getDayOfYear();
        }
        return (toDay + dayCount) * flag;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_daily_schedule, this);
        mScheduleViewPager = (ViewPager) findViewById(R.id.scheduleViewPager);
    }

    private void trackWeekScrolledEvent() {
        me.lanvitia.lib.tracker.course2.CourseEvents.trackCourseClick(getContext(), TrackedEvents.PAGE_TIME_SLOT,
                sProcess, TrackedEvents.CLICK_SLIDE_WEEK);
    }

    public void addActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public void refreshInitDateTime(DateTime dateTime) {
        this.mInitDateTime = dateTime;
    }

    /**
     * 外部控制显示某一天数据
     */
    public void selectSomeDay(DateTime dateTime) {
        // Cleared so that a failed load for the new day shows the error view instead of a toast.
        mHasSync = false;
        int position = getPosition(dateTime);
        mSyncPosition = position;
        mSyncDateTime = dateTime;

        // mSyncPosition is already replaced, so this date is derived from the new anchor and
        // differs from dateTime by exactly the page distance; a jump of ONE_WEEK_LENGTH pages is
        // tracked as a week slide.
        DateTime positionDateTime = getPositionDateTime(mCurrentPosition);
        if (positionDateTime != null
                && Math.abs(daysBetween(positionDateTime, dateTime)) == TimeslotWeeklyCalendar.ONE_WEEK_LENGTH) {
            trackWeekScrolledEvent();
        }

        // Jumps without animation; if the page changes, onPageSelected reports the date to the
        // listener.
        mScheduleViewPager.setCurrentItem(position, false);

        // At position 0 the listener is also called here directly.
        if (dateTime != null && position == 0 && mListener != null) {
            mListener.onSelectDate(dateTime);
        }
    }

    /**
     * 获取当前滚动的 DateTime,其中时分秒均为 00:00:00:00
     */
    public DateTime getPositionDateTime() {
        return getPositionDateTime(mCurrentPosition);
    }

    /**
     * 根据 position 获取 DateTime，其中 DateTime 的时分秒均为 00:00:00:00
     */
    private DateTime getPositionDateTime(int position) {
        // Counts days from the sync anchor and truncates to the start of the day, so every result
        // is at 00:00 in the anchor's zone.
        if (mSyncPosition >= 0 && mSyncDateTime != null) {
            if (mSyncPosition > position) {
                return mSyncDateTime.minusDays(mSyncPosition - position).millisOfDay().withMinimumValue();
            } else if (mSyncPosition < position) {
                return mSyncDateTime.plusDays(position - mSyncPosition).millisOfDay().withMinimumValue();
            }
            return mSyncDateTime.millisOfDay().withMinimumValue();
        }
        return null;
    }

    /**
     * 每天的类表数据
     * 如果时区变了（用户手动改变情况下），无法获取现在的时区情况，唯有 refresh 才能获取当前时区的时间
     */
    public void setListViewData(DateTime dateTime, List<TimeSlotList.ScheduleTablesBean> dailyTimeslots,
                                boolean cacheMemory) {
        // The position comes from the data's date, not the current page, so data for any held page
        // can be delivered.
        int position = getPosition(dateTime);
        TimeslotListView timeslotListView = mCacheViews.get(position);
        if (timeslotListView == null) return;
        timeslotListView.hideRefreshView();
        // If the data's zone differs from the anchor's, the list is discarded; when it belongs to
        // the visible page, a refresh with progress is requested so the data can be reloaded.
        if (mSyncDateTime != null && !TextUtils.equals(mSyncDateTime.getZone().getID(), dateTime.getZone().getID())) {
            if (position == mCurrentPosition && mListener != null) {
                mListener.onRefresh(true);
            }
            return;
        }
        // A null list means the load failed; an empty list means a day without slots.
        if (dailyTimeslots != null) {
            if (dailyTimeslots.size() == 0) {
                timeslotListView.showEmptyView();
            } else {
                timeslotListView.showContentView();

                timeslotListView.setData(dailyTimeslots);
                setAnchorPosition(timeslotListView, cacheMemory);
            }
            mHasSync = true;
        } else {
            // After a day has loaded, later failures only show a toast and keep what is shown;
            // before that, the page switches to the retry view.
            if (mHasSync) {
                Toast.makeText(getContext(), getContext().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                timeslotListView.showErrorView();
            }
        }
    }

    /**
     * Each page gets a new TimeslotListView that is registered in mCacheViews, and destroyItem
     * unregisters it, so the cache mirrors the pages the pager keeps.
     */
    public class DailyTimeslotAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return DAILY_SCHEDULE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TimeslotListView listView = new TimeslotListView(getContext());
            mCacheViews.put(position, listView);
            listView.setTag(position);
            container.addView(listView);
            return listView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mCacheViews.remove(position);
            container.removeView((TimeslotListView) object);
        }
    }

    /**
     * Inner class, so it reads the outer mListener and mActionClickListener; the action listener
     * is handed to the list adapter at construction, so setOnActionClickListener must be called
     * before pages are created for them to receive it.
     */
    public class TimeslotListView extends FrameLayout {

        private ListView mListView;
        /**
         * 接收数据的 List
         */
        private ArrayList<TimeSlotList.ScheduleTablesBean> mListViewData = new ArrayList<>();
        private SwipeRefreshLayout mRefreshLayout;
        private TimeSlotListAdapter mAdapter;

        private TextView mEmptyView;
        private NetworkErrorView mErrorView;

        public TimeslotListView(Context context) {
            this(context, null);
        }

        public TimeslotListView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TimeslotListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            initListView();
        }

        private void initListView() {

            LayoutInflater.from(getContext()).inflate(R.layout.daily_timeslot_viewpage_item, this);
            mListView = (ListView) findViewById(R.id.listView);
            mListView.setVisibility(View.VISIBLE);

            mEmptyView = (TextView) findViewById(R.id.emptyView);

            mErrorView = (NetworkErrorView) findViewById(R.id.error_layout);
            mErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Retry asks for a refresh with the progress indicator; the swipe below asks
                    // without one, since the swipe already shows its spinner.
                    if (mListener != null) {
                        mListener.onRefresh(true);
                    }
                }
            });
            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.base_color_normal);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mListener != null) {
                        mListener.onRefresh(false);
                    }
                }
            });
            // The adapter is built over mListViewData; later data arrives through setTimeSlotDatas
            // in setData.
            mAdapter = new TimeSlotListAdapter(getContext(), mListViewData);
            mAdapter.setOnActionClickListener(mActionClickListener);
            mListView.setAdapter(mAdapter);
        }

        /**
         * 设置对应 position（每天）的 ListView 数据
         *
         * @param dailyTimeslots
         */
        private void setData(List<TimeSlotList.ScheduleTablesBean> dailyTimeslots) {
            mAdapter.setTimeSlotDatas(dailyTimeslots);
        }

        public ListView getmListView() {
            return mListView;
        }

        public void hideRefreshView() {
            mRefreshLayout.setRefreshing(false);
        }

        public void showRefreshView() {
            mRefreshLayout.setRefreshing(true);
        }

        /**
         * Each show method leaves exactly one of the list, the empty text and the error view
         * visible.
         */
        public void showEmptyView() {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
        }

        public void showContentView() {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
        }

        public void showErrorView() {
            mListView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public interface ActionListener {
        /**
         * 选中某一天的时候回调该方法
         *
         * @param dateTime 起始时间，此时分秒均为0
         */
        void onSelectDate(DateTime dateTime);

        /**
         * 需要刷新数据的时候回调该方法
         */
        void onRefresh(boolean needShowRefreshProgress);
    }

    public void setOnActionClickListener(TimeSlotListAdapter.OnActionClickListener listener) {
        this.mActionClickListener = listener;
    }

    /**
     * When cacheMemory is set, the list jumps to the shared ANCHOR_POSITION; either way, a new
     * scroll listener replaces any earlier one and keeps ANCHOR_POSITION at this list's first
     * visible row.
     */
    private void setAnchorPosition(TimeslotListView timeslotListView, boolean cacheMemory) {
        ListView listView = timeslotListView.getmListView();
        if (cacheMemory) {
            listView.setSelection(ANCHOR_POSITION);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ANCHOR_POSITION = firstVisibleItem;
            }
        });
    }

    /**
     * Builds a key of the form year_dayOfYear, so day 45 becomes the year followed by _45; null
     * gives an empty string.
     */
    private String getCachePrimaryKey(DateTime dateTime) {
        if (dateTime != null) {
            return dateTime.getYear() + "_" + dateTime.getDayOfYear();
        }
        return "";
    }


}
