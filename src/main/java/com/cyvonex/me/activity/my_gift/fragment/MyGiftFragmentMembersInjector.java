/*
 * Fills MyGiftFragment's presenter field with a value from the provider on each injection;
 * injectMembers casts its argument, so anything other than a MyGiftFragment causes a
 * ClassCastException.
 */
package com.cyvonex.me.activity.my_gift.fragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyGiftFragmentMembersInjector implements MembersInjector {
  private final Provider<MyGiftPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectPresenter((MyGiftFragment) instance);
  }

  public MyGiftFragmentMembersInjector(Provider<MyGiftPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public void injectPresenter(MyGiftFragment instance) {
    setPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.my_gift.fragment.MyGiftFragment.presenter")
  public static void setPresenter(MyGiftFragment instance, MyGiftPresenter presenter){
    // A direct field write works because the presenter field is package-private and this class
    // shares its package.
    instance.presenter = presenter;
  }
}
