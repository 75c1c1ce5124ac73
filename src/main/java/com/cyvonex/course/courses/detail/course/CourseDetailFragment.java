/*
 * Renders the detail screen for one online class and reacts to taps on it. A
 * CourseDetailPresenter, supplied through setCourseDetailPresenter, loads the data and calls back
 * into showLoadingView, showNetworkErrorView, showNoDataView or showClassDetail. showClassDetail
 * fills the class card, rebuilds the action rows in a fixed order and lists the class info items.
 * Reloads happen on resume, on retry and when a FlutterBoost "refreshStudentInfo" event arrives,
 * while EventBus EventLevel messages toggle the loading overlay. Row taps show dialogs, add a
 * calendar event, request slides through GetPPTInfoService or navigate through Router routes, and
 * PageTracker events are sent along the way.
 */
package com.cyvonex.course.courses.detail.course;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.course.CalendarHelper;
import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.Item;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.course.bean.response.Tag;
import com.cyvonex.course.courses.detail.CourseDetailPresenter;
import com.cyvonex.events.model.EventLevel;
import com.cyvonex.events.service.GetPPTInfoService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.time.TimeOffset;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.core.Tracker2;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references found once in initView, plus per-render state that later click handlers
 * read. Handlers read courseId, studentId and isPPTAvailable from the fields at tap time, so they
 * see the latest render's values. The basicInfo object is captured separately by each row when the
 * row is built.
 */
public class CourseDetailFragment extends Fragment {
    // class_status 可取值
    private static final String CLASS_STATUS_BOOKED = "BOOKED";
    /**
     * Matched case-insensitively against extend.statusName. A finished class hides the action rows
     * unless its statusInfoName also matches AS_SCHEDULED.
     */
    private static final String CLASS_STATUS_FINISHED = "FINISHED";

    // courseContent -> courseStatus 可取值
    private static final String AS_SCHEDULED = "AS SCHEDULED";

    /**
     * A statusName equal to this, ignoring case, marks the class as a teacher no-show, which
     * suppresses the calendar, PPT and feedback rows in showClassActionList.
     */
    private static final String CANCELED = "CANCELED";
    /**
     * Bundle argument key read in onCreateView. Its value is forwarded to tracking calls and to
     * the slide request.
     */
    private static final String KEY_PROCESS = "process";
    /**
     * Row type codes shared by the add*Action helpers: 0/1 select the unsubmitted or submitted
     * look of the class feedback row, 2/3 the unit assessment row, and 4/5 the parent comment row.
     * The first four also serve as case labels for basicInfo.feedbackStatus in
     * generateFeedbackAndParentCommentView.
     */
    private static final int CLASS_FEEDBACK_NOT_SUBMITTED = 0;
    private static final int CLASS_FEEDBACK_SUBMITTED = 1;
    private static final int UNIT_ASSESSMENT_NOT_SUBMITTED = 2;
    private static final int UNIT_ASSESSMENT_SUBMITTED = 3;
    private static final int PARENT_COMMENT_NOT_SUBMITTED = 4;
    private static final int PARENT_COMMENT_SUBMITTED = 5;

    /**
     * Starts empty so the TextUtils.isEmpty checks made before any showClassDetail call treat the
     * id as absent. Tracking then reports 0 instead of parsing it.
     */
    private String courseId = "";
    private long studentId;
    /**
     * Null when the fragment was created without arguments. It is still passed unchanged to the
     * trackers and to the slide request.
     */
    private String process;
    /**
     * Must be set through setCourseDetailPresenter before the fragment resumes, because onResume,
     * the retry click and the refresh listener all call loadClassDetail on it without a null
     * check.
     */
    private CourseDetailPresenter courseDetailPresenter;

    /**
     * noDataView, contentView, loadingView and networkErrorView form a four-way state.
     * showClassDetail, showNoDataView, showLoadingView and showNetworkErrorView each make exactly
     * one of them visible and hide the other three.
     */
    private View noDataView;
    private View contentView;

    // loading 按钮和 loading view
    private View loadingView;
    private NetworkErrorView networkErrorView;

    // Top action list
    private CardView topActionCardView;
    private TextView topActionTitleTxt;
    private TextView topActionCountHintTxt;
    private CountDownTextView topActionCountDownTxt;
    private TextView topActionOverdueTxt;
    private TextView topActionEditTxt;

    private TextView classSerialNumTxt;
    private TextView classNameTxt;
    private TextView classTypeTxt;
    private FlowLayout classTagLayout;
    private TextView classLocalTimeTxt;
    private TextView classDstTxt;
    private TextView classBJTimeTxt;

    // Action List
    private CardView actionListCardView;
    private LinearLayout actionListContainer;

    /**
     * Reset to false at the start of each render in showClassActionList. addPPTAction sets it, so
     * the several paths that call addPPTAction add at most one slides row per render.
     */
    private boolean isPPTActionShown;
    /**
     * Computed in addPPTAction and read later by the PPT click handler. It is true when
     * courseStatus is "1" or showCourseware is 1.
     */
    private boolean isPPTAvailable;

    /**
     * Created in onCreateView through ModuleManager.createApiProxy and used only by
     * onPPTActionClick.
     */
    private GetPPTInfoService getPPTInfoService;

    private LinearLayout classInfoListContainer;
    private TextView classInfoNoDataView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the inflated view and the framework
        // attaches it.
        final View rootView = inflater.inflate(R.layout.course_fragment_class_detail, container, false);
        Bundle data = getArguments();
        if (data != null) {
            process = data.getString(KEY_PROCESS);
        }

        initView(rootView);

        // Registered here and unregistered in onDestroyView, so receiveMessage is delivered only
        // while the view exists. The three FlutterBoost listeners below follow the same pairing.
        EventBus.getDefault().register(this);

        getPPTInfoService = ModuleManager.createApiProxy(GetPPTInfoService.class);

        // The listener fields are initialized when the fragment is constructed, so they are
        // non-null when added here. The same instances are passed to removeEventListener in
        // onDestroyView.
        FlutterBoost.instance().channel().addEventListener("refreshStudentInfo", refreshlistener);
        FlutterBoost.instance().channel().addEventListener("sensorClick", clickTrackListener);
        FlutterBoost.instance().channel().addEventListener("sensorTrigger", triggerTrackListener);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so data changed on screens opened from here
        // is picked up when the user comes back.
        courseDetailPresenter.loadClassDetail();
    }

    private void initView(View rootView) {
        // No data view.
        noDataView = rootView.findViewById(R.id.cl_no_data);
        contentView = rootView.findViewById(R.id.sv_content);

        // Network error view.
        networkErrorView = rootView.findViewById(R.id.view_network_error);
        // Default retry handler. setNetworkRetryClickListener can replace it later.
        networkErrorView.setRetryClickListener(() -> onRetryClick());
        loadingView = rootView.findViewById(R.id.view_loading);
        // A clickable overlay consumes touches, so while loading is visible the content beneath
        // cannot be tapped.
        loadingView.setClickable(true);

        // View top action view.
        topActionCardView = rootView.findViewById(R.id.card_top_action);
        topActionTitleTxt = rootView.findViewById(R.id.tv_top_action_name);
        topActionCountHintTxt = rootView.findViewById(R.id.tv_time_hint);
        topActionCountDownTxt = rootView.findViewById(R.id.tv_count_down);
        topActionOverdueTxt = rootView.findViewById(R.id.tv_count_down_over_due);
        topActionEditTxt = rootView.findViewById(R.id.tv_edit);

        // View class card view.
        classSerialNumTxt = rootView.findViewById(R.id.tv_class_serial_num);
        classNameTxt = rootView.findViewById(R.id.tv_class_name);
        classTypeTxt = rootView.findViewById(R.id.tv_class_type);
        classTagLayout = rootView.findViewById(R.id.flow_class_tag);
        classLocalTimeTxt = rootView.findViewById(R.id.tv_class_local_time);
        classDstTxt = rootView.findViewById(R.id.tv_class_dst);
        classBJTimeTxt = rootView.findViewById(R.id.tv_class_bj_time);

        // View action list.
        actionListCardView = rootView.findViewById(R.id.card_actions);
        actionListContainer = rootView.findViewById(R.id.ll_actions_container);

        classInfoListContainer = rootView.findViewById(R.id.ll_class_info_item_container);
        classInfoNoDataView = rootView.findViewById(R.id.tv_class_info_no_data);
    }

    /**
     * 网络失败后点击重试；
     */
    private void onRetryClick() {
        courseDetailPresenter.loadClassDetail();
    }

    public void setCourseDetailPresenter(CourseDetailPresenter courseDetailPresenter) {
        this.courseDetailPresenter = courseDetailPresenter;
    }

    /**
     * Entry point for a successful load, and the order of calls matters. showClassActionList
     * clears actionListContainer and resets the PPT flag, so the no-show row and the PPT and
     * homework rows from showClassInfo must be added after it, or they would be removed.
     */
    public void showClassDetail(String courseId, long studentId, OnlineCourseResponse response) {
        // Stored before rendering because the click handlers built below read these fields.
        this.courseId = courseId;
        this.studentId = studentId;

        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        showClassCard(response);
        showClassActionList(response);

        if (response.basicInfo != null) {
            addTeacherNoShowAction(response.basicInfo);
        }
        showClassInfo(response);
    }

    public void showNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showNetworkErrorView() {
        noDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    public void setNetworkRetryClickListener(NetworkErrorView.OnRetryClickListener listener) {
        networkErrorView.setRetryClickListener(listener);
    }

    /**
     * Fills the top card from basicInfo.onlineClass. When either object is null it returns early,
     * and the card keeps whatever the previous render left.
     */
    private void showClassCard(OnlineCourseResponse response) {
        if (response.basicInfo == null || response.basicInfo.onlineClass == null) {
            return;
        }

        classSerialNumTxt.setText(response.basicInfo.onlineClass.serialNumber);
        // Titles longer than 20 characters are cut: a 25-character title shows its first 20
        // characters followed by "...", 23 characters in all. Empty or null titles show "N/A".
        if (TextUtils.isEmpty(response.basicInfo.onlineClass.title)) {
            classNameTxt.setText("N/A");
        } else if (response.basicInfo.onlineClass.title.length() > 20) {
            classNameTxt.setText(response.basicInfo.onlineClass.title.substring(0, 20) + "...");
        } else {
            classNameTxt.setText(response.basicInfo.onlineClass.title);
        }

        if (response.basicInfo.onlineClass.extend != null) {
            classTypeTxt.setText(response.basicInfo.onlineClass.extend.typeName);
        }

        // Old tags are removed first because this runs on every reload and would otherwise append
        // duplicates.
        classTagLayout.removeAllViews();
        if (response.basicInfo.activities == null || response.basicInfo.activities.size() == 0) {
            classTagLayout.setVisibility(View.GONE);
        } else {
            classTagLayout.setVisibility(View.VISIBLE);
            for (Tag tag : response.basicInfo.activities) {
                displayCourseTag(tag.text, tag.textColor, tag.backgroundColor, tag.borderColor);
            }
        }

        classLocalTimeTxt.setText(response.basicInfo.localTimeText);
        // The DST chip is shown only when the dst object exists. displayCourseDST applies its text
        // only when that text is non-empty.
        if (response.basicInfo.dst != null) {
            classDstTxt.setVisibility(View.VISIBLE);
            displayCourseDST(response.basicInfo.dst.text, response.basicInfo.dst.textColor, response.basicInfo.dst.backgroundColor,
                    response.basicInfo.dst.borderColor);
        } else {
            classDstTxt.setVisibility(View.GONE);
        }


        classBJTimeTxt.setText(response.basicInfo.chinaTimeText);
    }

    /**
     * 展示 tag。
     *
     * @param tag             要展示的文本
     * @param textColor       对应文本的颜色
     * @param backgroundColor 对应的背景色
     * @param borderColor     对应的边框颜色
     */
    private void displayCourseTag(String tag, String textColor, String backgroundColor, String borderColor) {
        // Inflated with the flow layout as parent to get layout params, but not attached. It is
        // added at the end, after styling.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, classTagLayout, false);
        tagView.setText(tag);
        // An empty text color falls back to a fixed default. An empty background or border color
        // leaves the drawable's own values.
        if (!TextUtils.isEmpty(textColor)) {
            tagView.setTextColor(Color.parseColor(textColor));
        } else {
            tagView.setTextColor(Color.parseColor("#7B4A13"));
        }
        // mutate() gives this tag its own drawable state, so setting its color and stroke does not
        // change other views that use the same drawable resource.
        GradientDrawable bgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_0_bg_fef4e9).mutate();
        if (!TextUtils.isEmpty(backgroundColor)) {
            bgDrawable.setColor(Color.parseColor(backgroundColor));
        }
        if (!TextUtils.isEmpty(borderColor)) {
            // The 1dp border width is converted to pixels for the current screen density.
            bgDrawable.setStroke(DensityUtils.dp2px(getContext(), 1f), Color.parseColor(borderColor));
        }
        tagView.setBackground(bgDrawable);
        classTagLayout.addView(tagView);
    }

    /**
     * Styles the existing classDstTxt instead of inflating a new view. Empty text keeps the
     * previous text, and empty colors keep the drawable's or the view's current ones.
     */
    private void displayCourseDST(String text, String textColor, String backgroundColor, String borderColor) {
        // DST 文本
        if (!TextUtils.isEmpty(text)) {
            classDstTxt.setText(text);
            classDstTxt.setVisibility(View.VISIBLE);
        }

        // DST样式
        GradientDrawable serializeBg = (GradientDrawable) getResources()
                .getDrawable(R.drawable.timeslot_class_type_shape).mutate();
        if (!TextUtils.isEmpty(backgroundColor)) {
            serializeBg.setColor(Color.parseColor(backgroundColor));
        }
        if (!TextUtils.isEmpty(borderColor)) {
            serializeBg.setStroke(DensityUtils.dp2px(getContext(), 1f),
                    Color.parseColor(borderColor));
        }
        classDstTxt.setBackgroundDrawable(serializeBg);
        if (!TextUtils.isEmpty(textColor)) {
            classDstTxt.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * Builds the main action rows. It first hides both cards, clears the rows and resets
     * isPPTActionShown, so each render starts empty. The early returns on a missing basicInfo or
     * onlineClass leave everything hidden.
     */
    private void showClassActionList(OnlineCourseResponse response) {
        topActionCardView.setVisibility(View.GONE);
        actionListCardView.setVisibility(View.GONE);

        isPPTActionShown = false;
        actionListContainer.removeAllViews();
        if (response.basicInfo == null) {
            return;
        }

        if (response.basicInfo.onlineClass == null) {
            return;
        }

        // Both timestamps come from the response, not the device clock. A class at or past its
        // start time takes the post-class branch.
        boolean isClassReplayed = response.basicInfo.nowTimestamp >= response.basicInfo.onlineClass.startTimestamp;
        boolean isTeacherNoShow = false;
        boolean isClassFinished = false;
        boolean isClassStatusAsScheduled = false;

        // Without extend, all three flags stay false. That counts as neither a no-show nor
        // finished, so the rows are allowed.
        if (response.basicInfo.onlineClass.extend != null) {
            isTeacherNoShow = CANCELED.equalsIgnoreCase(response.basicInfo.onlineClass.extend.statusName);
            isClassFinished = CLASS_STATUS_FINISHED.equalsIgnoreCase(response.basicInfo.onlineClass.extend.statusName);
            isClassStatusAsScheduled = AS_SCHEDULED.equalsIgnoreCase(response.basicInfo.onlineClass.extend.statusInfoName);
        }

        if (!isClassReplayed) {
            // Rows show when the class is not a no-show and is either not finished or marked AS
            // SCHEDULED. For example, statusName "finished" with statusInfoName "as scheduled"
            // still passes, because both checks ignore case.
            if (!isTeacherNoShow && (!isClassFinished || isClassStatusAsScheduled)) { // 非 teacherNoShow,非完成已出,才显示
                actionListCardView.setVisibility(View.VISIBLE);
                addCalendarAction(response.basicInfo);
                addPPTAction(response.basicInfo);
            }

        } else {
            // After the start time the same status test applies. A non-empty feedbackUrl is also
            // required before any post-class rows are built.
            if (!isTeacherNoShow && (!isClassFinished || isClassStatusAsScheduled)) { // 非 teacherNoShow,非完成已出,才显示
                if (!TextUtils.isEmpty(response.basicInfo.feedbackUrl)) {
                    actionListCardView.setVisibility(View.VISIBLE);
                    generateFeedbackAndParentCommentView(response.basicInfo);
                }
            }
        }
    }

    /**
     * Appends a calendar row. Its icon is selected and its text dark only when canCalendar is
     * true, but the row is clickable either way, so a tap on a disabled row shows an explanatory
     * dialog.
     */
    private void addCalendarAction(OnlineCourseResponse.BasicInfo basicInfo) {
        if (basicInfo.onlineClass == null || basicInfo.onlineClass.extend == null) {
            return;
        }

        // Calendar action list item view.
        final String classType = basicInfo.onlineClass.extend.typeName != null ? basicInfo.onlineClass.extend.typeName : "";
        final long classStartTime = basicInfo.onlineClass.startTimestamp;
        // The end time is fixed at 25 minutes after the start: 25 * 60 * 1000 = 1,500,000 ms is
        // added to the millisecond start timestamp.
        final long classEndTime = basicInfo.onlineClass.startTimestamp + 25 * 60 * 1000;// class startTimestamp 该字段的单位是毫秒
        View calendarActionItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item,
                actionListContainer, false);
        actionListContainer.addView(calendarActionItemView);

        ImageView calendarActionIV = calendarActionItemView.findViewById(R.id.iv_action);
        calendarActionIV.setImageResource(R.drawable.commonui_detail_add_calender_selector);
        TextView calendarActionTV = calendarActionItemView.findViewById(R.id.tv_action);
        calendarActionTV.setText(R.string.add_to_canlendar);

        calendarActionIV.setSelected(basicInfo.canCalendar);
        if (basicInfo.canCalendar) {
            calendarActionTV.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            calendarActionTV.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }

        // The values are captured now, so a tap uses this render's times even if the fields change
        // later.
        calendarActionItemView.setOnClickListener(v -> onCalendarClick(basicInfo, classType, classStartTime, classEndTime, v));
    }

    /**
     * Tracks the tap and adds the event only when canCalendar allows it. An empty courseId is
     * reported to tracking as 0 instead of being parsed.
     */
    private void onCalendarClick(OnlineCourseResponse.BasicInfo basicInfo, String classType, long classStartTime, long classEndTime, View view) {
        if (basicInfo.canCalendar) {
            PageTracker.trackCourseClickProcess(getContext(), "class_detail", process, "add_calendar");
            PageTracker.trackPageClickInClassStudentAlt(getContext(), "prep_class_tab_add_calendar_click", TextUtils.isEmpty(courseId) ? 0 : Long.parseLong(courseId), String.valueOf(studentId));
            CalendarHelper.addCalendarEvent(getContext(), classType, classStartTime, classEndTime);
        } else {
            showMessageDialog(R.string.can_not_add_calendar);
        }
    }

    /**
     * Adds the slides row at most once per render, guarded by isPPTActionShown. It is called from
     * showClassActionList, from both switches in generateFeedbackAndParentCommentView and from
     * showClassInfo.
     */
    private void addPPTAction(OnlineCourseResponse.BasicInfo basicInfo) {
        if (isPPTActionShown) {
            return;
        }

        isPPTActionShown = true;

        // PPT action list item view.
        View pptActionItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item,
                actionListContainer, false);

        ImageView pptActionIV = pptActionItemView.findViewById(R.id.iv_action);
        TextView pptActionTV = pptActionItemView.findViewById(R.id.tv_action);

        // Placement depends on the rows already present. With two or more rows it goes to index 1,
        // so [calendar, X] becomes [calendar, PPT, X]. With zero or one row it is appended.
        if (actionListContainer.getChildCount() >= 2) {
            actionListContainer.addView(pptActionItemView, 1);
        } else {
            actionListContainer.addView(pptActionItemView);
        }
        pptActionTV.setText(R.string.view_materials);
        pptActionIV.setImageResource(R.drawable.commonui_detail_ppt_selector);

        // && binds tighter than ||, so this reads as: courseStatus equals "1", or showCourseware
        // == 1.
        if (!TextUtils.isEmpty(basicInfo.courseStatus) && TextUtils.equals(basicInfo.courseStatus, "1") || basicInfo.showCourseware == 1) {
            isPPTAvailable = true;
        } else {
            isPPTAvailable = false;
        }

        // The text is dark only when slides are available and a courseId is known, while the icon
        // follows availability alone.
        if (isPPTAvailable && !TextUtils.isEmpty(courseId)) {
            pptActionTV.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            pptActionTV.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }
        pptActionIV.setSelected(isPPTAvailable);

        pptActionItemView.setOnClickListener(v -> onPPTActionClick(basicInfo, v));
    }

    /**
     * The three tracking calls fire on every tap, including taps that end in the unavailable
     * dialog.
     */
    private void onPPTActionClick(OnlineCourseResponse.BasicInfo basicInfo, View view) {
        PageTracker.trackCourseClickProcess(getContext(), "class_detail", process, "card_ppt");
        PageTracker.trackPageClickTitleClass(getContext(), "teacher_new_app_class_material_click", "class_material", courseId);
        PageTracker.trackPageClickInClassStudentAlt(getContext(), "prep_class_tab_class_material_click", TextUtils.isEmpty(courseId) ? 0 : Long.parseLong(courseId), String.valueOf(studentId));
        // Stops with a dialog unless slides are available, courseId is set and onlineClass exists,
        // because its serialNumber is sent in the request. A courseStatus of "-1" gets a titled
        // notice about when the slides become available; any other status gets the generic
        // unavailable message.
        if (!isPPTAvailable || TextUtils.isEmpty(courseId) || basicInfo.onlineClass == null) {
            if (TextUtils.equals(basicInfo.courseStatus,"-1")) {
                showMessageDialog("Notice", "Starlight Class slides and materials will be available to view one week prior to your scheduled class time.");
            } else {
                showMessageDialog(R.string.ppt_unavailable);
            }
            return;
        }

        PageTracker.trackPageClickClassAnother(getContext(), "teacher_app_ppt_click", courseId, "class_detail");
        // Requests the slides with courseId, the class serial number and the process value read
        // from the arguments.
        getPPTInfoService.fetchCoursePPTDatas(courseId, basicInfo.onlineClass.serialNumber, process);
    }

    /**
     * 生成 feedback 和 parent comment view logic.
     *
     * @param basicInfo OnlineCourseResponse.BasicInfo
     */
    private void generateFeedbackAndParentCommentView(OnlineCourseResponse.BasicInfo basicInfo) {
        // Two independent switches each append rows. feedbackStatus picks the feedback or unit
        // assessment rows, and parentCommentStatus picks the parent comment row. Values outside
        // the case labels add nothing. A 0 in either switch adds calendar and PPT rows, and the
        // flag skips the second PPT call.
        int feedbackStatus = basicInfo.feedbackStatus;
        switch (feedbackStatus) {
            case CLASS_FEEDBACK_NOT_SUBMITTED: // Case: 0
                addCalendarAction(basicInfo);
                addPPTAction(basicInfo);
                break;

            // Status 1 shows the top countdown card and a feedback row in its unsubmitted look;
            // tapping that row shows a dialog.
            case CLASS_FEEDBACK_SUBMITTED: // Case: 1
                showTopAddFeedbackOrUAReportAction(basicInfo,TimeOffset.diffFromServer(getContext(), basicInfo.secondaryDeadlineTimestamp));
                addClassFeedbackAction(CLASS_FEEDBACK_NOT_SUBMITTED, null);
                break;

            // Status 2 shows the top card with the unit assessment title and an unsubmitted unit
            // assessment row.
            case UNIT_ASSESSMENT_NOT_SUBMITTED: // Case: 2
                showTopAddFeedbackOrUAReportAction(basicInfo,TimeOffset.diffFromServer(getContext(), basicInfo.secondaryDeadlineTimestamp));
                addUAReportAction(UNIT_ASSESSMENT_NOT_SUBMITTED);
                break;

            // Status 3 adds a submitted feedback row that opens feedbackUrl, and status 4 adds a
            // submitted unit assessment row. Neither shows the top card.
            case UNIT_ASSESSMENT_SUBMITTED: // Case: 3
                addClassFeedbackAction(CLASS_FEEDBACK_SUBMITTED, basicInfo);
                break;

            case 4:
                addUAReportAction(UNIT_ASSESSMENT_SUBMITTED);
                break;
        }

        int parentCommentStatus = basicInfo.parentCommentStatus;
        // 0 mirrors the pre-class rows, 1 adds an unsubmitted parent comment row, and 2 adds a
        // submitted one that opens parentCommentUrl.
        switch (parentCommentStatus) {
            case 0:
                addCalendarAction(basicInfo);
                addPPTAction(basicInfo);
                break;

            case 1:
                addParentCommentAction(PARENT_COMMENT_NOT_SUBMITTED, null);
                break;

            case 2:
                addParentCommentAction(PARENT_COMMENT_SUBMITTED, basicInfo);
                break;
        }
    }

    /**
     * deadlineLong is treated as milliseconds left. Zero or a negative value shows the overdue
     * label; otherwise a countdown starts.
     */
    private void showTopAddFeedbackOrUAReportAction(final OnlineCourseResponse.BasicInfo basicInfo, long deadlineLong) {
        topActionCardView.setVisibility(View.VISIBLE);

        if (deadlineLong <= 0) {
            topActionOverdueTxt.setVisibility(View.VISIBLE);
            topActionCountDownTxt.setVisibility(View.GONE);
            topActionCountHintTxt.setVisibility(View.GONE);
        } else {
            topActionOverdueTxt.setVisibility(View.GONE);
            topActionCountDownTxt.setVisibility(View.VISIBLE);
            topActionCountHintTxt.setVisibility(View.VISIBLE);

            // 12 h = 12 * 60 * 60 * 1000 = 43,200,000 ms. Below that, the other hint is used: for
            // example, 5 hours left (18,000,000 ms) gets count_down_no_pay_after.
            if (deadlineLong < (long) 12 * 60 * 60 * 1000) { // 12h
                topActionCountHintTxt.setText(getString(R.string.count_down_no_pay_after));
            } else {
                topActionCountHintTxt.setText(getString(R.string.count_down_half_pay_after));
            }

            // The listener keeps the three labels consistent while the countdown runs. onLessTick
            // sets the same hint used below 12 hours, and onFinish swaps to the overdue label.
            topActionCountDownTxt.setCountDown(deadlineLong, new CountDownTextView.onCountDownListener() {
                @Override
                public void onLessTick() {
                    topActionOverdueTxt.setVisibility(View.GONE);
                    topActionCountDownTxt.setVisibility(View.VISIBLE);
                    topActionCountHintTxt.setVisibility(View.VISIBLE);
                    topActionCountHintTxt.setText(getString(R.string.count_down_no_pay_after));
                }

                @Override
                public void onFinish() {
                    topActionOverdueTxt.setVisibility(View.VISIBLE);
                    topActionCountDownTxt.setVisibility(View.GONE);
                    topActionCountHintTxt.setVisibility(View.GONE);
                }
            });
        }

        // Callers reach this method only when feedbackStatus is 1 or 2, so one of these branches
        // sets the title and the tap action of the edit label.
        if (basicInfo.feedbackStatus == 1) { // if feedbackStatus is missing
            topActionTitleTxt.setText(R.string.add_class_feedback);
            topActionEditTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().build("/h5container/browser")
                            .withString("url", basicInfo.feedbackUrl)
                            .withString("title", getString(R.string.class_feedback)).navigation();
                }
            });
        } else if (basicInfo.feedbackStatus == 2) { // if uaReportStatus is missing
            topActionTitleTxt.setText(R.string.add_ua_report);
            topActionEditTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMessageDialog(R.string.commonui_unit_assessment_not_submitted_tip);
                }
            });
        }
    }

    /**
     * Appends a unit assessment row and makes the card visible. Type 3 gets the selected icon and
     * dark text. A tap shows the same tip dialog for both types.
     */
    private void addUAReportAction(int type) { // type: 2 未填写, 3 已填写
        actionListCardView.setVisibility(View.VISIBLE);

        View uaCfItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item, actionListContainer, false);
        ImageView uaCfIV = uaCfItemView.findViewById(R.id.iv_action);
        TextView uaCfTV = uaCfItemView.findViewById(R.id.tv_action);
        actionListContainer.addView(uaCfItemView);

        uaCfTV.setText(R.string.ua_report);
        uaCfIV.setImageResource(R.drawable.commonui_detail_ua_cf_selector);

        boolean isSubmitted = type == UNIT_ASSESSMENT_SUBMITTED;
        uaCfIV.setSelected(isSubmitted);
        if (isSubmitted) {
            uaCfTV.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            uaCfTV.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }

        uaCfItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageDialog(R.string.commonui_unit_assessment_not_submitted_tip);
            }
        });
    }

    /**
     * Type 1 rows open feedbackUrl through the browser route when basicInfo and the URL are
     * present. Type 0 rows only show a dialog, so basicInfo may be null for them.
     */
    private void addClassFeedbackAction(int type, OnlineCourseResponse.BasicInfo basicInfo) { // type: 0 未填写, 1 已填写
        actionListCardView.setVisibility(View.VISIBLE);

        View cfItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item, actionListContainer, false);
        ImageView cfIV = cfItemView.findViewById(R.id.iv_action);
        TextView cfTV = cfItemView.findViewById(R.id.tv_action);
        actionListContainer.addView(cfItemView);

        cfTV.setText(R.string.class_feedback);
        cfIV.setImageResource(R.drawable.commonui_detail_ua_cf_selector);

        boolean isSubmitted = type == CLASS_FEEDBACK_SUBMITTED;
        cfIV.setSelected(isSubmitted);
        if (isSubmitted) {
            cfTV.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            cfTV.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }

        cfItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == CLASS_FEEDBACK_NOT_SUBMITTED) {
                    showMessageDialog(R.string.class_feedback_not_submitted);
                } else if (type == CLASS_FEEDBACK_SUBMITTED) {
                    if (basicInfo != null && !TextUtils.isEmpty(basicInfo.feedbackUrl)) {
                        Router.getInstance().build("/h5container/browser")
                                .withString("url", basicInfo.feedbackUrl)
                                .withString("title", getString(R.string.class_feedback)).navigation();
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern for parent comments. Type 5 opens parentCommentUrl and needs a
     * non-null basicInfo; type 4 shows a dialog.
     */
    private void addParentCommentAction(int type, OnlineCourseResponse.BasicInfo basicInfo) { // type: 4 未填写, 5 已填写
        actionListCardView.setVisibility(View.VISIBLE);

        View pcItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item, actionListContainer, false);
        ImageView pcIV = pcItemView.findViewById(R.id.iv_action);
        TextView pcTV = pcItemView.findViewById(R.id.tv_action);
        actionListContainer.addView(pcItemView);

        pcTV.setText(R.string.parents_comments);
        pcIV.setImageResource(R.drawable.commonui_detail_parent_commit_selector);

        boolean isSubmitted = type == PARENT_COMMENT_SUBMITTED;
        pcIV.setSelected(isSubmitted);
        if (isSubmitted) {
            pcTV.setTextColor(getResources().getColor(R.color.text_black_color));
        } else {
            pcTV.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }

        pcItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == PARENT_COMMENT_NOT_SUBMITTED) {
                    showMessageDialog(R.string.parent_comment_not_submitted);
                } else if (type == PARENT_COMMENT_SUBMITTED && basicInfo != null) {
                    Router.getInstance().build("/h5container/browser")
                            .withString("url", basicInfo.parentCommentUrl)
                            .withString("title", "Parents' Comments").navigation();
                }
            }
        });
    }

    /**
     * Called on every render that has basicInfo, after the action list was rebuilt. tnsStatus 1
     * adds no row. 2 shows gray text and an unselected icon, and opens the note screen in edit
     * mode. Any other value shows dark text and a selected icon, with is_edit false.
     */
    private void addTeacherNoShowAction(OnlineCourseResponse.BasicInfo basicInfo) {
        if (basicInfo.tnsStatus == 1) {
            return;
        }
        actionListCardView.setVisibility(View.VISIBLE);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item, actionListContainer, false);
        ImageView iv = itemView.findViewById(R.id.iv_action);
        TextView tv = itemView.findViewById(R.id.tv_action);
        actionListContainer.addView(itemView);

        boolean isTeacherNoShowed = basicInfo.tnsStatus == 2;// editable
        iv.setImageResource(R.drawable.commonui_detail_rfns_selector);
        iv.setSelected(!isTeacherNoShowed);

        tv.setText("Reason for no show");
        if (isTeacherNoShowed) {
            tv.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        } else {
            tv.setTextColor(getResources().getColor(R.color.text_black_color));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageTracker.trackPageClickTitleClass(getContext(), "teacher_new_app_reason_for_no_show_click", "reason_for_no_show", courseId);
                // is_edit is read from basicInfo at tap time and equals tnsStatus == 2.
                Router.getInstance().build("/course/tns_or_note")
                        .withString("class_id", courseId)
                        .withString("request_type", "tns")
                        .withBoolean("is_edit", basicInfo.tnsStatus == 2).navigation();
            }
        });
    }

    /**
     * Clears and refills the class info list. It may also add the PPT row (skipped if one already
     * exists this render) and the homework row, which is why it runs after the action list is
     * built.
     */
    private void showClassInfo(OnlineCourseResponse response){
        classInfoListContainer.removeAllViews();

        if(response.basicInfo != null && response.basicInfo.showCourseware == 1){
            addPPTAction(response.basicInfo);
        }

        if(response.basicInfo != null && response.basicInfo.getHomeWorkData() != null){
            addHomeworkAction(response.basicInfo.getHomeWorkData());
        }

        // The list counts as empty when it is null, has no items, or every item's text is empty.
        // For example, two items with blank text show the no-data label instead of an empty list.
        boolean isAllEmpty = response.classInfos == null || response.classInfos.size() <= 0 || isAllTextEmpty(response.classInfos);

        if (isAllEmpty) {
            classInfoListContainer.setVisibility(View.GONE);
            classInfoNoDataView.setVisibility(View.VISIBLE);
            return;
        }

        classInfoListContainer.setVisibility(View.VISIBLE);
        classInfoNoDataView.setVisibility(View.GONE);


        for (Item itemBean : response.classInfos) {

            // Items with empty text are skipped one by one, even when other items have text.
            if (TextUtils.isEmpty(itemBean.text)){
                continue;
            }

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_info_item,classInfoListContainer,false);
            TextView titleTV = itemView.findViewById(R.id.tv_class_info_item_title);
            TextView contentTV = itemView.findViewById(R.id.tv_class_info_item_content);

            classInfoListContainer.addView(itemView);

            titleTV.setText(itemBean.title);
            contentTV.setText(itemBean.text);
        }
    }

    /**
     * Sends a display event through a different tracking call depending on whether a message
     * exists, then inserts a homework row.
     */
    private void addHomeworkAction(final OnlineCourseResponse.BasicInfo.HomeWorkDataBean homeWorkData) {

        if (!TextUtils.isEmpty(homeWorkData.getMessage())) {
            PageTracker.trackPageTriggerCode(getContext(), "prep_class_tab_writing_display", TextUtils.isEmpty(courseId) ? 0 : Long.parseLong(courseId), 1, 1);
        } else {
            PageTracker.trackPageTriggerResult(getContext(), "prep_class_tab_writing_display", TextUtils.isEmpty(courseId) ? 0 : Long.parseLong(courseId), 1, 1);
        }

        // Homework action list item view.
        View homeworkActionItemView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_action_list_item, actionListContainer, false);

        ImageView homeworkActionIV = homeworkActionItemView.findViewById(R.id.iv_action);
        TextView homeworkActionTV = homeworkActionItemView.findViewById(R.id.tv_action);

        // With three or more rows it is inserted at index 2, so [calendar, PPT, X] becomes
        // [calendar, PPT, writing, X]. Otherwise it is appended.
        if (actionListContainer.getChildCount() >= 3) {
            actionListContainer.addView(homeworkActionItemView, 2);
        } else {
            actionListContainer.addView(homeworkActionItemView);
        }
        homeworkActionTV.setText("Writing");
        homeworkActionIV.setImageResource(R.drawable.commonui_detail_write);

        TextView writeStatusTv = homeworkActionItemView.findViewById(R.id.tv_action_write_status);
        // This row fills the status label, showing the homework title in the color supplied by the
        // data.
        writeStatusTv.setVisibility(View.VISIBLE);
        writeStatusTv.setText(homeWorkData.getTitle());
        writeStatusTv.setTextColor(Color.parseColor(homeWorkData.getColor()));

        homeworkActionItemView.setOnClickListener(v -> onHomeworkClick(homeWorkData, v));
    }

    /**
     * A non-empty message blocks navigation and is shown as a dialog instead. Otherwise
     * homeworkType "1" routes to the URL from the data, "0" opens the writing screen with the
     * whole bean passed along, and any other value does nothing.
     */
    private void onHomeworkClick(OnlineCourseResponse.BasicInfo.HomeWorkDataBean homeWorkData, View view){
        PageTracker.trackPageClickClassOther(getContext(), "prep_class_tab_writing_click", TextUtils.isEmpty(courseId) ? 0 : Long.parseLong(courseId), homeWorkData.getTitle());
        if (!TextUtils.isEmpty(homeWorkData.getMessage())) {
            showMessageDialog(homeWorkData.getMessage());
        } else {
            switch (homeWorkData.getHomeworkType()) {
                case "1":
                    Router.getInstance().build(homeWorkData.getUrl()).navigation();
                    break;
                case "0":
                    Router.getInstance().build("/course/course_writing").withObject("write_pictures", homeWorkData).navigation();
                    break;
                default:
                    break;
            }
        }
    }

    // Common dialog.
    private void showMessageDialog(int resId) {
        // Resolves the string resource and delegates to the single-message dialog.
        showMessageDialog(getResources().getString(resId));
    }

    private void showMessageDialog(String msg) {
        // Uses the shared alert helper with the localized OK label.
        DialogUtils.showAlert(getContext(),msg,getResources().getString(R.string.ok_btn_text));
    }

    private void showMessageDialog(String title, String message) {
        // Builds its own dialog from a custom layout so it can show a title. Its OK label is a
        // fixed string, not the resource the other overloads use.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_dialog, null);
        TextView titleTV = customView.findViewById(R.id.tv_title);
        TextView msgTV = customView.findViewById(R.id.tv_msg);
        TextView okTV = customView.findViewById(R.id.tv_ok);

        titleTV.setText(title);
        msgTV.setText(message);
        String okStr = "OK";
        okTV.setText(okStr);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(customView);

        // The dialog is created before the OK listener is wired, so the listener can dismiss this
        // exact instance.
        final AlertDialog alertDialog = builder.create();
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 判断列表中所有子项目的 text 是否都为空
     *
     * @param itemBeanList itemBeanList
     * @return boolean
     */
    private boolean isAllTextEmpty(List<Item> itemBeanList) {
        // Returns false at the first item that has text. An empty list returns true, but
        // showClassInfo handles that case before calling.
        for (Item itemBean : itemBeanList) {
            if (!TextUtils.isEmpty(itemBean.text)) {
                return false;
            }
        }
        return true;
    }

    // 接收eventbus发送的消息
    @Subscribe
    public void receiveMessage(EventLevel event) {
        // Only LEVEL_0 and LEVEL_1 change anything; other levels are ignored. This toggles the
        // overlay alone and leaves the content and error views untouched.
        if (event.getLevel() == EventLevel.LEVEL_0) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (event.getLevel() == EventLevel.LEVEL_1) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any countdown started in showTopAddFeedbackOrUAReportAction. The null check
        // covers destruction before the view was created.
        if (topActionCountDownTxt != null) {
            topActionCountDownTxt.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the view-destroy step to match the registration in onCreateView, so a
        // recreated view does not register the same subscriber twice.
        EventBus.getDefault().unregister(this);
        FlutterBoost.instance().channel().removeEventListener(refreshlistener);
        FlutterBoost.instance().channel().removeEventListener(clickTrackListener);
        FlutterBoost.instance().channel().removeEventListener(triggerTrackListener);
    }

    /**
     * Any refreshStudentInfo event reloads the class. The event name and payload are ignored.
     */
    FlutterBoostPlugin.EventListener refreshlistener = new FlutterBoostPlugin.EventListener() {
        @Override
        public void onEvent(String name, Map map) {
            courseDetailPresenter.loadClassDetail();
        }
    };

    FlutterBoostPlugin.EventListener clickTrackListener = new FlutterBoostPlugin.EventListener(){
        @Override
        public void onEvent(String name, Map map) {
           // Copies every map entry into a JSON object, casting each key to String. A
           // JSONException skips only that entry, and the loop continues. The result is tracked as
           // a click event.
           JSONObject jsonObject = new JSONObject();
            Set set = map.keySet();
            for (Object key : set) {
                try {
                    jsonObject.put((String) key,map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Tracker2.track2(getContext(),"page_click_viptrack",jsonObject);
        }
    };

    FlutterBoostPlugin.EventListener triggerTrackListener = new FlutterBoostPlugin.EventListener(){
        @Override
        public void onEvent(String name, Map map) {
            // Performs the same copy as the click listener, but tracks the result under the
            // trigger event name.
            JSONObject jsonObject = new JSONObject();
            Set set = map.keySet();
            for (Object key : set) {
                try {
                    jsonObject.put((String) key,map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Tracker2.track2(getContext(),"page_trigger_viptrack",jsonObject);
        }
    };

}
