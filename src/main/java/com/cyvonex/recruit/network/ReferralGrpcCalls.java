/*
 * Wraps a referral fetch, two Vos calls and a module config lookup as RxJava Observables. The
 * referral and config calls use SystemServiceGrpc; the two Vos calls use VosServiceGrpc. Each
 * factory passes a GrpcCall to Observable.create whose execute makes one stub call on
 * BaseGrpcCall's channel under a deadline, then checks the ItemInfo status in the response. Type 0
 * emits the response and completes; any other type signals a GrpcException built from the status's
 * value and type. The work runs on the IO scheduler and results arrive on the Android main thread.
 */
package com.cyvonex.recruit.network;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.BaseGrpcCall.GrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateSectionMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TimedEvent;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.ConfigByModelRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;
import com.cyvonex.service.vos.grpc.VosServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Like the quiz calls, this class holds only static factories with no shared state. The field that
 * carries the status differs by response type: header for the referral and config replies, info
 * for the Vos replies.
 */
public class ReferralGrpcCalls extends BaseGrpcCall {

    /**
     * call grpc  getReferralV1
     *
     * @return TemplateSectionMessage
     */
    public static Observable<TemplateSectionMessage> getReferral(final Context context,
        final TokenRequest request) {
        // The name passed to GrpcCall and used in the logs is getReferralV1, matching the stub
        // method rather than this Java method's name.
        return Observable.create(new GrpcCall<TemplateSectionMessage>(context, "getReferralV1", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TemplateSectionMessage> subscriber) {

                // The stub here comes from SystemServiceGrpc.newStub, not a blocking-stub factory.
                // Its TIME_OUT-second deadline starts when execute runs.
                SystemServiceGrpc.SystemServiceStub stub = SystemServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(
                    BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getReferralV1", "request  " + request.toString());
                // The TokenRequest is forwarded unchanged.
                TemplateSectionMessage templateSectionMessage = stub.getReferralV1(request);
                // The referral status lives in header. Type 0 emits the message and completes; any
                // other type ends in onError.
                if(templateSectionMessage.header.type == 0) {
                    Logger.debug("getReferralV1", "response  " + templateSectionMessage.toString());
                    subscriber.onNext(templateSectionMessage);
                    subscriber.onCompleted();
                }else {
                    Logger.error("getReferralV1", "error  msg" + templateSectionMessage.header.value + "  error code  " + templateSectionMessage.header.type);
                    subscriber.onError(new GrpcException(templateSectionMessage.header.value, templateSectionMessage.header.type));
                }
                // Returns the header status to GrpcCall on both branches.
                return templateSectionMessage.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
    }

    /**
     * call grpc  getVosAccessToken
     *
     * @return ContentItem
     */
    public static Observable<ContentItem> getVosAccessToken(final Context context, final UserInfo request) {
        return Observable.create(new GrpcCall<ContentItem>(context, "getVosAccessToken",request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentItem> subscriber) {
                // The Vos stubs are blocking stubs on the same shared channel; this one uses the
                // default TIME_OUT deadline.
                VosServiceGrpc.VosServiceBlockingStub stub = VosServiceGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getVosAccessToken", "request  " + request.toString());
                // The UserInfo request is forwarded unchanged, and its full toString was logged on
                // the line above.
                ContentItem resultContentItem = stub.getVosAccessToken(request);
                if(resultContentItem.info.type == 0) {
                    // the response carries the access token, so it is not written to the log
                    Logger.debug("getVosAccessToken", "response  received");
                    subscriber.onNext(resultContentItem);
                    subscriber.onCompleted();
                }else {
                    // On failure only the status value and type are logged, so no field of the
                    // response payload reaches the log.
                    Logger.error("getVosAccessToken", "error  msg" + resultContentItem.info.value + "  error code  " + resultContentItem.info.type);
                    subscriber.onError(new GrpcException(resultContentItem.info.value, resultContentItem.info.type));
                }
                // Returns the info status, the field the Vos replies use instead of header.
                return resultContentItem.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc  getVosUrl
     *
     * @return ContentDetail
     */
    public static Observable<ContentDetail> getVosUrl(final Context context, final UserToken2 request) {
        return Observable.create(new GrpcCall<ContentDetail>(context, "getVosUrl",request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentDetail> subscriber) {
                // This call uses a fixed 25-second deadline instead of BaseGrpcCall.TIME_OUT, so
                // changing TIME_OUT leaves it unaffected.
                VosServiceGrpc.VosServiceBlockingStub stub = VosServiceGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(25, TimeUnit.SECONDS);
                Logger.debug("getVosUrl", "request  " + request.toString());
                ContentDetail resultContentDetail = stub.getVosUrl(request);
                if(resultContentDetail.info.type == 0) {
                    // Unlike the token call, the URL response is logged in full on success.
                    Logger.debug("getVosUrl", "response  " + resultContentDetail.toString());
                    subscriber.onNext(resultContentDetail);
                    subscriber.onCompleted();
                }else {
                    Logger.error("getVosUrl", "error  msg" + resultContentDetail.info.value + "  error code  " + resultContentDetail.info.type);
                    // Same rule as the other calls: any nonzero info.type becomes a GrpcException
                    // carrying info.value and info.type.
                    subscriber.onError(new GrpcException(resultContentDetail.info.value, resultContentDetail.info.type));
                }
                return resultContentDetail.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc  getConfigByModel  根据业务模块获取配置信息
     *
     * @return TimedEvent
     */
    public static Observable<TimedEvent> getConfigByModel(final Context context,
        final ConfigByModelRequest request) {
        // The operation name given to GrpcCall matches the stub method getConfigByModel.
        return Observable.create(new GrpcCall<TimedEvent>(context, "getConfigByModel", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TimedEvent> subscriber) {

                SystemServiceGrpc.SystemServiceStub stub = SystemServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(
                    BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getConfigByModel", "request  " + request.toString());
                // The ConfigByModelRequest is forwarded unchanged, so the caller chooses which
                // module's configuration is returned.
                TimedEvent timedEvent = stub.getConfigByModel(request);
                // The config reply keeps its status in header, the same field the referral reply
                // uses.
                if(timedEvent.header.type == 0) {
                    Logger.debug("getConfigByModel", "response  " + timedEvent.toString());
                    subscriber.onNext(timedEvent);
                    subscriber.onCompleted();
                }else {
                    Logger.error("getConfigByModel", "error  msg" + timedEvent.header.value + "  error code  " + timedEvent.header.type);
                    subscriber.onError(new GrpcException(timedEvent.header.value, timedEvent.header.type));
                }
                // Returning the header gives GrpcCall the status whichever branch ran.
                return timedEvent.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
    }

}
