/*
 * Defines the client side of a gRPC service with nine unary calls and a blocking stub that makes
 * them. Each call has a method descriptor naming the service and method and holding two
 * marshallers, one for the request type and one for the response type. Each marshaller gets its
 * fresh message objects from a RecruitmentMessageFactory, whose kind number picks the class to
 * build. A stub method passes its descriptor, the stub's channel and call options, and the request
 * to the blocking gRPC helper, which waits for the single response.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.MessageNano;

public final class TeacherRecruitmentGrpc {

  private TeacherRecruitmentGrpc() {}

  /**
   * The same name is repeated as a literal in every descriptor below. If it changes, each of those
   * literals must change with it, or calls go to a different service than this constant names.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService";

  /**
   * The full method name joins service and method with a slash, giving
   * cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService/CommitQuizUsingPost. The request
   * marshaller uses factory kind 0 and the response marshaller kind 1.
   */
  public static final io.grpc.MethodDescriptor<QuizSubmitRequest,
      RequestMessage> METHOD_COMMIT_QUIZ_USING_POST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "CommitQuizUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<QuizSubmitRequest>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<RequestMessage>(1)));
  /**
   * Kinds run in pairs through the descriptors: the request gets an even kind and the response the
   * next odd one, here 2 and 3. Each must match the class newInstance builds for that number.
   */
  public static final io.grpc.MethodDescriptor<IdRequest,
      ResponseMessage> METHOD_GET_FLOW_DETAIL_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "GetFlowDetailUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<IdRequest>(2)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<ResponseMessage>(3)));
  /**
   * Three methods take EmptyRequest as their request. Each uses its own kind (4, 10,
   * 12), and all three build that same type.
   */
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest,
      ItemHolder> METHOD_GET_RESULT_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "GetResultUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest>(4)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<ItemHolder>(5)));
  /**
   * PageRequest carries the page number and keyword for this listing call, built through kinds 6
   * and 7.
   */
  public static final io.grpc.MethodDescriptor<PageRequest,
      TopicBlock> METHOD_LIST_QUIZ_DETAILS_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "ListQuizDetailsUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<PageRequest>(6)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<TopicBlock>(7)));
  public static final io.grpc.MethodDescriptor<ValueMessage,
      GroupBlock> METHOD_LIST_QUIZ_RESULT_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "ListQuizResultUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<ValueMessage>(8)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<GroupBlock>(9)));
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest,
      NodeHolder> METHOD_QUERY_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "QueryUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest>(10)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<NodeHolder>(11)));
  public static final io.grpc.MethodDescriptor<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest,
      CountRecord> METHOD_START_USING_POST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "StartUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest>(12)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<CountRecord>(13)));
  /**
   * RequestMessage is also the response of CommitQuizUsingPost. Kinds 1 and 15 build the same
   * class, so the two descriptors share the type but not the factory instance.
   */
  public static final io.grpc.MethodDescriptor<NestedLongMessage,
      RequestMessage> METHOD_STOP_USING_POST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "StopUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<NestedLongMessage>(14)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<RequestMessage>(15)));
  /**
   * The last pair, 16 and 17, is the highest kind newInstance accepts; a new descriptor needs a
   * matching case there as well.
   */
  public static final io.grpc.MethodDescriptor<TextMessage,
      WrapperHolder> METHOD_STATUS_INFO_USING_GET =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.tr.service.TeacherRecruitmentSwaggerService", "StatusInfoUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<TextMessage>(16)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new RecruitmentMessageFactory<WrapperHolder>(17)));

  /**
   * Creates a new blocking-style stub on the given channel.
   */
  public static TeacherRecruitmentBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new TeacherRecruitmentBlockingStub(channel);
  }

  /**
   * Stub whose methods each block the calling thread until one response arrives. AbstractStub
   * keeps the channel and call options; its with-methods return copies made through build, leaving
   * the original stub unchanged.
   */
  public static final class TeacherRecruitmentBlockingStub extends io.grpc.stub.AbstractStub<TeacherRecruitmentBlockingStub> {
    private TeacherRecruitmentBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TeacherRecruitmentBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when it needs a copy with new call options, so it must return this
     * stub type rather than a base stub.
     */
    @Override
    protected TeacherRecruitmentBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TeacherRecruitmentBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall sends the request with this stub's options and returns the parsed
     * response. A failed call surfaces as a StatusRuntimeException rather than as a return value.
     */
    public RequestMessage commitQuizUsingPost(QuizSubmitRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_COMMIT_QUIZ_USING_POST, getCallOptions(), request);
    }

    public ResponseMessage getFlowDetailUsingGet(IdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_FLOW_DETAIL_USING_GET, getCallOptions(), request);
    }

    public ItemHolder getResultUsingGet(com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_RESULT_USING_GET, getCallOptions(), request);
    }

    public TopicBlock listQuizDetailsUsingGet(PageRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_QUIZ_DETAILS_USING_GET, getCallOptions(), request);
    }

    public GroupBlock listQuizResultUsingGet(ValueMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_QUIZ_RESULT_USING_GET, getCallOptions(), request);
    }

    public NodeHolder queryUsingGet(com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_QUERY_USING_GET, getCallOptions(), request);
    }

    public CountRecord startUsingPost(com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_START_USING_POST, getCallOptions(), request);
    }

    public RequestMessage stopUsingPost(NestedLongMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_STOP_USING_POST, getCallOptions(), request);
    }

    public WrapperHolder statusInfoUsingGet(TextMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_STATUS_INFO_USING_GET, getCallOptions(), request);
    }
  }

  /**
   * Builds empty message instances for the marshallers; the kind set at construction fixes which
   * class every newInstance call returns.
   */
  private static final class RecruitmentMessageFactory<T extends MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
    private final int kind;

    RecruitmentMessageFactory(int kind) {
      this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      // The cast to T is unchecked, so a kind that does not match the descriptor's type is not
      // caught here; it shows up as a ClassCastException where the message is used as T. For
      // example, kind 3 builds a ResponseMessage, which fits only the GetFlowDetailUsingGet
      // response.
      switch (kind) {
        case 0:
          return (T) new QuizSubmitRequest();
        case 1:
          return (T) new RequestMessage();
        case 2:
          return (T) new IdRequest();
        case 3:
          return (T) new ResponseMessage();
        case 4:
          return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest();
        case 5:
          return (T) new ItemHolder();
        case 6:
          return (T) new PageRequest();
        case 7:
          return (T) new TopicBlock();
        case 8:
          return (T) new ValueMessage();
        case 9:
          return (T) new GroupBlock();
        case 10:
          return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest();
        case 11:
          return (T) new NodeHolder();
        case 12:
          return (T) new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest();
        case 13:
          return (T) new CountRecord();
        case 14:
          return (T) new NestedLongMessage();
        case 15:
          return (T) new RequestMessage();
        case 16:
          return (T) new TextMessage();
        case 17:
          return (T) new WrapperHolder();
        // Kinds outside 0 to 17 have no class, and asking for an instance with one throws an
        // AssertionError.
        default:
          throw new AssertionError();
      }
    }
  }
}
