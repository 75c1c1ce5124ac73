/*
 * Client-side gRPC bindings for a payment service on the protobuf nano runtime. Four unary method
 * descriptors map method names under SERVICE_NAME to request and response marshallers.
 * PaymentNanoFactory supplies the blank message each marshaller parses into, chosen by an integer
 * index that must agree with the descriptor's type argument. newStub gives a blocking stub whose
 * four methods each send one request over the shared channel and wait for one response.
 */
package com.cyvonex.service.payment;

import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
public final class PaymentServiceV1Grpc {

  private PaymentServiceV1Grpc() {}

  /**
   * Each descriptor name below repeats this string as a literal, so both must change together or
   * calls will target a different service path.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.payment.service.PaymentServiceV1";

  /**
   * The full name is "cyvonex.teacher.payment.service.PaymentServiceV1/GetRegularDateV1"; a
   * TokenRequest goes out via index 0 and a LessonSummary comes back via index 1.
   */
  public static final io.grpc.MethodDescriptor<TokenRequest,
      com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary> METHOD_GET_REGULAR_DATE_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.payment.service.PaymentServiceV1", "GetRegularDateV1"),
          io.grpc.protobuf.nano.NanoUtils.<TokenRequest>marshaller(
              new PaymentNanoFactory<TokenRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary>(1)));
  /**
   * Indexes 2 and 3 map to a PaymentRequest in and a LessonDetail out.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest,
      com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail> METHOD_GET_PAYMENT_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.payment.service.PaymentServiceV1", "GetPaymentV1"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail>(3)));
  /**
   * Indexes 4 and 5 map to a PaymentSubHeadRequest in and a SessionPacket out.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest,
      com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket> METHOD_GET_PAYMENT_SUB_HEAD_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.payment.service.PaymentServiceV1", "GetPaymentSubHeadV1"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest>(4)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket>(5)));
  /**
   * The PaymentSubDataRequest is built from index 6, and the reply is parsed into a SessionRequest
   * built at index 7.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest,
      com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest> METHOD_GET_PAYMENT_SUB_DATA_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.payment.service.PaymentServiceV1", "GetPaymentSubDataV1"),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest>(6)),
          io.grpc.protobuf.nano.NanoUtils.<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest>marshaller(
              new PaymentNanoFactory<com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest>(7)));

  /**
   * Each call makes an independent stub with default call options over the given channel; the
   * channel itself is not closed by any stub.
   */
  public static PaymentServiceV1Stub newStub(io.grpc.Channel channel) {
    return new PaymentServiceV1Stub(channel);
  }

  public static final class PaymentServiceV1Stub extends io.grpc.stub.AbstractStub<PaymentServiceV1Stub> {
    private PaymentServiceV1Stub(io.grpc.Channel channel) {
      super(channel);
    }

    private PaymentServiceV1Stub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this to copy the stub when options such as a deadline change, keeping the
     * same channel.
     */
    @Override
    protected PaymentServiceV1Stub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PaymentServiceV1Stub(channel, callOptions);
    }

    /**
     * Blocks the caller until a LessonSummary arrives; a failed call is thrown as a
     * StatusRuntimeException instead of returning null.
     */
    public com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary getRegularDateV1(TokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_REGULAR_DATE_V1, getCallOptions(), request);
    }

    /**
     * Same blocking unary path, going through the index 2 and 3 marshallers.
     */
    public com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail getPaymentV1(com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_PAYMENT_V1, getCallOptions(), request);
    }

    /**
     * Serializes through index 4 and parses the reply into a SessionPacket from index 5, under
     * this stub's call options.
     */
    public com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket getPaymentSubHeadV1(com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_PAYMENT_SUB_HEAD_V1, getCallOptions(), request);
    }

    /**
     * Serializes through index 6 and parses the reply into a SessionRequest from index 7.
     */
    public com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest getPaymentSubDataV1(com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_PAYMENT_SUB_DATA_V1, getCallOptions(), request);
    }
  }

  /**
   * Creates the empty messages the marshallers parse into; each instance handles one type, fixed
   * by the index its descriptor passed in.
   */
  private static final class PaymentNanoFactory<T extends com.google.protobuf.nano.MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int index;

    PaymentNanoFactory(int index) {
      this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano o;
      // Index pairs follow descriptor order, even for requests and odd for responses; for example,
      // METHOD_GET_PAYMENT_SUB_HEAD_V1 uses 4 and then 5.
      switch(index) {
        case 0:
          o = new TokenRequest();
          break;
        case 1:
          o = new com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary();
          break;
        case 2:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest();
          break;
        case 3:
          o = new com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail();
          break;
        case 4:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest();
          break;
        case 5:
          o = new com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket();
          break;
        case 6:
          o = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest();
          break;
        case 7:
          o = new com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest();
          break;
        // Any unknown index, whether negative or above 7, throws AssertionError when the
        // marshaller first asks for an instance.
        default:
          throw new AssertionError();
      }
      // This cast is unchecked; because of erasure, a mismatched index is only detected where the
      // caller uses the typed result.
      return (T) o;
    }
  }
}
