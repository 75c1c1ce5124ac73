/*
 * Dagger component, scoped per activity, that takes its bindings from ApplicationComponent and
 * declares one inject method for each of four activity types.
 */
package com.cyvonex.app_teacher.injector.component;

import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.app_teacher.activity.NoticeActionActivity;
import com.cyvonex.app_teacher.activity.OutLinkActivity;
import com.cyvonex.app_teacher.activity.SplashActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface MainComponent {

    /**
     * Each inject method fills the fields of an existing activity instance; the activity itself is
     * not created here.
     */
    void inject(MainActivity activity);

    void inject(SplashActivity splashActivity);

    void inject(OutLinkActivity activity);

    void inject(NoticeActionActivity noticeActionActivity);
}
