package com.cyvonex.push.gcm.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.PushKeys;
import com.cyvonex.push.PushManager;
import com.cyvonex.push.bind.PushBindUtils;
import com.cyvonex.push.injector.PushComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.identity.IdentityManager;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives push messages. It drops any message that comes while logged out, comes from an
 * unhandled topic, or is addressed to another user.
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    @Inject
    IAccountManager accountManager;

    @Override
    public void onCreate() {
        // accountManager stays null until this injection runs, so onMessageReceived depends on
        // onCreate having run first.
        super.onCreate();
        PushComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent()).build().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String teacherId = accountManager.getTeacherId();
        if (TextUtils.isEmpty(teacherId)) {
            // we are not even logged in, all push messages must be ignored
            return;
        }
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        // Only topic messages go through the topic filter. "/topics/" is 8 characters long, so
        // "/topics/global" yields "global".
        if (from.startsWith("/topics/")) {
            // message received from some topic.
            String topic = from.substring(8);
            if (!isTopicAllowed(topic)) {
                return;
            }
        }

        Logger.info("TTTTTT", " PUSH DATA  " + data.toString());
        // A missing or empty user_id lets the message through to whichever teacher is logged in.
        String messageUserId = data.get("user_id");
        if (!TextUtils.isEmpty(messageUserId) && !TextUtils.equals(messageUserId, teacherId)) {
            // we are logged in to a teacher account but push message is for another account:
            // ignore this message and bind the stored token to the current account again
            String clientToken = SPUtils.getString(PushKeys.getInstance(this).tokenKey);
            if (!TextUtils.isEmpty(clientToken)) {
                // force is true so that a cached entry for the current account and device does not
                // skip this rebind.
                PushBindUtils.getInstance().bind(this, clientToken,
                        IdentityManager.getInstance().getAndroidId(), true);
            }
            return;
        }
        PushManager.dispatchMessage(null, data, true);
    }

    /**
     * Checks whether pushes from the topic are handled.
     * A topic that is not handled gets unsubscribed.
     *
     * @param topic eg global
     * @return true if the topic is empty, a default topic or the teacher id
     */
    private boolean isTopicAllowed(String topic) {
        if (TextUtils.isEmpty(topic)) {
            // push without topic is allowed
            return true;
        }
        for (String systemTopicWeVoiceData : RegistrationServiceImpl.TOPICS_TO_SUBSCRIBE) {
            if (TextUtils.equals(systemTopicWeVoiceData, topic)) {
                return true;
            }
        }
        // The teacher id topic is accepted only while an account token exists. This matches the
        // condition buildTopicSet uses to add it.
        if (!TextUtils.isEmpty(accountManager.getToken())) {
            String teacherIdTopic = accountManager.getTeacherId();
            if (!TextUtils.isEmpty(teacherIdTopic) && TextUtils.equals(topic, teacherIdTopic)) {
                return true;
            }
        }

        // unknown topic (e.g. an old teacher id): register again without it
        RegistrationServiceImpl.getInstance(this).register(new String[]{topic});
        return false;
    }

    /**
     * The token argument is not read here; PushManager.registerGcm handles the registration.
     */
    @Override
    public void onNewToken(String token) {
        PushManager.registerGcm(this);
    }
}
