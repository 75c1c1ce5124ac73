/*
 * Declares the injection targets for the guide screens under per-activity scope, with
 * ApplicationComponent as the dependency that supplies their context and activity lifecycle.
 */
package com.cyvonex.guide.injector;

import com.cyvonex.guide.account.AccountActivity;
import com.cyvonex.guide.account.login.BaseLoginFragment;
import com.cyvonex.guide.account.signup.SignUpFragment;
import com.cyvonex.guide.status.ApplicationStatusActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {ApplicationComponent.class})
public interface GuideComponent {
    void inject(ApplicationStatusActivity activity);
    // Overloads resolve on static type, so a login fragment declared as BaseLoginFragment lands
    // here.
    void inject(BaseLoginFragment activity);
    void inject(SignUpFragment fragment);
    void inject(AccountActivity activity);
}
