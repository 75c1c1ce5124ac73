/*
 * Shows one day's bookings per page of a ViewPager that has 7280 pages, with page 3640 set to the
 * day given to initTodayDate and every other page offset from it by whole days through
 * getPositionDateTime. When a page is selected, its page view shows a loading overlay and the
 * ActionListener is asked for that date; the host later passes a TemplateForm to refreshDailyData,
 * which fills the current page or shows an empty or error state. mCacheViews, filled and emptied
 * by the adapter, links page positions to live page views. initTodayDate must run before
 * refreshDailyData or selectSomeDay can work.
 */
package com.cyvonex.course.bookings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.adapter.CommonAdapter;
import com.cyvonex.commonui.adapter.ViewHolder;
import com.cyvonex.commonui.coursecard.BookingCard;
import com.cyvonex.course.R;
import com.cyvonex.events.model.EventLevel;
import com.cyvonex.log.Logger;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.time.TimeOffset;

import java.util.ArrayList;
import java.util.Collections;

import me.lanvitia.lib.tracker.page.PageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class DailySchedule extends RelativeLayout {
    private static final String TAG = "DailySchedule";
    private ViewPager mScheduleViewPager;
    /**
     * Day shown at page 3640; null until initTodayDate and again after onDestroy, which makes
     * refreshDailyData return without changes.
     */
    private DateTime mInitDateTime;
    private ActionListener mListener;
    /**
     * Last page reported by onPageSelected, used to match incoming data to the page on screen.
     */
    private int mCurrentPosition;
    /**
     * Holds only the pages the adapter currently has instantiated, keyed by page position.
     */
    private SparseArray<ScheduleListView> mCacheViews = new SparseArray<>();


    /**
     * onSelectDate fires on every page selection; onRefresh fires from any page's swipe-to-refresh
     * or error retry.
     */
    public interface ActionListener {
        void onSelectDate(DateTime dateTime);

        void onRefresh();
    }

    /**
     * Calls onDestroy first so that repeated calls do not stack page-change listeners or keep page
     * views from the previous adapter.
     */
    public void initTodayDate(DateTime today) {
        onDestroy();
        this.mInitDateTime = today;

        mScheduleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected:" + position);
                mCurrentPosition = position;
                DateTime dateTime = getPositionDateTime(position);
                // The selected page may not be instantiated yet, so the loading overlay is only
                // shown when the view exists.
                if (mCacheViews.get(position) != null) {
                    mCacheViews.get(position).showLoadingView();
                }
                if (mListener != null) {
                    mListener.onSelectDate(dateTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mScheduleViewPager.setAdapter(new DailyScheduleAdapter());
        // the middle page shows the initial day
        int middleCnt = 3640;
        // 3640 is half of the 7280 pages in getCount, so about 3640 days can be reached on either
        // side of the initial day.
        mScheduleViewPager.setCurrentItem(middleCnt);
    }


    // signed number of days from early to late, negative when late comes first
    private int daysBetween(DateTime early, DateTime late) {
        // Uses only year and day-of-year, so time of day never changes the result.
        int earlyDayOfYear = early.getDayOfYear();
        int earlyYear = early.getYear();
        int lastDayOfYear = late.getDayOfYear();
        int lastYear = late.getYear();

        boolean fromLateToEarly = false;
        if (earlyYear > lastYear) {
            fromLateToEarly = true;
        } else if (earlyYear == lastYear && earlyDayOfYear > lastDayOfYear) {
            fromLateToEarly = true;
        }

        // Swaps so that early is the earlier date; the reassignment of early matters because the
        // year length read below must come from the earlier year.
        if (fromLateToEarly) {
            int swapDayOfYear = earlyDayOfYear;
            int swapYear = earlyYear;
            early = late;
            earlyDayOfYear = lastDayOfYear;

            lastDayOfYear = swapDayOfYear;
            earlyYear = lastYear;
            lastYear = swapYear;
        }

        int groupYear = lastYear - earlyYear;
        int resultDays;
        if (groupYear == 0) {
            resultDays = lastDayOfYear - earlyDayOfYear;
        } else {
            // Counts the days left in the earlier year, each full year in between, then the later
            // day-of-year. Example: day 364 of a 365-day year to day 2 of the next year gives 365
            // - 364 = 1, no middle years, then 1 + 2 = 3.
            int passedDays = early.dayOfYear().withMaximumValue().getDayOfYear() - earlyDayOfYear;
            for (int i = 1; i < groupYear; i++) {
                // June 1 only serves to build a date inside that year, so the maximum day-of-year
                // is 365 or 366.
                passedDays += new DateTime(earlyYear + i, 6, 1, 0, 0).dayOfYear().withMaximumValue().getDayOfYear();
            }
            resultDays = lastDayOfYear + passedDays;
        }

        if (fromLateToEarly) {
            return -resultDays;
        }

        return resultDays;
    }

    public DailySchedule(Context context) {
        this(context, null);
    }

    public DailySchedule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_daily_schedule, this);
        mScheduleViewPager = findViewById(R.id.scheduleViewPager);
    }

    public void addActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Posted to the view's message queue so the view changes run on the main thread, after any
     * page change already queued.
     */
    public void refreshDailyData(final DateTime selectDay, final TemplateForm response, final boolean isNetworkError) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mInitDateTime == null) {
                    return;
                }
                DateTime dateTime = getPositionDateTime(mCurrentPosition);
                // Drops a response for a day that is no longer on screen. Only day-of-year is
                // compared. Example: a swipe from page 3640 to 3641 before the first reply arrives
                // makes the reply for the page 3640 day return here.
                if (selectDay != null &&  dateTime.getDayOfYear() != selectDay.getDayOfYear()) {
                    Logger.debug(TAG, "daily select day is not equal return day");
                    return;
                }

                // The current page may have been destroyed by the adapter, leaving nothing to
                // fill.
                ScheduleListView scheduleListView = mCacheViews.get(mCurrentPosition);
                if (scheduleListView == null) {
                    return;
                }


                // Clears the pull flag, the swipe spinner and the loading overlay before one of
                // the three content states is chosen.
                scheduleListView.isPullDownRefresh = false;
                scheduleListView.hideRefreshView();
                scheduleListView.hideLoadingView();

                Log.d("tmk", "getScheduleBookingResponse:" + response + ",isNetworkError:" + isNetworkError);

                // With no response, an error flag from the caller always shows the error view;
                // otherwise the empty view is shown only while the device is connected.
                if (response == null) {
                    PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_click", "bookings", "click_date_noclass");
                    if (isNetworkError) {
                        scheduleListView.showErrorView();
                    } else {
                        if (NetworkUtils.isConnected(getContext())) {
                            scheduleListView.showEmptyView();
                        } else {
                            scheduleListView.showErrorView();
                        }
                    }
                    return;
                }

                TemplateSection[] sessions = response.sections;
                if (sessions != null && sessions.length > 0) {
                    // Server time is stored as the local clock plus the first section's
                    // timeOffset; other sections' offsets are not read.
                    TimeOffset.saveServerTime(getContext(), System.currentTimeMillis() + sessions[0].timeOffset);
                }

                // A null or empty sections array falls back to the same empty-or-error choice as a
                // null response, but without the caller's error flag.
                if (sessions != null && sessions.length > 0) {
                    PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_click", "bookings", "click_date_haveclass");
                    scheduleListView.showContentView();
                    scheduleListView.setData(sessions,response.waitingCourseTitle, response.waitingCourseSchedules);
                } else {
                    PageTracker.trackPageClickTitleType(getContext(), "teacher_new_app_bookings_click", "bookings", "click_date_noclass");
                    if (NetworkUtils.isConnected(getContext())) {
                        scheduleListView.showEmptyView();
                    } else {
                        scheduleListView.showErrorView();
                    }
                }
            }
        });
    }


    /**
     * Resets position, start day and cache; the adapter and its pages are left in the pager until
     * initTodayDate sets a new adapter.
     */
    public void onDestroy() {
        mCacheViews.clear();
        mInitDateTime = null;
        mCurrentPosition = 0;
        if (mScheduleViewPager != null) {
            mScheduleViewPager.clearOnPageChangeListeners();
        }
    }

    /**
     * Switching the pager's current item goes through onPageSelected above, which asks the
     * listener for data for the new date.
     */
    public void selectSomeDay(DateTime dateTime) {
        DateTime positionDate = getPositionDateTime(mCurrentPosition);
        if (positionDate.getYear() == dateTime.getYear() && positionDate.getDayOfYear() == dateTime.getDayOfYear()) {
            //the current page already shows this date
            return;
        }
        // A jump of exactly 7 days from the current page, either way, is tracked as a week slide.
        if (Math.abs(daysBetween(positionDate, dateTime)) == 7) {
            //when position date is last or next week and page will slide
            PageTracker.trackCourseClick(getContext(), "bookings", "slide_week");
        }
        //set data to assign view
        int item =  3640 + daysBetween(mInitDateTime, dateTime);
        mScheduleViewPager.setCurrentItem(item);
    }

    /**
     * Inverse of the mapping in selectSomeDay: page 3640 is the initial day, 3639 the day before.
     * Needs mInitDateTime to be set.
     */
    private DateTime getPositionDateTime(int position) {
        position -= 3640;
        return mInitDateTime.plusDays(position);
    }

    /**
     * Builds day pages lazily; each page records itself in mCacheViews and carries its position as
     * its tag.
     */
    public class DailyScheduleAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScheduleListView scheduleListView = new ScheduleListView(getContext());
            mCacheViews.put(position, scheduleListView);
            scheduleListView.setTag(position);
            //append to parent
            container.addView(scheduleListView);
            return scheduleListView;
        }


        @Override
        public int getCount() {
            return 7280;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page unregisters from EventBus after its first EventLevel event, so the
            // registration check prevents a second unregister here.
            mCacheViews.remove(position);
            if (EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().unregister(object);
            }
            container.removeView((ScheduleListView) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Page objects are the page views themselves, so identity comparison is enough.
            return view == o;
        }

    }

    /**
     * One day page: a swipe-refresh list of booking cards with an optional waiting-course header,
     * plus empty, error and loading views. The show*View methods keep exactly one of list, empty
     * text and error view visible.
     */
    public class ScheduleListView extends FrameLayout {
        private  SwipeRefreshLayout mRefreshLayout;
        private TextView mEmptyView;
        private NetworkErrorView mErrorView;
        private LinearLayout mListHeaderView;

        private TextView mWaitingCourseNotificationTitleTxt;
        private LinearLayout mWaitingCourseNotificationSchedulesContainer;

        private RelativeLayout mLoadingView;
        private ListView mListView;
        private CommonAdapter<TemplateSection> mAdapter;
        /**
         * Set on a swipe refresh and cleared by refreshDailyData when data arrives.
         */
        private boolean isPullDownRefresh;
        /**
         * Backing list shared with mAdapter; setData changes it in place and then notifies the
         * adapter.
         */
        private ArrayList<TemplateSection> mSchedules = new ArrayList<>();
        private String waitingCourseTitle;
        private String[] waitingCourseSchedules;

        public ScheduleListView(@NonNull Context context) {
            this(context, null);
        }

        public ScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initListView();
        }

        private void initListView() {
            // Registers at construction; the subscription ends in receviceMessage after the first
            // event or in destroyItem.
            EventBus.getDefault().register(this);
            LayoutInflater.from(getContext()).inflate(R.layout.daily_schedule_viewpage_item, this);
            mListView = findViewById(R.id.listView);
            // Inflated without attaching so setData can add it to or remove it from the list
            // header as needed.
            mListHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.course_view_booking_waiting_course_notification, this, false);
            mWaitingCourseNotificationTitleTxt = mListHeaderView.findViewById(R.id.tv_waiting_course_notification_title);
            mWaitingCourseNotificationSchedulesContainer = mListHeaderView.findViewById(R.id.ll_waiting_course_notification_schedules);

            // Adds 60dp of blank space after the last card.
            View footerView = new View(getContext());
            footerView.setMinimumHeight(DensityUtils.dpToPx(getContext(), 60.0F));
            mListView.addFooterView(footerView);

            mEmptyView = findViewById(R.id.emptyView);
            mErrorView = findViewById(R.id.error_layout);
            // Both retry and swipe only call the listener; which date gets reloaded is up to the
            // host.
            mErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
            });
            mRefreshLayout = findViewById(R.id.refreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.base_color_normal);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isPullDownRefresh = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
            });
            mLoadingView = findViewById(R.id.loading_layout);

            mAdapter = new CommonAdapter<TemplateSection>(getContext(), R.layout.commonui_booking_card_item, mSchedules) {
                @Override
                public void convert(ViewHolder holder, final TemplateSection section) {
                    BookingCard bookingCard = holder.findView(R.id.item);
                    bookingCard.setPageAndProcess("bookings", "");
                    bookingCard.setData(section);
                    bookingCard.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageTracker.trackPageClickTitleType(FacebookSdk.getApplicationContext(), "teacher_new_app_bookings_click", "bookings", "class_card");
                            // Visited sections, sections without a schedule and classType "0" only
                            // show a toast and never open the detail page.
                            if (section.visited) {
                                Toast.makeText(ScheduleListView.this.getContext(), "No class detail", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (section.schedule == null || (section.schedule.classType != null && "0".equalsIgnoreCase(section.schedule.classType))) {
                                Toast.makeText(ScheduleListView.this.getContext(), "No class detail", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // schedule is non-null here because of the check above; an absent
                            // classType is tracked as an empty string.
                            final String classType = section.schedule != null && section.schedule.classType != null ?
                                    section.schedule.classType : "";
                            // Long.parseLong requires classId to be a decimal number.
                            PageTracker.trackPageClickClassType(FacebookSdk.getApplicationContext(), "teacher_new_app_bookings_class_info_click", Long.parseLong(section.schedule.classId), classType);
                            Router.getInstance().build("/course/course_detail").withString("class_id", section.schedule.classId).navigation();
                        }
                    });
                }
            };
            mListView.setAdapter(mAdapter);
        }

        private void setData(TemplateSection[] sessions) {
            mSchedules.clear();
            Collections.addAll(mSchedules, sessions);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Replaces the list contents, then rebuilds the waiting-course rows and header from the
         * given title and schedules.
         */
        private void setData(TemplateSection[] sessions ,String waitingCourseTitle, String[] waitingCourseSchedules) {
            mSchedules.clear();
            Collections.addAll(mSchedules, sessions);
            mAdapter.notifyDataSetChanged();

            this.waitingCourseTitle = waitingCourseTitle;
            this.waitingCourseSchedules = waitingCourseSchedules;
            mWaitingCourseNotificationTitleTxt.setText(waitingCourseTitle);
            // Clears rows from the previous call so they do not accumulate.
            mWaitingCourseNotificationSchedulesContainer.removeAllViews();
            if (waitingCourseSchedules != null && waitingCourseSchedules.length != 0) {
                for (String scheduleStr : waitingCourseSchedules) {
                    TextView scheduleTxt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.course_view_booking_waiting_course_notification_item, mWaitingCourseNotificationSchedulesContainer, false);
                    scheduleTxt.setText(scheduleStr);
                    mWaitingCourseNotificationSchedulesContainer.addView(scheduleTxt);
                }
            }

            // Removing first keeps repeated calls from adding the header twice; it is re-added
            // only when there is at least one waiting-course schedule.
            mListView.removeHeaderView(mListHeaderView);
            if (waitingCourseSchedules != null && waitingCourseSchedules.length != 0) {
                mListView.addHeaderView(mListHeaderView);
            }
        }

        public void hideRefreshView() {
            mRefreshLayout.setRefreshing(false);
        }

        public void showRefreshView() {
            mRefreshLayout.setRefreshing(true);
        }


        public void showLoadingView() {
            mLoadingView.setVisibility(VISIBLE);
        }

        public void hideLoadingView() {
             mLoadingView.setVisibility(GONE);
        }

        /**
         * Empty, content and error states each show one of the three views and hide the other two.
         */
        public void showEmptyView() {
            mListView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            mErrorView.setVisibility(GONE);
        }

        public void showContentView() {
            mListView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            mErrorView.setVisibility(GONE);
        }

        public void showErrorView() {
            mListView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            mErrorView.setVisibility(VISIBLE);
        }


        /**
         * LEVEL_0 shows the loading overlay, LEVEL_1 hides it, and any level ends the
         * subscription, so each page reacts only to the first EventLevel posted after it was
         * built.
         */
        @Subscribe
        public void receviceMessage(EventLevel level) {
            if (level.getLevel() == EventLevel.LEVEL_0) {
                showLoadingView();
            } else if (level.getLevel() == EventLevel.LEVEL_1) {
                hideLoadingView();
            }
            EventBus.getDefault().unregister(this);
        }

    }
}
