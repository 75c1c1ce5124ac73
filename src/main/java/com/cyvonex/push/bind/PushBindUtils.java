/*
 * Binds a push client token and device identifier to the logged-in account on the server, skipping
 * repeats for the same account and device pair. One lazily created instance keeps two in-memory
 * maps keyed by account token and device token: one records the client token last bound
 * successfully, the other marks requests still in flight. bind checks login and inputs, consults
 * both maps, marks the key busy and subscribes to BindDeviceClient. The subscriber clears the busy
 * mark when the call ends and, on a result, records the bound token and persists it.
 */
package com.cyvonex.push.bind;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.BindDeviceClient;
import com.cyvonex.push.PushKeys;
import com.cyvonex.push.injector.PushComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

public class PushBindUtils {
    private static PushBindUtils instance;

    @Inject
    IAccountManager accountManager;
    // map of accout_token_device_token -> client_token
    private Map<String, String> boundClientTokens = new HashMap<>();
    // map of accout_token_device_token -> binding_in_progress
    private Map<String, Boolean> bindingInProgress = new HashMap<>();
    private Map<String, Boolean> bindingState = new HashMap<>();

    /**
     * Injection runs inside the constructor, so accountManager is already set when getInstance
     * first returns the object.
     */
    private PushBindUtils() {
        PushComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build().inject(this);
    }

    public static PushBindUtils getInstance() {
        if (instance == null) {
            synchronized (PushBindUtils.class) {
                if (instance == null) {
                    instance = new PushBindUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the two tokens with an underscore, e.g. account "a1" and device "d9" give "a1_d9".
     * Because the account token is part of the key, a new login binds the same device again.
     */
    private static String makeKey(String accountToken, String deviceToken) {
        return accountToken + "_" + deviceToken;
    }

    public void bind(final Context context,
                     final String clientToken, final String deviceToken,
                     final boolean force) {
        Logger.debug("PushBindUtils", String.format("bind: clientToken=%s, deviceToken=%s, force=%b",
                clientToken, deviceToken, force));
        final String token = accountManager.getToken();
        if (TextUtils.isEmpty(token)) {
            // we are not logged in, don't attempt binding
        } else if (TextUtils.isEmpty(clientToken) || TextUtils.isEmpty(deviceToken)) {
            // invalid tokens, don't try binding
        } else {
            final String key = makeKey(token, deviceToken);
            // force skips only this already-bound check; a request still in flight blocks even a
            // forced bind.
            if (!force) {
                // if we already bound current tokens, skip binding
                String currentClientToken = boundClientTokens.get(key);
                if (TextUtils.equals(clientToken, currentClientToken)) {
                    return;
                }
            }
            // if binding is already in progress, skip binding
            Boolean bindingIsInProgress = bindingInProgress.get(key);
            // The flag is cleared on completion, error or result, so an error records no client
            // token and the next non-forced call for the same key tries again.
            if (bindingIsInProgress != null && bindingIsInProgress == true) {
                return;
            }

            bindingInProgress.put(key, true);

            class DeviceTokenBindSubscriber extends Subscriber {
                @Override
                public void onCompleted() {
                    bindingInProgress.put(key, false);
                }

                @Override
                public void onError(Throwable throwable) {
                    bindingInProgress.put(key, false);
                }

                @Override
                public void onNext(Object o) {
                    handleResult((ResultMessage) o);
                }

                /**
                 * Called for each emitted item; the cast in onNext assumes the stream emits
                 * ResultMessage.
                 */
                public void handleResult(ResultMessage message) {
                    bindingInProgress.put(key, false);
                    boundClientTokens.put(key, clientToken);
                    SPUtils.setString(PushKeys.getInstance(context).bindKey, deviceToken, token);
                }
            }

            // The request reuses ReasonRequest fields: code carries the account token, comment the
            // client token and reason the device token.
            ReasonRequest reasonRequest = new ReasonRequest();
            reasonRequest.code = token;
            reasonRequest.comment = clientToken;
            reasonRequest.reason = deviceToken;

            BindDeviceClient.bindDevice(context, reasonRequest)
                    .subscribe(new DeviceTokenBindSubscriber());
        }
    }
}
