/*
 * Declares the client-side gRPC contract for a background-info service: eight unary method
 * descriptors, each pairing a full method name with nano-protobuf marshallers for its request and
 * response types. Every marshaller gets its empty message from NanoMessageFactory, whose integer
 * id picks the class, so each descriptor's ids must line up with the switch in newInstance.
 * newStub wraps a Channel in BackgroundInfoServiceStub. The stub's two blocking methods send the
 * GetIssuingAgencys and GetCertificatedOptions descriptors, and the other six descriptors are
 * reachable only as public constants.
 */
package com.cyvonex.service.backgroundinfo.grpc;

import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Counter;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventRecord;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile2;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.ClientCalls;

/**
 * The descriptors are built once when the class loads and are shared by every stub; the private
 * constructor keeps the class from being instantiated.
 */
public final class BackgroundInfoServiceGrpc {

    private BackgroundInfoServiceGrpc() {
    }

    /**
     * The descriptors below spell out this same string literally rather than referring to the
     * constant, so renaming the service means changing each of them as well.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.user.service.BackgroundInfoService";

    /**
     * generateFullMethodName joins service and method with a slash, giving
     * cyvonex.teacher.user.service.BackgroundInfoService/GetIssuingAgencys, the path the server
     * must route. Factory id 0 builds the StringPairMessage request and id 1 the StringListMessage
     * response. Because the cast in newInstance is unchecked, a mismatched id would not fail here
     * but only where the parsed message is used.
     */
    public static final io.grpc.MethodDescriptor<StringPairMessage, StringListMessage> METHOD_GET_ISSUING_AGENCYS =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "GetIssuingAgencys"),
                    NanoUtils.<StringPairMessage>marshaller(
                            new NanoMessageFactory<>(0)),
                    NanoUtils.<StringListMessage>marshaller(
                            new NanoMessageFactory<>(1)));
    /**
     * Uses the same request and response classes as GetIssuingAgencys but its own factory ids, 2
     * and 3. Any new descriptor needs a fresh id pair plus matching switch cases.
     */
    public static final MethodDescriptor<StringPairMessage, StringListMessage> METHOD_GET_CERTIFICATED_OPTIONS =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "GetCertificatedOptions"),
                    NanoUtils.<StringPairMessage>marshaller(
                            new NanoMessageFactory<>(2)),
                    NanoUtils.<StringListMessage>marshaller(
                            new NanoMessageFactory<>(3)));

    /**
     * 添加教师教育背景
     */
    public static final MethodDescriptor<Profile2, ResultMessage> METHOD_ADD_EDUCATION_BACKGROUND =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "AddEducationBackground"),
                    NanoUtils.<Profile2>marshaller(
                            new NanoMessageFactory<>(4)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(5)));

    /**
     * 编辑老师教育背景
     */
    public static final MethodDescriptor<Profile2, ResultMessage> METHOD_EDIT_EDUCATION_BACKGROUND =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "EditEducationBackground"),
                    NanoUtils.<Profile2>marshaller(
                            new NanoMessageFactory<>(6)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(7)));

    /**
     * 删除老师教育背景
     */
    public static final MethodDescriptor<Counter, ResultMessage> METHOD_DELETE_EDUCATION_BACKGROUND =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "DeleteEducationBackground"),
                    NanoUtils.<Counter>marshaller(
                            new NanoMessageFactory<>(8)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(9)));

    /**
     * 添加教师认证证书
     */
    public static final MethodDescriptor<EventRecord, ResultMessage> METHOD_ADD_CERTIFICATES =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "AddCertificates"),
                    NanoUtils.<EventRecord>marshaller(new NanoMessageFactory<>(10)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(11)));

    /**
     * 编辑老师认证证书
     */
    public static final MethodDescriptor<EventRecord, ResultMessage> METHOD_EDIT_CERTIFICATES =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "EditCertificates"),
                    NanoUtils.<EventRecord>marshaller(new NanoMessageFactory<>(12)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(13)));

    /**
     * 删除老师认证证书
     */
    public static final MethodDescriptor<Counter, ResultMessage> METHOD_DELETE_CERTIFICATES =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.BackgroundInfoService", "DeleteCertificates"),
                    NanoUtils.<Counter>marshaller(new NanoMessageFactory<>(14)),
                    NanoUtils.<ResultMessage>marshaller(
                            new NanoMessageFactory<>(15)));

    /**
     * Creates a new blocking-style stub for the service.
     */
    public static BackgroundInfoServiceStub newStub(io.grpc.Channel channel) {
        // Each call wraps the channel with default CallOptions. Deadlines or other options are
        // applied afterwards through AbstractStub's with-methods, which produce new stubs via
        // build.
        return new BackgroundInfoServiceStub(channel);
    }

    /**
     * Creates the request or response message for a marshaller; even ids are requests, odd ids responses.
     */
    private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano> implements MessageNanoFactory<T> {
        /**
         * Fixed at construction and the only input newInstance looks at, so a given factory always
         * yields the same class.
         */
        private final int id;

        NanoMessageFactory(int id) {
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T newInstance() {
            // Each case returns a new, empty message for the marshaller to parse into. Example:
            // METHOD_ADD_EDUCATION_BACKGROUND passes 4 for its request and 5 for its response, so
            // ids 4 and 5 give Profile2 and ResultMessage.
            switch (id) {
                case 0:
                    return (T) new StringPairMessage();
                case 1:
                    return (T) new StringListMessage();
                case 2:
                    return (T) new StringPairMessage();
                case 3:
                    return (T) new StringListMessage();
                case 4:
                    return (T) new Profile2();
                case 5:
                    return (T) new ResultMessage();
                case 6:
                    return (T) new Profile2();
                case 7:
                    return (T) new ResultMessage();
                case 8:
                    return (T) new Counter();
                case 9:
                    return (T) new ResultMessage();
                case 10:
                    return (T) new EventRecord();
                case 11:
                    return (T) new ResultMessage();
                case 12:
                    return (T) new EventRecord();
                case 13:
                    return (T) new ResultMessage();
                case 14:
                    return (T) new Counter();
                case 15:
                    return (T) new ResultMessage();
                default:
                    // Reached only for ids outside 0 to 15. It surfaces when a marshaller first
                    // asks for an instance, not when the factory is constructed.
                    throw new AssertionError();
            }
        }
    }

    /**
     * A stub keeps its Channel and CallOptions, and later configuration does not change it but
     * yields configured copies.
     */
    public static final class BackgroundInfoServiceStub
            extends io.grpc.stub.AbstractStub<BackgroundInfoServiceStub> {
        private BackgroundInfoServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        private BackgroundInfoServiceStub(io.grpc.Channel channel,
                                          CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected BackgroundInfoServiceStub build(io.grpc.Channel channel,
                                                  CallOptions callOptions) {
            // AbstractStub calls build whenever a with-method changes the options, so the original
            // stub keeps its settings and the copy gets the new ones.
            return createStub(channel, callOptions);
        }

        /**
         * Creates the copy with the given channel and options, and build goes through here for
         * every derived stub.
         */
        protected BackgroundInfoServiceStub createStub(io.grpc.Channel channel,
                                                       CallOptions callOptions) {
            return new BackgroundInfoServiceStub(channel, callOptions);
        }

        public StringListMessage getIssuingAgencys(
                StringPairMessage request) {
            // Blocks the calling thread until the server replies, and a non-OK status is thrown as
            // a StatusRuntimeException instead of being returned. The call uses this stub's
            // channel and options, so a deadline set with withDeadline bounds the wait.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_ISSUING_AGENCYS, getCallOptions(), request);
        }

        public StringListMessage getCertificatedOptions(
                StringPairMessage request) {
            // Takes the same blocking path as getIssuingAgencys, differing only in the descriptor
            // and therefore in the method path sent.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_CERTIFICATED_OPTIONS, getCallOptions(), request);
        }
    }


}
