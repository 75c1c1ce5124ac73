/*
 * Client-side gRPC bindings for a unary service whose full name is held in SERVICE_NAME. Each
 * static MethodDescriptor pairs a full method name with two nano-protobuf marshallers, and
 * TokensGoodsServiceStub wraps a Channel and sends requests through those descriptors with
 * blocking unary calls. Each marshaller gets its message instances from NanoMessageFactory, which
 * picks the class to build from an integer index fixed when the descriptor is created. Callers
 * first obtain a stub from newStub, may derive copies with other call options, then invoke a
 * method, which blocks until the server replies or the call fails.
 */
package com.cyvonex.service.goods.grpc;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TextPayload;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.AddAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.GoodsListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SetDefaultShippingAddressRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SubmitOrdersRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.TokenRecordByServiceNameRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.UpdateAddrRequest;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.ClientCalls;

/**
 * Holds only static members, so every descriptor and the factory index each one uses is fixed at
 * class initialization and shared by all stubs.
 */
public final class TokensGoodsServiceGrpc {

  /**
   * Private so the class is never instantiated and everything is reached statically.
   */
  private TokensGoodsServiceGrpc() {}

  /**
   * The descriptors below repeat this string as a literal instead of reading this constant, so
   * renaming the service means editing both places or they will disagree.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.goods.service.TokensGoodsService";

  // Static method descriptors that strictly reflect the proto.
  public static final MethodDescriptor<CommonRequest,
      TemplateBundle> METHOD_GET_GOODS_HOME_PAGE_HEADER =
      MethodDescriptor.<CommonRequest, TemplateBundle>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetGoodsHomePageHeader"),
          NanoUtils.<CommonRequest>marshaller(
              new NanoMessageFactory<CommonRequest>(0)),
          NanoUtils.<TemplateBundle>marshaller(
              new NanoMessageFactory<TemplateBundle>(1)));
  /**
   * generateFullMethodName joins service and method with a slash, giving
   * cyvonex.teacher.goods.service.TokensGoodsService/GetGoodsList as the path sent on the wire.
   * Factory index 2 builds GoodsListRequest and index 3 builds ItemCollection. Each index must
   * match the type argument, because the unchecked cast in newInstance cannot catch a mismatch.
   */
  public static final MethodDescriptor<GoodsListRequest,
      ItemCollection> METHOD_GET_GOODS_LIST =
      MethodDescriptor.<GoodsListRequest, ItemCollection>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetGoodsList"),
          NanoUtils.<GoodsListRequest>marshaller(
              new NanoMessageFactory<GoodsListRequest>(2)),
          NanoUtils.<ItemCollection>marshaller(
              new NanoMessageFactory<ItemCollection>(3)));
  /**
   * CommonRequest is also the request type of other descriptors, yet each descriptor gets its own
   * factory index (here 4), so each index maps to one slot in the switch.
   */
  public static final MethodDescriptor<CommonRequest,
      ActivityPlan> METHOD_GET_TOKEN_RECORD_HEADER =
      MethodDescriptor.<CommonRequest, ActivityPlan>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetTokenRecordHeader"),
          NanoUtils.<CommonRequest>marshaller(
              new NanoMessageFactory<CommonRequest>(4)),
          NanoUtils.<ActivityPlan>marshaller(
              new NanoMessageFactory<ActivityPlan>(5)));
  /**
   * Indices run in pairs: an even number for the request and the next odd number for the response,
   * here 6 and 7. The switch in NanoMessageFactory follows the same pairing.
   */
  public static final MethodDescriptor<TokenRecordByServiceNameRequest,
      ParagraphList> METHOD_GET_TOKEN_RECORD_BY_SERVICE_NAME =
      MethodDescriptor.<TokenRecordByServiceNameRequest, ParagraphList>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetTokenRecordByServiceName"),
          NanoUtils.<TokenRecordByServiceNameRequest>marshaller(
              new NanoMessageFactory<TokenRecordByServiceNameRequest>(6)),
          NanoUtils.<ParagraphList>marshaller(
              new NanoMessageFactory<ParagraphList>(7)));
  /**
   * Shares GoodsListRequest with METHOD_GET_GOODS_LIST but replies with LabelList, so the same
   * request message can go to both methods while the replies are parsed as different types.
   */
  public static final MethodDescriptor<GoodsListRequest,
      LabelList> METHOD_GET_TOKEN_ORDERS =
      MethodDescriptor.<GoodsListRequest, LabelList>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetTokenOrders"),
          NanoUtils.<GoodsListRequest>marshaller(
              new NanoMessageFactory<GoodsListRequest>(8)),
          NanoUtils.<LabelList>marshaller(
              new NanoMessageFactory<LabelList>(9)));
  /**
   * The request type here comes from the common request package rather than the goods package;
   * indices 10 and 11 build EmptyRequest and TextPayload.
   */
  public static final MethodDescriptor<EmptyRequest,
      TextPayload> METHOD_GET_GOODS_DETAILS =
      MethodDescriptor.<EmptyRequest, TextPayload>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetGoodsDetails"),
          NanoUtils.<EmptyRequest>marshaller(
              new NanoMessageFactory<EmptyRequest>(10)),
          NanoUtils.<TextPayload>marshaller(
              new NanoMessageFactory<TextPayload>(11)));
  public static final MethodDescriptor<CommonRequest,
      Envelope> METHOD_GET_DEFAULT_SHIPPING_ADDRESS =
      MethodDescriptor.<CommonRequest, Envelope>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetDefaultShippingAddress"),
          NanoUtils.<CommonRequest>marshaller(
              new NanoMessageFactory<CommonRequest>(12)),
          NanoUtils.<Envelope>marshaller(
              new NanoMessageFactory<Envelope>(13)));
  public static final MethodDescriptor<CommonRequest,
      NodeList> METHOD_GET_SHIPPING_ADDRESS_LIST =
      MethodDescriptor.<CommonRequest, NodeList>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "GetShippingAddressList"),
          NanoUtils.<CommonRequest>marshaller(
              new NanoMessageFactory<CommonRequest>(14)),
          NanoUtils.<NodeList>marshaller(
              new NanoMessageFactory<NodeList>(15)));
  /**
   * From this descriptor through METHOD_SUBMIT_ORDERS, four methods reply with PlanWrapper, yet
   * the factory builds it under four separate odd indices: 17, 19, 21 and 23.
   */
  public static final MethodDescriptor<AddAddrRequest,
      PlanWrapper> METHOD_SET_SHIPPING_ADDRESS =
      MethodDescriptor.<AddAddrRequest, PlanWrapper>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "SetShippingAddress"),
          NanoUtils.<AddAddrRequest>marshaller(
              new NanoMessageFactory<AddAddrRequest>(16)),
          NanoUtils.<PlanWrapper>marshaller(
              new NanoMessageFactory<PlanWrapper>(17)));
  public static final MethodDescriptor<UpdateAddrRequest,
      PlanWrapper> METHOD_UPDATE_SHIPPING_ADDRESS =
      MethodDescriptor.<UpdateAddrRequest, PlanWrapper>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "UpdateShippingAddress"),
          NanoUtils.<UpdateAddrRequest>marshaller(
              new NanoMessageFactory<UpdateAddrRequest>(18)),
          NanoUtils.<PlanWrapper>marshaller(
              new NanoMessageFactory<PlanWrapper>(19)));
  public static final MethodDescriptor<SetDefaultShippingAddressRequest,
      PlanWrapper> METHOD_SET_DEFAULT_SHIPPING_ADDRESS =
      MethodDescriptor.<SetDefaultShippingAddressRequest, PlanWrapper>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "SetDefaultShippingAddress"),
          NanoUtils.<SetDefaultShippingAddressRequest>marshaller(
              new NanoMessageFactory<SetDefaultShippingAddressRequest>(20)),
          NanoUtils.<PlanWrapper>marshaller(
              new NanoMessageFactory<PlanWrapper>(21)));
  /**
   * This is the last pair, indices 22 and 23. A new descriptor would take 24 and 25 and needs
   * matching cases in the switch; otherwise newInstance reaches the default branch and throws
   * AssertionError as soon as a message is parsed.
   */
  public static final MethodDescriptor<SubmitOrdersRequest,
      PlanWrapper> METHOD_SUBMIT_ORDERS =
      MethodDescriptor.<SubmitOrdersRequest, PlanWrapper>create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.goods.service.TokensGoodsService", "SubmitOrders"),
          NanoUtils.<SubmitOrdersRequest>marshaller(
              new NanoMessageFactory<SubmitOrdersRequest>(22)),
          NanoUtils.<PlanWrapper>marshaller(
              new NanoMessageFactory<PlanWrapper>(23)));

  /**
   * Creates a new blocking stub for the service
   */
  public static TokensGoodsServiceStub newStub(io.grpc.Channel channel) {
    // Each call wraps the given channel in a new stub that carries default CallOptions.
    return new TokensGoodsServiceStub(channel);
  }

  /**
   * Following AbstractStub, methods such as withDeadline return a new stub made through build and
   * leave this one unchanged.
   */
  public static final class TokensGoodsServiceStub extends io.grpc.stub.AbstractStub<TokensGoodsServiceStub> {

    /**
     * Used only by newStub; the stub starts with default call options.
     */
    private TokensGoodsServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Used only by build, so each copy carries the modified call options.
     */
    private TokensGoodsServiceStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever one of its with methods changes the options; returning this
     * class keeps chained calls typed as TokensGoodsServiceStub.
     */
    @Override
    protected TokensGoodsServiceStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TokensGoodsServiceStub(channel, callOptions);
    }

    /**
     * Every method here takes the same path. The stub's current channel, its call options and the
     * matching descriptor go to blockingUnaryCall, which serializes the request with the
     * descriptor's marshaller, waits for one reply and parses it with the response factory. A
     * non-OK status surfaces as a StatusRuntimeException instead of a return value.
     */
    public TemplateBundle getGoodsHomePageHeader(CommonRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_GOODS_HOME_PAGE_HEADER, getCallOptions(), request);
    }

    /**
     * The reply is parsed into an ItemCollection built by factory index 3.
     */
    public ItemCollection getGoodsList(GoodsListRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_GOODS_LIST, getCallOptions(), request);
    }

    /**
     * The same CommonRequest type as the home page header call, but the reply is parsed as an
     * ActivityPlan from index 5.
     */
    public ActivityPlan getTokenRecordHeader(CommonRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TOKEN_RECORD_HEADER, getCallOptions(), request);
    }

    /**
     * The reply is parsed into a ParagraphList from factory index 7.
     */
    public ParagraphList getTokenRecordByServiceName(TokenRecordByServiceNameRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TOKEN_RECORD_BY_SERVICE_NAME, getCallOptions(), request);
    }

    /**
     * Takes the same request type as getGoodsList, so one GoodsListRequest can be passed to both.
     */
    public LabelList getTokenOrders(GoodsListRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_TOKEN_ORDERS, getCallOptions(), request);
    }

    /**
     * The reply is parsed into a NodeList created by factory index 15.
     */
    public NodeList getShippingAddressList(CommonRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_SHIPPING_ADDRESS_LIST, getCallOptions(), request);
    }

    /**
     * This method and the three after it all return PlanWrapper, so callers tell the operations
     * apart only by the method they invoke and the request type they pass.
     */
    public PlanWrapper setShippingAddress(AddAddrRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SET_SHIPPING_ADDRESS, getCallOptions(), request);
    }

    public PlanWrapper updateShippingAddress(UpdateAddrRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_UPDATE_SHIPPING_ADDRESS, getCallOptions(), request);
    }

    public PlanWrapper setDefaultShippingAddress(SetDefaultShippingAddressRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SET_DEFAULT_SHIPPING_ADDRESS, getCallOptions(), request);
    }

    /**
     * The reply is parsed from index 23, the highest index the factory accepts.
     */
    public PlanWrapper submitOrders(SubmitOrdersRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SUBMIT_ORDERS, getCallOptions(), request);
    }
  }

  // Creates the nano proto message for a method descriptor's marshaller, chosen by index.
  private static final class NanoMessageFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    /**
     * Fixed at construction, it selects which case in newInstance runs, so a factory always builds
     * the same message class.
     */
    private final int index;
    NanoMessageFactory(int index) {
      this.index = index;
    }
    /**
     * The cast is unchecked because T is erased. A wrong index does not fail here but where the
     * caller first uses the result as T, typically with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T newInstance() {
      // Set to null only to satisfy definite assignment; every reachable path either sets it or
      // throws.
      MessageNano ret = null;
      // Even cases build request messages and odd cases build responses, matching the index pairs
      // given to the descriptors. Repeated classes, such as CommonRequest at 0, 4, 12 and 14, are
      // separate slots that each return a fresh instance.
      switch(index) {
        case 0:
          ret = new CommonRequest();
          break;
        case 1:
          ret = new TemplateBundle();
          break;
        case 2:
          ret = new GoodsListRequest();
          break;
        case 3:
          ret = new ItemCollection();
          break;
        case 4:
          ret = new CommonRequest();
          break;
        case 5:
          ret = new ActivityPlan();
          break;
        case 6:
          ret = new TokenRecordByServiceNameRequest();
          break;
        case 7:
          ret = new ParagraphList();
          break;
        case 8:
          ret = new GoodsListRequest();
          break;
        case 9:
          ret = new LabelList();
          break;
        case 10:
          ret = new EmptyRequest();
          break;
        case 11:
          ret = new TextPayload();
          break;
        case 12:
          ret = new CommonRequest();
          break;
        case 13:
          ret = new Envelope();
          break;
        case 14:
          ret = new CommonRequest();
          break;
        case 15:
          ret = new NodeList();
          break;
        case 16:
          ret = new AddAddrRequest();
          break;
        case 17:
          ret = new PlanWrapper();
          break;
        case 18:
          ret = new UpdateAddrRequest();
          break;
        case 19:
          ret = new PlanWrapper();
          break;
        case 20:
          ret = new SetDefaultShippingAddressRequest();
          break;
        case 21:
          ret = new PlanWrapper();
          break;
        case 22:
          ret = new SubmitOrdersRequest();
          break;
        case 23:
          ret = new PlanWrapper();
          break;
        // Reached for any index outside 0 to 23, for example 24. AssertionError is an Error, so
        // ordinary Exception handlers do not catch it.
        default:
          throw new AssertionError();
      }
      // Returns a new, empty message on each call, which the marshaller then fills from the
      // incoming bytes, so one parse never shares an instance with another.
      return (T) ret;
    }
  }

}
