package com.cyvonex.payment.fragment;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest;

public interface PaymentDataContract {

    /**
     * Implemented by the fragment. setPaymentSubData runs for every page; fetchHeaderData runs
     * only when the request asked for the header.
     */
    public interface View extends BaseSuperView {
        /**
         * 展示 薪资详情 课程卡片 数据
         * @param data SessionRequest
         */
        void setPaymentSubData(SessionRequest data);

        /**
         * 查询头部信息，
         */
        void fetchHeaderData();

    }

    /**
     * pageNo is sent as given. The fragment starts at 0, then sends the last response's count plus
     * one.
     */
    public interface Presenter {
        /**
         * 获取 薪资详情 课程卡片 数据
         * @param isNeedFetchHead 是否要获取头部信息
         * @param paymentSettlement 结算日期信息
         * @param serviceName 服务名称
         * @param pageNo 页码
         */
        void getPaymentSubData(boolean isNeedFetchHead, String paymentSettlement, String serviceName, int pageNo);
    }
}
