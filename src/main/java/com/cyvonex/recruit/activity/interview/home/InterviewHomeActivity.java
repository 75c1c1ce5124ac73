/*
 * Entry screen for the AI interview. It shows one of four states (start, reapply, wait, fail) that
 * InterviewHomePresenter pushes through the contract's View methods, and it routes clicks to the
 * intro and materials web pages, the report, or the interview start. grayVersion picks between two
 * button sets: 1 shows the new start button and intro/material row, and any other value shows the
 * original ones; applyGrayVersion and updateButtons both keep that choice. Every onResume asks the
 * presenter again for the interview result and survey info. The survey dialog appears at most once
 * per activity instance, once its title and route are both known while the screen is resumed.
 */
package com.cyvonex.recruit.activity.interview.home;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.log.Logger;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

@Route(path = "/recruit/interview_home")
public class InterviewHomeActivity extends SuperActivity implements View.OnClickListener, InterviewHomeContract.View {

    private View startIcon;
    private ImageView pendingImage;
    private TextView titleView;
    private TextView descView;
    private View introduceMaterialLayout;
    private View introduceLayout;
    private View materialLayout;
    private TextView startQuestion;
    private TextView analysisReport;
    private InterviewHomePresenter presenter;
    /**
     * Last status passed in by the presenter. A PENDING value, in any letter case, makes the start
     * button open the permission screen instead of starting an interview.
     */
    private String status;
    /**
     * True until showPageFinish; while it is true, the loading view hides the content so the first
     * load does not show an empty layout.
     */
    private boolean firstLoad = true;
    /**
     * True between onResume and onPause; showSurveyInfo uses it to decide whether to show the
     * dialog now or leave it to the next onResume.
     */
    private boolean resumed;
    /**
     * Title and route must both be non-empty before the survey dialog can appear.
     */
    private String surveyTitle;
    private String surveyRoute;


    private View introduceMaterialLayoutNew;
    private View introduceLayoutNew;
    private View materialLayoutNew;
    private View startQuestionNew;

    /**
     * Set when the survey dialog is first shown and never reset, so it appears once per activity
     * instance.
     */
    private boolean surveyShown;

    /**
     * Any value other than 1 gives the original layout; the presenter can change it through
     * setGrayVersion.
     */
    private int grayVersion = 2;//1 第一版的灰度化；2默认是原来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_home_activity);
        TeacherEventReporter.reportTeacherPageView(this, "tr_interview_smart");
        // Views must be bound before the presenter is attached and before onResume, because
        // presenter callbacks write into these fields.
        initViews();
        initPresenter();
    }

    private void initViews() {
        // Clears the title and replaces the default back control with a back icon, padded 12 dp on
        // the left, that reports a close click before finishing.
        setTitle("");
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.recruit_interview_back);
        view.setPadding(DensityUtils.dp2px(this, 12.0F), 0, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        addLeftMenu(view);

        startIcon = findViewById(R.id.iv_home_start);
        pendingImage = (ImageView) findViewById(R.id.iv_home_not_start);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        introduceMaterialLayout = findViewById(R.id.ll_introduce_material_layout);
        introduceLayout = findViewById(R.id.ll_introduce_layout);
        introduceLayout.setOnClickListener(this);
        materialLayout = findViewById(R.id.ll_material_layout);
        materialLayout.setOnClickListener(this);
        startQuestion = (TextView) findViewById(R.id.tv_start_question);
        startQuestion.setOnClickListener(this);
        introduceMaterialLayoutNew = findViewById(R.id.ll_introduce_material_layout_new);
        introduceLayoutNew = findViewById(R.id.ll_introduce_layout_new);
        introduceLayoutNew.setOnClickListener(this);
        materialLayoutNew = findViewById(R.id.ll_material_layout_new);
        materialLayoutNew.setOnClickListener(this);
        startQuestionNew = findViewById(R.id.tv_start_question_new);
        startQuestionNew.setOnClickListener(this);

        analysisReport = (TextView) findViewById(R.id.tv_analysis_report);
        // Underlines the report link and smooths its text.
        analysisReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        analysisReport.getPaint().setAntiAlias(true);
        analysisReport.setOnClickListener(this);

        // Shows the original layout until the presenter reports a version.
        applyGrayVersion(grayVersion);

    }

    private void onCloseClick(View view) {
        TeacherEventReporter.reportTeacherClick(this, "tr_interview_closeindex");
        finish();
    }

    /**
     * Version 1 shows the new start button and intro/material row and hides the old ones; any
     * other value does the reverse.
     */
    private void applyGrayVersion(int grayVersion) {
        startQuestion.setVisibility(grayVersion == 1 ? View.GONE : View.VISIBLE);
        introduceMaterialLayout.setVisibility(grayVersion == 1 ? View.GONE : View.VISIBLE);
        startQuestionNew.setVisibility(grayVersion == 1 ? View.VISIBLE : View.GONE);
        introduceMaterialLayoutNew.setVisibility(grayVersion == 1 ? View.VISIBLE : View.GONE);
    }

    private void initPresenter() {
        presenter = new InterviewHomePresenter(this);
        presenter.attachView(this);
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    public void retryLoad() {
        // Retry reruns onResume, which requests the interview result and the survey info again.
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("InterviewHomeActivity", "onResume");
        // Both requests repeat on every resume, so the page state and survey info are refreshed
        // each time the screen returns to the foreground.
        presenter.getAiInterviewResult();
        presenter.querySurveyInfo();
        resumed = true;

        // Shows a survey already received on an earlier load; showSurveyDialog returns at once
        // while the title or route is missing.
        if (!surveyShown) {
            showSurveyDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // On the first load the content stays hidden behind the loading view; later reloads keep
        // the current content visible.
        if (firstLoad) {
            this.pageHelper.getContentView().setVisibility(View.GONE);
        } else {
            this.pageHelper.getContentView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPageFinish() {
        // Clearing firstLoad makes later loading states leave the content on screen.
        firstLoad = false;
        this.pageHelper.getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The old and new layout variants share handlers: each pair of intro, material and start
        // views does the same thing.
        if (v.getId() == R.id.ll_introduce_layout || v.getId() == R.id.ll_introduce_layout_new) {
            TeacherEventReporter.reportTeacherClick(this, "tr_interview_introduction");
            Router.getInstance().build("/h5container/browser")
                    .withString("url", getResources().getString(R.string.recruit_interview_home_introduce_url))
                    .withString("title", getResources().getString(R.string.recruit_interview_home_introduction))
                    .navigation();
        } else if (v.getId() == R.id.ll_material_layout || v.getId() == R.id.ll_material_layout_new) {
            TeacherEventReporter.reportTeacherClick(this, "tr_interview_materials");
            Router.getInstance().build("/h5container/browser")
                    .withString("url", getResources().getString(R.string.recruit_interview_home_material_url))
                    .withString("title", getResources().getString(R.string.recruit_interview_home_materials))
                    .navigation();
        } else if (v.getId() == R.id.tv_analysis_report) {
            // Opens the report, passing InterviewManager's start time under the flow_teacher_id
            // key.
            Router.getInstance().build("/recruit/interview_report")
                    .withLong("flow_teacher_id", InterviewManager.getInstance().getStartTime())
                    .navigation();
        } else if (v.getId() == R.id.tv_start_question || v.getId() == R.id.tv_start_question_new) {
            TeacherEventReporter.reportTeacherClick(this, "tr_interview_start");

            // A PENDING status goes straight to the permission screen. Any other status asks the
            // presenter to start the interview, and startSuccess opens that same screen.
            if ("PENDING".equalsIgnoreCase(status)) {
                Router.getInstance().build("/recruit/interview_permission")
                        .navigation();
            } else {
                presenter.startAiInterview();
            }
        }
    }

    @Override
    public void setGrayVersion(int version) {
        // Stored so later updateButtons calls keep the chosen layout, then applied at once.
        this.grayVersion = version;
        applyGrayVersion(version);
    }

    /**
     * Start state: the start icon is shown, the pending image is hidden, there is no report link,
     * and the start button is enabled.
     */
    @Override
    public void showStartPage(String status) {
        this.status = status;

        titleView.setText(getResources().getString(R.string.recruit_interview_home_start_title));
        descView.setText(getResources().getString(R.string.recruit_interview_home_start_desc));
        // INVISIBLE, unlike GONE, keeps the image's space in the layout.
        pendingImage.setVisibility(View.INVISIBLE);
        startIcon.setVisibility(View.VISIBLE);
        analysisReport.setVisibility(View.GONE);
        updateButtons(true);
    }

    @Override
    public void showReApplyPage(String status) {
        this.status = status;

        titleView.setText(getResources().getString(R.string.recruit_interview_home_another_title));
        descView.setText(getResources().getString(R.string.recruit_interview_home_another_desc));
        pendingImage.setImageResource(R.drawable.recruit_interview_home_another_bg);
        pendingImage.setVisibility(View.VISIBLE);
        startIcon.setVisibility(View.INVISIBLE);
        analysisReport.setVisibility(View.VISIBLE);
        setTitle(R.string.recruit_interview_home_start_title);
        updateButtons(true);
    }

    @Override
    public void showWaitPage(String status, boolean hasReport) {
        this.status = status;

        titleView.setText(getResources().getString(R.string.recruit_interview_home_wait_title));
        descView.setText(getResources().getString(R.string.recruit_interview_home_wait_desc));
        pendingImage.setImageResource(R.drawable.recruit_interview_home_wait_bg);
        pendingImage.setVisibility(View.VISIBLE);
        startIcon.setVisibility(View.GONE);
        analysisReport.setVisibility(View.VISIBLE);
        setTitle(R.string.recruit_interview_home_start_title);
        analysisReport.setVisibility(hasReport ? View.VISIBLE : View.GONE);
        updateButtons(false);
    }

    @Override
    public void showFailPage(String status, boolean hasReport) {
        this.status = status;

        titleView.setText(getResources().getString(R.string.recruit_interview_home_pending_title));
        descView.setText(getResources().getString(R.string.recruit_interview_home_pending_desc));
        pendingImage.setImageResource(R.drawable.recruit_interview_home_pending_bg);
        pendingImage.setVisibility(View.VISIBLE);
        startIcon.setVisibility(View.GONE);
        analysisReport.setVisibility(View.VISIBLE);
        setTitle(R.string.recruit_interview_home_start_title);
        analysisReport.setVisibility(hasReport ? View.VISIBLE : View.GONE);
        updateButtons(false);
    }

    /**
     * Re-applies the gray version's button choice. It then gives the visible start button the
     * active or inactive background and enables it only when active, so the inactive button
     * ignores clicks.
     */
    private void updateButtons(boolean active ) {
        if(grayVersion==1){
            startQuestion.setVisibility(View.GONE);
            startQuestionNew.setVisibility(View.VISIBLE);
            startQuestionNew.setBackgroundResource(active ? R.drawable.recruit_interview_button_click_shape : R.drawable.recruit_interview_button_normal_shape);
            startQuestionNew.setEnabled(active);
        }else{
            startQuestion.setVisibility(View.VISIBLE);
            startQuestionNew.setVisibility(View.GONE);
            startQuestion.setBackgroundResource(active ? R.drawable.recruit_interview_button_click_shape : R.drawable.recruit_interview_button_normal_shape);
            startQuestion.setEnabled(active);
        }
    }

    @Override
    public void showSurveyInfo(String title, String routeUrl) {
        this.surveyTitle = title;
        this.surveyRoute = routeUrl;

        if (resumed && !surveyShown) {
            // 显示弹窗
            showSurveyDialog();
        }
    }

    private void showSurveyDialog() {
        // Without a title or route nothing is shown and surveyShown stays false, so a later call
        // can still show the dialog.
        if (TextUtils.isEmpty(surveyTitle) || TextUtils.isEmpty(surveyRoute)) {
            return;
        }

        // Marked before the dialog is built, so repeated resumes cannot open a second dialog.
        surveyShown = true;

        // Confirm navigates to the survey route and reports the start click; cancel only reports
        // the close.
        DialogUtils.showTwoButtonDialog(InterviewHomeActivity.this, surveyTitle, "Take the Survey",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(surveyRoute)) {
                            // 跳转到调查问卷页面
                            Router.getInstance().build(surveyRoute).navigation();

                            TeacherEventReporter.reportTeacherClick(InterviewHomeActivity.this,
                                    "tr_interview_survey_start");
                        }
                    }
                }, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TeacherEventReporter.reportTeacherClick(InterviewHomeActivity.this,
                                "tr_interview_survey_closepop");
                    }
                }, null);
    }

    /**
     * The in-progress state reuses the start page unchanged.
     */
    @Override
    public void showIngPage(String status) {
        showStartPage(status);
    }

    @Override
    public void startSuccess() {
        Router.getInstance().build("/recruit/interview_permission")
                .navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initPresenter ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
