/*
 * Dagger module that turns one Application into the Application, Context, MessageDBControl and
 * IAccountManager bindings, the last two built from the provided Context.
 */
package com.cyvonex.runtime.dagger.module;

import android.app.Application;
import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.persistence.db.MessageDBControl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Binds the application context, not the Application object passed in.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    public MessageDBControl provideMessageDBControl(Context context) {
        // @Singleton caches this per component, on top of whatever MessageDBControl.getInstance
        // itself does.
        return MessageDBControl.getInstance(context);
    }

    @Provides
    @Singleton
    public IAccountManager provideAccountManager(Context context) {
        return AccountManagerImpl.getInstance(context);
    }

}
