/*
 * Pairs the referral screen's view and presenter interfaces. The presenter loads referral data and
 * performs the copy, share and navigation actions, and it reports results back only through the
 * View methods.
 */
package com.cyvonex.recruit.activity.referral;

import android.content.Intent;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;

public class ReferralContract {

    public interface View extends BaseSuperView {

        void showReferralTips(TemplateSection[] tips);

        void hideTipLayout();

        void showReferralCode(String code);

        void showCopyInfoSuccessful();

        void showCopyInfoFailed();

        void showShareFailed();

        void handleBottomButtonState(boolean shouldShow);

        void startTwiterActivity(Intent intent);
    }

    public interface Presenter extends BasePresenter<View> {

        void getReferInfo();

        void copyReferalLink();

        void copyReferralCode();

        /**
         * shareType is taken from the caller as is (100, 101 or 102 from the activity's buttons)
         * and passed through to ShareUtils.
         */
        void shareAction(int shareType);

        void onShareActionResult(int requestCode, int resultCode, Intent data);

        void viewCurrentIncentives();
    }
}
