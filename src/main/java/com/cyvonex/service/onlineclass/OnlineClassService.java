/*
 * Declares the client side of a gRPC service with ten unary methods, each a descriptor that pairs
 * a full method name with a request and a response marshaller. Every marshaller gets a
 * MessageFactory whose numeric id picks which message class to build before parsing incoming bytes
 * into it. BlockingStub wraps three of the descriptors in synchronous calls; the others are public
 * and can be passed to gRPC's client call helpers directly. The ids 0 to 19 passed to the
 * factories and the cases in newInstance must stay paired: each even id is a request type and the
 * following odd id its response type.
 */
package com.cyvonex.service.onlineclass;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageConfig;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TaskListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.template.TemplateGroupMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.CoursewareUrlsRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.SnatchClassRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.NanoUtils;

public final class OnlineClassService {
  /**
   * The descriptors below spell out the same literal instead of referring to this constant, so
   * renaming the service means changing each of them too.
   */
  public static final String SERVICE_NAME = "cyvonex.onlineclass.service.OnlineClassService";

  /**
   * The full method name joins service and method with a slash, as in
   * "cyvonex.onlineclass.service.OnlineClassService/GetSnatchClassTasks". It must match the
   * server's name exactly, including case.
   */
  public static final MethodDescriptor<TokenRequest,
      TaskListMessage> METHOD_GET_SNATCH_CLASS_TASKS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "GetSnatchClassTasks"),
          NanoUtils.marshaller(new MessageFactory<TokenRequest>(0)),
          NanoUtils.marshaller(new MessageFactory<TaskListMessage>(1)));
  /**
   * UNARY means exactly one request and one response message; factory ids 2 and 3 map to
   * SnatchClassRequest and NameMessage in newInstance.
   */
  public static final MethodDescriptor<SnatchClassRequest,
      NameMessage> METHOD_SNATCH_CLASS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "SnatchClass"),
          NanoUtils.marshaller(new MessageFactory<SnatchClassRequest>(2)),
          NanoUtils.marshaller(new MessageFactory<NameMessage>(3)));
  /**
   * Factory ids 4 and 5 map to CoursewareUrlsRequest and TemplateGroupMessage; the V1 suffix is
   * part of the method name sent to the server.
   */
  public static final MethodDescriptor<CoursewareUrlsRequest,
      TemplateGroupMessage> METHOD_GET_COURSEWARE_URLS_V1 =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "GetCoursewareUrlsV1"),
          NanoUtils.marshaller(new MessageFactory<CoursewareUrlsRequest>(4)),
          NanoUtils.marshaller(new MessageFactory<TemplateGroupMessage>(5)));
  /**
   * The accept and refuse descriptors all use EmptyRequest and ResultMessage, yet each has its own
   * pair of factory ids, every one of which newInstance maps to the same two classes.
   */
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_ACCEPT_REQUIRE_CLASS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "AcceptRequireClass"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(6)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(7)));
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_REFUSE_REQUIRE_CLASS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "RefuseRequireClass"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(8)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(9)));
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_ACCEPT_VIP_SCHOOL_CLASS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "AcceptVipSchoolClass"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(10)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(11)));
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_REFUSE_VIP_SCHOOL_CLASS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "RefuseVipSchoolClass"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(12)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(13)));
  /**
   * The method part here starts with a lower-case letter and is sent exactly as written.
   */
  public static final MethodDescriptor<TokenRequest,
      PageConfig> METHOD_LIST_REFUSE_REASONS =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "listRefuseReasons"),
          NanoUtils.marshaller(new MessageFactory<TokenRequest>(14)),
          NanoUtils.marshaller(new MessageFactory<PageConfig>(15)));
  /**
   * Factory ids 16 to 19 serve the two plural accept and refuse calls, again as EmptyRequest and
   * ResultMessage.
   */
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_ACCEPT_REQUIRE_CLASSES =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "AcceptRequireClasses"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(16)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(17)));
  public static final MethodDescriptor<EmptyRequest,
      ResultMessage> METHOD_REFUSE_REQUIRE_CLASSES =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.onlineclass.service.OnlineClassService", "RefuseRequireClasses"),
          NanoUtils.marshaller(new MessageFactory<EmptyRequest>(18)),
          NanoUtils.marshaller(new MessageFactory<ResultMessage>(19)));

  /**
   * Only static members are offered, so no instance is ever needed.
   */
  private OnlineClassService() {}

  /**
   * Each call builds a new stub with default call options over the given channel; the caller keeps
   * ownership of the channel and its shutdown.
   */
  public static BlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new BlockingStub(channel);
  }

  /**
   * AbstractStub methods such as withDeadline return copies made through build, leaving the
   * original stub's options unchanged.
   */
  public static final class BlockingStub extends io.grpc.stub.AbstractStub<BlockingStub> {
    private BlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private BlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub to make a copy carrying new call options; it must return this same
     * stub type so the fluent with-methods keep their type.
     */
    @Override
    protected BlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new BlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall holds the calling thread until the response arrives or the call fails, and
     * reports failures as a StatusRuntimeException; the stub's current call options, deadline
     * included, apply.
     */
    public TaskListMessage getSnatchClassTasks(TokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_SNATCH_CLASS_TASKS, getCallOptions(), request);
    }

    /**
     * Same blocking pattern, using the SnatchClass descriptor and its marshallers.
     */
    public NameMessage snatchClass(SnatchClassRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SNATCH_CLASS, getCallOptions(), request);
    }

    /**
     * Same blocking pattern, returning the PageConfig built by factory id 15.
     */
    public PageConfig listRefuseReasons(TokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_REFUSE_REASONS, getCallOptions(), request);
    }
  }

  /**
   * Builds empty messages for NanoUtils marshallers, which parse each incoming message into a new
   * instance from this factory.
   */
  private static final class MessageFactory<T extends MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {

    /**
     * Valid values are 0 to 19, each fixed by the descriptors above.
     */
    private final int messageId;

    MessageFactory(int messageId) {
      this.messageId = messageId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      // Typed as the common base so each branch can assign a different message class before the
      // single cast at the end.
      MessageNano o;
      switch (messageId) {
        case 0:
          o = new TokenRequest();
          break;
        case 1:
          o = new TaskListMessage();
          break;
        case 2:
          o = new SnatchClassRequest();
          break;
        case 3:
          o = new NameMessage();
          break;
        case 4:
          o = new CoursewareUrlsRequest();
          break;
        case 5:
          o = new TemplateGroupMessage();
          break;
        case 6:
          o = new EmptyRequest();
          break;
        case 7:
          o = new ResultMessage();
          break;
        case 8:
          o = new EmptyRequest();
          break;
        case 9:
          o = new ResultMessage();
          break;
        case 10:
          o = new EmptyRequest();
          break;
        case 11:
          o = new ResultMessage();
          break;
        case 12:
          o = new EmptyRequest();
          break;
        case 13:
          o = new ResultMessage();
          break;
        case 14:
          o = new TokenRequest();
          break;
        case 15:
          o = new PageConfig();
          break;
        case 16:
          o = new EmptyRequest();
          break;
        case 17:
          o = new ResultMessage();
          break;
        case 18:
          o = new EmptyRequest();
          break;
        case 19:
          o = new ResultMessage();
          break;
        // Ids outside 0 to 19 have no message class and fail at once.
        default:
          throw new AssertionError();
      }
      // Generic types are erased at run time, so this cast checks nothing; an id paired with the
      // wrong type surfaces as a ClassCastException where the message is used.
      return (T) o;
    }
  }
}
