/*
 * Pairs the announcement-category screen with its presenter. The view adds a callback for showing
 * records, while the presenter adds nothing beyond BasePresenter.
 */
package com.cyvonex.message.activity.announcement;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.DetailedRecord;

public class AnnouncementsContract {
    
    public interface View extends BaseSuperView{
        void showAnnouncementList(DetailedRecord[] items);
    }
        
    public interface Presenter extends BasePresenter<AnnouncementsContract.View> {
        
    }
}
