package com.cyvonex.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.utils.identity.IdentityManager;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class BaseGrpcCallTest {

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
            .setType(MethodDescriptor.MethodType.UNARY).setFullMethodName("test.Echo/Say")
            .setRequestMarshaller(TEXT).setResponseMarshaller(TEXT).build();

    @Test
    public void callsWrittenWithEitherHookRunThroughTheBase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID; the host leaves it unset.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c1e2b7d6a50");
        IdentityManager.init(context, IdentityManager.Mode.RELEASE);
        Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .addService(ServerServiceDefinition.builder("test.Echo").addMethod(ECHO, ServerCalls.asyncUnaryCall((request, observer) -> {
                    observer.onNext(request + " back");
                    observer.onCompleted();
                })).build()).build().start();
        try {
            GrpcChannelManager.configure("127.0.0.1", 1, "127.0.0.1", server.getPort());
            // The app's start left a channel open to the stand-in: a changed host gets a new one.
            SPUtils.setBoolean(GrpcConfig.getInstance(context).gatewayHostChanged, true);
            // Most subclasses override execute, the rest call; both answer the subscriber.
            Observable<String> byExecute = Observable.create(new BaseGrpcCall.GrpcCall<String>(context, "say", new ItemInfo()) {
                @Override
                public ItemInfo execute(Subscriber<? super String> subscriber) {
                    subscriber.onNext(ClientCalls.blockingUnaryCall(getChannel(context), ECHO, CallOptions.DEFAULT, "hello"));
                    subscriber.onCompleted();
                    return new ItemInfo();
                }
            });
            Observable<String> byCall = Observable.create(new BaseGrpcCall.GrpcCall<String>(context, "say", new ItemInfo()) {
                @Override
                public ItemInfo call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(ClientCalls.blockingUnaryCall(getChannel(context), ECHO, CallOptions.DEFAULT, "again"));
                    subscriber.onCompleted();
                    return new ItemInfo();
                }
            });

            assertEquals("hello back", byExecute.toBlocking().single());
            assertEquals("again back", byCall.toBlocking().single());
        } finally {
            server.shutdownNow();
        }
    }

    private static io.grpc.Channel getChannel(Context context) {
        return BaseGrpcCall.getChannel(context);
    }
}
