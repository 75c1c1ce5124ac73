/*
 * Wraps every outgoing gRPC call so it gets a fixed deadline and logs each request message as it
 * is sent and each response message as it arrives, under the tag GrpcHelper.
 */
package com.cyvonex.network;

import android.util.Log;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import java.util.concurrent.TimeUnit;

final class GrpcLoggingInterceptor implements ClientInterceptor {
    GrpcLoggingInterceptor() {
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(final MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel channel) {
        // The deadline is set to BaseGrpcCall.TIME_OUT seconds from call creation and replaces any
        // deadline the caller put on callOptions.
        return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(channel.newCall(method, callOptions.withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS))) {
            @Override
            public void sendMessage(ReqT requestT) {
                // Logging happens before forwarding, so a request shows in the log even if sending
                // fails.
                Log.i("GrpcHelper", method.getFullMethodName() + " --- request content: \n" + requestT.toString());
                super.sendMessage(requestT);
            }

            @Override
            public void start(final Listener<RespT> responseListener, Metadata headers) {
                // Only onMessage is overridden; headers, close and other listener callbacks pass
                // straight through to the caller's listener.
                super.start(new ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    @Override
                    public void onMessage(RespT respT) {
                        Log.i("GrpcHelper", method.getFullMethodName() + " --- response content: \n" + respT.toString());
                        super.onMessage(respT);
                    }
                }, headers);
            }
        };
    }
}
