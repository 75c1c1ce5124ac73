/*
 * Fetches the Firebase messaging token and keeps topic subscriptions in line with the current
 * login, as one lazily created instance holding the application context. register posts its work
 * to the main looper, then in order stores, forwards and binds the token, subscribes to the
 * default topics plus the teacher id topic, and unsubscribes the topics passed in. A flag in
 * default shared preferences records whether that run finished without an exception, and a local
 * "registrationComplete" broadcast is sent either way.
 */
package com.cyvonex.push.gcm.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.PushKeys;
import com.cyvonex.push.PushManager;
import com.cyvonex.push.bind.PushBindUtils;
import com.cyvonex.push.injector.PushComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.identity.IdentityManager;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class RegistrationServiceImpl {
    private static RegistrationServiceImpl instance;

    public static final String DEBUG_TOPIC = "test";
    /**
     * These topics are subscribed unless passed to register, and MyGcmListenerService accepts
     * pushes from them.
     */
    public static final String[] TOPICS_TO_SUBSCRIBE = new String[]{"global", "notify", "android"};

    @Inject
    IAccountManager accountManager;
    private Context context;
    private Handler handler;


    public static RegistrationServiceImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (RegistrationServiceImpl.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to the application context
                    // so the instance holds no shorter-lived context.
                    instance = new RegistrationServiceImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private RegistrationServiceImpl(Context context) {
        this.context = context;
        PushComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build().inject(this);
        handler = new Handler(Looper.getMainLooper());
    }

    public void register(final String[] topics) {
        // The work runs later on the main thread, so register returns at once and the token and
        // subscriptions are not ready when it does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                try {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    // An empty token is not an exception: sendRegistrationToServer returns early,
                    // topics are still updated and the flag below is still set to true.
                    sendRegistrationToServer(token);
                    subscribeTopics(topics);
                    // The passed topics were already removed from the subscribe set, so here they
                    // are only dropped.
                    unsubscribeTopics(topics);

                    // remember whether the token has been sent to the server
                    sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                } catch (Exception e) {
                    Logger.error("RegIntentService", "Failed to complete token refresh", e);
                    // Any exception, such as one from getToken, lands here and the flag goes
                    // false, but the broadcast below is still sent.
                    sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
                }
                // notify listeners that registration has completed
                Intent registrationComplete = new Intent("registrationComplete");
                LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
            }
        });
    }


    private void unsubscribeTopics(String[] topics) {
        if (topics == null) {
            return;
        }
        for (String topic : topics) {
            try {
                // Each call is wrapped on its own so one failing topic does not stop the rest.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stores the token, hands it on and binds it to the current account.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SPUtils.setString(PushKeys.getInstance(context).tokenKey, token);
        PushManager.dispatchToken(token);
        Logger.info("RegIntentService", "GCM Token " + token);
        // force is false, so if this client token is already bound for this account and device the
        // bind does nothing.
        PushBindUtils.getInstance().bind(context, token, IdentityManager.getInstance().getAndroidId(), false);
    }

    /**
     * Subscribe to the default topics and the teacher id topic, except the given ones.
     *
     * @param topics topics to leave out.
     */
    private void subscribeTopics(String[] topics) {
        for (String topic : buildTopicSet(topics)) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Builds the set of topics we need to subscribe to.
     */
    private Set<String> buildTopicSet(String[] topics) {
        Set<String> result = new HashSet<>();
        for (String topic : TOPICS_TO_SUBSCRIBE) {
            result.add(topic);
        }
        // The teacher id topic is added only while an account token exists.
        if (!TextUtils.isEmpty(accountManager.getToken())) {
            String teacherIdTopic = accountManager.getTeacherId();
            if (!TextUtils.isEmpty(teacherIdTopic)) {
                result.add(teacherIdTopic);
            }
        }
        // Removal runs last, so passed topics win even over defaults: with topics ["notify"] and a
        // logged-in teacher id "t42", the result is global, android and t42.
        if (topics != null) {
            for (String topic : topics) {
                result.remove(topic);
            }
        }
        return result;
    }
}
