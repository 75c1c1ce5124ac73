package com.cyvonex.middleware.playbackcontrol.interfaces;

import android.view.View;

/**
 * The screen a replay plays in: it places the teacher, student and courseware views and shows
 * the loading and courseware-retry states.
 */
public interface IPlaybackView {
    void setCourseWareView(View content);

    void setStudentVideoView(View content);

    void setTeacherVideoView(View content);

    void showLoadingView();

    void hideLoadingView();

    void showCourseWareRetryView();

    void hideCourseWareRetryView();
}
