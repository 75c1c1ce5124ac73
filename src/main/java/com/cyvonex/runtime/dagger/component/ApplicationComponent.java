/*
 * Dagger component scoped @Singleton over AppModule, ActivityModule and ServerInfoModule, exposing
 * app-wide objects through getters and filling BaseRuntime's fields through inject.
 */
package com.cyvonex.runtime.dagger.component;

import android.app.Application;
import android.content.Context;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.ActivityModule;
import com.cyvonex.base.network.ServerInfoChecker;
import com.cyvonex.base.network.ServerInfoModule;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.runtime.dagger.module.AppModule;
import com.cyvonex.utils.ui.ActivityStack;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        ActivityModule.class,
        ServerInfoModule.class
})
public interface ApplicationComponent {

    Application getApplication();

    Context getContext();

    MessageDBControl getMessageDBControl();

    ActivityStack getActivityStack();

    ActivityLifeCycle getActivityLifeCycle();

    IAccountManager getIAccountManager();

    ServerInfoChecker getServerInfoChecker();


    // Called from BaseRuntime's constructor; sets its InstrumentationManager and ActivityStack
    // fields.
    void inject(BaseRuntime baseRuntime);

}
