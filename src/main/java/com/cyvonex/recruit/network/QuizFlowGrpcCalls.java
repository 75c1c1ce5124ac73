/*
 * Wraps the recruitment quiz endpoints of TeacherRecruitmentGrpc as RxJava Observables, with one
 * static factory per remote method. Each factory hands Observable.create a GrpcCall whose execute
 * builds a fresh blocking stub on BaseGrpcCall's channel with a TIME_OUT-second deadline, logs the
 * request, makes one call and then checks the ItemInfo status inside the response. A status type
 * of 0 emits the response and completes. Any other type ends the stream with a GrpcException built
 * from that status's value and type. The blocking call runs on the IO scheduler and results are
 * observed on the Android main thread, so subscribers can touch views directly.
 */
package com.cyvonex.recruit.network;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.BaseGrpcCall.GrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.backgroundinfo.proto.CountRecord;
import com.cyvonex.service.backgroundinfo.proto.GroupBlock;
import com.cyvonex.service.backgroundinfo.proto.IdRequest;
import com.cyvonex.service.backgroundinfo.proto.ItemHolder;
import com.cyvonex.service.backgroundinfo.proto.NestedLongMessage;
import com.cyvonex.service.backgroundinfo.proto.NodeHolder;
import com.cyvonex.service.backgroundinfo.proto.PageRequest;
import com.cyvonex.service.backgroundinfo.proto.QuizSubmitRequest;
import com.cyvonex.service.backgroundinfo.proto.RequestMessage;
import com.cyvonex.service.backgroundinfo.proto.ResponseMessage;
import com.cyvonex.service.backgroundinfo.proto.TeacherRecruitmentGrpc;
import com.cyvonex.service.backgroundinfo.proto.TeacherRecruitmentGrpc.TeacherRecruitmentBlockingStub;
import com.cyvonex.service.backgroundinfo.proto.TextMessage;
import com.cyvonex.service.backgroundinfo.proto.TopicBlock;
import com.cyvonex.service.backgroundinfo.proto.ValueMessage;
import com.cyvonex.service.backgroundinfo.proto.WrapperHolder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static factories and no fields, so no state is shared between calls; each request
 * path goes through the GrpcCall given to Observable.create.
 */
public class QuizFlowGrpcCalls extends BaseGrpcCall {


    /**
     * call grpc getResultUsingGet 获取申请阶段
     *
     * @return result
     */
    public static Observable<ItemHolder> getResultUsingGet(final Context context, final TokenRequest request) {
        // The operation name and request passed to GrpcCall identify the call to the base class.
        // Nothing is sent until the Observable is subscribed, and the chained subscribeOn and
        // observeOn move the blocking work off the main thread and the delivery back onto it.
        return Observable.create(new GrpcCall<ItemHolder>(context, "getResultUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ItemHolder> subscriber) {
                // The stub is built inside execute, so the TIME_OUT-second deadline counts from
                // when this call runs, not from when the Observable was created. A missed grpc
                // deadline makes the blocking call throw instead of returning, so the status check
                // below is never reached.
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getResultUsingGet", "request  " + request.toString());
                // The stub receives a new EmptyRequest; the TokenRequest passed in is only logged
                // and given to the GrpcCall constructor.
                ItemHolder result = stub.getResultUsingGet(new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest());
                // Type 0 means success. For example, type 0 emits the holder and completes, while
                // a type of 5 calls onError with GrpcException(extension.value, 5) and emits
                // nothing.
                if(result.extension.type == 0) {
                    Logger.debug("getResultUsingGet", "response  " + result.toString());
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }else {
                    // The error line prints the holder's label and name fields, not the status
                    // value and type that go into the exception.
                    Logger.error("getResultUsingGet", "error  msg" + result.label + "  error code  " + result.name);
                    subscriber.onError(new GrpcException(result.extension.value, result.extension.type));
                }
                // The status is returned on both branches, so GrpcCall receives the server's
                // ItemInfo whether or not the subscriber saw an error.
                return result.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * call grpc getFlowDetailUsingGet 获取招聘流程节点的具体状态信息
     *
     * @return flowDetail
     */
    public static Observable<ResponseMessage> getFlowDetailUsingGet(final Context context, final IdRequest request) {
        return Observable.create(new GrpcCall<ResponseMessage>(context, "getFlowDetailUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResponseMessage> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getFlowDetailUsingGet", "request  " + request.toString());
                // Unlike the empty-body calls, this one forwards the caller's IdRequest to the
                // server unchanged.
                ResponseMessage flowDetail = stub.getFlowDetailUsingGet(request);
                // This response keeps its status in extra rather than extension; the same rule
                // applies, where 0 means success and anything else means error.
                if(flowDetail.extra.type == 0) {
                    Logger.debug("getFlowDetailUsingGet", "response  " + flowDetail.toString());
                    subscriber.onNext(flowDetail);
                    subscriber.onCompleted();
                }else {
                    // On failure the log shows the response's text and id fields.
                    Logger.error("getFlowDetailUsingGet", "error  msg" + flowDetail.text + "  error code  " + flowDetail.id);
                    subscriber.onError(new GrpcException(flowDetail.extra.value, flowDetail.extra.type));
                }
                // Hands the extra status back to GrpcCall after the subscriber has already been
                // signalled.
                return flowDetail.extra;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc queryUsingGet 查询招聘详情
     *
     * @return query
     */
    public static Observable<NodeHolder> queryUsingGet(final Context context, final com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
        return Observable.create(new GrpcCall<NodeHolder>(context, "queryUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super NodeHolder> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("queryUsingGet", "request  " + request.toString());
                // The caller's EmptyRequest is logged, but a separate new EmptyRequest is what the
                // stub actually sends.
                NodeHolder query = stub.queryUsingGet(new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest());
                // The success test and the error path match the other calls: only extension.type
                // decides which signal the subscriber gets.
                if(query.extension.type == 0) {
                    Logger.debug("queryUsingGet", "response  " + query.toString());
                    subscriber.onNext(query);
                    subscriber.onCompleted();
                }else {
                    Logger.error("queryUsingGet", "error  msg" + query.label + "  error code  " + query.name);
                    subscriber.onError(new GrpcException(query.extension.value, query.extension.type));
                }
                return query.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc startUsingPost 开始招聘答题
     *
     * @return start
     */
    public static Observable<CountRecord> startUsingPost(final Context context, final TokenRequest request) {
        return Observable.create(new GrpcCall<CountRecord>(context, "startUsingPost", request) {
            @Override
            public ItemInfo execute(Subscriber<? super CountRecord> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("startUsingPost", "request  " + request.toString());
                // Sends an empty body; the TokenRequest parameter is only logged and passed to
                // GrpcCall.
                CountRecord start = stub.startUsingPost(new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest());
                // Each run of execute signals the subscriber once: either onNext followed by
                // onCompleted, or onError alone.
                if(start.extension.type == 0) {
                    Logger.debug("startUsingPost", "response  " + start.toString());
                    subscriber.onNext(start);
                    subscriber.onCompleted();
                }else {
                    Logger.error("startUsingPost", "error  msg" + start.label + "  error code  " + start.name);
                    subscriber.onError(new GrpcException(start.extension.value, start.extension.type));
                }
                // Returns the extension status on both branches.
                return start.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc listQuizDetailsUsingGet 获取招聘题目
     *
     * @return quiz
     */
    public static Observable<TopicBlock> listQuizDetailsUsingGet(final Context context, final PageRequest request) {
        return Observable.create(new GrpcCall<TopicBlock>(context, "listQuizDetailsUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TopicBlock> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("listQuizDetailsUsingGet", "request  " + request.toString());
                // The PageRequest is forwarded as-is, so every paging field comes from the caller.
                TopicBlock quiz = stub.listQuizDetailsUsingGet(request);
                if(quiz.extension.type == 0) {
                    Logger.debug("listQuizDetailsUsingGet", "response  " + quiz.toString());
                    subscriber.onNext(quiz);
                    subscriber.onCompleted();
                }else {
                    // The error log labels the response's title field as the error code.
                    Logger.error("listQuizDetailsUsingGet", "error  msg" + quiz.label + "  error code  " + quiz.title);
                    subscriber.onError(new GrpcException(quiz.extension.value, quiz.extension.type));
                }
                // Returns the extension status to GrpcCall.
                return quiz.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc commitQuizUsingPost 提交招聘问答
     *
     * @return commit
     */
    public static Observable<RequestMessage> commitQuizUsingPost(final Context context, final QuizSubmitRequest request) {
        return Observable.create(new GrpcCall<RequestMessage>(context, "commitQuizUsingPost", request) {
            @Override
            public ItemInfo execute(Subscriber<? super RequestMessage> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("commitQuizUsingPost", "request  " + request.toString());
                // The QuizSubmitRequest is sent unchanged. Success is judged only on extra.type,
                // so a reply with a nonzero type reaches the subscriber only as a GrpcException
                // and never through onNext.
                RequestMessage commit = stub.commitQuizUsingPost(request);
                if(commit.extra.type == 0) {
                    Logger.debug("commitQuizUsingPost", "response  " + commit.toString());
                    subscriber.onNext(commit);
                    subscriber.onCompleted();
                }else {
                    // Only fixed text is logged on failure; the status value and type travel in
                    // the exception instead.
                    Logger.error("commitQuizUsingPost", "error");
                    subscriber.onError(new GrpcException(commit.extra.value, commit.extra.type));
                }
                return commit.extra;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc stopUsingPost 停止问答
     *
     * @return pause
     */
    public static Observable<RequestMessage> stopUsingPost(final Context context, final NestedLongMessage request) {
        return Observable.create(new GrpcCall<RequestMessage>(context, "stopUsingPost", request) {
            @Override
            public ItemInfo execute(Subscriber<? super RequestMessage> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("stopUsingPost", "request  " + request.toString());
                // The NestedLongMessage request is forwarded directly. The reply shares the
                // RequestMessage type with the commit call and uses the same extra status field.
                RequestMessage pause = stub.stopUsingPost(request);
                if(pause.extra.type == 0) {
                    Logger.debug("stopUsingPost", "response  " + pause.toString());
                    subscriber.onNext(pause);
                    subscriber.onCompleted();
                }else {
                    Logger.error("stopUsingPost", "error");
                    // A nonzero extra.type ends the stream here with the status value and type.
                    subscriber.onError(new GrpcException(pause.extra.value, pause.extra.type));
                }
                return pause.extra;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc listQuizResultUsingGet 获取问答结果
     *
     * @return result
     */
    public static Observable<GroupBlock> getQuizResultUsingGet(final Context context, final ValueMessage request) {
        // The name given to GrpcCall and the log tags is getQuizResultUsingGet, while the stub
        // method invoked below is listQuizResultUsingGet. A search for either name should cover
        // both.
        return Observable.create(new GrpcCall<GroupBlock>(context, "getQuizResultUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super GroupBlock> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getQuizResultUsingGet", "request  " + request.toString());
                // The ValueMessage request is forwarded unchanged.
                GroupBlock result = stub.listQuizResultUsingGet(request);
                if(result.extension.type == 0) {
                    Logger.debug("getQuizResultUsingGet", "response  " + result.toString());
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }else {
                    Logger.error("getQuizResultUsingGet", "error");
                    // Failure carries extension.value and extension.type into the exception; the
                    // log line itself holds only fixed text.
                    subscriber.onError(new GrpcException(result.extension.value, result.extension.type));
                }
                return result.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * call grpc statusInfoUsingGet 获取招聘详情的可用状态
     *
     * @return status
     */
    public static Observable<WrapperHolder> statusInfoUsingGet(final Context context, final TextMessage request) {
        return Observable.create(new GrpcCall<WrapperHolder>(context, "statusInfoUsingGet", request) {
            @Override
            public ItemInfo execute(Subscriber<? super WrapperHolder> subscriber) {
                TeacherRecruitmentBlockingStub stub = TeacherRecruitmentGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("statusInfoUsingGet", "request  " + request.toString());
                // The TextMessage request is forwarded unchanged to the stub.
                WrapperHolder status = stub.statusInfoUsingGet(request);
                if(status.extension.type == 0) {
                    Logger.debug("statusInfoUsingGet", "response  " + status.toString());
                    subscriber.onNext(status);
                    subscriber.onCompleted();
                }else {
                    Logger.error("statusInfoUsingGet", "error");
                    subscriber.onError(new GrpcException(status.extension.value, status.extension.type));
                }
                // Returns the extension status to GrpcCall after the subscriber has been
                // signalled, whichever branch ran.
                return status.extension;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
