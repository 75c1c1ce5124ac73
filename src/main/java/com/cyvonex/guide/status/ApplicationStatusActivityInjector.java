/*
 * Fills the presenter and lifeCycle fields of an ApplicationStatusActivity for Dagger.
 * injectMembers casts the object and calls injectFields. That method asks each provider for a
 * value, presenter first and then lifecycle, and writes each one through the static setters. Those
 * setters can also set a single field on their own.
 */
package com.cyvonex.guide.status;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ApplicationStatusActivityInjector implements MembersInjector {
    private final Provider<ApplicationStatusPresenter> presenterProvider;

    private final Provider<ActivityLifeCycle> lifeCycleProvider;

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not an ApplicationStatusActivity makes this cast throw
        // ClassCastException.
        injectFields((ApplicationStatusActivity) instance);
    }

    public ApplicationStatusActivityInjector(Provider<ApplicationStatusPresenter> presenterProvider,
                                             Provider<ActivityLifeCycle> lifeCycleProvider) {
        this.presenterProvider = presenterProvider;
        this.lifeCycleProvider = lifeCycleProvider;
    }

    public void injectFields(ApplicationStatusActivity instance) {
        // The providers are read at each injection, so every injected activity gets whatever each
        // provider returns at that moment.
        injectApplicationStatusPresenter(instance, presenterProvider.get());
        injectActivityLifeCycle(instance, lifeCycleProvider.get());
    }

    @InjectedFieldSignature("com.cyvonex.guide.status.ApplicationStatusActivity.applicationStatusPresenter")
    public static void injectApplicationStatusPresenter(ApplicationStatusActivity instance,
                                                        ApplicationStatusPresenter applicationStatusPresenter) {
        instance.presenter = applicationStatusPresenter;
    }

    @InjectedFieldSignature("com.cyvonex.guide.status.ApplicationStatusActivity.activityLifeCycle")
    public static void injectActivityLifeCycle(ApplicationStatusActivity instance, ActivityLifeCycle activityLifeCycle) {
        instance.lifeCycle = activityLifeCycle;
    }
}
