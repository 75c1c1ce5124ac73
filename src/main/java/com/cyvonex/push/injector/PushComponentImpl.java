/*
 * Implements PushComponent by handing off to the members-injector setters, pulling IAccountManager
 * from the application component at every inject call rather than caching it. A builder must
 * receive a non-null ApplicationComponent before build. Each of the three inject overloads routes
 * to a private helper that null-checks the account manager and writes it into the target's field.
 */
package com.cyvonex.push.injector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.push.bind.PushBindUtils;
import com.cyvonex.push.bind.PushBindUtilsMembersInjector;
import com.cyvonex.push.gcm.service.MyGcmListenerService;
import com.cyvonex.push.gcm.service.MyGcmListenerServiceMembersInjector;
import com.cyvonex.push.gcm.service.RegistrationServiceImpl;
import com.cyvonex.push.gcm.service.RegistrationServiceImplMembersInjector;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class PushComponentImpl implements PushComponent {
  private final ApplicationComponent applicationComponent;

  private PushComponentImpl(ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PushBindUtils pushBindUtils) {
    injectPushBindUtils(pushBindUtils);
  }

  @Override
  public void inject(MyGcmListenerService myGcmListenerService) {
    injectMyGcmListenerService(myGcmListenerService);
  }

  @Override
  public void inject(RegistrationServiceImpl registrationServiceImpl) {
    injectRegistrationServiceImpl(registrationServiceImpl);
  }

  /**
   * Callers here ignore the returned target, which this annotation allows.
   */
  @CanIgnoreReturnValue
  private PushBindUtils injectPushBindUtils(PushBindUtils pushBindUtils) {
    // checkNotNull throws NullPointerException with this message if the application component
    // returns null, so this path never stores a null account manager.
    PushBindUtilsMembersInjector.injectAccountManager(pushBindUtils, Preconditions.checkNotNull(
        applicationComponent.getIAccountManager(),
        "Cannot return null from a non-@Nullable component method"));
    return pushBindUtils;
  }

  @CanIgnoreReturnValue
  private MyGcmListenerService injectMyGcmListenerService(
      MyGcmListenerService myGcmListenerService) {
    MyGcmListenerServiceMembersInjector.injectAccountManager(myGcmListenerService, Preconditions.checkNotNull(
        applicationComponent.getIAccountManager(),
        "Cannot return null from a non-@Nullable component method"));
    return myGcmListenerService;
  }

  @CanIgnoreReturnValue
  private RegistrationServiceImpl injectRegistrationServiceImpl(
      RegistrationServiceImpl registrationServiceImpl) {
    RegistrationServiceImplMembersInjector.injectAccountManager(registrationServiceImpl, Preconditions.checkNotNull(
        applicationComponent.getIAccountManager(),
        "Cannot return null from a non-@Nullable component method"));
    return registrationServiceImpl;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here, when it is set, rather than later at build.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PushComponent build() {
      // Throws IllegalStateException if setApplicationComponent was never called, naming
      // ApplicationComponent in the message.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new PushComponentImpl(applicationComponent);
    }
  }
}
