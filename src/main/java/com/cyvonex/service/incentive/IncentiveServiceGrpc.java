/*
 * Defines client-side gRPC bindings for three unary methods whose messages use the nano protocol
 * buffer runtime. Each static MethodDescriptor names its method under SERVICE_NAME and pairs a
 * request marshaller with a response marshaller. Each marshaller creates blank messages through
 * NanoMessageFactory, whose numeric id selects the message class. The blocking stub sends a
 * request over a Channel using one of these descriptors and waits for the reply.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class IncentiveServiceGrpc {
    public static final String SERVICE_NAME = "cyvonex.teacher.incentive.service.Service";
    /**
     * generateFullMethodName joins the service and method names with a slash. Factory ids 0 and 1
     * must match the request and response types in the descriptor's generics, because newInstance
     * casts without checking.
     */
    public static final MethodDescriptor<AcceptTokenRequest, AcceptTokenResponse> METHOD_ACCEPT_TOKEN_USING_GET = MethodDescriptor.create(MethodDescriptor.MethodType.UNARY, MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AcceptTokenUsingGet"), NanoUtils.marshaller(new NanoMessageFactory<>(0)), NanoUtils.marshaller(new NanoMessageFactory<>(1)));
    public static final MethodDescriptor<EmptyRequest, UnAcceptTokenResponse> METHOD_UN_ACCEPT_TOKEN_USING_GET = MethodDescriptor.create(MethodDescriptor.MethodType.UNARY, MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UnAcceptTokenUsingGet"), NanoUtils.marshaller(new NanoMessageFactory<>(2)), NanoUtils.marshaller(new NanoMessageFactory<>(3)));
    public static final MethodDescriptor<EmptyRequest, ValidActivityResponse> METHOD_VALID_ACTIVITY_USING_GET = MethodDescriptor.create(MethodDescriptor.MethodType.UNARY, MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ValidActivityUsingGet"), NanoUtils.marshaller(new NanoMessageFactory<>(4)), NanoUtils.marshaller(new NanoMessageFactory<>(5)));

    /**
     * Builds empty message instances for a marshaller to parse into, choosing the class by the id
     * it was given at construction.
     */
    private static final class NanoMessageFactory<T extends MessageNano> implements MessageNanoFactory<T> {
        private final int methodId;

        NanoMessageFactory(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public T newInstance() {
            // Ids come in pairs per method, even for the request and odd for the response.
            // EmptyRequest appears twice because two methods take it as input.
            switch (this.methodId) {
                case 0:
                    return (T) new AcceptTokenRequest();
                case 1:
                    return (T) new AcceptTokenResponse();
                case 2:
                    return (T) new EmptyRequest();
                case 3:
                    return (T) new UnAcceptTokenResponse();
                case 4:
                    return (T) new EmptyRequest();
                case 5:
                    return (T) new ValidActivityResponse();
                // An id outside 0 to 5 has no message class, so it fails the first time the
                // marshaller asks for a new instance.
                default:
                    throw new AssertionError();
            }
        }
    }

    public static IncentiveServiceBlockingStub newBlockingStub(Channel channel) {
        return new IncentiveServiceBlockingStub(channel);
    }

    public static final class IncentiveServiceBlockingStub extends AbstractStub<IncentiveServiceBlockingStub> {
        private IncentiveServiceBlockingStub(Channel channel) {
            super(channel);
        }

        private IncentiveServiceBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build to produce a copy that carries new CallOptions, such as a
         * deadline, leaving the original stub unchanged.
         */
        @Override
        protected IncentiveServiceBlockingStub build(Channel channel, CallOptions callOptions) {
            return new IncentiveServiceBlockingStub(channel, callOptions);
        }

        /**
         * blockingUnaryCall blocks the calling thread until the server replies, and throws
         * StatusRuntimeException when the call ends with a non-OK status.
         */
        public AcceptTokenResponse acceptToken(AcceptTokenRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), IncentiveServiceGrpc.METHOD_ACCEPT_TOKEN_USING_GET, getCallOptions(), request);
        }

        public UnAcceptTokenResponse unAcceptToken(EmptyRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), IncentiveServiceGrpc.METHOD_UN_ACCEPT_TOKEN_USING_GET, getCallOptions(), request);
        }

        public ValidActivityResponse validActivity(EmptyRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), IncentiveServiceGrpc.METHOD_VALID_ACTIVITY_USING_GET, getCallOptions(), request);
        }
    }

    /**
     * The private constructor keeps this holder of static members from being instantiated.
     */
    private IncentiveServiceGrpc() {
    }
}
