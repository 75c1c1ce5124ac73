/*
 * Builds the payment injection graph from an ApplicationComponent and fills the presenter fields
 * of the payment screens. initialize wires one Context provider into three presenter factories.
 * Each factory is wrapped by DoubleCheck, so one component instance hands out a single presenter
 * per type, created on the first get. Each inject call takes that presenter and stores it through
 * the matching members injector. A component is obtained only through Builder, which requires the
 * application component before build.
 */
package com.cyvonex.payment.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.payment.PaymentActivity;
import com.cyvonex.payment.PaymentActivity_MembersInjector;
import com.cyvonex.payment.PaymentPresenter;
import com.cyvonex.payment.PaymentPresenterFactory;
import com.cyvonex.payment.fragment.PaymentDataFragment;
import com.cyvonex.payment.fragment.PaymentDataFragmentMembersInjector;
import com.cyvonex.payment.fragment.PaymentDataPresenter;
import com.cyvonex.payment.fragment.PaymentDataPresenterFactory;
import com.cyvonex.payment.payment_detail.PaymentDetailActivity;
import com.cyvonex.payment.payment_detail.PaymentDetailActivityMembersInjector;
import com.cyvonex.payment.payment_detail.PaymentDetailPresenter;
import com.cyvonex.payment.payment_detail.PaymentDetailPresenter_Factory;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentComponentImpl implements PaymentComponent {
  /**
   * Reads the Context from the application component on every get, and is shared by all three
   * presenter factories.
   */
  private Provider<Context> contextProvider;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private Provider<PaymentDetailPresenter> paymentDetailPresenterProvider;

  private Provider<PaymentDataPresenter> paymentDataPresenterProvider;

  private PaymentComponentImpl(ApplicationComponent applicationComponentParam) {
    initialize(applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ApplicationComponent applicationComponentParam) {
    this.contextProvider = new ContextProvider(applicationComponentParam);
    // DoubleCheck caches the first presenter it makes, so repeated injects into the same component
    // share one instance, while a component built elsewhere gets a new presenter.
    this.paymentPresenterProvider =
        DoubleCheck.provider(PaymentPresenterFactory.create(contextProvider));
    this.paymentDetailPresenterProvider =
        DoubleCheck.provider(
            PaymentDetailPresenter_Factory.create(contextProvider));
    this.paymentDataPresenterProvider =
        DoubleCheck.provider(PaymentDataPresenterFactory.create(contextProvider));
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    injectPaymentActivity(paymentActivity);
  }

  @Override
  public void inject(PaymentDetailActivity paymentDetailActivity) {
    injectPaymentDetailActivity(paymentDetailActivity);
  }

  @Override
  public void inject(PaymentDataFragment paymentDataFragment) {
    injectPaymentDataFragment(paymentDataFragment);
  }

  @CanIgnoreReturnValue
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    // The field is written through the injector's static method, so no MembersInjector instance is
    // needed.
    PaymentActivity_MembersInjector.injectMPresenter(instance, paymentPresenterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PaymentDetailActivity injectPaymentDetailActivity(PaymentDetailActivity instance) {
    PaymentDetailActivityMembersInjector.injectPresenterField(
        instance, paymentDetailPresenterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PaymentDataFragment injectPaymentDataFragment(PaymentDataFragment instance) {
    PaymentDataFragmentMembersInjector.injectMPresenter(
        instance, paymentDataPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here with a NullPointerException rather than later inside the graph.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PaymentComponent build() {
      // Throws IllegalStateException when applicationComponent was never set, so build cannot
      // create a component without its parent.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new PaymentComponentImpl(applicationComponent);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return getContext();
    }

    public Context getContext() {
      // A null Context from the application component becomes an immediate NullPointerException
      // with this message, instead of a null passed into a presenter constructor.
      return Preconditions.checkNotNull(
          applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
