/*
 * Shows a recording question: its title, a demo video played from the question's thumbFile, a tips
 * link and a start-recording button. A single five-minute budget is spent only while the fragment
 * is resumed. onPause cancels the pending toast and subtracts the time spent visible, and onResume
 * schedules the toast again for whatever time is left. When the toast fires or recording starts,
 * the timing stops for good. Start recording routes to the record-video screen with the question's
 * fields and finishes the host activity.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.media.view.VideoPlayView;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

public class InterviewRecordFragment extends BaseFragment implements View.OnClickListener {
    private VideoPlayView videoPlayView;
    private boolean isPlaying;
    private TextView recordingExplain;
    private InterviewItem currentQuestion;
    private View rootView;
    private Handler handler;
    private TextView recordTips;
    private Button startRecording;
    private long startTimeStamp;
    /**
     * Stays true until the toast fires or recording starts; while it is true, the pause and resume
     * steps keep the timer going.
     */
    private boolean shouldToastClickStartRecord = true;
    /**
     * Milliseconds left before the reminder toast; it starts at 300000.
     */
    private long timeLeft = 5 * 60 * 1000;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            toast(R.string.recruit_interview_recording_5_mins_toast);
            shouldToastClickStartRecord = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recruit_interview_record_fragment_layout, container, false);
        initContent();
        return rootView;
    }

    public void setQuestion(InterviewItem interviewItem) {
        this.currentQuestion = interviewItem;
    }

    /**
     * setQuestion must run before the view is created, because the title, demo video path and
     * later routing read currentQuestion.
     */
    private void initContent() {
        videoPlayView = rootView.findViewById(R.id.iv_interview_video_play_layout);
        recordingExplain = rootView.findViewById(R.id.tv_interview_recording_explain);
        recordingExplain.setText(currentQuestion.title);
        recordTips = rootView.findViewById(R.id.tv_record_tips);
        recordTips.setOnClickListener(this);
        startRecording = rootView.findViewById(R.id.bt_interview_start_recording);
        videoPlayView.setVideoPath(currentQuestion.thumbFile.getAbsolutePath());
        videoPlayView.setOnStartButtonClickStateListener(new VideoPlayView.OnStartButtonClickStateListener() {
            @Override
            public void onStart() {
                TeacherEventReporter.reportTeacherClick(getContext(), "tr_interview_demovideo");
            }

            @Override
            public void onStop() {

            }
        });
        startRecording.setOnClickListener(this);
        // Created here, so the pause and resume steps rely on the view having been built.
        handler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayView != null) {
            videoPlayView.pause();
        }
        if (shouldToastClickStartRecord) {
            handler.removeCallbacksAndMessages(null);
            // For example, resuming at 0 and pausing at 120000 leaves timeLeft at 180000.
            timeLeft = timeLeft - (SystemClock.elapsedRealtime() - startTimeStamp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayView != null) {
            videoPlayView.resume();
        }
        if (shouldToastClickStartRecord) {
            // The stamp is reset just before postDelayedToast, so its own subtraction removes
            // almost nothing and the toast is posted for about timeLeft.
            startTimeStamp = SystemClock.elapsedRealtime();
            postDelayedToast();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both the start button and the tips text route here, and the handler picks by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_interview_start_recording) {
            startRecording();
            TeacherEventReporter.reportTeacherClick(getContext(), "tr_interview_startrecording");
        } else if (id == R.id.tv_record_tips) {
            TeacherEventReporter.reportTeacherClick(getContext(), "tr_interview_tips");
            // Opens the tips page in the in-app browser route, with the url and title taken from
            // string resources.
            Router.getInstance()
                    .build("/h5container/browser")
                    .withString("url",getResources().getString(R.string.recruit_interview_home_tips_url))
                    .withString("title",getResources().getString(R.string.recruit_interview_home_introduction))
                    .navigation();
        }
    }

    private void postDelayedToast() {
        if (shouldToastClickStartRecord) {
            timeLeft = timeLeft - (SystemClock.elapsedRealtime() - startTimeStamp);
            startTimeStamp = SystemClock.elapsedRealtime();
            handler.postDelayed(runnable, timeLeft);
        }
    }

    public void startRecording() {
        shouldToastClickStartRecord = false;
        // Cancels the pending reminder so it cannot fire after recording starts.
        handler.removeCallbacksAndMessages(null);
        // Fields are passed under the route's key names as they stand; for example, endTime is
        // cast to int and sent as recordTimeLimit.
        Router.getInstance()
                .build("/recruit/record_video")
                .withBoolean("comeFromApp", true)
                .withString("currOrder", String.valueOf(currentQuestion.type))
                .withString("totalNum", String.valueOf(currentQuestion.status))
                .withString("imgUrl", currentQuestion.localFile.getAbsolutePath())
                .withInt("recordTimeLimit", (int) currentQuestion.endTime)
                .withLong("quizId", currentQuestion.id)
                .withLong("questionId", currentQuestion.duration)
                .withInt("version", InterviewManager.getInstance().getCount())
                .withLong("flowTeacherId", currentQuestion.startTime)
                .navigation();
        // Finishes the host activity right after navigating, so this page does not stay behind the
        // recorder.
        getActivity().finish();
    }
}
