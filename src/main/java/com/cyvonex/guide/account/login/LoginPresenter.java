/*
 * Handles a login request: it rejects empty input, shows loading, RSA-encrypts the email into the
 * payload and the password into the signature, and sends them with GuideService.login. A response
 * with header type 0 stores the account, marks it HAS_LOGIN and passes the status to the view; any
 * other type shows the header value as a toast. A stream error hides loading and shows the network
 * error dialog.
 */
package com.cyvonex.guide.account.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.AccountState;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.guide.account.RsaEncryptor;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload;

import javax.inject.Inject;

import rx.Subscriber;

public class LoginPresenter extends AbstractPresenter<LoginContact.View> implements LoginContact.Presenter {

    private final Context context;
    private final String tag = "LOGIN";
    /**
     * Saved in startLogin so the response callback can store it; a second call before the response
     * arrives overwrites it.
     */
    private String teacherAccount;

    @Inject
    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void startLogin(String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // Returns silently, without showing loading, if either value is empty.
            return;
        }
        teacherAccount = email;
        view.showLoadingView();

        // 创建protobuf的loginBody实体
        BinaryPayload loginBody = new BinaryPayload();
        // 对电子邮箱、密码进行加密处理
        byte[] emailBytes = RsaEncryptor.getInstance().encrypt(email);
        // A null encryption result leaves the matching field at its default value.
        if (emailBytes != null) {
            loginBody.payload = emailBytes;
        }
        byte[] passwordBytes = RsaEncryptor.getInstance().encrypt(password);
        if (passwordBytes != null) {
            loginBody.signature = passwordBytes;
        }

        addSubscription(GuideService.login(context, loginBody)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        view.showNetworkErrorDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emitted item is cast to StatusMessage, so any other type throws
                        // inside onNext.
                        StatusMessage statusMessage = (StatusMessage) o;
                        handleResponse(statusMessage);
                    }

                    // 处理相应结果，如果登陆成功，则保存当前账号，并获取基础数据
                    // 登陆失败则进行报错
                    public void handleResponse(StatusMessage statusMessage) {
                        if(statusMessage.header.type == 0){
                            // 保存当前账号
                            AccountManagerImpl.getInstance(context).setTeacherAccount(teacherAccount);
                            AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGIN);
                            // 通知view登录成功
                            view.loginAccountSuccess(statusMessage.status);
                        }else{
                            Toast.makeText(context, statusMessage.header.value, Toast.LENGTH_SHORT).show();
                        }
                        // Loading is hidden after both success and failure.
                        view.hideLoadingView();
                    }
                }));
    }

}
