/*
 * Shows a web page inside a BaseWebViewFragment that the activity builds through the router and
 * places in fl_container, passing on url, title, orientation and process. A landscape orientation
 * turns on fullscreen and landscape first. A new intent with a non-empty url replaces those fields
 * and the fragment. Back presses, activity results and permission results are forwarded to the
 * fragment. The activity also registers with the injected ActivityLifeCycle and with observers
 * stored under its route path, and undoes both in onDestroy.
 */
package com.cyvonex.h5container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.h5container.injector.DaggerWebviewComponment;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ObserverRegistry;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/h5container/browser")
public class BaseWebViewActivity extends BaseActivity {
    @Autowired(name = "url")
    public String url;

    @Autowired(name = "title")
    public String title;

    @Autowired(name = "orientation")
    public String orientation;

    @Autowired(name = "process")
    public String process;

    @Autowired(name = "new_activity")
    public boolean newActivity;

    @Inject
    ActivityLifeCycle activityLifeCycle;

    private List<LifecycleObserver> lifecycleObservers;

    private BaseWebViewFragment fragment;

    private String tag = BaseWebViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the autowired fields from the intent. The orientation check and loadFragment below
        // read them, so this must come first.
        Router.getInstance().inject(this);
        // Sets activityLifeCycle, which the register call below needs.
        DaggerWebviewComponment.builder().applicationComponent(BaseRuntime.getComponent()).build().inject(this);
        // Any other value, null included, leaves the window and orientation unchanged.
        if (TextUtils.equals(orientation, "landscape")) {
            // 屏蔽状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_webview);

        ImmersionHelper.immersionBar(this).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();

        loadFragment();
        activityLifeCycle.register(this);
        registerLifecycleObservers();
    }

    private void loadFragment() {
        // The cast expects this route to yield a BaseWebViewFragment.
        fragment = (BaseWebViewFragment) Router.getInstance().build("/h5container/browser_fragment").
                withString("url", url).
                withString("title", title).
                withString("orientation", orientation).
                withString("process", process).
                navigation();
        // replace drops whatever fragment fl_container already holds, so onNewIntent swaps pages
        // instead of stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * There is no super call, so neither activity nor fragment state is written. After recreation,
     * onCreate builds a fresh fragment from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // A new intent with no extras is ignored.
        if (bundle != null) {
            String url = bundle.getString("url");
            // 如果url没有数据也不刷新webview
            if (TextUtils.isEmpty(url)) {
                return;
            }
            this.url = url;
            // Kept as the intent, which a recreation reads the fields from again.
            setIntent(intent);
            // These fields are overwritten even when their extras are missing, becoming null.
            this.title = bundle.getString("title");
            this.orientation = bundle.getString("orientation");
            this.process = bundle.getString("process");
            if (TextUtils.equals(orientation, "landscape")) {
                // 屏蔽状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The fragment field now points at the new fragment, so back presses and results reach
            // it.
            loadFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
        activityLifeCycle.unregister(this);
        unregisterLifecycleObservers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityLifeCycle.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityLifeCycle.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a fragment present, back is always consumed here and left to the fragment;
            // super runs only when there is none.
            if (fragment != null) {
                fragment.checkAndGoBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerLifecycleObservers() {
        // A null list means no observers are stored for this path.
        lifecycleObservers = ObserverRegistry.getInstance().getObservers("/h5container/browser");
        if (lifecycleObservers != null) {
            for (LifecycleObserver observer : lifecycleObservers) {
                getLifecycle().addObserver(observer);
            }
        }
    }

    private void unregisterLifecycleObservers() {
        if (lifecycleObservers != null) {
            for (LifecycleObserver observer : lifecycleObservers) {
                getLifecycle().removeObserver(observer);
            }
        }
    }

    //activity回调result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike onKeyDown, this has no null check; fragment is expected to be set since onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
