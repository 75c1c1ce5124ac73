package com.cyvonex.course.courses.detail.student;

import com.cyvonex.commonui.NetworkErrorView;

/**
 * Retry listener for the network error view of {@link CourseStudentFragment}.
 */
class CourseStudentRetryListener implements NetworkErrorView.OnRetryClickListener{

    private final CourseStudentFragment fragment;

    public CourseStudentRetryListener(CourseStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetryClick() {
        // Retrying reruns the fragment's score-type data request. The listener holds the fragment
        // for as long as the listener lives.
        fragment.getDataByScoresType();
    }
}
