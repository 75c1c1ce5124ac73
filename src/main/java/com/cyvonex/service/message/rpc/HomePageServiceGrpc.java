/*
 * Client-side gRPC binding for a home-page service whose three unary methods all take
 * GetMyMediaFilesRequest and return different page messages. Each descriptor gets two
 * IndexedMessageFactory marshallers, and the stub from newStub sends calls through a descriptor as
 * blocking unary calls.
 */
package com.cyvonex.service.message.rpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.ContentResponse;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.ItemData;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.PageData;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class HomePageServiceGrpc {
  /**
   * The descriptors below repeat this name as a literal, so the two must be kept equal by hand.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.message.service.HomePageService";

  /**
   * Factory 0 parses the request and factory 1 the PageData response; the full name becomes
   * "cyvonex.teacher.message.service.HomePageService/GetHomePage".
   */
  public static final MethodDescriptor<GetMyMediaFilesRequest,
      PageData> METHOD_GET_HOME_PAGE = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.HomePageService", "GetHomePage"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(0)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(1)));
  /**
   * The descriptors are public, so a caller can pass one straight to ClientCalls with its own
   * channel; getTeacherAppHomePage on the stub uses this one.
   */
  public static final MethodDescriptor<GetMyMediaFilesRequest,
      ContentResponse> METHOD_GET_TEACHER_APP_HOME_PAGE = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.HomePageService", "GetTeacherAppHomePage"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(2)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(3)));
  public static final MethodDescriptor<GetMyMediaFilesRequest,
      ItemData> METHOD_GET_HOME_PAGE_TODO_LIST = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.HomePageService", "GetHomePageTodoList"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(4)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(5)));

  private HomePageServiceGrpc() {}

  public static HomePageServiceStub newStub(Channel channel) {
    return new HomePageServiceStub(channel);
  }

  /**
   * Copies made through AbstractStub, such as one with a deadline, come from build and keep the
   * same Channel.
   */
  public static final class HomePageServiceStub extends AbstractStub<HomePageServiceStub> {
    private HomePageServiceStub(Channel channel) {
      super(channel);
    }

    private HomePageServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HomePageServiceStub build(Channel channel, CallOptions callOptions) {
      return new HomePageServiceStub(channel, callOptions);
    }

    public ContentResponse getTeacherAppHomePage(GetMyMediaFilesRequest request) {
      // Waits on the calling thread for the ContentResponse; failures arrive as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TEACHER_APP_HOME_PAGE, getCallOptions(), request);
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
      // The request type is the same for all three methods, so cases 0, 2 and 4 all build
      // GetMyMediaFilesRequest, while the odd cases build each method's own response.
      switch (index) {
        case 0:
          message = new GetMyMediaFilesRequest();
          break;
        case 1:
          message = new PageData();
          break;
        case 2:
          message = new GetMyMediaFilesRequest();
          break;
        case 3:
          message = new ContentResponse();
          break;
        case 4:
          message = new GetMyMediaFilesRequest();
          break;
        case 5:
          message = new ItemData();
          break;
        // Reached only if an index other than 0 to 5 is passed in, which none of the descriptors
        // above does.
        default: throw new AssertionError();
      }
      return (T) message;
    }
  }
}
