/*
 * Drives a third-party sign-in for the Facebook or Google channel. bind() sends the channel, an
 * optional email and the provider token to the binding endpoint. On an EMAIL_EXIST reply for
 * Facebook, an IO-thread step fills in the account email from the Graph API, and the reply then
 * reaches handleLoginResult on the main thread. A success code stores the decoded app token and
 * login state, then starts a base-info load whose EventGroup result comes back through EventBus to
 * onMessage. Other codes route the view to an email-entry, login-and-bind or previous-account
 * screen. A view must be attached before bind, and detachView drops the view and cancels pending
 * requests.
 */
package com.cyvonex.guide.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.AccountState;
import com.cyvonex.account.certification.facebook.CertificationManager;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.R;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.log.Logger;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ThirdPartyLoginPresenter implements ThirdPartyLoginContract.Presenter {
    /**
     * Channel names sent as the request's firstText; in every tracking call, any channel other
     * than CHANNEL_GOOGLE is logged as facebook.
     */
    public static final String CHANNEL_FACEBOOK = "FACEBOOK";
    public static final String CHANNEL_GOOGLE = "GOOGLE";
    /**
     * Intent extra keys that carry channel, email and token between the login screens.
     */
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TOKEN = "token";
    /**
     * Reply codes compared against AccountResponse.firstText in handleLoginResult; "0" is the only
     * code treated as a completed login.
     */
    public static final String CODE_LOGIN_SUCCESS = "0";
    public static final String CODE_EMAIL_EXIST = "EMAIL_EXIST";
    public static final String CODE_NOT_ACQUIRED_EMAIL = "NOT_ACQUIRED_EMAIL";
    public static final String CODE_BINDING_EMAIL_LOGIN_FLOW = "BINDING_EMAIL_LOGIN_FLOW";
    public static final String CODE_BINDING_EMAIL_NOT_MATCH = "BINDING_EMAIL_NOT_MATCH";

    private ThirdPartyLoginContract.View view;
    private Context context;
    /**
     * Collects each bind subscription so that detachView can cancel all of them with one clear().
     */
    private CompositeSubscription subscriptions;
    /**
     * Channel of the latest bind, read again in onMessage for tracking.
     */
    private String channel;
    /**
     * Latest server reply, kept so that onMessage can read the newAccount flag once the
     * asynchronous base-info load finishes.
     */
    private AccountResponse loginResult;

    public ThirdPartyLoginPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
    }

    @Override
    public void attachView(@NonNull BaseSuperView view) {
        // Casts to the contract's view, so a BaseSuperView that does not implement
        // ThirdPartyLoginContract.View throws ClassCastException.
        setView((ThirdPartyLoginContract.View)view);
    }

    /**
     * @param channel may be facebook, google
     */
    @Override
    public void bind(String email, String channel, String token) {
        this.channel = channel;
        // Needs an attached view. The loader shown here is hidden later by onError, by
        // handleLoginResult, or by onMessage after a successful login.
        view.showLoadingView();
        TokenHolderMessage tokenHolderMessage = new TokenHolderMessage();
        tokenHolderMessage.value = "app";
        tokenHolderMessage.detail = new QuadStringMessage();
        tokenHolderMessage.detail.firstText = channel;
        // A null or empty email leaves secondText unset, so the server then receives only the
        // channel and the token.
        if (!TextUtils.isEmpty(email)) {
            tokenHolderMessage.detail.secondText = email;
        }
        tokenHolderMessage.detail.thirdText = "VK-APP";
        tokenHolderMessage.detail.fourthText = token;
        // The map runs on the IO scheduler because executeAndWait below blocks on a network call;
        // results switch back to the main thread before any view method runs.
        Subscription subscription = GuideService.bindingUsingPost(context, tokenHolderMessage)
                .observeOn(Schedulers.io())
                .map(new Func1<AccountResponse, AccountResponse>() {
                    @Override
                    public AccountResponse call(AccountResponse accountResponse) {
                        return processResponse(accountResponse);
                    }

                    // The returned response is what the subscriber receives, with secondText
                    // possibly replaced by the Facebook email.
                    public AccountResponse processResponse(AccountResponse accountResponse) {
                        // Facebook: fetch the account email from the Graph API
                        if ("EMAIL_EXIST".equals(accountResponse.firstText) && CHANNEL_FACEBOOK.equals(channel)) {
                            // The callback only logs; the email actually used comes from the
                            // synchronous executeAndWait call further down.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            Logger.debug("GuidePresenter", object.toString() + " " + response.toString());
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            // Requests several profile fields, but only email is read from the
                            // result.
                            parameters.putString("fields", "id, first_name, last_name, email, gender");
                            request.setParameters(parameters);
                            GraphResponse response = request.executeAndWait();
                            // If the response has no JSON body or no email field, secondText
                            // becomes empty, and handleLoginResult then shows the network error
                            // for EMAIL_EXIST.
                            try {
                                JSONObject jsonObject = response.getJSONObject();
                                accountResponse.secondText = jsonObject.getString("email");
                            } catch (Exception e) {
                                accountResponse.secondText = "";
                            }
                        }
                        // Runs for every reply, not only the Facebook EMAIL_EXIST case.
                        CertificationManager.getInstance().refresh(context);
                        return accountResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the loader, shows the retry dialog and tracks the
                        // exception text in place of a result code, with no new/old value.
                        view.hideLoadingView();
                        view.showBindNetworkError();
                        UserPageTracker.trackFromTypeStrView(context,
                                "teacher_new_app_new_email_view",
                                "new_email",
                                CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook",
                                null,
                                e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse loginResultJson) {
                        handleResponse(loginResultJson);
                    }

                    public void handleResponse(AccountResponse loginResult) {
                        // Saved before routing so that onMessage can read it later.
                        ThirdPartyLoginPresenter.this.loginResult = loginResult;
                        handleLoginResult(loginResult, channel, email, token);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Logs one tracking event per reply, with the channel, the new/old flag and either "success"
     * or the raw code, and then picks the next screen from firstText.
     */
    private void handleLoginResult(AccountResponse loginResult, String channel, String email, String token) {
        // The account counts as new only when both the reply and its account exist; otherwise it
        // is tracked as old.
        boolean isNewAccount = loginResult != null && loginResult.account != null && loginResult.account.newAccount;
        UserPageTracker.trackFromTypeStrView(context,
                "teacher_new_app_new_email_view",
                "new_email",
                CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook",
                isNewAccount ? "new" : "old",
                CODE_LOGIN_SUCCESS.equals(loginResult.firstText) ? "success" : loginResult.firstText);
        if (CODE_LOGIN_SUCCESS.equals(loginResult.firstText)) {
            if (loginResult.account != null && !TextUtils.isEmpty(loginResult.account.token)) {
                String accountToken = loginResult.account.token;
                // The account token is split on dots, and its second segment is Base64-decoded to
                // JSON that holds appToken. For example, "a.b.c" decodes "b". Fewer than two
                // segments, bad Base64 or a missing appToken all fall through to the failure
                // toast.
                String[] subContent = accountToken.split("\\.");
                if (subContent != null && subContent.length >= 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(Base64.decode(subContent[1], Base64.DEFAULT)));
                        String appToken = jsonObject.getString("appToken");
                        // Token, teacher account and logged-in state are saved before the
                        // base-info request is made.
                        AccountManagerImpl.getInstance(context).setToken(appToken);
                        AccountManagerImpl.getInstance(context).setTeacherAccount(loginResult.account.teacherAccount);
                        AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGIN);
                        GetBaseInfoService getBaseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
                        if (getBaseInfoService != null) {
                            // Registers just before the request so that onMessage receives its
                            // EventGroup result; onMessage unregisters on first delivery.
                            // Returning here leaves the loader visible until onMessage hides it.
                            EventBus.getDefault().register(this);
                            getBaseInfoService.getBaseInfo(context, appToken, true);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Reached when a success reply has no usable token, or when the base-info service
            // proxy is null.
            view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
        } else if (CODE_NOT_ACQUIRED_EMAIL.equals(loginResult.firstText)) {
            // auth info is valid, user is not bind email, ask user to bind email
            // jump to page to ask user enter email, and user press next
            view.showRequiredEmailView(channel, email, token);
        } else if (CODE_EMAIL_EXIST.equals(loginResult.firstText)) {
            // valid email and password, go to next process
            if (TextUtils.isEmpty(loginResult.secondText)) {
                // An EMAIL_EXIST reply with no email, such as after a failed Facebook lookup, is
                // shown as the network error dialog.
                view.showBindNetworkError();
            } else {
                view.showLoginAndBindView(channel, loginResult.secondText, token);
            }
        } else if (CODE_BINDING_EMAIL_LOGIN_FLOW.equals(loginResult.firstText)) {
            // The server's secondText is passed on as the email to prefill.
            view.showLoginAndBindView(channel, loginResult.secondText, token);
        } else if (CODE_BINDING_EMAIL_NOT_MATCH.equals(loginResult.firstText)) {
            view.showBindPreviousAccountView(channel, loginResult.secondText, token);
        } else {
            view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
        }
        // Runs after every branch except the successful early return above.
        view.hideLoadingView();
    }

    public void setView(@NonNull ThirdPartyLoginContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // With view cleared, onMessage skips its view calls; clearing subscriptions unsubscribes
        // pending binds so their callbacks do not fire.
        view = null;
        subscriptions.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup msg) {
        // Unregisters first, so each registration made in handleLoginResult handles exactly one
        // EventGroup.
        EventBus.getDefault().unregister(this);
        int type = msg.getType();
        // Read after handleLoginResult has updated the account manager.
        String teacherId = AccountManagerImpl.getInstance(context).getTeacherId();
        if (view != null) {
            view.hideLoadingView();
        }
        switch (type) {
            case AccountManagerImpl.RESULT_LOGIN_SUCCESS:
                if (!TextUtils.isEmpty(teacherId)) {
                    loadTeacherData(teacherId);
                }
                if (view != null) {
                    view.showMainActivity();
                }
                break;
            case AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR:
                if(!TextUtils.isEmpty(teacherId)) {
                    loadTeacherData(teacherId);
                }
                // Falls back to false when no reply or account was stored.
                boolean isNewAccount = loginResult != null && loginResult.account != null ? loginResult.account.newAccount : false;
                if (view != null) {
                    view.showApplicationStatusActivity(isNewAccount);
                }
                break;
            case AccountManagerImpl.RESULT_LOGIN_FAIL:
                if (view != null) {
                    view.showBindServerError(context.getString(R.string.guide_cyvonex_third_party_login_failed));
                }
                // Resets the token, teacher account and state that handleLoginResult saved,
                // leaving the user logged out.
                AccountManagerImpl.getInstance(context).setToken("");
                AccountManagerImpl.getInstance(context).setTeacherAccount("");
                AccountManagerImpl.getInstance(context).setAccountState(AccountState.HAS_LOGOUT);
                break;
        }
        // Only the two logged-in outcomes are tracked as a successful third-party login.
        if (type == AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR || type == AccountManagerImpl.RESULT_LOGIN_SUCCESS) {
            UserPageTracker.trackFromTrigger(context, "tp_third_party_login_success", CHANNEL_GOOGLE.equals(channel) ? "google" : "facebook");
        }
    }

    private void loadTeacherData(String teacherId) {

    }
}
