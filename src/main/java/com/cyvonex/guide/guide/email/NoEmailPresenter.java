/*
 * Sends the user-entered email with the third-party channel and token to the binding endpoint,
 * then maps the reply code to the next screen much as ThirdPartyLoginPresenter does, without the
 * Facebook email lookup. On success it saves the decoded app token and login state and starts a
 * base-info load whose EventGroup result arrives in onMessage. It registers on EventBus in setView
 * and unregisters in detachView, so it receives EventGroup messages the whole time a view is
 * attached.
 */
package com.cyvonex.guide.guide.email;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.AccountState;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.ThirdPartyLoginContract;
import com.cyvonex.guide.guide.ThirdPartyLoginPresenter;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.service.account.rpc.AccountResponse;
import com.cyvonex.service.account.rpc.QuadStringMessage;
import com.cyvonex.service.account.rpc.TokenHolderMessage;

import me.lanvitia.lib.tracker.user.UserPageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NoEmailPresenter implements ThirdPartyLoginContract.Presenter {

    private ThirdPartyLoginContract.View view;
    private Context context;
    /**
     * Channel of the latest bind, used for tracking in onMessage.
     */
    private String channel;
    private CompositeSubscription subscriptions;
    /**
     * Latest reply, read by onMessage for the newAccount flag.
     */
    private AccountResponse loginResult;

    public NoEmailPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
    }

    @Override
    public void attachView(@NonNull BaseSuperView view) {
        setView((ThirdPartyLoginContract.View)view);
    }

    /**
     * @param channel may be facebook, google
     */
    @Override
    public void bind(String email, String channel, String token) {
        this.channel = channel;
        view.showLoadingView();
        TokenHolderMessage tokenHolderMessage = new TokenHolderMessage();
        tokenHolderMessage.value = "app";
        tokenHolderMessage.detail = new QuadStringMessage();
        tokenHolderMessage.detail.firstText = channel;
        // The email is always set here, even when empty; EmailActivity calls bind only with a
        // non-empty trimmed value.
        tokenHolderMessage.detail.secondText = email;
        tokenHolderMessage.detail.thirdText = "VK-APP";
        tokenHolderMessage.detail.fourthText = token;
        // No scheduler is applied, so the callbacks run on whichever thread bindingUsingPost emits
        // on.
        Subscription subscription = GuideService.bindingUsingPost(context, tokenHolderMessage)
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        view.showBindNetworkError();
                        // Tracks the exception text in the result slot, with no new/old value.
                        UserPageTracker.trackFromTypeOtherView(context,
                                "teacher_new_app_no_email_click",
                                "no_email",
                                ThirdPartyLoginPresenter.CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook",
                                e.toString(),
                                null);
                    }

                    @Override
                    public void onNext(AccountResponse loginResultJson) {
                        handleResponse(loginResultJson);
                    }

                    public void handleResponse(AccountResponse loginResult) {
                        // Saved before routing so that onMessage can read it later.
                        NoEmailPresenter.this.loginResult = loginResult;
                        handleLoginResult(loginResult, channel, email, token);
                    }
                });
        subscriptions.add(subscription);
    }

    private void handleLoginResult(AccountResponse loginResult, String channel, String email, String token) {
        // For example, a reply with no account is tracked as old.
        boolean isNewAccount = loginResult != null && loginResult.account != null && loginResult.account.newAccount;
        // Success is tracked as "success" with the new/old flag; any other reply is tracked with
        // its raw code and no new/old value.
        if (ThirdPartyLoginPresenter.CODE_LOGIN_SUCCESS.equals(loginResult.firstText)) {
            UserPageTracker.trackFromTypeOtherView(context,
                    "teacher_new_app_no_email_click",
                    "no_email",
                    ThirdPartyLoginPresenter.CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook",
                    "success",
                    isNewAccount ? "new" : "old");
        } else {
            UserPageTracker.trackFromTypeOtherView(context,
                    "teacher_new_app_no_email_click",
                    "no_email",
                    ThirdPartyLoginPresenter.CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook",
                    loginResult.firstText,
                    null);
        }
        if (ThirdPartyLoginPresenter.CODE_LOGIN_SUCCESS.equals(loginResult.firstText)) {
            if (loginResult.account != null && !TextUtils.isEmpty(loginResult.account.token)) {
                String accountToken = loginResult.account.token;
                // The second dot-separated segment is Base64-decoded to JSON holding appToken.
                // Fewer than two segments, bad Base64 or a missing appToken all fall through to
                // the failure toast.
                String[] subContent = accountToken.split("\\.");
                if (subContent != null && subContent.length >= 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(Base64.decode(subContent[1], Base64.DEFAULT)));
                        String appToken = jsonObject.getString("appToken");
                        AccountManagerImpl.getInstance(context).setToken(appToken);
                        AccountManagerImpl.getInstance(context).setTeacherAccount(loginResult.account.teacherAccount);
                        AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGIN);
                        GetBaseInfoService getBaseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
                        // setView already registered this presenter on EventBus, so only the
                        // request is started here. Returning leaves the loader for onMessage to
                        // hide.
                        if (getBaseInfoService != null) {
                            getBaseInfoService.getBaseInfo(context, appToken, true);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Reached when a success reply has no usable token, or when the base-info proxy is
            // null.
            view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
        } else if (ThirdPartyLoginPresenter.CODE_NOT_ACQUIRED_EMAIL.equals(loginResult.firstText)) {
            // auth response is valid, user is not bind email, ask user to bind email
            // jump to page to ask user enter email, and user press next
            view.showRequiredEmailView(channel, email, token);
        } else if (ThirdPartyLoginPresenter.CODE_EMAIL_EXIST.equals(loginResult.firstText)) {
            // valid email and password, go to next process
            view.showLoginAndBindView(channel, email, token);
        } else if (ThirdPartyLoginPresenter.CODE_BINDING_EMAIL_LOGIN_FLOW.equals(loginResult.firstText)) {
            view.showLoginAndBindView(channel, loginResult.secondText, token);
        } else if (ThirdPartyLoginPresenter.CODE_BINDING_EMAIL_NOT_MATCH.equals(loginResult.firstText)) {
            view.showBindPreviousAccountView(channel, loginResult.secondText, token);
        } else {
            view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
        }
        // Runs after every branch except the successful early return above.
        view.hideLoadingView();
    }

    public void setView(@NonNull ThirdPartyLoginContract.View view) {
        this.view = view;
        // Each setView call registers on EventBus, and detachView undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
        // After this, onMessage no longer runs, so its unguarded view calls happen only while a
        // view is attached.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup msg) {
        // Runs on the main thread for any EventGroup posted while this presenter is registered.
        int type = msg.getType();
        String teacherId = AccountManagerImpl.getInstance(context).getTeacherId();
        view.hideLoadingView();
        switch (type) {
            case AccountManagerImpl.RESULT_LOGIN_SUCCESS:
                if (!TextUtils.isEmpty(teacherId)) {
                    loadTeacherData(teacherId);
                }
                view.showMainActivity();
                break;
            case AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR:
                if(!TextUtils.isEmpty(teacherId)) {
                    loadTeacherData(teacherId);
                }
                boolean isNewAccount = loginResult != null && loginResult.account != null ? loginResult.account.newAccount : false;
                view.showApplicationStatusActivity(isNewAccount);
                break;
            // Failure shows the toast and resets the token, teacher account and state saved in
            // handleLoginResult, leaving the user logged out.
            case AccountManagerImpl.RESULT_LOGIN_FAIL:
                view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
                AccountManagerImpl.getInstance(context).setToken("");
                AccountManagerImpl.getInstance(context).setTeacherAccount("");
                AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGOUT);
                break;
        }
        // Tracks the two logged-in outcomes under a trigger name distinct from the one
        // ThirdPartyLoginPresenter uses.
        if (type == AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR || type == AccountManagerImpl.RESULT_LOGIN_SUCCESS) {
            UserPageTracker.trackFromTrigger(context, "tp_third_party_login_email_success", ThirdPartyLoginPresenter.CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook");
        }
    }

    private void loadTeacherData(String teacherId) {

    }
}
