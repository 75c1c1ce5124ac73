/*
 * Declares the injection graph for the payment screens: it is built on the application component
 * and fills the presenter field of each of the three screen types passed to inject.
 */
package com.cyvonex.payment.component;

import com.cyvonex.payment.PaymentActivity;
import com.cyvonex.payment.fragment.PaymentDataFragment;
import com.cyvonex.payment.payment_detail.PaymentDetailActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

/**
 * 支付模块的依赖注入组件
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface PaymentComponent {
    void inject(PaymentActivity paymentActivity);

    void inject(PaymentDetailActivity paymentDetailActivity);

    void inject(PaymentDataFragment paymentDataFragment);
}
