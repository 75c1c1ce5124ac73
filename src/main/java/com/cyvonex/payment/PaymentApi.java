/*
 * Wraps five remote calls as RxJava Observables: four go to the payment service and one goes to
 * the referral service. Each method passes a GrpcCall to Observable.create. Its execute builds a
 * stub on the context's channel with a TIME_OUT-second deadline, sends the request and checks
 * response.header. A header type of 0 emits the response and completes; any other type fails the
 * stream with a GrpcException built from the header's value and type. The work is subscribed on
 * the io scheduler and observed on the Android main thread, so subscribers get results on the UI
 * thread.
 */
package com.cyvonex.payment;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest;
import com.cyvonex.service.amidala.protobuf.mobile.session.template.TemplateMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.payment.PaymentServiceV1Grpc;
import com.cyvonex.service.referral.grpc.ReferralServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static factory methods and keeps no instance state; every call builds a new GrpcCall
 * and a new Observable.
 */
public class PaymentApi extends BaseGrpcCall {

  //grpc 接口，获取支付日期
  public static Observable<LessonSummary> getRegularDate(Context context, final TokenRequest request) {
    // The name string given to GrpcCall is the same as the RPC method and the log tag. The request
    // is only captured here and is sent later, inside execute.
    return Observable.create(new GrpcCall<LessonSummary>(context, "getRegularDateV1", request) {
      @Override
      public ItemInfo execute(Subscriber<? super LessonSummary> subscriber) {
        // A new stub is built on each execution, and withDeadlineAfter limits the RPC to
        // BaseGrpcCall.TIME_OUT seconds.
        PaymentServiceV1Grpc.PaymentServiceV1Stub stub = PaymentServiceV1Grpc.newStub(getChannel(context))
            .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
        // 请求中包含 token，不输出请求内容
        Logger.debug("getRegularDateV1", "request");

        //真正的网络请求，返回数据解析
        LessonSummary response = stub.getRegularDateV1(request);
        // Only header type 0 counts as success. For example, type 0 logs the response, calls
        // onNext and then onCompleted. Type 3 logs the header value and ends the stream through
        // onError with GrpcException(value, 3), and no item is emitted.
        if (response.header.type == 0) {
          Logger.debug("getRegularDateV1", "response  " + response.toString());
          subscriber.onNext(response);
          subscriber.onCompleted();
        } else {
          // The log line puts the server's message text first and then the numeric code, which is
          // the same order used to build the exception below.
          Logger.error("getRegularDateV1", "error  msg" + response.header.value + "  error code  " + response.header.type);
          subscriber.onError(new GrpcException(response.header.value, response.header.type));
        }
        // The header is returned on both paths, so GrpcCall gets the status even after onError has
        // already been signalled.
        return response.header;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  //grpc 接口，获取支付信息
  public static Observable<LessonDetail> getPayment(Context context, final PaymentRequest request) {
    // Uses the same stub, deadline and header check as getRegularDate. On success it emits one
    // LessonDetail for the token and lesson key carried in the PaymentRequest.
    return Observable.create(new GrpcCall<LessonDetail>(context, "getPaymentV1", request) {
      @Override
      public ItemInfo execute(Subscriber<? super LessonDetail> subscriber) {
        PaymentServiceV1Grpc.PaymentServiceV1Stub stub = PaymentServiceV1Grpc.newStub(getChannel(context))
            .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
        // 请求中包含 token，不输出请求内容
        Logger.debug("getPaymentV1", "request");

        //真正的网络请求，返回数据解析
        LessonDetail response = stub.getPaymentV1(request);
        // A non-zero type sends no LessonDetail at all; the subscriber sees only onError.
        if (response.header.type == 0) {
          Logger.debug("getPaymentV1", "response  " + response.toString());
          subscriber.onNext(response);
          subscriber.onCompleted();
        } else {
          Logger.error("getPaymentV1", "error  msg" + response.header.value + "  error code  " + response.header.type);
          subscriber.onError(new GrpcException(response.header.value, response.header.type));
        }
        return response.header;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * Emits a SessionPacket for a PaymentSubHeadRequest. It reuses the payment stub, the deadline
   * and the type-0 success rule, and leaves the request out of the log.
   */
  public static Observable<SessionPacket> getPaymentSubHead(Context context, final PaymentSubHeadRequest request) {
    return Observable.create(new GrpcCall<SessionPacket>(context, "getPaymentSubHeadV1", request) {
      @Override
      public ItemInfo execute(Subscriber<? super SessionPacket> subscriber) {
        PaymentServiceV1Grpc.PaymentServiceV1Stub stub = PaymentServiceV1Grpc.newStub(getChannel(context))
            .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
        // 请求中包含 token，不输出请求内容
        Logger.debug("getPaymentSubHeadV1", "request");
        SessionPacket response = stub.getPaymentSubHeadV1(request);
        // Same branch as the other payment calls: type 0 gives onNext then onCompleted, and
        // anything else gives onError with the header's value and code.
        if (response.header.type == 0) {
          Logger.debug("getPaymentSubHeadV1", "response  " + response.toString());
          subscriber.onNext(response);
          subscriber.onCompleted();
        } else {
          Logger.error("getPaymentSubHeadV1", "error  msg" + response.header.value + "  error code  " + response.header.type);
          subscriber.onError(new GrpcException(response.header.value, response.header.type));
        }
        return response.header;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Emits a SessionRequest for a PaymentSubDataRequest. The only differences from the other
   * payment calls are the request and response types and the RPC name.
   */
  public static Observable<SessionRequest> getPaymentSubData(Context context, final PaymentSubDataRequest request) {
    return Observable.create(new GrpcCall<SessionRequest>(context, "getPaymentSubDataV1", request) {
      @Override
      public ItemInfo execute(Subscriber<? super SessionRequest> subscriber) {
        PaymentServiceV1Grpc.PaymentServiceV1Stub stub = PaymentServiceV1Grpc.newStub(getChannel(context))
            .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
        // 请求中包含 token，不输出请求内容
        Logger.debug("getPaymentSubDataV1", "request");
        SessionRequest response = stub.getPaymentSubDataV1(request);
        // Because success depends only on header.type, a type-0 response is emitted even if its
        // other fields are empty.
        if (response.header.type == 0) {
          Logger.debug("getPaymentSubDataV1", "response  " + response.toString());
          subscriber.onNext(response);
          subscriber.onCompleted();
        } else {
          Logger.error("getPaymentSubDataV1", "error  msg" + response.header.value + "  error code  " + response.header.type);
          subscriber.onError(new GrpcException(response.header.value, response.header.type));
        }
        return response.header;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Uses the referral service stub instead of the payment stub, but on the same channel with the
   * same deadline and threading.
   */
  public static Observable<TemplateMessage> getReferralShare(Context context, final EmptyRequest request) {
    return Observable.create(new GrpcCall<TemplateMessage>(context, "getReferralShare", request) {
      @Override
      public ItemInfo execute(Subscriber<? super TemplateMessage> subscriber) {
        ReferralServiceGrpc.ReferralServiceStub stub = ReferralServiceGrpc.newStub(getChannel(context))
            .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
        // Unlike the payment calls, this one writes the full request text to the debug log.
        Logger.debug("getReferralShare", "request  " + request.toString());
        TemplateMessage response = stub.getReferralShare(request);
        // Same success rule as above: only header type 0 emits the TemplateMessage; any other type
        // ends the stream with a GrpcException.
        if (response.header.type == 0) {
          Logger.debug("getReferralShare", "response  " + response.toString());
          subscriber.onNext(response);
          subscriber.onCompleted();
        } else {
          Logger.error("getReferralShare", "error  msg" + response.header.value + "  error code  " + response.header.type);
          subscriber.onError(new GrpcException(response.header.value, response.header.type));
        }
        return response.header;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
