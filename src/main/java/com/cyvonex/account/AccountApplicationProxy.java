/*
 * Wires the account module into app start-up, but only in the main process. It registers a
 * listener that turns a pre-logout into either a relogin dialog or an immediate logout, and that
 * finishes every tracked activity on logout. It also gives the network client three hooks: a token
 * source backed by the account manager, a way to start pre-logout, and a listener that stores
 * refreshed access tokens. The static activity stack must be supplied through setActivityStack;
 * without it, pre-logout goes straight to logout and then to the guide route.
 */
package com.cyvonex.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.account.listener.AccountStateChangeListener;
import com.cyvonex.android.router.Router;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.network.auth.TokenAuthenticator;
import com.cyvonex.network.data.UserToken;
import com.cyvonex.network.protocol.AccountInvoker;
import com.cyvonex.network.protocol.TokenProvider;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.utils.ProcessUtils;
import com.cyvonex.utils.ui.ActivityStack;
import com.cyvonex.utils.ui.DialogUtils;

@Start(name = "LibaryAccount")
public class AccountApplicationProxy implements ApplicationLifecycleCallbacks {

    /**
     * Shared by all instances and set only through setActivityStack. While it is null, onPreLogout
     * skips the dialog and onLogout finishes nothing.
     */
    private static ActivityStack activityStack;
    private String processName;

    @Override
    public void onCreate(final Application application) {
        // The default main process is named after the package. A secondary process, or a null
        // name, returns before any listener or provider is registered.
        processName = ProcessUtils.getCurrentProcessName(application);
        // 只在主进程中初始化
        if (processName == null || !processName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        AccountManagerImpl.getInstance(application).addAccountStateChangeListener(new AccountStateChangeListener() {
            @Override
            public void onPreLogout() {
                // When a foreground activity is known it hosts the dialog, and the real logout
                // waits until the dialog is dismissed.
                if (activityStack != null && activityStack.getCurrentActivity() != null) {
                    showPreLogoutDialog(activityStack.getCurrentActivity());
                } else {
                    // With no activity to host a dialog, logout runs at once with the application
                    // context.
                    handleLogout(application);
                }
            }

            @Override
            public void onLogout(boolean clearAll) {
                if (activityStack != null) {
                    activityStack.finishAll();
                }
            }
        });
        NetworkClient.getInstance().setTokenProvider(new TokenProvider() {
            @Override
            public String getToken() {
                // Read from the persisted account data at each call instead of being captured
                // here, so a token set or cleared later is picked up.
                return AccountManagerImpl.getInstance(application).getToken();
            }

            @Override
            public String getRefreshToken() {
                return "";
            }
        });
        NetworkClient.getInstance().setAccountInvoker(new AccountInvoker() {
            @Override
            public void preLogout() {
                // Lets the network layer start pre-logout. That ends back in onPreLogout above
                // through the state listeners.
                AccountManagerImpl.getInstance(application).preLogout();
            }
        });
        NetworkClient.getInstance().getTokenAuthenticator().addTokenListener(new TokenAuthenticator.TokenUpdateListener() {
            @Override
            public void onTokenUpdate(UserToken token) {
                // Stores the refreshed access token so getToken above returns it. The setter also
                // notifies account info listeners.
                AccountManagerImpl.getInstance(application).setToken(token.accessToken);
            }
        });
    }

    /**
     * Keeps a second relogin dialog from stacking on the first while one is showing. It is static,
     * so it holds across instances.
     */
    private static boolean sPreLogoutDialogShowing;

    private void showPreLogoutDialog(final Activity activity) {
        if (sPreLogoutDialogShowing) {
            return;
        }
        sPreLogoutDialogShowing = true;
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sPreLogoutDialogShowing = false;
                // Logout runs on dismiss however the dialog is closed, so closing it never keeps
                // the session alive.
                handleLogout(activity);
            }
        };
        DialogUtils.showAlertWithDismiss(activity, null, activity.getString(R.string.relogin_tip),
                activity.getString(R.string.ok_btn_text), dismissListener);

    }

    /**
     * Runs in this order: clear stored account data through logout(false), reset the network
     * client's token, then route to the guide screen.
     */
    private void handleLogout(Context context) {
        AccountManagerImpl.getInstance(context).logout(false);
        NetworkClient.getInstance().updateToken("");
        Router.getInstance().build("/account/guide").navigation(context);
    }

    /**
     * Must be called by the host for the dialog and the finish-all on logout to take effect.
     */
    public static void setActivityStack(ActivityStack activityStack) {
        AccountApplicationProxy.activityStack = activityStack;
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
