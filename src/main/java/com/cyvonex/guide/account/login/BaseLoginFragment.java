/*
 * Runs the login screen: it inflates the login layout, wires the email and password fields to an
 * action button, and plays entry and exit animations through helpers inherited from
 * SuperAnimFragment. The button is enabled only while both fields hold non-blank text and the edit
 * state code is 6. A click hands the credentials to the injected LoginPresenter, which reports
 * back through the LoginContact.View methods here. After an account success, base info is
 * requested from GetBaseInfoService, and its EventGroup result, delivered on the EventBus, chooses
 * the home screen, the application status screen or an error dialog. Calls must run in order:
 * onCreate injects and registers, onCreateView attaches the presenter before building views, and
 * onDestroy detaches and unregisters.
 */
package com.cyvonex.guide.account.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.commonui.RelativeLayoutView;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.SuperAnimFragment;
import com.cyvonex.guide.injector.DaggerGuideComponent;
import com.cyvonex.log.Logger;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.runtime.BaseRuntime;
import me.lanvitia.lib.tracker.user.UserPageTracker;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginFragment extends SuperAnimFragment implements
        View.OnClickListener, ClearEditText.EditTextStateListener, LoginContact.View, RelativeLayoutView.KeyBordStateListener {

    /**
     * Set to true in onCreate so that the first keyboard state report is swallowed and the title
     * does not animate on it.
     */
    private boolean isFirst;

    /**
     * Captured once in onCreate and used for tracking, the account manager and the base info
     * request.
     */
    private Context mContext;

    /**
     * Protected so LoginFragment can pass it to its delegate; the local findViewById reads it and
     * finds nothing until it is inflated.
     */
    protected View            mRoot;
    protected ClearEditText   mLogInEmailAddress;
    protected ClearEditText   mLogInPassword;
    private ImageView         mLogInActionButton;
    private ImageView         mLogInBack;
    private TextView          mForgotPassword;
    private RelativeLayoutView mLogInRootView;
    private RelativeLayout    mLogInTopLayout;
    private LinearLayout      mLogInUserInfoLayout;
    private TextView          mLogInTitle;
    /*loading*/
    private View mLoadingView;

    /**
     * Package-private so the Dagger injector in this package can assign it; it must be set before
     * onCreateView, which calls attachView on it.
     */
    @Inject
    LoginPresenter mLoginPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede onCreateView, which uses mLoginPresenter at once.
        initInjector();
        isFirst = true;
        mContext = getContext();

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    private void initInjector() {
        DaggerGuideComponent.builder()
                .baseComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // mRoot must be assigned before initView, because every lookup in initView goes through
        // it.
        mRoot = inflater.inflate(R.layout.login_layout, null);
        // Attaching before any view is wired ensures the presenter has a view by the time a click
        // can reach startLogin.
        mLoginPresenter.attachView(this);
        initView();
        UserPageTracker.trackUserPageView(mContext, "login");
        return mRoot;
    }

    /**
     * Looks up every view, starts the action button disabled, registers listeners and starts the
     * entry animation; LoginFragment overrides this and calls it first.
     */
    protected void initView()
    {
        mLogInRootView = (RelativeLayoutView) findViewById(R.id.login_root);
        mLogInRootView.setKeyBordStateListener(this);
        mLogInTitle = (TextView) findViewById(R.id.login_title);
        mLogInBack = (ImageView) findViewById(R.id.login_back);
        mLogInTopLayout = (RelativeLayout) findViewById(R.id.login_top_layout);
        mForgotPassword = (TextView) findViewById(R.id.forgot_password);
        mLogInUserInfoLayout = (LinearLayout) findViewById(R.id.login_user_info_layout);
        mLogInEmailAddress = (ClearEditText) findViewById(R.id.login_email_address);
        mLogInPassword = (ClearEditText) findViewById(R.id.login_password);
        mLogInActionButton = (ImageView) findViewById(R.id.login_action_button);
        // The button starts unselected and disabled; only editTextStateChange turns it back on.
        mLogInActionButton.setSelected(false);
        mLogInActionButton.setEnabled(false);

        mLogInEmailAddress.setEditTextStateListener(this);
        mLogInPassword.setEditTextStateListener(this);
        mLogInBack.setOnClickListener(this);
        mLogInActionButton.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);

        startAnimation();
    }

    /**
     * Searches inside mRoot instead of the fragment's own view and returns null when mRoot has not
     * been inflated yet.
     */
    private View findViewById (int id) {
        if (mRoot != null) {
            return mRoot.findViewById(id);
        }

        return null;
    }

    /**
     * The guide activity is finished and the close broadcast is sent only in onArrival; if the
     * home route is not found, onLost just logs and the login screen stays open.
     */
    @Override
    public void startMainActivity() {
        // 启动首页
        Router.getInstance().build("/application/home")
                .withInt("tab", 0)
                .navigation(mActivity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mActivity.finish();
                        mActivity.sendBroadcast(new Intent("guide_activity_close_action")); // 发送广播通知主线activity页  finish掉 guide activity
                        Logger.log(TAG,"login success");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        Logger.log(TAG,"main activity not found");
                    }
                });
    }

    /**
     * Unlike startMainActivity, this finishes the activity and broadcasts right away without
     * waiting for the route to resolve.
     */
    @Override
    public void startApplicationStatusActivity() {
        // 启动申请状态页面
        Router.getInstance().build("/account/application_status").navigation();
        mActivity.finish();
        mActivity.sendBroadcast(new Intent("guide_activity_close_action")); // 发送广播通知主线activity页  finish掉 guide activity
    }

    /**
     * Code 1 runs the title animation with false and code 0 with true; any other code is ignored,
     * as is the very first call.
     */
    @Override
    public void stateChange(int stateCode) {
        if (isFirst) {
            isFirst = false;
            return;
        }

        if (stateCode == 1) {
            startTitleAnim(mLogInTopLayout, mLogInTitle, false);
        } else if (stateCode == 0) {
            startTitleAnim(mLogInTopLayout, mLogInTitle, true);
        }
    }

    /**
     * The trimmed text is tested, so whitespace-only input counts as empty; for example, email
     * "a@b" with password "   " keeps the button disabled whatever stateCode is.
     */
    @Override
    public void editTextStateChange(int stateCode) {
        if (TextUtils.isEmpty(mLogInEmailAddress.getText().toString().trim()) || TextUtils.isEmpty(mLogInPassword.getText().toString().trim()) || stateCode != 6) {
            mLogInActionButton.setSelected(false);
            mLogInActionButton.setEnabled(false);
        } else {
            mLogInActionButton.setSelected(true);
            mLogInActionButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view do nothing.
        if (view.getId() == R.id.login_back) {
            back();
        } else if (view.getId() == R.id.forgot_password) {
            hideKeyBoard();
            Router.getInstance().build("/account/reset_password").navigation();
        } else if (view.getId() == R.id.login_action_button){
            hideKeyBoard();
            UserPageTracker.trackUserClick(mActivity, "login", "start_login");
             // The text is passed untrimmed; the presenter ignores the call only when a string is
             // completely empty.
             mLoginPresenter.startLogin(mLogInEmailAddress.getText().toString().toString(),mLogInPassword.getText().toString().toString());
        }
    }

    /**
     * Returns early when the views are not looked up yet; otherwise it clears both fields and then
     * slides in the input block, fades in the top bar and slides in the button.
     */
    public void startAnimation()
    {
        if(mLogInUserInfoLayout == null || mLogInTopLayout == null || mLogInActionButton == null) {
            return;
        }
        mLogInEmailAddress.setText("");
        mLogInPassword.setText("");

        startCenterTranslateInAnim(mLogInUserInfoLayout, 0);
        startTopAlphaShowAnim(mLogInTopLayout);
        startBottomTranslateInAnim(mLogInActionButton);
    }

    /**
     * Detaching stops presenter callbacks from reaching this fragment, and unregistering matches
     * the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoginPresenter.detachView();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the keyboard, clears both fields and plays the exit animations; the activity finishes
     * only when the center block's slide-out ends.
     */
    public void back() {
        hideKeyBoard();
        startCenterTranslateOutAnim(mLogInUserInfoLayout, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.finish();
                // Zero resource ids turn off the system's default transition so that the exit
                // animation is the only one shown.
                mActivity.overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLogInEmailAddress.setText("");
        mLogInPassword.setText("");
        startTopAlphaHideAnim(mLogInTopLayout);
        startBottomTranslateOutAnim(mLogInActionButton);
    }

    /**
     * The ViewStub is inflated just once and the result is cached, because after inflation the
     * stub no longer sits in the hierarchy; later calls only make the cached view visible.
     */
    @Override
    public void showLoadingView() {
        if(mLoadingView == null){
            mLoadingView = ((ViewStub) findViewById(R.id.loading_layout)).inflate();
            ((TextView) findViewById(R.id.loadingTip)).setText("logging in");
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        // Does nothing if the loading view was never shown.
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user must choose: the
     * positive button routes to the system detect screen, the negative one just closes it.
     */
    @Override
    public void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.login_error));
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Router.getInstance().build("/detect/system_detect").navigation();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void loginAccountSuccess(String status) {
        // If no proxy is returned, no base info is requested and no EventGroup follows for this
        // login.
        GetBaseInfoService apiProxy = ModuleManager.createApiProxy(GetBaseInfoService.class);
        if (null != apiProxy) {
            apiProxy.getBaseInfo(mContext, status, true);
        }
    }

    /**
     * 订阅 GetBaseInfoService 的结果事件
     * 根据事件类型进行页面跳转，网络错误时弹出错误对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventGroup eventGroup) {

        final int eventType = eventGroup.getType();

        // The teacher id is read afresh from the account manager for every event.
        String tid = AccountManagerImpl.getInstance(mContext).getTeacherId();

        // The loading view is hidden for every event type, including the ones the switch ignores.
        this.hideLoadingView();
        switch (eventType) {

            case AccountManagerImpl.RESULT_LOGIN_FAIL:
                showNetworkErrorDialog();
                break;
            case AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR:
                // The id is only used for registration here; the status screen opens whether or
                // not an id is stored.
                if (!TextUtils.isEmpty(tid)) {
                    registerCrashlyticsTid(tid);
                }
                startApplicationStatusActivity();
                break;
            case AccountManagerImpl.RESULT_LOGIN_SUCCESS:
                // Tracking needs a non-empty id, but the home screen opens either way.
                if (!TextUtils.isEmpty(tid)) {
                    UserPageTracker.trackUserTrigger(mContext, "login", "login_success", tid);
                    registerCrashlyticsTid(tid);
                }
                startMainActivity();
                break;
            default:
                break;
        }
    }

    private void registerCrashlyticsTid(String tid) {
    }
}
