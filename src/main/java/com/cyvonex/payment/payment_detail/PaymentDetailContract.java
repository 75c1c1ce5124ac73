/*
 * Defines the contract for the payment detail screen: the presenter takes a settlement date and a
 * payment type, and the view receives the title data and the tab records.
 */
package com.cyvonex.payment.payment_detail;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.models.content.Record;
import com.cyvonex.service.amidala.protobuf.models.content.ReportRequest;

public class PaymentDetailContract {
    interface Presenter {
        void getPaymentSubHead(String settlementDate, String paymentType);
    }

    interface View extends BaseSuperView {

        //列表每一个item的数据
        void initTabViewData(Record[] items);
        void initTitleData(ReportRequest info);
    }
}
