/*
 * Wraps seven gRPC calls for the teacher dashboard, each as a cold RxJava 1 Observable that runs
 * one request per subscription. Every method builds an anonymous BaseGrpcCall.GrpcCall whose
 * execute opens a stub on the shared channel from BaseGrpcCall.getChannel with a TIME_OUT-second
 * deadline, sends the request and checks the reply's status field (task or header). A type of 0
 * emits the reply and completes, and any other type signals a GrpcException built from the status
 * value and type. The call runs on the io scheduler and results arrive on the Android main thread.
 * The what-happened and teacher home-page responses are also written to DiskCache under a key
 * constant plus a class id.
 */
package com.cyvonex.dashboard.network;

import android.content.Context;

import com.cyvonex.base.network.GrpcServerDnsFetcher;
import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.ContentResponse;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageConfig;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TaskListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.SnatchClassRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.WhatHappenDetailRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.message.rpc.HomePageServiceGrpc;
import com.cyvonex.service.message.rpc.MessageServiceGrpc;
import com.cyvonex.service.onlineclass.OnlineClassService;
import com.cyvonex.service.whathappen.grpc.WhatHappenServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookingGrpcCalls extends GrpcServerDnsFetcher {

    public static final String KEY_GET_DASHBOARD_PAGE = "getdashboardpage_v1";

    /**
     * Prefix of the DiskCache key for teacher home-page responses; fetchTeacherAppHomePage appends
     * the class id, so class "42" is stored under "getTeacherAppHomePage42", and any reader of
     * that cache entry must build the key the same way.
     */
    public static final String KEY_GET_HOME_PAGE = "getTeacherAppHomePage";

    /**
     * Prefix of the DiskCache key for what-happened page layouts, joined with the class id the
     * same way as KEY_GET_HOME_PAGE, for example "getWhatHappened42".
     */
    public static final String KEY_GET_WHAT_HAPPENED = "getWhatHappened";

    /**
     * Fetches a what-happened detail. Observable.create defers the work, so nothing is sent until
     * subscription and every new subscriber triggers another RPC; subscribeOn(io) keeps the
     * blocking stub off the main thread, and observeOn hands onNext, onCompleted and onError to
     * the main thread, where UI code may run.
     */
    public static Observable<TemplateListMessage> fetchWhatHappenDetail(final Context context, final WhatHappenDetailRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<TemplateListMessage>(context, "getWhatHappenDetail", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TemplateListMessage> subscriber) {
                // A fresh stub is built per call so the deadline counts from this moment;
                // withDeadlineAfter returns a new stub rather than changing the channel, which the
                // other calls share.
                WhatHappenServiceGrpc.WhatHappenServiceBlockingStub blockingStub = WhatHappenServiceGrpc.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getWhatHappenDetail", "request  " + request.toString());
                // Blocks the io thread until the server replies or the deadline passes; a
                // transport failure or an expired deadline comes out of this call as an exception,
                // not as a status type.
                TemplateListMessage reply = blockingStub.getWhatHappenDetail(request);
                // A status type of 0 means success; any non-zero type, such as 3, becomes a
                // GrpcException carrying the server's message and that code, so subscribers see
                // either onNext followed by onCompleted, or onError.
                if (reply.task.type == 0) {
                    Logger.debug("getWhatHappenDetail", "response  " + reply.toString());
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getWhatHappenDetail", "error  msg" + reply.task.value + "  error code  " + reply.task.type);
                    subscriber.onError(new GrpcException(reply.task.value, reply.task.type));
                }
                // The status message is returned on both branches, after the subscriber has
                // already been notified.
                return reply.task;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists snatch-class tasks through OnlineClassService, with the same deadline, status check
     * and threading as fetchWhatHappenDetail.
     */
    public static Observable<TaskListMessage> fetchSnatchClassTasks(final Context context, final TokenRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<TaskListMessage>(context, "getSnatchClassTasks", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TaskListMessage> subscriber) {
                OnlineClassService.BlockingStub blockingStub = OnlineClassService.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getSnatchClassTasks", "request  " + request.toString());
                TaskListMessage reply = blockingStub.getSnatchClassTasks(request);
                if (reply.task.type == 0) {
                    Logger.debug("getSnatchClassTasks", "response  " + reply.toString());
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getSnatchClassTasks", "error  msg" + reply.task.value + "  error code  " + reply.task.type);
                    subscriber.onError(new GrpcException(reply.task.value, reply.task.type));
                }
                return reply.task;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits a snatch-class attempt; the NameMessage reply is emitted only when its task status
     * type is 0.
     */
    public static Observable<NameMessage> requestSnatchClass(final Context context, final SnatchClassRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<NameMessage>(context, "snatchClass", request) {
            @Override
            public ItemInfo execute(Subscriber<? super NameMessage> subscriber) {
                OnlineClassService.BlockingStub blockingStub = OnlineClassService.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("snatchClass", "request  " + request.toString());
                NameMessage reply = blockingStub.snatchClass(request);
                if (reply.task.type == 0) {
                    Logger.debug("snatchClass", "response  " + reply.toString());
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("snatchClass", "error  msg" + reply.task.value + "  error code  " + reply.task.type);
                    subscriber.onError(new GrpcException(reply.task.value, reply.task.type));
                }
                return reply.task;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the unread-message count. Unlike the calls above, it builds its stub with
     * MessageServiceGrpc.newStub and reads success from reply.header rather than reply.task.
     */
    public static Observable<Envelope> fetchUnReadMessagesNum(final Context context, final EmptyRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<Envelope>(context, "getUnReadMessagesNum", request) {
            @Override
            public ItemInfo execute(Subscriber<? super Envelope> subscriber) {
                MessageServiceGrpc.MessageServiceStub stub = MessageServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getUnReadMessagesNum", "request  " + request.toString());
                Envelope reply = stub.getUnReadMessagesNum(request);
                if (reply.header.type == 0) {
                    Logger.debug("getUnReadMessagesNum", "response  " + reply.toString());
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getUnReadMessagesNum", "error  msg" + reply.header.value + "  error code  " + reply.header.type);
                    subscriber.onError(new GrpcException(reply.header.value, reply.header.type));
                }
                return reply.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the what-happened page layout for a class. classId is not put into the request sent to
     * the server; it only names the cache entry written on success.
     */
    public static Observable<PageLayoutResponse> fetchWhatHappen(final Context context, final String classId, final GetMyMediaFilesRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<PageLayoutResponse>(context, "getWhatHappen", request) {
            @Override
            public ItemInfo execute(Subscriber<? super PageLayoutResponse> subscriber) {
                WhatHappenServiceGrpc.WhatHappenServiceBlockingStub blockingStub = WhatHappenServiceGrpc.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getWhatHappen", "request  " + request.toString());
                PageLayoutResponse reply = blockingStub.getWhatHappen(request);
                if (reply.header.type == 0) {
                    Logger.debug("getWhatHappen", "response  " + reply.toString());
                    // The reply is cached before onNext, so a subscriber that reads DiskCache on
                    // receipt finds it; a failed reply never overwrites an earlier cached one.
                    DiskCache.getInstance(context).putProto(KEY_GET_WHAT_HAPPENED + classId, reply);
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getWhatHappen", "error  msg" + reply.header.value + "  error code  " + reply.header.type);
                    subscriber.onError(new GrpcException(reply.header.value, reply.header.type));
                }
                return reply.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the teacher home page through HomePageServiceGrpc.newStub, checks reply.header, and on
     * success caches the reply under KEY_GET_HOME_PAGE plus classId before emitting it.
     */
    public static Observable<ContentResponse> fetchTeacherAppHomePage(final Context context, final String classId, final GetMyMediaFilesRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<ContentResponse>(context, "getTeacherAppHomePage", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentResponse> subscriber) {
                HomePageServiceGrpc.HomePageServiceStub stub = HomePageServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getTeacherAppHomePage", "request  " + request.toString());
                ContentResponse reply = stub.getTeacherAppHomePage(request);
                if (reply.header.type == 0) {
                    Logger.debug("getTeacherAppHomePage", "response  " + reply.toString());
                    // Same key scheme as fetchWhatHappen but with a different prefix, so the two
                    // cache entries for one class id stay apart.
                    DiskCache.getInstance(context).putProto(KEY_GET_HOME_PAGE + classId, reply);
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTeacherAppHomePage", "error  msg" + reply.header.value + "  error code  " + reply.header.type);
                    subscriber.onError(new GrpcException(reply.header.value, reply.header.type));
                }
                return reply.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lists refusal reasons from OnlineClassService; unlike the other OnlineClassService calls it
     * checks reply.header, not reply.task.
     */
    public static Observable<PageConfig> requestRefuseReasons(final Context context, final TokenRequest request) {
        return Observable.create(new BaseGrpcCall.GrpcCall<PageConfig>(context, "listRefuseReasons", request) {
            @Override
            public ItemInfo execute(Subscriber<? super PageConfig> subscriber) {
                OnlineClassService.BlockingStub blockingStub = OnlineClassService.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("listRefuseReasons", "request  " + request.toString());
                PageConfig reply = blockingStub.listRefuseReasons(request);
                if (reply.header.type == 0) {
                    Logger.debug("listRefuseReasons", "response  " + reply.toString());
                    subscriber.onNext(reply);
                    subscriber.onCompleted();
                } else {
                    Logger.error("listRefuseReasons", "error  msg" + reply.header.value + "  error code  " + reply.header.type);
                    subscriber.onError(new GrpcException(reply.header.value, reply.header.type));
                }
                return reply.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
