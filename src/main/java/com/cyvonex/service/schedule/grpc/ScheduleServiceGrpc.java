/*
 * Declares the client side of a schedule service: five unary methods, each with a MethodDescriptor
 * whose marshallers take blank messages from ScheduleMessageFactory by index. Four of the calls
 * reply with TemplateForm, while GetOnlineClassV1 returns OnlineClassDetail for a
 * CoursewareUrlsRequest. The stub built by newStub has a blocking method for GetScheduleBooking
 * only. It sends through its Channel with its own call options and waits for the reply.
 */
package com.cyvonex.service.schedule.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.request.session2.nano.ScheduleBookingRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.CoursewareUrlsRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.nano.ToDoListRequest;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassDetail;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class ScheduleServiceGrpc {

  private ScheduleServiceGrpc() {}

  /**
   * Each descriptor repeats this string as a literal, so a rename must touch all six places.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.schedule.service.ScheduleService";

  /**
   * GetScheduleV1 and GetSchedulePageV1 have the same request and reply types and differ only in
   * the method name sent to the server. This one uses indices 0 and 1, and the next uses 2 and 3.
   */
  public static final MethodDescriptor<EmptyRequest, TemplateForm> METHOD_GET_SCHEDULE_V1 =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.schedule.service.ScheduleService", "GetScheduleV1"),
          NanoUtils.marshaller(new ScheduleMessageFactory<EmptyRequest>(0)),
          NanoUtils.marshaller(new ScheduleMessageFactory<TemplateForm>(1)));
  public static final MethodDescriptor<EmptyRequest, TemplateForm> METHOD_GET_SCHEDULE_PAGE_V1 =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.schedule.service.ScheduleService", "GetSchedulePageV1"),
          NanoUtils.marshaller(new ScheduleMessageFactory<EmptyRequest>(2)),
          NanoUtils.marshaller(new ScheduleMessageFactory<TemplateForm>(3)));
  /**
   * This is the only descriptor here whose reply is not a TemplateForm, so its response index, 5,
   * is the only one in the factory that builds OnlineClassDetail.
   */
  public static final MethodDescriptor<CoursewareUrlsRequest, OnlineClassDetail> METHOD_GET_ONLINE_CLASS_V1 =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.schedule.service.ScheduleService", "GetOnlineClassV1"),
          NanoUtils.marshaller(new ScheduleMessageFactory<CoursewareUrlsRequest>(4)),
          NanoUtils.marshaller(new ScheduleMessageFactory<OnlineClassDetail>(5)));
  public static final MethodDescriptor<ToDoListRequest, TemplateForm> METHOD_GET_TO_DO_LIST =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.schedule.service.ScheduleService", "GetToDoList"),
          NanoUtils.marshaller(new ScheduleMessageFactory<ToDoListRequest>(6)),
          NanoUtils.marshaller(new ScheduleMessageFactory<TemplateForm>(7)));
  /**
   * Uses indices 8 and 9, the highest pair, so a new descriptor would take 10 and 11 and need
   * matching cases in newInstance.
   */
  public static final MethodDescriptor<ScheduleBookingRequest, TemplateForm> METHOD_GET_SCHEDULE_BOOKING =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.schedule.service.ScheduleService", "GetScheduleBooking"),
          NanoUtils.marshaller(new ScheduleMessageFactory<ScheduleBookingRequest>(8)),
          NanoUtils.marshaller(new ScheduleMessageFactory<TemplateForm>(9)));

  /**
   * Both stub constructors are private, so this is the way to get one, and it starts with default
   * call options.
   */
  public static ScheduleServiceStub newStub(Channel channel) {
    return new ScheduleServiceStub(channel);
  }

  public static final class ScheduleServiceStub extends AbstractStub<ScheduleServiceStub> {
    private ScheduleServiceStub(Channel channel) {
      super(channel);
    }

    private ScheduleServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub invokes this for each option change, giving a copy with the new CallOptions
     * while the existing stub keeps its own.
     */
    @java.lang.Override
    protected ScheduleServiceStub build(Channel channel, CallOptions callOptions) {
      return createStub(channel, callOptions);
    }

    protected ScheduleServiceStub createStub(Channel channel, CallOptions callOptions) {
      return new ScheduleServiceStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the TemplateForm arrives, and throws
     * StatusRuntimeException if the call fails.
     */
    public TemplateForm getScheduleBooking(ScheduleBookingRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_SCHEDULE_BOOKING, getCallOptions(), request);
    }
  }

  /**
   * Every descriptor owns its own index pair even when types repeat: 0 and 2 both build
   * EmptyRequest, and 3 and 7 both build TemplateForm. Renumber a descriptor and its
   * case together, since the unchecked cast would not catch a wrong class until the message is
   * used.
   */
  private static final class ScheduleMessageFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    private final int index;
    ScheduleMessageFactory(int i) { index = i; }
    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      // The marshaller calls this for every message it parses and fills the returned instance from
      // the wire bytes, so each call must yield a new object.
      switch (index) {
      // Go through each message type that this class marshals
      case 0: return (T) new EmptyRequest();
      case 1: return (T) new TemplateForm();
      case 2: return (T) new EmptyRequest();
      case 3: return (T) new TemplateForm();
      case 4: return (T) new CoursewareUrlsRequest();
      case 5: return (T) new OnlineClassDetail();
      case 6: return (T) new ToDoListRequest();
      case 7: return (T) new TemplateForm();
      case 8: return (T) new ScheduleBookingRequest();
      case 9: return (T) new TemplateForm();
      default:
        // No factory in this class is built with an index outside 0 to 9, so this only fires if a
        // descriptor and its case drift apart.
        throw new AssertionError();
      }
    }
  }

}
