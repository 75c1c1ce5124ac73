/*
 * Defines the view and presenter pair for the reopen time slot page. The view receives the title,
 * tips, slot groups and a close request, while the presenter loads the slot groups and submits the
 * selected ids.
 */
package com.cyvonex.timeslot.activity.reopen;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.OptionItem;

public interface ReopenTimeSlotContract {

    interface View extends BaseSuperView {

        void setPageTitle(String tittle);

        void setPageTipContent(String tipContent);

        void setPageSubTipContent(String subTipContent);

        void setTimeSlotData(OptionItem[] options);

        void closePage();
    }

    interface Presenter extends BasePresenter<ReopenTimeSlotContract.View> {
        void fetchReopenTimeSlotData(long scheduledDateTime, String cancelClassType, String studentId, long classDuration, String classId);
        void confirmTimeSlotData(String[] ids, String studentId, String classId);
    }
}
