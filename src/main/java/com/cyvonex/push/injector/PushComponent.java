/*
 * Declares an account-scoped Dagger component that depends on the application component and fills
 * the @Inject fields of the binding helper, the Firebase message service and the registration
 * singleton.
 */
package com.cyvonex.push.injector;

import com.cyvonex.push.bind.PushBindUtils;
import com.cyvonex.push.gcm.service.MyGcmListenerService;
import com.cyvonex.push.gcm.service.RegistrationServiceImpl;
import com.cyvonex.runtime.dagger.AccountScope;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@AccountScope
@Component(dependencies = ApplicationComponent.class)
public interface PushComponent {
    void inject(PushBindUtils pushBindUtils);

    void inject(MyGcmListenerService myGcmListenerService);

    void inject(RegistrationServiceImpl registrationServiceImpl);
}
