/*
 * Builds WhatHappenedDetailPresenter instances from a Context provider. get delegates to
 * createPresenter, which reads the provider and calls newInstance, so each get call constructs a
 * new presenter. create and newInstance are static entry points for building the factory and for
 * direct construction.
 */
package com.cyvonex.dashboard.what_happened.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatHappenedDetailPresenter_Factory
        implements Factory<WhatHappenedDetailPresenter> {
    private final Provider<Context> provider;

    public WhatHappenedDetailPresenter_Factory(Provider<Context> provider) {
        this.provider = provider;
    }

    public WhatHappenedDetailPresenter createPresenter() {
        return newInstance(provider.get());
    }

    public static WhatHappenedDetailPresenter_Factory create(Provider<Context> provider) {
        return new WhatHappenedDetailPresenter_Factory(provider);
    }

    public static WhatHappenedDetailPresenter newInstance(Context context) {
        return new WhatHappenedDetailPresenter(context);
    }

    @Override
    public WhatHappenedDetailPresenter get() {
        return createPresenter();
    }
}
