/*
 * Shows the interview download screen and moves on to the question page once every media file is
 * downloaded. On creation it attaches an InterviewLoadingPresenter, whose requests fill
 * InterviewManager with quiz items and then call startLoadingQuestion. The activity then builds
 * one download group from those items and listens to it as OnGroupTaskDownloadListener. Progress
 * updates the percent text, failure switches the page to a retry state, and success hands the
 * files to InterviewManager before routing on. Leaving, by back or by the title button, goes
 * through a confirm dialog that cancels the group.
 */
package com.cyvonex.recruit.activity.interview.home.loading;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.cyvonex.recruit.activity.interview.download.DownloadManager;
import com.cyvonex.recruit.activity.interview.download.quiz.GroupQuizTask;
import com.cyvonex.recruit.activity.interview.download.listener.OnGroupTaskDownloadListener;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/recruit/interview_loading")
public class InterviewLoadingActivity extends SuperActivity implements OnGroupTaskDownloadListener, InterviewLoadingContract.View {
    private TextView loadingTitle;
    private ImageView loadingIcon;
    private TextView percentText;
    private TextView retryView;
    private View percentLayout;
    private InterviewLoadingPresenter presenter;
    /**
     * Set when the download group starts and subtracted in onSuccess to report the download
     * duration.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_loading_activity);
        // The presenter must be attached before initViews, because initViews ends by starting the
        // first request through it.
        presenter = new InterviewLoadingPresenter(this);
        presenter.attachView(this);
        initViews();
        TeacherEventReporter.reportTeacherPageView(this, "tr_interview_loading");
    }

    private void initViews() {
        percentLayout = findViewById(R.id.ll_percent);
        loadingTitle = findViewById(R.id.tv_loading_title);
        loadingIcon = findViewById(R.id.iv_loading);
        percentText = findViewById(R.id.tv_percent);
        percentText.getPaint().setAntiAlias(true);
        retryView = findViewById(R.id.tv_retry);
        // Hidden until onFail shows it.
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the icon and percent area that onFail replaced, then restarts from the
                // flow detail request rather than retrying only the downloads; the presenter's
                // showLoadingView call brings back the animated title.
                loadingIcon.setImageResource(R.drawable.recruit_interview_loading);
                retryView.setVisibility(View.GONE);
                percentLayout.setVisibility(View.VISIBLE);
                presenter.getQuizzesDetail();
            }
        });

        ImageView left = new ImageView(this);
        left.setImageResource(R.drawable.recruit_interview_back);
        left.setPadding(DensityUtils.dip2px(this, 12), 0, 0, 0);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        addLeftMenu(left);
        setTitle("");

        presenter.getQuizzesDetail();
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }


    @Override
    public void retryLoad() {
        retryView.setVisibility(View.GONE);
        percentLayout.setVisibility(View.VISIBLE);
        presenter.getQuizzesDetail();
    }

    @Override
    public void showLoadingView() {
        startLoadingAnimation();
    }

    @Override
    public void startLoadingQuestion() {
        startQuizDownload();
    }

    private void startQuizDownload() {
        // These are the items the presenter stored just before calling startLoadingQuestion.
        List<InterviewItem> items = InterviewManager.getInstance().getItems();
        // The same group tag is used to clear, download, remove and cancel, so every step acts on
        // this one group.
        DownloadManager.getInstance().clearGroup(this, "group_quiz_download");
        List<GroupQuizTask> tasks = new ArrayList<>();
        for (int j = 0; j < items.size(); j++) {
            // Kinds 1 and 7 get no task. Kind 6 gets two, its name and then its url, and every
            // other kind gets one url task. For example, kinds 1, 6 and 3 give three tasks.
            if (items.get(j).kind != 1 && items.get(j).kind != 7) {
                if (items.get(j).kind == 6) { //视频
                    tasks.add(new GroupQuizTask(this, items.get(j).name));
                }
                tasks.add(new GroupQuizTask(this, items.get(j).url));
            }
        }
        startTime = System.currentTimeMillis();
        TeacherEventReporter.reportTeacherTriggerDuration(this, "interview_download_start", null);
        DownloadManager.getInstance().downloadGroup(tasks, this);
    }

    private void startLoadingAnimation() {
        // Removing the pending runnable first keeps two dot loops from running at once.
        stopLoadingAnimation();
        loadingTitle.postDelayed(dotAnimator, 200);
    }

    private void stopLoadingAnimation() {
        loadingTitle.removeCallbacks(dotAnimator);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onProgressUpdate(double progress) {
        Logger.debug("onProgressUpdate", "public void onProgressUpdate(long readBytes, long totalBytes):" + progress);
        // Progress arrives as a fraction and is truncated, not rounded: 0.456 becomes 45.6 and is
        // shown as 45.
        Double p = progress * 100;
        percentText.setText(String.format("%d", p.intValue()));
    }

    @Override
    public void onFail(String tag) {
        // The failing tag is reported only while online; offline failures are reported without it.
        if (NetworkUtils.isConnected(this)) {
            TeacherEventReporter.reportTeacherTriggerContent(this, "tr_interview_loadingfail", tag);
        } else {
            TeacherEventReporter.reportTeacherTriggerContent(this, "tr_interview_loadingfail", null);
        }
        // The group is cleared and the page switched to its retry state: fail icon and message,
        // the retry button shown, and the percent reset to 00 and hidden.
        DownloadManager.getInstance().clearGroup(this, "group_quiz_download");
        stopLoadingAnimation();
        loadingTitle.setText(getResources().getString(R.string.recruit_interview_fail_loading));
        loadingIcon.setImageResource(R.drawable.recruit_interview_loading_fail);
        retryView.setVisibility(View.VISIBLE);
        percentText.setText("00");
        percentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(HashMap<String, File> map) {
        // Measured from the startTime set in startQuizDownload, and reported under two event
        // names.
        long useTime = System.currentTimeMillis() - startTime;
        // 总时长
        TeacherEventReporter.reportTeacherTriggerDuration(this, "interview_download_total_duration", useTime + "");
        TeacherEventReporter.reportTeacherTriggerDuration(this, "tr_interview_loadingsuccess", useTime + "");
        percentText.setText("100");
        // The downloaded files are stored in InterviewManager before routing to the question page.
        // This activity then finishes, so back does not return to it.
        InterviewManager.getInstance().attachFiles(map);
        Router.getInstance().build("/recruit/interview_question").navigation();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter's error callbacks see a null view. The group task is
        // removed and the dot runnable stopped, since it would otherwise keep reposting itself
        // every 200 ms.
        if (presenter != null) {
            presenter.detachView();
        }
        DownloadManager.getInstance().removeGroupTask("group_quiz_download");
        stopLoadingAnimation();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private Runnable dotAnimator = new Runnable() {
        // Never reset, so a restarted animation continues from the count it reached.
        int dotCount = 0;

        @Override
        public void run() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getResources().getString(R.string.recruit_interview_loading));
            // Appends dotCount % 4 dots, so the title cycles through zero to three dots every 200
            // ms, reposting itself until its callbacks are removed.
            for (int i = 0; i < dotCount % 4; i++) {
                stringBuilder.append(".");
            }

            dotCount++;
            loadingTitle.setText(stringBuilder.toString());
            loadingTitle.postDelayed(this, 200);
        }
    };

    private void confirmExit() {
        TeacherEventReporter.reportTeacherClick(this, "tr_interview_close");
        // Confirming removes and clears the download group before finishing; cancelling only
        // dismisses the dialog. Both choices are reported as clicks.
        DialogUtils.showDialogWithCallbacks(
                this,
                getString(R.string.recruit_interview_exit_dialog_tips),
                getString(R.string.recruit_permission_confirm),
                getString(R.string.recruit_permission_cancel),
                new DialogCallbacks() {
                    @Override
                    public void onDismiss2(DialogInterface dialog) {

                    }

                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        TeacherEventReporter.reportTeacherClick(InterviewLoadingActivity.this, "tr_interview_closeyes");
                        DownloadManager.getInstance().removeGroupTask("group_quiz_download");
                        DownloadManager.getInstance().clearGroup(InterviewLoadingActivity.this, "group_quiz_download");
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        TeacherEventReporter.reportTeacherClick(InterviewLoadingActivity.this, "tr_interview_closeno");
                        dialog.dismiss();
                    }
                }
        );
    }

}
