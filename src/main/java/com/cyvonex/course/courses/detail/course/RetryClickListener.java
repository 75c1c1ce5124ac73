/*
 * Retry listener for a network error view. A retry is routed back to the fragment's static
 * accessor.
 */
package com.cyvonex.course.courses.detail.course;

import com.cyvonex.commonui.NetworkErrorView;

class RetryClickListener implements NetworkErrorView.OnRetryClickListener {

    private final CourseDetailFragment fragment;

    public RetryClickListener(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetryClick() {
        CourseDetailFragment.accessor$CourseDetailFragment$lambda0(fragment);
    }
}
