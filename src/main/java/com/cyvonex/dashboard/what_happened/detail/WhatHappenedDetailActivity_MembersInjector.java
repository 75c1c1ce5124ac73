/*
 * Sets WhatHappenedDetailActivity's mPresenter field. injectMembers goes through
 * injectPresenter(instance), which takes a presenter from the provider given at construction. It
 * passes that presenter to the static injectPresenter, the one place that writes the field. The
 * static form can also assign an existing presenter.
 */
package com.cyvonex.dashboard.what_happened.detail;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WhatHappenedDetailActivity_MembersInjector
        implements MembersInjector<WhatHappenedDetailActivity> {
    private final Provider<WhatHappenedDetailPresenter> presenterProvider;

    public WhatHappenedDetailActivity_MembersInjector(
            Provider<WhatHappenedDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(WhatHappenedDetailActivity instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(WhatHappenedDetailActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity.mPresenter")
    public static void injectPresenter(WhatHappenedDetailActivity instance, WhatHappenedDetailPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
