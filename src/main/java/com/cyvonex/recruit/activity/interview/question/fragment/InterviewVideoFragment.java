/*
 * Shows a video as the question media. The question's local file is set as the player's path, and
 * the base fragment places the view in its media frame. Playback pauses and resumes with the
 * fragment.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvonex.media.view.VideoPlayView;
import com.cyvonex.recruit.R;

public class InterviewVideoFragment extends InterviewBaseFragment {
    private VideoPlayView videoPlayView;
    private boolean isPlaying = false;
    private View contentRoot;

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        contentRoot = inflater.inflate(R.layout.recruit_interview_video_fragment_layout, null);
        initVideo();
        return contentRoot;
    }

    private void initVideo() {
        videoPlayView = contentRoot.findViewById(R.id.iv_interview_video_play_layout);
        videoPlayView.setVideoPath(currentQuestion.localFile.getAbsolutePath());
    }

    /**
     * Pause and resume are added on top of the base fragment's countdown handling, so video and
     * timer stop together. The null checks cover a fragment whose view was never built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayView != null) {
            videoPlayView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayView != null) {
            videoPlayView.resume();
        }
    }
}
