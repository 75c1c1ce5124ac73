/*
 * Implements MeFragmentComponent: a Builder supplies the ApplicationComponent, and initialize sets
 * a Context provider and a memoized AccountPresenter provider. Each inject passes a presenter to
 * the fragment's members-injector class. AccountFragment gets one shared presenter per component
 * instance, while every MyGiftFragment injection builds a new MyGiftPresenter.
 */
package com.cyvonex.me.injector.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.me.activity.my_gift.fragment.MyGiftFragment;
import com.cyvonex.me.activity.my_gift.fragment.MyGiftFragmentMembersInjector;
import com.cyvonex.me.activity.my_gift.fragment.MyGiftPresenter;
import com.cyvonex.me.fragment.account.AccountFragment;
import com.cyvonex.me.fragment.account.AccountPresenter;
import com.cyvonex.me.fragment.account.AccountPresenterFactory;
import com.cyvonex.me.fragment.account.PresenterMembersInjector;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeFragmentComponentImpl implements MeFragmentComponent {
  private final ApplicationComponent applicationComponent;

  private Provider<Context> contextProvider;

  /**
   * Memoized by DoubleCheck, so every AccountFragment injected by one component shares the
   * presenter created on the first get.
   */
  private Provider<AccountPresenter> accountFragmentPresenterFactory;

  private MeFragmentComponentImpl(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads the Context on each call and throws NullPointerException if ApplicationComponent returns
   * null.
   */
  private MyGiftPresenter getMyGiftPresenter() {
    return new MyGiftPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationComponent applicationComponentParam) {
    // Order matters: the factory captures contextProvider, so it has to be assigned first.
    this.contextProvider = new ContextProvider(applicationComponentParam);
    this.accountFragmentPresenterFactory = DoubleCheck.provider(AccountPresenterFactory.create(contextProvider));
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    injectAccountFragment(accountFragment);
  }

  @Override
  public void inject(MyGiftFragment fragment) {
    injectMyGiftFragment(fragment);
  }

  @CanIgnoreReturnValue
  private AccountFragment injectAccountFragment(AccountFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, accountFragmentPresenterFactory.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyGiftFragment injectMyGiftFragment(MyGiftFragment instance) {
    // A fresh presenter each time, so injecting the same fragment twice gives it two different
    // presenter objects in turn.
    MyGiftFragmentMembersInjector.setPresenter(instance, getMyGiftPresenter());
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when setApplicationComponent was skipped. Unlike
     * MeComponentImpl's builder, there is no ActivityModule setter.
     */
    public MeFragmentComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new MeFragmentComponentImpl(applicationComponent);
    }
  }

  /**
   * Same lazy lookup as in MeComponentImpl: getContext is called on every get and never cached.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
