/*
 * Describes the unary remote methods of a teacher account service for gRPC clients and provides a
 * blocking stub for calling them over a Channel. Each MethodDescriptor pairs a full method name
 * with a request marshaller and a response marshaller. Each marshaller gets fresh message objects
 * from a MethodMessageFactory keyed by an integer id. The ids run in pairs: an even id for a
 * descriptor's request type and the next odd id for its response type, and newInstance maps each
 * of the ids 0 to 21 to a concrete nano message class. Callers obtain a stub from newBlockingStub,
 * and a stub call sends one request and waits for one response.
 */
package com.cyvonex.service.account.rpc;

import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.RegisterRequest;

/**
 *<pre>
 * 老师身份用户账号服务
 *</pre>
 */
public final class TeacherAccountGrpc {

  /**
   * The private constructor keeps the class from being instantiated, so its members are used only
   * statically.
   */
  private TeacherAccountGrpc() {}

  /**
   * Placed before every method name below. generateFullMethodName joins the service name and
   * method name with a slash, so this must match the name the server registers.
   */
  public static final String SERVICE_NAME = "cyvonex.teacher.account.service.TeacherAccountService";

  /**
   * Uses factory ids 0 and 1, which newInstance maps to TokenHolderMessage and AccountResponse.
   * Changing the generic types here means changing those two cases as well.
   */
  public static final io.grpc.MethodDescriptor<TokenHolderMessage,
      AccountResponse> METHOD_BINDING_USING_POST =
      io.grpc.MethodDescriptor.<TokenHolderMessage, AccountResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "BindingUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(0)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(1)));
  /**
   * Ids 2 and 3 produce SingleStringMessage for the request and CaptchaResponse for the response.
   */
  public static final io.grpc.MethodDescriptor<SingleStringMessage,
      CaptchaResponse> METHOD_CAPTCHA_USING_GET =
      io.grpc.MethodDescriptor.<SingleStringMessage, CaptchaResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "CaptchaUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(2)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(3)));
  /**
   * Ids 4 and 5 produce EmptyRequest and CommonResponse. Several descriptors share these classes,
   * but each one has its own ids.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      CommonResponse> METHOD_CHANGE_PASSWORD_USING_POST =
      io.grpc.MethodDescriptor.<EmptyRequest, CommonResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "ChangePasswordUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(4)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(5)));
  /**
   * Ids 6 and 7 produce EmptyRequest and CheckBindingResponse.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      CheckBindingResponse> METHOD_CHECK_BINDING_USING_GET =
      io.grpc.MethodDescriptor.<EmptyRequest, CheckBindingResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "CheckBindingUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(6)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(7)));
  /**
   * Ids 8 and 9 produce EmptyRequest and CaptchaResponse. The response class matches the captcha
   * descriptor above, but the ids and factories are separate.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      CaptchaResponse> METHOD_GEN_CAPTCHA_USING_GET =
      io.grpc.MethodDescriptor.<EmptyRequest, CaptchaResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "GenCaptchaUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(8)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(9)));
  /**
   * Ids 10 and 11 produce EmptyRequest and AccountResponse.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      AccountResponse> METHOD_LOGIN_USING_POST =
      io.grpc.MethodDescriptor.<EmptyRequest, AccountResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "LoginUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(10)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(11)));
  /**
   * Ids 12 and 13 produce EmptyRequest and CommonResponse.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      CommonResponse> METHOD_LOGOUT_USING_POST =
      io.grpc.MethodDescriptor.<EmptyRequest, CommonResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "LogoutUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(12)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(13)));
  /**
   * Ids 14 and 15 produce EmptyRequest and RefreshTokenResponse.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      RefreshTokenResponse> METHOD_REFRESH_APP_ACCESS_TOKEN_USING_POST =
      io.grpc.MethodDescriptor.<EmptyRequest, RefreshTokenResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "RefreshAppAccessTokenUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(14)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(15)));
  /**
   * Ids 16 and 17 produce RegisterRequest, imported from another package, and AccountResponse.
   */
  public static final io.grpc.MethodDescriptor<RegisterRequest,
      AccountResponse> METHOD_REGISTER_USING_POST =
      io.grpc.MethodDescriptor.<RegisterRequest, AccountResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "RegisterUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(16)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(17)));
  /**
   * Ids 18 and 19 produce EmptyRequest and CommonResponse.
   */
  public static final io.grpc.MethodDescriptor<EmptyRequest,
      CommonResponse> METHOD_RESET_PASSWORD_REQUEST_USING_POST =
      io.grpc.MethodDescriptor.<EmptyRequest, CommonResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "ResetPasswordRequestUsingPost"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(18)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(19)));
  /**
   * Ids 20 and 21 are the highest the factory handles. Adding a descriptor needs new ids and
   * matching cases in newInstance, or it fails there.
   */
  public static final io.grpc.MethodDescriptor<UserStringsMessage,
      CommonResponse> METHOD_UNBINDING_USING_GET =
      io.grpc.MethodDescriptor.<UserStringsMessage, CommonResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "cyvonex.teacher.account.service.TeacherAccountService", "UnbindingUsingGet"),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(20)),
          io.grpc.protobuf.nano.NanoUtils.marshaller(new MethodMessageFactory<>(21)));

  /**
   * Creates a new blocking-style stub that supports unary calls on the service
   */
  public static BlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Returns a stub with default call options. Options such as a deadline are applied later
    // through AbstractStub methods, which create copies through build.
    return new BlockingStub(channel);
  }

  /**
   *<pre>
   * 老师身份用户账号服务
   *</pre>
   */
  public static final class BlockingStub extends io.grpc.stub.AbstractStub<BlockingStub> {
    /**
     * The constructors are private, so stubs come only from newBlockingStub or from build.
     */
    private BlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private BlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected BlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // AbstractStub calls build when a with-method changes the call options. It returns a new
      // stub on the same channel with the new options and leaves this stub unchanged.
      return new BlockingStub(channel, callOptions);
    }

    public AccountResponse bindingUsingPost(TokenHolderMessage request) {
      // blockingUnaryCall sends the single request and blocks the calling thread until the
      // response arrives. If the call fails, it throws a StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_BINDING_USING_POST, getCallOptions(), request);
    }

  }

  private static final class MethodMessageFactory<T extends com.google.protobuf.nano.MessageNano>
      implements io.grpc.protobuf.nano.MessageNanoFactory<T> {

    /**
     * The id is fixed by the descriptor that created this factory and selects the class
     * newInstance builds.
     */
    private final int messageType;

    MethodMessageFactory(int messageType) {
      this.messageType = messageType;
    }

    @SuppressWarnings("unchecked")
    @java.lang.Override
    public T newInstance() {
      com.google.protobuf.nano.MessageNano ret;
      // The marshaller calls this for each message it parses, so every call returns a new object.
      // Ids that map to the same class, such as 4 and 6, still yield separate instances.
      switch (messageType) {
        case 0: {
          ret = new TokenHolderMessage();
          break;
        }
        case 1: {
          ret = new AccountResponse();
          break;
        }
        case 2: {
          ret = new SingleStringMessage();
          break;
        }
        case 3: {
          ret = new CaptchaResponse();
          break;
        }
        case 4: {
          ret = new EmptyRequest();
          break;
        }
        case 5: {
          ret = new CommonResponse();
          break;
        }
        case 6: {
          ret = new EmptyRequest();
          break;
        }
        case 7: {
          ret = new CheckBindingResponse();
          break;
        }
        case 8: {
          ret = new EmptyRequest();
          break;
        }
        case 9: {
          ret = new CaptchaResponse();
          break;
        }
        case 10: {
          ret = new EmptyRequest();
          break;
        }
        case 11: {
          ret = new AccountResponse();
          break;
        }
        case 12: {
          ret = new EmptyRequest();
          break;
        }
        case 13: {
          ret = new CommonResponse();
          break;
        }
        case 14: {
          ret = new EmptyRequest();
          break;
        }
        case 15: {
          ret = new RefreshTokenResponse();
          break;
        }
        case 16: {
          ret = new RegisterRequest();
          break;
        }
        case 17: {
          ret = new AccountResponse();
          break;
        }
        case 18: {
          ret = new EmptyRequest();
          break;
        }
        case 19: {
          ret = new CommonResponse();
          break;
        }
        case 20: {
          ret = new UserStringsMessage();
          break;
        }
        case 21: {
          ret = new CommonResponse();
          break;
        }
        default: {
          // An id outside 0 to 21 fails here with AssertionError the first time that marshaller
          // needs a message, not when the descriptor is built.
          throw new AssertionError();
        }
      }
      // The cast is unchecked, so a case that returns the wrong class is not caught here. It
      // surfaces where the caller uses the message as its declared type.
      return (T) ret;
    }
  }

}
