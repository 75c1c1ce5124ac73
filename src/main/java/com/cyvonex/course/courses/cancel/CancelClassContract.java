/*
 * Declares two view and presenter pairs for the class-cancel flow. View and Presenter serve the
 * reason screen, and CancelClassActivity implements View. GemView and GemPresenter serve a second
 * screen that loads gem exchange data, a cancel card and reopen time slots, and submits the
 * cancellation. Presenter adds nothing beyond BasePresenter.
 */
package com.cyvonex.course.courses.cancel;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.course.bean.request.CancelClassRequest;
import com.cyvonex.course.bean.response.CancelCard;
import com.cyvonex.course.bean.response.EnergyStone;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.models.common.nano.StringListMessage;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassDetail;

public interface CancelClassContract {
    interface View extends BaseSuperView {
        void setClassCancelReasonData(OnlineClassDetail[] data);

        void setPopUpContent(StringListMessage papUpContent);
    }

    interface Presenter extends BasePresenter<View> {

    }

    interface GemView extends BaseSuperView {
        void showEnergyStone(EnergyStone data);

        void closeCancelClassPage();

        void showContent();

        void showSensitiveWordsToast(String data);

        void openReopenTimeSlotPage(PageSection data);

        void checkReopenTimeSlotData();

        void showCancelCard(CancelCard data);
    }

    interface GemPresenter extends BasePresenter<GemView> {
        void getEnergyStone();

        void cancelClass(CancelClassRequest request);

        void getCancelCard( long scheduledDateTime, String classId);

        /**
         * classDuration is a boxed Long here, unlike the primitive long used elsewhere, so it can
         * be null.
         */
        void fetchReopenTimeSlotData( long scheduledDateTime, String classId, String studentId, Long classDuration);

    }
}
