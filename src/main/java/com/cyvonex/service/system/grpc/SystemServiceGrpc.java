/*
 * Declares the client side of a system gRPC service: eleven unary MethodDescriptors, a blocking
 * stub whose methods send requests through some of them, and a NanoMessageFactory that builds the
 * nano-protobuf messages the marshallers decode into. Each descriptor joins the service name and a
 * method name with generateFullMethodName and gets two marshallers, one for its request and one
 * for its reply, each tied to its own factory id. Callers get a stub from newStub and may derive
 * copies with other CallOptions. Each stub method blocks until the reply has been read through the
 * descriptor's reply marshaller.
 */
package com.cyvonex.service.system.grpc;

import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.BannerRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.ConfigByModelRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.UpgradeRequest;
import com.cyvonex.service.amidala.protobuf.mobile.notice.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.notice.ContentInfo;
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch;
import com.cyvonex.service.amidala.protobuf.mobile.notice.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TeacherMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateSectionMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateTextMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TimedEvent;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

public final class SystemServiceGrpc {

    private SystemServiceGrpc() {
    }

    /**
     * Matches the service part of every full method name below; those names are built from
     * separate literals, so a rename has to touch all of them.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.system.service.SystemService";

    /**
     * Descriptor k in declaration order, counting from 0, uses factory id 2k for its request and
     * 2k+1 for its reply; this first one (k = 0) takes 0 for EmptyRequest and 1 for ContentInfo.
     */
    public static final io.grpc.MethodDescriptor<EmptyRequest,
            ContentInfo> METHOD_UPGRADE_POPUP =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "UpgradePopup"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<EmptyRequest>(0)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<ContentInfo>(1)));

    /**
     * k = 1, so ids 2 and 3: a TokenRequest goes out and the reply is decoded into a
     * TeacherMessage.
     */
    public static final io.grpc.MethodDescriptor<TokenRequest,
            TeacherMessage> METHOD_GET_MINE =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetMine"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TokenRequest>(2)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TeacherMessage>(3)));

    /**
     * Sends an EmptyRequest under id 4 and decodes a SessionBatch under id 5; the full name comes
     * out as "cyvonex.teacher.system.service.SystemService/GetGrpcServerDnsV1".
     */
    public static final io.grpc.MethodDescriptor<EmptyRequest,
            SessionBatch> METHOD_GET_GRPC_SERVER_DNS_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetGrpcServerDnsV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<EmptyRequest>(4)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<SessionBatch>(5)));

    /**
     * Same request and reply types as GetMessageSystemV2 below; the method name is the only thing
     * sent that differs. Each keeps its own factory ids, 6 and 7 here, 8 and 9 there.
     */
    public static final io.grpc.MethodDescriptor<GetMyMediaFilesRequest,
            TemplateBundle> METHOD_GET_MESSAGE_SYSTEM_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetMessageSystemV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<GetMyMediaFilesRequest>(6)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TemplateBundle>(7)));

    public static final io.grpc.MethodDescriptor<GetMyMediaFilesRequest,
            TemplateBundle> METHOD_GET_MESSAGE_SYSTEM_V2 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetMessageSystemV2"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<GetMyMediaFilesRequest>(8)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TemplateBundle>(9)));

    /**
     * UpgradePopup above decodes its reply as ContentInfo, but this one decodes a ContentDetail;
     * its ids are 10 and 11.
     */
    public static final io.grpc.MethodDescriptor<EmptyRequest,
            ContentDetail> METHOD_UPGRADE_POPUP_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "UpgradePopupV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<EmptyRequest>(10)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<ContentDetail>(11)));

    /**
     * This call takes UpgradeRequest rather than EmptyRequest, yet its reply decodes as
     * ContentDetail, the same as UpgradePopupV1.
     */
    public static final io.grpc.MethodDescriptor<UpgradeRequest,
            ContentDetail> METHOD_UPGRADE_POPUP_V2 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "UpgradePopupV2"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<UpgradeRequest>(12)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<ContentDetail>(13)));

    /**
     * EmptyRequest out and TemplateTextMessage back, through ids 14 and 15.
     */
    public static final io.grpc.MethodDescriptor<EmptyRequest,
            TemplateTextMessage> METHOD_GET_POPUP_BANNER_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetPopupBannerV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<EmptyRequest>(14)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TemplateTextMessage>(15)));

    /**
     * Ids 16 and 17; TemplateSectionMessage is the reply type of no other descriptor here.
     */
    public static final io.grpc.MethodDescriptor<TokenRequest,
            TemplateSectionMessage> METHOD_GET_REFERRAL_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetReferralV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TokenRequest>(16)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TemplateSectionMessage>(17)));

    /**
     * Ids 18 and 19: a ConfigByModelRequest is encoded and the reply is read into a TimedEvent.
     */
    public static final io.grpc.MethodDescriptor<ConfigByModelRequest,
            TimedEvent> METHOD_GET_CONFIG_BY_MODEL =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetConfigByModel"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<ConfigByModelRequest>(18)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TimedEvent>(19)));

    /**
     * Last descriptor, k = 10, so ids 20 (BannerRequest) and 21 (EventBatch), the highest ids the
     * factory's switch accepts.
     */
    public static final io.grpc.MethodDescriptor<BannerRequest,
            EventBatch> METHOD_GET_BANNER =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.system.service.SystemService", "GetBanner"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<BannerRequest>(20)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<EventBatch>(21)));

    /**
     * Starts from default CallOptions; deadlines and similar options are applied later through
     * AbstractStub's with... methods, which reach the constructor below via build.
     */
    public static SystemServiceStub newStub(io.grpc.Channel channel) {
        return new SystemServiceStub(channel);
    }

    public static final class SystemServiceStub extends io.grpc.stub.AbstractStub<SystemServiceStub> {
        private SystemServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        /**
         * Private, like the single-argument constructor, so stubs come only from newStub or from
         * build.
         */
        private SystemServiceStub(io.grpc.Channel channel,
                                  io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub uses this to make the modified copies its with... methods return; the
         * channel carries over unchanged.
         */
        @Override
        protected SystemServiceStub build(io.grpc.Channel channel,
                                          io.grpc.CallOptions callOptions) {
            return new SystemServiceStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the call completes; a failed call surfaces as a
         * StatusRuntimeException, not as a null or empty reply.
         */
        public TeacherMessage getMine(TokenRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_MINE, getCallOptions(), request);
        }

        /**
         * Same blocking pattern; the EmptyRequest is encoded by the id-4 marshaller and the
         * SessionBatch decoded by the id-5 one.
         */
        public SessionBatch getGrpcServerDnsV1(EmptyRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_GRPC_SERVER_DNS_V1, getCallOptions(), request);
        }

        /**
         * Goes through the V2 descriptor, so the server receives the GetMessageSystemV2 name even
         * though the types equal those of V1.
         */
        public TemplateBundle getMessageSystemV2(GetMyMediaFilesRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_MESSAGE_SYSTEM_V2, getCallOptions(), request);
        }

        /**
         * The UpgradeRequest is encoded through id 12 and the ContentDetail reply is built by the
         * id-13 factory.
         */
        public ContentDetail upgradePopupV2(UpgradeRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_UPGRADE_POPUP_V2, getCallOptions(), request);
        }

        public TemplateSectionMessage getReferralV1(TokenRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_REFERRAL_V1, getCallOptions(), request);
        }

        /**
         * Reads the reply into a fresh TimedEvent created by the id-19 factory.
         */
        public TimedEvent getConfigByModel(ConfigByModelRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_CONFIG_BY_MODEL, getCallOptions(), request);
        }

        /**
         * Uses the last descriptor, ids 20 and 21, and waits for the EventBatch reply.
         */
        public EventBatch getBanner(BannerRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_BANNER, getCallOptions(), request);
        }
    }

    // Creates the message instance for the marshaller with the given index.
    private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
        /**
         * Selects the switch arm in newInstance; fixed for the life of the marshaller that owns
         * this factory.
         */
        private final int id;

        NanoMessageFactory(int id) {
            this.id = id;
        }

        /**
         * The nano marshaller calls this once per message it parses, so every decoded message is a
         * new object.
         */
        @Override
        public T newInstance() {
            Object o = null;
            // Each arm builds the class its descriptor declared for that id, so ids repeating a
            // type (0, 4, 10 and 14 are all EmptyRequest) still need their own arm; a new
            // descriptor needs two new arms with the next two ids.
            switch (id) {
                case 0:
                    o = new EmptyRequest();
                    break;
                case 1:
                    o = new ContentInfo();
                    break;
                case 2:
                    o = new TokenRequest();
                    break;
                case 3:
                    o = new TeacherMessage();
                    break;
                case 4:
                    o = new EmptyRequest();
                    break;
                case 5:
                    o = new SessionBatch();
                    break;
                case 6:
                    o = new GetMyMediaFilesRequest();
                    break;
                case 7:
                    o = new TemplateBundle();
                    break;
                case 8:
                    o = new GetMyMediaFilesRequest();
                    break;
                case 9:
                    o = new TemplateBundle();
                    break;
                case 10:
                    o = new EmptyRequest();
                    break;
                case 11:
                    o = new ContentDetail();
                    break;
                case 12:
                    o = new UpgradeRequest();
                    break;
                case 13:
                    o = new ContentDetail();
                    break;
                case 14:
                    o = new EmptyRequest();
                    break;
                case 15:
                    o = new TemplateTextMessage();
                    break;
                case 16:
                    o = new TokenRequest();
                    break;
                case 17:
                    o = new TemplateSectionMessage();
                    break;
                case 18:
                    o = new ConfigByModelRequest();
                    break;
                case 19:
                    o = new TimedEvent();
                    break;
                case 20:
                    o = new BannerRequest();
                    break;
                case 21:
                    o = new EventBatch();
                    break;
                default:
                    // Any id outside 0 to 21 ends here on the first parse, not when the factory is
                    // built.
                    throw new AssertionError();
            }
            // The cast is unchecked, so an id that names a class other than T is not caught at
            // this point.
            return (T) o;

        }
    }
}
