/*
 * Client-side gRPC binding for six unary methods of a teacher message service, covering unread
 * messages, their counts, categories and read marking. Six public descriptors each name a method
 * and own a request and a response marshaller. Each marshaller is backed by an
 * IndexedMessageFactory that builds the empty message the nano runtime parses into. newStub wraps
 * a Channel in an immutable stub whose typed methods issue blocking unary calls through the
 * matching descriptors. The descriptors are static and shared, so the cost of building them is
 * paid once, when the class is initialized.
 */
package com.cyvonex.service.message.rpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContainerRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Stats;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Timestamped;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.TaggedIdList;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class MessageServiceGrpc {
  /**
   * Each full method name below spells out this service name again as a literal, so a change here
   * must be copied to all six.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.message.service.MessageService";

  /**
   * Factories 0 and 1 give Timestamped and TeacherEnvelope; the full name is
   * "cyvonex.teacher.message.service.MessageService/GetUnReadMessages".
   */
  public static final MethodDescriptor<Timestamped,
      TeacherEnvelope> METHOD_GET_UN_READ_MESSAGES = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "GetUnReadMessages"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(0)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(1)));
  /**
   * Takes the same Timestamped request as the method above but is answered with a
   * TeacherListEnvelope, built by factory 3.
   */
  public static final MethodDescriptor<Timestamped,
      TeacherListEnvelope> METHOD_GET_UN_READ_MESSAGES_V1 = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "GetUnReadMessagesV1"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(2)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(3)));
  /**
   * The one method here whose request is a TaggedIdList, built by factory 4; its ItemWrapper is
   * the one from the content.message package, not the lessondetail one.
   */
  public static final MethodDescriptor<TaggedIdList,
      ItemWrapper> METHOD_SET_READ_MESSAGE = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "SetReadMessage"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(4)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(5)));
  /**
   * EmptyRequest carries no arguments, so the server decides from the call itself which count to
   * return in the Envelope.
   */
  public static final MethodDescriptor<EmptyRequest,
      Envelope> METHOD_GET_UN_READ_MESSAGES_NUM = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "GetUnReadMessagesNum"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(6)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(7)));
  /**
   * Shares the EmptyRequest request type with GetUnReadMessagesNum, so factories 6 and 8 build the
   * same class.
   */
  public static final MethodDescriptor<EmptyRequest,
      ContainerRecord> METHOD_GET_MESSAGES_CATEGORY = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "GetMessagesCategory"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(8)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(9)));
  /**
   * Uses the last pair of factories, 10 and 11, and returns the same TeacherListEnvelope type as
   * GetUnReadMessagesV1.
   */
  public static final MethodDescriptor<Stats,
      TeacherListEnvelope> METHOD_GET_UN_READ_CATEGORY_MESSAGES = MethodDescriptor.create(
      MethodDescriptor.MethodType.UNARY,
      MethodDescriptor.generateFullMethodName("cyvonex.teacher.message.service.MessageService", "GetUnReadCategoryMessages"),
      NanoUtils.marshaller(new IndexedMessageFactory<>(10)),
      NanoUtils.marshaller(new IndexedMessageFactory<>(11)));

  private MessageServiceGrpc() {}

  public static MessageServiceStub newStub(Channel channel) {
    return new MessageServiceStub(channel);
  }

  /**
   * AbstractStub copies such as withDeadline are made through build, so each copy keeps the
   * Channel and carries its own CallOptions.
   */
  public static final class MessageServiceStub extends AbstractStub<MessageServiceStub> {
    private MessageServiceStub(Channel channel) {
      super(channel);
    }

    private MessageServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected MessageServiceStub build(Channel channel, CallOptions callOptions) {
      return new MessageServiceStub(channel, callOptions);
    }

    /**
     * Blocks until the server replies; a non-OK status is thrown as a StatusRuntimeException
     * instead of being returned.
     */
    public ItemWrapper setReadMessage(TaggedIdList request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SET_READ_MESSAGE, getCallOptions(), request);
    }

    /**
     * Callers still pass an EmptyRequest instance, since the descriptor's marshaller expects that
     * message type.
     */
    public Envelope getUnReadMessagesNum(EmptyRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_UN_READ_MESSAGES_NUM, getCallOptions(), request);
    }

    public ContainerRecord getMessagesCategory(EmptyRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_MESSAGES_CATEGORY, getCallOptions(), request);
    }

    /**
     * Same blocking pattern: the Stats request is serialized by factory 10's marshaller, and the
     * reply is parsed into factory 11's TeacherListEnvelope.
     */
    public TeacherListEnvelope getUnReadCategoryMessages(Stats request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_UN_READ_CATEGORY_MESSAGES, getCallOptions(), request);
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
      // NanoUtils calls newInstance once for each message it parses, so each call returns a fresh
      // empty message.
      MessageNano message;
      // Pairs follow the descriptor order: index 2n builds the request and 2n+1 the response of
      // the nth descriptor. For example, 10 and 11 give Stats and TeacherListEnvelope for
      // GetUnReadCategoryMessages. Repeated types such as Timestamped, EmptyRequest and
      // TeacherListEnvelope still need their own cases. Because the cast below is unchecked, a
      // case that builds the wrong type is caught only where the parsed message is used.
      switch (index) {
        case 0:
          message = new Timestamped();
          break;
        case 1:
          message = new TeacherEnvelope();
          break;
        case 2:
          message = new Timestamped();
          break;
        case 3:
          message = new TeacherListEnvelope();
          break;
        case 4:
          message = new TaggedIdList();
          break;
        case 5:
          message = new ItemWrapper();
          break;
        case 6:
          message = new EmptyRequest();
          break;
        case 7:
          message = new Envelope();
          break;
        case 8:
          message = new EmptyRequest();
          break;
        case 9:
          message = new ContainerRecord();
          break;
        case 10:
          message = new Stats();
          break;
        case 11:
          message = new TeacherListEnvelope();
          break;
        // The descriptors above only ever pass 0 to 11, so reaching this means a descriptor and a
        // case no longer line up.
        default: throw new AssertionError();
      }
      return (T) message;
    }
  }
}
