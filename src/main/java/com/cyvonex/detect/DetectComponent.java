/*
 * Dagger component for SystemDetectActivity, scoped per activity and drawing its bindings from
 * ApplicationComponent.
 */
package com.cyvonex.detect;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@Component(
        dependencies = ApplicationComponent.class
)
@PerActivity
public interface DetectComponent {
    void inject(SystemDetectActivity activity);
}
