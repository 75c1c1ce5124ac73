/*
 * Client-side gRPC bindings for a class-note service, built on the protobuf nano runtime. Three
 * static unary method descriptors each pair a full method name with a request marshaller and a
 * response marshaller. Every marshaller gets its blank message from a ClassNoteNanoFactory keyed
 * by a small integer. The blocking stub returned by newStub runs calls against those descriptors
 * on a caller-supplied channel, so descriptor indexes and the factory switch must stay in step.
 */
package com.cyvonex.service.classnote;

import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
public final class ClassNoteServiceGrpc {

  private ClassNoteServiceGrpc() {}

  /**
   * Matches the service part of each descriptor name below, but those are separate literals, so a
   * rename must change all of them together.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.user.service.ClassNoteService";

  /**
   * The full name resolves to "cyvonex.teacher.user.service.ClassNoteService/GetOnlineClassNote".
   * Factory indexes 0 and 1 build the request and the ScheduleDetailWithTeacher response that
   * incoming bytes are parsed into.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest,
      com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher> METHOD_GET_ONLINE_CLASS_NOTE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.ClassNoteService", "GetOnlineClassNote"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest>marshaller(
              new ClassNoteNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher>marshaller(
              new ClassNoteNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher>(1)));
  /**
   * Indexes 2 and 3 make the factory build an EmptyRequest for the request side and a
   * ResultMessage for the reply.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_SAVE_ONLINE_CLASS_NOTE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.ClassNoteService", "SaveOnlineClassNote"),
          io.grpc.protobuf.nano.NanoUtils.<EmptyRequest>marshaller(
              new ClassNoteNanoFactory<EmptyRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new ClassNoteNanoFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(3)));
  /**
   * Indexes 4 and 5 map to a TokenRequest in and a ScheduleDetail out.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest,
      com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail> METHOD_GET_ONLINE_CLASS_NOTE_CATEGORY =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.user.service.ClassNoteService", "GetOnlineClassNoteCategory"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>marshaller(
              new ClassNoteNanoFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest>(4)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail>marshaller(
              new ClassNoteNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail>(5)));

  /**
   * Each call wraps the channel in a new stub with default CallOptions; the channel can be shared
   * by many stubs and none of them shuts it down.
   */
  public static ClassNoteServiceStub newStub(io.grpc.Channel channel) {
    return new ClassNoteServiceStub(channel);
  }

  public static final class ClassNoteServiceStub extends io.grpc.stub.AbstractStub<ClassNoteServiceStub> {
    private ClassNoteServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ClassNoteServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever options change, so withDeadline and similar calls return a
     * fresh stub on the same channel carrying the new options.
     */
    @Override
    protected ClassNoteServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ClassNoteServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取上课笔记
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher getOnlineClassNote(com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest request) {
      // Blocks the calling thread until the server replies; a non-OK status is thrown as a
      // StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_ONLINE_CLASS_NOTE, getCallOptions(), request);
    }

    /**
     * <pre>
     * 获取上课笔记分类
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail getOnlineClassNoteCategory(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
      // Same blocking path, using the category descriptor and this stub's current call options,
      // such as any deadline set on it.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_ONLINE_CLASS_NOTE_CATEGORY, getCallOptions(), request);
    }
  }

  /**
   * Each instance is fixed to one message type by the index given at construction, and the
   * marshaller parses wire bytes into the empty message it returns.
   */
  private static final class ClassNoteNanoFactory<T extends com.google.protobuf.nano.MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int index;

    ClassNoteNanoFactory(int index) {
      this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano o;
      // The index must match the type argument T chosen at the descriptor, e.g. index 1 is paired
      // with ScheduleDetailWithTeacher. Because of erasure, the cast below cannot catch a
      // mismatch, which would surface later as a ClassCastException where the message is used.
      switch(index) {
        case 0:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest();
          break;
        case 1:
          o = new com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher();
          break;
        case 2:
          o = new EmptyRequest();
          break;
        case 3:
          o = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        case 4:
          o = new com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest();
          break;
        case 5:
          o = new com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail();
          break;
        // Any index outside 0 to 5 fails here on the first marshal or parse, not when the factory
        // is constructed.
        default:
          throw new AssertionError();
      }
      return (T) o;
    }
  }
}
