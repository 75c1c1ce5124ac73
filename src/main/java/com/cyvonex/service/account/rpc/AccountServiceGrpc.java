/*
 * Client-side gRPC bindings for an account service whose messages use the protobuf nano runtime.
 * Each static MethodDescriptor pairs a full method name with a request marshaller and a response
 * marshaller. Each marshaller draws a blank message from MessageFactory, keyed by an integer id,
 * and parses incoming bytes into it. AccountServiceStub wraps a Channel plus CallOptions and turns
 * a method call into a blocking unary RPC on the matching descriptor. A caller gets a stub from
 * newStub, may derive copies with other options through the AbstractStub with-methods, and then
 * calls its methods.
 */
package com.cyvonex.service.account.rpc;

public final class AccountServiceGrpc {

    /**
     * Private and empty, so the class only serves as a holder for its static descriptors, its
     * factory and its stub type.
     */
    private AccountServiceGrpc() {}

    /**
     * The descriptors below spell the same string as a literal, so a rename has to change this
     * constant and each of them together.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.account.service.AccountService";

    /**
     * Touch takes an EmptyRequest and answers with a MessageHolder. generateFullMethodName joins
     * service and method with a slash, giving
     * "cyvonex.teacher.account.service.AccountService/Touch" as the path. Factory ids 0 and 1 pick
     * the blank messages the marshallers parse into, and they must match the type arguments
     * because the factory casts unchecked.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest,
            com.cyvonex.service.amidala.protobuf.classroom.MessageHolder> METHOD_TOUCH =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "Touch"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .EmptyRequest>(0)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .MessageHolder>(1)));
    /**
     * GetVerifyCode also takes an EmptyRequest but has its own id 2, which the factory maps to the
     * same class as id 0; the reply is parsed into a LabeledMessageHolder from id 3.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest,
            com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder> METHOD_GET_VERIFY_CODE =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "GetVerifyCode"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .EmptyRequest>(2)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .LabeledMessageHolder>(3)));
    /**
     * Login sends the BinaryPayload from request.common.nano (id 4), not the same-named class in
     * mobile.request.v1.background that UpdatePassword uses; the StatusMessage reply comes from id
     * 5.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload,
            com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage> METHOD_LOGIN =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "Login"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .BinaryPayload>(4)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request
                                    .StatusMessage>(5)));
    /**
     * SignUp pairs a MixedPayload request (id 6) with a LevelMessage response (id 7); UNARY means
     * one request and one response per call.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.MixedPayload,
            com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage> METHOD_SIGN_UP =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "SignUp"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .MixedPayload>(6)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request
                                    .LevelMessage>(7)));
    /**
     * ResetPassword sends a StringRequest (id 8) and gets a ResultMessage. UpdatePassword,
     * LoginOut and LogoutV1 reply with the same class, each under its own id (15, 17, 19).
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_RESET_PASSWORD =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "ResetPassword"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .StringRequest>(8)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .ResultMessage>(9)));
    /**
     * AuditStatus sends a SessionRequest from mobile.request.session (id 10) and parses the reply
     * into a TeacherSelection (id 11).
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.session
            .SessionRequest,
            com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection> METHOD_AUDIT_STATUS =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "AuditStatus"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.session
                                    .SessionRequest>(10)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request
                                    .TeacherSelection>(11)));
    /**
     * ToRegular takes the TokenRequest from mobile.request.session (id 12). That class is distinct
     * from the request.common.nano TokenRequest used by LoginOut and GetMockStageUrl. Its reply is
     * a TextMessage (id 13).
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.session
            .TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage> METHOD_TO_REGULAR =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "ToRegular"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.session
                                    .TokenRequest>(12)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request
                                    .TextMessage>(13)));
    /**
     * UpdatePassword uses the mobile.request.v1.background BinaryPayload (id 14); only the fully
     * qualified names keep it apart from the Login payload type.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1
            .background.BinaryPayload,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_UPDATE_PASSWORD =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "UpdatePassword"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1
                                    .background.BinaryPayload>(14)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .ResultMessage>(15)));
    /**
     * LoginOut pairs the common.nano TokenRequest (id 16) with a ResultMessage reply (id 17).
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_LOGIN_OUT =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "LoginOut"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .TokenRequest>(16)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .ResultMessage>(17)));
    /**
     * LogoutV1 carries a NamedValueRequest (id 18) and shares the ResultMessage reply type (id
     * 19).
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest,
            com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_LOGOUT_V1 =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "LogoutV1"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .NamedValueRequest>(18)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.classroom
                                    .ResultMessage>(19)));
    /**
     * GetMockStageUrl reuses the common.nano TokenRequest class (id 20) and replies with a
     * NameMessage (id 21), the highest id the factory switch handles.
     */
    public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
            com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage> METHOD_GET_MOCK_STAGE_URL =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.account.service.AccountService", "GetMockStageUrl"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano
                                    .TokenRequest>(20)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(
                            new MessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request
                                    .NameMessage>(21)));

    /**
     * Creates a new blocking stub for the service
     */
    public static AccountServiceStub newStub(io.grpc.Channel channel) {
        // Each call builds a new stub with default CallOptions over the given channel, so many
        // stubs may share one Channel.
        return new AccountServiceStub(channel);
    }



    /**
     * Blocking client for the account service. Its channel and options are fixed at construction.
     * AbstractStub's with-methods, such as those for a deadline or credentials, return new stubs
     * through build instead of changing this one.
     */
    public static final class AccountServiceStub extends io.grpc.stub.AbstractStub<AccountServiceStub> {


        @java.lang.Override
        protected AccountServiceStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            // AbstractStub calls build whenever a with-method needs a copy carrying new
            // CallOptions; delegating to withOptions keeps stub construction in one place.
            return withOptions(channel, callOptions);
        }

        /**
         * Private constructors leave newStub and withOptions as the only ways to get a stub; this
         * one starts from default CallOptions.
         */
        private AccountServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        /**
         * Used by withOptions to pair the same channel with modified CallOptions.
         */
        private AccountServiceStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected AccountServiceStub withOptions(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            // Always a new instance, so a stub configured for one caller never changes the options
            // of another that shares it.
            return new AccountServiceStub(channel, callOptions);
        }

        /**
         *  获取验证码
         */
        public com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder getVerifyCode(com
                .cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
            // blockingUnaryCall holds the calling thread until the server answers and returns the
            // parsed LabeledMessageHolder. A failed call surfaces as a StatusRuntimeException
            // rather than a return value. The stub's current CallOptions, such as a deadline,
            // apply to the call.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_VERIFY_CODE, getCallOptions(), request);
        }

        /**
         *  登录
         */
        public com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage login(com.cyvonex.service
                .amidala.protobuf.request.common.nano.BinaryPayload request) {
            // Same blocking pattern on METHOD_LOGIN; the StatusMessage returned is built by
            // factory id 5 and filled from the response bytes.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_LOGIN, getCallOptions(), request);
        }

        /**
         *  新增老师
         */
        public com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage signUp(com.cyvonex.service
                .amidala.protobuf.request.common.nano.MixedPayload
                request) {
            // Blocks on METHOD_SIGN_UP; the request marshaller serializes the MixedPayload before
            // it is sent.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_SIGN_UP, getCallOptions(), request);
        }

        /**
         *  重置密码
         */
        public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage resetPassword(com.cyvonex.service
                .amidala.protobuf.request.common.nano.StringRequest request) {
            // Blocks on METHOD_RESET_PASSWORD and returns the ResultMessage parsed through factory
            // id 9.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_RESET_PASSWORD, getCallOptions(), request);
        }

        /**
         *  检查用户审核状态
         */
        public com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection auditStatus(com.cyvonex.service
                .amidala.protobuf.mobile.request.session.SessionRequest request) {
            // Blocks on METHOD_AUDIT_STATUS; callers must build the session-package
            // SessionRequest.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_AUDIT_STATUS, getCallOptions(), request);
        }

        public com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage toRegular(com.cyvonex
                .service.amidala.protobuf.mobile.request.session
                .TokenRequest request) {
            // Blocks on METHOD_TO_REGULAR. The parameter is the mobile.request.session
            // TokenRequest, not the common.nano one that getMockStageUrl takes.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_TO_REGULAR, getCallOptions(), request);
        }

        /**
         *  更新密码
         */
        public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage updatePassword(com.cyvonex
                .service.amidala.protobuf.mobile.request.v1
                .background.BinaryPayload request) {
            // Blocks on METHOD_UPDATE_PASSWORD with the v1.background BinaryPayload; the Login
            // payload class is a different type and is not accepted here.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_UPDATE_PASSWORD, getCallOptions(), request);
        }

        /**
         *  退出登录
         */
        public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage logoutV1(com.cyvonex.service
                .amidala.protobuf.request.common.nano.NamedValueRequest
                request) {
            // Blocks on METHOD_LOGOUT_V1 with a NamedValueRequest and returns the ResultMessage
            // from factory id 19.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_LOGOUT_V1, getCallOptions(), request);
        }

        /**
         *  获取模拟课地址
         */
        public com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage getMockStageUrl(com.cyvonex
                .service.amidala.protobuf.request.common.nano.TokenRequest
                request) {
            // Blocks on METHOD_GET_MOCK_STAGE_URL; the NameMessage reply comes from factory id 21.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_GET_MOCK_STAGE_URL, getCallOptions(), request);
        }
    }

    /**
     * Supplies the blank message that a nano marshaller parses incoming bytes into. One class
     * serves every descriptor, and the id given at construction selects the concrete type, so T is
     * never checked at run time.
     */
    private static final class MessageFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
        /**
         * Fixed for the life of the factory, so a given marshaller always yields the same message
         * class.
         */
        private final int id;

        MessageFactory(int id) {
            this.id = id;
        }

        @Override
        public T newInstance() {
            // Declared as the common base type so every branch can assign to it before the single
            // cast at the end.
            com.google.protobuf.nano.MessageNano result;
            // Ids come in pairs per descriptor, even for the request and odd for the response.
            // METHOD_LOGIN passes 4 and 5, so its request marshaller gets a common.nano
            // BinaryPayload and its response marshaller a StatusMessage. The closing cast to T is
            // unchecked, so an id whose class differs from the descriptor's type argument fails
            // only later, with a ClassCastException where the message is used.
            switch (id) {
                case 0:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest();
                    break;
                case 1:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.MessageHolder();
                    break;
                // Same class as case 0, reached from the GetVerifyCode request marshaller.
                case 2:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest();
                    break;
                case 3:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder();
                    break;
                case 4:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload();
                    break;
                case 5:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage();
                    break;
                case 6:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.MixedPayload();
                    break;
                case 7:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage();
                    break;
                case 8:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest();
                    break;
                case 9:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 10:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.session.SessionRequest();
                    break;
                case 11:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection();
                    break;
                case 12:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest();
                    break;
                case 13:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage();
                    break;
                // The v1.background BinaryPayload, a different class from the common.nano one in
                // case 4.
                case 14:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.BinaryPayload();
                    break;
                case 15:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 16:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                    break;
                case 17:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 18:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest();
                    break;
                case 19:
                    result = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
                    break;
                case 20:
                    result = new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
                    break;
                case 21:
                    result = new com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage();
                    break;
                // Reached only by an id with no case, that is outside 0 to 21; a new descriptor
                // needs a matching case here before its marshaller can parse anything.
                default:
                    throw new AssertionError();
            }
            // 强制类型转换
            return (T) result;
        }
    }

}
