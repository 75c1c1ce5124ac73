package com.cyvonex.service.badge.mypage;

import com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.ClientCalls;

public final class MyBadgePageGrpc {

  private MyBadgePageGrpc() {}

  public static final String SERVICE_NAME = "cyvonex.teacher.badge.service.MyBadgePageService";

  /**
   * Marshaller indices 0 and 1 must match the cases in ProtoFactory. The full method name is
   * "cyvonex.teacher.badge.service.MyBadgePageService/MyBadgePage", so the service part must stay
   * equal to SERVICE_NAME.
   */
  public static final io.grpc.MethodDescriptor<TokenRequest,
      com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo> METHOD_MY_BADGE_PAGE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.badge.service.MyBadgePageService", "MyBadgePage"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<TokenRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo>(1)));

  /**
   * Creates a new blocking-style stub that supports unary calls on the service
   */
  public static MyBadgePageBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new MyBadgePageBlockingStub(channel);
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service MyBadgePageService.
   */
  public static final class MyBadgePageBlockingStub extends io.grpc.stub.AbstractStub<MyBadgePageBlockingStub> {

    /**
     * AbstractStub copies the stub through build whenever call options change, so this must return
     * the same stub type.
     */
    @Override
    protected MyBadgePageBlockingStub build(Channel channel, CallOptions callOptions) {
      return newStub(channel, callOptions);
    }

    private MyBadgePageBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private MyBadgePageBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    protected MyBadgePageBlockingStub newStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MyBadgePageBlockingStub(channel, callOptions);
    }

    public com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo getMyBadgePage(TokenRequest request) {
      // This blocks the calling thread until the reply arrives. A failed call is thrown as
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_MY_BADGE_PAGE, getCallOptions(), request);
    }
  }

  // Creates messages by marshaller index: even indices are requests, odd ones responses.
  private static final class ProtoFactory<T extends com.google.protobuf.nano.MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int type;

    ProtoFactory(int type) {
      this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano message;
      // The index alone picks the class. An index with no case throws AssertionError when the
      // marshaller asks for an empty message.
      switch (type) {
        case 0:
          message =  new TokenRequest();
          break;
        case 1:
          message = new com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo();
          break;
        default:
          throw new AssertionError();
      }
      // This cast is unchecked. If a case builds a class other than the descriptor's type, the
      // error shows later as a ClassCastException in the caller.
      return (T) message;
    }
  }

}
