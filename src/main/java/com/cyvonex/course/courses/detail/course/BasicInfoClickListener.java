/*
 * A click listener that holds a fragment and a class's basic info.
 */
package com.cyvonex.course.courses.detail.course;

import android.view.View;

import com.cyvonex.course.bean.response.OnlineCourseResponse;

class BasicInfoClickListener implements View.OnClickListener {

    private final CourseDetailFragment fragment;
    private final OnlineCourseResponse.BasicInfo basicInfo;

    public BasicInfoClickListener(CourseDetailFragment fragment, OnlineCourseResponse.BasicInfo basicInfo) {
        this.fragment = fragment;
        this.basicInfo = basicInfo;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click, the captured basic info and the view to the fragment's static
        // accessor.
        CourseDetailFragment.accessor$CourseDetailFragment$lambda2(fragment, basicInfo, v);
    }
}
