/*
 * Shows one student's profile header above a paged list that switches between class sub-tabs
 * (Required, Booked, Finished) and parent feedback. onCreate builds the views, the five
 * StudentBottomFragment pages and a StudentDetailPresenter; onResume resets paging and asks the
 * presenter for initial data with the type "All". The presenter answers through the
 * StudentDetailContract.View methods, which fill the header and pick which ViewPager page to show.
 * The shared fields pageIndex, pageSize, tabType and currentTab decide what the load-more footer
 * requests and whether results replace or extend a list. The RefreshBarLayout offset switches
 * between in-flow and pinned copies of the title bar and the tab bar, and resetPageState writes
 * the saved offset back through reflection.
 */
package com.cyvonex.student.activity.detail;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldaro.nestrefresh.LoadMoreFooterView;
import com.zaldaro.nestrefresh.RefreshBarBehavior;
import com.zaldaro.nestrefresh.RefreshBarLayout;
import com.zaldaro.nestrefresh.RefreshBarScrollBehavior;
import com.zaldaro.nestrefresh.RefreshHeaderView;
import com.zaldaro.nestrefresh.base.OnLoadMoreListener;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.student.R;
import com.cyvonex.student.activity.detail.bean.RequireClassType;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;
import com.cyvonex.student.activity.detail.fragment.FragmentAdapter;
import com.cyvonex.student.activity.detail.fragment.StudentBottomAdapter;
import com.cyvonex.student.activity.detail.fragment.StudentBottomFragment;
import com.cyvonex.student.activity.detail.mvp.StudentDetailContract;
import com.cyvonex.student.activity.detail.mvp.StudentDetailPresenter;
import com.cyvonex.student.view.StackBlur;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reached through this router path; studentId must parse as a long, because every presenter
 * request and the refusal routes call Long.parseLong on it.
 */
@Route(path = "/student/student_detail")
public class StudentDetailActivity extends SuperActivity implements View.OnClickListener, StudentDetailContract.View {
    public static final String CLASS_TYPE_SPOTLIGHT = "SpotLight";
    /**
     * Compared with a request's class type in onAcceptClick; a match sends acceptance through a
     * plain Yes/No dialog instead of the incentive check or the major-course dialog.
     */
    public static final String CLASS_TYPE_SCP_REP = "SCP/REP";
    public static final String CLASS_TYPE_MAJOR_COURSE = "Major Course";
    /**
     * One-based page requested next. Page 1 replaces a fragment's list and later pages append to
     * it (see setFragmentData); the footer increments it and resetPageState sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Last vertical offset of the refresh bar, clamped at the point where the tab bar pins;
     * resetPageState writes it back into the behaviors so the header keeps its position after a
     * reload.
     */
    private int scrollOffset = 0;

    private TextView nameText, birthdayText, yearText, memoText, totalClassTitle, totalClassValue,
            classWithTeacherTitle, classWithTeacherValue, nicknameText;
    private ImageView avatarImage, sexIcon, blurHeader;
    private HorizontalScrollView classWithYouScroll;
    private ImageView backArrow, messageIcon, messageIconTop, giftIcon;
    private View nicknameIcon, giftLayout;
    private View topPanel;
    private LinearLayout middleDesPanel;
    private TextView classTab, classTabTop, feedbackTab, feedbackTabTop;
    private TextView bookingTab, upcomingTab, finishedTab;
    private View classCountPanel, tabPanel, tabTopPanel;
    private View bottomLeftLine, bottomRightLine, bottomLeftLineTop, bottomRightLineTop;
    /**
     * 0 after a reset, 1 while the classes tab was chosen by click, 2 for parent feedback; a click
     * on the tab already recorded here only tracks and returns.
     */
    private int currentTab;

    /**
     * Cached from the base info so the edit screen receives both the note and the nickname.
     */
    private String note;
    private String nickname;
    /**
     * Used as a router path by the gift click; while it is empty, gift clicks do nothing.
     */
    private String giftUrl = "";

    private LoadMoreFooterView footerView;
    private RefreshBarLayout refreshBarLayout;
    /**
     * Compact title bar, shown once content scrolls up and also by the empty and network-error
     * views.
     */
    private View titleBarTop;
    @Autowired(name = "student_id")
    String studentId;

    @Autowired(name = "class_id")
    String classId;

    @Autowired(name = "from")
    String from;

    /**
     * Start of the current visit in milliseconds, set in onResume and consumed by onPause.
     */
    private long enterTime = 0;

    /**
     * Class filter for load-more requests; an empty value makes the footer page parent feedback
     * instead. Set from the response type in showBottomClassInfo or by a bottom-tab click.
     */
    private String tabType = "Required";
    private ViewPager viewPager;

    /**
     * Keys 0 to 4 map to required, booked, finished, feedback and the empty-message page, in the
     * same order as the pager's list, so a key is also the page index for setCurrentItem.
     */
    private SparseArray<StudentBottomFragment> fragments = new SparseArray<>();
    private StudentDetailBaseInfo baseInfo;
    /**
     * Only the first showFirstLoading call hides the content view.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail_activity);
        TeacherEvents.trackAppPageView(this, "student_detail");
        TeacherEvents.trackTeacherPageViewFrom(this, "teacher_new_app_student_details_view", "student_details", from, studentId);
        initViews();
        // Runs after initViews, so an empty studentId still gets its views and fragments built
        // before finish() is requested.
        initPresenter();
    }

    /**
     * Overrides without calling super, so no saved view state is restored here; onResume reloads
     * everything from the presenter anyway.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initTitleBar() {
        ImmersionHelper
                .immersionBarWithNavColor(this, R.color.student_detail_9fffffff)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // Supplies the layouts that showNetworkErrorView and showEmptyView later look up and
        // restyle through pageHelper.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
                .setEmptyLayout(R.layout.student_detail_empty)
                .setToolBarLayout(0);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        //顶部
        topPanel = findViewById(R.id.ll_top);
        titleBarTop = findViewById(R.id.ll_title_bar_top);
        // Starts hidden; the offset listener shows it once the content scrolls upward.
        titleBarTop.setVisibility(View.GONE);
        findViewById(R.id.arrow1).setOnClickListener(this);
        messageIcon = (ImageView) findViewById(R.id.student_message);
        // The in-flow icon and its copy in the compact bar share the message branch of onClick.
        messageIconTop = (ImageView) findViewById(R.id.student_message1);
        messageIcon.setOnClickListener(this);
        messageIconTop.setOnClickListener(this);
        blurHeader = (ImageView) findViewById(R.id.iv_blur_header);
        backArrow = (ImageView) findViewById(R.id.arrow);
        backArrow.setOnClickListener(this);
        nicknameIcon = findViewById(R.id.iv_nickname);
        nicknameIcon.setOnClickListener(this);
        // Both gift views share one branch of onClick and are shown or hidden together in
        // bindBaseInfo.
        giftLayout = findViewById(R.id.student_address1);
        giftLayout.setOnClickListener(this);
        giftIcon = (ImageView) findViewById(R.id.student_address);
        giftIcon.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.student_nickname);
        nicknameText.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.student_name);
        avatarImage = (ImageView) findViewById(R.id.student_avatar);
        sexIcon = (ImageView) findViewById(R.id.student_sex);
        birthdayText = (TextView) findViewById(R.id.student_birthday);
        yearText = (TextView) findViewById(R.id.student_year);
        memoText = (TextView) findViewById(R.id.student_memo_text);
        memoText.setOnClickListener(this);
        classWithTeacherTitle = (TextView) findViewById(R.id.tv_student_class_with_teacher_title);
        classWithTeacherValue = (TextView) findViewById(R.id.tv_student_class_with_teacher_value);
        totalClassTitle = (TextView) findViewById(R.id.tv_student_total_class_title);
        totalClassValue = (TextView) findViewById(R.id.tv_student_total_class_value);
        classCountPanel = findViewById(R.id.ll_class_count_panel);
        // Cleared and refilled with one inflated row per icon each time base info is bound.
        middleDesPanel = (LinearLayout) findViewById(R.id.ll_middle_des_panel);

        //tab栏
        tabPanel = findViewById(R.id.cl_tab_panel);
        tabTopPanel = findViewById(R.id.cl_tab_top_panel);
        // Pinned copy of the tab bar, hidden until the scroll offset reaches the pin threshold.
        tabTopPanel.setVisibility(View.GONE);
        classTab = (TextView) findViewById(R.id.tv_class);
        classTabTop = (TextView) findViewById(R.id.tv_class_top);
        classTab.setOnClickListener(this);
        classTabTop.setOnClickListener(this);
        feedbackTab = (TextView) findViewById(R.id.tv_pf);
        feedbackTabTop = (TextView) findViewById(R.id.tv_pf_top);
        feedbackTabTop.setOnClickListener(this);
        feedbackTab.setOnClickListener(this);
        // Underlines under the class tab (left) and the feedback tab (right), in both the in-flow
        // and the pinned copy; updateClassTabs toggles all four.
        bottomLeftLine = findViewById(R.id.v_bottom_left_line);
        bottomLeftLineTop = findViewById(R.id.v_bottom_left_line_top);
        bottomRightLine = findViewById(R.id.v_bottom_right_line);
        bottomRightLineTop = findViewById(R.id.v_bottom_right_line_top);

        //横向滑动布局
        classWithYouScroll = (HorizontalScrollView) findViewById(R.id.hsv_class_with_you);
        bookingTab = (TextView) findViewById(R.id.tv_booking_item);
        bookingTab.setOnClickListener(this);
        upcomingTab = (TextView) findViewById(R.id.tv_upcoming_item);
        upcomingTab.setOnClickListener(this);
        finishedTab = (TextView) findViewById(R.id.tv_finished_item);
        finishedTab.setOnClickListener(this);

        //viewpager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 5 with five pages means the pager keeps every page, so the instances held in
        // fragments stay the ones on screen.
        viewPager.setOffscreenPageLimit(5);

        List fragmentList = new ArrayList<>();
        // Each page gets studentId at creation and a type constant that fixes what its adapter
        // renders.
        final StudentBottomFragment requiredFragment = StudentBottomFragment.newInstance(StudentBottomAdapter.TYPE_REQUEST, studentId);
        final StudentBottomFragment bookedFragment = StudentBottomFragment.newInstance(StudentBottomAdapter.TYPE_BOOKED, studentId);
        final StudentBottomFragment finishedFragment = StudentBottomFragment.newInstance(StudentBottomAdapter.TYPE_FINISH, studentId);
        final StudentBottomFragment feedbackFragment = StudentBottomFragment.newInstance(StudentBottomAdapter.TYPE_PF, studentId);
        final StudentBottomFragment otherFragment = StudentBottomFragment.newInstance(StudentBottomAdapter.TYPE_EMPTY, studentId);

        fragmentList.add(requiredFragment);
        fragmentList.add(bookedFragment);
        fragmentList.add(finishedFragment);
        fragmentList.add(feedbackFragment);
        fragmentList.add(otherFragment);

        // Keys must match the list order above, because setFragmentData returns the key as the
        // page to show.
        fragments.put(0, requiredFragment);
        fragments.put(1, bookedFragment);
        fragments.put(2, finishedFragment);
        fragments.put(3, feedbackFragment);
        fragments.put(4, otherFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        //header
        final RefreshHeaderView headerView = (RefreshHeaderView) findViewById(R.id.view_refresh_header);
        // Starts the pull-to-refresh header in its stopped state.
        headerView.stopRefresh();

        //footer
        footerView = (LoadMoreFooterView) findViewById(R.id.view_footer);
        // Increments pageIndex before requesting. An empty tabType pages feedback, otherwise the
        // class list of that type; for example, on Booked page 1 a load-more asks for page 2 of
        // Booked with 20 items.
        footerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                if (TextUtils.isEmpty(tabType)) {
                    presenter.getFeedbackInfo(Long.parseLong(studentId), pageIndex, pageSize);
                    return;
                }
                presenter.getClassInfo(Long.parseLong(studentId), pageIndex, pageSize, tabType);
            }
        });

        // Only the required page has accept and refuse buttons wired to this listener.
        requiredFragment.setRequestListener(new StudentBottomAdapter.OnClickListener() {
            @Override
            public void onAcceptClick(final StudentDetailClassInfo.DataBean.ResultBean bean, final boolean isAcceptWeek) {
                TeacherEvents.trackTeacherOnlineClassClick(StudentDetailActivity.this, "teacher_new_app_student_details_booking_request_click", "student_details",
                        "accept", studentId, bean.getId() + "");
                // A false isAcceptWeek is tracked as accept-all and a true one as accept-first;
                // both report "batch" when the request has more than one class time and "one"
                // otherwise.
                if (!isAcceptWeek) {
                    TeacherEvents.trackTeacherClickExtended(StudentDetailActivity.this, "student_page_requested_accept_all_click",
                            bean.getRequireClassType(), bean.getClassTimeInfo().size() > 1 ? "batch" : "one", "", "");
                } else {
                    TeacherEvents.trackTeacherClickExtended(StudentDetailActivity.this, "student_page_requested_accept_first_click",
                            bean.getRequireClassType(), bean.getClassTimeInfo().size() > 1 ? "batch" : "one", "", "");
                }
                if (CLASS_TYPE_SCP_REP.equals(bean.getClassType())) {
                    DialogUtils.showTitledTwoButtonDialog(StudentDetailActivity.this,
                            getString(R.string.student_accept_course_dialog_title),
                            getString(R.string.student_accept_course_dialog_msg),
                            "No", new DialogInterface.OnClickListener() {
                                // The No button has an empty body, so declining only closes the
                                // dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            },
                            "Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same argument order as the confirm button in
                                    // showAcceptMajorClassDialog. Here the require time is 0, the
                                    // slot agreement status fills both the original and the chosen
                                    // position because this dialog has no checkbox, a null pop
                                    // content counts as false, and isAcceptWeek is false.
                                    presenter.acceptClass(bean.getOnlineClassId(), 0, bean.getStudentId(), bean.getRequireClassType(),
                                            bean.getIncentiveAmount(),
                                            bean.getRequiredClassPopContent() != null && bean.getRequiredClassPopContent().isSlotAgreementStatus(),
                                            bean.getRequiredClassPopContent() != null && bean.getRequiredClassPopContent().isSlotAgreementStatus(),
                                            false);
                                    TeacherEvents.trackTeacherClickExtended(StudentDetailActivity.this, "accept_request_double_check_popup_confirm_click",
                                            bean.getRequireClassType(), bean.getClassTimeInfo().size() > 1 ? "batch" : "one", "student", "1");
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                } else if (!TextUtils.isEmpty(bean.getIncentiveAmount())) {
                    // The presenter checks the incentive before acceptance continues; this branch
                    // shows no dialog itself.
                    presenter.incentiveCheck(bean, isAcceptWeek);
                } else {
                    // An empty dialogContent makes the dialog fall back to the text in the
                    // request's pop content.
                    showAcceptMajorClassDialog(bean, "", isAcceptWeek);
                }
            }

            @Override
            public void onRefuseClick(StudentDetailClassInfo.DataBean.ResultBean bean) {
                TeacherEvents.trackTeacherOnlineClassClick(StudentDetailActivity.this, "teacher_new_app_student_details_booking_request_click", "student_details",
                        "refuse", studentId, bean.getId() + "");
                List<String> localDateList = new ArrayList<>();
                List<String> localDateTimeList = new ArrayList<>();
                // Each class time adds one entry to both lists, so the two lists stay
                // index-aligned.
                if (bean.getClassTimeInfo().size() > 1) {
                    for (StudentDetailClassInfo.DataBean.ResultBean.ClassTimeInfoBean info : bean.getClassTimeInfo()) {
                        localDateList.add(info.getDateData());
                        localDateTimeList.add(info.getScheduledDateTime());
                    }
                    // This route passes getRequireTime as require_time, while the single-class
                    // route below passes getRequestLastTime.
                    Router.getInstance().build("/dashboard/long_contract_reason_for_refusal")
                            .withObject("class_date_time", localDateList)
                            .withObject("scheduled_date_time", localDateTimeList)
                            .withLong("online_ClassId", bean.getOnlineClassId())
                            .withString("require_class_type", bean.getRequireClassType())
                            .withLong("student_id", bean.getStudentId())
                            .withLong("require_time", bean.getRequireTime())
                            .navigation();

                } else {
                    // The scheduled time is parsed with Long.parseLong, which throws
                    // NumberFormatException for a null or non-numeric value.
                    Router.getInstance().build("/dashboard/reason_for_refusal")
                            .withLong("online_ClassId", bean.getOnlineClassId())
                            .withLong("require_time", bean.getRequestLastTime())
                            .withString("require_class_type", bean.getRequireClassType())
                            .withLong("student_id", bean.getStudentId())
                            .withLong("scheduled_date_time", Long.parseLong(bean.getScheduledDateTime()))
                            .withString("incentiveAmount", bean.getIncentiveAmount())
                            .navigation();
                }
            }
        });


        refreshBarLayout = (RefreshBarLayout) findViewById(R.id.pull_refresh_hover);

        refreshBarLayout.addOnOffsetChangedListener(new RefreshBarLayout.OffsetChangedListener() {
            @Override
            public void onOffsetChanged(@NotNull RefreshBarLayout refreshBarLayout, int vOffset) {
                // A negative offset means the content has scrolled up: the top panel becomes
                // INVISIBLE, keeping its space, and the compact title bar appears.
                if (vOffset < 0) {
                    topPanel.setVisibility(View.INVISIBLE);
                    titleBarTop.setVisibility(View.VISIBLE);
                } else {
                    titleBarTop.setVisibility(View.GONE);
                    topPanel.setVisibility(View.VISIBLE);
                }

                // The pin threshold is -(tabPanel top minus topPanel height). With a tab top of
                // 600 and a panel height of 150 the threshold is -450: an offset of -460 pins the
                // tabs and stores -450, while -200 keeps the in-flow tabs and stores -200.
                if (vOffset <= -(tabPanel.getTop() - topPanel.getHeight())) { // 到顶部，吸顶tab
                    scrollOffset = -(tabPanel.getTop() - topPanel.getHeight());
                    tabPanel.setVisibility(View.INVISIBLE);
                    tabTopPanel.setVisibility(View.VISIBLE);
                } else { // 没有到顶部
                    scrollOffset = vOffset;
                    tabPanel.setVisibility(View.VISIBLE);
                    tabTopPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Package-visible and created in initPresenter; the anonymous listeners in initViews read it
     * only when clicked, after onCreate has set it.
     */
    StudentDetailPresenter presenter;

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new StudentDetailPresenter(this);
        // The same activity serves as both the constructor argument and the attached view.
        presenter.attachView(this);
        // Calling finish() inside onCreate makes Android go straight to onDestroy, so onResume
        // never parses the empty id.
        if (TextUtils.isEmpty(studentId)) {
            showToast3("student info error!");
            finish();
        }
    }

    /**
     * 更新上面tab文字
     */
    private void updateClassTabs(int pos) {
        // Position 1 selects the class tab and 2 selects feedback; any other value deselects both
        // and hides all underlines. In-flow and pinned copies are updated together so they always
        // match.
        boolean isFirstTabEnabled = pos == 1;
        classTab.setSelected(isFirstTabEnabled);
        classTabTop.setSelected(isFirstTabEnabled);
        feedbackTab.setSelected(pos == 2);
        feedbackTabTop.setSelected(pos == 2);

        bottomLeftLine.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        bottomLeftLineTop.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        bottomRightLine.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        bottomRightLineTop.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新底部tab文字
     */
    private void updateBottomTabs(String type) {
        // Uses exact, case-sensitive matches, while onClick compares ignoring case; any other
        // value, including the empty string, leaves all three sub-tabs unselected.
        boolean isFirstTabEnabled = "Required".equals(type);
        boolean isSecondTabEnabled = "Booked".equals(type);
        boolean isThirdTabEnabled = "Finished".equals(type);
        bookingTab.setSelected(isFirstTabEnabled);
        upcomingTab.setSelected(isSecondTabEnabled);
        finishedTab.setSelected(isThirdTabEnabled);
    }

    /**
     * 恢复页面状态
     */
    private void resetPageState() {
        pageIndex = 1;
        pageSize = 20;
        // Emptying tabType points load-more at feedback until a bottom-tab click or
        // showBottomClassInfo sets a class type again.
        tabType = "";
        currentTab = 0;
        // Re-enables the footer after an empty page switched it off.
        footerView.setHasMore(true);
        //重置刷新的偏移值
        try {
            // Reads the private refreshBarBehavior field by reflection; if the field is absent,
            // NoSuchFieldException is caught and printed and the offsets are left as they are.
            Field refreshBahField = RefreshBarLayout.class.getDeclaredField("refreshBarBehavior");
            refreshBahField.setAccessible(true);
            RefreshBarBehavior refreshBarBehavior = (RefreshBarBehavior) refreshBahField.get(refreshBarLayout);
            // Without a behavior there is nothing to restore, so the scrolling children are not
            // touched either.
            if (refreshBarBehavior == null) {
                return;
            }
            // Puts the bar back at the saved offset, so a pinned tab bar stays pinned while the
            // list content is replaced.
            refreshBarBehavior.setTopAndBottomOffset(scrollOffset);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
            final int childCount = coordinatorLayout.getChildCount();
            // Only visible coordinator children with a RefreshBarScrollBehavior get the same
            // offset, keeping the scrolling content aligned with the bar.
            for (int i = 0; i < childCount; i++) {
                final View child = coordinatorLayout.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                final CoordinatorLayout.Behavior b = lp.getBehavior();
                if (b instanceof RefreshBarScrollBehavior) {
                    final RefreshBarScrollBehavior behavior = (RefreshBarScrollBehavior) b;
                    behavior.setTopAndBottomOffset(scrollOffset);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Every resume reloads the page: it hides the keyboard, starts the visit timer, highlights
        // the classes tab and resets paging before any request.
        super.onResume();
        hideKeyboard();

        enterTime = System.currentTimeMillis();
        updateClassTabs(1);
        // resetPageState sets currentTab to 0 after the classes tab is highlighted, so tapping
        // that tab afterwards still issues a request.
        resetPageState();
        boolean isConnect = NetworkUtils.isConnected(this);
        // When offline, the network-error page is shown and no request is made; retryLoad reloads
        // later.
        if (!isConnect) {
            showNetworkErrorView();
            return;
        }
        // The type "All" lets the response decide which sub-tab and page showBottomClassInfo
        // selects.
        presenter.getInitInfo(Long.parseLong(studentId), pageIndex, pageSize, "All");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Duration is now minus enterTime, for example 25000 - 10000 = 15000 ms. Long.valueOf
            // throws for a null or non-numeric classId; the exception is caught and the event is
            // skipped.
            TeacherEvents.trackOnlineClassDuration(this, "teacher_app_student_detail_stay", Long.valueOf(classId), System.currentTimeMillis() - enterTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so the next visit is timed from its own onResume.
        enterTime = 0;
    }

    @Override
    public void retryLoad() {
        // Repeats the onResume reload without the connectivity check, and only when a student id
        // is present.
        if (!TextUtils.isEmpty(studentId)) {
            updateClassTabs(1);
            resetPageState();
            presenter.getInitInfo(Long.parseLong(studentId), pageIndex, pageSize, "All");
        }
    }

    @Override
    public void showErrorMessage(int type) {
        // Only type 1 is handled. setFragmentData with a null list turns off load-more and, on
        // page 1, puts the failure text on the empty-message page, returning 4 to show it.
        if (type == 1) {
            viewPager.setCurrentItem(setFragmentData(null, 4, "Request failed. Please try again."));
        }
    }

    @Override
    public void showBaseInfo(StudentDetailBaseInfo info) {
        bindBaseInfo(info);
    }

    @Override
    public void showBottomClassInfo(StudentDetailClassInfo classInfo) {
        // Stops the footer spinner before new results are applied.
        footerView.stopLoadMore();

        classWithYouScroll.setVisibility(View.VISIBLE);

        String tabName = classInfo.getPageData().getType();
        // A response without a type is treated as Required.
        if (TextUtils.isEmpty(tabName)) {
            tabName = "Required";
        }
        tabType = tabName;
        updateBottomTabs(tabName);

        // Required maps to page 0, Booked to 1, Finished to 2 and anything else to the
        // empty-message page 4; matching ignores case here, unlike updateBottomTabs.
        int type = 4;
        if ("Required".equalsIgnoreCase(tabName)) {
            type = 0;
        } else if ("Booked".equalsIgnoreCase(tabName)) {
            type = 1;
        } else if ("Finished".equalsIgnoreCase(tabName)) {
            type = 2;
        }

        // Null data is passed on as a null list, which setFragmentData treats like an empty
        // result.
        if (classInfo.getPageData().getData() == null) {
            viewPager.setCurrentItem(setFragmentData(null, type, getEmptyTip(type)));
        } else {
            List<StudentDetailClassInfo.DataBean.ResultBean> resultInfo = classInfo.getPageData().getData().getResult();
            viewPager.setCurrentItem(setFragmentData(resultInfo, type, getEmptyTip(type)));
        }
    }

    @Override
    public void showBottomFeedbackInfo(StudentDetailFeedbackInfo info) {
        footerView.stopLoadMore();

        // Feedback has no sub-tabs, so the class sub-tab row is hidden and results go to page 3.
        classWithYouScroll.setVisibility(View.GONE);
        List<StudentDetailFeedbackInfo.DataBean.ResultBean> feedbackInfo = info.getData().getResult();
        String emptyTip = "You have no parent feedback from this student.";
        viewPager.setCurrentItem(setFragmentData(feedbackInfo, 3, emptyTip));
    }

    @Override
    public void acceptClass(String msg) {
        // Calls onResume directly to rerun the full reload: paging reset, tab highlight and the
        // initial request.
        showToast3(msg);
        onResume();
    }

    /**
     * 给fragment填充数据
     */
    private int setFragmentData(List resultInfo, int type, String emptyTip) {
        if (resultInfo == null || resultInfo.size() == 0) {
            footerView.setHasMore(false);
            if (pageIndex == 1) {
                type = 4;
                // A one-element list holding only the tip text, which the empty-message page
                // renders.
                List<String> tempList = Collections.nCopies(1, emptyTip);
                fragments.get(4).setList(tempList);
            }
        } else {
            StudentBottomFragment fragment = fragments.get(type);
            if (pageIndex == 1) {
                // Page 1 replaces the list and later pages append, so pageIndex must already match
                // the page these results came from.
                fragment.setList(resultInfo);
            } else {
                fragment.addList(resultInfo);
            }
        }
        return type;
    }

    /**
     * 绑定基本信息
     */

    private void bindBaseInfo(StudentDetailBaseInfo info) {
        // Stored before the null check, so the message click checks baseInfo.getData() again
        // before using it.
        baseInfo = info;
        StudentDetailBaseInfo.DataBean dataInfo = info.getData();
        // Without data the screen cannot show a student, so it toasts and closes.
        if (dataInfo == null) {
            showToast3("student info error!");
            finish();
            return;
        }
        // The avatar is loaded twice: once circle-cropped into the avatar view, and once as a raw
        // bitmap that is blurred with radius 20 for the header background.
        Glide.with(this)
                .load(dataInfo.getAvatar())
                .placeholder(R.drawable.default_student_avatar)
                .transform(new CircleTransformation(this))
                .into(avatarImage);
        Glide.with(this)
                .load(dataInfo.getAvatar())
                .asBitmap()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        Bitmap blurBitmap = StackBlur.stackBlur((Bitmap) resource, 20, true);
                        // A null blur result leaves the header image as it was.
                        if (blurBitmap != null) {
                            blurHeader.setImageBitmap(blurBitmap);
                        }
                    }
                });

        // Any unread count other than 0 switches both message icons to the red variant.
        if (this.baseInfo.getData().getIncompleteMessageCount() == 0) {
            messageIcon.setImageResource(R.drawable.student_detail_message_icon);
            messageIconTop.setImageResource(R.drawable.student_detail_message_icon);
        } else {
            messageIcon.setImageResource(R.drawable.student_detail_message_red_icon);
            messageIconTop.setImageResource(R.drawable.student_detail_message_red_icon);
        }

        nameText.setText(dataInfo.getStudentName());
        // An empty nickname shows the placeholder text but stores "", so the edit screen receives
        // an empty nickname rather than the placeholder.
        if (TextUtils.isEmpty(dataInfo.getNickName())) {
            nicknameText.setText("Edit Nickname ");
            nickname = "";
        } else {
            nicknameText.setText(dataInfo.getNickName());
            nickname = dataInfo.getNickName();
        }
        note = dataInfo.getNote();
        // Only "female", in any case, gets the girl icon; every other value, including null, gets
        // the boy icon.
        if ("female".equalsIgnoreCase(dataInfo.getGender())) {
            sexIcon.setImageResource(R.drawable.student_girl_icon);
        } else {
            sexIcon.setImageResource(R.drawable.student_boy_icon);
        }
        birthdayText.setText(dataInfo.getBirthday());
        yearText.setText(dataInfo.getAge());

        ImageSpan span = new ImageSpan(this, R.drawable.student_edit);
        SpannableString spannableString;

        if (!TextUtils.isEmpty(dataInfo.getNote())) {
            // The trailing "$" is a placeholder character that the span below replaces with the
            // edit icon. For "Likes math" the text becomes "Likes math $" of length 12, and the
            // span covers index 11 to 12.
            spannableString = new SpannableString(dataInfo.getNote() + " $");
        } else {
            spannableString = new SpannableString("Edit Notes $");
        }
        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        memoText.setText(spannableString);

        // An empty gift hides both views with INVISIBLE so the layout keeps their space; giftUrl
        // is written only on the non-empty branch.
        if (TextUtils.isEmpty(dataInfo.getGift())) {
            giftLayout.setVisibility(View.INVISIBLE);
            giftIcon.setVisibility(View.INVISIBLE);
        } else {
            giftUrl = dataInfo.getGift();
            giftLayout.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
        }

        // Needs at least two statistics: the first fills the total-class pair and the second the
        // class-with-teacher pair; a single entry hides the whole panel.
        if (dataInfo.getStatisticsList() != null && dataInfo.getStatisticsList().size() > 1) {
            classCountPanel.setVisibility(View.VISIBLE);
            totalClassTitle.setText(dataInfo.getStatisticsList().get(0).getIndicator());
            totalClassValue.setText(dataInfo.getStatisticsList().get(0).getValue() + "");
            classWithTeacherTitle.setText(dataInfo.getStatisticsList().get(1).getIndicator());
            classWithTeacherValue.setText(dataInfo.getStatisticsList().get(1).getValue() + "");
        } else {
            classCountPanel.setVisibility(View.GONE);
        }

        // Clears earlier rows and hides the divider and white views; the loop shows them again
        // only if at least one icon exists.
        middleDesPanel.removeAllViews();
        findViewById(R.id.v_middle_line).setVisibility(View.GONE);
        findViewById(R.id.v_white).setVisibility(View.GONE);
        for (int index = 0; index < dataInfo.getIcons().size(); index++) {
            findViewById(R.id.v_white).setVisibility(View.VISIBLE);
            findViewById(R.id.v_middle_line).setVisibility(View.VISIBLE);
            View view = View.inflate(this, R.layout.student_detail_middle_item, null);
            ImageView iconIv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
            Glide.with(this).load(dataInfo.getIcons().get(index).getIconUrl()).into(iconIv);
            contentTv.setText(dataInfo.getIcons().get(index).getContent());
            middleDesPanel.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; most branches accept two ids because the in-flow and pinned
        // copies share one handler.
        int id = v.getId();
        if (id == R.id.student_memo_text) { //笔记
            TeacherEvents.trackAppClick(this, "student_detail", "memo_click");
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_note_click", "student_details", note, null, studentId);
            // Both edit routes pass the note and the nickname, with "from" telling the edit screen
            // which one to edit.
            Router.getInstance().build("/student/student_detail_edit")
                    .withString("from", "note")
                    .withString("student_id", studentId)
                    .withString("note", note)
                    .withString("nickname", nickname)
                    .navigation(this);
        } else if (id == R.id.student_nickname || id == R.id.iv_nickname) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_namenote_click", "student_details", nickname, null, studentId);
            Router.getInstance().build("/student/student_detail_edit")
                    .withString("from", "nickname")
                    .withString("student_id", studentId)
                    .withString("note", note)
                    .withString("nickname", nickname)
                    .navigation(this);
        } else if (id == R.id.student_address || id == R.id.student_address1) { // 礼物
            // giftUrl is used directly as the router path, so the click is ignored while it is
            // empty.
            if (!TextUtils.isEmpty(giftUrl)) {
                TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_gift_click", "student_details", null, null, studentId);
                Router.getInstance().build(giftUrl).navigation();
                TeacherEvents.trackTeacherClick(this, "teacher_new_app_student_gift_click", "student", "student_details", String.valueOf(studentId));
            }
        } else if (id == R.id.arrow1 || id == R.id.arrow) { //返回键
            finish();
            hideKeyboard();
        } else if (id == R.id.tv_class || id == R.id.tv_class_top) { //上面导航条切换
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_tab_click", "student_details", null, "classes_with_you", studentId);
            // A click on the tab already shown is tracked but triggers no reload.
            if (currentTab == 1) {
                return;
            }
            TeacherEvents.trackTeacherClickUrl(this, "teacher_new_app_student_details_tab_view", "student_details", "classes_with_you", studentId);
            // Resets paging before the request so results replace the list at page 1.
            resetPageState();
            classWithYouScroll.setVisibility(View.VISIBLE);
            updateClassTabs(1);
            currentTab = 1;
            // Requests with "All"; the response's type then selects the sub-tab and the pager
            // page.
            presenter.getClassInfo(Long.parseLong(studentId), pageIndex, pageSize, "All");
        } else if (id == R.id.tv_pf || id == R.id.tv_pf_top) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_tab_click", "student_details", null, "parent_feedback", studentId);
            if (currentTab == 2) {
                return;
            }
            TeacherEvents.trackTeacherClickUrl(this, "teacher_new_app_student_details_tab_view", "student_details", "parent_feedback", studentId);
            // resetPageState leaves tabType empty, so later load-more requests page feedback.
            resetPageState();
            classWithYouScroll.setVisibility(View.GONE);
            updateClassTabs(2);
            currentTab = 2;
            presenter.getFeedbackInfo(Long.parseLong(studentId), pageIndex, pageSize);
        } else if (id == R.id.tv_booking_item) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_tab_click", "student_details", null, "booking_request ", studentId);
            // The guard ignores case; the new tabType is set before the request so load-more keeps
            // using it.
            if ("Required".equalsIgnoreCase(tabType)) {
                return;
            }
            TeacherEvents.trackTeacherClickUrl(this, "teacher_new_app_student_details_tab_view", "student_details", "booking_request", studentId);
            resetPageState();
            tabType = "Required";
            updateBottomTabs(tabType);
            presenter.getClassInfo(Long.parseLong(studentId), pageIndex, pageSize, tabType);
        } else if (id == R.id.tv_upcoming_item) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_tab_click", "student_details", null, "upcoming_classes  ", studentId);
            if ("Booked".equalsIgnoreCase(tabType)) {
                return;
            }
            TeacherEvents.trackTeacherClickUrl(this, "teacher_new_app_student_details_tab_view", "student_details", "upcoming_classes", studentId);
            resetPageState();
            tabType = "Booked";
            updateBottomTabs(tabType);
            presenter.getClassInfo(Long.parseLong(studentId), pageIndex, pageSize, tabType);
        } else if (id == R.id.tv_finished_item) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_tab_click", "student_details", null, "finished_classes  ", studentId);
            if ("Finished".equalsIgnoreCase(tabType)) {
                return;
            }
            TeacherEvents.trackTeacherClickUrl(this, "teacher_new_app_student_details_tab_view", "student_details", "finished_classes", studentId);
            resetPageState();
            tabType = "Finished";
            updateBottomTabs(tabType);
            presenter.getClassInfo(Long.parseLong(studentId), pageIndex, pageSize, tabType);
        } else if (id == R.id.student_message1 || id == R.id.student_message) {// 消息
            // The message link comes from base info, so the click is ignored until base info has
            // arrived.
            if (baseInfo == null || baseInfo.getData() == null) {
                return;
            }
            TeacherEvents.trackTeacherClickOther(this, "teacher_new_app_student_details_message_click", "students_details",
                    baseInfo == null || baseInfo.getData() == null ? "0" : baseInfo.getData().getIncompleteMessageCount() == 0 ? "0" : "1", studentId);
            Router.getInstance().build(baseInfo.getData().getMessageLink()).navigation();
        }
    }

    @Override
    public void showFirstLoading() {
        // The first call hides the content view until hideLoadingView shows it; later calls leave
        // the content visible under the loader.
        showLoadingView();
        if (firstLoad) {
            firstLoad = false;
            pageHelper.getContentView().setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        // Also stops the footer spinner, so a load-more that ends through the loading path does
        // not stay spinning.
        pageHelper.getContentView().setVisibility(View.VISIBLE);
        footerView.stopLoadMore();
    }

    @Override
    public void showEmptyView() {
        // Shows the empty page with the compact title bar and a custom tip and image, pushed 68 dp
        // down; its layout params must be RelativeLayout params or the cast throws.
        pageHelper.showEmpty();
        titleBarTop.setVisibility(View.VISIBLE);
        View emptyView = pageHelper.getEmptyView();
        emptyView.setClickable(true);
        TextView tipTv = (TextView) emptyView.findViewById(R.id.tv_no_data_tip);
        tipTv.setText("No students details");
        ImageView emptyIc = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyIc.setImageResource(R.drawable.student_detail_empty);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        lp.topMargin = DensityUtils.dp2px(this, 68f);
        emptyView.setLayoutParams(lp);
    }

    @Override
    public void showNetworkErrorView() {
        // Same margin treatment as the empty view, keeping the error page below the compact title
        // bar.
        super.showNetworkErrorView();
        titleBarTop.setVisibility(View.VISIBLE);
        View errorView = pageHelper.getNetworkErrorView();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
        lp.topMargin = DensityUtils.dp2px(this, 68f);
        errorView.setLayoutParams(lp);
    }

    @Override
    public void showAcceptMajorClassDialog(final StudentDetailClassInfo.DataBean.ResultBean resultBean, final String dialogContent, final boolean isAcceptWeek) {
        StudentDetailClassInfo.DataBean.ResultBean.RequiredClassPopContentBean popContentBean = resultBean.getRequiredClassPopContent();
        if (popContentBean == null) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.student_view_home_booking_list_dialog, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        HtmlTextView dialogContentTv = (HtmlTextView) view.findViewById(R.id.htv_dialog_content);
        LinearLayout dialogPanel = (LinearLayout) view.findViewById(R.id.ll_dialog_list_class_time);
        ConstraintLayout subMsgLayout = (ConstraintLayout) view.findViewById(R.id.cl_dialog_sub_msg_layout);
        TextView subTitleTv = (TextView) view.findViewById(R.id.tv_dialog_sub_title);
        TextView subContentTv = (TextView) view.findViewById(R.id.tv_dialog_sub_content);

        View tipsPanel = view.findViewById(R.id.ll_tip_layout);
        // The agreement tips are hidden for VIP_SCHOOL requests or when no agreement text is
        // given.
        if (RequireClassType.VIP_SCHOOL.name().equals(resultBean.getRequireClassType()) ||
                TextUtils.isEmpty(popContentBean.getSlotAgreementContent())) {
            tipsPanel.setVisibility(View.GONE);
        } else {
            tipsPanel.setVisibility(View.VISIBLE);
        }
        final CheckBox tipsCheckBox = (CheckBox) view.findViewById(R.id.cb_tips);
        TextView tipsTv = (TextView) view.findViewById(R.id.tv_tips);
        // A one-element array so the anonymous checkbox listener can write the chosen status.
        final boolean[] newCloseStatus = {popContentBean.isSlotAgreementStatus()};
        // Starts from the server's status, matching the box, and follows every later toggle.
        tipsCheckBox.setChecked(popContentBean.isSlotAgreementStatus());
        tipsTv.setText(popContentBean.getSlotAgreementContent());
        tipsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newCloseStatus[0] = isChecked;
            }
        });
        dialogTitle.setText(popContentBean.getTitle());
        if (isAcceptWeek) {
            if (TextUtils.isEmpty(dialogContent)) {
                if (popContentBean.getAcceptWeekContent() != null) {
                    dialogContentTv.setHtmlTxt(popContentBean.getAcceptWeekContent());
                }
            } else {
                dialogContentTv.setHtmlTxt(dialogContent);
            }
        } else {
            if (TextUtils.isEmpty(dialogContent)) {
                if (popContentBean.getContent() != null) {
                    dialogContentTv.setHtmlTxt(popContentBean.getContent());
                }
            } else {
                dialogContentTv.setHtmlTxt(dialogContent);
            }
        }
        dialogPanel.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dp2px(this, 8f);

        // One row per class time; Color.parseColor throws IllegalArgumentException for a malformed
        // color string.
        for (StudentDetailClassInfo.DataBean.ResultBean.ClassTimeInfoBean classTimeInfoBean : resultBean.getClassTimeInfo()) {
            View item = LinearLayout.inflate(this, R.layout.student_class_home_booking_list_item_class_time_view, null);
            TextView classDateTv = (TextView) item.findViewById(R.id.item_class_date);
            classDateTv.setText(classTimeInfoBean.getDateData());
            TextView dealTypeTv = (TextView) item.findViewById(R.id.tv_dealType);
            dealTypeTv.setText(classTimeInfoBean.getDealType());
            dealTypeTv.setTextColor(Color.parseColor(classTimeInfoBean.getDealTypeColor()));
            ImageView onLeaveIv = (ImageView) item.findViewById(R.id.iv_inLive);
            if (classTimeInfoBean.isOnLeave()) {
                onLeaveIv.setVisibility(View.VISIBLE);
            } else {
                onLeaveIv.setVisibility(View.GONE);
            }

            // When the request allows week acceptance and the user chose it, the first row is
            // added and the loop stops; otherwise every class time is listed. Example: three class
            // times show one row with isAcceptWeek true and three with it false.
            if (resultBean.isAcceptWeek()) {
                if (isAcceptWeek) {
                    // only the first class time is listed when accepting a single week
                    if (dialogPanel.getChildCount() < 1) {
                        dialogPanel.addView(item, lp);
                        break;
                    }
                } else {
                    dialogPanel.addView(item, lp);
                }
            } else {
                dialogPanel.addView(item, lp);
            }
        }

        // The sub-message block appears only when both its title and its content are non-empty.
        boolean hasSubMsg = true;
        if (TextUtils.isEmpty(popContentBean.getSubTitle()) || TextUtils.isEmpty(popContentBean.getSubContent())) {
            hasSubMsg = false;
        }

        if (hasSubMsg) {
            subMsgLayout.setVisibility(View.VISIBLE);
            subTitleTv.setText(popContentBean.getSubTitle());
            subContentTv.setText(popContentBean.getSubContent());
        } else {
            subMsgLayout.setVisibility(View.GONE);
        }

        DialogUtils.showCustomViewDialog(this, view,
                R.id.btn_dialog_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the server's original agreement status alongside the checkbox's
                        // current value, so the presenter sees both before and after.
                        presenter.acceptClass(resultBean.getOnlineClassId(),
                                resultBean.getRequireTime(),
                                resultBean.getStudentId(),
                                resultBean.getRequireClassType(),
                                resultBean.getIncentiveAmount(),
                                resultBean.getRequiredClassPopContent().isSlotAgreementStatus(),
                                newCloseStatus[0], isAcceptWeek);
                        // Tracking reports "2" for a single-week acceptance and "1" for accepting
                        // all.
                        TeacherEvents.trackTeacherClickExtended(StudentDetailActivity.this, "accept_request_double_check_popup_confirm_click",
                                resultBean.getRequireClassType(), resultBean.getClassTimeInfo().size() > 1 ? "batch" : "one",
                                "student", isAcceptWeek ? "2" : "1");
                    }
                },
                R.id.btn_dialog_negative,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                null,
                true);
    }

    @Override
    public void showOperateSuccessDialog(String dialogTitle, String dialogContent) {
        // Reloads the page first, then shows the success dialog over the refreshed content.
        onResume();
        final View view = LayoutInflater.from(this).inflate(R.layout.student_view_home_booking_accept_success_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        HtmlTextView contentTv = (HtmlTextView) view.findViewById(R.id.htv_dialog_content);
        title.setText(dialogTitle);
        contentTv.setHtmlTxt(dialogContent);
        Button single = (Button) view.findViewById(R.id.btn_dialog_positive);
        // Hides the inflated view on press; showCustomViewSingleButton receives the same button id
        // with an empty listener.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
            }
        });

        DialogUtils.showCustomViewSingleButton(this, view, R.id.btn_dialog_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after the superclass teardown; presenter is non-null because initPresenter ran
        // in onCreate.
        presenter.detachView();
    }

    /**
     * 根据type 获取显示的empty tip
     */
    private String getEmptyTip(int type) {
        // Indices follow the page keys: 0 booking requests, 1 upcoming, 2 finished; any other
        // value, such as 4, gets the generic text.
        if (type == 0) {
            return "You have no booking requests from this student.";
        }
        if (type == 1) {
            return "You have no upcoming classes with this student.";
        }
        if (type == 2) {
            return "You have no finished classes with this student.";
        }
        return "You have no data with this student.";
    }
}
