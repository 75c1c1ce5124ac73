/*
 * Declares the sign-up screen's MVP contract: the presenter fetches a verification image and
 * submits the registration, and the view receives the image with its key, the server's result
 * level and success navigation.
 */
package com.cyvonex.guide.account.signup;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.guide.account.SuperView;
import com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage;

public class SignUpContact {

    public interface View extends SuperView {
        void refreshVerifyCode(byte[] verifyBitmap, String verifyCodeKey);

        void startApplicationStatusActivity();

        void showSignUpSuccessView();

        void handleSignUpResponse(LevelMessage response);

    }

    interface Presenter extends BasePresenter<View> {
        void getVerifyCode();

        void startSignUp(String email, String password, String verifyCode, String verifyCodeKey, String sourceCode);

    }
}
