/*
 * Dispatches an external VIEW link into the app without displaying anything. onCreate injects the
 * lifecycle tracker, handles the link only for ACTION_VIEW intents, and finishes. handleIntent
 * logs the link's channel_id and vk_session_id and registers them as tracker super properties. It
 * then chooses a route from the login token and the teacher lifecycle value. Browser links must
 * pass HyperEngine inspection, and the link opens directly or through home when the main screen is
 * not running.
 */
package com.cyvonex.app_teacher.activity;

import android.content.Intent;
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
import com.cyvonex.log.Logger;
import com.cyvonex.runtime.BaseRuntime;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.core.Tracker2;
import me.lanvitia.lib.tracker.core.SuperProperties;

/**
 * 仅负责分发，不在本设界面上显示任何内容
 */

public class OutLinkActivity extends BaseActivity {

    @Inject
    ActivityLifeCycle activityLifeCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        Intent intent = getIntent();

        // A null intent or any other action skips dispatch and the activity only finishes.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            handleIntent(intent);
        }

        finish();
    }

    private void injectDependencies() {
        MainComponentImpl.builder()
                .baseComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null)
            return;
        String mode = uri.getHost();
        uri.getPath();
        String channelId = uri.getQueryParameter("channel_id");
        String vkSessionId = uri.getQueryParameter("vk_session_id");

        Logger.log("OutLinkActivity", "initIntentData: channel_id " + channelId);
        Logger.log("OutLinkActivity", "initIntentData: vk_session_id " + vkSessionId);
        // A link with no host is ignored entirely, tracker properties included.
        if (!TextUtils.isEmpty(mode)) {
            SuperProperties trackerParams = new SuperProperties();
            trackerParams.put("channel_id", channelId);
            trackerParams.put("vk_session_id", vkSessionId);
            // Registered before the login check, so the channel and session tags are stored even
            // when the user is sent to the guide screen.
            Tracker2.registerSuperProperties2(this, trackerParams);

            if (TextUtils.isEmpty(AccountManagerImpl.getInstance(getApplication()).getToken())) {
                Logger.log("OutLinkActivity", "token empty");
                Router.getInstance().build("/account/guide").navigation();
            } else {
                int irregularType = AccountManagerImpl.getInstance(this).getTeacherLifeCycle();
                // Value 2, logged as a failure, forces a logout before the guide screen opens.
                if (irregularType == 2) {
                    Logger.log("OutLinkActivity", "lifecycle fail");
                    AccountManagerImpl.getInstance(this).logout(false);
                    Router.getInstance().build("/account/guide").navigation();
                } else if (irregularType == 0) {
                    Logger.log("OutLinkActivity", "lifecycle irregular");
                    Router.getInstance().build("/account/application_status").navigation(activityLifeCycle.getLastActivity());
                } else {
                    Logger.log("OutLinkActivity", "lifecycle regular");

                    // A browser link needs a non-empty url that passes inspection; otherwise home
                    // opens and the link is never followed.
                    if (uri.toString().contains("/h5container/browser")) {
                        Logger.log("OutLinkActivity", "h5 router");
                        String url = uri.getQueryParameter("url");
                        if (TextUtils.isEmpty(url) || !HyperEngine.getInstance().inspect(url)) {
                            Logger.log("OutLinkActivity", "h5 url invalid");
                            Router.getInstance().build("/application/home").navigation();
                            return;
                        }
                    }

                    if (activityLifeCycle.isMainActivityRunning()) {
                        // The whole incoming URI serves as the route, opened on top of the last
                        // tracked activity.
                        Router.getInstance().build(uri).navigation(activityLifeCycle.getLastActivity());
                    } else if (Uri.parse(mode) != null) {
                        Postcard postcard = Router.getInstance().build("/application/home");
                        Bundle bundle = new Bundle();
                        // Home receives the full link under activity_action; unlike push handling,
                        // no process or from tags are added.
                        bundle.putParcelable("activity_action", uri);
                        postcard.with(bundle);
                        postcard.navigation(this);
                    }
                }
            }
        }

    }
}
