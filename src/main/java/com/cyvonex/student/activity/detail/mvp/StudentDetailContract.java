/*
 * Defines the contract between the student detail screen and its presenter. The View side lists
 * what the presenter can render: loading, base info, class and feedback pages, empty and error
 * states, and the accept dialogs. The Presenter side lists the page loads and the two-step
 * class-acceptance flow the screen triggers.
 */
package com.cyvonex.student.activity.detail.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;

public class StudentDetailContract {

    public interface View extends BaseSuperView {

        void showFirstLoading();

        void showBaseInfo(StudentDetailBaseInfo studentDetailBaseInfo);

        void showBottomClassInfo(StudentDetailClassInfo studentDetailClassInfo);

        void showBottomFeedbackInfo(StudentDetailFeedbackInfo bottomFeedbackInfo);

        void showEmptyView();

        /**
         * In the presenter, type is the second argument of getClassInfo or getFeedbackInfo, echoed
         * back here so the view can tell which load failed.
         */
        void showErrorMessage(int type);

        void acceptClass(String text);

        void showOperateSuccessDialog(String title, String content);

        void showAcceptMajorClassDialog(StudentDetailClassInfo.DataBean.ResultBean resultBean, String message, boolean isMajor);
    }

    public interface Presenter extends BasePresenter<StudentDetailContract.View> {

        /**
         * Loads base info and the first class page together; offset and classInfoLimit page the
         * class list, and timezone is forwarded only to the class query.
         */
        void getInitInfo(long studentId, int offset, int classInfoLimit, String timezone);

        void getClassInfo(long studentId, int offset, int classInfoLimit, String timezone);

        void getFeedbackInfo(long studentId, int offset, int parentFeedbackLimit);

        /**
         * All arguments are copied unchanged onto one accept request; the three booleans become
         * its slot-closing and weekly-accept flags.
         */
        void acceptClass(long onlineClassId, long requireTime, long studentId, String requireClassType, String incentiveAmount, boolean closeSlotOld, boolean closeSlotNew, boolean acceptWeek);

        void incentiveCheck(StudentDetailClassInfo.DataBean.ResultBean resultBean, boolean isMajor);
    }
}
