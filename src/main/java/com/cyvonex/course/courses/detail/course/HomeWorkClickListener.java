/*
 * A click listener bound to a single homework entry of a class's basic info.
 */
package com.cyvonex.course.courses.detail.course;

import android.view.View;

import com.cyvonex.course.bean.response.OnlineCourseResponse;

class HomeWorkClickListener implements View.OnClickListener {

    private final CourseDetailFragment fragment;
    private final OnlineCourseResponse.BasicInfo.HomeWorkDataBean homeWork;

    public HomeWorkClickListener(CourseDetailFragment fragment, OnlineCourseResponse.BasicInfo.HomeWorkDataBean homeWork) {
        this.fragment = fragment;
        this.homeWork = homeWork;
    }

    @Override
    public void onClick(View v) {
        // Forwards the stored homework bean and the clicked view to the fragment's static
        // accessor.
        CourseDetailFragment.accessor$CourseDetailFragment$lambda3(fragment, homeWork, v);
    }
}
