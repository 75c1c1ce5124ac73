/*
 * Static factories, each wrapping one blocking gRPC request in an RxJava Observable built from
 * BaseGrpcCall.GrpcCall. Every call does the same steps: build a stub on getChannel(context) with
 * a TIME_OUT-second deadline, log the request, and call the server. Then it checks the response
 * status code: 0 emits the response once and completes, and any other value ends the stream with a
 * GrpcException built from the status value and code. Work is done on the io scheduler and results
 * are delivered on the Android main thread. Only getMessageSystemV2 also writes its successful
 * response to DiskCache under KEY_MESSAGE_SYSTEM_V1.
 */
package com.cyvonex.message.remote;

import android.content.Context;

import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContainerRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Stats;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.TaggedIdList;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Timestamped;
import com.cyvonex.service.message.rpc.MessageServiceGrpc;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.util.concurrent.TimeUnit;

import io.grpc.stub.ClientCalls;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageRemote extends BaseGrpcCall {

    /**
     * Disk cache key under which getMessageSystemV2 stores its last successful response; code that
     * reads that cached response must use this same key.
     */
    public static final String KEY_MESSAGE_SYSTEM_V1="getMessageSystemV2";
    /**
     * Marks messages as read; unlike the other calls, the status is read from response.payload
     * instead of response.header.
     */
    public static Observable<ItemWrapper> setReadMessage(final Context context, final TaggedIdList request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<ItemWrapper>(context, "setReadMessage", request) {
            @Override
            public ItemInfo call(Subscriber<? super ItemWrapper> subscriber) {

                // A new stub is built for each subscription, and withDeadlineAfter fixes the
                // deadline at this moment, so the timeout covers the logging and the call that
                // follow.
                MessageServiceGrpc.MessageServiceStub stub = MessageServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("setReadMessage", "request  " + request.toString());
                ItemWrapper response = stub.setReadMessage(request);
                // A status code of 0 is success and emits the whole response; any other code sends
                // no value, only onError with a GrpcException from the payload's value and code.
                if (response.payload.type == 0) {
                    Logger.info("setReadMessage", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("setReadMessage", "error  msg" + response.payload.value + "  error code  " + response.payload.type);
                    subscriber.onError(new GrpcException(response.payload.value, response.payload.type));
                }
                // The payload is returned to GrpcCall whether the call succeeded or failed.
                return response.payload;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the message categories with an empty request; the status is read from the header,
     * the same way as in the remaining calls.
     */
    public static Observable<ContainerRecord> getMessagesCategory(final Context context, final EmptyRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<ContainerRecord>(context, "getMessagesCategory", request) {
            @Override
            public ItemInfo call(Subscriber<? super ContainerRecord> subscriber) {

                MessageServiceGrpc.MessageServiceStub stub = MessageServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getMessagesCategory", "request  " + request.toString());
                ContainerRecord response = stub.getMessagesCategory(request);
                if (response.header.type == 0) {
                    Logger.info("getMessagesCategory", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getMessagesCategory", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Fetches unread category messages for the given Stats request and applies the same header
     * status check.
     */
    public static Observable<TeacherListEnvelope> getUnReadCategoryMessages(final Context context, final Stats request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<TeacherListEnvelope>(context, "getUnReadCategoryMessages", request) {
            @Override
            public ItemInfo call(Subscriber<? super TeacherListEnvelope> subscriber) {

                MessageServiceGrpc.MessageServiceStub stub = MessageServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getUnReadCategoryMessages", "request  " + request.toString());
                TeacherListEnvelope response = stub.getUnReadCategoryMessages(request);
                if (response.header.type == 0) {
                    Logger.info("getUnReadCategoryMessages", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getUnReadCategoryMessages", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the teacher's messages newer than request.timestamp, newest first, with the same
     * header.type contract as the calls above.
     */
    public static Observable<TeacherListEnvelope> getUnReadMessages(final Context context, final Timestamped request) {
        // The label "getUnReadMessagesV1" is used both for GrpcCall and for every log line of this
        // call.
        return Observable.create(new BaseGrpcCall.GrpcCall<TeacherListEnvelope>(context, "getUnReadMessagesV1", request) {
            @Override
            public ItemInfo call(Subscriber<? super TeacherListEnvelope> subscriber) {

                MessageServiceGrpc.MessageServiceStub stub = MessageServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getUnReadMessagesV1", "request  " + request.toString());
                // The stub has no method of its own for this descriptor.
                TeacherListEnvelope response = ClientCalls.blockingUnaryCall(stub.getChannel(),
                        MessageServiceGrpc.METHOD_GET_UN_READ_MESSAGES_V1, stub.getCallOptions(), request);
                if (response.header.type == 0) {
                    Logger.info("getUnReadMessagesV1", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getUnReadMessagesV1", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls SystemService instead of MessageService; on success the response is also cached before
     * it is emitted.
     */
    public static Observable<TemplateBundle> getMessageSystemV2(final Context context, final GetMyMediaFilesRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<TemplateBundle>(context, "getMessageSystemV2", request) {

            @Override
            public ItemInfo call(Subscriber<? super TemplateBundle> subscriber) {
                SystemServiceGrpc.SystemServiceStub stub = SystemServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getMessageSystemV2", "request  " + request.toString());
                TemplateBundle response = stub.getMessageSystemV2(request);
                if (response.header.type == 0) {
                    // Keep the last successful response on disk
                    DiskCache.getInstance(context).putProto(KEY_MESSAGE_SYSTEM_V1, response);
                    Logger.info("getMessageSystemV2", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getMessageSystemV2", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
