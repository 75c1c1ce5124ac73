/*
 * Displays one student's profile in a course-detail screen, using a CourseDetailPresenter that the
 * host sets before the fragment resumes. onResume asks the presenter to load. The presenter
 * answers through showLoadingView, showNoDataView, showNetworkErrorView or showClassStudentDetail,
 * which switch among four mutually exclusive views. showClassStudentDetail takes the trial path
 * when displayName starts with T1 or T2, and the major path otherwise. Each path binds basic info
 * and parent focus, then reveals its own two sections after resetVisibility hides all four.
 * Nickname and note edits open a routed editor with request code 10001, and onActivityResult
 * writes the returned text back.
 */
package com.cyvonex.course.courses.detail.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.commonui.popupewindow.BubblePopupWindow;
import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.StudentFeedback;
import com.cyvonex.course.bean.response.StudentTag;
import com.cyvonex.course.bean.response.StudentTestAndSuggestion;
import com.cyvonex.course.bean.studentoverview.StudentOverview;
import com.cyvonex.course.courses.detail.CourseDetailPresenter;
import com.cyvonex.utils.ui.RoundedCornersTransform;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.List;

/**
 * Keeps every bound view in a field, so each reload rebinds the same widgets in place. Any list
 * that gets filled is cleared first, so repeated loads from onResume do not stack duplicate rows.
 * Most methods use views assigned in initView, so onCreateView must have run before any show or
 * bind method is called.
 */
public class CourseStudentFragment extends Fragment {

    /**
     * PREVIOUS_TIPS_MORE is the collapsed state: it shows only the first tip and offers MORE.
     * PREVIOUS_TIPS_RETRACT shows every tip and offers RETRACT. Both state fields start at 0, as
     * int fields do, so each list opens collapsed. Neither is reset on reload, so a list the user
     * expanded stays expanded after onResume refreshes the data.
     */
    private static final int PREVIOUS_TIPS_MORE = 0;
    private static final int PREVIOUS_TIPS_RETRACT = 1;
    // 我讲课的课件tips的状态
    private int MY_PREVIOUS_STATE;
    // 其他老师讲课tips的状态
    private int OTHER_PREVIOUS_STATE;

    /**
     * showClassStudentDetail fills studentId from timestampFrom and classId from timestampTo. Both
     * are sent with every tracking call and with the edit route.
     */
    private long studentId;
    private long classId;
    /**
     * classSerialNum comes from displayName and decides trial versus major in both
     * showClassStudentDetail and initParentsFocus. classType comes from avatarUrl and is used only
     * in the performance no-data sentence.
     */
    private String classSerialNum;
    private String classType;
    private CourseDetailPresenter courseDetailPresenter;
    //CL_NO_DATA
    private View noDataView;
    //SV_CONTENT
    private View contentView;
    private NetworkErrorView networkErrorView;
    //VIEW_LOADING
    private View loadingView;
    private ImageView avatarImg;
    private TextView nameTxt;
    private TextView nickNameTxt;
    private ImageView editNickNameImg;
    private ImageView sexImg;
    private TextView ageTxt;
    private TextView birthdayTxt;
    private TextView totalClassCntTxt;
    private TextView classWithTeacherCntTxt;
    private LinearLayout studentTagContainer;
    private TextView personalityTitleTxt;
    private TextView personalityTxt;
    private TextView noteTxt;
    private ImageView editNoteImg;

    private TextView mostRecentClassEmpty;
    //LL_MOST_RECENT_CLASS_INFO
    private LinearLayout mostRecentClassInfoLayout;
    private TextView mostRecentClassSerialNum;
    private TextView mostRecentClassTime;
    private TextView preferencesTitleTxt;
    private FlowLayout expectationLayout;
    private FlowLayout tipsLayout;
    private FlowLayout suggestionLayout;

    private TextView preferencesNoDataTxt;
    private TextView tipsTitleTxt;
    private TextView tipsNoDataTxt;
    private TextView suggestionTitleTxt;
    private TextView suggestionNoDataTxt;

    //LL_GET_TO_KNOW_YOUR_STUDENT
    private View getToKnowYourStudentLayout;
    //tv_computer_test_title
    private TextView computerResTitleTxt;
    private TextView computerResContentTxt;
    //tv_english_level_title
    private TextView englishLevelTitleTxt;
    private TextView englishLevelContentTxt;
    //tv_english_learning_time_title
    private TextView learningTimeTitleTxt;
    private TextView learningTimeContentTxt;
    //tv_english_experience_title
    private TextView experienceTitleTxt;
    private TextView experienceContentTxt;

    //LL_TRIAL_CLASS_FEEDBACK
    private View previousTrialClassFeedbackLayout;
    private TextView previousTrialClassFeedbackContentTxt;

    //CL_PREVIOUS_TIPS
    private View previousTipsLayout;
    private LinearLayout myPreviousTipsMoreLayout;
    private TextView myPreviousTipsMore;
    private TextView myPreviousTipsMoreArrow;
    private LinearLayout myPreviousTips;
    private LinearLayout otherPreviousTipsMoreLayout;
    private TextView otherPreviousTipsMore;
    private TextView otherPreviousTipsMoreArrow;
    private LinearLayout otherPreviousTips;

    //CL_LAST_CLASS_PERFORMANCE
    private View studentPerformanceLayout;
    private TextView studentPerformanceNoDataTxt;
    //LL_PERFORMANCE_CLASS
    private View studentPerformanceClassLayout;
    private TextView studentPerformanceClassSerialNumTxt;
    private TextView studentPerformanceClassTimeTxt;
    private LinearLayout studentPerformanceProgressContainer;

    /**
     * Records which editor was opened last. Both editors share request code 10001, so this flag is
     * the only thing onActivityResult has to decide whether to read the "nickname" or the "note"
     * extra.
     */
    private boolean editNickName;

    /**
     * 昵称和mynote 点击回调
     */
    private View.OnClickListener editNickNameClickListener = new View.OnClickListener() {
        // Opens the shared student edit route in nickname mode, and the result comes back under
        // request code 10001. The currently displayed note and nickname texts both go along as
        // extras, whichever one is being edited.
        @Override
        public void onClick(View v) {
            // Must be set before navigating, because onActivityResult reads it when the editor
            // returns.
            editNickName = true;
            PageTracker.trackPageClick(getContext(), "prep_student_nickname_click");
            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_nickname_click", classId,
                    String.valueOf(studentId));
            Router.getInstance().build("/student/student_detail_edit")
                    .withString("from", "nickname")
                    .withString("student_id", String.valueOf(studentId))
                    .withString("note", noteTxt.getText().toString())
                    .withString("nickname", nickNameTxt.getText().toString())
                    .withString("process", "classDetial")
                    .withLong("online_ClassId", classId).navigation(getActivity(), 10001);
        }
    };

    /**
     * Uses the same route, request code and extras as the nickname listener. Only the "from" value
     * "note", the tracking names and the flag (set to false) differ, so onActivityResult applies
     * the result to noteTxt.
     */
    private View.OnClickListener editNoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editNickName = false;
            PageTracker.trackPageClick(getContext(), "prep_student_mynotes_click");
            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_mynotes_click", classId,
                    String.valueOf(studentId));
            Router.getInstance().build("/student/student_detail_edit")
                    .withString("from", "note")
                    .withString("student_id", String.valueOf(studentId))
                    .withString("note", noteTxt.getText().toString())
                    .withString("nickname", nickNameTxt.getText().toString())
                    .withString("process", "classDetial")
                    .withLong("online_ClassId", classId).navigation(getActivity(), 10001);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This local root shadows the contentView field. The field is assigned inside initView to
        // the sv_content child, not to this root.
        View contentView = inflater.inflate(R.layout.course_fragment_class_student_detail, container, false);
        // Creates all view fields, the bubble popup and its help text, so every show method and
        // binder depends on this call having happened.
        initView(contentView);
        return contentView;
    }

    /**
     * Rebinds the whole screen on each resume, including the return from the edit screen.
     * courseDetailPresenter must be set through setCourseDetailPresenter before the fragment first
     * resumes, because it is used here without a null check.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 增加对信息的实时刷新
        courseDetailPresenter.loadStudentDetail();
    }

    /**
     * 初始化界面
     * @param rootView 根布局
     */
    private void initView(View rootView) {
        noDataView = rootView.findViewById(R.id.cl_no_data);
        contentView = rootView.findViewById(R.id.sv_content);
        networkErrorView = rootView.findViewById(R.id.view_network_error);
        // 网络错误时点击重新请求数据
        networkErrorView.setRetryClickListener(() -> courseDetailPresenter.loadStudentDetail());
        loadingView = rootView.findViewById(R.id.view_loading);
        // 加载时拦截点击
        loadingView.setClickable(true);

        avatarImg = rootView.findViewById(R.id.iv_avatar);
        nameTxt = rootView.findViewById(R.id.tv_name);
        nickNameTxt = rootView.findViewById(R.id.tv_nick_name);
        editNickNameImg = rootView.findViewById(R.id.iv_edit_nick_name);
        sexImg = rootView.findViewById(R.id.iv_sex);
        ageTxt = rootView.findViewById(R.id.tv_age);
        birthdayTxt = rootView.findViewById(R.id.tv_birthday);
        totalClassCntTxt = rootView.findViewById(R.id.tv_total_class_count);
        classWithTeacherCntTxt = rootView.findViewById(R.id.tv_class_count_with_teacher);
        studentTagContainer = rootView.findViewById(R.id.ll_student_tags);
        personalityTitleTxt = rootView.findViewById(R.id.tv_personality_title);
        personalityTxt = rootView.findViewById(R.id.tv_personality);
        noteTxt = rootView.findViewById(R.id.tv_note);
        editNoteImg = rootView.findViewById(R.id.iv_note_edit);

        mostRecentClassEmpty = rootView.findViewById(R.id.tv_most_recent_class_empty);
        mostRecentClassInfoLayout = rootView.findViewById(R.id.ll_most_recent_class_info);
        mostRecentClassSerialNum = rootView.findViewById(R.id.tv_most_recent_class_serial_num);
        mostRecentClassTime = rootView.findViewById(R.id.tv_most_recent_class_time);

        preferencesTitleTxt = rootView.findViewById(R.id.tv_preferences_title);
        expectationLayout = rootView.findViewById(R.id.flow_expectation);
        preferencesNoDataTxt = rootView.findViewById(R.id.tv_preferences_no_data);
        tipsTitleTxt = rootView.findViewById(R.id.tv_tips_title);
        tipsLayout = rootView.findViewById(R.id.flow_tips);
        tipsNoDataTxt = rootView.findViewById(R.id.tv_tips_no_data);
        suggestionTitleTxt = rootView.findViewById(R.id.tv_suggstion_title);
        suggestionLayout = rootView.findViewById(R.id.flow_suggestion);
        suggestionNoDataTxt = rootView.findViewById(R.id.tv_suggstion_no_data);

        getToKnowYourStudentLayout = rootView.findViewById(R.id.ll_get_to_know_your_student);
        computerResTitleTxt = rootView.findViewById(R.id.tv_computer_test_title);
        computerResContentTxt = rootView.findViewById(R.id.tv_computer_test_res);
        englishLevelTitleTxt = rootView.findViewById(R.id.tv_english_level_title);
        englishLevelContentTxt = rootView.findViewById(R.id.tv_english_level_res);
        learningTimeTitleTxt = rootView.findViewById(R.id.tv_english_learning_time_title);
        learningTimeContentTxt = rootView.findViewById(R.id.tv_english_learning_time_res);
        experienceTitleTxt = rootView.findViewById(R.id.tv_english_experience_title);
        experienceContentTxt = rootView.findViewById(R.id.tv_english_experience_res);

        previousTrialClassFeedbackLayout = rootView.findViewById(R.id.ll_trial_class_feedback);
        previousTrialClassFeedbackContentTxt = rootView.findViewById(R.id.tv_previous_trial_class_feedback);

        previousTipsLayout = rootView.findViewById(R.id.cl_previous_tips);
        myPreviousTipsMoreLayout = rootView.findViewById(R.id.ll_my_previous_tips_more_layout);
        myPreviousTipsMore = rootView.findViewById(R.id.tv_my_previous_tips_more);
        // Paint.setFlags replaces every paint flag with underline alone, so the next call switches
        // anti-aliasing back on. Swapping the two calls would leave the text underlined but not
        // anti-aliased. The same pair is repeated for the other teachers' MORE label.
        myPreviousTipsMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        myPreviousTipsMore.getPaint().setAntiAlias(true);
        myPreviousTipsMore.setTextColor(Color.parseColor("#F85415"));
        myPreviousTipsMoreArrow = rootView.findViewById(R.id.iv_my_previous_tips_more_arrow);
        myPreviousTips = rootView.findViewById(R.id.ll_my_previous_tips);
        otherPreviousTipsMoreLayout = rootView.findViewById(R.id.ll_other_previous_tips_more_layout);
        otherPreviousTipsMore = rootView.findViewById(R.id.tv_other_previous_tips_more);
        otherPreviousTipsMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        otherPreviousTipsMore.getPaint().setAntiAlias(true);
        otherPreviousTipsMore.setTextColor(Color.parseColor("#F85415"));
        otherPreviousTipsMoreArrow = rootView.findViewById(R.id.iv_other_previous_tips_more_arrow);
        otherPreviousTips = rootView.findViewById(R.id.ll_other_previous_tips);

        studentPerformanceLayout = rootView.findViewById(R.id.cl_last_class_performance);
        studentPerformanceNoDataTxt = rootView.findViewById(R.id.tv_performance_no_data);
        studentPerformanceClassLayout = rootView.findViewById(R.id.ll_performance_class);
        studentPerformanceClassSerialNumTxt = rootView.findViewById(R.id.tv_performance_last_class_serial_num);
        studentPerformanceClassTimeTxt = rootView.findViewById(R.id.tv_performance_last_class_time);

        studentPerformanceProgressContainer = rootView.findViewById(R.id.ll_performance_progress);

        // One popup and one help TextView serve every tag's info icon. Each tap rewrites helpTxt's
        // text before showing the bubble, and the four state-switching methods dismiss the bubble
        // whenever the screen changes state.
        bubblePopupWindow = new BubblePopupWindow(getContext());
        helpTxt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.course_view_class_student_detail_help,
                null);
        bubblePopupWindow.setBubbleView(helpTxt);
        bubblePopupWindow.setWindowOffset(4);
    }

    /**
     *  给Student界面设置数据访问的presenter
     * @param courseDetailPresenter presenter
     */
    public void setCourseDetailPresenter(CourseDetailPresenter courseDetailPresenter) {
        // Only stores the reference. onResume and the retry lambda dereference it later, so the
        // host must call this before the fragment resumes.
        this.courseDetailPresenter = courseDetailPresenter;
    }

    /**
     * 显示无数据界面
     */
    public void showNoDataView() {
        // Each of the four state methods makes exactly one of noDataView, contentView, loadingView
        // and networkErrorView visible and hides the other three. Each also closes any open tag
        // bubble, so it does not float over a screen that no longer shows the tag.
        noDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        bubblePopupWindow.dismiss();
    }

    /**
     *  显示加载状态界面
     */
    public void showLoadingView() {
        noDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        bubblePopupWindow.dismiss();
    }

    /**
     * 显示网络错误界面
     */
    public void showNetworkErrorView() {
        noDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        bubblePopupWindow.dismiss();
    }

    /**
     * Uses networkErrorView, which initView assigns, so it works only after onCreateView.
     */
    public void setNetworkRetryClickListener(NetworkErrorView.OnRetryClickListener retryClickListener) {
        networkErrorView.setRetryClickListener(retryClickListener);
    }

    /**
     * Shows the content view before checking the serial, so the content stays visible even when
     * the check below binds nothing. For example, displayName "T2A" takes the trial path and "M1"
     * takes the major path. A null or "" displayName leaves every section as it was last bound.
     */
    public void showClassStudentDetail(StudentOverview studentOverview) {
        // Stored before any binding, because the click listeners attached while binding read these
        // fields for tracking and for the edit route.
        this.studentId = studentOverview.timestampFrom;
        this.classId = studentOverview.timestampTo;
        this.classSerialNum = studentOverview.displayName;
        this.classType = studentOverview.avatarUrl;
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // This non-empty check also guards initParentsFocus, which calls startsWith on
        // classSerialNum without its own null check.
        if (!TextUtils.isEmpty(classSerialNum)) {
            if (classSerialNum.startsWith("T1") || classSerialNum.startsWith("T2")) {
                showTrialClassStudentDetail(studentOverview);
            } else {
                showMajorClassStudentDetail(studentOverview);
            }
        }
    }

    /**
     * major课程展示
     * @param studentOverview 学生信息
     */
    private void showMajorClassStudentDetail(StudentOverview studentOverview) {
        // Order matters. resetVisibility must run before the section initializers: it hides all
        // four type-specific sections, and each initializer then reveals only its own. Calling it
        // afterwards would hide what had just been shown.
        initStudentBasicInfo(studentOverview);
        resetVisibility();
        initParentsFocus(studentOverview);
        initPreviousTips(studentOverview);
        initStudentPerformanceView(studentOverview);
    }

    /**
     * Shares basic info and parent focus with the major path, but reveals the get-to-know and
     * previous trial feedback sections instead of tips and performance.
     */
    private void showTrialClassStudentDetail(StudentOverview studentOverview) {
        initStudentBasicInfo(studentOverview);
        resetVisibility();
        initParentsFocus(studentOverview);
        initGetToKnowYourStudent(studentOverview);
        initPreviousTrialClassFeedback(studentOverview);
    }

    /**
     *  填充基本信息
     * @param studentOverview 学生信息
     */
    private void initStudentBasicInfo(StudentOverview studentOverview) {
        //头像
        if(!TextUtils.isEmpty(studentOverview.basicInfo.avatar))
            Glide.with(getContext())
                    .load(studentOverview.basicInfo.avatar)
                    .placeholder(R.drawable.default_student_avatar)
                    .transform(new BitmapTransformation[] { new RoundedCornersTransform(getContext(), 35) })
                    .into(avatarImg);
        //姓名
        nameTxt.setText(studentOverview.basicInfo.studentName);
        //昵称
        nickNameTxt.setText(studentOverview.basicInfo.nickName);
        // The avatar above is requested only for a non-empty URL, rounded, with the default avatar
        // shown while loading. With no URL, the ImageView keeps whatever it showed before. The
        // nickname text and its pencil icon share one listener, and it is set again on every bind.
        nickNameTxt.setOnClickListener(editNickNameClickListener);
        editNickNameImg.setOnClickListener(editNickNameClickListener);
        //性别
        sexImg.setImageResource("MALE".equalsIgnoreCase(studentOverview.basicInfo.gender) ? R.drawable.course_ic_sex_boy : R.drawable.course_ic_sex_girl);
        //年龄
        ageTxt.setText(studentOverview.basicInfo.age > 1 ? (studentOverview.basicInfo.age + " Years old") : (studentOverview.basicInfo.age + " Year old"));
        //生日
        birthdayTxt.setText(studentOverview.basicInfo.birthday);
        //上课次数
        if (studentOverview.classCount != null) {
            // The gender icon above is the boy icon when gender equals "MALE" in any letter case,
            // and the girl icon for anything else, including null. Ages above 1 read "Years old":
            // 5 gives "5 Years old", while 1 gives "1 Year old" and 0 gives "0 Year old". A null
            // classCount leaves both counters as they were last shown.
            totalClassCntTxt.setText(String.valueOf(studentOverview.classCount.totalClass));
            classWithTeacherCntTxt.setText(String.valueOf(studentOverview.classCount.classWithTeacher));
        }
        // tag标签先移除所有的子view然后再添加子view
        studentTagContainer.removeAllViews();
        // Hidden first and shown again only when at least one tag exists, so a null or empty list
        // leaves no empty strip.
        studentTagContainer.setVisibility(View.GONE);
        if (studentOverview.tags != null && studentOverview.tags.size() != 0) {
            studentTagContainer.setVisibility(View.VISIBLE);
            for (final StudentTag tag : studentOverview.tags) {
                View tagView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_student_tag, studentTagContainer, false);
                ImageView imgIconView = tagView.findViewById(R.id.iv_tag);
                TextView tagTxt = tagView.findViewById(R.id.tv_tag);
                ImageView infoImg = tagView.findViewById(R.id.iv_tag_info);
                // The icon, name and info button are filled only for a tag with a non-empty
                // iconUrl. A tag without one is still added, showing its layout as inflated.
                if (!TextUtils.isEmpty(tag.iconUrl)) {
                    Glide.with(getContext())
                            .load(tag.iconUrl)
                            .into(imgIconView);
                    tagTxt.setText(tag.name);
                    // The info button appears only when the tag has content. Tapping it copies
                    // that content into the shared helpTxt and anchors the bubble above this
                    // button. The loop variable is final so the listener can capture it.
                    if (!TextUtils.isEmpty(tag.content)) {
                        infoImg.setVisibility(View.VISIBLE);
                        infoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helpTxt.setText(tag.content);
                                // Invalidates and re-lays out helpTxt for its new text before the
                                // bubble is shown around it.
                                helpTxt.invalidate();
                                helpTxt.requestLayout();
                                bubblePopupWindow.show(infoImg, Gravity.TOP);
                            }
                        });
                    } else {
                        infoImg.setVisibility(View.GONE);
                    }
                }
                studentTagContainer.addView(tagView);
            }
        }
        //性格标签
        personalityTitleTxt.setVisibility(View.VISIBLE);
        // The personality row is always shown and falls back to the fixed text "No data" when the
        // value is empty.
        personalityTxt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(studentOverview.basicInfo.personality)) {
            personalityTxt.setText(studentOverview.basicInfo.personality);
        } else {
            personalityTxt.setText("No data");
        }
        //备注
        if (!TextUtils.isEmpty(studentOverview.basicInfo.note)) {
            // When the note is empty, its text is cleared as well as hidden. The note editor reads
            // noteTxt.getText(), so this way it receives "" rather than an earlier student's note.
            noteTxt.setVisibility(View.VISIBLE);
            noteTxt.setText(studentOverview.basicInfo.note);
        } else {
            noteTxt.setText("");
            noteTxt.setVisibility(View.GONE);
        }
        // The note text and its pencil share one listener. When the note is empty the text is
        // hidden, so the pencil is then the only way to open the note editor.
        noteTxt.setOnClickListener(editNoteClickListener);
        editNoteImg.setOnClickListener(editNoteClickListener);
        //学生最新完成的课
        if (studentOverview.feedback == null || studentOverview.feedback.lastFinishedLesson == null || TextUtils.isEmpty(studentOverview.feedback.lastFinishedLesson.seriNum) || TextUtils.isEmpty(studentOverview.feedback.lastFinishedLesson.scheduledDateTimeStr)) {
            // The most recent class needs feedback, lastFinishedLesson, and a non-empty serial and
            // time. If any one is missing, the empty label is shown instead of a half-filled row.
            mostRecentClassEmpty.setVisibility(View.VISIBLE);
            mostRecentClassInfoLayout.setVisibility(View.GONE);
        } else {
            mostRecentClassEmpty.setVisibility(View.GONE);
            mostRecentClassInfoLayout.setVisibility(View.VISIBLE);
            mostRecentClassSerialNum.setText(studentOverview.feedback.lastFinishedLesson.seriNum);
            mostRecentClassTime.setText(studentOverview.feedback.lastFinishedLesson.scheduledDateTimeStr);
        }
    }

    /**
     * 初始化家长关注点,不同类型展示不同内容
     * @param studentOverview 学生信息
     */
    private void initParentsFocus(StudentOverview studentOverview) {
        // Trial serials hide the whole preferences block. Other serials always show its title,
        // followed by either expectation chips or the no-data text.
        if (classSerialNum.startsWith("T1") || classSerialNum.startsWith("T2")) {
            preferencesTitleTxt.setVisibility(View.GONE);
            expectationLayout.setVisibility(View.GONE);
            preferencesNoDataTxt.setVisibility(View.GONE);
        } else {
            preferencesTitleTxt.setVisibility(View.VISIBLE);
            if (studentOverview.needs == null || studentOverview.needs.expectations == null || studentOverview.needs.expectations.size() == 0) {
                // The no-data branch hides the flow layout without clearing it. Earlier chips stay
                // as hidden children until a later load with data clears them.
                expectationLayout.setVisibility(View.GONE);
                preferencesNoDataTxt.setVisibility(View.VISIBLE);
            } else {
                // Each string becomes one layout_tag TextView with a hard-coded text color and
                // background. The same chip recipe is repeated below for trial suggestions and
                // major concerns.
                expectationLayout.removeAllViews();
                for (String expectation : studentOverview.needs.expectations) {
                    TextView txt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, expectationLayout, false);
                    txt.setText(expectation);
                    txt.setTextColor(Color.parseColor("#7B4A13"));
                    txt.setBackground((GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_0_bg_fef4e9));
                    expectationLayout.addView(txt);
                }
                expectationLayout.setVisibility(View.VISIBLE);
                preferencesNoDataTxt.setVisibility(View.GONE);
            }
        }

        // All six tip and suggestion views are hidden first, so only the branch for the current
        // class type reappears, whatever type was bound before.
        tipsTitleTxt.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        tipsNoDataTxt.setVisibility(View.GONE);
        suggestionTitleTxt.setVisibility(View.GONE);
        suggestionNoDataTxt.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        // On the trial path, chips come from testAndSuggestion.suggestion and go into tipsLayout.
        // On the major path, they come from needs.concerns and go into suggestionLayout, so the
        // suggestion views display concerns.
        if (classSerialNum.startsWith("T1") || classSerialNum.startsWith("T2")) {
            tipsTitleTxt.setVisibility(View.VISIBLE);
            if (studentOverview.testAndSuggestion == null || studentOverview.testAndSuggestion.suggestion == null || studentOverview.testAndSuggestion.suggestion.size() == 0) {
                tipsLayout.setVisibility(View.GONE);
                tipsNoDataTxt.setVisibility(View.VISIBLE);
            } else {
                tipsLayout.removeAllViews();
                for (String suggestion : studentOverview.testAndSuggestion.suggestion) {
                    TextView txt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, tipsLayout, false);
                    txt.setText(suggestion);
                    txt.setTextColor(Color.parseColor("#7B4A13"));
                    txt.setBackground((GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_0_bg_fef4e9));
                    tipsLayout.addView(txt);

                }
                tipsLayout.setVisibility(View.VISIBLE);
                tipsNoDataTxt.setVisibility(View.GONE);
            }
        } else {
            suggestionTitleTxt.setVisibility(View.VISIBLE);
            if (studentOverview.needs == null || studentOverview.needs.concerns == null || studentOverview.needs.concerns.size() == 0) {
                suggestionLayout.setVisibility(View.GONE);
                suggestionNoDataTxt.setVisibility(View.VISIBLE);
            } else {
                suggestionLayout.removeAllViews();
                for (String concern : studentOverview.needs.concerns) {
                    TextView txt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag, suggestionLayout, false);
                    txt.setText(concern);
                    txt.setTextColor(Color.parseColor("#7B4A13"));
                    txt.setBackground((GradientDrawable) getResources().getDrawable(R.drawable.commonui_rect_corner_0_bg_fef4e9));
                    suggestionLayout.addView(txt);
                }
                suggestionLayout.setVisibility(View.VISIBLE);
                suggestionNoDataTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化可见性,根据不同类型展示不同内容
     */
    private void resetVisibility() {
        // Hides the four type-specific sections; each path then reveals only its own two. This
        // way, switching between trial and major data in one fragment never leaves the other
        // type's sections showing.
        getToKnowYourStudentLayout.setVisibility(View.GONE);
        previousTrialClassFeedbackLayout.setVisibility(View.GONE);
        previousTipsLayout.setVisibility(View.GONE);
        studentPerformanceLayout.setVisibility(View.GONE);
    }

    private void initGetToKnowYourStudent(StudentOverview studentOverview) {
        getToKnowYourStudentLayout.setVisibility(View.VISIBLE);
        // 电脑测试结果展示
        if (studentOverview.testAndSuggestion == null || TextUtils.isEmpty(studentOverview.testAndSuggestion.testResult)) {
            // Falls back to a fixed sentence when testAndSuggestion is missing or its testResult
            // is empty.
            computerResContentTxt.setText("No test was taken");
        } else {
            computerResContentTxt.setText(studentOverview.testAndSuggestion.testResult);
        }
        // 如果没有对应的数据则不显示这条数据
        englishLevelTitleTxt.setVisibility(View.GONE);
        englishLevelContentTxt.setVisibility(View.GONE);
        learningTimeTitleTxt.setVisibility(View.GONE);
        learningTimeContentTxt.setVisibility(View.GONE);
        experienceTitleTxt.setVisibility(View.GONE);
        experienceContentTxt.setVisibility(View.GONE);
        // The three rows are hidden first, then each result with a non-empty tagEnDesc reveals one
        // row. tagType 3 fills english level, 2 fills learning time and 8 fills experience; other
        // types are ignored. When two results share a type, the later one's text wins. For
        // example, [{3,"A"}, {8,""}] shows only english level "A".
        if(studentOverview.testAndSuggestion != null && studentOverview.testAndSuggestion.testResults != null && studentOverview.testAndSuggestion.testResults.size() != 0) {
            for (StudentTestAndSuggestion.TestResult testResult : studentOverview.testAndSuggestion.testResults) {
                if (testResult.tagType == 3 && !TextUtils.isEmpty(testResult.tagEnDesc)) {
                    englishLevelTitleTxt.setVisibility(View.VISIBLE);
                    englishLevelContentTxt.setVisibility(View.VISIBLE);
                    englishLevelContentTxt.setText(testResult.tagEnDesc);
                } else if (testResult.tagType == 2 && !TextUtils.isEmpty(testResult.tagEnDesc)) {
                    learningTimeTitleTxt.setVisibility(View.VISIBLE);
                    learningTimeContentTxt.setVisibility(View.VISIBLE);
                    learningTimeContentTxt.setText(testResult.tagEnDesc);
                } else if (testResult.tagType == 8 && !TextUtils.isEmpty(testResult.tagEnDesc)) {
                    experienceTitleTxt.setVisibility(View.VISIBLE);
                    experienceContentTxt.setVisibility(View.VISIBLE);
                    experienceContentTxt.setText(testResult.tagEnDesc);
                }
            }
        }
    }

    private void initPreviousTrialClassFeedback(StudentOverview studentOverview) {
        previousTrialClassFeedbackLayout.setVisibility(View.VISIBLE);
        // Falls back to a fixed sentence when feedback is missing or trailPreViousFeedBack is
        // empty.
        if (studentOverview.feedback == null || TextUtils.isEmpty(studentOverview.feedback.trailPreViousFeedBack)) {
            previousTrialClassFeedbackContentTxt.setText("Currently no data available.");
        } else {
            previousTrialClassFeedbackContentTxt.setText(studentOverview.feedback.trailPreViousFeedBack);
        }
    }

    /**
     *  初始化tips状态
     * @param studentOverview 学生信息
     */
    private void initPreviousTips(final StudentOverview studentOverview) {
        // Each of the two lists follows the same rules. No tips shows one placeholder row without
        // class info, because empty serial and time are passed. One tip shows that tip without the
        // toggle. Two or more tips show the toggle and let the matching change...State method draw
        // according to the kept state.
        previousTipsLayout.setVisibility(View.VISIBLE);
        if (studentOverview.feedback == null || studentOverview.feedback.myTips == null || studentOverview.feedback.myTips.size() <= 0) {
            myPreviousTips.removeAllViews();
            myPreviousTipsMoreLayout.setVisibility(View.GONE);
            addPreviousTipsView(myPreviousTips, "", "", "Currently no tips available.");
        } else {
            myPreviousTips.removeAllViews();
            // Draws the first tip here. When there is more than one tip, changeMyPreviousTipsState
            // clears and redraws straight away, so this row only survives for single-tip lists.
            addPreviousTipsView(myPreviousTips, studentOverview.feedback.myTips.get(0).seriNum, studentOverview.feedback.myTips.get(0).scheduledDateTime, studentOverview.feedback.myTips.get(0).tip);
            if (studentOverview.feedback.myTips.size() <= 1) {
                myPreviousTipsMoreLayout.setVisibility(View.GONE);
            } else {
                myPreviousTipsMoreLayout.setVisibility(View.VISIBLE);
                // Draws according to MY_PREVIOUS_STATE as kept from earlier loads. For example,
                // three tips in state MORE show tip 0 with "MORE" and a down arrow. One tap
                // switches to RETRACT and shows all three with "RETRACT" and an up arrow, and
                // another tap collapses the list again.
                changeMyPreviousTipsState(studentOverview.feedback.myTips);
                // The listener captures this load's studentOverview. Setting a new listener on
                // every load replaces the old one, so toggles always redraw from the latest list.
                myPreviousTipsMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the state first, then redraws from it. A state value other than
                        // the two constants is left unchanged.
                        if (MY_PREVIOUS_STATE == PREVIOUS_TIPS_MORE) {
                            MY_PREVIOUS_STATE = PREVIOUS_TIPS_RETRACT;
                            PageTracker.trackPageClick(getContext(), "teacher_new_app_student_info_my_previous_tips_more_click");
                            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_my_previous_tips_retract_click", classId,
                                    String.valueOf(studentId));
                        } else if (MY_PREVIOUS_STATE == PREVIOUS_TIPS_RETRACT) {
                            MY_PREVIOUS_STATE = PREVIOUS_TIPS_MORE;
                            PageTracker.trackPageClick(getContext(), "teacher_new_app_student_info_my_previous_tips_retract_click");
                            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_my_previous_tips_more_click", classId,
                                    String.valueOf(studentId));
                        }
                        changeMyPreviousTipsState(studentOverview.feedback.myTips);
                    }
                });
            }
        }

        // Applies the same rules to other teachers' tips, using OTHER_PREVIOUS_STATE and its own
        // views. The filled branch also makes otherPreviousTips visible.
        if (studentOverview.feedback == null || studentOverview.feedback.otherTips == null || studentOverview.feedback.otherTips.size() <= 0) {
            otherPreviousTips.removeAllViews();
            otherPreviousTipsMoreLayout.setVisibility(View.GONE);
            addPreviousTipsView(otherPreviousTips, "", "", "Currently no tips available.");
        } else {
            otherPreviousTips.setVisibility(View.VISIBLE);
            otherPreviousTips.removeAllViews();
            addPreviousTipsView(otherPreviousTips, studentOverview.feedback.otherTips.get(0).seriNum, studentOverview.feedback.otherTips.get(0).scheduledDateTime, studentOverview.feedback.otherTips.get(0).tip);
            if (studentOverview.feedback.otherTips.size() <= 1) {
                otherPreviousTipsMoreLayout.setVisibility(View.GONE);
            } else {
                otherPreviousTipsMoreLayout.setVisibility(View.VISIBLE);
                changeOtherPreviousTipsState(studentOverview.feedback.otherTips);
                otherPreviousTipsMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (OTHER_PREVIOUS_STATE == PREVIOUS_TIPS_MORE) {
                            OTHER_PREVIOUS_STATE = PREVIOUS_TIPS_RETRACT;
                            PageTracker.trackPageClick(getContext(), "teacher_new_app_student_info_previous_other_teachers_tips_more_click");
                            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_previous_other_teacher_tips_retract_click", classId,
                                    String.valueOf(studentId));
                        } else if (OTHER_PREVIOUS_STATE == PREVIOUS_TIPS_RETRACT) {
                            OTHER_PREVIOUS_STATE = PREVIOUS_TIPS_MORE;
                            PageTracker.trackPageClick(getContext(), "teacher_new_app_student_info_previous_other_teachers_tips_retract_click");
                            PageTracker.trackPageClickInClassStudentCopy(getContext(), "prep_student_tab_previous_other_teacher_tips_more_click", classId,
                                    String.valueOf(studentId));
                        }
                        changeOtherPreviousTipsState(studentOverview.feedback.otherTips);
                    }
                });
            }
        }
    }

    /**
     * 初始化其他老师给出的tips
     * @param otherTips 其他老师给出的tips
     */
    private void changeOtherPreviousTipsState(List<StudentFeedback.Tips> otherTips) {
        // Needs a non-empty list, because the collapsed state reads get(0); callers only reach
        // here with at least two tips. The view is cleared before either redraw, so toggling never
        // appends duplicates.
        if (OTHER_PREVIOUS_STATE == PREVIOUS_TIPS_MORE) {
            otherPreviousTips.removeAllViews();
            addPreviousTipsView(otherPreviousTips, otherTips.get(0).seriNum, otherTips.get(0).scheduledDateTime, otherTips.get(0).tip);
            otherPreviousTipsMore.setText("MORE");
            otherPreviousTipsMoreArrow.setBackgroundResource(R.drawable.ic_course_student_info_tips_bottom_arrow);
        } else if (OTHER_PREVIOUS_STATE == PREVIOUS_TIPS_RETRACT) {
            otherPreviousTips.removeAllViews();
            for (StudentFeedback.Tips other : otherTips) {
                addPreviousTipsView(otherPreviousTips, other.seriNum, other.scheduledDateTime, other.tip);
            }
            otherPreviousTipsMore.setText("RETRACT");
            otherPreviousTipsMoreArrow.setBackgroundResource(R.drawable.ic_course_student_info_tips_top_arrow);
        }
    }

    /**
     * 初始化自己给出的tips
     * @param myTips 自己给的tips
     */
    private void changeMyPreviousTipsState(List<StudentFeedback.Tips> myTips) {
        // Mirrors changeOtherPreviousTipsState for the current teacher's tips, with the same
        // non-empty precondition and the same MORE and RETRACT labels and arrows.
        if (MY_PREVIOUS_STATE == PREVIOUS_TIPS_MORE) {
            myPreviousTips.removeAllViews();
            addPreviousTipsView(myPreviousTips, myTips.get(0).seriNum, myTips.get(0).scheduledDateTime, myTips.get(0).tip);
            myPreviousTipsMore.setText("MORE");
            myPreviousTipsMoreArrow.setBackgroundResource(R.drawable.ic_course_student_info_tips_bottom_arrow);
        } else if (MY_PREVIOUS_STATE == PREVIOUS_TIPS_RETRACT) {
            myPreviousTips.removeAllViews();
            for (StudentFeedback.Tips my : myTips) {
                addPreviousTipsView(myPreviousTips, my.seriNum, my.scheduledDateTime, my.tip);
            }
            myPreviousTipsMore.setText("RETRACT");
            myPreviousTipsMoreArrow.setBackgroundResource(R.drawable.ic_course_student_info_tips_top_arrow);
        }
    }

    /**
     *
     * @param parent 父布局
     * @param seriNum 课号
     * @param scheduledDateTime 上课时间
     * @param tip 备注信息
     */
    private void addPreviousTipsView(LinearLayout parent, String seriNum, String scheduledDateTime, String tip) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and is added explicitly at the end. The class-info row needs both serial and
        // time, and either one empty hides it; this is how the placeholder rows show only their
        // message.
        View tipsView = LayoutInflater.from(getContext()).inflate(R.layout.course_fragment_class_student_detail_tips_layout, parent, false);
        if (TextUtils.isEmpty(seriNum) || TextUtils.isEmpty(scheduledDateTime)) {
            tipsView.findViewById(R.id.ll_previous_tips_class_info).setVisibility(View.GONE);
        } else {
            tipsView.findViewById(R.id.ll_previous_tips_class_info).setVisibility(View.VISIBLE);
            ((TextView) tipsView.findViewById(R.id.tv_previous_class_serial_num)).setText(seriNum);
            ((TextView) tipsView.findViewById(R.id.tv_previous_class_time)).setText(scheduledDateTime);
        }
        ((TextView) tipsView.findViewById(R.id.tv_previous_tips_content)).setText(tip);
        parent.addView(tipsView);
    }

    /**
     * 学生学习表现
     * @param studentOverview 学生信息
     */
    private void initStudentPerformanceView(StudentOverview studentOverview) {
        studentPerformanceLayout.setVisibility(View.VISIBLE);
        // On the major path the performance section is always visible. Without templateResult
        // entries, it shows a sentence naming classType instead of progress bars.
        if (studentOverview.feedback == null || studentOverview.feedback.templateResult == null || studentOverview.feedback.templateResult.size() == 0) {
            studentPerformanceClassLayout.setVisibility(View.GONE);
            studentPerformanceProgressContainer.setVisibility(View.GONE);
            studentPerformanceNoDataTxt.setVisibility(View.VISIBLE);
            studentPerformanceNoDataTxt.setText("The student hasn't taken any " + classType + " class yet");
        } else {
            studentPerformanceClassLayout.setVisibility(View.VISIBLE);
            // Removes bars from any earlier load before adding one row per template result.
            studentPerformanceProgressContainer.removeAllViews();
            studentPerformanceProgressContainer.setVisibility(View.VISIBLE);
            studentPerformanceNoDataTxt.setVisibility(View.GONE);
            studentPerformanceClassSerialNumTxt.setText(studentOverview.feedback.templateSeriNum);
            studentPerformanceClassTimeTxt.setText(studentOverview.feedback.templateScheduledDateTime);
            for (StudentFeedback.TemplateResult one : studentOverview.feedback.templateResult) {
                View performanceView = LayoutInflater.from(getContext()).inflate(R.layout.course_view_student_performance, studentPerformanceProgressContainer, false);
                TextView title = performanceView.findViewById(R.id.tv_title);
                TextView performance = performanceView.findViewById(R.id.tv_performance);
                ProgressBar progressBar = performanceView.findViewById(R.id.progress_performance);
                title.setText(one.name);
                // Score strings "1" to "5" map to labels, with progress set to 20 times the score.
                // For example, "3" gives "Good" at 60 and "5" gives "Excellent" at 100. Any other
                // value, including null, leaves that row's label and bar as the layout inflated
                // them.
                if ("1".equals(one.score)) {
                    performance.setText("Struggling");
                    progressBar.setProgress(20);
                } else if ("2".equals(one.score)) {
                    performance.setText("Not Bad");
                    progressBar.setProgress(40);
                } else if ("3".equals(one.score)) {
                    performance.setText("Good");
                    progressBar.setProgress(60);
                } else if ("4".equals(one.score)) {
                    performance.setText("Great");
                    progressBar.setProgress(80);
                } else if ("5".equals(one.score)) {
                    performance.setText("Excellent");
                    progressBar.setProgress(100);
                }
                studentPerformanceProgressContainer.addView(performanceView);
            }
        }
    }

    /**
     * Created in initView and shared by every tag info button, with helpTxt as the popup's content
     * view.
     */
    private TextView helpTxt;

    private BubblePopupWindow bubblePopupWindow;

    /**
     * 编辑昵称和Note返回处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 10001 with RESULT_OK and non-null data, so a cancelled editor
        // changes nothing. The view null check covers a result arriving before the views exist.
        // editNickName then picks the extra: after a nickname edit, "nickname" replaces
        // nickNameTxt; otherwise "note" replaces noteTxt.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            if (nickNameTxt != null && noteTxt != null) {
                if (editNickName) {
                    nickNameTxt.setText(data.getStringExtra("nickname"));
                    PageTracker.trackPageTrigger(getContext(), "prep_student_nickname_submit_success");
                } else {
                    noteTxt.setText(data.getStringExtra("note"));
                    PageTracker.trackPageTrigger(getContext(), "prep_student_mynotes_submit_success");
                }
            }
        }
    }
}
