/*
 * Declares the view and presenter halves of the time slot screen. The presenter loads a day's
 * schedule, sets a 24-hour slot, fetches trial class authorization and checks the new-teacher
 * guide, and reports each outcome through the matching view callback.
 */
package com.cyvonex.timeslot.activity.timeslot;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.timeslot.network.module.TimeSlotList;

import org.joda.time.DateTime;

public interface TimeSlotContract {
    interface View extends BaseSuperView {

        void getTimeSlotScheduleError();

        void getTimeSlotScheduleSuccess(TimeSlotList response);

        void setTimeSlot24HError();

        void setTimeSlot24HSuccess(StatusMessage response, String source);

        /**
         * Called instead of the success callback when the 24-hour reply is a swap alert; it echoes
         * the time, type and source of the request that produced it.
         */
        void create24HSubstituteMsgShow(Element element, String time, int type, String source);

        void showTrialClassAuthorizationInfo(PageTag response);

        void showNewTeacherGuide();
    }

    interface Presenter extends BasePresenter<View> {

        void getTimeSlotSchedule(DateTime time);

        void setTimeSlot24H(String time, int type, String source, int duration);

        void getTrialClassAuthorizationInfo();

        void getIsShowNewTeacherGuide();
    }
}
