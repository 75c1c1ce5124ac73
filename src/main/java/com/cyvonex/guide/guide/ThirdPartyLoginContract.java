/*
 * Declares the MVP contract for social-account binding. Presenters take a channel, a token and an
 * optional email, or an email and a password, and the View receives one outcome: an error, a step
 * asking for more email input, or a finished login routed to home or to application status.
 */
package com.cyvonex.guide.guide;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public interface ThirdPartyLoginContract {

    interface Presenter extends BasePresenter<BaseSuperView> {
        void bind(String email, String channel, String token);
    }

    interface EmailPasswordPresenter extends BasePresenter<BaseSuperView> {
        void bind(String email, String password, String channel, String token);
    }

    interface View extends BaseSuperView {
        void showBindNetworkError();

        void showBindServerError(String error);

        void showLoginAndBindView(String channel, String email, String token);

        void showRequiredEmailView(String channel, String email, String token);

        void showBindPreviousAccountView(String channel, String email, String token);

        void showMainActivity();

        void showApplicationStatusActivity(boolean isNewAccount);

    }
}
