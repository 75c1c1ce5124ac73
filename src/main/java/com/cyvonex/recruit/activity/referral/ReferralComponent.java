/*
 * Per-activity Dagger component that combines the application component with ReferralModule to
 * inject a ReferralActivity.
 */
package com.cyvonex.recruit.activity.referral;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {ReferralModule.class}
)
public interface ReferralComponent {

    void inject(ReferralActivity activity);
}
