/*
 * Client-side gRPC binding for three unary methods of a gift service, built on the nano protobuf
 * runtime. Each public MethodDescriptor pairs a full method name with a request and a response
 * marshaller. Each marshaller gets an IndexedMessageFactory whose index picks the empty message
 * class the runtime parses bytes into. The stub returned by newStub holds a Channel and
 * CallOptions and turns each typed call into a blocking unary call on the matching descriptor. The
 * descriptors are built once, when the class is initialized, and every stub shares them.
 */
package com.cyvonex.service.gift.rpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.HeaderWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordByIdRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordListRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class MyGiftServiceGrpc {
  /**
   * The descriptors below repeat this text as a literal instead of reading the constant, so a
   * rename must change all four places.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.me.gift.service.MyGiftService";

  /**
   * generateFullMethodName joins service and method with a slash, giving
   * "cyvonex.teacher.me.gift.service.MyGiftService/GetGiftRecordList"; factory 0 supplies the
   * request type and factory 1 the response type.
   */
  public static final MethodDescriptor<GetGiftRecordListRequest,
      LessonSection> METHOD_GET_GIFT_RECORD_LIST = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.me.gift.service.MyGiftService", "GetGiftRecordList"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(0)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(1)));
  /**
   * Takes the same request type as GetGiftRecordById, which is why factory cases 2 and 4 build the
   * same class.
   */
  public static final MethodDescriptor<GetGiftRecordByIdRequest,
      HeaderWrapper> METHOD_DELETE_GIFT_RECORD_BY_ID = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.me.gift.service.MyGiftService", "DeleteGiftRecordById"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(2)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(3)));
  public static final MethodDescriptor<GetGiftRecordByIdRequest,
      ItemWrapper> METHOD_GET_GIFT_RECORD_BY_ID = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.me.gift.service.MyGiftService", "GetGiftRecordById"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(4)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(5)));

  private MyGiftServiceGrpc() {}

  public static MyGiftServiceStub newStub(Channel channel) {
    return new MyGiftServiceStub(channel);
  }

  /**
   * AbstractStub methods such as withDeadline call build to get a new stub with the changed
   * CallOptions, leaving this one as it was.
   */
  public static final class MyGiftServiceStub extends AbstractStub<MyGiftServiceStub> {
    private MyGiftServiceStub(Channel channel) {
      super(channel);
    }

    private MyGiftServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected MyGiftServiceStub build(Channel channel, CallOptions callOptions) {
      return new MyGiftServiceStub(channel, callOptions);
    }

    public LessonSection getGiftRecordList(GetGiftRecordListRequest request) {
      // Blocks the calling thread until the server answers; a non-OK status is thrown as a
      // StatusRuntimeException rather than returned.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_GIFT_RECORD_LIST, getCallOptions(), request);
    }

    public HeaderWrapper deleteGiftRecordById(GetGiftRecordByIdRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_DELETE_GIFT_RECORD_BY_ID, getCallOptions(), request);
    }

    public ItemWrapper getGiftRecordById(GetGiftRecordByIdRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_GIFT_RECORD_BY_ID, getCallOptions(), request);
    }
  }

  // Creates the request or response message belonging to the marshaller with the given index.
  private static final class IndexedMessageFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    private final int index;

    IndexedMessageFactory(int index) {
      this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      MessageNano message;
      // NanoUtils calls newInstance once for each message it parses. Index 2n builds the request
      // and 2n+1 the response of the nth descriptor above, so 4 and 5 serve GetGiftRecordById.
      switch (index) {
        case 0:
          message = new GetGiftRecordListRequest();
          break;
        case 1:
          message = new LessonSection();
          break;
        case 2:
          message = new GetGiftRecordByIdRequest();
          break;
        case 3:
          message = new HeaderWrapper();
          break;
        case 4:
          message = new GetGiftRecordByIdRequest();
          break;
        case 5:
          message = new ItemWrapper();
          break;
        // Only 0 to 5 are passed in above, so reaching this means a descriptor and a case no
        // longer line up.
        default: throw new AssertionError();
      }
      return (T) message;
    }
  }
}
