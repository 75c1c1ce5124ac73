/*
 * Declares the contract between the notification screen and its presenter: the view shows a FAQ
 * link, draws the switch rows and applies a switch's new status, while the presenter changes a
 * switch's status.
 */
package com.cyvonex.me.activity.notification;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.models.settings.nano.SettingsOption;

public interface NotificationContact {

    interface View extends BaseSuperView {
        void showFAQ(String url);

        void loadSwitchButton(SettingsOption[] switches);

        void setSwitchStatus(String switchKey, int status);
    }

    interface Presenter extends BasePresenter<NotificationContact.View> {
        void changeSwitchStatus(String switchKey, int status);
    }
}
