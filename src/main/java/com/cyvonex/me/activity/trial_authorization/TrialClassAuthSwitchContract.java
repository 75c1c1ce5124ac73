/*
 * Pairs the settings page with its presenter. The view asks to load or save, and the presenter
 * replies with the loaded item or with the saved state and a message.
 */
package com.cyvonex.me.activity.trial_authorization;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;

public interface TrialClassAuthSwitchContract {
    interface Presenter extends BasePresenter<View> {
        void getTrialAuthorizationInfo();
        void setTrialAuthorizationSwitch(boolean isOpen);
    }

    interface View extends BaseSuperView {
        void showTrialAuthorizationInfo(TaggedItem item);
        void showTrialAuthorizationSwitchSuccess(boolean isOpen, String message);
    }
}
