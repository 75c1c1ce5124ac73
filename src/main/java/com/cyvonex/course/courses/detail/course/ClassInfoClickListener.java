/*
 * A click listener that captures class info, a title and the student and teacher ids.
 */
package com.cyvonex.course.courses.detail.course;

import android.view.View;

import com.cyvonex.course.bean.response.OnlineCourseResponse;

class ClassInfoClickListener implements View.OnClickListener {

    private final CourseDetailFragment fragment;
    private final OnlineCourseResponse.BasicInfo basicInfo;
    private final String title;
    private final long studentId;
    private final long teacherId;

    public ClassInfoClickListener(CourseDetailFragment fragment, OnlineCourseResponse.BasicInfo basicInfo, String title, long studentId, long teacherId) {
        this.fragment = fragment;
        this.basicInfo = basicInfo;
        this.title = title;
        this.studentId = studentId;
        this.teacherId = teacherId;
    }

    @Override
    public void onClick(View v) {
        // Passes the values fixed at construction, so a click uses the ids the listener was built
        // with, not the fragment's current ones.
        CourseDetailFragment.accessor$CourseDetailFragment$lambda1(fragment, basicInfo, title, studentId, teacherId, v);
    }
}
