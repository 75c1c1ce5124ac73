/*
 * Defines a client-side gRPC binding for a remote service with two unary calls, each pairing a
 * nano-protobuf request type with a response type. Each method descriptor gets marshallers built
 * from a small factory that creates empty messages from an integer code, so the runtime can decode
 * bytes into the right class. Callers get a blocking stub from a Channel and invoke the two
 * methods, each of which waits on the calling thread for the single reply.
 */
package com.cyvonex.service.vos.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.ClientCalls;

public final class VosServiceGrpc {

    /**
     * The descriptors below repeat this literal when building full method names, so a change here
     * must be made there too.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.vos.service.VosService";
    /**
     * Codes 0 and 1 make NanoMessageFactory.newInstance create UserInfo for the request and
     * ContentItem for the response.
     */
    public static final MethodDescriptor<UserInfo, ContentItem> METHOD_GET_VOS_ACCESS_TOKEN =
            MethodDescriptor.create(
                    MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName("cyvonex.teacher.vos.service.VosService", "GetVosAccessToken"),
                    NanoUtils.marshaller(new VosServiceGrpc.NanoMessageFactory<UserInfo>(0)),
                    NanoUtils.marshaller(new VosServiceGrpc.NanoMessageFactory<ContentItem>(1)));
    /**
     * Codes 2 and 3 select UserToken2 for the request and ContentDetail for the response.
     */
    public static final MethodDescriptor<UserToken2, ContentDetail> METHOD_GET_VOS_URL =
            MethodDescriptor.create(
                    MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName("cyvonex.teacher.vos.service.VosService", "GetVosUrl"),
                    NanoUtils.marshaller(new VosServiceGrpc.NanoMessageFactory<UserToken2>(2)),
                    NanoUtils.marshaller(new VosServiceGrpc.NanoMessageFactory<ContentDetail>(3)));

    /**
     * Private so the class only holds static members and is never instantiated.
     */
    private VosServiceGrpc() {
    }

    /**
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static VosServiceGrpc.VosServiceBlockingStub newBlockingStub(
            Channel channel) {
        // The new stub starts with default CallOptions; copies with other options come from build.
        return new VosServiceGrpc.VosServiceBlockingStub(channel);
    }

    /**
     * Supplies the blank messages that the nano marshaller fills while parsing; the code must
     * match a case in newInstance.
     */
    private static final class NanoMessageFactory<T extends MessageNano>
            implements MessageNanoFactory<T> {

        private final int messageType;

        NanoMessageFactory(int messageType) {
            this.messageType = messageType;
        }

        /**
         * The unchecked cast is correct only while each code is paired with its matching generic
         * type, as the descriptors above do; a mismatch would surface later as a
         * ClassCastException where the message is used.
         */
        @SuppressWarnings("unchecked")
        public T newInstance() {
            MessageNano instance;
            switch (messageType) {
                case 0:
                    instance = new UserInfo();
                    break;
                case 1:
                    instance = new ContentItem();
                    break;
                case 2:
                    instance = new UserToken2();
                    break;
                case 3:
                    instance = new ContentDetail();
                    break;
                default:
                    // Any code outside 0..3 fails here, when the first message is created rather
                    // than when the descriptor is built.
                    throw new AssertionError();
            }
            return (T) instance;
        }
    }

    /**
     * Holds a channel and call options; AbstractStub's with-methods produce modified copies
     * through build.
     */
    public static final class VosServiceBlockingStub extends io.grpc.stub.AbstractStub<VosServiceGrpc.VosServiceBlockingStub> {
        private VosServiceBlockingStub(
                Channel channel) {
            super(channel);
        }

        private VosServiceBlockingStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when deriving a stub with changed options, such as a deadline.
         */
        @Override
        protected VosServiceGrpc.VosServiceBlockingStub build(
                Channel channel,
                CallOptions callOptions) {
            return new VosServiceGrpc.VosServiceBlockingStub(channel, callOptions);
        }

        public ContentItem getVosAccessToken(UserInfo request) {
            // Blocks until the server answers; a failed call surfaces as a StatusRuntimeException
            // thrown by ClientCalls.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_VOS_ACCESS_TOKEN, getCallOptions(), request);
        }

        public ContentDetail getVosUrl(UserToken2 request) {
            // Uses the same blocking pattern and call options as getVosAccessToken.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_VOS_URL, getCallOptions(), request);
        }
    }
}
