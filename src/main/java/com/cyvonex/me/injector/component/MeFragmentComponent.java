/*
 * Declares the fragment-scoped Dagger component that injects MyGiftFragment and AccountFragment
 * using ApplicationComponent; MeFragmentComponentImpl implements it.
 */
package com.cyvonex.me.injector.component;

import com.cyvonex.me.activity.my_gift.fragment.MyGiftFragment;
import com.cyvonex.me.fragment.account.AccountFragment;
import com.cyvonex.runtime.dagger.PerFragment;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class)
public interface MeFragmentComponent {
    void inject(MyGiftFragment fragment);
    void inject(AccountFragment fragment);
    
}
