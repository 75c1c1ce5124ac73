/*
 * Declares the unary calls of the course gRPC service and a blocking stub that issues some of
 * them. The calls cover schedule tables, time slots, class cancellation, to-do lists and
 * self-opened classes. Every descriptor takes two consecutive ProtoFactory indices, an even one
 * for the request and the next odd one for the response, counting in declaration order from 0 and
 * 1 up to 24 and 25. When the nano marshaller needs an empty message to create, the factory builds
 * it from its index through one switch. Each stub method only hands its descriptor, channel, call
 * options and request to ClientCalls.blockingUnaryCall.
 */
package com.cyvonex.service.course;

import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateBlock;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.IdListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateList;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateTags;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.SectionListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.WrapperMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CreateTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.ScheduledTableRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.SelfOpenClassRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.Set24HourTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.nano.ToDoListRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.ClientCalls;

public final class CourseGrpc {

  private CourseGrpc() {}

  /**
   * Every full method name below repeats this literal as its service part, so the constant and
   * those literals must change together.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.course.service.CourseService";

  /**
   * AdjacentScheduledTable and OrientationCourse share request and response classes but still get
   * separate index pairs, 0-1 and 2-3. Each case in newInstance therefore serves exactly one
   * marshaller.
   */
  public static final io.grpc.MethodDescriptor<ScheduledTableRequest,
      PageSection> METHOD_ADJACENT_SCHEDULED_TABLE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "AdjacentScheduledTable"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<ScheduledTableRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<PageSection>(1)));

  public static final io.grpc.MethodDescriptor<ScheduledTableRequest,
      PageSection> METHOD_ORIENTATION_COURSE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "OrientationCourse"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<ScheduledTableRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<PageSection>(3)));

  /**
   * CreateTimeSlot replies with a TemplateBlock. CreateTimeSlotV1, at indices 20 and 21, sends the
   * same request class but gets a TemplateCard back, so the two replies cannot be swapped.
   */
  public static final io.grpc.MethodDescriptor<CreateTimeSlotRequest,
      TemplateBlock> METHOD_CREATE_TIME_SLOT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "CreateTimeSlot"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<CreateTimeSlotRequest>(4)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<TemplateBlock>(5)));

  /**
   * This call uses indices 6 and 7. The descriptor's type parameters must name the same classes
   * that cases 6 and 7 create, because the factory's cast is unchecked.
   */
  public static final io.grpc.MethodDescriptor<ToDoListRequest, SectionListMessage> METHOD_GET_TODO_UA_AND_FEEDBACK_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "GetTodoUaAndFeedbackList"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<ToDoListRequest>(6)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.SectionListMessage>(7)));

  /**
   * The stub method setTwentyFourHourTimeSlot uses this descriptor. The wire name keeps the
   * spelling Set24HourTimeSlot, because the full method name is what selects the call on the
   * server.
   */
  public static final io.grpc.MethodDescriptor<Set24HourTimeSlotRequest, StatusMessage> METHOD_SET24HOUR_TIME_SLOT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "Set24HourTimeSlot"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<Set24HourTimeSlotRequest>(8)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage>(9)));


  /**
   * CancelTimeSlot uses pair 10 and 11. Its request class is CancelTimeSlotRequest, which differs
   * from the CancelTimeSlotRequest used at pair 18 and 19.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest,
      com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplate> METHOD_CANCEL_TIME_SLOT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "CancelTimeSlot"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest>(10)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplate>(11)));
  /**
   * Both this call (index 12) and CancelClass (index 16) send an EmptyRequest. The same class may
   * appear in several cases because each index is bound to only one marshaller.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      WrapperMessage> METHOD_TIME_SLOT_SCHEDULE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "TimeSlotSchedule"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<EmptyRequest>(12)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.WrapperMessage>(13)));

  /**
   * GetClassCancelDoc uses indices 14 and 15. The fully qualified StringRequest here is the same
   * class as the import, which case 14 creates.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest,
      ScheduleTemplateList> METHOD_GET_CLASS_CANCEL_DOC =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "GetClassCancelDoc"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest>(14)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateList>(15)));
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateTags> METHOD_CANCEL_CLASS =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "CancelClass"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<EmptyRequest>(16)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateTags>(17)));
  /**
   * This call uses indices 18 and 19. Its request class, taken from the import, has the same
   * package and name as the class CancelTimeSlot writes out in full at pair 10 and 11. Cases 10
   * and 18 therefore build the same request type, and only the replies differ: ScheduleTemplate
   * versus ScheduleTemplateItem.
   */
  public static final io.grpc.MethodDescriptor<CancelTimeSlotRequest,
      com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem> METHOD_CANCEL_TIME_SLOT_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "CancelTimeSlotV1"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<CancelTimeSlotRequest>(18)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem>(19)));
  public static final io.grpc.MethodDescriptor<CreateTimeSlotRequest,
      com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard> METHOD_CREATE_TIME_SLOT_V1 =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "CreateTimeSlotV1"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<CreateTimeSlotRequest>(20)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard>(21)));


  /**
   * The TokenRequest here comes from the request.common.nano import. It is the class case 22
   * creates and the class the stub method names in full.
   */
  public static final io.grpc.MethodDescriptor<TokenRequest,
      com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag> METHOD_TRIAL_CLASS_SUBSTITUTES_POP_UP =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService","TrialClassSubstitutesPopUp"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<TokenRequest>(22)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag>(23)));

  /**
   * SelfOpenClass holds the last pair, 24 and 25. A new descriptor would start at 26, which falls
   * to the switch's default and throws AssertionError until matching cases are added.
   */
  public static final io.grpc.MethodDescriptor<SelfOpenClassRequest,
      IdListMessage> METHOD_SELF_OPEN_CLASS =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.course.service.CourseService", "SelfOpenClass"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<SelfOpenClassRequest>(24)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new ProtoFactory<IdListMessage>(25)));

  /**
   * Creates a new blocking-style stub that supports unary calls on the service
   */
  public static CourseBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The new stub starts with default call options. Copies with other options are made through
    // AbstractStub methods, which route back through build.
    return new CourseBlockingStub(channel);
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service CourseService.
   */
  public static final class CourseBlockingStub extends io.grpc.stub.AbstractStub<CourseBlockingStub> {

    /**
     * AbstractStub's with-methods rely on build to return this concrete type, so chained option
     * calls still expose the course methods.
     */
    @Override
    protected CourseBlockingStub build(Channel channel, CallOptions callOptions) {
      return newStub(channel, callOptions);
    }

    private CourseBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private CourseBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    protected CourseBlockingStub newStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CourseBlockingStub(channel, callOptions);
    }


    /**
     * Sends the ScheduledTableRequest as OrientationCourse. The reply is decoded into a
     * PageSection created by case 3.
     */
    public PageSection orientationCourse(ScheduledTableRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_ORIENTATION_COURSE, getCallOptions(), request);
    }

    /**
     * <pre>
     * 待处理与反馈
     * </pre>
     */
    public SectionListMessage getTodoUaAndFeedbackList(ToDoListRequest request) {
      // Waits for the GetTodoUaAndFeedbackList reply. A non-OK status from the server is thrown as
      // an exception rather than returned.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TODO_UA_AND_FEEDBACK_LIST, getCallOptions(), request);
    }

    /**
     * <pre>
     * 24小时开教
     * </pre>
     */
    public StatusMessage setTwentyFourHourTimeSlot(Set24HourTimeSlotRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SET24HOUR_TIME_SLOT, getCallOptions(), request);
    }

    public ScheduleTemplateList getClassCancelDoc(com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest request) {
      // The StringRequest is sent as GetClassCancelDoc, and the caller's thread is held until a
      // ScheduleTemplateList, created by case 15, has been decoded.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_CLASS_CANCEL_DOC, getCallOptions(), request);
    }



    /**
     * <pre>
     *　老师取消排课V1
     * </pre>
     */
    public ScheduleTemplateItem cancelTimeSlotV1(CancelTimeSlotRequest request) {
      // This method goes through CancelTimeSlotV1 (indices 18 and 19), not the CancelTimeSlot
      // descriptor, so its reply is a ScheduleTemplateItem.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CANCEL_TIME_SLOT_V1, getCallOptions(), request);
    }

    /**
     * <pre>
     *　创建排课V1版
     * </pre>
     */
    public TemplateCard createTimeSlotV1(CreateTimeSlotRequest request) {
      // This method is routed to CreateTimeSlotV1, so the reply is decoded as a TemplateCard from
      // case 21 rather than as CreateTimeSlot's TemplateBlock.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CREATE_TIME_SLOT_V1, getCallOptions(), request);
    }

    /**
     * <pre>
     *　试课替课弹窗
     * </pre>
     */
    public com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag showTrialClassSubstitutesPopUp(com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest request) {
      // The parameter type is written out in full but is the same TokenRequest the descriptor
      // declares, so the request passes to blockingUnaryCall unchanged.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TRIAL_CLASS_SUBSTITUTES_POP_UP, getCallOptions(), request);
    }

    /**
     * <pre>
     *　自开课程
     * </pre>
     */
    public IdListMessage selfOpenClass(SelfOpenClassRequest request) {
      // The reply is decoded into an IdListMessage created by case 25, the last index the switch
      // covers.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SELF_OPEN_CLASS, getCallOptions(), request);
    }
  }

  // Creates messages by marshaller index: even indices are requests, odd ones responses.
  private static final class ProtoFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    /**
     * This value is fixed for the factory's lifetime. Each marshaller holds its own factory, so
     * this value alone decides the one class that factory creates.
     */
    private final int type;

    ProtoFactory(int type) {
      this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
      com.google.protobuf.nano.MessageNano message;
      // The cases follow descriptor order two at a time. For example, index 4 returns a new
      // CreateTimeSlotRequest for CreateTimeSlot's request marshaller, and index 5 returns a new
      // TemplateBlock for its reply.
      switch(type) {
        case 0:
          message = new ScheduledTableRequest();
          break;
        case 1:
          message = new PageSection();
          break;
        case 2:
          message = new ScheduledTableRequest();
          break;
        case 3:
          message = new PageSection();
          break;
        case 4:
          message = new CreateTimeSlotRequest();
          break;
        case 5:
          message = new TemplateBlock();
          break;
        case 6:
          message = new ToDoListRequest();
          break;
        case 7:
          message = new SectionListMessage();
          break;
        case 8:
          message = new Set24HourTimeSlotRequest();
          break;


        case 9:
          message = new StatusMessage();
          break;

        case 10:
          // Case 10 writes its class out in full, but it is the same CancelTimeSlotRequest from
          // request.v1.course.nano that case 18 creates through the import.
          message = new com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest();
          break;
        case 11:
          message = new com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplate();
          break;
        case 12:
          message = new EmptyRequest();
          break;
        case 13:
          message = new WrapperMessage();
          break;

        case 14:
          message = new StringRequest();
          break;
        case 15:
          message = new ScheduleTemplateList();
          break;
        case 16:
          message = new EmptyRequest();
          break;
        case 17:
          message = new ScheduleTemplateTags();
          break;



        case 18:
          message = new CancelTimeSlotRequest();
          break;
        case 19:
          message = new ScheduleTemplateItem();
          break;
        case 20:
          message = new CreateTimeSlotRequest();
          break;
        case 21:
          message = new TemplateCard();
          break;

        case 22:
          message = new TokenRequest();
          break;
        case 23:
          message = new PageTag();
          break;
        case 24:
          message = new SelfOpenClassRequest();
          break;
        case 25:
          message = new IdListMessage();
          break;
        default:
          // Any index outside 0 to 25 ends here. It throws when the factory is first asked for a
          // message, not when the descriptor is built.
          throw new AssertionError();
      }
      // Because of erasure this cast is unchecked. If an index maps to a class other than T, the
      // mismatch shows up as a ClassCastException where the message is used, not at this line.
      return (T) message;
    }
  }
}
