/*
 * Dagger members injector for BaseLoginFragment: every injectMembers call takes whatever the
 * provider returns and writes it into the package-private mLoginPresenter field. The static
 * injectLoginPresenter performs the assignment, and its annotation names the field it fills.
 */
package com.cyvonex.guide.account.login;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginPresenterInjector implements MembersInjector<BaseLoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginPresenterInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseLoginFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(BaseLoginFragment instance) {
    injectLoginPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.guide.account.login.BaseLoginFragment.mLoginPresenter")
  public static void injectLoginPresenter(BaseLoginFragment instance, LoginPresenter mLoginPresenter) {
    instance.mLoginPresenter = mLoginPresenter;
  }
}
