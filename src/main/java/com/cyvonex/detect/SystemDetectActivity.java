/*
 * Network check screen showing a WebView that ConnectionUtils sets up, inside a PageController
 * page with a back arrow and a title. onCreate reads the orientation extra, fixes the screen
 * orientation, injects the ActivityLifeCycle and registers with it. onResume, onPause and
 * onDestroy forward to the same ActivityLifeCycle. Diagnostic results that ConnectionUtils reports
 * are sent to KidRequestTracker as net check events.
 */
package com.cyvonex.detect;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.hawk.ConnectionUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ui.ImmersionHelper;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.kidrequest.KidRequestTracker;

@Route(path = "/detect/system_detect")
public class SystemDetectActivity extends FragmentActivity {

    public static final String ORIENTATION_LANDSCAPE = "landscape";
    @Autowired
    String orientation;

    @Inject
    ActivityLifeCycle lifeCycle;

    private PageController commonPage;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills orientation from the launch extras; it must run before the check below, or the
        // field would still be null.
        Router.getInstance().inject(this);
        // Only an exact, case-sensitive "landscape" locks landscape. Null, "LANDSCAPE" or any
        // other value locks portrait.
        if (TextUtils.equals(orientation, ORIENTATION_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // lifeCycle is null until this runs, so it must stay ahead of lifeCycle.register at the
        // end of onCreate.
        DaggerDetectComponent.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);

        commonPage = PageController.builder(this)
                .setContentLayout(R.layout.activity_system_detect)
                .build();

        setContentView(commonPage.getView());
        initViews();
        initDotAnalysis();
        ImmersionHelper.immersionBar(this)
                .titleBar(commonPage.getToolBarLayout())
                .statusBarDarkFont(true, 0.2f)
                .init();
        lifeCycle.register(this);
    }

    /**
     * Routes titles to the page toolbar and drops any call made before commonPage exists.
     * setTitle(int) in initViews also reaches here, because Activity resolves the resource and
     * calls this overload.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (commonPage != null) {
            commonPage.setTitle(title);
        }
    }

    private void initViews() {
        commonPage.displayArrow(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemDetectActivity.this.finish();
            }
        });
        setTitle(R.string.system_detect);

        webView = (WebView) findViewById(R.id.webview);
        ConnectionUtils connectionUtils = new ConnectionUtils();
        connectionUtils.initWebView(this, webView);
    }

    private void initDotAnalysis() {
        ConnectionUtils.setOnDotAnalysis(new ConnectionUtils.OnDotAnalysis() {
            @Override
            public void onDot(String triggerId, String content, String requestParams, String statusDescription) {
                // A "dns" trigger prefixes the content with "dns_", and any other trigger prefixes
                // it with "ping_". For example, trigger "dns" with content "ok" is tracked as
                // "dns_ok".
                if ("dns".equals(triggerId)) {
                    KidRequestTracker.trackKidRequest(SystemDetectActivity.this, TrackedEvents.EVENT_TEACHER_APP_NET_CHECK_TRIGGER, TrackedEvents.TRIGGER_CONTENT_DNS_ + content, requestParams, statusDescription);
                } else {
                    KidRequestTracker.trackKidRequest(SystemDetectActivity.this, TrackedEvents.EVENT_TEACHER_APP_NET_CHECK_TRIGGER, TrackedEvents.TRIGGER_CONTENT_PING_ + content, requestParams, statusDescription);
                }
            }
        });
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
        // webView is null only if onCreate did not reach initViews.
        if (webView != null) {
            webView.destroy();
        }
        ImmersionHelper.destroyImmersionBar(this);
        lifeCycle.unregister(this);
    }

}
