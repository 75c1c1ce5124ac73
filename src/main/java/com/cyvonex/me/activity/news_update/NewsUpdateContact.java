/*
 * Defines the contract between the settings screen and its presenter: two requests (query and
 * save), each answered by a success or a failure callback on the view.
 */
package com.cyvonex.me.activity.news_update;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage;

public interface NewsUpdateContact {
    interface View extends BaseSuperView {
        void onQueryNewsUpdateInfo(ChatMessage chatMessage);
        void onQueryNewsUpdateInfoFailure();
        void onSaveNewsUpdateInfo();
        void onSaveNewsUpdateInfoFailure();
    }
    interface Presenter extends BasePresenter<View> {
        void queryNewsUpdateInfo();
        void saveNewsUpdateInfo(String switchStatus, String updateTime, String[] repeatDays);
    }
}
