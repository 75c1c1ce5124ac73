/*
 * Links a Google or Facebook sign-in to an email account in two network steps. bind logs in with
 * RSA-encrypted email and password, stores the returned token and marks the account logged in,
 * then bindAccount posts the channel, email and token. handleBindResponse picks a view callback
 * from the response code. Every path other than a successful bind hides loading and resets token,
 * teacher account and state to logged out. A successful bind asks for base info and leaves
 * navigation to onMessage, which reacts to EventGroup login results on EventBus. Both requests
 * join one CompositeSubscription that detachView clears.
 */
package com.cyvonex.guide.guide.password;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.AccountState;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.RsaEncryptor;
import com.cyvonex.guide.guide.ThirdPartyLoginContract;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload;
import com.cyvonex.service.account.rpc.AccountResponse;
import com.cyvonex.service.account.rpc.QuadStringMessage;
import com.cyvonex.service.account.rpc.TokenHolderMessage;

import me.lanvitia.lib.tracker.user.UserPageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EmailPasswordPresenterImpl implements ThirdPartyLoginContract.EmailPasswordPresenter {

    /**
     * Kept from the last bind call so onMessage can tag its tracking event with the channel.
     */
    private String channel;
    private Context context;
    private ThirdPartyLoginContract.View view;
    private CompositeSubscription subscriptions;

    /**
     * The context must stay valid while requests run, because account storage, services and
     * tracking all use it.
     */
    public EmailPasswordPresenterImpl(Context context) {

        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    /* bind email and password =================================================================== */

    @Override
    public void bind(final String email, String password, final String channel, final String token) {

        // Saved before the request so onMessage, which receives no channel, can still report it.
        this.channel = channel;

        view.showLoadingView();

        // The encrypted email goes in payload and the encrypted password in signature. If
        // encryption returns null, that field is left at its default and the request is still
        // sent.
        BinaryPayload binaryPayload = new BinaryPayload();
        byte[] eEmail = RsaEncryptor.getInstance().encrypt(email);
        if (eEmail != null) {
            binaryPayload.payload = eEmail;
        }
        byte[] ePassword = RsaEncryptor.getInstance().encrypt(password);
        if (ePassword != null) {
            binaryPayload.signature = ePassword;
        }

        // The subscription is added to the composite below so that detachView cancels it if the
        // screen goes away mid-request.
        Subscription subscription = GuideService.login(context, binaryPayload).subscribe(new Subscriber<StatusMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A transport failure on the login step shows the general network dialog; nothing
                // has been stored yet, so there is no account state to reset.
                view.hideLoadingView();
                view.showNetworkErrorView();

                //上报埋点
                UserPageTracker.trackFromTypeClick(EmailPasswordPresenterImpl.this.context, "teacher_new_app_email_bond_click", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook", e.toString());
            }

            @Override
            public void onNext(StatusMessage statusMessage) {

                handleBindResult(statusMessage);
            }

            private void handleBindResult(StatusMessage statusMessage) {

                // Header type 0 counts as success. The status string is stored as the session
                // token and the state set to HAS_LOGIN before bindAccount runs.
                if (statusMessage.header.type == 0) {

                    AccountManagerImpl.getInstance(context).setToken(statusMessage.status);
                    AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGIN);
                    bindAccount(channel, email, token);
                } else {

                    view.hideLoadingView();
                    // Any other type shows the header value as the error text and tracks the
                    // result as "failed".
                    view.showBindServerError(statusMessage.header.value);
                    UserPageTracker.trackFromTypeClick(EmailPasswordPresenterImpl.this.context, "teacher_new_app_email_bond_click", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook", "failed");
                }
            }
        });

        subscriptions.add(subscription);
    }

    private void bindAccount(final String channel, final String email, String token) {

        // The request carries "app" plus a four-part detail of channel, email, a fixed "VK-APP"
        // string and the third-party token, in that order.
        TokenHolderMessage tokenHolderMessage = new TokenHolderMessage();
        tokenHolderMessage.value = "app";
        tokenHolderMessage.detail = new QuadStringMessage();
        tokenHolderMessage.detail.firstText = channel;
        tokenHolderMessage.detail.secondText = email;
        tokenHolderMessage.detail.thirdText = "VK-APP";
        tokenHolderMessage.detail.fourthText = token;

        Subscription subscription = GuideService.bindingUsingPost(context, tokenHolderMessage).subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A failure here comes after the login step stored a token, so the lines below
                // undo that stored session.
                view.hideLoadingView();
                view.showBindNetworkError();

                //上报埋点
                UserPageTracker.trackFromTypeClick(EmailPasswordPresenterImpl.this.context, "teacher_new_app_email_bond_click", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook", e.toString());

                AccountManagerImpl.getInstance(context).setToken("");
                AccountManagerImpl.getInstance(context).setTeacherAccount("");
                AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGOUT);
            }

            @Override
            public void onNext(AccountResponse accountResponse) {

                handleBindResponse(accountResponse, channel, email, token);
            }
        });

        subscriptions.add(subscription);
    }

    /**
     * Tracking reports "success" for code "0" and otherwise the raw code, so unknown codes are
     * still recorded.
     */
    private void handleBindResponse(AccountResponse response, String channel, String email, String token) {

        //上报埋点
        if ("0".equals(response.firstText)) {
            UserPageTracker.trackFromTypeClick(context, "teacher_new_app_email_bond_click", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook", "success");
        } else {
            UserPageTracker.trackFromTypeClick(context, "teacher_new_app_email_bond_click", "email_bond", "GOOGLE".equals(channel) ? "google" : "facebook", response.firstText);
        }

        // Only code "0" returns early. It keeps the stored token, saves the teacher account and
        // requests base info only if the API proxy exists; otherwise this returns with loading
        // still shown.
        if ("0".equals(response.firstText)) {

            //绑定成功
            AccountManagerImpl.getInstance(context).setTeacherAccount(response.account.teacherAccount);
            GetBaseInfoService baseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
            if (baseInfoService != null) {
                baseInfoService.getBaseInfo(context, AccountManagerImpl.getInstance(context).getToken(), true);
            }
            return;
        } else if ("NOT_ACQUIRED_EMAIL".equals(response.firstText)) {

            //绑定没邮箱或邮箱地址有异常情况
            view.showRequiredEmailView(channel, email, token);
        } else if ("EMAIL_EXIST".equals(response.firstText)) {

            //邮箱已被绑定
            view.showLoginAndBindView(channel, email, token);
        } else if ("BINDING_EMAIL_LOGIN_FLOW".equals(response.firstText)) {

            //上次没走完绑定流程，是否登录并绑定
            view.showLoginAndBindView(channel, response.secondText, token);
        } else if ("BINDING_EMAIL_NOT_MATCH".equals(response.firstText)) {

            //绑定过账号，是否绑定上次账号，secondText: 绑定邮箱
            view.showBindPreviousAccountView(channel, response.secondText, token);
        } else {
            //绑定失败
            view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
        }

        // Every non-"0" branch reaches this reset, so the login token stored in bind never
        // outlives a failed bind.
        view.hideLoadingView();
        AccountManagerImpl.getInstance(context).setToken("");
        AccountManagerImpl.getInstance(context).setTeacherAccount("");
        AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGOUT);
    }

    @Override
    public void attachView(@NonNull BaseSuperView baseView) {

        // The base view must implement ThirdPartyLoginContract.View, or this cast throws.
        setView((ThirdPartyLoginContract.View) baseView);

    }

    public void setView(@NonNull ThirdPartyLoginContract.View baseView) {
        this.view = baseView;
        // EventBus rejects registering the same subscriber twice, so setView or attachView should
        // run only once per instance before detachView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Clearing cancels both pending requests while the composite stays usable; the view is
        // nulled and the subscriber unregistered after that.
        subscriptions.clear();
        this.view = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the view calls below on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup info) {

        int type = info.getType();
        String teacherId = AccountManagerImpl.getInstance(context).getTeacherId();
        // Loading is hidden for every event type, including ones the switch ignores.
        view.hideLoadingView();
        switch (type) {

            case AccountManagerImpl.RESULT_LOGIN_SUCCESS:

                // 登录成功，进入首页
                if (!TextUtils.isEmpty(teacherId)) {
                    handleTeacherId(teacherId);
                }
                view.showMainActivity();
                break;
            case AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR:

                // 进入申请状态页
                if (!TextUtils.isEmpty(teacherId)) {
                    handleTeacherId(teacherId);
                }
                view.showApplicationStatusActivity(false);
                break;
            case AccountManagerImpl.RESULT_LOGIN_FAIL:

                // 登录失败
                view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
                AccountManagerImpl.getInstance(context).setToken("");
                AccountManagerImpl.getInstance(context).setTeacherAccount("");
                AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGOUT);
                break;
            default:
                break;
        }
        // Only the two successful outcomes are tracked, using the channel saved by the last bind
        // call.
        if (type == AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR || type == AccountManagerImpl.RESULT_LOGIN_SUCCESS) {

            //上报埋点
            UserPageTracker.trackFromTrigger(context, "tp_third_party_login_email_password_success", "GOOGLE".equals(channel) ? "google" : "facebook");
        }
    }

    private void handleTeacherId(String teacherId) {

    }
}
