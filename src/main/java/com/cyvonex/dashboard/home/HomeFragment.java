package com.cyvonex.dashboard.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.PoweredScrollView;
import com.cyvonex.commonui.loopbanner.model.BannerItem;
import com.cyvonex.commonui.loopbanner.DashboardBannerLayout;
import com.cyvonex.commonui.tab.IndicatorTab;
import com.cyvonex.commonui.viewpagerbottomsheet.ViewPagerBottomSheetBehavior;
import com.cyvonex.commonui.viewpagerbottomsheet.ViewPagerBottomSheetUtils;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.Require;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.dashboard.bean.TodoListData;
import com.cyvonex.dashboard.home.banner.repo.BannerBean;
import com.cyvonex.dashboard.home.booking.BookingFragment;
import com.cyvonex.dashboard.home.cfua.CFUAFragment;
import com.cyvonex.dashboard.home.task.TaskFragment;
import com.cyvonex.dashboard.view.HomeClassCardView;
import com.cyvonex.dashboard.view.HomeScrollView;
import com.cyvonex.dashboard.view.HomeWhatHappenedItemCardView;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Link;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateBlock;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.time.DateUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面
 */
@Route(path = "/dashboard/dashboard_page")
public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Host activity captured in onCreateView and used as the context for tracking, routing, dp
     * conversion and receiver registration; onDestroy unregisters the receiver through this same
     * reference.
     */
    private Activity activity;
    //immersionBar
    private ImmersionBar immersionBar;

    private HomePresenter homePresenter;

    private View rootView;
    private View containerView;
    private View titleView;
    private TextView timezoneTxt;
    private ImageView referralImg;
    private ImageView messageImg;
    private ImageView announcementsImg;
    private View announcementsNewMsgView;

    private HomeScrollView homeScrollView;
    private View refreshView;
    private ImageView refreshImg;
    private View whatHappenedView;
    private TextView whatHappenedLastUpdatesTimeTxt;
    private HomeWhatHappenedItemCardView whatHappenedItemView0;
    private HomeWhatHappenedItemCardView whatHappenedItemView1;
    private HomeWhatHappenedItemCardView whatHappenedItemView2;
    private PoweredScrollView contentScrollView;
    private DashboardBannerLayout bannerLayout;
    private TextView upcomingClassesCntTxt;
    private View emptyClassView;
    private HomeClassCardView classCardView0;
    private HomeClassCardView classCardView1;
    private HomeClassCardView classCardView2;
    private TextView allBookingsTxt;

    private View bottomSheetView;
    private ViewPagerBottomSheetBehavior bottomSheetBehavior;
    private View bottomSheetBgView;

    private View loadingView;
    private NetworkErrorView networkErrorView;

    private View todoListHeaderView;
    private TextView todoListTitleTxt;
    private TextView todoListCntTxt;
    private NetworkErrorView todoListErrorView;

    private IndicatorTab todoListTab;
    private ViewPager todoListPager;

    ///////////////////todolist tab view ////////////////
    private CFUAFragment cfuaFragment;
    private BookingFragment bookingFragment;
    private TaskFragment taskFragment;
    /**
     * Custom tab views created in initView; onPageSelected toggles their selected state, and
     * showDashboardInfo and showTodoList write item counts into their tv_tab_item_cnt text.
     */
    private View tabView0;
    private View tabView1;
    private View tabView2;

    //refresh icon rotation animator
    private ValueAnimator animator;

    //msgCountBroadcastReceiver
    private BroadcastReceiver msgBroadcastReceiver;

    //recruitment open slot
    private View ll_open_class_view;
    private TextView tv_open_timeslots;

    private String todoListTabType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        homePresenter = new HomePresenter(activity);
        View view = inflater.inflate(R.layout.dashboard_fragment_home, container, false);
        bindView(view, inflater);
        initView();
        // bindView and initView run before the presenter is given this fragment, so every view
        // field is already assigned when it is bound.
        homePresenter.bindView(this);
        // Each broadcast with action pushMessage calls homePresenter.onPause(); the receiver is
        // registered on the activity, so onDestroy has to unregister it to match this
        // registration.
        IntentFilter intentFilter = new IntentFilter("pushMessage");
        msgBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                homePresenter.onPause();
            }
        };
        activity.registerReceiver(msgBroadcastReceiver, intentFilter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter sets up its view state on every resume, before any pending tab jump below
        // runs.
        homePresenter.initView();
        if (TextUtils.equals(todoListTabType,"booking_request")) {
            if (rootView != null) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        homePresenter.refreshData();
                        // expanded
                        bottomSheetBehavior.setState(3);
                        todoListPager.setCurrentItem(1);
                        todoListTabType = "";
                    }
                });
            }

        }
    }

    private void bindView(View content, LayoutInflater inflater) {
        // Views are looked up in dashboard_fragment_home; the refresh, header and content parts
        // are inflated separately and handed to homeScrollView rather than found in the main
        // layout.
        rootView = content.findViewById(R.id.fl_root);
        containerView = content.findViewById(R.id.cl_container);
        titleView = content.findViewById(R.id.cl_title);
        timezoneTxt = (TextView) titleView.findViewById(R.id.tv_timezone);
        referralImg = (ImageView) titleView.findViewById(R.id.iv_referral);
        messageImg = (ImageView) titleView.findViewById(R.id.iv_msg);
        announcementsImg = (ImageView) titleView.findViewById(R.id.iv_announcements);
        announcementsNewMsgView = titleView.findViewById(R.id.view_announcements_new_msg_hint);

        homeScrollView = (HomeScrollView) content.findViewById(R.id.sv_home);
        // Inflated with homeScrollView as the parent only for layout params, since attach is
        // false; initFirstChildAndRefresh places these views afterwards.
        refreshView = inflater.inflate(R.layout.dashboard_home_refresh, homeScrollView, false);
        refreshImg = (ImageView) refreshView.findViewById(R.id.iv_refresh);
        whatHappenedView = inflater.inflate(R.layout.dashboard_home_header, homeScrollView, false);
        whatHappenedLastUpdatesTimeTxt = (TextView) whatHappenedView.findViewById(R.id.tv_what_happened_refresh_time);
        whatHappenedItemView0 = (HomeWhatHappenedItemCardView) whatHappenedView.findViewById(R.id.view_what_happened_item0);
        whatHappenedItemView1 = (HomeWhatHappenedItemCardView) whatHappenedView.findViewById(R.id.view_what_happened_item1);
        whatHappenedItemView2 = (HomeWhatHappenedItemCardView) whatHappenedView.findViewById(R.id.view_what_happened_item2);
        contentScrollView = (PoweredScrollView) inflater.inflate(R.layout.dashboard_home_scrollview,homeScrollView, false);

        // Measures the title bar with unbounded width and height, so it has a measured size before
        // the first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleView.measure(w, h);
        // Hands the refresh, header and content views to homeScrollView in that order.
        homeScrollView.initFirstChildAndRefresh(refreshView, whatHappenedView, contentScrollView, 56);
        bannerLayout = (DashboardBannerLayout) contentScrollView.findViewById(R.id.banner);
        upcomingClassesCntTxt = (TextView) contentScrollView.findViewById(R.id.tv_coming_class_title);
        emptyClassView = contentScrollView.findViewById(R.id.ll_empty_class);
        classCardView0 = (HomeClassCardView) contentScrollView.findViewById(R.id.view_class0);
        classCardView1 = (HomeClassCardView) contentScrollView.findViewById(R.id.view_class1);
        classCardView2 = (HomeClassCardView) contentScrollView.findViewById(R.id.view_class2);
        allBookingsTxt = (TextView) contentScrollView.findViewById(R.id.tv_all_bookings);

        // recruitment open slot view
        ll_open_class_view = contentScrollView.findViewById(R.id.ll_open_class_view);
        // The open-slot prompt starts hidden; showNewTeacherGuide is the only place that shows it.
        ll_open_class_view.setVisibility(View.GONE);
        tv_open_timeslots =  contentScrollView.findViewById(R.id.tv_open_timeslots);
        tv_open_timeslots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the boxed integer 1 on the default EventBus, so subscribers to Integer
                // events receive it; the tap is then tracked.
                EventBus.getDefault().post(new Integer(1));
                TeacherPageTracker.trackClick(activity, "teacher_new_app_openslot_click");
            }
        });

        bottomSheetView = content.findViewById(R.id.cl_home_bottom_sheet);
        // The sheet starts collapsed, and the callback set in initView relies on this by starting
        // lastState at the collapsed value.
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheetView);
        // collapsed
        bottomSheetBehavior.setState(4);
        bottomSheetBgView = content.findViewById(R.id.view_bg_bottom_sheet);

        loadingView = content.findViewById(R.id.rl_loading);
        networkErrorView = (NetworkErrorView) content.findViewById(R.id.view_home_network_error);

        todoListHeaderView = bottomSheetView.findViewById(R.id.cl_todo_list_header);
        todoListTitleTxt = (TextView) bottomSheetView.findViewById(R.id.tv_todo_list);
        todoListCntTxt = (TextView) bottomSheetView.findViewById(R.id.tv_todo_list_cnt);
        todoListErrorView = (NetworkErrorView) bottomSheetView.findViewById(R.id.view_network_error);

        todoListTab = (IndicatorTab) bottomSheetView.findViewById(R.id.tab_todolist);
        todoListPager = (ViewPager) bottomSheetView.findViewById(R.id.vp_todolist);
    }

    private void initView() {
        // Pushes the content below the status bar by using the status bar height as the top
        // margin; the cast requires containerView's layout params to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(activity);
        containerView.setLayoutParams(layoutParams);
        // Showing the header tracks the scroll and page view and calls homePresenter.onResume();
        // hiding it only tracks.
        homeScrollView.setOnHeaderShowListener(new HomeScrollView.OnHeaderShowListener() {
            @Override
            public void onHeaderShow() {
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_your_activity_scroll", "your_activity", "scroll_down_your_activity");
                TeacherPageTracker.trackPageView(activity, "teacher_new_app_your_activity_view");
                homePresenter.onResume();
            }

            @Override
            public void onHeaderHide() {
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_your_activity_scroll", "your_activity", "scroll_up_your_activity");
            }
        });

        // A 0 to 1 animator that turns the refresh icon once every 500 ms and restarts until
        // cancelled; for example, fraction 0.25 gives 90 degrees. Whether it is running tells
        // showLoadingView and hideLoadingView that a pulled refresh is in progress.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                refreshImg.setRotation(360.0f * animation.getAnimatedFraction());
            }
        });
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        homeScrollView.setOnRefreshListener(new HomeScrollView.OnRefreshListener() {
            @Override
            public void onRefreshDrag(float percent) {
                Logger.d(TAG, "refresh drag percent " + percent);
                animator.cancel();
                // Cancels any spin while dragging and scales the icon from one third at percent 0
                // up to full size at percent 1, capped at 1; for example, percent 0.5 gives (1 +
                // 1) / 3, about 0.67.
                refreshImg.setScaleX(Math.min(1.0f, (1.0f + percent * 2.0f) / 3.0f));
                refreshImg.setScaleY(Math.min(1.0f, (1.0f + percent * 2.0f) / 3.0f));
            }

            @Override
            public void onRefreshing() {
                Logger.d(TAG, "refreshing");
                // Starts the spin, then reloads through the presenter; hideLoadingView later
                // cancels the animator and collapses the refresh area.
                animator.start();
                homePresenter.loadData();
                homePresenter.onStart();
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_home_click", "home", "refresh");
            }
        });
        // Shows the stored time zone right away; showDashboardInfo sets it again after each load.
        timezoneTxt.setText(AccountManagerImpl.getInstance(activity).getTeacherTimeZone());
        contentScrollView.setScrollListener(new PoweredScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // Moves the title bar up by exactly the content's scroll offset, so it scrolls
                // away with the content; scrollY 40 gives translationY -40.
                titleView.setTranslationY(-scrollY);
            }
        });
        // Default referral target. showDashboardInfo replaces this listener when the response
        // carries a referralUrl, and the replacement does no tracking.
        referralImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherPageTracker.trackClickWithTitle(activity, "teacher_new_app_referral_click", "home");
                Router.getInstance()
                        .build("/recruit/referral")
                        .navigation();
            }
        });
        messageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherPageTracker.trackClickWithTitle(activity, "teacher_new_app_contact_click", "home");
                Router.getInstance()
                        .build("/message/message_page")
                        .navigation();
            }
        });
        announcementsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherPageTracker.trackClickWithTitle(activity, "teacher_new_app_announcement_click", "home");
                Router.getInstance()
                        .build("/message/announcement")
                        .navigation();
            }
        });
        // The announcements dot starts hidden and is toggled only by showNewAnnouncementsHint and
        // hideNewAnnouncementsHint.
        announcementsNewMsgView.setVisibility(View.GONE);

        // Invisible rather than gone, so the content keeps its space until showDashboardInfo makes
        // it visible.
        contentScrollView.setVisibility(View.INVISIBLE);
        allBookingsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherPageTracker.trackClickWithTitle(activity, "teacher_new_app_upcoming_all_bookings_click", "upcoming");
                Router.getInstance()
                        .build("/course/schedule_page")
                        .withString("from_type","upcoming")
                        .navigation();
            }
        });

        todoListHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded
                bottomSheetBehavior.setState(3);
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_scroll", "todo_list", "click_todo_list");
            }
        });
        // sheet states: 1 dragging, 3 expanded, 4 collapsed
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            // lastState only ever holds the collapsed or expanded value, because it is updated
            // only for those two states; dragging and any other state in between leave it
            // unchanged.
            int lastState = 4; //默认是折叠状态
            // Set on a drag and cleared only when an expand or collapse follows, so expands
            // started by code, such as the header click or onResume, are tracked as scrolls only
            // if a drag came before them.
            boolean dragging = false;

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == 1) { //手动拖动
                    dragging = true;
                } else if (newState == 3 && lastState == 4) {//展开
                    if (dragging) {//只有手动拖动的上滑才有用
                        dragging = false;
                        TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_scroll", "todo_list", "scroll_up_todo_list");
                    }
                } else if (newState == 4 && lastState == 3) {//折叠
                    if (dragging) {//只有手动拖动的下滑才有用
                        dragging = false;
                        TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_scroll", "todo_list", "scroll_down_todo_list");
                    }
                }

                // Reloads run for every expand from collapsed and every collapse from expanded,
                // dragged or not: expanding calls refreshData and collapsing calls loadData.
                // Expanding again while already expanded does nothing, because lastState is
                // already expanded.
                if (newState == 3 && lastState == 4)
                    homePresenter.refreshData();
                else if (newState == 4 && lastState == 3)
                    homePresenter.loadData();

                if (newState == 3 || newState == 4)
                    lastState = newState;

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Dims the backdrop with the slide offset: alpha is 20% of 255 scaled by the
                // offset and shifted into the top byte above the fixed RGB value. Offset 1 gives
                // alpha 51, offset 0.5 gives 25 because the int cast truncates 25.5, and offset 0
                // gives a fully transparent colour.
                int alpha = (int) (0.2f * slideOffset * 255);
                bottomSheetBgView.setBackgroundColor((alpha << 24) + 0x2f3338);
            }
        });
        // The sheet stays hidden until showDashboardInfo succeeds, and showNetworkErrorView hides
        // it again.
        bottomSheetView.setVisibility(View.GONE);

        todoListCntTxt.setVisibility(View.GONE);
        // Indicator sizes are given in dp and converted to pixels for the screen density.
        todoListTab.setSelectedTabIndicatorHeight(DensityUtils.dp2px(activity, 4));
        todoListTab.setSelectedTabIndicatorWidth(DensityUtils.dp2px(activity, 24));
        todoListTab.setSelectedTabIndicatorColor(0xFFF85425);
        todoListTab.setTabMode(2);
        todoListTab.setIndicatorRectCornerRadius(DensityUtils.dp2px(activity, 2));
        todoListErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                homePresenter.refreshData();

                TeacherPageTracker.trackClassStudentClickWithTypeTitle(activity, "teacher_new_app_missing_cfua_click", "missing_cfua", "retry", 0l, null);
            }
        });
        todoListErrorView.setDetectClickListener(new NetworkErrorView.OnDetectClickListener() {
            @Override
            public void onDetectClick() {
                Router.getInstance()
                        .build("/detect/system_detect")
                        .navigation();

                TeacherPageTracker.trackClassStudentClickWithTypeTitle(activity, "teacher_new_app_missing_cfua_click", "missing_cfua", "diagnostic", 0l, null);
            }
        });

        // Links the tab strip to the pager before the adapter and custom tab views are set up
        // below.
        todoListTab.setupWithViewPager(todoListPager);

        //init view pager
        cfuaFragment = new CFUAFragment();
        bookingFragment = new BookingFragment();
        taskFragment = new TaskFragment();
        // The page order sets the indices used everywhere else: 0 CFUAFragment, 1 BookingFragment,
        // 2 TaskFragment. The fragments are kept in fields so showTodoList can hand cards to them
        // directly, and the child fragment manager ties them to this fragment.
        TodoListViewPagerAdapter adapter = new TodoListViewPagerAdapter(getChildFragmentManager(), new ArrayList<Fragment>() {
            {
                add(cfuaFragment);
                add(bookingFragment);
                add(taskFragment);
            }
        });
        todoListPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page's fragment in place, whichever page
        // is shown.
        todoListPager.setOffscreenPageLimit(3);
        todoListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // All three tab views are deselected before the current one is selected, so at
                // most one shows as selected; each selection is also tracked as a tab view.
                tabView0.setSelected(false);
                tabView1.setSelected(false);
                tabView2.setSelected(false);

                if (position == 0) {
                    tabView0.setSelected(true);
                    TeacherPageTracker.trackPageViewWithType(activity, "teacher_new_app_todo_list_tab_view", "missing_cfua");
                } else if (position == 1) {
                    tabView1.setSelected(true);
                    TeacherPageTracker.trackPageViewWithType(activity, "teacher_new_app_todo_list_tab_view", "booking_requests");
                } else if (position == 2) {
                    tabView2.setSelected(true);
                    TeacherPageTracker.trackPageViewWithType(activity, "teacher_new_app_todo_list_tab_view", "tasks");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPagerBottomSheetUtils.setupViewPager(todoListPager);

        //初始化 tab view
        IndicatorTab.Tab tab0 = todoListTab.newTab();
        // Each tab inflates its own copy of the shared tab layout with a different title. The view
        // is set on the new tab and on the tab at index 0, and its click listener only tracks and
        // switches when page 0 is not already current, so tapping the active tab does nothing.
        tabView0 = LayoutInflater.from(activity).inflate(R.layout.dashboard_view_home_todo_list_tab, todoListTab, false);
        ((TextView) tabView0.findViewById(R.id.tv_tab_title)).setText(getString(R.string.dasboard_todo_list_cfua));
        tab0.setCustomView(tabView0);
        tabView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todoListPager.getCurrentItem() != 0) {
                    TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_tab_click", "todo_list", "missing_cfua");
                    todoListPager.setCurrentItem(0);
                }
            }
        });
        todoListTab.getTabAt(0).setCustomView(tabView0);

        // Same pattern as tab 0, for page 1, the booking requests page.
        IndicatorTab.Tab tab1 = todoListTab.newTab();
        tabView1 = LayoutInflater.from(activity).inflate(R.layout.dashboard_view_home_todo_list_tab, todoListTab, false);
        ((TextView) tabView1.findViewById(R.id.tv_tab_title)).setText(getString(R.string.dasboard_todo_list_booking));
        tab1.setCustomView(tabView1);
        tabView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todoListPager.getCurrentItem() != 1) {
                    TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_tab_click", "todo_list", "booking_requests");
                    todoListPager.setCurrentItem(1);
                }
            }
        });
        todoListTab.getTabAt(1).setCustomView(tabView1);

        // Same pattern as tab 0, for page 2, the tasks page.
        IndicatorTab.Tab tab2 = todoListTab.newTab();
        tabView2 = LayoutInflater.from(activity).inflate(R.layout.dashboard_view_home_todo_list_tab, todoListTab, false);
        ((TextView) tabView2.findViewById(R.id.tv_tab_title)).setText(getString(R.string.dasboard_todo_list_task));
        tab2.setCustomView(tabView2);
        tabView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todoListPager.getCurrentItem() != 2) {
                    TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_todo_list_tab_click", "todo_list", "tasks");
                    todoListPager.setCurrentItem(2);
                }
            }
        });
        todoListTab.getTabAt(2).setCustomView(tabView2);
        // network
        networkErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                homePresenter.loadData();
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_home_click", "home", "retry");
            }
        });
        networkErrorView.setDetectClickListener(new NetworkErrorView.OnDetectClickListener() {
            @Override
            public void onDetectClick() {
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_home_click", "home", "diagnostic");
                Router.getInstance()
                        .build("/detect/system_detect")
                        .navigation();
            }
        });
    }

    @Override
    protected void immersionInit() {

        super.immersionInit();
        // Sets up the status bar with dark text and icons for this screen and keeps the instance
        // in immersionBar.
        immersionBar = ImmersionHelper.immersionBar(activity).statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreateView; the null checks cover a destroy that
        // happens without onCreateView having run.
        if (activity != null && msgBroadcastReceiver != null) {
            activity.unregisterReceiver(msgBroadcastReceiver);
        }
        if (bottomSheetBehavior != null) {
            // Clearing the callback stops sheet state changes from reaching the presenter once the
            // fragment is destroyed.
            bottomSheetBehavior.setBottomSheetCallback(null);
        }
        // The presenter is detached after the receiver and sheet callback that call into it are
        // removed.
        homePresenter.detachView();
    }

    @Override
    public void showWhatHappenedInfo(PageLayoutResponse pageTemplateList) {
        // Only a response with exactly three items is bound, because the three header cards are
        // filled from indices 0 to 2; any other response leaves the header as it was. On success
        // the header is shown in place of the refresh area.
        if (pageTemplateList == null || pageTemplateList.items == null || pageTemplateList.items.length != 3) {
            return;
        }
        bindWhatHappenedInfo(pageTemplateList);
        homeScrollView.showHeaderAndHideRefresh();
    }

    @Override
    public void hideWhatHappenedInfo() {
        homeScrollView.hideHeader();
    }

    private void bindWhatHappenedInfo(PageLayoutResponse pageTemplateList) {
        // Reads a stored timestamp in milliseconds for the current teacher; when it is 0, the
        // current time is shown instead.
        long ts = SPUtils.getLong(AppConfig.getInstance(activity).lastUpdateTimemills, AccountManagerImpl.getInstance(activity).getTeacherId());
        if (ts != 0L) {
            whatHappenedLastUpdatesTimeTxt.setText(String.format(getString(R.string.dashboard_what_happened_refresh_time),
                    DateUtils.formatDateTime(ts)));
        } else {
            whatHappenedLastUpdatesTimeTxt.setText(String.format(getString(R.string.dashboard_what_happened_refresh_time),
                    DateUtils.formatDateTime(System.currentTimeMillis())));
        }

        // Items are matched by position: 0 classes booked, 1 classes cancelled, 2 new feedbacks.
        // The type string is used only for click tracking.
        setWhatHappenedItem(whatHappenedItemView0, pageTemplateList.items[0], "classes_booked");
        setWhatHappenedItem(whatHappenedItemView1, pageTemplateList.items[1], "classes_cancelled");
        setWhatHappenedItem(whatHappenedItemView2, pageTemplateList.items[2], "new_feedbacks");
    }

    /**
     * The Link key and value become the card's title and content. A click with a null or empty url
     * does nothing; otherwise it is tracked and routed to that url.
     */
    private void setWhatHappenedItem(HomeWhatHappenedItemCardView homeWhatHappenedItemView, final Link link, final String type) {
        homeWhatHappenedItemView.setTitle(link.key);
        homeWhatHappenedItemView.setContent(link.value);
        homeWhatHappenedItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(link.url)) {
                    return;
                }
                TeacherPageTracker.trackClickWithTitleType(activity, "teacher_new_app_your_activity_click", "your_activity", type);
                Router.getInstance()
                        .build(link.url)
                        .navigation();
            }
        });
    }

    @Override
    public void showBannerInfo(BannerBean pageBanner) {
        // The banner is hidden first, so a null, empty or non-slideshow response clears any
        // earlier banner.
        bannerLayout.setVisibility(View.GONE);
        if (pageBanner == null || pageBanner.getData() == null) {
            return;
        }
        if (pageBanner.getData().getBannerItem() == null || pageBanner.getData().getBannerItem().size() == 0) {
            return;
        }
        // Only the app-home-slideshow type is shown. Null entries are skipped while copying the
        // image url, link and activity name into BannerItem objects, so the list can be shorter
        // than the response.
        if (TextUtils.equals(pageBanner.getData().getBannerType(), "app-home-slideshow")) {
            ArrayList<BannerItem> bannerItems = new ArrayList<>();
            for (BannerBean.DataBean.BannerItemBean bannerItemBean : pageBanner.getData().getBannerItem()) {
                if (bannerItemBean != null) {
                    BannerItem item = new BannerItem();
                    item.setImageUrl(bannerItemBean.getImageUrl());
                    item.setLinkUrl(bannerItemBean.getLinkUrl());
                    item.setActivityName(bannerItemBean.getActivityname());
                    bannerItems.add(item);
                }
            }

            bannerLayout.setData(bannerItems);
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setOnBannerClickListener(new DashboardBannerLayout.OnBannerClickListener() {
                @Override
                public void onBannerClickListener(BannerItem data, int pos) {
                    // Each tap is tracked with the link, the activity name and the tapped position
                    // as text.
                    TeacherPageTracker.trackClickDetail(getContext(), "teacher_new_app_banner_click", "banner", data.getLinkUrl(), data.getActivityName(), String.valueOf(pos));
                }
            });
        }
    }

    @Override
    public void showDashboardInfo(final HomePresenter.DashboardData dashboardData) {
        // Sets the time zone text again, in case the account value changed since initView.
        timezoneTxt.setText(AccountManagerImpl.getInstance(activity).getTeacherTimeZone());
        // A non-empty referralUrl replaces the default referral click listener with one that
        // routes to that url; otherwise the listener from initView stays.
        if (dashboardData != null && dashboardData.appHomePage != null && !TextUtils.isEmpty(dashboardData.appHomePage.referralUrl)) {
            referralImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance()
                            .build(dashboardData.appHomePage.referralUrl)
                            .navigation();
                }
            });
        }
        // A successful load shows the scroll area and bottom sheet and hides the full-screen error
        // view, undoing showNetworkErrorView.
        homeScrollView.setVisibility(View.VISIBLE);
        bottomSheetView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        // Unlike showWhatHappenedInfo, this path accepts three or more items; only the first three
        // are bound.
        if (dashboardData.whatHappened != null && dashboardData.whatHappened.items != null && dashboardData.whatHappened.items.length >= 3) {
            bindWhatHappenedInfo(dashboardData.whatHappened);
        }
        contentScrollView.setVisibility(View.VISIBLE);
        // All cards are hidden first, so cards from an earlier load with more classes do not
        // remain; for example, two classes show cards 0 and 1 and leave card 2 gone.
        emptyClassView.setVisibility(View.GONE);
        classCardView0.setVisibility(View.GONE);
        classCardView1.setVisibility(View.GONE);
        classCardView2.setVisibility(View.GONE);
        if (dashboardData.appHomePage.upcomingClasses == null || dashboardData.appHomePage.upcomingClasses.length == 0) {
            emptyClassView.setVisibility(View.VISIBLE);
            // With no upcoming classes, the empty-class view is shown and the presenter's onStop
            // is called; showNewTeacherGuide can later swap the empty view for the open-slot
            // prompt.
            homePresenter.onStop();
        } else {
            if (dashboardData.appHomePage.upcomingClasses.length >= 1) {
                setClassCard(classCardView0, dashboardData.appHomePage.upcomingClasses[0]);
            }
            if (dashboardData.appHomePage.upcomingClasses.length >= 2) {
                setClassCard(classCardView1, dashboardData.appHomePage.upcomingClasses[1]);
            }
            if (dashboardData.appHomePage.upcomingClasses.length >= 3) {
                setClassCard(classCardView2, dashboardData.appHomePage.upcomingClasses[2]);
            }
        }
        upcomingClassesCntTxt.setText("Upcoming 3 classes");

        //将Todolist 标题和数目直接显示出来
        todoListTitleTxt.setText(dashboardData.appHomePage.todoListTitle);
        if (dashboardData.appHomePage.todoListCount == 0) {
            todoListCntTxt.setVisibility(View.GONE);
        } else {
            todoListCntTxt.setVisibility(View.VISIBLE);
            todoListCntTxt.setText(String.valueOf(dashboardData.appHomePage.todoListCount));
        }

        todoListTitleTxt.setText(dashboardData.appHomePage.todoListTitle);
        if (dashboardData.appHomePage.todoListCount == 0) {
            todoListCntTxt.setVisibility(View.GONE);
        } else {
            todoListCntTxt.setVisibility(View.VISIBLE);
            todoListCntTxt.setText(String.valueOf(dashboardData.appHomePage.todoListCount));
        }
        todoListErrorView.setVisibility(View.GONE);
        todoListHeaderView.setVisibility(View.VISIBLE);
        todoListPager.setVisibility(View.VISIBLE);

        if (dashboardData.appHomePage.todoTabs != null) {
            int uaCfCount = 0;
            if (dashboardData.appHomePage.todoTabs.uaCfList != null && dashboardData.appHomePage.todoTabs.uaCfList.length > 0) {
                uaCfCount = dashboardData.appHomePage.todoTabs.uaCfList.length;
            }
            ((TextView) tabView0.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(uaCfCount));

            int bookingCount = 0;
            if (dashboardData.appHomePage.todoTabs.requireList != null && dashboardData.appHomePage.todoTabs.requireList.length > 0) {
                bookingCount = dashboardData.appHomePage.todoTabs.requireList.length;
            }
            ((TextView) tabView1.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(bookingCount));

            int taskCount = 0;
            if (dashboardData.appHomePage.todoTabs.taskList != null && dashboardData.appHomePage.todoTabs.taskList.length > 0) {
                taskCount = dashboardData.appHomePage.todoTabs.taskList.length;
            }
            ((TextView) tabView2.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(taskCount));
        }
    }

    /**
     * Fills one class card from a TemplateBlock. visible picks the red or black mark, header gives
     * the DST text, title the class time, subtitle the class name, actions the tags, imageUrl the
     * avatar and linkUrl the student name. The click handlers read timeout as the student id,
     * duration as the class id and color as the serial number.
     */
    private void setClassCard(HomeClassCardView view, final TemplateBlock block) {
        view.setVisibility(View.VISIBLE);
        if (block.visible) {
            view.setRedMark();
        } else {
            view.setBlackMark();
        }
        if (block.header != null) {
            view.setDST(block.header);
        }
        view.setClassTime(block.title);
        view.setClassName(block.subtitle);
        // Tags are cleared before adding, so a reused card does not keep tags from a previous
        // load.
        view.clearTags();
        if (block.actions != null && block.actions.length != 0) {
            for (ClassTagInfo tag : block.actions) {
                view.addTag(tag.label, tag.backgroundColor, tag.textColor, tag.iconUrl);
            }
        }

        view.setStudentAvatar(block.imageUrl);
        view.setStudentName(block.linkUrl);
        view.setStudentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With timeout 0, only a toast is shown. A footer of WAITING shows a confirmation
                // dialog with the caption. Otherwise the student detail page opens.
                if (block.timeout == 0) {
                    Toast.makeText(getActivity(), "No student detail", Toast.LENGTH_LONG).show();
                } else {
                    if ("WAITING".equals(block.footer)) {
                        DialogUtils.showAlertWithButton(getContext(), "Confirmation",
                                block.caption,
                                "I understand");
                    } else {
                        TeacherPageTracker.trackClassStudentClickWithTitle(activity, "teacher_new_app_upcoming_student_click", "upcoming", block.duration, String.valueOf(block.timeout));
                        Router.getInstance()
                                .build("/student/student_detail")
                                .withString("from", "upcoming")
                                .withString("student_id", String.valueOf(block.timeout))
                                .withString("serial_number", block.color)
                                .withString("class_id", String.valueOf(block.duration))
                                .navigation();
                    }
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Class clicks are checked in order: enabled true shows a toast, timeout 0 shows
                // the same toast, and a WAITING footer shows the caption dialog. Only when none of
                // these match is the click tracked and the course detail opened, with duration as
                // class_id.
                if (block.enabled) {
                    Toast.makeText(getActivity(), "No class detail", Toast.LENGTH_LONG).show();
                } else {
                    if (block.timeout == 0) {
                        Toast.makeText(getActivity(), "No class detail", Toast.LENGTH_LONG).show();
                    } else {
                        if ("WAITING".equals(block.footer)) {
                            DialogUtils.showAlertWithButton(getContext(), "Confirmation",
                                    block.caption,
                                    "I understand");
                        } else {
                            TeacherPageTracker.trackClassClickWithTitle(activity, "teacher_new_app_upcoming_class_click", "upcoming", block.duration);
                            TeacherPageTracker.trackClassStudentClick(activity, "teacher_new_app_upcoming_class_info_click", block.duration, String.valueOf(block.timeout));
                            Router.getInstance()
                                    .build("/course/course_detail")
                                    .withString("class_id", String.valueOf(block.duration))
                                    .navigation();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showTodoList(TodoList todoList) {
        if (todoList == null || todoList.getTodoListData() == null) {
            return;
        }
        // Note tips are copied onto the booking requests before the cards are handed to
        // BookingFragment, so those cards carry the tip text.
        TodoListData todoListData = todoList.getTodoListData();

        // Transition the tip based on note type
        ///////////////////////////////////////////////////////////////////////
        transitionRequireNote(todoListData);
        ///////////////////////////////////////////////////////////////////////
        todoListTitleTxt.setText(todoList.getTodoListTitle());
        if (todoList.getTotalTodoList() == 0) {
            todoListCntTxt.setVisibility(View.GONE);
        } else {
            todoListCntTxt.setVisibility(View.VISIBLE);
            todoListCntTxt.setText(String.valueOf(todoList.getTotalTodoList()));
        }
        todoListErrorView.setVisibility(View.GONE);
        todoListHeaderView.setVisibility(View.VISIBLE);
        todoListPager.setVisibility(View.VISIBLE);

        // Each page fragment gets its own list, and the booking page also gets this fragment as a
        // second argument.
        cfuaFragment.setCards(todoListData.getUaCfList());
        bookingFragment.setCards(todoListData.getRequireList(), this);
        taskFragment.setCards(todoListData.getTaskList());

        // Counts use list sizes, with null or empty lists shown as 0, and overwrite the counts
        // written by showDashboardInfo.
        int uaCfCount = 0;
        if (todoListData.getUaCfList() != null && todoListData.getUaCfList().size() > 0) {
            uaCfCount = todoListData.getUaCfList().size();
        }
        ((TextView) tabView0.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(uaCfCount));

        int bookingCount = 0;
        if (todoListData.getRequireList() != null && todoListData.getRequireList().size() > 0) {
            bookingCount = todoListData.getRequireList().size();
        }
        ((TextView) tabView1.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(bookingCount));

        int taskCount = 0;
        if (todoListData.getTaskList() != null && todoListData.getTaskList().size() > 0) {
            taskCount = todoListData.getTaskList().size();
        }
        ((TextView) tabView2.findViewById(R.id.tv_tab_item_cnt)).setText(String.valueOf(taskCount));

    }

    /**
     * Transition the tip based on note type
     *
     * @param data todo list bean
     */
    private void transitionRequireNote(TodoListData data) {
        if (data == null) {
            return;
        }
        // noteType is used as an index into the note list, and a type outside 0 to size minus 1
        // leaves that request's tip unchanged. For example, with three notes, noteType 2 takes the
        // third note and noteType 3 is skipped. Nothing changes when the note list is null or
        // empty.
        List<String> noteTip = data.getNoteList();
        if (noteTip != null && noteTip.size() > 0) {
            List<Require> requireList = data.getRequireList();
            for (Require require : requireList) {
                if (require != null) {
                    if (require.getNoteType() >= 0 && require.getNoteType() < noteTip.size()) {
                        require.setNoteTip(noteTip.get(require.getNoteType()));
                    }
                }
            }
        }
    }

    @Override
    public void showTodoListNetworkError() {
        // Keeps the header visible, so the title and count stay on screen, and swaps the pager for
        // the error view.
        todoListHeaderView.setVisibility(View.VISIBLE);
        todoListPager.setVisibility(View.GONE);
        todoListErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTodoListNetworkError() {
        todoListHeaderView.setVisibility(View.VISIBLE);
        todoListPager.setVisibility(View.VISIBLE);
        todoListErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showAdsInfo(String activityUrl, String activityStart, String activityName) {
        // Opens the ads page with the start, url and name extras; once the route arrives, the
        // activity transition is set to no enter or exit animation.
        Router.getInstance()
                .build("/recruit/ads")
                .withString("action", activityStart)
                .withString("url", activityUrl)
                .withString("activityName", activityName)
                .navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        activity.overridePendingTransition(0, 0);
                    }
                });
    }

    @Override
    public void showNewAnnouncementsHint() {
        announcementsNewMsgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewAnnouncementsHint() {
        announcementsNewMsgView.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        // Finishes the host activity, not just this fragment.
        activity.finish();
    }

    @Override
    public void showDashboardUserGuide() {
        // The user guide is handed back to the presenter's start method.
        homePresenter.start();
    }

    @Override
    public void showNetworkErrorView() {
        // The full-screen error hides both the scroll area and the sheet. Only showDashboardInfo
        // makes them visible again, since hideNetworkErrorView only hides the error view.
        homeScrollView.setVisibility(View.GONE);
        bottomSheetView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorView() {
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // During a pulled refresh, the spinning icon already shows progress, so the full-screen
        // loading view is skipped.
        if (!animator.isRunning()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(boolean isSuccessful) {
        // Only a successful load reveals the header, but the loading state is ended either way.
        if (isSuccessful) {
            homeScrollView.showHeaderAndHideRefresh();
        }
        hideLoadingView();
    }

    @Override
    public void showNewTeacherGuide(boolean isShow) {
        // Shows either the open-slot prompt or the empty-class view, not both; showing the prompt
        // is also tracked as a page view.
        if (isShow) {
            emptyClassView.setVisibility(View.GONE);
            ll_open_class_view.setVisibility(View.VISIBLE);
            TeacherPageTracker.triggerPage(activity, "teacher_new_app_openslot_view");
        } else {
            emptyClassView.setVisibility(View.VISIBLE);
            ll_open_class_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingView() {
        // Mirrors showLoadingView: a running animator means a pulled refresh, so it is stopped and
        // the refresh area collapsed; otherwise the full-screen loading view is hidden.
        if (animator.isRunning()) {
            animator.cancel();
            homeScrollView.showHeaderAndHideRefresh();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
    }

    /**
     * True only while the sheet is fully expanded; dragging, collapsed and any other state count
     * as not showing.
     */
    @Override
    public boolean isTodoListShowing() {
        // expanded
        return bottomSheetBehavior.getState() == 3;
    }

    @Override
    public void showBadgeInfo(BadgeInfo badgeInfo) {
        // Passes the BadgeInfo object as the badges extra of the dialog route.
        Router.getInstance()
                .build("/user/badges_dialog")
                .withObject("badges", badgeInfo)
                .navigation();
    }

    /**
     * Only records the request. The tab switch happens on the next onResume, and only for
     * booking_request.
     */
    public void showTodoListPage(String type) {
        todoListTabType = type;
    }
}
