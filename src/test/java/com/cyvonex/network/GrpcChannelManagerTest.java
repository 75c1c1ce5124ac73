package com.cyvonex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GrpcChannelManagerTest {

    private static final MethodDescriptor.Marshaller<String> TEXT = new MethodDescriptor.Marshaller<String>() {
        @Override
        public InputStream stream(String value) {
            return new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String parse(InputStream stream) {
            try {
                return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    private static final MethodDescriptor<String, String> ECHO = MethodDescriptor.<String, String>newBuilder()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName("test.Echo/Say")
            .setRequestMarshaller(TEXT)
            .setResponseMarshaller(TEXT)
            .build();

    @Test
    public void aCallGoesThroughTheConfiguredChannelWithTheTokenAndIdentity() throws Exception {
        List<String> tokens = new CopyOnWriteArrayList<>();
        ServerInterceptor headers = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata metadata, ServerCallHandler<Q, R> next) {
                tokens.add(metadata.get(Metadata.Key.of("account_token", Metadata.ASCII_STRING_MARSHALLER))
                        + "/" + metadata.get(Metadata.Key.of("vn", Metadata.ASCII_STRING_MARSHALLER)));
                return next.startCall(call, metadata);
            }
        };
        ServerServiceDefinition echo = ServerServiceDefinition.builder("test.Echo")
                .addMethod(ECHO, ServerCalls.asyncUnaryCall((request, observer) -> {
                    observer.onNext(request + " back");
                    observer.onCompleted();
                }))
                .build();
        Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .addService(ServerInterceptors.intercept(echo, headers)).build().start();
        try {
            GrpcChannelManager.configure("127.0.0.1", 1, "127.0.0.1", server.getPort());

            ManagedChannel first = GrpcChannelManager.getChannel(Collections.singletonMap("vn", "1.0"), "tok-1", false);
            assertEquals("hello back", ClientCalls.blockingUnaryCall(first, ECHO, CallOptions.DEFAULT, "hello"));
            ManagedChannel second = GrpcChannelManager.getChannel(Collections.singletonMap("vn", "1.0"), "tok-2", false);
            assertNotSame(first, second);
            assertEquals("again back", ClientCalls.blockingUnaryCall(second, ECHO, CallOptions.DEFAULT, "again"));

            assertEquals(List.of("tok-1/1.0", "tok-2/1.0"), tokens);
            second.shutdownNow();
        } finally {
            server.shutdownNow();
        }
    }
}
