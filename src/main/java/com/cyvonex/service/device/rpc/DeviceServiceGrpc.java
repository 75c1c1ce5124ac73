/*
 * Declares two unary gRPC methods, BindDevice and UnbindDevice, of the service named by
 * SERVICE_NAME, plus a client stub whose bindDevice makes the first call. Each descriptor joins a
 * method name to the service name and holds a request marshaller and a response marshaller. Each
 * marshaller is built from a NanoMessageFactory whose integer index selects, in newInstance, the
 * empty message that received bytes are merged into. A caller gets a stub from newStub, may derive
 * copies with other call options through build, and bindDevice blocks until its single reply
 * arrives.
 */
package com.cyvonex.service.device.rpc;

import io.grpc.CallOptions;

public final class DeviceServiceGrpc {

  private DeviceServiceGrpc() {}

  /**
   * Full service name; generateFullMethodName puts a slash between it and a method name, so
   * BindDevice is addressed as this text followed by /BindDevice.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.device.service.DeviceService";

  /**
   * Indexes 0 and 1 must match cases in NanoMessageFactory.newInstance; case 1 builds the empty
   * ResultMessage that a BindDevice reply is parsed into.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_BIND_DEVICE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.device.service.DeviceService", "BindDevice"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(1)));
  /**
   * Uses indexes 2 and 3; case 3 builds another ResultMessage, because each descriptor owns its
   * own pair of indexes.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_UNBIND_DEVICE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.device.service.DeviceService", "UnbindDevice"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(3)));

  /**
   * Each call returns a new stub over the caller's channel with default call options; the stub
   * does not close the channel.
   */
  public static DeviceServiceStub newStub(io.grpc.Channel channel) {
    return new DeviceServiceStub(channel);
  }

  public static final class DeviceServiceStub
      extends io.grpc.stub.AbstractStub<DeviceServiceStub> {

    private DeviceServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private DeviceServiceStub(io.grpc.Channel channelImpl, CallOptions callOptions) {
      super(channelImpl, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives; a failed call is thrown as
     * StatusRuntimeException instead of being returned.
     */
    public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage bindDevice(com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_BIND_DEVICE, getCallOptions(), request);
    }

    /**
     * AbstractStub calls this from methods such as withDeadline to make a copy with new options,
     * leaving this stub unchanged.
     */
    @Override
    protected DeviceServiceStub build(io.grpc.Channel channel,
        CallOptions callOptions) {
      return new DeviceServiceStub(channel, callOptions);
    }
  }

  // Creates an empty message of the type registered under the given marshaller index.
  @SuppressWarnings("unchecked")
  private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {

    private final int methodId;
    NanoMessageFactory(int methodId) {
      this.methodId = methodId;
    }

    @Override
    public T newInstance() {
      com.google.protobuf.nano.MessageNano m;
      switch (methodId) {
        case 0:
          m = new com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest();
          break;
        case 1:
          m = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        case 2:
          m = new com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest();
          break;
        case 3:
          m = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        default:
          // Any index without a case ends here, and the error appears on the first parse through
          // that marshaller, not when the descriptor is created.
          throw new AssertionError();
      }
      // Unchecked: erasure makes this cast a no-op at runtime, so an index naming a class other
      // than T only fails later, when the result is used as T.
      return (T) m;
    }
  }
}
