/*
 * Holds one shared gRPC channel per process and hands it out from synchronized static methods once
 * configure has set an address. The caller's header values are attached to every call through an
 * interceptor. The cached channel is replaced when it is shut down, when markStatusError has seen
 * a reconnect status, or when the token differs from the one it was built with. Callers that pass
 * changed get a fresh uncached channel instead.
 */
package com.cyvonex.network;

import android.text.TextUtils;

import io.grpc.ClientInterceptor;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.MetadataUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * gRPC链接管理：
 * `configure`设置服务端地址；
 * `getChannel`创建或返回链接
 */
public class GrpcChannelManager {
    private static String serverHost;
    private static int serverPort;

    private static String shadowHost;
    private static int shadowPort;

    private static ManagedChannel channel;
    private static String lastAccountToken = "";
    private static boolean configured = false;
    /**
     * Set by markStatusError and cleared only when getOrCreateChannel rebuilds; guarded by the
     * class lock like the channel.
     */
    private static boolean needsReconnect = false;

    private GrpcChannelManager() {
    }

    /**
     * Channels connect to the third and fourth arguments. This is not synchronized, and a cached
     * channel keeps its old address until something else forces a rebuild.
     */
    public static void configure(String host, int port, String randomHost, int randomPort) {
        shadowHost = host;
        shadowPort = port;
        serverHost = randomHost;
        serverPort = randomPort;
        configured = true;
    }

    public synchronized static void markStatusError(StatusRuntimeException e) {
        if (e == null) return;
        Status status = e.getStatus();
        if (status == null) return;
        Status.Code code = status.getCode();
        // Only FAILED_PRECONDITION, UNAVAILABLE and ABORTED trigger a rebuild; other codes, such
        // as DEADLINE_EXCEEDED, leave the channel as it is.
        switch (code) {
            case FAILED_PRECONDITION:
            case UNAVAILABLE:
            case ABORTED:
                needsReconnect = true;
                break;
            default:
                break;
        }
    }

    /**
     * 请求metadata头包含account_token字段
     */
    public synchronized static ManagedChannel getChannel(Map<String, String> params, String accountToken, boolean changed) {
        if (!configured) {
            throw new NoConfigException();
        }
        Metadata metadata = buildMetadata(params);
        metadata.put(metadataKey("account_token"), accountToken);
        // A changed flag bypasses the cache: each call gets a new channel, and the cached channel
        // and needsReconnect are left untouched.
        if (changed) {
            return createChannel(metadata);
        }
        return getOrCreateChannel(accountToken, metadata);
    }

    // 链接不可用、需重连或token变化时重建链接
    private static ManagedChannel getOrCreateChannel(String accountToken, Metadata metadata) {
        // Null and "" count as different tokens: after an encrypted-channel call stores null, the
        // next getChannel with token "" rebuilds, so alternating between the two kinds replaces
        // the shared channel every time.
        if (channel == null || channel.isShutdown() || channel.isTerminated() || needsReconnect || !TextUtils.equals(lastAccountToken, accountToken)) {
            try {
                // Errors from shutting down the old channel are ignored, so a new channel is still
                // built.
                if (channel != null) {
                    channel.shutdown();
                }
            } catch (Exception e) {
            }
            channel = createChannel(metadata);
            needsReconnect = false;
            lastAccountToken = accountToken;
        }
        return channel;
    }

    /**
     * 请求metadata头包含is_encrypted字段
     */
    public synchronized static ManagedChannel getEncryptedChannel(Map<String, String> params, boolean changed) {
        if (!configured) {
            throw new NoConfigException();
        }
        Metadata metadata = buildMetadata(params);
        metadata.put(metadataKey("is_encrypted"), "1");
        if (changed) {
            return createChannel(metadata);
        }
        return getOrCreateChannel(null, metadata);
    }

    private static Metadata.Key<String> metadataKey(String key) {
        return Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER);
    }

    private static Metadata buildMetadata(Map<String, String> params) {
        Metadata headers = new Metadata();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            headers.put(metadataKey(entry.getKey()), entry.getValue());
        }
        return headers;
    }

    private static ManagedChannel createChannel(Metadata metadata) {
        // Every call on the channel carries the headers in metadata, and the transport is
        // plaintext.
        ClientInterceptor interceptor = MetadataUtils.newAttachHeadersInterceptor(metadata);
        return ManagedChannelBuilder
                .forAddress(serverHost, serverPort)
                .intercept(interceptor)
                .usePlaintext(true)
                .idleTimeout(10, TimeUnit.SECONDS)          // 10秒无通信自动关闭流
                .build();
    }

    public static String getServerHost() {
        return serverHost;
    }
}
