/*
 * Loads paged payment detail data through PaymentDataPresenter and shows it in the inherited
 * ListView, either as course cards grouped under month headers or as plain outline rows. fetchData
 * starts again from page 0 and clears earlier rows, and loadMore asks for the page number stored
 * from the last response. setPaymentSubData, called back by the presenter, appends each page to
 * the kept lists and turns load-more on or off. Adapters are created for a first page and reused
 * while loading more.
 */
package com.cyvonex.payment.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvonex.payment.R;
import com.cyvonex.payment.component.PaymentComponentImpl;
import com.cyvonex.payment.domain.PaymentData;
import com.cyvonex.payment.fragment.adapter.PaymentCourseCardListAdapter;
import com.cyvonex.payment.fragment.adapter.PaymentDataItemListAdapter;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest;
import com.cyvonex.service.amidala.protobuf.models.content.Outline;
import com.cyvonex.service.amidala.protobuf.models.content.Unit;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 展示课程列表数据的Fragment
 */
public class PaymentDataFragment extends SuperPaymentFragment implements PaymentDataContract.View {
    @Inject
    PaymentDataPresenter mPresenter;
    private ArrayList<PaymentData> payCourseCardList = new ArrayList<>();
    private ArrayList<Outline> dataItemList = new ArrayList<>();
    private String currentMonth = "";
    private PaymentCourseCardListAdapter paymentCourseCardListAdapter;
    private PaymentDataItemListAdapter paymentDataItemListAdapter;
    boolean isLoadMore = false;
    private int pageNo ;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens in onCreateView, which runs before this callback, so mPresenter is
        // already set here.
        mPresenter.attachView(this);
    }

    @Override
    public void initInjector() {
        PaymentComponentImpl.builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    @Override
    public void fetchData() {
        currentMonth = "";
        isLoadMore = false;
        payCourseCardList.clear();
        dataItemList.clear();
        showLoadingView();
        // Starts over with the first page and no carried-over month, and a new adapter will be
        // created because isLoadMore is false.
        pageNo = 0;
        mPresenter.getPaymentSubData(isNeedFetchHead, paymentSettlement, serviceName, pageNo);
    }

    @Override
    public void loadMore() {
        showLoadingView();
        isNeedFetchHead = false;
        isLoadMore = true;
        mPresenter.getPaymentSubData(isNeedFetchHead, paymentSettlement, serviceName, pageNo);
    }

    @Override
    public void onRetry() {
        currentMonth = "";
        payCourseCardList.clear();
        dataItemList.clear();
        // Clearing the flag before fetchData means a retry does not ask the host to reload the
        // header.
        isNeedFetchHead = false;
        fetchData();
    }

    // 课程卡片 设置数据
    public void setPayCourseData(Unit[] units) {
        if (!isLoadMore) { // 更多时， card 数据，数据格式为多个数据，加在一个data中，比较特殊
            paymentCourseCardListAdapter = new PaymentCourseCardListAdapter(getContext());
            setListViewAdapter(paymentCourseCardListAdapter);
        }

        for (Unit unit : units) {
            // Units with paths A, A, B give the rows header A, card, card, header B, card. Because
            // currentMonth is kept between pages, a next page that starts with B adds no second B
            // header.
            if (!TextUtils.equals(currentMonth, unit.path)) {
                PaymentData data = new PaymentData();
                data.type = 0;
                data.year = unit.path;
                payCourseCardList.add(data);
                currentMonth = unit.path;
            }
            PaymentData data = new PaymentData();
            data.type = 1;
            data.payCourseCard = unit;
            payCourseCardList.add(data);
        }
        paymentCourseCardListAdapter.setData(payCourseCardList);
    }


    // 通用的数据展示设置数据
    public void setCommonPaymentData(Outline[] items) {
        if (!isLoadMore) {
            paymentDataItemListAdapter = new PaymentDataItemListAdapter(getContext());
            setListViewAdapter(paymentDataItemListAdapter);
        }
        for (Outline outline : items) {
            dataItemList.add(outline);
        }
        paymentDataItemListAdapter.setData(dataItemList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentMonth = "";
        if (payCourseCardList != null) {
            payCourseCardList.clear();
        }
        if (dataItemList != null) {
            dataItemList.clear();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void setPaymentSubData(SessionRequest data) {
        if (data.count > 0) {
            addListViewLoadMoreListener();
        } else {
            removeListViewLoadMorListener();
        }
        // A response with count 2 keeps the scroll listener and sets the next request to page 3. A
        // count of 0 removes the listener, so loadMore can no longer fire.
        pageNo = data.count + 1;
        if (data.entries != null && data.entries.length > 0) {
            setPayCourseData(data.entries);
        }
        if (data.items != null && data.items.length > 0) {
            setCommonPaymentData(data.items);
        }
        // The empty view appears only when no page has loaded any rows, while a load-more page
        // with no rows only shows the no-more-data toast.
        if (payCourseCardList.size() <= 0 && dataItemList.size() <= 0) {
            showEmptyView();
        } else if ((data.entries == null || data.entries.length <= 0) && (data.items == null || data.items.length <= 0)) {
            toast(R.string.no_more_data);
        }
        // Set after each response, so a later fetchData that does not come through onRetry
        // requests the header again.
        isNeedFetchHead = true;
    }


}
