package com.cyvonex.h5container;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjectorFactory implements MembersInjector<BaseWebViewActivity> {
    private final Provider<ActivityLifeCycle> activityLifeCycleProvider;

    public ActivityMembersInjectorFactory(Provider<ActivityLifeCycle> activityLifeCycleProvider) {
        this.activityLifeCycleProvider = activityLifeCycleProvider;
    }

    public static MembersInjector<BaseWebViewActivity> create(Provider<ActivityLifeCycle> activityLifeCycleProvider) {
        return new ActivityMembersInjectorFactory(activityLifeCycleProvider);
    }

    @Override
    public void injectMembers(BaseWebViewActivity instance) {
        instance.activityLifeCycle = activityLifeCycleProvider.get();
    }
}
