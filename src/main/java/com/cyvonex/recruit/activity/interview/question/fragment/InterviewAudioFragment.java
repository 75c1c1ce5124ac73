/*
 * Shows an audio clip as the media part of a question page by inflating the audio layout and
 * pointing its player at the question's local file. The base fragment places the returned view
 * into its media frame. Playback pauses whenever the fragment pauses, and resumes only after the
 * first pause.
 */
package com.cyvonex.recruit.activity.interview.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvonex.media.view.AudioPlayView;
import com.cyvonex.recruit.R;

public class InterviewAudioFragment extends InterviewBaseFragment {
    private View contentRoot;
    private AudioPlayView audioPlayView;
    /**
     * Starts true so the onResume that follows creation skips resumePlay; it is cleared at the end
     * of every onResume.
     */
    private boolean isFirst = true;

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        contentRoot = inflater.inflate(R.layout.recruit_interview_audio_fragment_layout, null);
        initAudio();
        return contentRoot;
    }

    private void initAudio() {
        audioPlayView = contentRoot.findViewById(R.id.iv_interview_audio_play_layout);
        audioPlayView.setPath(currentQuestion.localFile.getAbsolutePath());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            audioPlayView.resumePlay();
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        audioPlayView.pausePlay();
    }
}
