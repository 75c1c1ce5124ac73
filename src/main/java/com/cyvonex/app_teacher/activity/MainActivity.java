/*
 * Hosts a five-tab home screen: a ViewPager whose pages are built lazily through the router and
 * mirrored by custom TabLayout views, with currentPageIndex as the shared record of which tab is
 * marked selected. Incoming intents, at creation or through onNewIntent, are first offered to
 * routing and otherwise pick the starting tab, the dashboard sub-page and the pending alarm.
 * EventBus subscriptions react to update dialogs, account-state results and tab-change requests,
 * and the activity registers itself as the MainService implementation while alive. A bound alarm
 * ringing service and a screen-off receiver let the screen stop a ringing alarm when it resumes or
 * binds, and onDestroy undoes the registrations made in onCreate.
 */
package com.cyvonex.app_teacher.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.R;
import com.cyvonex.app_teacher.activity.contact.MainContact;
import com.cyvonex.app_teacher.base.BaseApplication;
import com.cyvonex.app_teacher.config.AppConfig;
import com.cyvonex.app_teacher.injector.component.MainComponentImpl;
import com.cyvonex.app_teacher.manager.GuidePresenter;
import com.cyvonex.app_teacher.manager.UpgradeChecker;
import com.cyvonex.app_teacher.tracker.AppTrackManager;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.NoScrollViewPager;
import com.cyvonex.dashboard.home.HomeFragment;
import com.cyvonex.events.model.DialogEvent;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.AlarmPageService;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.events.service.MainService;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.lib_alarm.format.AlarmReceiverManager;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.ring.AlarmRingingService;
import com.cyvonex.log.Logger;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.PushManager;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.events.AnalyticsEvents;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/application/home")
public class MainActivity extends BaseActivity implements MainContact.View, MainService {

    public static final int FEEDBACK_VERSION = 0x01;
    /**
     * 1,200,000 ms = 20 × 60 × 1000, i.e. twenty minutes.
     */
    public static final int TIME_20_MINUTES = 1200000;

    /**
     * Filled by the router injector from the int "tab" extra; handleTabIntent later overwrites it
     * from the current Intent, accepting the extra as either a string or an int.
     */
    @Autowired(name = "tab")
    int tabIndex;
    /**
     * Passed to the dashboard's showTodoListPage when that fragment is first built, and again when
     * a later Intent carries a non-empty "type" extra.
     */
    @Autowired(name = "type")
    String pageType;

    private TabLayout tabLayout;
    private AudioManager audioManager;
    private SectionsPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private BaseFragment dashboardFragment;
    private BaseFragment scheduleFragment;
    private BaseFragment studentsFragment;
    private BaseFragment discoverFragment;
    private BaseFragment meFragment;
    /**
     * Starts at -1, matching no tab, so the first changePageTo(TAB_INDEX_DASHBOARD) from
     * setupTabLayout is not skipped by its equality guard.
     */
    private int currentPageIndex = -1;
    /**
     * Makes onResume register for push only on the first resume, unless fetchBaseInfo finds no
     * token and sets it back to true, so that same resume registers again.
     */
    private boolean firstResume = true;
    private final long maxCacheSize = 20 * 1024 * 1024;
    private InputMethodManager inputMethodManager;
    private View rootView;
    public static final int TAB_INDEX_DASHBOARD = 0;
    public static final int TAB_INDEX_SCHEDULE = 1;
    public static final int TAB_INDEX_STUDENTS = 2;
    public static final int TAB_INDEX_DISCOVERY = 3;
    public static final int TAB_INDEX_ME = 4;
    private View popupView;

    /**
     * Set only by alarmConnection once the bound service connects; every use checks for null
     * because binding completes asynchronously after onCreate.
     */
    private AlarmRingingService ringingService;
    /**
     * Last Alarm read from an Intent's extras; used to recognise a repeated delivery in
     * handleAlarmIntent.
     */
    private Alarm pendingAlarm;
    /**
     * Analytics label sent whenever a ringing alarm is stopped; chosen per Intent by whether
     * "from" equals "push".
     */
    private String alarmCloseSource;

    @Inject
    GuidePresenter presenter;

    @Inject
    ActivityLifeCycle activityLifeCycle;

    /**
     * Sticky, so a DialogEvent posted before register() in onCreate is still delivered. Positive
     * opens the event URL with ACTION_VIEW (a missing handler is ignored), then calls
     * System.exit(0) if isForceExit() was set or dismisses, and posts sticky CODE_103; negative
     * does the same without the URL and posts CODE_102.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receviceMessage(final DialogEvent event){
        final boolean forceExit = event.isForceExit();
        DialogUtils.showTitledTwoButtonDialog(this, event.getTitle(), event.getMessage(), event.getPositiveText(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Uri uri = Uri.parse(event.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {

                        }
                        if (forceExit) {
                            System.exit(0);
                        } else {
                            dialog.dismiss();
                        }
                        EventCode eventCode = new EventCode(EventCode.CODE_103);
                        EventBus.getDefault().postSticky(eventCode);
                    }
                },
                event.getNegativeText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forceExit) {
                            System.exit(0);
                        } else {
                            dialog.dismiss();
                        }
                        EventCode eventCode = new EventCode(EventCode.CODE_102);
                        EventBus.getDefault().postSticky(eventCode);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, storing event.getUpdateTime() under the
                        // lastUpdateTime key from the base config.
                        SPUtils.setLong(com.cyvonex.base.config2.AppConfig.getInstance(MainActivity.this).lastUpdateTime, event.getUpdateTime());
                    }
                });
        // Removing the sticky event right after showing the dialog keeps a later register() from
        // showing it again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Token errors and lifecycle failures go through preLogout, while a non-regular account opens
     * the application-status route and closes this screen; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup eventGroup) {
        switch (eventGroup.getType()) {
            case AccountManagerImpl.RESULT_ACCOUNT_TOKEN_ERROR:
                AccountManagerImpl.getInstance(this).preLogout();
                break;
            case AccountManagerImpl.RESULT_ACCOUNT_NOT_REGULAR:
                Router.getInstance().build("/account/application_status").navigation();
                finish();
                break;
            case AccountManagerImpl.RESULT_ACCOUNT_LIFCYCLE_FAIL:
                AccountManagerImpl.getInstance(this).preLogout();
                break;
        }
    }

    /**
     * Any Integer posted on the default EventBus is treated as a tab index and routed through
     * changePageTo, so posting the current tab does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(Integer tabIndex){
        changePageTo(tabIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionHelper.immersionBar(this).statusBarDarkFont(true, 0.2F).init();
        Logger.debug("TIME_TEST", "MainActivity onCreate");
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.main_content);
        // The pager must exist before setupTabLayout binds the TabLayout to it and replaces each
        // tab's view.
        setupViewPager();
        setupTabLayout();
        popupView = findViewById(R.id.tv_pop_title);
        // Injection must happen before activityLifeCycle and presenter are used below, since both
        // are null until then.
        injectDependencies();
        firstResume = true;
        activityLifeCycle.enterMainActivity();

        // 检查是否有传过来的 activity action，如果有的话就跳转，没有的话就进入正常逻辑
        handleIntent(getIntent());
        sendBroadcast(new Intent("SPLASH_ACTIVITY_CLOSE_ACTION"));

        // Registered after handleIntent, so a sticky DialogEvent is delivered here, on the main
        // thread, over the already chosen tab.
        EventBus.getDefault().register(this);

        // Registers only when no MainService is present, so an instance already in the slot keeps
        // it.
        if(!ModuleManager.hasService(MainService.class)){
            ModuleManager.registerService(MainService.class, this);
        }

        // When the upgrade check has already finished, a sticky CODE_101 is posted so subscribers
        // that register later still receive it.
        if(!UpgradeChecker.getInstance(this).isChecking() && UpgradeChecker.getInstance(this).isChecked()){
            EventCode eventCode = new EventCode(EventCode.CODE_101);
            EventBus.getDefault().postSticky(eventCode);
        }

        presenter.attachView(this);
        requestInitialData();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // Binding is asynchronous; ringingService stays null until
        // alarmConnection.onServiceConnected runs.
        bindAlarmService();
        handleAlarmIntent(getIntent());
    }

    /**
     * Asks the presenter for the quiz guide only until showQuizGuide has stored the
     * accountQuizConfig flag as true.
     */
    private void requestInitialData() {
        if (!SPUtils.getBoolean(AppConfig.getInstance(this).accountQuizConfig)) {
            presenter.checkQuizGuide();
        }
    }

    /**
     * Plays the pop-out animation and hides popupView when it ends; scheduled by showAccountPopup
     * and cancelled when the Me tab is selected.
     */
    private Runnable hidePopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupView != null) {
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this,
                        R.anim.main_account_pop_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popupView.startAnimation(animation);
            }
        }
    };

    /**
     * Shows the popup with the pop-in animation and, once that ends, schedules hidePopupRunnable
     * 10 * 1000 = 10,000 ms later.
     */
    private void showAccountPopup() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.main_account_pop_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupView.postDelayed(hidePopupRunnable, 10 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popupView.setVisibility(View.VISIBLE);
        popupView.startAnimation(animation);
    }

    private void injectDependencies(){
        MainComponentImpl.builder()
                .baseComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void setupViewPager() {
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = (NoScrollViewPager) findViewById(R.id.container);
        // A limit of 5 is at least count - 1 = 4, so all five tab fragments are kept once built
        // instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both taps and changePageTo; records the new index, refreshes the tab
                // views, notifies the page and logs a per-tab analytics view.
                currentPageIndex = position;
                updateTabSelection();
                notifyTabSelected(position);

                if (position == TAB_INDEX_DASHBOARD) {
                    AnalyticsEvents.trackAppPageView(MainActivity.this, "dashboard");
                    AnalyticsEvents.trackPageView(MainActivity.this, "teacher_new_app_tab_view", "home");
                } else if (position == TAB_INDEX_SCHEDULE) {
                    AnalyticsEvents.trackAppPageView(MainActivity.this, "bookings");
                    AnalyticsEvents.trackPageView(MainActivity.this, "teacher_new_app_tab_view", "timeslot");
                } else if (position == TAB_INDEX_STUDENTS) {
                    AnalyticsEvents.trackPageTitleClick(MainActivity.this, "teacher_new_app_student_click", "student");
                } else if (position == TAB_INDEX_DISCOVERY) {
                    AnalyticsEvents.trackPageView(MainActivity.this, "teacher_new_app_tab_view", "discover");
                } else if (position == TAB_INDEX_ME) {
                    AnalyticsEvents.trackAppPageViewUrl(MainActivity.this, "me");
                    AnalyticsEvents.trackPageView(MainActivity.this, "teacher_new_app_tab_view", "account");
                    AnalyticsEvents.trackAppContentClick(MainActivity.this, "click_app_account");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 通知子页面tab选中
     */
    private void notifyTabSelected(int position) {
        // Only pages the adapter has already built are notified; the discovery tab gets no
        // onTabSelected call.
        if (position == TAB_INDEX_DASHBOARD && dashboardFragment != null) {
            dashboardFragment.onTabSelected();
        } else if (position == TAB_INDEX_ME && meFragment != null) {
            meFragment.onTabSelected();
        } else if (position == TAB_INDEX_SCHEDULE && scheduleFragment != null) {
            scheduleFragment.onTabSelected();
        } else if (position == TAB_INDEX_STUDENTS && studentsFragment != null) {
            studentsFragment.onTabSelected();
        }

        // Selecting Me cancels the pending auto-hide and removes the account popup at once,
        // without its pop-out animation.
        if (position == TAB_INDEX_ME) {
            popupView.removeCallbacks(hidePopupRunnable);
            popupView.clearAnimation();
            popupView.setVisibility(View.GONE);
        }
    }

    private void setupTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupTabViews();
        // The pager already shows item 0, so onPageSelected may not fire; changePageTo's own
        // updateTabSelection is what marks the dashboard view selected.
        changePageTo(TAB_INDEX_DASHBOARD);
    }

    /**
     * Each tab gets an inflated custom view whose click logs analytics (except Students) and only
     * moves the pager; onPageSelected then updates currentPageIndex and the selection.
     */
    private void setupTabViews() {
        View homeTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout_dashboard, null);
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.trackPageClick(MainActivity.this,"teacher_new_app_tab_click","home","home");
                viewPager.setCurrentItem(TAB_INDEX_DASHBOARD);
            }
        });
        View scheduleTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout_schedule, null);
        scheduleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.trackPageClick(MainActivity.this,"teacher_new_app_tab_click","home","timeslot");
                viewPager.setCurrentItem(TAB_INDEX_SCHEDULE);
            }
        });
        View studentsTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout_students, null);
        studentsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(TAB_INDEX_STUDENTS);
            }
        });
        View discoveryTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout_discovery, null);
        discoveryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.trackPageClick(MainActivity.this,"teacher_new_app_tab_click","home","discover");
                viewPager.setCurrentItem(TAB_INDEX_DISCOVERY);
            }
        });
        View meTab = LayoutInflater.from(this).inflate(R.layout.item_tablayout_me, null);
        meTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.trackPageClick(MainActivity.this,"teacher_new_app_tab_click","home","account");
                viewPager.setCurrentItem(TAB_INDEX_ME);
            }
        });

        // setupWithViewPager created one tab per adapter page, and getCount() is 5, so
        // getTabAt(0..4) finds a tab for each view.
        tabLayout.getTabAt(TAB_INDEX_DASHBOARD).setCustomView(homeTab);
        tabLayout.getTabAt(TAB_INDEX_SCHEDULE).setCustomView(scheduleTab);
        tabLayout.getTabAt(TAB_INDEX_STUDENTS).setCustomView(studentsTab);
        tabLayout.getTabAt(TAB_INDEX_DISCOVERY).setCustomView(discoveryTab);
        tabLayout.getTabAt(TAB_INDEX_ME).setCustomView(meTab);
    }

    /**
     * Called by the presenter; waits 2000 ms on the tab layout's handler, then shows the popup and
     * stores the flag that stops requestInitialData from asking again.
     */
    @Override
    public void showQuizGuide() {
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAccountPopup();
                SPUtils.setBoolean(AppConfig.getInstance(MainActivity.this).accountQuizConfig, true);
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account info on every resume; an empty token triggers preLogout and sets
        // firstResume, so push registration below runs in this same resume.
        fetchBaseInfo();
        registerPushToken();
        hideKeyboard();
        // sLaunchEndTime stays positive after the first pass, so launch time is tracked once: a
        // start of 1000 and an end of 3500 log 2500 ms.
        if (BaseApplication.sLaunchEndTime <= 0) {
            BaseApplication.sLaunchEndTime = System.currentTimeMillis();
            AnalyticsEvents.trackAppLaunchTime(this, BaseApplication.sLaunchEndTime - BaseApplication.sLaunchStartTime);
            Logger.info("yyyy", "启动时间: " + (BaseApplication.sLaunchEndTime - BaseApplication.sLaunchStartTime));
        }
        if(firstResume){
            registerPush();
        }

        ModuleManager.createApiProxy(AlarmPageService.class).syncAlarmData(this);

        // Returning while the bound service rings stops the alarm, logs it with alarmCloseSource
        // and shows a reminder toast; onServiceConnected does the same when binding completes
        // during a ring.
        if (ringingService != null && ringingService.isRinging()) {
            ringingService.stopAlarm();
            AnalyticsEvents.trackAppUrlClick(this, "App_home", alarmCloseSource, "");
            showToast3("Are you ready? You have a class starting soon!");
        }
        firstResume = false;
    }

    /**
     * Caches the InputMethodManager on first use and hides the keyboard using rootView's window
     * token.
     */
    public void hideKeyboard(){
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(),0);
    }

    /**
     * GCM registration runs only when Google Play services reports SUCCESS; any other result skips
     * it.
     */
    private void registerPush(){
        if(isPlayServicesAvailable())
            PushManager.registerGcm(this);
    }

    private boolean isPlayServicesAvailable() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * The receiver unregistration and service unbind are wrapped in try because the platform
     * throws when they are not registered or bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityLifeCycle.exitMainActivity();
        ImmersionHelper.destroyImmersionBar(this);
        // Clears every sticky event on the default bus, not only those this activity posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        ModuleManager.unregisterService(MainService.class);
        AppTrackManager.clearSuperProperties();
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A still-ringing alarm is logged and stopped before unbinding.
        if (ringingService != null && ringingService.isRinging()) {
            AnalyticsEvents.trackAppUrlClick(this, "App_home", alarmCloseSource, "");
            ringingService.stopAlarm();
        }
        try {
            unbindService(alarmConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ringingService = null;
        alarmConnection = null;
        screenOffReceiver = null;
    }

    private void registerPushToken() {
        PushManager.registerPush(this, PushManager.getPushToken(this), IdentityManager.getInstance().getAndroidId(), false);
    }

    /**
     * 获取用户基本信息
     */
    public void fetchBaseInfo(){
        String token = AccountManagerImpl.getInstance(this).getToken();
        if(TextUtils.isEmpty(token)){
            // token 为空，重新登录
            AccountManagerImpl.getInstance(this).preLogout();
            firstResume = true;
        } else{
            // createApiProxy may return null here, in which case no request is made.
            GetBaseInfoService service = ModuleManager.createApiProxy(GetBaseInfoService.class);
            if (service != null) {
                service.getBaseInfo(this, token, false);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with result code 12 closes this screen; other results are ignored.
        if(requestCode == 11 && resultCode == 12){
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new extras.
        setIntent(intent);
        // 检查是否有传过来的 activity action，如果有的话就跳转，没有的话就进入正常逻辑
        handleIntent(intent);
        handleAlarmIntent(intent);
    }

    /**
     * An "activity_action" Uri with an authority whose routed path is not this screen's own route
     * is opened with the process and from extras; anything else falls back to tab handling, which
     * keeps this activity from routing to itself.
     */
    private void handleIntent(Intent intent) {
        Uri activityActionEntity = intent.getParcelableExtra("activity_action");
        String process = intent.getStringExtra("process");
        String from = intent.getStringExtra("from");
        if (activityActionEntity != null && activityActionEntity.getAuthority() != null && !Router.getInstance()
                .build(activityActionEntity).getPath().contains(
                        "/application/home")) {
            Router.getInstance().build(activityActionEntity)
                   .withString("process", process)
                   .withString("from",from)
                   .navigation(this);//跳转页面
        } else {
            handleTabIntent(intent);
        }
    }

    private void handleTabIntent(Intent intent) {
        // Accepts "tab" as a string or an int: "2" gives 2, an int extra 3 gives 3, and no extra
        // gives -1, which leaves the page unchanged. A non-numeric string makes Integer.valueOf
        // throw NumberFormatException.
        tabIndex = TextUtils.isEmpty(intent.getStringExtra("tab")) ? intent.getIntExtra("tab", -1) :
                Integer.valueOf(intent.getStringExtra("tab"));
        if (tabIndex >= 0) {
            changePageTo(tabIndex);
        }
        // A non-empty "type" is stored and shown at once if the dashboard exists; otherwise
        // getItem applies pageType when it builds the dashboard.
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            pageType = intent.getStringExtra("type");
            if (dashboardFragment != null) {
                ((HomeFragment) dashboardFragment).showTodoListPage(pageType);
            }
        }
    }

    /**
     * Sets currentPageIndex before moving the pager so onPageSelected and updateTabSelection
     * agree; the early return skips a request for the current tab.
     */
    @Override
    public void changePageTo(int index) {
        if (currentPageIndex == index) return;
        currentPageIndex = index;
        viewPager.setCurrentItem(index);
        updateTabSelection();
    }

    private void updateTabSelection() {
        Logger.debug("MainActivity", "updateTabSelected()");
        Logger.debug("MainActivity", "currentPageIndex: " + currentPageIndex);
        // Marks only the custom view at currentPageIndex selected and clears the other four; tabs
        // without a custom view are skipped.
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    if (i == currentPageIndex) {
                        v.setSelected(true);
                    } else {
                        v.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Passes a fresh Bundle to super, so the fragment and view state it writes never reaches
        // outState; after re-creation the adapter builds each tab fragment anew through the
        // router.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (tabLayout != null) {
            tabLayout.invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the discovery tab, Back goes to the web fragment's checkAndGoBack and is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPageIndex == TAB_INDEX_DISCOVERY && discoverFragment != null) {
            ((BaseWebViewFragment) discoverFragment).checkAndGoBack(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys change the alarm stream rather than the default stream, showing the
            // volume UI and playing a feedback sound; both are consumed.
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI |
                            AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI |
                            AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives FragmentPagerAdapter one lazily built fragment per tab, cached in the activity's
     * fields so notifyTabSelected, handleTabIntent and onKeyDown can reach them.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
         * position; the null checks keep one instance per tab. A position outside 0..4 returns
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case TAB_INDEX_DASHBOARD:
                    // The first dashboard build also applies pageType, which may come from the
                    // router extras or from handleTabIntent.
                    if (dashboardFragment == null) {
                        dashboardFragment = (BaseFragment) Router.getInstance().build("/dashboard/dashboard_page").navigation();
                        ((HomeFragment) dashboardFragment).showTodoListPage(pageType);
                    }
                    fragment = dashboardFragment;
                    break;
                case TAB_INDEX_SCHEDULE:
                    if (scheduleFragment == null) {
                        scheduleFragment = (BaseFragment) Router.getInstance().build("/timeslot/time_slot_tab").navigation();
                    }
                    fragment = scheduleFragment;
                    break;
                case TAB_INDEX_STUDENTS:
                    if (studentsFragment == null) {
                        studentsFragment = (BaseFragment) Router.getInstance().build("/student/students_tab").withString("from","tab").navigation();
                    }
                    fragment = studentsFragment;
                    break;
                case TAB_INDEX_DISCOVERY:
                    if (discoverFragment == null) {
                        // The discovery URL depends on the stored host title: containing "-qa"
                        // selects the QA address, containing "pre" the pre-release one, and
                        // anything else or null the production one.
                        String env = SPUtils.getString(GrpcConfig.getInstance(MainActivity.this).hostTitle);
                        String url;
                        if (env != null) {
                            if (env.contains("-qa")) {
                                url = "http://stage.app-qa.example/teacher_app/discover";
                            } else if (env.contains("pre")) {
                                url = "https://pre.app.example/teacher_app/discover";
                            } else {
                                url = "https://www.app.example/teacher_app/discover";
                            }
                        } else {
                            url = "https://www.app.example/teacher_app/discover";
                        }
                        discoverFragment = (BaseFragment) Router.getInstance().build("/h5container/browser_fragment").withString("url", url)
                                .withBoolean("show_in_home", true).navigation();
                    }
                    fragment = discoverFragment;
                    break;
                case TAB_INDEX_ME:
                    if (meFragment == null) {
                        meFragment = (BaseFragment) Router.getInstance().build("/user/me_page").navigation();
                    }
                    fragment = meFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Fixed at five, matching the TAB_INDEX constants 0..4 and the loop in updateTabSelection.
         */
        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Intents without extras leave alarmCloseSource and pendingAlarm untouched.
     */
    private void handleAlarmIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        if ("push".equals(intent.getStringExtra("from"))){
            alarmCloseSource = "click_CloseAlarm_android_push";
        }else {
            alarmCloseSource = "click_CloseAlarm_android_icon";
        }
        // Setting the app class loader lets getParcelable resolve the Alarm class when
        // unparcelling.
        bundle.setClassLoader(getClassLoader());
        Alarm alarm = bundle.getParcelable("alarm");
        // An equal alarm delivered again is ignored; a different one, or null, replaces
        // pendingAlarm.
        if (pendingAlarm != null && pendingAlarm.equals(alarm)) {
            //没有处理过的数据了
            return;
        }
        pendingAlarm = alarm;
    }

    /**
     * On screen off, when isNotRinging() returns true (no service bound, or the bound service
     * reports ringing), stops the ringtone, restarts AlarmReceiverManager and plays the ringtone
     * again.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (isNotRinging()) {

                    if (ringingService != null) {
                        ringingService.stopRinging();
                    }

                    AlarmReceiverManager.getInstance(getApplicationContext()).stop();
                    AlarmReceiverManager.getInstance(getApplicationContext()).start();
                    if (ringingService != null) {
                        ringingService.playRingtone();
                    }
                }
            }

        }
    };
    /**
     * The binder is cast to LocalBinder, so the service is reached directly in this process.
     */
    private ServiceConnection alarmConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ringingService = ((AlarmRingingService.LocalBinder) service).getService();
            // Covers a ring already going when binding finished; onResume handles rings found
            // after the connection exists.
            if (ringingService.isRinging()) {
                ringingService.stopAlarm();
                AnalyticsEvents.trackAppUrlClick(MainActivity.this, "App_home", alarmCloseSource, "");
                showToast3("Are you ready? You have a class starting soon!");
            }

        }

        // Called when the connection is lost; stops the alarm, logs the close and drops the
        // reference so other checks see null.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (ringingService != null) {
                ringingService.stopAlarm();
                AnalyticsEvents.trackAppUrlClick(MainActivity.this, "App_home", alarmCloseSource, "");
                ringingService = null;
            }
        }
    };

    private void bindAlarmService() {
        Intent intent = new Intent(this, AlarmRingingService.class);
        bindService(intent, alarmConnection, Context.BIND_AUTO_CREATE);
    }

    private boolean isNotRinging() {
        if (ringingService == null) {
            return true;
        }
        return ringingService.isRinging();
    }

    /**
     * The MainContact.View loading and error callbacks do nothing on this screen.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNetworkErrorView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void hideNetworkErrorView() {

    }

    /**
     * Overrides the persistable variant without calling super, so nothing is saved through it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
