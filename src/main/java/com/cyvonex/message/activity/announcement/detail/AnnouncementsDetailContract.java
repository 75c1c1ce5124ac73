/*
 * Pairs the announcement-detail screen with its presenter. The view can show cached message
 * records or an empty state, and the presenter can be asked to reload.
 */
package com.cyvonex.message.activity.announcement.detail;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.persistence.db.MessageDBControl;

import java.util.List;

public class AnnouncementsDetailContract {

    public interface View extends BaseSuperView {

        void showAnnouncements(List<MessageDBControl.MessageRecord> messageRecords);

        void showNoDataView();
    }

    public interface Presenter extends BasePresenter<View> {

        void refreshAnnouncements();
    }
}
