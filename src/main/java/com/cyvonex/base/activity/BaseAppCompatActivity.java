/*
 * AppCompatActivity counterpart of BaseActivity with the same router injection and lifecycle
 * reporting. It also sets up an immersion bar with dark status-bar text on creation and releases
 * it on destroy.
 */
package com.cyvonex.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvonex.android.router.Router;
import com.cyvonex.utils.ui.ImmersionHelper;

public class BaseAppCompatActivity extends AppCompatActivity {

    private ActivityLifeCycle lifeCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        lifeCycle = ActivityLifeCycleImpl.getInstance();
        lifeCycle.register(this);

        // The bar set up here is paired with destroyImmersionBar in onDestroy.
        ImmersionHelper.immersionBar(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycle.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycle.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeCycle.unregister(this);

        ImmersionHelper.destroyImmersionBar(this);
    }
}
