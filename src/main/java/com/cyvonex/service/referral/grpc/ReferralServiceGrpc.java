/*
 * Defines a client for a referral service with one unary call, GetReferralShare, which sends an
 * EmptyRequest and gets back a TemplateMessage. The descriptor's two marshallers get blank
 * messages from ReferralMessageFactory. The stub from newStub sends the request through its
 * Channel and waits for the answer.
 */
package com.cyvonex.service.referral.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.session.template.TemplateMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class ReferralServiceGrpc {

  private ReferralServiceGrpc() {}

  /**
   * The descriptor repeats this name as a literal, so both must change together.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.referral.service.ReferralService";

  public static final MethodDescriptor<EmptyRequest, TemplateMessage> METHOD_GET_REFERRAL_SHARE =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.referral.service.ReferralService", "GetReferralShare"),
          NanoUtils.marshaller(new ReferralMessageFactory<EmptyRequest>(0)),
          NanoUtils.marshaller(new ReferralMessageFactory<TemplateMessage>(1)));

  /**
   * Stubs can only be made here, since both constructors are private.
   */
  public static ReferralServiceStub newStub(Channel channel) {
    return new ReferralServiceStub(channel);
  }

  public static final class ReferralServiceStub extends AbstractStub<ReferralServiceStub> {
    private ReferralServiceStub(Channel channel) {
      super(channel);
    }

    private ReferralServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when an option such as a deadline is applied, returning a new stub so
     * the one it came from is unchanged.
     */
    @java.lang.Override
    protected ReferralServiceStub build(Channel channel, CallOptions callOptions) {
      return createStub(channel, callOptions);
    }

    protected ReferralServiceStub createStub(Channel channel, CallOptions callOptions) {
      return new ReferralServiceStub(channel, callOptions);
    }

    /**
     * Blocks the caller until the reply arrives, and a failed call surfaces as
     * StatusRuntimeException.
     */
    public TemplateMessage getReferralShare(EmptyRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_REFERRAL_SHARE, getCallOptions(), request);
    }
  }

  /**
   * Index 0 builds the request and index 1 the response. Any other value ends in AssertionError,
   * which no constructor call here triggers.
   */
  private static final class ReferralMessageFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    private final int index;
    ReferralMessageFactory(int i) { index = i; }
    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      switch (index) {
      // Go through each message type that this class marshals
      case 0: return (T) new EmptyRequest();
      case 1: return (T) new TemplateMessage();
      default:
        throw new AssertionError();
      }
    }
  }

}
