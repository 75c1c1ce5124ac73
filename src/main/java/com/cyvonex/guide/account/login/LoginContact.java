/*
 * Defines the contract between the login presenter and its view: the presenter accepts
 * credentials, and the view exposes navigation, error and post-login callbacks.
 */
package com.cyvonex.guide.account.login;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.guide.account.SuperView;

public class LoginContact {

    interface Presenter extends BasePresenter<View> {
        /**
         * 加密账号密码并提交登录
         */
        void startLogin(String email, String password);
    }

    public interface View extends SuperView {

        /** 启动申请状态页面 */
        void startApplicationStatusActivity();

        /** 启动首页 */
        void startMainActivity();

        /** 提示网络错误 */
        void showNetworkErrorDialog();

        /**
         * @desc 登录成功后获取基础数据
         */
        void loginAccountSuccess(String Status);
    }
}
