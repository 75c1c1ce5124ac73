/*
 * Pairs the presenter and view roles of the payment screen. The presenter requests the month list,
 * one payment by id and the referral entry. The view is handed the months, the total card, the
 * detail sections and the referral items. Both interfaces are package-private.
 */
package com.cyvonex.payment;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary;
import com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model.TemplateItem;
import com.cyvonex.service.amidala.protobuf.models.content.Section;

public class PaymentContract {
    interface Presenter {

        void getRegularDate();

        void getPayment(String orderId);

        void getReferralShare();
    }

    interface View extends BaseSuperView {
        void setPaymentDate(LessonSummary lessonSummary);

        void setTotalPayment(LessonDetail lessonDetail);

        void setPaymentItemData(Section[] payCards);

        void showReferralShareView(TemplateItem[] items);

    }
}
