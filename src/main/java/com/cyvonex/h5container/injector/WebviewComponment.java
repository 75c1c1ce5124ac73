/*
 * Declares the Dagger component, scoped to AccountScope and depending on ApplicationComponent,
 * that injects members into the web view activity, the web view fragment and the H5 application
 * proxy.
 */
package com.cyvonex.h5container.injector;

import com.cyvonex.h5container.BaseWebViewActivity;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.h5container.H5ApplicationProxy;
import com.cyvonex.runtime.dagger.AccountScope;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@AccountScope
@Component(dependencies = ApplicationComponent.class)
public interface WebviewComponment {
    void inject(BaseWebViewActivity baseWebViewActivity);

    void inject(BaseWebViewFragment baseWebViewFragment);

    void inject(H5ApplicationProxy h5ApplicationProxy);
}
