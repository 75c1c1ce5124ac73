/*
 * Describes the client side of a remote reason service with four unary gRPC calls and a blocking
 * stub to make them. Each call has a MethodDescriptor that pairs the full method name with two
 * marshallers. Those marshallers rely on ReasonMessageFactory to supply an empty message of the
 * right type for every request or response they parse. A caller gets a stub from newStub with a
 * Channel and then calls one of its methods, which sends the request over that channel with the
 * stub's call options and waits for the reply.
 */
package com.cyvonex.service.reason.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.GetTeacherClassStatusReasonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.SaveTeacherClassStatusReasonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceBundle;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class ReasonServiceGrpc {

  /**
   * Only static members are used, so instances are blocked.
   */
  private ReasonServiceGrpc() {}

  /**
   * The descriptors below spell out this same string instead of referring to the constant, so
   * renaming the service means editing all five copies.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.reason.service.ReasonService";

  /**
   * The request marshaller uses factory index 0 and the response marshaller index 1. Each later
   * descriptor takes the next pair, up to 6 and 7, and every number must match the case in
   * newInstance that builds its type.
   */
  public static final MethodDescriptor<GetTeacherClassStatusReasonRequest, ResourceUpdate> METHOD_GET_TEACHER_CLASS_STATUS_REASON =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.reason.service.ReasonService", "GetTeacherClassStatusReason"),
          NanoUtils.marshaller(new ReasonMessageFactory<GetTeacherClassStatusReasonRequest>(0)),
          NanoUtils.marshaller(new ReasonMessageFactory<ResourceUpdate>(1)));
  public static final MethodDescriptor<SaveTeacherClassStatusReasonRequest, SessionEvent> METHOD_SAVE_TEACHER_CLASS_STATUS_REASON =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.reason.service.ReasonService", "SaveTeacherClassStatusReason"),
          NanoUtils.marshaller(new ReasonMessageFactory<SaveTeacherClassStatusReasonRequest>(2)),
          NanoUtils.marshaller(new ReasonMessageFactory<SessionEvent>(3)));
  public static final MethodDescriptor<TokenRequest, ResourceGroup> METHOD_GET_TEACHER_CLASS_STATUS_REASON_TEXT_AND_CATEGORY =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.reason.service.ReasonService", "GetTeacherClassStatusReasonTextAndCategory"),
          NanoUtils.marshaller(new ReasonMessageFactory<TokenRequest>(4)),
          NanoUtils.marshaller(new ReasonMessageFactory<ResourceGroup>(5)));
  /**
   * Shares the TokenRequest input type with the descriptor above but uses index 6 rather than 4.
   * Both cases build a TokenRequest, so either would parse the same bytes.
   */
  public static final MethodDescriptor<TokenRequest, ResourceBundle> METHOD_GET_TEACHER_CLASS_STATUS_REASON_LIST =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.reason.service.ReasonService", "GetTeacherClassStatusReasonList"),
          NanoUtils.marshaller(new ReasonMessageFactory<TokenRequest>(6)),
          NanoUtils.marshaller(new ReasonMessageFactory<ResourceBundle>(7)));

  /**
   * Returns a stub with default call options. Deadlines and other options are added later through
   * AbstractStub's with methods, which produce new stubs via build.
   */
  public static ReasonServiceStub newStub(Channel channel) {
    return new ReasonServiceStub(channel);
  }

  public static final class ReasonServiceStub extends AbstractStub<ReasonServiceStub> {
    private ReasonServiceStub(Channel channel) {
      super(channel);
    }

    private ReasonServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever an option is changed, so each change yields a fresh stub
     * and the original keeps its old CallOptions.
     */
    @java.lang.Override
    protected ReasonServiceStub build(Channel channel, CallOptions callOptions) {
      return createStub(channel, callOptions);
    }

    protected ReasonServiceStub createStub(Channel channel, CallOptions callOptions) {
      return new ReasonServiceStub(channel, callOptions);
    }

    /**
     * Blocks until the server replies, and a non-OK status is thrown as StatusRuntimeException
     * rather than returned.
     */
    public ResourceUpdate getTeacherClassStatusReason(GetTeacherClassStatusReasonRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TEACHER_CLASS_STATUS_REASON, getCallOptions(), request);
    }

    public SessionEvent saveTeacherClassStatusReason(SaveTeacherClassStatusReasonRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SAVE_TEACHER_CLASS_STATUS_REASON, getCallOptions(), request);
    }

    /**
     * Takes the same TokenRequest type as getTeacherClassStatusReasonList but names a different
     * remote method, so on the client side the two differ only in method name and reply type.
     */
    public ResourceGroup getTeacherClassStatusReasonTextAndCategory(TokenRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TEACHER_CLASS_STATUS_REASON_TEXT_AND_CATEGORY, getCallOptions(), request);
    }

    public ResourceBundle getTeacherClassStatusReasonList(TokenRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TEACHER_CLASS_STATUS_REASON_LIST, getCallOptions(), request);
    }
  }

  /**
   * NanoUtils.marshaller asks this for a new empty message each time it parses bytes, then merges
   * the parsed fields into that instance. The index chosen at construction selects the type, and
   * the cast to T is unchecked, so a descriptor whose index names a different class fails only
   * when the result is used.
   */
  private static final class ReasonMessageFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    private final int index;
    ReasonMessageFactory(int i) { index = i; }
    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      switch (index) {
      // Go through each message type that this class marshals
      case 0: return (T) new GetTeacherClassStatusReasonRequest();
      case 1: return (T) new ResourceUpdate();
      case 2: return (T) new SaveTeacherClassStatusReasonRequest();
      case 3: return (T) new SessionEvent();
      case 4: return (T) new TokenRequest();
      case 5: return (T) new ResourceGroup();
      case 6: return (T) new TokenRequest();
      case 7: return (T) new ResourceBundle();
      default:
        // Reached only for an index with no case, and every factory built in this class uses 0 to
        // 7, all of which have one.
        throw new AssertionError();
      }
    }
  }

}
