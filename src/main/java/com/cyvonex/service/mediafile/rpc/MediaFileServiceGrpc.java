/*
 * Declares eight unary gRPC methods of the service named by SERVICE_NAME and a blocking client
 * stub that calls three of them: saveLifePhoto, saveIntroVideo and saveAvatar. Each descriptor
 * joins a method name to the service name and holds a request marshaller and a response marshaller
 * built from NanoMessageFactory. The factory's index, numbered 0 to 15 in the order the
 * descriptors appear, selects in newInstance the empty message that received bytes are merged
 * into. A caller gets a stub from newStub, may derive copies with other call options through
 * build, and each stub method blocks until its single reply arrives.
 */
package com.cyvonex.service.mediafile.rpc;

import com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail;

import io.grpc.CallOptions;

public final class MediaFileServiceGrpc {

    /**
     * No instances are needed: every member is static or a static nested class.
     */
    private MediaFileServiceGrpc() {
    }

    /**
     * Every full method name below repeats this text as a literal instead of reading the constant,
     * so renaming the service means editing each of them too.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.user.service.MediaFileService";

    /**
     * Indexes 0 and 1; case 1 builds the TeacherProfileRequest that the server's reply is parsed
     * into.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest> METHOD_GET_MY_MEDIA_FILES =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "GetMyMediaFiles"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>(0)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest>(1)));
    /**
     * Indexes 2 and 3: requests are RequestDetail and replies are parsed into StatusMessage;
     * saveLifePhoto sends through this descriptor.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage> METHOD_SAVE_LIFE_PHOTO =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "SaveLifePhoto"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>(2)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage>(3)));
    /**
     * Indexes 4 and 5, a KeyValueRequest in and a ResultMessage out.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.KeyValueRequest,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_DELETE_LIFE_PHOTO =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "DeleteLifePhoto"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.KeyValueRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.KeyValueRequest>(4)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(5)));
    /**
     * Indexes 6 and 7; shares the RequestDetail request type with SaveLifePhoto and SaveAvatar but
     * replies with a KindedValue, so the three descriptors are not interchangeable.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue> METHOD_SAVE_INTRO_VIDEO =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "SaveIntroVideo"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>(6)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue>(7)));
    /**
     * Indexes 8 and 9, a StringRequest in and a ResultMessage out.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_DELETE_INTRO_VIDEO =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "DeleteIntroVideo"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>(8)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(9)));
    /**
     * Indexes 10 and 11. Traced: a SaveAvatar reply reaches the response marshaller, whose factory
     * takes case 11 and creates an empty StatusMessage; the bytes are merged into it and
     * saveAvatar returns it.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage> METHOD_SAVE_AVATAR =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "SaveAvatar"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail>(10)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage>(11)));
    /**
     * Same request and response classes as METHOD_GET_MY_MEDIA_FILES, but the full name ends in
     * GetMyMediaFilesV1, so gRPC routes it as a separate method; indexes 12 and 13 build the same
     * classes as 0 and 1.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest> METHOD_GET_MY_MEDIA_FILES_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "GetMyMediaFilesV1"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>(12)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest>(13)));
    /**
     * Indexes 14 and 15 are the last ones the switch knows; a new descriptor needs index 16 onward
     * plus matching cases in newInstance.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TextRequest,
            com.cyvonex.service.amidala.protobuf.mobile.content.message.TextRecord> METHOD_GET_FILE_UPLOAD_CONFIG =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.user.service.MediaFileService", "GetFileUploadConfig"),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.TextRequest>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TextRequest>(14)),
                    io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.TextRecord>marshaller(
                            new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TextRecord>(15)));

    /**
     * Returns a fresh stub over the caller's channel with default call options; the stub never
     * closes the channel.
     */
    public static MediaFileServiceStub newStub(io.grpc.Channel channel) {
        return new MediaFileServiceStub(channel);
    }

    public static final class MediaFileServiceStub
            extends io.grpc.stub.AbstractStub<MediaFileServiceStub> {

        private MediaFileServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        private MediaFileServiceStub(io.grpc.Channel channelImpl, CallOptions callOptions) {
            super(channelImpl, callOptions);
        }

        /**
         * Blocks until the SaveLifePhoto reply arrives; a non-OK status is thrown as
         * StatusRuntimeException instead of being returned.
         */
        public com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage saveLifePhoto(com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_SAVE_LIFE_PHOTO, getCallOptions(), request);
        }

        /**
         * Uses the imported short names for the same RequestDetail and KindedValue classes that
         * the descriptor spells out in full; blocks until the SaveIntroVideo reply arrives.
         */
        public KindedValue saveIntroVideo(RequestDetail request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_SAVE_INTRO_VIDEO, getCallOptions(), request);
        }

        /**
         * Blocking call through METHOD_SAVE_AVATAR; the StatusMessage it returns is the instance
         * built by factory case 11 and filled from the reply.
         */
        public StatusMessage saveAvatar(RequestDetail request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_SAVE_AVATAR, getCallOptions(), request);
        }

        /**
         * Called by AbstractStub when a caller asks for a variant such as withDeadline; returns a
         * new stub so the original keeps its options.
         */
        @Override
        protected MediaFileServiceStub build(io.grpc.Channel channel,
                                             CallOptions callOptions) {
            return new MediaFileServiceStub(channel, callOptions);
        }
    }

    // Creates an empty message of the type registered under the given marshaller index.
    @SuppressWarnings("unchecked")
    private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {

        /**
         * Set once at construction and read by each newInstance call; the marshaller calls
         * newInstance for each message it parses, so every parse starts from a new empty instance.
         */
        private final int methodId;

        NanoMessageFactory(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public T newInstance() {
            com.google.protobuf.nano.MessageNano m;
            // Several indexes build the same class, for example 2, 6 and 10 all give
            // RequestDetail, because each descriptor owns its own pair of indexes.
            switch (methodId) {
                case 0:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest();
                    break;
                case 1:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest();
                    break;
                case 2:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail();
                    break;
                case 3:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage();
                    break;
                case 4:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.KeyValueRequest();
                    break;
                case 5:
                    m = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 6:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail();
                    break;
                case 7:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue();
                    break;
                case 8:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest();
                    break;
                case 9:
                    m = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 10:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail();
                    break;
                case 11:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage();
                    break;
                case 12:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest();
                    break;
                case 13:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherProfileRequest();
                    break;
                case 14:
                    m = new com.cyvonex.service.amidala.protobuf.request.common.nano.TextRequest();
                    break;
                case 15:
                    m = new com.cyvonex.service.amidala.protobuf.mobile.content.message.TextRecord();
                    break;
                default:
                    // Any index outside 0 to 15 ends here; the error appears on the first parse
                    // through that marshaller, not when the descriptor is created.
                    throw new AssertionError();
            }
            // Unchecked: erasure makes this cast a no-op at runtime, so an index naming a class
            // other than T goes unnoticed until code uses the result as T and gets a
            // ClassCastException.
            return (T) m;
        }
    }
}
