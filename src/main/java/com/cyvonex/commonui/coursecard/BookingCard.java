/*
 * A course card view that inflates a fixed layout and fills it from one TemplateSection through
 * setData. setData runs a fixed chain of display steps (status badge, footer label, name and code,
 * tag chips, student row, two action icons, TNS icon, group label), and later steps overwrite
 * views that earlier steps set. The two action icon slots are shared: slot one holds calendar or
 * feedback, and slot two holds PPT, parent comment or TNS, depending on the schedule's status and
 * timing. Page and process strings set through setPageAndProcess are read only when a click
 * happens, and they are passed to tracking and router navigation.
 */
package com.cyvonex.commonui.coursecard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.courseclick.CourseClickTracker;

/**
 * 未上课程 卡片
 */
public class BookingCard extends FrameLayout {
    /**
     * Used as the log tag in setData and displayCourseInfo.
     */
    private static final String TAG = "BookClassCard";

    /**
     * Type codes for the show*ViewBar methods: 0 and 1 for class feedback, 2 and 3 for unit
     * assessment, 4 and 5 for parent comment. Each bar method compares against the SUBMITTED code
     * to pick the highlighted icon.
     */
    private final int CLASS_FEEDBACK_NOT_SUBMITTED = 0;
    private final int CLASS_FEEDBACK_SUBMITTED = 1;
    private final int UNIT_ASSESSMENT_NOT_SUBMITTED = 2;
    private final int UNIT_ASSESSMENT_SUBMITTED = 3;
    private final int PARENT_COMMENT_NOT_SUBMITTED = 4;
    private final int PARENT_COMMENT_SUBMITTED = 5;

    /**
     * Set to true only by showCourseDate and never reset, so once set it stays on for this
     * instance. displayCourseInfo reads it to choose title or hint.
     */
    private boolean showCourseData = false;

    private TextView mCourseStatus;
    private TextView tv_isGroupClass;
    private TextView mCourseTime;
    private TextView mCourseDST;
    private TextView mCourseCode;
    /**
     * Shows the same remark as mCourseCode. displayCourseInfo makes exactly one of the two
     * visible, depending on whether the title line is shown.
     */
    private TextView mCourseCode1;
    private TextView mCourseName;
    private TextView mCourseType;
    private FlowLayout mCourseTagLayout;

    private View mStuLayout;
    private ImageView mStuHead;
    private TextView mStuName;
    private TextView mStuNickname;
    private ImageView mStuNewTag;
    private LinearLayout mStuIconLayout;

    /**
     * Slot one shows the calendar or the feedback icon. Slot two, below, shows the PPT, parent
     * comment or TNS icon, and each display step rebinds both image and click listener.
     */
    private ImageView mActionType1;
    private ImageView mActionType2;

    /**
     * Created once in init through ModuleManager and used only by the PPT click handler.
     */
    private GetPPTInfoService getPPTInfoService;

    /**
     * Copied from schedule.remark in displayCourseInfo only when extra is present, so otherwise it
     * keeps the value from an earlier bind. The student click sends it as serial_number.
     */
    private String serialNumber;
    /**
     * These are read inside click listeners at click time, so calling setPageAndProcess after
     * setData still affects tracking and navigation.
     */
    private String sProcess;
    private String sPage;

    public BookingCard(Context context) {
        this(context, null);
    }

    public BookingCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init runs exactly once per instance.
     */
    public BookingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and caches every child reference. All display methods
     * dereference these fields, so init must finish before setData.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.commonui_booking_card_layout, this);
        mCourseStatus = findViewById(R.id.tv_course_status);
        tv_isGroupClass = findViewById(R.id.tv_isGroupClass);
        mCourseTime = findViewById(R.id.tv_course_start_time);
        mCourseDST = findViewById(R.id.tv_course_dst);
        mCourseCode = findViewById(R.id.tv_course_code);
        mCourseCode1 = findViewById(R.id.tv_course_code1);
        mCourseName = findViewById(R.id.tv_course_name);
        mCourseType = findViewById(R.id.tv_course_type);
        mCourseTagLayout = findViewById(R.id.flowLayout);
        // Caps the tag chips at two rows of flow layout.
        mCourseTagLayout.setMaxLines(2);

        mStuLayout = findViewById(R.id.cl_student_layout);
        mStuHead = findViewById(R.id.iv_student_head);
        mStuName = findViewById(R.id.tv_student_name);
        mStuNickname = findViewById(R.id.tv_student_nickname);
        mStuNewTag = findViewById(R.id.iv_new_tag_icon);
        mStuIconLayout = findViewById(R.id.ll_icon_layout);

        mActionType1 = findViewById(R.id.iv_action1);
        mActionType2 = findViewById(R.id.iv_action2);

        getPPTInfoService = ModuleManager.createApiProxy(GetPPTInfoService.class);
    }

    /**
     * The argument order is page first, then process.
     */
    public void setPageAndProcess(String page, String process) {
        this.sProcess = process;
        this.sPage = page;
    }

    public void showCourseDate() {
        showCourseData = true;
    }

    /**
     * A null section returns early and leaves whatever the previous bind displayed.
     */
    public void setData(TemplateSection data) {
        Logger.debug(TAG, "OnlineClassTemplate" + data);
        if (data == null)
            return;
        displayCourseStatus(data);
        // Apart from displayCourseStatus, these steps read data.schedule directly, and
        // displayActionType also reads schedule.extra.status and extra.detail, so those fields
        // must be present when a section gets this far.
        displayCourseDST(data);
        displayCourseInfo(data);
        displayCourseTags(data);
        displayStudentInfo(data);
        displayActionType(data);
        // Runs after displayActionType so that, when tnsStatus is not 1, the TNS icon replaces
        // whatever slot two was given.
        displayTNSView(data);
        // Sets the group label again because displayCourseDST returns before touching it when
        // footerAction is null.
        displayGroupView(data);
    }

    /**
     * Returns true only when schedule, extra and media are all present and media.sessionId equals
     * "0" ignoring case. Callers use it to disable the PPT action and hide the feedback icon.
     */
    private boolean isYuCaiKe(TemplateSection data) {
        if(data.schedule == null || data.schedule.extra == null || data.schedule.media == null) return false;
        return "0".equalsIgnoreCase(data.schedule.media.sessionId);
    }


    private void displayCourseStatus(TemplateSection data) {
        if(data == null || data.schedule == null || data.schedule.extra == null)
            return;
        // mutate() gives this view its own drawable state, so recoloring does not change other
        // views that use the same resource.
        GradientDrawable statusDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_2_00a380_shape).mutate();
        if (!TextUtils.isEmpty(data.schedule.extra.statusColor)) {
            // The color string must be in a form Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB"; other text makes it throw.
            statusDrawable.setColor(Color.parseColor(data.schedule.extra.statusColor));
        }
        mCourseStatus.setBackgroundDrawable(statusDrawable);
        mCourseStatus.setText(data.schedule.extra.status);
    }

    private void displayGroupView(TemplateSection data) {
        if(data != null && data.groupClass) {
            tv_isGroupClass.setVisibility(VISIBLE);
        } else {
            tv_isGroupClass.setVisibility(GONE);
        }
    }

    private void displayCourseDST(TemplateSection data) {
        // With no footer action the label is hidden and the group label is left for
        // displayGroupView to set.
        if (data.footerAction == null) {
            mCourseDST.setVisibility(GONE);
            return;
        }

        if(data.groupClass) {
            tv_isGroupClass.setVisibility(VISIBLE);
        } else {
            tv_isGroupClass.setVisibility(GONE);
        }

        String text = data.footerAction.text;
        String textColor = data.footerAction.textColor;
        String bgColor = data.footerAction.backgroundColor;
        String strokeColor = data.footerAction.borderColor;
        // An empty text leaves the label's text and visibility as they already were, from the
        // layout or an earlier bind.
        if (!TextUtils.isEmpty(text)) {
            mCourseDST.setText(text);
            mCourseDST.setVisibility(VISIBLE);
        }

        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.timeslot_class_type_shape).mutate();
        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setColor(Color.parseColor(bgColor));
        }
        if (!TextUtils.isEmpty(strokeColor)) {
            // The border is 1 dp wide and is drawn only when a border color is given.
            drawable.setStroke(DensityUtils.dipToPx(getContext(), 1.0F), Color.parseColor(strokeColor));
        }
        mCourseDST.setBackgroundDrawable(drawable);
        if (!TextUtils.isEmpty(textColor)) {
            mCourseDST.setTextColor(Color.parseColor(textColor));
        }
    }

    private void displayCourseInfo(TemplateSection data) {
        OnlineClassSchedule onlineClass = data.schedule;

        // A 25-character subject is shown as its first 20 characters plus "...", 23 characters in
        // all. A subject of exactly 20 characters is shown unchanged.
        if (TextUtils.isEmpty(onlineClass.subject)) {
            mCourseName.setText("N/A");
        } else if (onlineClass.subject.length() > 20) {
            mCourseName.setText(onlineClass.subject.substring(0, 20) + "...");
        } else {
            mCourseName.setText(onlineClass.subject);
        }
        // Without extra, the type, both code views and serialNumber keep their earlier contents.
        if (onlineClass.extra != null) {
            serialNumber = onlineClass.remark;
            mCourseType.setText(onlineClass.extra.type);
            mCourseCode.setText(onlineClass.remark);
            mCourseCode1.setText(onlineClass.remark);
        } else {
            Logger.warn(TAG, "onlineClass.extend == null");
        }

        // Example: with showCourseDate called and title non-empty, the time line shows the title
        // and the code moves to mCourseCode1. Otherwise the hint is shown and mCourseCode is used.
        if (showCourseData && !TextUtils.isEmpty(data.title)) {
            mCourseTime.setText(data.title);
            mCourseCode1.setVisibility(VISIBLE);
            mCourseCode.setVisibility(GONE);
        } else {
            mCourseTime.setText(data.hint);
            mCourseCode1.setVisibility(GONE);
            mCourseCode.setVisibility(VISIBLE);
        }
    }

    private void displayCourseTags(TemplateSection data) {
        // Cleared first so that rebinding the same card does not append to the previous tags.
        mCourseTagLayout.removeAllViews();

        if (data.items == null || data.items.length <= 0) {
            return;
        }

        for (ClassTagInfo item : data.items) {
            displayCourseSingleTag(item.text, item.textColor, item.backgroundColor, item.borderColor);
        }
    }

    private void displayCourseSingleTag(String text, String textColor, String bgColor, String strokeColor) {
        // Inflated with attachToRoot false so that it gets the flow layout's layout params. It is
        // added explicitly at the end of the method.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, mCourseTagLayout, false);
        textView.setText(text);
        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(Color.parseColor(textColor));
        } else {
            // This fallback text color applies when a tag has none.
            textView.setTextColor(Color.parseColor("#7B4A13"));
        }
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_0_bg_fef4e9).mutate();
        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setColor(Color.parseColor(bgColor));
        }
        if (!TextUtils.isEmpty(strokeColor)) {
            drawable.setStroke(DensityUtils.dipToPx(getContext(), 1.0F), Color.parseColor(strokeColor));
        }
        textView.setBackground(drawable);
        mCourseTagLayout.addView(textView);
    }

    private void displayStudentInfo(TemplateSection data) {
        OnlineClassSchedule onlineClass = data.schedule;
        // Without media, the row is cleared and its click listener is replaced by one that only
        // shows a toast, which also drops any navigation listener from an earlier bind.
        if (onlineClass == null || onlineClass.media == null) {
            mStuName.setText("");
            mStuNickname.setText("");
            mStuHead.setVisibility(GONE);
            mStuNewTag.setVisibility(GONE);
            mStuIconLayout.setVisibility(GONE);
            mStuLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "No student detail", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        final SessionRecord session = onlineClass.media;
        // session.comment is used as the avatar image URL and is loaded by Glide with a circular
        // transform. The placeholder shows while the image loads.
        if (!TextUtils.isEmpty(session.comment)) {
            mStuHead.setVisibility(VISIBLE);
            Glide.with(getContext()).load(session.comment)
                    .placeholder(R.drawable.default_student_avatar)
                    .transform(new CircleTransformation(getContext())).into(mStuHead);
        } else {
            mStuHead.setImageDrawable(getResources().getDrawable(R.drawable.default_student_avatar));
        }

        mStuNewTag.setVisibility(data.dismissible ? VISIBLE : GONE);
        // The tooltip is treated as an image URL for the new tag icon, which is visible only when
        // the tooltip is non-empty.
        if (!TextUtils.isEmpty(data.tooltip)) {
            mStuNewTag.setVisibility(VISIBLE);
            Glide.with(getContext()).load(data.tooltip).into(mStuNewTag);
        } else {
            mStuNewTag.setVisibility(GONE);
        }

        mStuName.setText(session.subject);
        // A nickname of "Tom" is shown as "(Tom)". A missing attachment or an empty nickname
        // clears the field.
        if (session.attachment == null || TextUtils.isEmpty(session.attachment.nickname)) {
            mStuNickname.setText("");
        } else {
            mStuNickname.setText("(" + session.attachment.nickname + ")");
        }
        mStuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				// A sessionId of "0" shows a toast, an empty sessionId does nothing, and any other
				// value tracks the click and opens student detail.
				if("0".equalsIgnoreCase(session.sessionId)){
					Toast.makeText(getContext(), "No student detail", Toast.LENGTH_LONG).show();
				} else if (!TextUtils.isEmpty(session.sessionId)) {
                    try {
                        // Long.valueOf throws on a non-numeric class title; the catch keeps that
                        // from blocking the navigation below.
                        CourseClickTracker.trackCourseClick(getContext(), "teacher_app_student_detail_click", Long.valueOf(onlineClass.title), sPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Passes the cached serialNumber, the process string and the schedule title as
                    // class_id to the student detail route.
                    Router.getInstance().build("/student/student_detail")
                            .withString("from", "bookings")
                            .withString("process", sProcess)
                            .withString("student_id", session.sessionId)
                            .withString("serial_number", serialNumber)
                            .withString("class_id", onlineClass.title)
                            .navigation();
                }
            }
        });
        SessionItem[] sessionItems = session.items;
        // The icon row is rebuilt from scratch on each bind.
        mStuIconLayout.removeAllViews();
        if (sessionItems == null || sessionItems.length == 0) {
            mStuIconLayout.setVisibility(GONE);
        } else {
            mStuIconLayout.setVisibility(VISIBLE);
            for (int index = 0; index < sessionItems.length; index++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each icon is 24 by 14 dp, and every icon after the first gets a 4 dp left
                // margin. Three icons take 3×24 + 2×4 = 80 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(getContext(), 24.0F), DensityUtils.dipToPx(getContext(), 14.0F));
                if (index > 0) {
                    params.leftMargin = DensityUtils.dipToPx(getContext(), 4.0F);
                }
                imageView.setLayoutParams(params);
                // A null item or empty name still adds an empty ImageView, which keeps the slot
                // and spacing. Glide shows the default label image only when loading fails.
                if (sessionItems[index] != null && !TextUtils.isEmpty(sessionItems[index].name)) {
                    Glide.with(getContext()).load(sessionItems[index].name).error(R.drawable.ic_student_label_default).into(imageView);
                }
                mStuIconLayout.addView(imageView);
            }
        }
    }

    private void displayActionType(TemplateSection data) {
        // Before the schedule's start, an active class gets the calendar and PPT icons. At or
        // after the start, it gets feedback and parent comment icons, but only when feedbackUrl is
        // set. A status of CANCELED, or FINISHED with a detail other than AS SCHEDULED, hides both
        // icons in either case.
        boolean arrived = data.startTime >= data.schedule.startTime;
        // Comparison is case-insensitive through toUpperCase, so "Canceled" also matches.
        boolean isCanceled = TextUtils.equals(data.schedule.extra.status.toUpperCase(), "CANCELED");
        boolean isFinished = TextUtils.equals(data.schedule.extra.status.toUpperCase(), "FINISHED");
        boolean isAsScheduled = TextUtils.equals(data.schedule.extra.detail.toUpperCase(), "AS SCHEDULED");
        if (!arrived) {
            if (isCanceled || (isFinished && !isAsScheduled)) {
                mActionType1.setVisibility(GONE);
                mActionType2.setVisibility(GONE);
            } else {
                mActionType1.setVisibility(VISIBLE);
                mActionType2.setVisibility(VISIBLE);
                displayCalendarAddPPTView(data);
            }
        } else {
            if (isCanceled || (isFinished && !isAsScheduled)) {
                mActionType1.setVisibility(GONE);
                mActionType2.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(data.feedbackUrl)) {
                    mActionType1.setVisibility(GONE);
                    mActionType2.setVisibility(GONE);
                } else {
                    mActionType1.setVisibility(VISIBLE);
                    mActionType2.setVisibility(VISIBLE);
                    displayFBAndPCView(data);
                }
            }
        }
    }

    private void displayCalendarAddPPTView(final TemplateSection data) {
        final String title = (data.schedule.extra.type != null) ? data.schedule.extra.type : "";
        final long startDate = data.schedule.startTime;
        // The calendar event is 25 minutes long in milliseconds: a start of 1,000,000 gives an end
        // of 2,500,000.
        final long endDate = data.schedule.startTime + 25 * 60 * 1000;
        // visited decides both the calendar icon and whether a click adds the event or shows the
        // cannot-add message.
        if (data.visited) {
            mActionType1.setImageResource(R.drawable.commonui_book_item_calender_selector);
        } else {
            mActionType1.setImageResource(R.drawable.commonui_add_calendar_unused);
        }
        mActionType1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.visited) {
                    CalendarUtils.addEvent(v.getContext(), title, startDate, endDate);
                } else {
                    showMessageDialog(R.string.can_not_add_calendar);
                }
            }
        });

        // caption "1" means the PPT can be opened
        final boolean isPPT;
        // Only a caption of exactly "1" marks the PPT as available.
        if (!TextUtils.isEmpty(data.caption) && TextUtils.equals(data.caption, "1")) {
            mActionType2.setImageResource(R.drawable.commonui_book_item_ppt_selector);
            isPPT = true;
        } else {
            mActionType2.setImageResource(R.drawable.commonui_ppt_unused);
            isPPT = false;
        }
        // For these classes the PPT icon always shows as unused, and a click only shows a toast.
        if (isYuCaiKe(data)) {
            mActionType2.setImageResource(R.drawable.commonui_ppt_unused);
        }
        mActionType2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isYuCaiKe(data)) {
                    Toast.makeText(getContext(), "No class detail", Toast.LENGTH_LONG).show();
                    return;
                }

                // A PPT fetch needs both availability and a non-empty schedule title. A failure
                // while tracking, such as a non-numeric title, is ignored so the fetch still runs.
                if (isPPT && !TextUtils.isEmpty(data.schedule.title)) {
                    try {
                        CourseClickTracker.trackCourseExposure(getContext(), "teacher_app_ppt_click", Long.valueOf(data.schedule.title), sPage);
                    } catch (Exception ignore) {
                    }
                    // Passes the schedule title and remark, plus an empty third argument, to the
                    // PPT service.
                    getPPTInfoService.fetchCoursePPTDatas(data.schedule.title, data.schedule.remark, "");
                } else {
                    showMessageDialog(R.string.ppt_unavailable);
                }
            }
        });
    }

    private void displayFBAndPCView(TemplateSection data) {
        // For these classes slot one is hidden, but slot two still goes through the alignment
        // checks below.
        if (isYuCaiKe(data)){
            mActionType1.setVisibility(GONE);
        } else if (data.rank == 2) { //FB sent
            showUAFeedbackViewBar(UNIT_ASSESSMENT_NOT_SUBMITTED);
        } else if (data.rank == 4) { //FB submitted
            showUAFeedbackViewBar(UNIT_ASSESSMENT_SUBMITTED);
        } else if (data.rank == 1) { //CF sent
            showClassFeedbackViewBar(CLASS_FEEDBACK_NOT_SUBMITTED, data);
        } else if (data.rank == 3) { //CF submitted
            showClassFeedbackViewBar(CLASS_FEEDBACK_SUBMITTED, data);
        } else { //doesn't belong to UA_FEEDBACK and CLASS_FEEDBACK
            mActionType1.setVisibility(GONE);
        }

        // alignment chooses the parent comment state, and any value other than 1 or 2 hides slot
        // two.
        if (data.alignment == 1) { //not submitted
            showParentCommentViewBar(PARENT_COMMENT_NOT_SUBMITTED, data);
        } else if (data.alignment == 2) { //submitted
            showParentCommentViewBar(PARENT_COMMENT_SUBMITTED, data);
        } else { //doesn't belong to "not submitted" or "submitted"
            mActionType2.setVisibility(GONE);
        }
    }

    /**
     * Any type other than CLASS_FEEDBACK_SUBMITTED gets the normal icon. Either way, a click opens
     * data.feedbackUrl in the in-app browser, titled with the class feedback string.
     */
    public void showClassFeedbackViewBar(int type, final TemplateSection data) {
        if (type == CLASS_FEEDBACK_SUBMITTED) {
            mActionType1.setImageResource(R.drawable.commonui_book_item_ua_cf_selector);
        } else {
            mActionType1.setImageResource(R.drawable.commonui_ua_cf_normal);
        }
        mActionType1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                Router.getInstance().build("/h5container/browser")
                        .withString("process", sProcess)
                        .withString("url", data.feedbackUrl)
                        .withString("title", getContext().getString(R.string.class_feedback))
                        .navigation();
            }
        });
    }

    /**
     * The type changes only the icon; every click shows the same not-submitted tip dialog.
     */
    public void showUAFeedbackViewBar(int type) {
        if (type == UNIT_ASSESSMENT_SUBMITTED) {
            mActionType1.setImageResource(R.drawable.commonui_book_item_ua_cf_selector);
        } else {
            mActionType1.setImageResource(R.drawable.commonui_ua_cf_normal);
        }
        mActionType1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog(R.string.commonui_unit_assessment_not_submitted_tip);
            }
        });
    }

    /**
     * Only the submitted state navigates, and it opens data.iconName as the page URL in the in-app
     * browser. The not-submitted state shows a message instead.
     */
    public void showParentCommentViewBar(final int type, final TemplateSection data) {
        if (type == PARENT_COMMENT_SUBMITTED) {
            mActionType2.setImageResource(R.drawable.commonui_book_item_parent_commit_selector);
        } else {
            mActionType2.setImageResource(R.drawable.commonui_parent_commit_unused);
        }
        mActionType2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == PARENT_COMMENT_NOT_SUBMITTED) {
                    showMessageDialog(R.string.parent_comment_not_submitted);
                } else if (type == PARENT_COMMENT_SUBMITTED && data != null) {
                    Router.getInstance().build("/h5container/browser")
                            .withString("process", sProcess)
                            .withString("url", data.iconName)
                            .withString("title", getContext().getString(R.string.parents_comments))
                            .navigation();
                }
            }
        });
    }

    private void displayTNSView(final TemplateSection data) {
        // tnsStatus 1 leaves slot two as displayActionType set it. Any other value forces slot two
        // visible with the TNS icon and listener, overriding PPT or parent comment.
        if (data.tnsStatus == 1) {
            return;
        }
        mActionType2.setVisibility(VISIBLE);
        // A tnsStatus of 2 gets the unused icon and opens the form with is_edit true; every other
        // value except 1 gets the selector icon and is_edit false.
        mActionType2.setImageResource((data.tnsStatus == 2) ? R.drawable.commonui_rfns_unused : R.drawable.commonui_book_item_rfns_selector);
        mActionType2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/course/tns_or_note").withString("class_id", data.schedule.title).
                        withString("request_type", "tns").withBoolean("is_edit", data.tnsStatus == 2).navigation();
            }
        });
    }

    /**
     * Shows a simple alert with the given string resource and an OK button.
     */
    private void showMessageDialog(int strRes) {
        DialogUtils.showAlert(getContext(), getResources().getString(strRes), getResources().getString(R.string.ok_btn_text));
    }
}
