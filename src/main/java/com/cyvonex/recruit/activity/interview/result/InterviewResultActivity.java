/*
 * Shows the interview analysis report for one teacher: a list of per-question pass/fail answers
 * and, when some questions failed, a list of study materials. onCreate builds the views, attaches
 * a presenter and asks it to load results for flowTeacherId. The presenter reports back through
 * the loading, error and showInterviewResult callbacks. showInterviewResult fills both adapters,
 * counts the passes, picks a message and shows the materials card only when it has items. The Next
 * button and the back key both route to the interview home page and finish this screen.
 */
package com.cyvonex.recruit.activity.interview.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.RoundShadowDrawable;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.result.adapter.InterviewAnswerAdapter;
import com.cyvonex.recruit.activity.interview.result.adapter.InterviewMaterialAdapter;

import java.util.List;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

/**
 * Opened through the router at this path.
 */
@Route(path = "/recruit/interview_report")
public class InterviewResultActivity extends SuperActivity implements InterviewResultContract.View {

    private RecyclerView answersRecycler;
    private RecyclerView materialsRecycler;
    private View answersBgView;
    private View materialsBgView;
    private TextView materialsTitleView;
    private TextView passNumView;
    private TextView resultMsgView;
    private InterviewAnswerAdapter answerAdapter;
    private InterviewMaterialAdapter materialAdapter;

    /**
     * ARouter binds this field to the route extra of this name. Every request, including retries,
     * sends it unchanged; it stays 0 if nothing sets it.
     */
    @Autowired(name = "flow_teacher_id")
    long flowTeacherId;

    private InterviewResultContract.Presenter presenter;

    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // Sets the layout used by the page controller's network-error state, which the presenter
        // enters through showNetworkErrorView on a failed request.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_interview_result);
        initViews();

        // attachView must come before the request, because requestAnswersAndMaterials calls
        // view.showLoadingView at once and would find no view otherwise.
        presenter = new InterviewResultPresenter(this);
        presenter.attachView(this);
        presenter.requestAnswersAndMaterials(flowTeacherId);

        TeacherEventReporter.reportTeacherPageView(this, "tr_interview_report");

    }

    private void initViews() {
        // Finishing after navigating drops the report from the back stack, so Next behaves the
        // same as the back key.
        setRightButton("Next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/recruit/interview_home").navigation();
                InterviewResultActivity.this.finish();
            }
        });

        passNumView = findViewById(R.id.tv_pass_num);
        resultMsgView = findViewById(R.id.tv_result_msg);
        answersBgView = findViewById(R.id.view_answers_bg);
        answersRecycler = findViewById(R.id.rv_answers);
        materialsBgView = findViewById(R.id.view_materials_bg);
        materialsTitleView = findViewById(R.id.tv_title_materials);
        materialsRecycler = findViewById(R.id.rv_materials);
        // The materials card starts hidden and is shown later only if the result has materials.
        materialsTitleView.setVisibility(View.GONE);
        materialsBgView.setVisibility(View.GONE);

        // Both adapters start empty, since a null list is ignored, and are filled once by
        // showInterviewResult.
        answerAdapter = new InterviewAnswerAdapter(this, null);
        answersRecycler.setLayoutManager(new LinearLayoutManager(this));
        answersRecycler.setAdapter(answerAdapter);

        materialAdapter = new InterviewMaterialAdapter(this, null);
        materialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        materialsRecycler.setAdapter(materialAdapter);
        materialsRecycler.setVisibility(View.GONE);

        setTitle("Analysis Report");
    }

    // Reloads the report after a network error.
    @Override
    public void retryLoad() {
        presenter.requestAnswersAndMaterials(flowTeacherId);
    }

    @Override
    public void showInterviewResult(List<Boolean> answers, List<InterviewMaterialAdapter.MaterialItem> materials) {
        // The adapters append rather than replace, so each call adds rows to any already shown.
        answerAdapter.addAnswers(answers);
        materialAdapter.addMaterials(materials);

        // Counts the true entries. For example, [true, false, true, true, false] gives 3.
        int passNum = 0;
        for (Boolean pass : answers) {
            if (pass) {
                passNum++;
            }
        }
        passNumView.setText(String.valueOf(passNum));

        // Three or more passes select the good message, so the example above is good and 2 would
        // be bad.
        if (passNum >= 3) {
            resultMsgView.setText(R.string.recruit_interview_result_msg_good);
        } else {
            resultMsgView.setText(R.string.recruit_interview_result_msg_bad);
        }

        // An empty or null list means no question failed, so the title, list and background of the
        // materials card stay hidden.
        if (materials == null || materials.size() == 0) {
            materialsTitleView.setVisibility(View.GONE);
            materialsRecycler.setVisibility(View.GONE);
            materialsBgView.setVisibility(View.GONE);
        } else {
            materialsTitleView.setVisibility(View.VISIBLE);
            materialsRecycler.setVisibility(View.VISIBLE);
            materialsBgView.setVisibility(View.VISIBLE);
        }

        // The answers card gets rounded corners that differ at top and bottom, plus a tinted
        // shadow; the materials card below uses one radius.
        answersBgView.setBackground(RoundShadowDrawable.createShadowDrawableWithCorners(
                answersBgView,
                R.color.white,
                R.dimen.recruit_interview_result_card_radius_top,
                R.dimen.recruit_interview_result_card_radius_top,
                R.dimen.recruit_interview_result_card_radius_bottom,
                R.dimen.recruit_interview_result_card_radius_bottom,
                R.color.recruit_color_33F9C797,
                R.dimen.recruit_interview_result_card_elevation,
                80));
        materialsBgView.setBackground(RoundShadowDrawable.createShadowDrawable(
                answersBgView,
                R.color.white,
                R.dimen.recruit_interview_result_card_radius_bottom,
                R.color.recruit_color_0D000000,
                R.dimen.recruit_interview_result_card_elevation,
                80));

    }

    @Override
    public void onBackPressed() {
        // Same navigation as the Next button, so back never returns to an earlier screen.
        Router.getInstance().build("/recruit/interview_home").navigation();
        finish();
    }
}
