/*
 * Declares the two unary calls of the contact-info gRPC service and a blocking stub that makes
 * them. Each descriptor names one call and pairs a request marshaller with a response marshaller.
 * Both marshallers are built from a ProtoFactory whose index picks the nano message class to
 * create. A stub method hands its descriptor, the stub's channel and call options, and the request
 * to ClientCalls.blockingUnaryCall, then returns the decoded reply. Descriptor indices and the
 * factory's switch cases must stay in step.
 */
package com.cyvonex.service.contact.info;

import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.ClientCalls;

public final class ContactInfoGrpc {

  private ContactInfoGrpc() {}

  /**
   * The descriptors repeat this service name as a literal, so renaming the service means changing
   * those literals as well as this constant.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.contact.service.ContactInfoService";

  public static final io.grpc.MethodDescriptor<Choice,
      com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle> METHOD_GET_ADDRESS_INFO_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.contact.service.ContactInfoService", "GetAddressInfoList"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<Choice>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle>(1)));
  /**
   * This call uses factory indices 2 and 3, the pair after GetAddressInfoList's 0 and 1. A new
   * call would take 4 and 5 and needs matching cases in newInstance.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
      ContentBlockList> METHOD_GET_MOBILE_INFO_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.contact.service.ContactInfoService", "GetMobileInfoList"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<ContentBlockList>(3)));

  /**
   * Creates a new blocking-style stub that supports unary calls on the service
   */
  public static ContactInfoBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new ContactInfoBlockingStub(channel);
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service ContactInfoService.
   */
  public static final class ContactInfoBlockingStub extends io.grpc.stub.AbstractStub<ContactInfoBlockingStub> {

    /**
     * AbstractStub calls build when a caller derives a copy with changed options, such as a
     * deadline, so the copy keeps this stub type.
     */
    @Override
    protected ContactInfoBlockingStub build(Channel channel, CallOptions callOptions) {
      return newStub(channel, callOptions);
    }

    private ContactInfoBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ContactInfoBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    protected ContactInfoBlockingStub newStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ContactInfoBlockingStub(channel, callOptions);
    }

    public com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle getAddressInfoList(Choice request) {
      // This call blocks the calling thread until the server answers. A failed call surfaces as an
      // exception rather than a null result.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_ADDRESS_INFO_LIST, getCallOptions(), request);
    }

    public ContentBlockList  getMobileInfoList(com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_MOBILE_INFO_LIST, getCallOptions(), request);
    }
  }

  // Creates messages by marshaller index: even indices are requests, odd ones responses.
  private static final class ProtoFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int type;

    ProtoFactory(int type) {
      this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano message;
      // The index fixed at construction picks the class, so index 1 always yields a fresh
      // ItemBundle into which a GetAddressInfoList reply is decoded.
      switch(type) {
        case 0:
          message = new Choice();
          break;
        case 1:
          message = new com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle();
          break;
        case 2:
          message = new com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest();
          break;
        case 3:
          message = new ContentBlockList();
          break;
        default:
          // An index with no case, such as 4, fails here on the first attempt to create a message
          // instead of producing an object of the wrong type.
          throw new AssertionError();
      }
      return (T) message;
    }
  }
}
