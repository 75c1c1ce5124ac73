/*
 * Declares a client-side gRPC binding for a remote service with two unary methods, each tied to a
 * nano-protobuf request and response class. The marshallers for both descriptors rely on one
 * factory that turns an integer code into an empty message, which the gRPC runtime then fills
 * while parsing bytes. Callers build a blocking stub over a Channel, and each stub method sends
 * one request and waits on the calling thread for one reply.
 */
package com.cyvonex.service.whathappen.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.WhatHappenDetailRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.ClientCalls;

public final class WhatHappenServiceGrpc {

    /**
     * The service name is repeated as a literal in both descriptors, so the three strings must be
     * kept in step.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.user.service.WhatHappenService";
    /**
     * Codes 0 and 1 make the factory create GetMyMediaFilesRequest for the request and
     * PageLayoutResponse for the reply.
     */
    public static final MethodDescriptor<GetMyMediaFilesRequest, PageLayoutResponse> METHOD_GET_WHAT_HAPPEN =
            MethodDescriptor.create(
                    MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName("cyvonex.teacher.user.service.WhatHappenService", "GetWhatHappen"),
                    NanoUtils.marshaller(new WhatHappenServiceGrpc.NanoMessageFactory<GetMyMediaFilesRequest>(0)),
                    NanoUtils.marshaller(new WhatHappenServiceGrpc.NanoMessageFactory<PageLayoutResponse>(1)));
    /**
     * Codes 2 and 3 make the factory create WhatHappenDetailRequest and TemplateListMessage.
     */
    public static final MethodDescriptor<WhatHappenDetailRequest, TemplateListMessage> METHOD_GET_WHAT_HAPPEN_DETAIL =
            MethodDescriptor.create(
                    MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName("cyvonex.teacher.user.service.WhatHappenService", "GetWhatHappenDetail"),
                    NanoUtils.marshaller(new WhatHappenServiceGrpc.NanoMessageFactory<WhatHappenDetailRequest>(2)),
                    NanoUtils.marshaller(new WhatHappenServiceGrpc.NanoMessageFactory<TemplateListMessage>(3)));

    /**
     * Private constructor: the class is only a holder of static descriptors and stubs.
     */
    private WhatHappenServiceGrpc() {
    }

    /**
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static WhatHappenServiceGrpc.WhatHappenServiceBlockingStub newBlockingStub(
            Channel channel) {
        // The returned stub uses default CallOptions; deadlines or other options are applied by
        // deriving copies.
        return new WhatHappenServiceGrpc.WhatHappenServiceBlockingStub(channel);
    }

    /**
     * Gives the nano marshaller a fresh message to parse into; the code passed in must match a
     * case in newInstance.
     */
    private static final class NanoMessageFactory<T extends MessageNano>
            implements MessageNanoFactory<T> {

        private final int messageType;

        NanoMessageFactory(int messageType) {
            this.messageType = messageType;
        }

        /**
         * The cast to T is sound only because each descriptor pairs a code with the matching
         * generic type; pairing them wrongly would fail later with a ClassCastException at the use
         * site.
         */
        @SuppressWarnings("unchecked")
        public T newInstance() {
            MessageNano instance;
            switch (messageType) {
                case 0:
                    instance = new GetMyMediaFilesRequest();
                    break;
                case 1:
                    instance = new PageLayoutResponse();
                    break;
                case 2:
                    instance = new WhatHappenDetailRequest();
                    break;
                case 3:
                    instance = new TemplateListMessage();
                    break;
                default:
                    // Codes other than 0..3 are rejected here, when a message is first needed.
                    throw new AssertionError();
            }
            return (T) instance;
        }
    }

    /**
     * A stub is a channel plus call options; AbstractStub's with-methods return new stubs made by
     * build.
     */
    public static final class WhatHappenServiceBlockingStub extends io.grpc.stub.AbstractStub<WhatHappenServiceGrpc.WhatHappenServiceBlockingStub> {
        private WhatHappenServiceBlockingStub(
                Channel channel) {
            super(channel);
        }

        private WhatHappenServiceBlockingStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub invokes this to create the copy when call options change, for example when
         * a deadline is added.
         */
        @Override
        protected WhatHappenServiceGrpc.WhatHappenServiceBlockingStub build(
                Channel channel,
                CallOptions callOptions) {
            return new WhatHappenServiceGrpc.WhatHappenServiceBlockingStub(channel, callOptions);
        }

        public PageLayoutResponse getWhatHappen(GetMyMediaFilesRequest request) {
            // Waits on the calling thread for the reply; an error status from the server is thrown
            // as a StatusRuntimeException by ClientCalls.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_WHAT_HAPPEN, getCallOptions(), request);
        }

        public TemplateListMessage getWhatHappenDetail(WhatHappenDetailRequest request) {
            // Same blocking unary pattern, sharing this stub's channel and call options.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_WHAT_HAPPEN_DETAIL, getCallOptions(), request);
        }
    }
}
