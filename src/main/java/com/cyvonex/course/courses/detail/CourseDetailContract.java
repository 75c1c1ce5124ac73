/*
 * Defines how the class-detail screen and its presenter talk. View lists the callbacks the
 * presenter drives: class and student detail, their loading, error and empty states, toasts,
 * dialog style, and forwarding student info to Flutter. PresenterBase binds AbstractPresenter to
 * that View.
 */
package com.cyvonex.course.courses.detail;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.course.bean.studentoverview.StudentOverview;

public interface CourseDetailContract {

    interface View extends BaseSuperView {
        /**
         * 课详情
         * @param onlineCourseResponse
         */
        void showCourseDetail(String classType,long studentId,OnlineCourseResponse onlineCourseResponse);

        void showStudentDetail(StudentOverview studentOverview);

        void showCourseDetailErrorView();

        void showCourseDetailNoDataView();

        void showCourseDetailLoadingView();

        void showStudentDetailErrorView();


        void showStudentDetailNoDataView();


        void showStudentDetailLoadingView();

        void showToast(String msg);

        void setWhiteStyle(boolean isWhiteStyle);

        void getStudentInfo(String classId, String studentId, String serialNumber);

    }

    abstract class PresenterBase extends AbstractPresenter<CourseDetailContract.View> {


    }
}
