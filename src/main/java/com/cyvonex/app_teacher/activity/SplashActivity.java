/*
 * Launch screen that works out the next destination and navigates there, taking a pending push
 * action into account. onCreate sets up the immersive bar, injects the tracker, and registers a
 * receiver that finishes this screen on SPLASH_ACTIVITY_CLOSE_ACTION. It then asks resolveTarget
 * for a Postcard. resolveTarget checks login and the teacher lifecycle value, extractAction reads
 * and tracks the push extras, and one of two builders makes the Postcard and sets shouldFinish.
 * The splash finishes itself only when an action route is followed.
 */
package com.cyvonex.app_teacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.injector.component.MainComponentImpl;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.push.PushManager;
import com.cyvonex.router.config.CommandUriParser;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.events.AnalyticsEvents;

/**
 * Splash
 */

public class SplashActivity extends BaseActivity {
    @Inject
    ActivityLifeCycle activityLifeCycle;
    /**
     * The builders set this to true when a pushed action is followed, so onCreate finishes the
     * splash after navigating. It stays false for the guide, status and home screens, leaving the
     * splash in place.
     */
    private boolean shouldFinish;
    /**
     * Held so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionHelper.updateScreenRatio(this);
        ImmersionHelper.immersionBar(this)
                .statusBarDarkFont(true)
                .init();
        injectDependencies();
        IntentFilter intentFilter = new IntentFilter("SPLASH_ACTIVITY_CLOSE_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Registered before navigation, so a close broadcast sent while the next screen starts is
        // received.
        registerReceiver(receiver, intentFilter);
        Postcard postcard = resolveTarget(getIntent());

        // 如果有要跳转的地址，进行跳转
        if (postcard != null) {
            // A null Postcard, from a null intent or the lifecycle builder's null branch, leaves
            // the splash showing.
            postcard.navigation(this);
            if (shouldFinish) {
                finish();
            }
        }
    }

    private void injectDependencies() {
        MainComponentImpl.builder()
                .baseComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    /**
     * 解析一个要要跳转的Postcard
     */
    protected Postcard resolveTarget(Intent intent) {
        // 避免Intent为null, 提前判空
        if (null == intent) {
            return null;
        }
        // 如果未登录,不继续往下走
        if (TextUtils.isEmpty(AccountManagerImpl.getInstance(getApplication()).getToken())) {
            // Not logged in: the guide screen opens with shouldFinish still false, so the splash
            // is not finished here.
            return Router.getInstance().build("/account/guide");
        }
        int irregularType = AccountManagerImpl.getInstance(this).getTeacherLifeCycle();
        if (irregularType == 2) {
            // Value 2 logs the account out and sends the user to the guide screen before any push
            // extras are read.
            AccountManagerImpl.getInstance(this).logout(false);
            return Router.getInstance().build("/account/guide");
        }


        String actionUri = extractAction(intent);
        // A browser action refused by isActionAllowed is dropped, so the chosen builder falls back
        // to its default screen.
        if (!TextUtils.isEmpty(actionUri) && !isActionAllowed(actionUri)) {
            actionUri = null;
        }
        // Value 0 uses the push builder; any other value reaching here uses the lifecycle builder.
        return (irregularType == 0)
                ? buildPushPostcard(actionUri)
                : buildLifeCyclePostcard(actionUri);
    }

    private boolean isActionAllowed(String actionUri) {
        if (!actionUri.contains("/h5container/browser")) {
            return true;
        }
        Uri uri = Uri.parse(actionUri);
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        String url = uri.getQueryParameter("url");
        return !TextUtils.isEmpty(url) && HyperEngine.getInstance().inspect(url);
    }

    /**
     * With an action, the route opens directly and the splash finishes; without one, the
     * application status screen opens and the splash stays. The process extra is added as app_push
     * only when the route has none.
     */
    private Postcard buildPushPostcard(String actionUri) {
        Postcard target;
        if (!TextUtils.isEmpty(actionUri)) {
            shouldFinish = true;
            String process = CommandUriParser.getProcess(actionUri);
            boolean isEmpty = TextUtils.isEmpty(process);
            target = Router.getInstance().build(actionUri);
            if (isEmpty) {
                target.withString("process", "app_push");
            }
            target.withString("from", "push");
        } else {
            shouldFinish = false;
            // 跳转到不规范生命周期
            target = Router.getInstance().build("/account/application_status");
        }
        return target;
    }


    private Postcard buildLifeCyclePostcard(String actionUri) {
        Postcard target;
        if (!TextUtils.isEmpty(actionUri)) {
            shouldFinish = true;

            String process = CommandUriParser.getProcess(actionUri);
            boolean isEmpty = TextUtils.isEmpty(process);

            // With the main screen running the route opens directly; otherwise home opens with the
            // action URI and tags in a bundle.
            if (activityLifeCycle.isMainActivityRunning()) {
                target = Router.getInstance().build(actionUri);
                if (isEmpty) {
                    target.withString("process", "app_push");
                }
                target.withString("from", "push");
            } else if (Uri.parse(actionUri) != null) {
                target = Router.getInstance().build("/application/home");
                Bundle bundle = new Bundle();
                bundle.putParcelable("activity_action", Uri.parse(actionUri));
                if (isEmpty) {
                    bundle.putString("process", "app_push");
                }
                bundle.putString("from", "push");
                target.with(bundle);
            } else {
                target = null;
            }
        } else {
            shouldFinish = false;
            // 跳转到规范生命周期首页
            target = Router.getInstance().build("/application/home");
        }
        return target;
    }

    /**
     * Returns the push action route, or null when logged out, when the teacher id is empty, or
     * when user_id names another user. In that last case the push token is registered again with
     * the Android id and nothing is tracked. Without a user_id extra, a logged-in launch still
     * records the receive and click events even if notice_action is absent.
     */
    private String extractAction(Intent intent) {
        if (TextUtils.isEmpty(AccountManagerImpl.getInstance(this).getToken())) {
            return null;
        }

        String teacherId = AccountManagerImpl.getInstance(this).getTeacherId();
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }

        // Intent 里的 userId 和当前 userId 不相同，不处理
        String userId = intent.getStringExtra("user_id");
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, teacherId)) {
            String token = PushManager.getPushToken(this);
            if (!TextUtils.isEmpty(token)) {
                PushManager.registerPush(this, token, IdentityManager.getInstance().getAndroidId(), true);
            }
            return null;
        }
        String actionUri = intent.getStringExtra("notice_action");
        String messageId = intent.getStringExtra("message_id");

        String googleMessageId = intent.getStringExtra("google.message_id");
        String pushId = intent.getStringExtra("activity_id");
        String sendDate = intent.getStringExtra("create_time");

        String process = null;
        if (!TextUtils.isEmpty(actionUri)) {
            process = CommandUriParser.getProcess(actionUri);
        }
        if (TextUtils.isEmpty(process)) {
            process = "app_push";
        }
        AnalyticsEvents.trackAppPushClick(this, googleMessageId, "push_receive");
        try {
            if (!TextUtils.isEmpty(sendDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Epoch milliseconds become yyyy-MM-dd HH:mm:ss in the default time zone; a
                // non-numeric create_time throws and is kept raw.
                sendDate = simpleDateFormat.format(Long.parseLong(sendDate));
            }
        } catch (Exception e) {
            // keep the raw value when it is not a timestamp
        }
        AnalyticsEvents.trackAppClick(this, process, googleMessageId, "push_click", pushId, actionUri, sendDate);
        AnalyticsEvents.trackAppContentClick(this, "push_click", sendDate);

        // Only an intent with a message_id is passed to PushManager.dispatchMessage; the action
        // route is returned either way.
        if (TextUtils.isEmpty(messageId)) {
            return actionUri;
        }
        PushManager.dispatchMessage(intent, null, false);
        return actionUri;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make every finish of this screen, the broadcast one
        // included, close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android reports a receiver still registered
        // when its activity is destroyed as leaked.
        unregisterReceiver(receiver);
        ImmersionHelper.destroyImmersionBar(this);
    }

}
