/*
 * Pairs the gift list's view callbacks with its presenter requests: the presenter fetches a page
 * by direction and page number, deletes by id or fetches one record by id, and the view receives
 * the page, the delete confirmation or the single record.
 */
package com.cyvonex.me.activity.my_gift.fragment;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;

public class MyGiftContract {


    interface View extends BaseSuperView {
        void fetchDataSuccess(LessonSection lessonSection);

        void deleteDataSuccess();

        void setDataReadStatus(ItemWrapper wrapper);
    }

    interface Presenter extends BasePresenter<View> {

        void fetchGiftData(String direction, int pagNo, boolean isLoadMore);

        void deleteGiftData(long id);

        void getGiftRecordById(long id);
    }
}
