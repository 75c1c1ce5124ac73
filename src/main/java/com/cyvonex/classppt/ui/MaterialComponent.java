/*
 * Per-activity Dagger component, built over ApplicationComponent, whose one job is injecting
 * PPTActivity.
 */
package com.cyvonex.classppt.ui;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface MaterialComponent {
    void inject(PPTActivity pptActivity);
}
