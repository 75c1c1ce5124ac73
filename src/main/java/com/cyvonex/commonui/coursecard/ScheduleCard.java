/*
 * Fills one course schedule card from a TemplateSection; the layout and view lookups are done once
 * in the constructor, and setData is then called for each section to bind it. setData sets the
 * time and date, the student row, the course fields, the tag chips, the DST label, the action
 * buttons and the highlight colour, in an order where later steps can overwrite the status style
 * set by earlier ones. Clicks go through Router to the browser container, the student detail page
 * or the TNS page, or start a PPT fetch or a calendar insert. setShowDateTime and
 * setPageAndProcess store state that setData and the click handlers read later, so they belong
 * before setData or before the user taps.
 */
package com.cyvonex.commonui.coursecard;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.R;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.events.service.GetPPTInfoService;
import com.cyvonex.log.Logger;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassSchedule;
import com.cyvonex.service.amidala.protobuf.models.session.SessionItem;
import com.cyvonex.service.amidala.protobuf.models.session.SessionRecord;
import com.cyvonex.utils.CalendarUtils;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.courseclick.CourseClickTracker;

import java.util.Arrays;

/**
 * 排课卡片
 */
public class ScheduleCard extends LinearLayout {

    private static final String TAG = "ScheduleCard";

    /**
     * Status strings compared against server values; BOOKED, FINISHED, CANCELED and AS SCHEDULED
     * are matched after upper-casing the incoming value, while Next Class and In Class are passed
     * in by setData and compared exactly.
     */
    private final String CLASS_STATUS_BOOKED = "BOOKED";
    private final String CLASS_STATUS_FINISHED = "FINISHED";
    private final String CANCELED = "CANCELED";
    private final String NEXT_CLASS = "Next Class";
    private final String IN_CLASS = "In Class";
    private final String AS_SCHEDULED = "AS SCHEDULED";
    /**
     * Read only inside setData, so changing it takes effect on the next bind, not on an already
     * bound card.
     */
    private boolean isShowDateTime = true;

    /**
     * Internal codes passed to the show*ViewBar methods; each method only checks for its own
     * submitted and not-submitted pair to pick the icon's selected state and click behaviour.
     */
    private final int CLASS_FEEDBACK_NOT_SUBMITTED = 0;
    private final int CLASS_FEEDBACK_SUBMITTED = 1;
    private final int UNIT_ASSESSMENT_NOT_SUBMITTED = 2;
    private final int UNIT_ASSESSMENT_SUBMITTED = 3;
    private final int PARENT_COMMENT_NOT_SUBMITTED = 4;
    private final int PARENT_COMMENT_SUBMITTED = 5;

    public TextView mStartTime;
    private TextView mStartDate;
    public TextView mCourseName;
    public TextView mCourseType;
    public TextView mCourseCode;
    public ImageView mStudentAvatar;

    public TextView mStudentName;
    private TextView mClassStatus;

    private TextView courseDstView;
    private LinearLayout scheduleActionLayout;

    private ImageView leftActionIcon;
    private ImageView rightActionIcon;
    private FlowLayout mCourseTagLayout;
    private RelativeLayout studentInfoLayout;
    /**
     * API proxy created once in init and used by the PPT button to request PPT data for a class.
     */
    private GetPPTInfoService getPPTInfoService;
    private ImageView reasonForNoShow;

    // 学生标签数据
    private ImageView[] studentLabelImgs;
    private ImageView studentLabel1;
    private ImageView studentLabel2;
    private ImageView studentLabel3;

    private View newIcon;

    /**
     * Passed as the "process" extra on every route that opens a browser or student page; null
     * until setPageAndProcess is called.
     */
    private String sProcess;

    // 埋点使用的页面名称
    private String sPage;
    /**
     * Container whose bottom margin is switched between 0 and 5 dp depending on whether the
     * student has labels.
     */
    private RelativeLayout statusStudentInfoActionLayout;

    public ScheduleCard(Context context) {
        this(context, null);
    }

    public ScheduleCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public ScheduleCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views directly to the card, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_card, this);

        mStartTime = (TextView) findViewById(R.id.startTime);
        mStartDate = (TextView) findViewById(R.id.startDate);

        mCourseName = (TextView) findViewById(R.id.courseName);
        mCourseType = (TextView) findViewById(R.id.courseType);
        mCourseCode = (TextView) findViewById(R.id.courseCode);

        mStudentAvatar = (ImageView) findViewById(R.id.studentAvatar);
        mStudentName = (TextView) findViewById(R.id.studentName);
        mClassStatus = (TextView) findViewById(R.id.classStatus);

        scheduleActionLayout = (LinearLayout) findViewById(R.id.schedule_action_layout);
        leftActionIcon = (ImageView) findViewById(R.id.left_action_icon);
        rightActionIcon = (ImageView) findViewById(R.id.right_action_icon);
        mCourseTagLayout = (FlowLayout) findViewById(R.id.courseTagLayout);
        studentInfoLayout = (RelativeLayout) findViewById(R.id.student_info_layout);
        getPPTInfoService = ModuleManager.createApiProxy(GetPPTInfoService.class);
        reasonForNoShow = (ImageView) findViewById(R.id.reason_for_no_show);

        newIcon = findViewById(R.id.iv_new_tag_icon);

        courseDstView = (TextView) findViewById(R.id.course_dst_view);

        // 学生标签数据
        studentLabel1 = (ImageView) findViewById(R.id.studentLabel1);
        studentLabel2 = (ImageView) findViewById(R.id.studentLabel2);
        studentLabel3 = (ImageView) findViewById(R.id.studentLabel3);
        // Fixed three-slot array; the label loader in displayStudentInfo indexes it from 0 to 2
        // and never shows more than three labels.
        studentLabelImgs = new ImageView[3];
        studentLabelImgs[0] = studentLabel1;
        studentLabelImgs[1] = studentLabel2;
        studentLabelImgs[2] = studentLabel3;

        // Set after inflation; the card stacks its inflated children vertically.
        setOrientation(VERTICAL);
        statusStudentInfoActionLayout = (RelativeLayout) findViewById(R.id.status_student_info_action_layout);


    }

    public void setShowDateTime(boolean showDateTime) {
        isShowDateTime = showDateTime;
    }

    /**
     * @param sPage    埋点使用的页面名称
     * @param sProcess 跳转时传递的 process 参数
     */
    public void setPageAndProcess(String sPage, String sProcess) {
        // Both values are read when a click happens, not when the listener is set, so calling this
        // after setData still affects later clicks.
        this.sProcess = sProcess;
        this.sPage = sPage;
    }


    public void setData(final TemplateSection section) {
        Logger.debug(TAG, "OnlineClassTemplate" + section);
        // A null section leaves every view exactly as it was from any earlier bind.
        if (section == null) {
            return;
        }

        // 开课时间
        mStartTime.setText(section.hint);

        // When hidden the date view is GONE, so it also takes no space in the layout.
        if (isShowDateTime) {
            mStartDate.setVisibility(VISIBLE);
            // 开课日期
            mStartDate.setText(section.footerText);
        } else {
            mStartDate.setVisibility(GONE);
        }

        // Without a schedule neither the student row nor the course fields are touched, so they
        // keep whatever an earlier bind put in them.
        if (section.schedule != null) {

            //学生信息
            displayStudentInfo(section);

            //课程信息
            displayCourseInfo(section.schedule);
        }

        // 课程标签
        mCourseTagLayout.removeAllViews();
        // The tag container was cleared just above, so rebinding a reused card replaces the chips
        // rather than adding to them; one chip is added per ClassTagInfo in array order.
        if (section.items != null && section.items.length > 0) {
            for (ClassTagInfo classTagInfo : section.items) {
                displayCourseTag(
                        classTagInfo.text, classTagInfo.textColor, classTagInfo.shapeColor, classTagInfo.lineColor);
            }
        }

        // DST 标签
        if (section.footerAction != null) {
            // Only called when footerAction exists; otherwise the DST view keeps its previous
            // text, colours and visibility.
            displayCourseDST(
                    section.footerAction.text, section.footerAction.textColor, section.footerAction.shapeColor, section.footerAction.lineColor);
        }

        // 根据课前/课后展示操作按钮
        checkScheduleActionType(section);

        // 设置下节课的颜色值
        if (section.locked) {
            // This runs after displayCourseInfo has already styled the status from extra.status,
            // so a locked section replaces both the colour and the status text with "Next Class";
            // an unlocked section with schedule status 1 gets "In Class" instead.
            setClassTimeAndStatusStyle(NEXT_CLASS);
        } else if (section.schedule != null && section.schedule.status == 1) {
            // 如果直接是当前时间处于上课时间中，也需要高亮显示(后台给的VALUE 值为1 即在课堂中)
            setClassTimeAndStatusStyle(IN_CLASS);
        }

        //TNS 展示
        displayTNSView(section);
    }

    /**
     * Three outcomes by rank: 1 hides the no-show icon, 2 shows it with the normal background and
     * opens the TNS page in edit mode, and any other rank shows the selected background with
     * is_edit false.
     */
    private void displayTNSView(final TemplateSection section) {
        // rank 为 1 时不展示
        reasonForNoShow.setVisibility(section.rank == 1 ? View.GONE : View.VISIBLE);
        reasonForNoShow.setBackgroundResource((section.rank == 2) ? R.drawable.reason_for_no_show_normal : R.drawable.reason_for_no_show_selected);

        reasonForNoShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads section.schedule.title when tapped and sends it as class_id with
                // request_type "tns".
                Router.getInstance().build("/course/tns_or_note").withString("class_id", section.schedule.title).withString("request_type", "tns").withBoolean("is_edit", section.rank == 2).navigation();
            }
        });
    }


    /**
     * Styles the DST label from server strings; empty colour strings keep the drawable's default
     * fill, stroke or text colour, and Color.parseColor throws IllegalArgumentException for a
     * non-empty string it cannot parse.
     */
    private void displayCourseDST(String text, String textColor, String shapeColor, String lineColor) {
        // DST 文案
        if (!TextUtils.isEmpty(text)) {
            courseDstView.setText(text);
            // An empty text does not hide the view, it only skips setting text and visibility.
            courseDstView.setVisibility(VISIBLE);
        }

        GradientDrawable gradientDrawable;
        // mutate gives this view its own copy of the drawable state, so changing fill and stroke
        // here does not recolour other views using the same resource.
        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.timeslot_class_type_shape).mutate();
        if (!TextUtils.isEmpty(shapeColor)) {
            gradientDrawable.setColor(Color.parseColor(shapeColor));
        }
        if (!TextUtils.isEmpty(lineColor)) {
            // Stroke width is 1 dp converted to pixels for the current density.
            gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(lineColor));
        }
        courseDstView.setBackgroundDrawable(gradientDrawable);

        if (!TextUtils.isEmpty(textColor)) {
            courseDstView.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * 课程信息
     */
    private String serialNumber;

    /**
     * Binds course name, type, code and status style; a null or empty subject shows "N/A".
     */
    private void displayCourseInfo(OnlineClassSchedule onlineClass) {
        // 班级名称
        if (TextUtils.isEmpty(onlineClass.subject)) {
            mCourseName.setText("N/A");
        } else {
            mCourseName.setText(onlineClass.subject);
        }

        // When extra is null the type, code and status keep their previous values and only a
        // warning is logged.
        if (onlineClass.extra != null) {
            // 课程类型
            mCourseType.setText(onlineClass.extra.courseType);
            // 课程编码
            serialNumber = onlineClass.remark;
            // The remark is also kept in serialNumber, which the student row's click handler sends
            // as the serial_number extra.
            mCourseCode.setText(serialNumber);

            // extra.status decides the initial colour and status text here; setData may overwrite
            // both right after.
            setClassTimeAndStatusStyle(onlineClass.extra.status);

        } else {
            Logger.warn(TAG, "onlineClass.extend == null");
        }
    }

    /**
     * 左侧添加日历控件，右侧展示PPT控件
     */
    private void displayCalendarAddPPTView(TemplateSection section) {

        // A null course type becomes an empty string, used as the calendar event title.
        String className = section.schedule.extra.courseType != null ? section.schedule.extra.courseType : "";
        final long startClassTime = section.schedule.startTime;
        // The event end is startTime plus a fixed 1500000 in startTime's unit, so a startTime of
        // 1000 gives an end of 1501000.
        final long endClassTime = section.schedule.startTime + 1500000L;

        leftActionIcon.setImageResource(R.drawable.add_calendar_image_selector);
        // Selected state mirrors section.enabled; the click handler checks the same flag to choose
        // between adding the event and showing a toast.
        leftActionIcon.setSelected(section.enabled);

        leftActionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加到日历中
                if (section.enabled) {
                    CalendarUtils.addCalendarEvent(v.getContext(), className, startClassTime, endClassTime);
                } else {
                    Toast.makeText(getContext(), R.string.can_not_add_calendar, Toast.LENGTH_SHORT).show();
                }

            }
        });

        rightActionIcon.setImageResource(R.drawable.ppt_image_selector);

        boolean isCurrentPPTSelected = false;
        // The PPT button counts as available only when caption is exactly "1"; any other value,
        // including null, leaves it unselected.
        if (!TextUtils.isEmpty(section.caption) && TextUtils.equals(section.caption, "1")) {
            isCurrentPPTSelected = true;
        }
        rightActionIcon.setSelected(isCurrentPPTSelected);
        // Copied into a final local so the anonymous listener can capture it.
        final boolean finalIsCurrentPPTSelected = isCurrentPPTSelected;
        rightActionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fetch needs both an available PPT and a non-empty class title; otherwise the
                // user gets the PPT-unavailable toast.
                if (finalIsCurrentPPTSelected && !TextUtils.isEmpty(section.schedule.title)) {
                    // 如果有PPT的话，每次点击都增加埋点统计
                    try {
                        // Long.valueOf throws for a non-numeric title; the empty catch means a
                        // tracking failure never stops the fetch below.
                        CourseClickTracker.trackCourseExposure(getContext(), "teacher_app_ppt_click", Long.valueOf(section.schedule.title), sPage);
                    } catch (Exception e) {

                    }
                    // Requests PPT data with the class title and remark, passing an empty string
                    // as the third argument.
                    getPPTInfoService.fetchCoursePPTDatas(section.schedule.title, section.schedule.remark, "");
                } else {
                    Toast.makeText(getContext(), R.string.ppt_unavailable, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 课前 课后排课卡片展示类型
     */
    private void checkScheduleActionType(TemplateSection section) {
        // Decides whether the action row shows and which pair of buttons it gets; a missing
        // schedule or extra hides the row.
        if (section.schedule == null || section.schedule.extra == null) {
            scheduleActionLayout.setVisibility(GONE);
            return;
        }
        // 当前时间是否已到开课时间
        boolean isScheduled = section.startTime >= section.schedule.startTime;
        // The card counts as before class when section.startTime is less than schedule.startTime;
        // for example 100 against 200 is before class, while 200 against 200 already counts as
        // started.
        boolean isCurrentTimeBeforeCourse = !isScheduled;

        // status and scheduleStatus are upper-cased, so matching ignores case; both must be
        // non-null or toUpperCase throws.
        boolean isCurrentCanceledCourse = TextUtils.equals(section.schedule.extra.status.toUpperCase(), CANCELED);
        boolean isCurrentFinishedCourse = TextUtils.equals(section.schedule.extra.status.toUpperCase(), CLASS_STATUS_FINISHED);
        boolean isScheduledCourse = TextUtils.equals(section.schedule.extra.scheduleStatus.toUpperCase(), AS_SCHEDULED);

        // In both time branches the row is hidden for a canceled class and for a finished class
        // whose scheduleStatus is not AS SCHEDULED; a finished AS SCHEDULED class still shows its
        // buttons.
        if (isCurrentTimeBeforeCourse) {
            // 课前，取消的课程或非按时结束的课程不显示
            if (isCurrentCanceledCourse || (isCurrentFinishedCourse && !isScheduledCourse)) {
                scheduleActionLayout.setVisibility(GONE);
            } else {
                scheduleActionLayout.setVisibility(VISIBLE);
                // Before class the left button adds a calendar event and the right button opens
                // the PPT.
                displayCalendarAddPPTView(section);
            }

        } else {
            // 课程时间后，取消的课程或非按时结束的课程同样不显示
            if (!isCurrentCanceledCourse && !(isCurrentFinishedCourse && !isScheduledCourse)) {
                // After class backgroundColor holds the feedback URL opened by
                // showClassFeedbackViewBar, so an empty value hides the row.
                if (TextUtils.isEmpty(section.backgroundColor)) {
                    // 没有课后反馈链接时不展示
                    scheduleActionLayout.setVisibility(GONE);
                } else {
                    scheduleActionLayout.setVisibility(VISIBLE);
                    displayFBAndPCView(section);
                }

            } else {
                scheduleActionLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 课后反馈、单元测评及家长评论按钮
     */
    private void displayFBAndPCView(final TemplateSection section) {

        // 课后反馈 / 单元测评
        switch (section.layout) {
            // Layout 0 only makes the row visible and leaves the left button's icon and listener
            // as they were.
            case 0:
                scheduleActionLayout.setVisibility(VISIBLE);
                break;
            // Layouts 1 and 3 set up class feedback (not submitted and submitted) and layouts 2
            // and 4 set up unit assessment; any other value leaves the left button unchanged.
            case 1:
                showClassFeedbackViewBar(CLASS_FEEDBACK_NOT_SUBMITTED, section);
                break;
            case 2:
                showUAFeedbackViewBar(UNIT_ASSESSMENT_NOT_SUBMITTED);
                break;
            case 3:
                showClassFeedbackViewBar(CLASS_FEEDBACK_SUBMITTED, section);
                break;
            case 4:
                showUAFeedbackViewBar(UNIT_ASSESSMENT_SUBMITTED);
                break;
            default:
                break;
        }

        // 家长评论
        switch (section.alignment) {
            // Alignment 1 or 2 sets the right button to parent comments, not submitted or
            // submitted; other values leave the right button as it was, which may still be the PPT
            // setup from an earlier bind.
            case 1:
                showParentCommentViewBar(PARENT_COMMENT_NOT_SUBMITTED, section);
                break;
            case 2:
                showParentCommentViewBar(PARENT_COMMENT_SUBMITTED, section);
                break;
            default:
                break;
        }
    }


    /**
     * 课程状态文字颜色设置
     */
    private void setClassTimeAndStatusStyle(String classStatus) {

        // Only BOOKED is matched case-insensitively; Next Class and In Class must match exactly,
        // and any other string, such as "FINISHED", falls through to grey.
        if (TextUtils.equals(classStatus.toUpperCase(), CLASS_STATUS_BOOKED)) {
            // 已预定的班级，时间及状态文字颜色显示绿色
            mClassStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
            mStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
            mStartDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
        } else if (TextUtils.equals(classStatus, NEXT_CLASS)) {
            // 下节课的班级，时间及状态文字颜色显示黄色
            mClassStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_yellow_color));
            mStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_yellow_color));
            mStartDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_yellow_color));
        } else if (TextUtils.equals(classStatus, IN_CLASS)) {
            // 上课中的班级，时间及状态文字颜色显示橙色
            mClassStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
            mStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
            mStartDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange_color));
        } else {
            // 其他班级，时间及状态文字颜色显示灰色
            mClassStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_gray_color));
            mStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_gray_color));
            mStartDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_gray_color));
        }

        // The status text is always replaced with the given string, so the colour and the text
        // stay in sync.
        mClassStatus.setText(classStatus);
    }

    /**
     * 课后反馈
     */
    public void showClassFeedbackViewBar(final int classFeedbackStatus, final TemplateSection section) {
        leftActionIcon.setImageResource(R.drawable.feedback_image_selector);
        // The selected state, and so the icon drawn by the selector, shows whether feedback was
        // submitted; both states open the same page.
        leftActionIcon.setSelected(classFeedbackStatus == CLASS_FEEDBACK_SUBMITTED);
        leftActionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section == null) {
                    return;
                }

                // Opens the browser container with section.backgroundColor as the URL and the
                // class feedback string as the title.
                Router.getInstance().build("/h5container/browser").withString("process", sProcess).withString("url", section.backgroundColor).withString("title", getContext().getString(R.string.class_feedback)).navigation();
            }
        });
    }

    /**
     * 单元测评反馈
     */
    public void showUAFeedbackViewBar(final int uaFeedbackStatus) {
        leftActionIcon.setImageResource(R.drawable.unit_assessment_image_selector);
        // Not submitted shows a toast when tapped and submitted shows the report dialog; no other
        // code gets a reaction.
        leftActionIcon.setSelected(uaFeedbackStatus == UNIT_ASSESSMENT_SUBMITTED);
        leftActionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uaFeedbackStatus == UNIT_ASSESSMENT_NOT_SUBMITTED) {
                    Toast.makeText(getContext(), R.string.unit_assessment_not_submitted, Toast.LENGTH_SHORT).show();
                } else if (uaFeedbackStatus == UNIT_ASSESSMENT_SUBMITTED) {
                    showTipDialog();
                }
            }
        });
    }

    /**
     * 家长评论
     */
    public void showParentCommentViewBar(final int parentCommentStatus, final TemplateSection section) {
        rightActionIcon.setImageResource(R.drawable.parent_comment_image_selector);
        // Only the submitted state opens a page; the not-submitted state just shows a toast.
        rightActionIcon.setSelected(parentCommentStatus == PARENT_COMMENT_SUBMITTED);
        rightActionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentCommentStatus == PARENT_COMMENT_NOT_SUBMITTED) {
                    Toast.makeText(getContext(), R.string.parent_comment_not_submitted, Toast.LENGTH_SHORT).show();
                } else if (parentCommentStatus == PARENT_COMMENT_SUBMITTED) {
                    if (section == null) {
                        return;
                    }

                    // The parent comment page URL comes from section.iconName.
                    Router.getInstance().build("/h5container/browser").withString("process", sProcess).withString("url", section.iconName).withString("title", getContext().getString(R.string.parents_comments)).navigation();
                }
            }
        });
    }

    /**
     * An informational dialog whose only button closes it.
     */
    private void showTipDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.ua_report_dialog_msg)
                .setTitle(R.string.ua_report)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 学生信息
     */
    private void displayStudentInfo(final TemplateSection section) {

        // Returns early without changing visibility when either the schedule or its media record
        // is missing, so the row keeps its earlier state.
        final OnlineClassSchedule schedule = section.schedule;
        if (schedule == null) {
            return;
        }

        final SessionRecord record = schedule.media;
        if (record == null) {
            return;
        }

        studentInfoLayout.setVisibility(VISIBLE);

        // The avatar loads only when comment is non-null; the placeholder is shown until the image
        // arrives and the result is cropped round by CircleTransformation.
        if (record.comment != null) {
            Glide.with(getContext()).load(record.comment).placeholder(R.drawable.default_student_avatar).transform(new CircleTransformation(getContext())).into(mStudentAvatar);
        }

        // The new-tag icon follows section.dismissible on every bind.
        newIcon.setVisibility(section.dismissible ? VISIBLE : GONE);

        mStudentName.setText(record.subject);
        studentInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the record has no session id, which is sent as student_id.
                if (TextUtils.isEmpty(record.sessionId)) {
                    return;
                }

                try {
                    // The class title is parsed as a long only for tracking; a parse failure is
                    // swallowed so navigation still happens.
                    CourseClickTracker.trackCourseClick(getContext(), "teacher_app_student_detail_click", Long.valueOf(schedule.title), sPage);
                } catch (Exception e) {
                }

                // serialNumber is read at tap time; displayCourseInfo sets it later in setData, so
                // by the time the user taps it holds the current remark when extra was present.
                Router.getInstance().build("/student/student_detail").withString("process", sProcess).withString("student_id", record.sessionId).withString("serial_number", serialNumber).withString("class_id", schedule.title).navigation();
            }
        });

        // 默认隐藏全部学生标签
        for (ImageView imageView : studentLabelImgs) {
            // All three label slots are hidden first so labels from a previous bind never stay on
            // screen; the loads below reveal only the slots that succeed.
            imageView.setVisibility(GONE);
        }

        // With no labels the status, avatar and name are centred vertically and the bottom margin
        // drops to 0.
        if (record.items == null || record.items.length == 0) {
            // 没有学生标签
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) statusStudentInfoActionLayout.getLayoutParams();
            layoutParams1.bottomMargin = DensityUtils.dp2px(getContext(), 0);
            statusStudentInfoActionLayout.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mClassStatus.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mClassStatus.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mStudentAvatar.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mStudentAvatar.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mStudentName.getLayoutParams();
            layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mStudentName.setLayoutParams(layoutParams4);

        } else {
            // 有学生标签
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) statusStudentInfoActionLayout.getLayoutParams();
            layoutParams1.bottomMargin = DensityUtils.dp2px(getContext(), 5);
            statusStudentInfoActionLayout.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mClassStatus.getLayoutParams();
            // A rule value of 0 clears CENTER_VERTICAL, so the fixed top margins of 10, 7 and 3 dp
            // take over placement instead.
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams2.topMargin = DensityUtils.dp2px(getContext(), 10);
            mClassStatus.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mStudentAvatar.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams3.topMargin = DensityUtils.dp2px(getContext(), 7);
            mStudentAvatar.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mStudentName.getLayoutParams();
            layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams4.topMargin = DensityUtils.dp2px(getContext(), 3);
            mStudentName.setLayoutParams(layoutParams4);

            final SessionItem[] items = record.items;
            // At most three labels are shown; for example five items fill slots 0 to 2 and the
            // other two are ignored.
            final int count = Math.min(3, items.length);
            // One flag per slot, starting true; a slot turns false only when its own load fails.
            final boolean[] success = new boolean[count];
            Arrays.fill(success, true);
            for (int i = 0; i < count; i++) {
                final int current = i;
                // Items that are null or have an empty name are never loaded, so their flag stays
                // true.
                if (items[current] != null && !TextUtils.isEmpty(items[current].name)) {
                    Glide.with(getContext()).load(items[current].name)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // Glide calls back asynchronously, so each slot becomes
                                    // visible whenever its own image arrives, in any order.
                                    studentLabelImgs[current].setImageDrawable(resource);
                                    studentLabelImgs[current].setVisibility(VISIBLE);
                                    success[current] = true;
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                                    studentLabelImgs[current].setVisibility(GONE);
                                    success[current] = false;
                                    // The default label appears only when every flag is false; for
                                    // example with two items where both fail it shows, but if one
                                    // succeeds or one was skipped it does not.
                                    boolean doAllFinish = true;
                                    for (int i = 0; i < success.length; i++) {
                                        if (success[i]) {
                                            doAllFinish = false;
                                        }
                                    }

                                    if (doAllFinish) {
                                        // 全部加载失败，才显示默认
                                        studentLabelImgs[0].setImageResource(R.drawable.ic_student_label_default);
                                        studentLabelImgs[0].setVisibility(VISIBLE);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 课程标签
     */
    private void displayCourseTag(String text, String textColor, String shapeColor, String lineColor) {
        // Builds one chip per call; setTextSize with a bare number uses scaled pixels, so 10 here
        // is 10 sp, with 5 dp horizontal padding.
        TextView mTextView = new TextView(getContext());
        mTextView.setText(text);
        mTextView.setTextSize(10);
        if (!TextUtils.isEmpty(textColor)) {
            mTextView.setTextColor(Color.parseColor(textColor));
        }
        mTextView.setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5), 0);

        // The view is added first so FlowLayout supplies its layout params; if those are not
        // MarginLayoutParams a copy is made so margins can be set.
        mCourseTagLayout.addView(mTextView);

        ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
        ViewGroup.MarginLayoutParams p;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            p = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            p = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Margins of 3 dp above and below and 10 dp to the right space the chips apart in the
        // flow.
        p.setMargins(0, DensityUtils.dp2px(getContext(), 3), DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 3));

        GradientDrawable gradientDrawable;
        // Mutated for the same reason as the DST label, so each chip can have its own fill and
        // stroke.
        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_rect_course_type_shape).mutate();
        if (!TextUtils.isEmpty(shapeColor)) {
            gradientDrawable.setColor(Color.parseColor(shapeColor));
        }
        if (!TextUtils.isEmpty(lineColor)) {
            gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(lineColor));
        }
        mTextView.setBackgroundDrawable(gradientDrawable);

        // Setting the params again applies the margins, which matters when a new
        // MarginLayoutParams was created above instead of editing the attached one.
        mTextView.setLayoutParams(p);
    }
}
