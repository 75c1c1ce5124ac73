/*
 * Handles a tap on a push notification without showing a screen. onCreate injects the lifecycle
 * tracker, dispatches on the intent's extras, then finishes. handleIntent reads the action route,
 * message id, push id and send time, and records two click events. It then picks a destination
 * from the login token and the teacher lifecycle value. Injection has to come first because the
 * logged-in branches read activityLifeCycle.
 */
package com.cyvonex.app_teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.injector.component.MainComponentImpl;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.router.config.CommandUriParser;
import com.cyvonex.runtime.BaseRuntime;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.events.AnalyticsEvents;

public class NoticeActionActivity extends Activity {
    @Inject
    ActivityLifeCycle activityLifeCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        handleIntent(getIntent());
        // Finishing right after dispatch keeps this activity off the back stack; navigation
        // started above still proceeds.
        finish();
    }

    private void injectDependencies() {
        MainComponentImpl.builder()
                .baseComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }


    private void handleIntent(Intent intent) {
        String actionUri = intent.getStringExtra("activity_action");
        String messageId = intent.getStringExtra("google.message_id");
        String pushId = intent.getStringExtra("activity_id");
        String sendDate = intent.getStringExtra("create_time");

        // With no activity_action extra nothing is tracked or opened, and the activity just
        // finishes.
        if (!TextUtils.isEmpty(actionUri)) {
            String process = CommandUriParser.getProcess(actionUri);
            // A route without a process segment is tagged app_push, so the events and the target
            // always receive a process value.
            if (TextUtils.isEmpty(process)) {
                process = "app_push";
            }
            try {
                if (!TextUtils.isEmpty(sendDate)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // create_time is read as epoch milliseconds and formatted in the default time
                    // zone, so "0" gives 1970-01-01 00:00:00 under UTC. A non-numeric value
                    // throws, and the raw string is sent instead.
                    sendDate = simpleDateFormat.format(Long.parseLong(sendDate));
                }
            } catch (Exception e) {
                // keep the raw value when it is not a timestamp
            }
            AnalyticsEvents.trackAppClick(this, process, messageId, "push_click", pushId, actionUri, sendDate);
            AnalyticsEvents.trackAppContentClick(this, "push_click", sendDate);
            // An empty token means not logged in: the guide screen opens and the action is
            // dropped.
            if (TextUtils.isEmpty(AccountManagerImpl.getInstance(getApplication()).getToken())) {
                Router.getInstance().build("/account/guide").navigation();
            } else {
                int irregular = AccountManagerImpl.getInstance(this).getTeacherLifeCycle();
                // Value 2 logs the account out before the guide screen opens, so the pushed action
                // is discarded.
                if (irregular == 2) {
                    AccountManagerImpl.getInstance(this).logout(false);
                    Router.getInstance().build("/account/guide").navigation();
                } else if (!isActionAllowed(actionUri)) {
                    Router.getInstance().build("/application/home").navigation();
                } else if (irregular == 0) {
                    Postcard postcard = Router.getInstance().build(actionUri);
                    postcard.withString("process", process);
                    postcard.withString("from", "push");
                    postcard.navigation(activityLifeCycle.getLastActivity());
                } else {
                    if (activityLifeCycle.isMainActivityRunning()) {
                        Postcard postcard = Router.getInstance().build(actionUri);
                        postcard.withString("process", process);
                        postcard.withString("from", "push");
                        postcard.navigation(activityLifeCycle.getLastActivity());
                    } else if (Uri.parse(actionUri) != null) {
                        Postcard postcard = Router.getInstance().build("/application/home");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("activity_action", Uri.parse(actionUri));
                        bundle.putString("process", process);
                        bundle.putString("from", "push");
                        postcard.with(bundle);
                        postcard.navigation(this);
                    }
                }
            }

        }


    }

    /**
     * Any route lacking /h5container/browser passes. A browser route passes only as a hierarchical
     * URI whose url parameter is non-empty and accepted by HyperEngine.inspect, so
     * "/h5container/browser?url=" is refused.
     */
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


}
