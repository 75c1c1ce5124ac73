/*
 * Pairs the badge screen's view and presenter. The presenter adds nothing to BasePresenter, and
 * the view adds only showBadgeInfo for the loaded UnitInfo.
 */
package com.cyvonex.me.activity.badge;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;

public interface BadgeContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseSuperView {
        void showBadgeInfo(UnitInfo info);
    }
}
