package com.cyvonex.service.account.rpc;

import static org.junit.Assert.assertEquals;

import com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.ServerCalls;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** A login sent through the app's own stub reaches an in-process server and its answer comes back. */
public class AccountServiceGrpcTest {
    private Server server;
    private ManagedChannel channel;

    @After
    public void tearDown() {
        channel.shutdownNow();
        server.shutdownNow();
    }

    @Test
    public void loginAnswerIsComputedFromTheRequest() throws Exception {
        // The server signs the user in when the signature is the reversed payload.
        ServerServiceDefinition service = ServerServiceDefinition.builder(AccountServiceGrpc.SERVICE_NAME)
                .addMethod(AccountServiceGrpc.METHOD_LOGIN, ServerCalls.asyncUnaryCall(
                        (BinaryPayload request, io.grpc.stub.StreamObserver<StatusMessage> observer) -> {
                            String user = new String(request.payload, StandardCharsets.UTF_8);
                            String signature = new String(request.signature, StandardCharsets.UTF_8);
                            StatusMessage answer = new StatusMessage();
                            answer.header = new ItemInfo();
                            if (new StringBuilder(user).reverse().toString().equals(signature)) {
                                answer.status = "token-" + user;
                            } else {
                                answer.header.type = 4;
                                answer.header.value = "bad signature for " + user;
                            }
                            observer.onNext(answer);
                            observer.onCompleted();
                        }))
                .build();
        server = InProcessServerBuilder.forName("account").directExecutor().addService(service).build().start();
        channel = InProcessChannelBuilder.forName("account").directExecutor().build();

        BinaryPayload good = new BinaryPayload();
        good.payload = "ann".getBytes(StandardCharsets.UTF_8);
        good.signature = "nna".getBytes(StandardCharsets.UTF_8);
        // The app's own form: a deadline on the stub, then the typed call (GuideService.login).
        StatusMessage signedIn = AccountServiceGrpc.newStub(channel).withDeadlineAfter(10L, TimeUnit.SECONDS).login(good);
        assertEquals(0, signedIn.header.type);
        assertEquals("token-ann", signedIn.status);

        BinaryPayload bad = new BinaryPayload();
        bad.payload = "bob".getBytes(StandardCharsets.UTF_8);
        bad.signature = "bob!".getBytes(StandardCharsets.UTF_8);
        StatusMessage refused = AccountServiceGrpc.newStub(channel).withDeadlineAfter(10L, TimeUnit.SECONDS).login(bad);
        assertEquals(4, refused.header.type);
        assertEquals("bad signature for bob", refused.header.value);
    }
}
