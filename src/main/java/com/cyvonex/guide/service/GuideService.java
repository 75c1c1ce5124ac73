/*
 * Wraps account, system and message gRPC calls as RxJava 1 Observables for the Android UI. Each
 * static method builds a GrpcCall around one request. When the Observable is subscribed, its
 * execute method runs on the io scheduler and calls a service stub with a deadline of
 * BaseGrpcCall.TIME_OUT seconds. It then checks a status item in the reply. A status type of 0, or
 * for three methods just a non-null reply, goes to the subscriber followed by completion; any
 * other status reaches the subscriber as a GrpcException built from the status value and type.
 * Results arrive on the Android main thread, and execute returns the status item to GrpcCall.
 */
package com.cyvonex.guide.service;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.mobile.request.session.SessionRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection;
import com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TeacherMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope;
import com.cyvonex.service.amidala.protobuf.request.common.nano.BinaryPayload;
import com.cyvonex.service.amidala.protobuf.request.common.nano.MixedPayload;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.account.rpc.AccountResponse;
import com.cyvonex.service.account.rpc.AccountServiceGrpc;
import com.cyvonex.service.account.rpc.TeacherAccountGrpc;
import com.cyvonex.service.account.rpc.TokenHolderMessage;
import com.cyvonex.service.message.rpc.MessageServiceGrpc;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static factory methods and has no state of its own; each method takes its channels
 * and TIME_OUT from the BaseGrpcCall superclass.
 */
public final class GuideService extends BaseGrpcCall {

    /**
     * 注册
     */
    public static Observable<LevelMessage> signUp(Context context, MixedPayload request) {
        // Observable.create is lazy, so no request is sent until something subscribes, and each
        // new subscription runs execute again and sends a fresh request.
        return Observable.create(new GrpcCall<LevelMessage>(context, "signUp", request) {
            @Override
            public ItemInfo execute(Subscriber<? super LevelMessage> subscriber) {
                Logger.info("signUp", "request");
                // signUp and login reach the service through getDefaultChannel, while every other
                // method here uses getChannel. The deadline counts TIME_OUT seconds from the
                // moment this stub is built, not from subscription.
                LevelMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getDefaultChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).signUp(request);

                // Header type 0 marks success. For example, a header of type 0 leads to onNext
                // with the reply and then onCompleted. A header of type 5 with value "busy" leads
                // only to onError with GrpcException("busy", 5), and no completion follows, so the
                // stream ends with exactly one terminal event.
                if (response.header.type == 0) {
                    Logger.info("signUp", "response  code  " + response.header.type);
                    // onNext has to come before onCompleted, because the Rx contract drops or
                    // rejects values emitted after a terminal event.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("signUp", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                // The header is returned in both branches, so GrpcCall receives the status whether
                // the subscriber got a value or an error.
                return response.header;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 登陆
     * @method login
     */
    public static Observable<StatusMessage> login(Context context,BinaryPayload request) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // hands onNext, onCompleted and onError back to the main thread, so subscribers may update
        // views directly.
        return Observable.create(new GrpcCall<StatusMessage>(context, "login", request) {
            @Override
            public ItemInfo execute(Subscriber<? super StatusMessage> subscriber) {
                Logger.info("login", "request");
                StatusMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getDefaultChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).login(request);
                // Success here only requires a non-null reply, so a reply whose header type is
                // non-zero is still passed to onNext and subscribers have to read header.type
                // themselves.
                if (response != null) {
                    Logger.info("login", "response  code  " + response.header.type);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("login", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取基础信息
     * @method getBaseInfo
     */
    public static Observable<TeacherMessage> getBaseInfo(Context context,TokenRequest request){
        // The label given to GrpcCall is all lower case, unlike the method name. The call goes to
        // SystemServiceGrpc's getMine rather than the account service.
        return  Observable.create(new GrpcCall<TeacherMessage>(context,"getbaseinfo",request) {
            @Override
            public ItemInfo execute(Subscriber<? super TeacherMessage> subscriber) {
                // The full request is logged through toString, whereas signUp, login and the
                // password methods log only a fixed word.
                Logger.info("getbaseinfo", "request  " + request.toString());
                TeacherMessage response =  SystemServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).getMine(request);

                // As in login, any non-null TeacherMessage is emitted whatever its header type
                // holds.
                if (response != null) {
                    Logger.info("getbaseinfo", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getbaseinfo", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重置密码
     */
    public static Observable<ResultMessage> resetPassword(Context context,StringRequest request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "resetPassword", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                Logger.info("resetPassword", "request");
                // ResultMessage carries its status in item rather than header, so the log, the
                // exception and the returned ItemInfo all read response.item.
                ResultMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).resetPassword(request);
                // Any non-null reply counts as success here, so a non-zero item.type still reaches
                // onNext.
                if (response != null) {
                    Logger.info("resetPassword", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("resetPassword", "error  msg" + response.item.value + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取验证码
     */
    public static Observable<LabeledMessageHolder> getVerifyCode(Context context,EmptyRequest request) {
        // The status of the verification-code reply lives in response.message, not in a header
        // field.
        return Observable.create(new GrpcCall<LabeledMessageHolder>(context, "getVerifyCode", request) {
            @Override
            public ItemInfo execute(Subscriber<? super LabeledMessageHolder> subscriber) {
                Logger.info("getVerifyCode", "request  " + request.toString());
                LabeledMessageHolder response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).getVerifyCode(request);

                // Type 0 emits the whole holder to the subscriber; any other type turns the
                // message's value and type into a GrpcException, and nothing is emitted.
                if (response.message.type == 0) {
                    Logger.info("getVerifyCode", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else{
                    Logger.error("getVerifyCode", "error  msg" + response.message.value + "  error code  "+response.message.type);
                    subscriber.onError(new GrpcException(response.message.value,response.message.type));
                }

                // message is returned even after onError, so GrpcCall receives the same status
                // that built the exception.
                return response.message;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 审核状态
     */
    public static Observable<TeacherSelection> auditStatus(Context context,SessionRequest request) {
        return Observable.create(new GrpcCall<TeacherSelection>(context, "auditStatus", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TeacherSelection> subscriber) {
                Logger.info("auditStatus", "request  " + request.toString());
                // Follows the signUp pattern over getChannel: header.type 0 emits the
                // TeacherSelection, anything else errors.
                TeacherSelection response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).auditStatus(request);
                if (response.header.type == 0) {
                    Logger.info("auditStatus", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("auditStatus", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 升级正式
     */
    public static Observable<TextMessage> toRegular(Context context,com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest request) {
        // The parameter type is written out in full because the simple name TokenRequest is
        // already imported as the common.nano class used by getBaseInfo and getMockStageUrl.
        return Observable.create(new GrpcCall<TextMessage>(context, "toRegular", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TextMessage> subscriber) {
                Logger.info("toRegular", "request  " + request.toString());
                TextMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).toRegular(request);
                // Only a zero header type emits the TextMessage; a non-zero type ends the stream
                // with a GrpcException carrying header.value and header.type.
                if (response.header.type == 0) {
                    Logger.info("toRegular", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("toRegular", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新密码
     */
    public static Observable<ResultMessage> updatePassword(Context context,com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.BinaryPayload request) {
        // The parameter is the v1.background BinaryPayload, a different class from the
        // BinaryPayload that login takes, so the two requests cannot be swapped.
        return Observable.create(new GrpcCall<ResultMessage>(context, "updatePassword", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                Logger.info("updatePassword", "request");
                ResultMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).updatePassword(request);
                // resetPassword returns the same ResultMessage type but checks only for null. This
                // method checks item.type == 0, so a non-zero type reaches the subscriber as an
                // error rather than a value.
                if (response.item.type == 0) {
                    Logger.info("updatePassword", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("updatePassword", "error  msg" + response.item.value + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 未读消息数
     */
    public static Observable<Envelope> getUnReadMessagesNum(Context context,EmptyRequest request) {
        return Observable.create(new GrpcCall<Envelope>(context, "getUnReadMessagesNum", request) {
            @Override
            public ItemInfo execute(Subscriber<? super Envelope> subscriber) {
                Logger.info("getUnReadMessagesNum", "request  " + request.toString());

                // Sent to MessageServiceGrpc. The unread count inside the Envelope is not read
                // here; only header.type decides between onNext and onError.
                Envelope response = MessageServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).getUnReadMessagesNum(request);
                if (response.header.type == 0) {
                    Logger.info("getUnReadMessagesNum", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getUnReadMessagesNum", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // The header is returned on both paths, matching the other methods, so GrpcCall
                // always gets a status item back from execute.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 绑定
     * @method bindingUsingPost
     */
    public static Observable<AccountResponse> bindingUsingPost(Context context, TokenHolderMessage request){
        return  Observable.create(new GrpcCall<AccountResponse>(context,"bindingUsingPost",request) {
            @Override
            public ItemInfo execute(Subscriber<? super AccountResponse> subscriber) {
                Logger.info("bindingUsingPost", "request");
                // The only call that builds a blocking stub, taken from TeacherAccountGrpc. It
                // holds the io thread until the reply arrives or the deadline passes, which
                // subscribeOn(io) keeps away from the main thread.
                AccountResponse response =  TeacherAccountGrpc.newBlockingStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).bindingUsingPost(request);

                // A zero header type emits the AccountResponse and completes; any other type
                // produces a GrpcException from header.value and header.type.
                if (response.header.type == 0) {
                    Logger.info("bindingUsingPost", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("bindingUsingPost", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取mock stage url
     * @method getMockStageUrl
     */
    public static Observable<NameMessage> getMockStageUrl(Context context,TokenRequest request) {
        // The label passed to GrpcCall is lower case, while the log tags below use the camel-case
        // name. The request is the common.nano TokenRequest, the same type getBaseInfo takes.
        return Observable.create(new GrpcCall<NameMessage>(context, "getmockstageurl", request) {
            @Override
            public ItemInfo execute(Subscriber<? super NameMessage> subscriber) {
                Logger.info("getMockStageUrl", "request");
                NameMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).getMockStageUrl(request);
                // Success again means header.type == 0. For example, type 0 delivers the
                // NameMessage and completes, while type 2 with value "expired" delivers only
                // GrpcException("expired", 2).
                if (response.header.type == 0) {
                    Logger.info("getMockStageUrl", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getMockStageUrl", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returning the header here lets GrpcCall see the same status that decided which
                // branch ran.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
