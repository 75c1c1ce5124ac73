/*
 * Startup hook that acts only in the main process, meaning the one whose name equals the package
 * name, ignoring case. There it keeps the Application as its context, registers a
 * HyperFeedModuleRegister observer under a path key, and subscribes itself to the default
 * EventBus. Each posted EventLabel then writes false under the account manager's feedAgreementKey.
 * The memory and configuration callbacks do nothing.
 */
package com.cyvonex.operation;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.events.model.EventLabel;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.operation.account.AccountManager;
import com.cyvonex.operation.feed.jsbridge.HyperFeedModuleRegister;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.ProcessUtils;
import com.cyvonex.utils.ObserverRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Start(name = "ModuleOperation")
public class OperationApplicationProxy implements ApplicationLifecycleCallbacks {

    private String processName;
    private Context context;

    @Override
    public void onCreate(Application application) {
        processName = ProcessUtils.getCurrentProcessName(application);
        // A null process name or any other process skips all setup, so context stays null and no
        // subscription exists there.
        if (processName != null && processName.equalsIgnoreCase(application.getPackageName())) {
            context = application;
            ObserverRegistry.getInstance().registerObserver("/h5container/browser", new HyperFeedModuleRegister());
            EventBus.getDefault().register(this);
        }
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

    @Subscribe
    public void clearAccountInfo(EventLabel eventLabel) {
        // Only reached after the EventBus registration in onCreate, which happens in the same
        // branch that sets context, so context is non-null here.
        SPUtils.setBoolean(AccountManager.getInstance(context).feedAgreementKey, false);
    }
}
