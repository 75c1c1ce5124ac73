/*
 * Defines the client side of a gRPC service with a single unary call that sends an AuthToken and
 * receives an Envelope, plus a blocking stub for it. The method descriptor holds marshallers built
 * from ProtoMessageFactory, whose kind picks the message class to create when parsing. The stub
 * hands the descriptor, its channel and options, and the request to the blocking gRPC helper.
 */
package com.cyvonex.service.teacher.task.proto;

import com.cyvonex.service.amidala.protobuf.mobile.api.rpc.session.envelope.Envelope;
import com.google.protobuf.nano.MessageNano;

public final class TaskServiceGrpc {

  private TaskServiceGrpc() {}

  public static final String SERVICE_NAME = "cyvonex.teacher.task.service.TaskService";

  /**
   * The full name is cyvonex.teacher.task.service.TaskService/TaskListDetail. It repeats the
   * literal in SERVICE_NAME, so both must change together.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken,
      Envelope> METHOD_TASK_LIST_DETAIL =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.task.service.TaskService", "TaskListDetail"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoMessageFactory<Envelope>(1)));

  /**
   * Creates a new blocking-style stub on the given channel.
   */
  public static TaskServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new TaskServiceBlockingStub(channel);
  }

  /**
   * build lets AbstractStub make copies with new call options. Each call on a stub waits for the
   * one response and throws StatusRuntimeException if the call fails.
   */
  public static final class TaskServiceBlockingStub extends io.grpc.stub.AbstractStub<TaskServiceBlockingStub> {
    private TaskServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TaskServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TaskServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TaskServiceBlockingStub(channel, callOptions);
    }

    public Envelope taskListDetail(com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TASK_LIST_DETAIL, getCallOptions(), request);
    }
  }

  private static final class ProtoMessageFactory<T extends MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int kind;

    ProtoMessageFactory(int kind) {
      this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      switch (kind) {
        case 0:
          return (T) new com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken();
        case 1:
          return (T) new Envelope();
        default:
          // Only kinds 0 and 1 exist; any other kind throws an AssertionError when an instance is
          // requested.
          throw new AssertionError();
      }
    }
  }
}
