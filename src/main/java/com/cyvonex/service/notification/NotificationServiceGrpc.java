/*
 * Client-side gRPC bindings for a teacher notification service on the protobuf nano runtime. Five
 * static unary method descriptors name server methods and attach marshallers whose blank messages
 * come from NotificationNanoFactory. Each descriptor takes a consecutive even/odd index pair for
 * request and response. newStub wraps a channel in a blocking stub whose methods pass the stub's
 * channel, call options and one descriptor to ClientCalls.blockingUnaryCall. Adding a method means
 * adding a descriptor, two factory cases with the next free indexes, and a stub method.
 */
package com.cyvonex.service.notification;

/**
 * <pre>
 * 消息推送相关
 * </pre>
 */
public final class NotificationServiceGrpc {

  private NotificationServiceGrpc() {}

  /**
   * Must equal the service prefix in each generateFullMethodName call below, since those repeat it
   * as literals.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.user.service.NotificationService";

  /**
   * Routes to "cyvonex.teacher.user.service.NotificationService/GetPushSwitchListV1"; indexes 0
   * and 1 give a StringRequest in and a SettingsList out.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
      com.cyvonex.service.amidala.protobuf.mobile.content.message.SettingsList> METHOD_GET_PUSH_SWITCH_LIST_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.NotificationService", "GetPushSwitchListV1"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.SettingsList>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.SettingsList>(1)));
  /**
   * Uses the same StringRequest type as the previous descriptor but its own index 2, so each
   * marshaller keeps a separate factory; the TeacherSwitchList response comes from index 3.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
      com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList> METHOD_GET_TEACHER_SWITCH_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.NotificationService", "GetTeacherSwitchList"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList>(3)));
  /**
   * A Setting request is built from index 4 and a ResultMessage reply from index 5.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_CHANGE_PUSH_SWITCH_STATUS =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.NotificationService", "ChangePushSwitchStatus"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting>(4)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(5)));
  /**
   * Profile3 at index 6 carries the request, and a ResultMessage comes back again, this time built
   * from index 7.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_UPDATE_RECORD_TEACHER_REMIND_CYCLE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.NotificationService", "UpdateRecordTeacherRemindCycle"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3>(6)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(7)));
  /**
   * These types fix the wire format, with GetMyMediaFilesRequest at index 8 and ChatMessage at
   * index 9, so the server's declared types for this method must match them.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest,
      com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage> METHOD_GET_RECORD_TEACHER_REMIND_CYCLE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.NotificationService", "GetRecordTeacherRemindCycle"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest>(8)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage>marshaller(
              new NotificationNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage>(9)));

  /**
   * Returns a new stub on every call with default call options; many stubs can share one channel,
   * and none of them closes it.
   */
  public static NotificationServiceStub newStub(io.grpc.Channel channel) {
    return new NotificationServiceStub(channel);
  }

  /**
   * <pre>
   * 消息推送相关
   * </pre>
   */
  public static final class NotificationServiceStub extends io.grpc.stub.AbstractStub<NotificationServiceStub> {
    private NotificationServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private NotificationServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever options change; for example, withDeadlineAfter returns a
     * copy built here on the same channel.
     */
    @Override
    protected NotificationServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new NotificationServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * 查询推送开关信息
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList getTeacherSwitchList(com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest request) {
      // Blocks until the reply arrives; failures are thrown as StatusRuntimeException carrying the
      // gRPC status.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TEACHER_SWITCH_LIST, getCallOptions(), request);
    }

    /**
     * <pre>
     * 设置推送开关
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage changePushSwitchStatus(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting request) {
      // The request is serialized through the index 4 marshaller, and the reply is parsed into a
      // ResultMessage obtained from index 5.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CHANGE_PUSH_SWITCH_STATUS, getCallOptions(), request);
    }

    /**
     * <pre>
     * 更新老师录课提醒周期
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage updateRecordTeacherRemindCycle(com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3 request) {
      // Same blocking pattern; any deadline or other option set on this stub instance applies to
      // this call.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_UPDATE_RECORD_TEACHER_REMIND_CYCLE, getCallOptions(), request);
    }

    /**
     * <pre>
     * 查询老师录课提醒周期
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage getRecordTeacherRemindCycle(com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest request) {
      // The result is parsed into a fresh ChatMessage from factory index 9 before it is returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_RECORD_TEACHER_REMIND_CYCLE, getCallOptions(), request);
    }
  }

  /**
   * One factory exists per marshaller; the index picks which concrete nano message newInstance
   * returns, and the parser fills that empty instance with the decoded bytes.
   */
  private static final class NotificationNanoFactory<T extends com.google.protobuf.nano.MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int index;

    NotificationNanoFactory(int index) {
      this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano o;
      // Cases 0 and 2 both build StringRequest, and cases 5 and 7 both build ResultMessage. They
      // stay separate so each index lines up one-to-one with a descriptor slot.
      switch(index) {
        case 0:
          o = new com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest();
          break;
        case 1:
          o = new com.cyvonex.service.amidala.protobuf.mobile.content.message.SettingsList();
          break;
        case 2:
          o = new com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest();
          break;
        case 3:
          o = new com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList();
          break;
        case 4:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting();
          break;
        case 5:
          o = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        case 6:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3();
          break;
        case 7:
          o = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        case 8:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest();
          break;
        case 9:
          o = new com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage();
          break;
        // Reached for any index outside 0 to 9, which raises an error at the first marshal or
        // parse rather than at construction.
        default:
          throw new AssertionError();
      }
      // This cast is unchecked because of erasure, so a wrong index for T would only surface later
      // as a ClassCastException at the caller.
      return (T) o;
    }
  }
}
