/*
 * Shows one class's detail screen as two ViewPager pages chosen by custom tabs: a native
 * class-info fragment at index 0 and a Flutter page for student info at index 1. onCreate builds
 * the presenter from the injected classId, and the presenter reports results through the View
 * callbacks. showCourseDetail fills the native page and wires the top-right menu and the
 * cancel-class dialog. getStudentInfo sends ids, auth headers and host to Flutter over the
 * FlutterBoost channel. Tab stay time uses elapsedRealtime start stamps shared by the page
 * listener, onResume and onPause, where zero means no interval is open.
 */
package com.cyvonex.course.courses.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.tab.IndicatorTab;
import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.course.bean.studentoverview.StudentOverview;
import com.cyvonex.course.courses.detail.adapter.ClassDetailPagerAdapter;
import com.cyvonex.course.courses.detail.course.CourseDetailFragment;
import com.cyvonex.course.courses.detail.student.CourseStudentFragment;
import com.cyvonex.course.courses.view.CancelClassDialogView;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/course/course_detail")
public class CourseDetailActivity extends SuperActivity implements CourseDetailContract.View {
    private CourseDetailPresenter presenter;
    private IndicatorTab tabLayout;
    private View classTab;
    private View studentTab;
    private ViewPager viewPager;
    private CancelClassDialogView cancelClassDialog;
    private ImageView moreButton;

    /**
     * Passed to the presenter and every tracking call; the tab timers parse it with
     * Long.parseLong, so it is expected to hold a decimal number.
     */
    @Autowired(name = "class_id")
    String classId;
    /**
     * Passed both to the page-view tracker and to presenter.setSource.
     */
    @Autowired(name = "process")
    String process;
    private CourseDetailFragment classDetailFragment;
    private CourseStudentFragment studentFragment;
    /**
     * endTime and startTime come from the loaded online class; the cancel-reason route gets
     * startTime as the scheduled time and endTime - startTime as duration, e.g. 1000 and 2800 give
     * 1800.
     */
    private long endTime;
    private long startTime;
    /**
     * True while the cancel dialog holds content; set when content is filled in, cleared by every
     * dialog button, and while true onResume leaves the dialog visible.
     */
    private boolean cancelDialogShowing = false;
    /**
     * Lets the more button reappear on returning to page 0 only after class details have arrived.
     */
    private boolean courseDetailLoaded = false;
    /**
     * Set through setWhiteStyle and sent as "isGray" when opening the cancel-reason page.
     */
    boolean whiteStyle;
    /**
     * studentTabStartTime and classTabStartTime hold the elapsedRealtime at which each tab's
     * visible interval began; resetting to 0 after reporting keeps a stay from being reported
     * twice.
     */
    private long studentTabStartTime;
    private long classTabStartTime;
    private FlutterFragment flutterFragment;
    /**
     * Set by any "isClickMoreBack" event from Flutter and consumed by the next getStudentInfo
     * call, which then sends nothing.
     */
    private boolean moreBackEventReceived = false;
    FlutterBoostPlugin.EventListener flutterEventListener = new FlutterBoostPlugin.EventListener() {
        @Override
        public void onEvent(String s, Map map) {
            // The event name and payload are ignored; the listener is only registered for
            // "isClickMoreBack".
            moreBackEventReceived = true;
        }
    };
    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(
                R.layout.commonui_view_network_error_remodel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // The presenter must exist before initViews, which hands it to the fragments and reads it
        // in the page listener.
        presenter = new CourseDetailPresenter(this,classId);
        presenter.attachView(this);
        initViews();
        PageTracker.trackCoursePageViewProcess(this,"class_detail",process);
        ImmersionHelper.immersionBar(this)
                .titleBar(contentView)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        presenter.setSource(process);
        // Opens the class-tab interval here because page 0 is shown first and ViewPager does not
        // call onPageSelected for the initial page.
        classTabStartTime = SystemClock.elapsedRealtime();
    }


    /**
     * Builds the title bar, the more button, both pages and their tabs, then registers the Flutter
     * event listener that onDestroy removes.
     */
    private void initViews(){
        // Back in the title bar goes through onBackPressed so an open cancel dialog closes before
        // the screen does.
        showBar(true,"", new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cancelClassDialog = findViewById(R.id.view_cancel_class);
        moreButton = new ImageView(this);
        moreButton.setImageResource(R.drawable.class_detail_cancel_button_pressed);
        addCommonView(moreButton);
        // Each tap is tracked and toggles the cancel dialog between visible and gone.
        moreButton.setOnClickListener(v -> {
            PageTracker.trackPageClickClass(CourseDetailActivity.this,"class_info_top_right_more_click", classId);
            if (cancelClassDialog.getVisibility() == View.VISIBLE){
                cancelClassDialog.setVisibility(View.GONE, false);
            } else {
                cancelClassDialog.setVisibility(View.VISIBLE, false);
            }
        });
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorRectCornerRadius(DensityUtils.dp2px(this,2.0F));
        tabLayout.setSelectedTabIndicatorWidth(DensityUtils.dp2px(this,24.0F));
        tabLayout.setSelectedTabIndicatorHeight(DensityUtils.dp2px(this,4.0F));
        classDetailFragment = new CourseDetailFragment();
        classDetailFragment.setCourseDetailPresenter(presenter);
        if (flutterFragment==null) {
             // 默认初始化Flutter页面
            flutterFragment =  FlutterFragment.withNewEngine().url("vkFlutter://teacher/course/studentInfo").params((Map) null).build();
        }

        studentFragment = new CourseStudentFragment();
        studentFragment.setCourseDetailPresenter(presenter);
        // The list order fixes the page indices: 0 is the class fragment and 1 the Flutter page,
        // which both tab click handlers and onPageSelected assume.
        ClassDetailPagerAdapter classDetailPagerAdapter = new ClassDetailPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(){{
            add(classDetailFragment);
            add(flutterFragment);
        }});
        viewPager.setAdapter(classDetailPagerAdapter);
        //默认预加载2页
        viewPager.setOffscreenPageLimit(2);
        //页面切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                classTab.setSelected(false);
                studentTab.setSelected(false);
                // Falls back to an empty student id for the click events when the presenter is
                // null.
                String id = "";
                if (presenter!=null) {
                    id =  presenter.getStudentIdString();
                }
               if (position == 0){
                   classTab.setSelected(true);
                   // Before details load the more button stays hidden, since its menu listeners
                   // are not yet set.
                   if (courseDetailLoaded){
                       moreButton.setVisibility(View.VISIBLE);
                   }
                   PageTracker.trackPageClickInClassStudent(CourseDetailActivity.this,"prep_class_tab_click",Long.parseLong(classId),id);
                   classTabStartTime = SystemClock.elapsedRealtime();
                   if (studentTabStartTime != 0){
                       PageTracker.trackPageTriggerClassDuration(CourseDetailActivity.this,"prep_student_stay",Long.parseLong(classId),presenter.getStudentIdString(),(SystemClock.elapsedRealtime() - studentTabStartTime) / 1000);
                       studentTabStartTime = 0;
                   }
               }else if (position == 1){
                   studentTab.setSelected(true);
                   // The cancel menu belongs to the class page, so the button is hidden on the
                   // student page.
                   moreButton.setVisibility(View.GONE);
                   PageTracker.trackPageClickInClassStudent(CourseDetailActivity.this,"prep_student_tab_click",Long.parseLong(classId),id);
                   studentTabStartTime = SystemClock.elapsedRealtime();
                   if (classTabStartTime != 0){
                       PageTracker.trackPageTriggerClassDuration(CourseDetailActivity.this,"prep_class_stay",Long.parseLong(classId),presenter.getStudentIdString(),(SystemClock.elapsedRealtime() - classTabStartTime) / 1000);
                       classTabStartTime = 0;
                   }
               }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置tab
        IndicatorTab.Tab tab = tabLayout.newTab();
        // Inflated without attaching because the view is handed to the tab as its custom view.
        classTab = LayoutInflater.from(this).inflate(R.layout.course_view_tab,tabLayout,false);
        ((TextView)classTab.findViewById(R.id.tv_tab_title)).setText("Class Info");
        tab.setCustomView(classTab);

        // Tapping the tab of the page already shown does nothing.
        classTab.setOnClickListener(v -> {
            //点击 if 当前页不是0 则 跳转否则不处理
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        });
        tabLayout.getTabAt(0).setCustomView(classTab);
        IndicatorTab.Tab student = tabLayout.newTab();
        studentTab = LayoutInflater.from(this).inflate(R.layout.course_view_tab,tabLayout,false);
        ((TextView)studentTab.findViewById(R.id.tv_tab_title)).setText("Student Info");
        student.setCustomView(studentTab);

        studentTab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != 1){
                viewPager.setCurrentItem(1);
            }
        });
        tabLayout.getTabAt(1).setCustomView(studentTab);
        // Hidden until showCourseDetail receives basic info with an online class.
        moreButton.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        FlutterBoost.instance().channel().addEventListener("isClickMoreBack", flutterEventListener);
    }

    @Override
    public void showCourseDetail(String classType, long studentId, OnlineCourseResponse response) {
        classDetailFragment.showClassDetail(classId,studentId,response);
        if(response.basicInfo != null && response.basicInfo.onlineClass != null){
            this.endTime = response.basicInfo.onlineClass.endTimestamp;
            this.startTime = response.basicInfo.onlineClass.startTimestamp;
            PageTracker.trackCourseTrigger(CourseDetailActivity.this,"class_detail", process,"teacher_app_class_detail_result_success", "class_id=" + classId +",sn=" + response.basicInfo.onlineClass.serialNumber);
            moreButton.setVisibility(View.VISIBLE);
            courseDetailLoaded = true;
            //点击课详情页面最上面更多按钮
            cancelClassDialog.setMenuButtonStatus(response.basicInfo.cancelAllowedStatus,response.basicInfo.foreignOneToOne);
            cancelClassDialog.setTopMenuOnClickListener(new CancelClassDialogView.TopMenuOnClickListener() {
                @Override
                public void topMenuOnClick(int position) {
                    // Entry 0 is cancel: with fixContent the prime-class content is shown at once;
                    // otherwise the regular cancel content is shown, after the presenter loads
                    // white status if it is not ready yet.
                    if (position == 0){
                        if (response.fixContent != null) {
                            cancelDialogShowing = true;
                            cancelClassDialog.setCancelPrimeClassDialogData(response.fixContent);
                        }else {
                            if (!presenter.isWhiteReady()){
                                showLoadingView();
                                // Loading stays on screen until responseSuccess; only then are the
                                // dialog data filled and the clicks tracked.
                                presenter.loadWhiteStatus(new CourseDetailPresenter.ICallBack() {
                                    @Override
                                    public void responseSuccess() {
                                        hideLoadingView();
                                        cancelDialogShowing = true;
                                        cancelClassDialog.setCancelClassDialogData(response.item);
                                        PageTracker.trackPageClickClass(CourseDetailActivity.this,"class_info_cancel_class_click",classId);
                                        PageTracker.trackPageClickClass(CourseDetailActivity.this,"sorry_kid_popup_show",classId);
                                    }
                                });
                            }else {
                                cancelDialogShowing = true;
                                cancelClassDialog.setCancelClassDialogData(response.item);
                                PageTracker.trackPageClickClass(CourseDetailActivity.this,"class_info_cancel_class_click",classId);
                                PageTracker.trackPageClickClass(CourseDetailActivity.this,"sorry_kid_popup_show",classId);
                            }
                        }
                    }
                    if (position == 1){
                        // 没有老师备注时为编辑模式
                        Router.getInstance().build("/course/tns_or_note").
                                withString("class_id", classId).
                                withString("request_type", "note").
                                withBoolean("is_edit", !response.basicInfo.hasTeacherNote).
                                navigation();
                    }

                }
            });
            // Every dialog button clears cancelDialogShowing and hides the dialog, so a later
            // onResume may hide it again.
            cancelClassDialog.setDialogButtonOnClickListener(new CancelClassDialogView.DialogButtonOnClickListener() {
                @Override
                public void onNegativeButtonClick() {
                    cancelDialogShowing = false;
                    cancelClassDialog.setVisibility(View.GONE, false);
                    PageTracker.trackPageClickClass(CourseDetailActivity.this,"class_info_cancel_class_kid_no_click", classId);
                }

                @Override
                public void onPositiveButtonClick() {
                    cancelDialogShowing = false;
                    cancelClassDialog.setVisibility(View.GONE, false);
                    PageTracker.trackPageClickClass(CourseDetailActivity.this,"class_info_cancel_class_kid_yes_click", classId);
                    PageTracker.trackPageClickClass(CourseDetailActivity.this,"sorry_kid_popup_yes_click", classId);
                    // Passes the class, its start time, class type, student id as a string,
                    // duration and gray style to the cancel-reason page.
                    Router.getInstance().build("/course/cancel_class_reason").
                            withString("class_id", classId).
                            withLong("scheduled_date_time", startTime).
                            withString("cancel_class_type", classType).
                            withString("student_id", String.valueOf(studentId)).
                            withLong("class_duration", endTime - startTime).
                            withBoolean("isGray", whiteStyle).
                            navigation();
                }

                @Override
                public void onOkButtonClick() {
                    cancelDialogShowing = false;
                    cancelClassDialog.setVisibility(View.GONE, false);
                }
            });
        }
    }

    @Override
    public void showStudentDetail(StudentOverview studentOverview) {

    }

    /**
     * Shows the error on the native page and tells Flutter through a "getCourseInfoError" event
     * with no payload.
     */
    @Override
    public void showCourseDetailErrorView() {
        classDetailFragment.showNetworkErrorView();
        Log.d("flutter native", "getCourseInfoError");
        FlutterBoost.instance().channel().sendEvent("getCourseInfoError", (Map)null);
    }

    @Override
    public void showCourseDetailNoDataView() {
        classDetailFragment.showNoDataView();
    }

    @Override
    public void showCourseDetailLoadingView() {
        classDetailFragment.showLoadingView();
    }

    @Override
    public void showStudentDetailErrorView() {

    }

    @Override
    public void showStudentDetailNoDataView() {

    }

    @Override
    public void showStudentDetailLoadingView() {

    }

    @Override
    public void showToast(String message) {
        showToast3(message);
    }

    @Override
    public void setWhiteStyle(boolean isWhiteStyle) {
        whiteStyle = isWhiteStyle;
        cancelClassDialog.setDialogStyle(isWhiteStyle);
    }

    @Override
    public void retryLoad() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cancelClassDialog != null){
            if (cancelDialogShowing){
                return;
            }
            cancelClassDialog.setVisibility(View.GONE);
        }
        if (studentTab.isSelected()){
            studentTabStartTime = SystemClock.elapsedRealtime();
        }else if (classTab.isSelected()){
            classTabStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (studentTab.isSelected() && studentTabStartTime != 0){
            PageTracker.trackPageTriggerClassDuration(this,"prep_student_stay",Long.parseLong(classId),presenter.getStudentIdString(),(SystemClock.elapsedRealtime() - studentTabStartTime) / 1000);
            studentTabStartTime = 0;
        }else if (classTab.isSelected() && classTabStartTime!=0){
            PageTracker.trackPageTriggerClassDuration(this,"prep_class_stay",Long.parseLong(classId),presenter.getStudentIdString(),(SystemClock.elapsedRealtime() - classTabStartTime) / 1000);
            classTabStartTime = 0;
        }
    }

    @Override
    public void onBackPressed() {
        if (cancelClassDialog.getVisibility() == View.VISIBLE){
            cancelClassDialog.setVisibility(View.GONE,true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        ImmersionHelper.destroyImmersionBar(this);
        FlutterBoost.instance().channel().removeEventListener(flutterEventListener);
    }

    @Override
    public void getStudentInfo(String classId, String studentId, String serialNumber) {
        if (moreBackEventReceived) {
            moreBackEventReceived = false;
            return;
        }
        Map map = new HashMap();
        map.put("studentId", studentId);
        map.put("onlineClassId", classId);
        map.put("lessonSN", serialNumber);
        // Copies the identity params into a new HashMap and adds the account token under
        // "TAS-Authorization", so the manager's own map is not changed.
        Map headers = new HashMap(IdentityManager.getInstance().getParamsMap()) {{
            put("TAS-Authorization", AccountManagerImpl.getInstance(getApplicationContext()).getToken());
        }};
        // Flattens the headers to one JSON string that fits in the event map.
        JSONObject jsonObject =  (JSONObject) JSONObject.toJSON(headers);
        map.put("headers", jsonObject.toString());
        // Host is the stored string looked up by GrpcConfig's urlHost.
        map.put("host", SPUtils.getString(GrpcConfig.getInstance(getApplicationContext()).urlHost));
        // 请求头含有登录令牌，不写入日志
        Map logMap = new HashMap(map);
        logMap.remove("headers");
        Log.d("flutter native", "getStudentInfo" + logMap.toString());
        FlutterBoost.instance().channel().sendEvent("getStudentInfo", map );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The class fragment is not told of results by this call, so the activity forwards them to
        // it.
        super.onActivityResult(requestCode, resultCode, data);
        if (classDetailFragment != null)
            classDetailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState( @NonNull Bundle outstate) {
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
