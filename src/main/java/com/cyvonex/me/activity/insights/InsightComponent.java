/*
 * Dagger component, scoped per activity, that takes its bindings from the application component
 * and injects the insights activity's fields.
 */
package com.cyvonex.me.activity.insights;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface InsightComponent {
    void inject(InsightsActivity insightsActivity);
}
