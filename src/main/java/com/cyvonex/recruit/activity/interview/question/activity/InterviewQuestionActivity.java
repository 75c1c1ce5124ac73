/*
 * Runs the interview one question at a time. InterviewManager supplies the current and next
 * question, and each question is shown in a fragment chosen by its kind. When submitAnswer is
 * called, the presenter sends the answer. On success submitQuestionSuccess asks the manager for
 * the next question and swaps it in with a slide animation; on failure the current fragment's
 * next-question state is set to true. The activity stays registered with RecruitModule until
 * onDestroy and keeps the screen awake between onResume and onPause. Back and the toolbar arrow
 * both open an exit dialog that stops the quiz and drops its queued downloads.
 */
package com.cyvonex.recruit.activity.interview.question.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.download.DownloadManager;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewAudioFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewBaseFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewGIFFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewImgFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewNormalFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewRecordFragment;
import com.cyvonex.recruit.activity.interview.question.fragment.InterviewVideoFragment;
import com.cyvonex.recruit.models.RecruitModule;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

@Route(path  = "/recruit/interview_question")
public class InterviewQuestionActivity extends SuperActivity implements InterviewQuestionContract.View{

    private FragmentManager fragmentManager;
    /**
     * Last fragment of kinds 1 to 5; kinds 6 and 7 leave it as it was.
     */
    private InterviewBaseFragment currentFragment;

    InterviewQuestionPresenter presenter;

    InterviewItem currentQuestion; // hold the current question

    /**
     * Set by submitAnswer and handed to InterviewManager.next when the submit succeeds.
     */
    private boolean shouldLoadNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_activity);
        fragmentManager = getSupportFragmentManager();
        // The activity serves as the presenter's Context and is attached as its view; onDestroy
        // detaches it.
        presenter = new InterviewQuestionPresenter(this);
        presenter.attachView(this);
        initBackButton();
        // Stored in RecruitModule until onDestroy sets it back to null.
        RecruitModule.setInterviewQuestionView(this);
        loadQuestion();
    }

    private void loadQuestion() {
        currentQuestion = InterviewManager.getInstance().getCurrent();
        // With no current question there is nothing to show, so the screen closes.
        if (currentQuestion == null) {
            finish();
            return;
        }
        updateTitle();

        // An unknown kind yields null, and the content area keeps what it showed, though the title
        // has already changed.
        BaseFragment fragment = createFragment(currentQuestion);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The new fragment enters from the right while the old one leaves to the left.
            transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out);
            transaction.replace(R.id.fl_interview_content_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rereads the current question from InterviewManager; the intent itself is
        // not read.
        loadQuestion();
    }

    private void initBackButton() {
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.recruit_interview_back);
        view.setPadding(DensityUtils.dp2px(this, 12.0F), 0, 0, 0);
        // The toolbar arrow asks before leaving, like the system back key.
        addClickableView(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    public void submitAnswer(long num, boolean shouldLoadNext) {
        this.shouldLoadNext = shouldLoadNext;
        // Needs a current question: id, duration and start time come from it, and only the count
        // comes from the caller.
        presenter.submitQuestion(currentQuestion.id, currentQuestion.duration, num, currentQuestion.startTime);
    }

    private BaseFragment createFragment(InterviewItem question){
        // Kinds 1 to 5 each get an InterviewBaseFragment subclass, receive the question and become
        // currentFragment.
        if (question.kind == 1) {
            InterviewBaseFragment fragment = new InterviewNormalFragment();
            fragment.setQuestion(question);
            currentFragment = fragment;
            return fragment;
        } else if (question.kind == 4) {
            InterviewBaseFragment fragment = new InterviewGIFFragment();
            currentFragment = fragment;
            fragment.setQuestion(question);
            return fragment;
        } else if (question.kind == 3) {
            InterviewBaseFragment fragment = new InterviewImgFragment();
            currentFragment = fragment;
            fragment.setQuestion(question);
            return fragment;
        } else if (question.kind == 2) {
            InterviewBaseFragment fragment = new InterviewAudioFragment();
            currentFragment = fragment;
            fragment.setQuestion(question);
            return fragment;
        } else if (question.kind == 5) {
            InterviewBaseFragment fragment = new InterviewVideoFragment();
            currentFragment = fragment;
            fragment.setQuestion(question);
            return fragment;
        } else if (question.kind == 6) {
            // Kind 6 receives its question but is not stored in currentFragment.
            InterviewRecordFragment fragment = new InterviewRecordFragment();
            fragment.setQuestion(question);
            return fragment;
        } else if (question.kind == 7) {
            // Kind 7 opens a web page: with no existing query and a count of 3, the question url
            // gains ?app_support=false&version=3.
            Uri.Builder builder = Uri.parse(question.url).buildUpon();
            builder.appendQueryParameter("app_support", "false");
            builder.appendQueryParameter("version", String.valueOf(InterviewManager.getInstance().getCount()));
            Uri uri = builder.build();

            // Obtained from the router by path; the cast requires that path to yield a
            // BaseWebViewFragment.
            BaseWebViewFragment fragment =
                    (BaseWebViewFragment) Router.getInstance().build("/h5container/browser_fragment").withString("url", uri.toString()).navigation();
            return fragment;
        }
        return null;
    }

    private void updateTitle(){
        // For type 2 and status 5 the text is "2/5": "2" gets style0 and "/5" gets style1. The
        // spans end at index 3, so the text must be at least three characters long.
        SpannableString s = new SpannableString(currentQuestion.type + "/" + currentQuestion.status);
        s.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new TextAppearanceSpan(this, R.style.style1), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);
    }

    @Override
    public void submitQuestionSuccess() {
        // shouldLoadNext steers which question comes next; a null result leaves the current screen
        // untouched.
        currentQuestion = InterviewManager.getInstance().next(shouldLoadNext);

        if (currentQuestion != null) {
            updateTitle();

            BaseFragment fragment = createFragment(currentQuestion);
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out);
                transaction.replace(R.id.fl_interview_content_layout, fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void submitQuestionError() {
        if (currentFragment != null) {
            // Sets the current fragment's next-question state to true after a failed submit.
            currentFragment.setNextQuestionState(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display on while answering; onPause clears the flag, so it applies only while
        // the screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        RecruitModule.setInterviewQuestionView(null);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public void retryLoad() {

    }

    private void showExitDialog(){
        // The close report is sent as soon as the dialog opens, whether or not the user confirms.
        InterviewManager.getInstance().reportClose(this);
        DialogUtils.showDialogWithCallbacks(InterviewQuestionActivity.this, getString(R.string.recruit_interview_exit_dialog_tips),
                getString(R.string.recruit_permission_confirm),
                getString(R.string.recruit_permission_cancel), new DialogCallbacks() {
                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        // Confirm stops the quiz on the server, removes the quiz download group's
                        // tasks and clears that group, then closes the screen.
                        presenter.stopQuestion(InterviewManager.getInstance().getStartTime());
                        DownloadManager.getInstance().removeGroupTask("group_quiz_download");
                        DownloadManager.getInstance().clearGroup(InterviewQuestionActivity.this, "group_quiz_download");
                        InterviewQuestionActivity.this.finish();
                        TeacherEventReporter.reportTeacherClick(InterviewQuestionActivity.this, "tr_interview_closeyes");
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        // Cancel keeps the interview running.
                        dialog.dismiss();
                        TeacherEventReporter.reportTeacherClick(InterviewQuestionActivity.this, "tr_interview_closeno");
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialog) {

                    }
                });
    }
}
