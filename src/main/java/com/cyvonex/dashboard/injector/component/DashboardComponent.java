/*
 * Dagger component interface, scoped per activity and depending on the application component,
 * whose only job is injecting WhatHappenedDetailActivity.
 */
package com.cyvonex.dashboard.injector.component;

import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface DashboardComponent {
    void inject(WhatHappenedDetailActivity activity);
}
