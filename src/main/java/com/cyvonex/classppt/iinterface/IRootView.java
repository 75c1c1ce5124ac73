/*
 * Callbacks a root view offers: its Activity, a data request and finishing.
 */
package com.cyvonex.classppt.iinterface;

import android.app.Activity;

import com.cyvonex.classppt.mvp.BaseView;

public interface IRootView extends BaseView {
    Activity onGetActivity();

    void onRequestData();

    void onFinish();
}
