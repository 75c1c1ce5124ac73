/*
 * Declares the two sides of the refusal screen. The view shows the reasons and the submit result,
 * and the presenter sends a refusal with the booking details, the reason key and the comment.
 */
package com.cyvonex.dashboard.home.reason_for_refusal;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.classroom.Tag2;

public class ReasonForRefusalContract {
    interface View extends BaseSuperView {

        public void showRefusalReason(Tag2[] reasons);

        public void submitRefusalReason(String msg);

    }

    interface Presenter extends BasePresenter<View> {

        public void submitRefusalReason(String incentiveAmount, long scheduledDateTime, long onlineClassId, long requireTime
                , String requireClassType, long studentId, String key, String comment);

    }
}
