/*
 * Declares the view and presenter for opening and cancelling single time slots. Creating ends in
 * success, error, a swap-alert message carrying the original arguments and incentive supply, or a
 * required-class dialog built from a footer. Cancelling ends in success, which echoes the schedule
 * time, or error.
 */
package com.cyvonex.timeslot.activity.timeslot;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.cyvonex.timeslot.network.module.TimeSupply;

public interface TimeSlotSwitchContract {


    interface View extends BaseSuperView {
        void createTimeSlotSubstituteMsgShow(Element element, String startTime, String periodType, String source, TimeSupply incentiveTimeSupply);

        void createTimeSlotSuccess(TemplateCard response, String scheduleTime);

        void createTimeSlotError();

        void cancelTimeSlotSuccess(String scheduleTime);

        void cancelTimeSlotError();

        void showRequiredDialog(TemplateSection footer);
    }

    interface Presenter extends BasePresenter<View> {

        void createTimeSlot(String startTime, String periodType, String source, int duration, TimeSupply incentiveTimeSupply);

        void cancelTimeSlot(long timeSlotId, String periodType, String scheduleTime);

    }
}
