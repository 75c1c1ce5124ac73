/*
 * Static hub for push notifications. A builder installs a message distributer and a token listener
 * into static fields, and incoming messages and tokens are forwarded to them. It also starts
 * binding a user to a token, starts GCM registration, and reads the stored token from preferences
 * through PushKeys and SPUtils.
 */
package com.cyvonex.push;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.bind.PushBindUtils;
import com.cyvonex.push.gcm.service.RegistrationServiceImpl;
import com.cyvonex.push.listener.IPushTokenListener;
import com.cyvonex.push.listener.PushMessageDistributer;

import java.util.Map;

public class PushManager {
    private static PushMessageDistributer messageDistributer;
    private static IPushTokenListener tokenListener;

    private static void setListeners(Context context, PushMessageDistributer messageDistributer, IPushTokenListener tokenListener) {
        PushManager.messageDistributer = messageDistributer;
        PushManager.tokenListener = tokenListener;
    }

    /**
     * Messages that arrive before build() has installed a distributer are logged and then dropped.
     */
    public static void dispatchMessage(Intent intent,Map<String, String> messages, boolean fromBackground) {
        Logger.debug("PushManager", "Push Message received");
        if (messageDistributer != null) {
            messageDistributer.onPushMessageReceived(intent, messages, fromBackground);
        }
    }

    /**
     * When no listener is set, the token is only logged and not forwarded.
     */
    public static void dispatchToken(String token) {
        Logger.debug("PushManager", "Push Token received: " + token);
        if (tokenListener != null) {
            tokenListener.onPushTokenReceived(token);
        }
    }

    /**
     * Passes the context, uid and token to the PushBindUtils singleton with a fixed false flag.
     */
    public static void registerPush(Context context, String uid, String token, boolean isSchoolPartner) {
        PushBindUtils.getInstance().bind(context, uid, token, false);
    }

    /**
     * The cast makes null a String[] value, so register receives a null array rather than an empty
     * one.
     */
    public static void registerGcm(Context context) {
        RegistrationServiceImpl.getInstance(context).register((String[]) null);
    }

    /**
     * When nothing has been stored, this returns the token key's String default.
     */
    public static String getPushToken(Context context) {
        return SPUtils.getString(PushKeys.getInstance(context).tokenKey);
    }

    public static class PushManagerBuilder {
        private Context context;
        private PushMessageDistributer messageDistributer;
        private IPushTokenListener tokenListener;

        public PushManagerBuilder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public PushManagerBuilder setMessageDistributer(@NonNull PushMessageDistributer distributer) {
            this.messageDistributer = distributer;
            return this;
        }

        /**
         * Throws only when no context is set; a null distributer is accepted and leaves
         * dispatchMessage with no target. Calling build() again replaces the earlier listeners.
         */
        public void build() {
            if (context == null) {
                throw new RuntimeException("Context not set, please set context");
            }
            PushManager.setListeners(context, messageDistributer, tokenListener);
        }
    }
}
