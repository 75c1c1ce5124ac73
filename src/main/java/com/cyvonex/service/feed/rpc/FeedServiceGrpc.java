/*
 * Declares one unary gRPC method, Publish, of the service named by SERVICE_NAME, and a client stub
 * that sends a PublishRequest and waits for a ResultMessage. The descriptor's two marshallers each
 * take a NanoMessageFactory whose index, 0 for the request and 1 for the response, selects in
 * newInstance the empty message that received bytes are merged into.
 */
package com.cyvonex.service.feed.rpc;

import io.grpc.CallOptions;

public final class FeedServiceGrpc {

  private FeedServiceGrpc() {}

  /**
   * The full method name below repeats this text as a literal, so renaming the service means
   * editing both.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.feed.service.FeedService";

  /**
   * Full name is this service name plus /Publish; indexes 0 and 1 match the two switch cases in
   * newInstance.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest,
      com.cyvonex.service.amidala.protobuf.classroom.ResultMessage> METHOD_PUBLISH =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.feed.service.FeedService", "Publish"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>marshaller(
              new NanoMessageFactory<com.cyvonex.service.amidala.protobuf.classroom.ResultMessage>(1)));

  /**
   * Returns a new stub with default call options on each call; the channel is passed through and
   * never closed here.
   */
  public static FeedServiceStub newStub(io.grpc.Channel channel) {
    return new FeedServiceStub(channel);
  }

  public static final class FeedServiceStub
      extends io.grpc.stub.AbstractStub<FeedServiceStub> {

    private FeedServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FeedServiceStub(io.grpc.Channel channelImpl, CallOptions callOptions) {
      super(channelImpl, callOptions);
    }

    /**
     * Blocks the calling thread for the single reply; a non-OK status is thrown as
     * StatusRuntimeException.
     */
    public com.cyvonex.service.amidala.protobuf.classroom.ResultMessage publish(com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_PUBLISH, getCallOptions(), request);
    }

    /**
     * AbstractStub uses this to build copies with changed options, for example from withDeadline,
     * so the original stub keeps its own.
     */
    @Override
    protected FeedServiceStub build(io.grpc.Channel channel,
        CallOptions callOptions) {
      return new FeedServiceStub(channel, callOptions);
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
          m = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest();
          break;
        case 1:
          m = new com.cyvonex.service.amidala.protobuf.classroom.ResultMessage();
          break;
        default:
          // Only 0 and 1 are valid; any other index fails on the first parse through its
          // marshaller.
          throw new AssertionError();
      }
      // Unchecked because of erasure; each index has to name the class its descriptor declares, or
      // the mismatch shows up later as a ClassCastException.
      return (T) m;
    }
  }
}
