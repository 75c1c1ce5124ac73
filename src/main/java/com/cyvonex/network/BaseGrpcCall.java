/*
 * Wraps blocking gRPC calls as RxJava subscribe actions: subscribing runs a subclass's call, times
 * it, and sends the outcome to three trackers before the result or exception reaches the caller. A
 * failure also lets GrpcChannelManager mark its shared channel for rebuilding. The static helpers
 * build the channels that subclasses call through, reading the account token and the stored
 * gateway-changed flag.
 */
package com.cyvonex.network;

import android.content.Context;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.utils.identity.IdentityManager;

import io.grpc.ManagedChannel;
import io.grpc.StatusRuntimeException;

import java.net.InetAddress;
import java.net.UnknownHostException;

import me.lanvitia.lib.tracker.api.InterfaceTracker;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class BaseGrpcCall {

    public static final int TIME_OUT = 10;

    /**
     * Raw OnSubscribe, so call(Object) receives the subscriber untyped; the context, method name
     * and request are kept for tracking and for the error message of call(Subscriber).
     */
    public abstract static class GrpcCall<T> implements Observable.OnSubscribe {

        private Context context;
        private String methodName;
        private MessageNano request;

        @Override
        public void call(Object observer) {
            // Unchecked cast back to the typed subscriber; nothing checks that the Observable
            // actually emits T.
            request((Subscriber<? super T>) observer);
        }

        public GrpcCall(Context context, String methodName, MessageNano request) {
            this.context = context;
            this.methodName = methodName;
            this.request = request;
        }

        /**
         * Sends the request and hands its answer to the subscriber; returns the answer's header.
         * A subclass overrides this or call(Subscriber).
         */
        protected ItemInfo execute(Subscriber<? super T> subscriber) {
            return call(subscriber);
        }

        /**
         * The default throws with the method name, so a subclass that overrides neither execute
         * nor this method fails on every subscription, and request() does not track that
         * exception.
         */
        protected ItemInfo call(Subscriber<? super T> subscriber) {
            throw new UnsupportedOperationException(methodName);
        }

        private void request(Subscriber<? super T> subscriber) {
            // elapsedRealtime is monotonic, so device clock changes don't skew durations; each
            // report recomputes the elapsed time, so later reports include time spent in earlier
            // tracking calls.
            long requestStartTime = SystemClock.elapsedRealtime();
            try {
                // Only StatusRuntimeException is caught below; any other exception from execute
                // escapes with no tracking at all.
                ItemInfo response = execute(subscriber);
                InterfaceTracker.trackApplicationEvent(context, "teacher_grpc_request_success", methodName.toLowerCase(),
                        GrpcCall.this.getClass().getCanonicalName(), SystemClock.elapsedRealtime() - requestStartTime);
                GrpcRequestTracker.trackRequest(context, methodName.toLowerCase(), request.toString(), response, null);

                // Header type 0 counts as server success: type 0 reports server_success "1", while
                // any other type, e.g. 3, reports "0" with server_code "3"; statuscode is always
                // "200" on this path.
                if (response.type == 0) {
                    reportCall(methodName.toLowerCase(), SystemClock.elapsedRealtime() - requestStartTime, response.value,
                            String.valueOf(response.type), "1", "", "200");
                } else {
                    reportCall(methodName.toLowerCase(), SystemClock.elapsedRealtime() - requestStartTime, response.value,
                            String.valueOf(response.type), "0", "", "200");
                }

            } catch (StatusRuntimeException e) {
                // If the status code is one of the reconnect codes, the shared channel is flagged
                // so the next getChannel call builds a new one.
                GrpcChannelManager.markStatusError(e);
                GrpcRequestTracker.trackRequest(context, methodName.toLowerCase(), request.toString(), null, e);
                InterfaceTracker.trackApplicationEvent(context, "teacher_grpc_request_failure", methodName.toLowerCase(),
                        e.toString(), SystemClock.elapsedRealtime() - requestStartTime);

                // On failure the server fields are empty, and the gRPC code number and the status
                // description fill the last two report fields.
                reportCall(methodName.toLowerCase(), SystemClock.elapsedRealtime() - requestStartTime, "", "",
                        "", String.valueOf(e.getStatus().getCode().value()), e.getStatus().getDescription());
                // Rethrown after all reporting so the caller still sees the failure.
                throw e;
            }
        }
    }

    /**
     * Builds the "net" report; the host lookup runs synchronously on the calling thread, and an
     * UnknownHostException drops the whole report, not just request_ip.
     */
    private static void reportCall(final String url, long rtt, String serverMessage, String serverCode,
                                   String serverSuccess, String callException, String statusCode) {
        JSONObject parameterMap = new JSONObject();
        try {
            InetAddress address = InetAddress.getByName(GrpcChannelManager.getServerHost());
            if (address != null) {
                parameterMap.put("request_ip", address.toString().split("/")[1]);
            }
            parameterMap.put("server_message", serverMessage);
            parameterMap.put("server_code", serverCode);
            parameterMap.put("server_success", serverSuccess);
            parameterMap.put("request_protocol", "grpc");
            parameterMap.put("url", url);
            parameterMap.put("rtt", rtt);
            parameterMap.put("call_exception", callException);
            parameterMap.put("statuscode", statusCode);
            Tracker.getInstance().report("net", parameterMap);
        } catch (UnknownHostException e) {
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Channel for account calls: a missing provider or a null token becomes "", which is still
     * sent in the account_token header, and a stored true gatewayHostChanged makes the manager
     * build an uncached channel.
     */
    public static ManagedChannel getChannel(Context context) {
        String token = null;
        if (NetworkClient.getInstance().getTokenProvider() != null) {
            token = NetworkClient.getInstance().getTokenProvider().getToken();
        }
        if (null == token) {
            token ="";
        }
        return GrpcChannelManager.getChannel(IdentityManager.getInstance().getParamsMap(), token, SPUtils.getBoolean(GrpcConfig.getInstance(context).gatewayHostChanged));
    }

    /**
     * Same host and flag handling, but with no token; the manager marks these requests with
     * is_encrypted instead.
     */
    public static ManagedChannel getDefaultChannel(Context context) {
        return GrpcChannelManager.getEncryptedChannel(IdentityManager.getInstance().getParamsMap(), SPUtils.getBoolean(GrpcConfig.getInstance(context).gatewayHostChanged));
    }
}
