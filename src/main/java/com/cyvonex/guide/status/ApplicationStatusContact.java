/*
 * Groups the view and presenter contracts of the application status screen; the presenter drives
 * the screen through these view callbacks.
 */
package com.cyvonex.guide.status;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection;

public class ApplicationStatusContact {

    interface View extends BaseSuperView {
        void handleStatusData(TeacherSelection teacherSelection);

        void startMainActivity();

        void showAnnouncementsNew(boolean isNew);

        /**
         * The nested View interface hides android.view.View here, so the widget type is spelled
         * out in full.
         */
        void startRightInAnim(android.view.View view);

        void startBottomInAnim(android.view.View view);
    }

    interface Presenter extends BasePresenter<View> {
        void refreshStatus();

        void checkAnnouncementStatus();

        void setStatusRegular();

    }
}
