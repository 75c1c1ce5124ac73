/*
 * Describes a unary gRPC service to the grpc-java runtime. Each static MethodDescriptor binds a
 * full method name to a request marshaller and a response marshaller, and each marshaller builds
 * its messages through NanoMessageFactory, keyed by an integer. A caller gets a
 * UserInfoServiceStub from newStub. Each stub method passes its descriptor, the stub's channel and
 * its call options to ClientCalls.blockingUnaryCall, which encodes the request, waits for the
 * single response and decodes it into a message built by the factory. Stub methods exist for nine
 * of the nineteen descriptors.
 */
package com.cyvonex.service.backgroundinfo.grpc;

import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.ClientCalls;

/**
 * Holds one unary method descriptor per remote call of the UserInfoService, plus a blocking client
 * stub. Each descriptor pairs a request factory index 2k with a response index 2k+1. These numbers
 * must match the cases in NanoMessageFactory.newInstance, or the marshaller builds the wrong
 * message class.
 */
public final class UserInfoServiceGrpc {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private UserInfoServiceGrpc() {}

    /**
     * Prefix of every full method name below; it must equal the name the server registers, since
     * gRPC routes calls by full name and answers an unmatched name with status UNIMPLEMENTED.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.user.service.UserInfoService";

    /**
     * The full name joins service and method with a slash, giving
     * "cyvonex.teacher.user.service.UserInfoService/EditBiography". Indices 0 and 1 build
     * NamedValue and ResultMessage.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue,
            ResultMessage> METHOD_EDIT_BIOGRAPHY =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "EditBiography"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue>(0)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(1)));

    /**
     * GetMyProfile and GetMyHomeV1 use the same request and response classes but separate index
     * pairs, 2/3 here and 6/7 there. Both pairs need their own cases in newInstance even though
     * those cases build identical classes.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse> METHOD_GET_MY_PROFILE =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetMyProfile"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>(2)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse>(3)));

    /**
     * Sends a Record built at index 4 and expects ResultMessage at index 5. ResultMessage is the
     * response of every add, edit and delete descriptor, and newInstance repeats a ResultMessage
     * case for each of their odd indices.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Record,
            ResultMessage> METHOD_EDIT_CONTACT_INFO =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "EditContactInfo"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Record>(4)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(5)));

    /**
     * The suffix "V1" is part of the wire name, giving
     * "cyvonex.teacher.user.service.UserInfoService/GetMyHomeV1", and must match the server's name
     * exactly.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse> METHOD_GET_MY_HOME_V1 =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetMyHomeV1"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>(6)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse>(7)));

    /**
     * First of six descriptors that send a TokenRequest (indices 8, 10, 12, 32, 34 and 36); here
     * the response is a TemplateBundle built at index 9.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle> METHOD_GET_MY_ACCOUNT =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetMyAccount"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(8)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle>(9)));

    /**
     * Not the same call as GetCertificatesV1 below: the names differ and this one answers with a
     * TemplateGroupMessage (index 11), while that one answers with a TemplateListMessage (index
     * 33).
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.template.TemplateGroupMessage> METHOD_GET_CERTIFICATE =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetCertificate"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(10)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.template.TemplateGroupMessage>(11)));

    /**
     * The response SessionBatch is built at index 13; this descriptor backs the stub's
     * getAccountInformation.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch> METHOD_GET_ACCOUNT_INFORMATION =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetAccountInformation"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(12)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch>(13)));

    /**
     * The add, edit and delete education descriptors all send a SessionEvent (indices 14, 16 and
     * 18) and expect ResultMessage, so the method name alone tells the server which action to
     * take.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent,
            ResultMessage> METHOD_ADD_EDUCATION_BACKGROUND =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "AddEducationBackground"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent>(14)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(15)));

    /**
     * Same request and response types as the add descriptor above; only the name and the index
     * pair 16/17 differ.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent,
            ResultMessage> METHOD_EDIT_EDUCATION_BACKGROUND =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "EditEducationBackground"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent>(16)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(17)));

    /**
     * Uses index pair 18/19, which builds the same classes as 14/15 and 16/17.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent,
            ResultMessage> METHOD_DELETE_EDUCATION_BACKGROUND =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "DeleteEducationBackground"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent>(18)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(19)));

    /**
     * The three certificate descriptors send an EventSummary at indices 20, 22 and 24, and each
     * expects a ResultMessage at the following odd index.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary,
            ResultMessage> METHOD_ADD_CERTIFICATES =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "AddCertificates"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary>(20)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(21)));

    /**
     * Pair 22/23; the name EditCertificates is what separates this call from the add and delete
     * variants carrying the same request type.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary,
            ResultMessage> METHOD_EDIT_CERTIFICATES =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "EditCertificates"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary>(22)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(23)));

    /**
     * Pair 24/25 closes the certificate group.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary,
            ResultMessage> METHOD_DELETE_CERTIFICATES =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "DeleteCertificates"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary>(24)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(25)));

    /**
     * The three experience descriptors send a DeviceEvent at indices 26, 28 and 30, and the stub
     * exposes a blocking method for each of them.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent,
            ResultMessage> METHOD_ADD_EXPERIENCE =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "AddExperience"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent>(26)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(27)));

    /**
     * Pair 28/29, used by the stub's editExperience.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent,
            ResultMessage> METHOD_EDIT_EXPERIENCE =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "EditExperience"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent>(28)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(29)));

    /**
     * Pair 30/31, used by the stub's deleteExperience.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent,
            ResultMessage> METHOD_DELETE_EXPERIENCE =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "DeleteExperience"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent>(30)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<ResultMessage>(31)));

    /**
     * Sends a TokenRequest (32) and decodes a TemplateListMessage (33).
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage> METHOD_GET_CERTIFICATES_V1 =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetCertificatesV1"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(32)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage>(33)));

    /**
     * Pair 34/35; the response is decoded into a new TeacherBehaviorDataResponse.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse> METHOD_GET_TEACHER_BEHAVIOR_DATA =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetTeacherBehaviorData"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(34)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse>(35)));

    /**
     * Highest pair in use, 36/37. A descriptor added after it would take 38/39 and needs matching
     * cases in newInstance; otherwise the default branch throws AssertionError the first time one
     * of its messages is parsed.
     */
    public static final MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage> METHOD_GET_LOCATION_OPTIONS =
    MethodDescriptor.create(
            MethodDescriptor.MethodType.UNARY,
            MethodDescriptor.generateFullMethodName(
                    SERVICE_NAME, "GetLocationOptions"),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(36)),
            NanoUtils.marshaller(
                    new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage>(37)));

    /**
     * Returns a stub bound to the channel with default CallOptions. Deadlines and other options
     * are added through AbstractStub's with-methods, which return a new stub through build.
     */
    public static UserInfoServiceStub newStub(io.grpc.Channel channel) {
        return new UserInfoServiceStub(channel);
    }

    public static final class UserInfoServiceStub extends io.grpc.stub.AbstractStub<UserInfoServiceStub> {
        /**
         * AbstractStub calls build whenever it derives a stub with changed options; delegating to
         * withCallOptions creates a new instance and leaves this stub unchanged.
         */
        @Override
        protected UserInfoServiceStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return withCallOptions(channel,callOptions);
        }
        /**
         * Private constructors mean instances come only from newStub or from build.
         */
        private UserInfoServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        private UserInfoServiceStub(io.grpc.Channel channel,
                                    io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected UserInfoServiceStub withCallOptions(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new UserInfoServiceStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server answers or the call fails; a failure is
         * thrown as StatusRuntimeException rather than returned.
         */
        public ResultMessage editBiography(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_EDIT_BIOGRAPHY, getCallOptions(), request);
        }

        /**
         * Returns a TemplateBundle that the response marshaller builds at index 9 and fills from
         * the wire bytes.
         */
        public com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle getMyAccount(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_MY_ACCOUNT, getCallOptions(), request);
        }

        /**
         * Blocking call whose answer is decoded into a new SessionBatch (index 13).
         */
        public com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch getAccountInformation(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_ACCOUNT_INFORMATION, getCallOptions(), request);
        }

        /**
         * The three experience methods share the DeviceEvent request type, so the descriptor
         * passed here is the only thing that sends the request to AddExperience instead of the
         * edit or delete call.
         */
        public ResultMessage addExperience(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_ADD_EXPERIENCE, getCallOptions(), request);
        }

        /**
         * Same blocking pattern, routed to EditExperience by its descriptor.
         */
        public ResultMessage editExperience(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_EDIT_EXPERIENCE, getCallOptions(), request);
        }

        /**
         * Same blocking pattern, routed to DeleteExperience by its descriptor.
         */
        public ResultMessage deleteExperience(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_DELETE_EXPERIENCE, getCallOptions(), request);
        }

        /**
         * Decodes the answer into a TemplateListMessage built at index 33.
         */
        public com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage getCertificatesV1(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_CERTIFICATES_V1, getCallOptions(), request);
        }

        /**
         * Decodes the answer into a TeacherBehaviorDataResponse built at index 35.
         */
        public com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse getTeacherBehaviorData(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_TEACHER_BEHAVIOR_DATA, getCallOptions(), request);
        }

        /**
         * Decodes the answer into a CompositeMessage built at index 37.
         */
        public com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage getLocationOptions(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_LOCATION_OPTIONS, getCallOptions(), request);
        }
    }

    // Creates the request (even index) or response (odd index) message of a method descriptor.
    private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano>
            implements MessageNanoFactory<T> {
        /**
         * Fixed at construction; it is the only input newInstance uses to choose a message class.
         */
        private final int index;

        NanoMessageFactory(int index) {
            this.index = index;
        }

        /**
         * Each call builds a new message, so two parsed messages never share state.
         */
        @Override
        public T newInstance() {
            // Java erases T, so the casts below are not checked here; if an index builds a class
            // other than the descriptor's T, the ClassCastException appears where the caller uses
            // the result.
            switch (index) {
                case 0:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue();
                case 1:
                    return (T) new ResultMessage();
                case 2:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest();
                case 3:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse();
                case 4:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Record();
                case 5:
                    return (T) new ResultMessage();
                case 6:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest();
                case 7:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateListResponse();
                case 8:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 9:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle();
                case 10:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 11:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.template.TemplateGroupMessage();
                case 12:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 13:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch();
                case 14:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent();
                case 15:
                    return (T) new ResultMessage();
                case 16:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent();
                case 17:
                    return (T) new ResultMessage();
                case 18:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.SessionEvent();
                case 19:
                    return (T) new ResultMessage();
                case 20:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary();
                case 21:
                    return (T) new ResultMessage();
                case 22:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary();
                case 23:
                    return (T) new ResultMessage();
                case 24:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.EventSummary();
                case 25:
                    return (T) new ResultMessage();
                case 26:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent();
                case 27:
                    return (T) new ResultMessage();
                case 28:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent();
                case 29:
                    return (T) new ResultMessage();
                case 30:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent();
                case 31:
                    return (T) new ResultMessage();
                case 32:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 33:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage();
                case 34:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 35:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse();
                case 36:
                    return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                case 37:
                    return (T) new com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage();
                default:
                    // Any index outside 0 to 37 ends here; for example, a factory created with 38
                    // throws on its first newInstance call.
                    throw new AssertionError();
            }
        }
    }
}
