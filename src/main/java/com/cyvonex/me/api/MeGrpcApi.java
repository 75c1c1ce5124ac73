/*
 * Wraps account, profile, media, notification, gift, badge, settings and video-service RPCs so
 * that each one can be used as an RxJava 1 Observable. Every public method builds an anonymous
 * GrpcCall from a tag and the request, and hands it to Observable.create. Because
 * Observable.create runs that GrpcCall once per subscription, nothing is sent until someone
 * subscribes, and every subscriber triggers its own RPC. Each execute makes a stub on
 * getChannel(context) with a deadline, logs, performs the RPC and tests the response's status
 * ItemInfo: a type of 0 gives onNext then onCompleted, and any other type gives onError with a
 * GrpcException built from the status value and type. Work is subscribed on the IO scheduler and
 * delivered on the Android main thread, and apart from a disk-cache write in getAccountInformation
 * the methods share no state and need no call order.
 */
package com.cyvonex.me.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.HeaderWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordByIdRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano.Settings2;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;
import com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.badge.mypage.MyBadgePageGrpc;
import com.cyvonex.service.contact.info.ContactInfoGrpc;
import com.cyvonex.service.gift.rpc.MyGiftServiceGrpc;
import com.cyvonex.service.mediafile.rpc.MediaFileServiceGrpc;
import com.cyvonex.service.notification.NotificationServiceGrpc;
import com.cyvonex.service.settings.grpc.SettingsServiceGrpc;
import com.cyvonex.service.backgroundinfo.grpc.BackgroundInfoServiceGrpc;
import com.cyvonex.service.backgroundinfo.grpc.StringListMessage;
import com.cyvonex.service.backgroundinfo.grpc.StringPairMessage;
import com.cyvonex.service.backgroundinfo.grpc.UserInfoServiceGrpc;
import com.cyvonex.service.vos.grpc.VosServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only string constants and static factory methods, so callers never need an instance. The
 * per-call deadline TIME_OUT is read from BaseGrpcCall.
 */
public class MeGrpcApi extends BaseGrpcCall {

    /**
     * Used as both the GrpcCall tag and the log tag throughout getMyAccount. It is public, so
     * other code can refer to the same string.
     */
    public static final String KEY_GET_MY_HOME = "getMyAccount";
    public static final String KEY_MY_MEDIA_FILES = "showMyMediaFiles";

    /**
     * Emits one TemplateBundle and completes when header.code is 0; otherwise it emits nothing
     * and signals onError.
     */
    public static Observable<TemplateBundle> getMyAccount(final Context context, final TokenRequest request) {
        // subscribeOn(Schedulers.io()) moves this network work off the caller's thread, and
        // observeOn(mainThread) delivers onNext, onCompleted and onError on the Android main
        // thread, so subscribers can touch views in their callbacks. Two subscriptions to the
        // returned Observable cause two separate getMyAccount RPCs.
        return Observable.create(new GrpcCall<TemplateBundle>(context, KEY_GET_MY_HOME, request) {
            @Override
            public ItemInfo execute(Subscriber<? super TemplateBundle> subscriber) {
                // The stub is built inside execute, not kept in a field. withDeadlineAfter fixes
                // an absolute deadline TIME_OUT seconds from this moment, so a stub reused across
                // subscriptions would carry a deadline that had already run out.
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                // The request is logged before the RPC, so the log line exists even when the call
                // then throws or times out.
                Logger.info(KEY_GET_MY_HOME, "request  " + request.toString());
                // The stub call returns the response object itself, so this IO thread waits here
                // until the server answers or the deadline passes. An exception thrown here leaves
                // execute before any onNext or onError below is reached.
                TemplateBundle response = stub.getMyAccount(request);
                // Here the full response is logged before the status check, so a failed response
                // is logged once in full and again by the error line below.
                Logger.info(KEY_GET_MY_HOME, "response  " + response.toString());
                // header.type 0 is the only success case. For example, type 0 gives
                // onNext(response) then onCompleted, while type 7 with message m gives only
                // onError(new GrpcException(m, 7)).
                if (response.header.type == 0) {
                    // onNext must come before onCompleted. RxJava 1 wraps subscribers so that
                    // anything emitted after a terminal event is dropped, so reversing these two
                    // lines would deliver no value.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error(KEY_GET_MY_HOME, "getMyHome error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // onError is the single terminal event on this branch and is not followed by
                    // onCompleted, since an Rx stream ends with exactly one terminal event.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returns the status object that was tested, on success and on failure alike, to
                // the GrpcCall that invoked execute. Every method in this class returns the same
                // ItemInfo it checked.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a TokenRequest to UserInfoService and emits a TemplateListMessage. The stub method
     * called is getCertificatesV1, while the method and its tag use the singular form.
     */
    public static Observable<TemplateListMessage> getCertificateV1(final Context context, final TokenRequest request) {
        return Observable.create(new GrpcCall<TemplateListMessage>(context, "getCertificateV1", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TemplateListMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                // Tags in this and the later methods are string literals that match the method
                // name, so renaming a method does not change its log output or its GrpcCall tag.
                Logger.info("getCertificateV1", "request  " + request.toString());
                TemplateListMessage response = stub.getCertificatesV1(request);
                if (response.header.type == 0) {
                    // Here the response is logged only after the check and only on success. The
                    // failure branch logs just header.value and header.type.
                    Logger.info("getCertificateV1", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getCertificateV1", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returns header, the ItemInfo whose type decided which branch ran.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a generic StringRequest to the ContactInfo service and emits the ContentBlockList
     * reply, judging success by header.type.
     */
    public static Observable<ContentBlockList> getMobileInfoList(final Context context, final StringRequest request) {
        return Observable.create(new GrpcCall<ContentBlockList>(context, "getMobileInfoList", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentBlockList> subscriber) {
                // Uses a blocking stub from ContactInfoGrpc. As with every stub here, its deadline
                // starts when the stub is created.
                ContactInfoGrpc.ContactInfoBlockingStub stub =
                        ContactInfoGrpc.newBlockingStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                // The RPC runs before the request is logged, so if it throws or times out, no
                // request line is written for this call.
                ContentBlockList response = stub.getMobileInfoList(request);
                Logger.info("getMobileInfoList", "request  " + request.toString());
                if (response.header.type == 0) {
                    Logger.info("getMobileInfoList", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getMobileInfoList", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // header.value becomes the exception message and header.type its code, so
                    // subscribers can read the server's reason from the GrpcException.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes an Choice rather than the generic StringRequest used by
     * getMobileInfoList, though both go to the ContactInfo service.
     */
    public static Observable<ItemBundle> getAddressInfoList(final Context context,
                                                                         final Choice request) {
        // Wraps ContactInfo's getAddressInfoList. Each subscription builds a fresh blocking stub
        // with the TIME_OUT deadline.
        return Observable.create(new GrpcCall<ItemBundle>(context, "getAddressInfoList", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ItemBundle> subscriber) {
                ContactInfoGrpc.ContactInfoBlockingStub stub =
                        ContactInfoGrpc.newBlockingStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getAddressInfoList", "request  " + request.toString());
                // The status is in header, as for getMobileInfoList. On success the ItemBundle is
                // emitted once and the stream completes.
                ItemBundle response = stub.getAddressInfoList(request);
                if (response.header.type == 0) {
                    Logger.info("getAddressInfoList", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getAddressInfoList", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returns header whether the branch above emitted a value or an error.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Queries NotificationService with a StringRequest and emits the TeacherSwitchList. Its status
     * is read from header.
     */
    public static Observable<TeacherSwitchList> getTeacherSwitchList(final Context context,
                                                                             final StringRequest request) {
        return Observable.create(new GrpcCall<TeacherSwitchList>(context, "getTeacherSwitchList", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TeacherSwitchList> subscriber) {
                NotificationServiceGrpc.NotificationServiceStub stub =
                        NotificationServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getTeacherSwitchList", "request  " + request.toString());
                // The reply is used whole. No field of the TeacherSwitchList is read here except
                // header.
                TeacherSwitchList response = stub.getTeacherSwitchList(request);
                if (response.header.type == 0) {
                    Logger.info("getTeacherSwitchList", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTeacherSwitchList", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // A non-zero header.type reaches subscribers only through onError. In RxJava
                    // 1, subscribing without an onError action turns this into an
                    // OnErrorNotImplementedException on the main thread.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * saveAvatar and saveLifePhoto share StatusMessage and RequestDetail; only the RPC and
     * the tag differ.
     */
    public static Observable<StatusMessage> saveAvatar(final Context context, final RequestDetail request) {
        // Goes to MediaFileService. The RequestDetail is passed to the RPC as given, and this
        // method adds nothing to it.
        return Observable.create(new GrpcCall<StatusMessage>(context, "saveAvatar", request) {
            @Override
            public ItemInfo execute(Subscriber<? super StatusMessage> subscriber) {
                MediaFileServiceGrpc.MediaFileServiceStub stub =
                        MediaFileServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("saveAvatar", "request  " + request.toString());
                // A StatusMessage with header.type 0 is the only success, and the object emitted
                // is the same one that was checked.
                StatusMessage response = stub.saveAvatar(request);
                if (response.header.type == 0) {
                    Logger.info("saveAvatar", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("saveAvatar", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // The failed StatusMessage itself is not emitted, so subscribers see only the
                    // GrpcException made from its header.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a RequestDetail to MediaFileService.saveLifePhoto, with the standard TIME_OUT
     * deadline.
     */
    public static Observable<StatusMessage> saveLifePhoto(final Context context, final RequestDetail request) {
        return Observable.create(new GrpcCall<StatusMessage>(context, "saveLifePhoto", request) {
            @Override
            public ItemInfo execute(Subscriber<? super StatusMessage> subscriber) {
                MediaFileServiceGrpc.MediaFileServiceStub stub =
                        MediaFileServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("saveLifePhoto", "request  " + request.toString());
                // Both photo saves emit a StatusMessage, so the emitted value does not show which
                // RPC produced it. Subscribers that need to tell them apart must keep separate
                // subscriptions.
                StatusMessage response = stub.saveLifePhoto(request);
                if (response.header.type == 0) {
                    Logger.info("saveLifePhoto", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("saveLifePhoto", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // The error carries header.value and header.type, just as for saveAvatar.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns KindedValue rather than StatusMessage.
     */
    public static Observable<KindedValue> saveIntroVideo(final Context context, final RequestDetail request) {
        // Sends the same RequestDetail type as the photo saves to MediaFileService.saveIntroVideo,
        // but the reply is a KindedValue.
        return Observable.create(new GrpcCall<KindedValue>(context, "saveIntroVideo", request) {
            @Override
            public ItemInfo execute(Subscriber<? super KindedValue> subscriber) {
                // Same MediaFileService stub as the two photo saves, with the common TIME_OUT
                // deadline.
                MediaFileServiceGrpc.MediaFileServiceStub stub =
                        MediaFileServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("saveIntroVideo", "request  " + request.toString());
                KindedValue response = stub.saveIntroVideo(request);
                // The status of KindedValue is in value, not header. The check, the error
                // and the return must all read the same field.
                if (response.value.type == 0) {
                    Logger.info("saveIntroVideo", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    // KindedValue's value field is itself an ItemInfo, so response.value.value is
                    // the message and response.value.type is the code.
                    Logger.error("saveIntroVideo", "error  msg" + response.value.value
                            + "  error code  " + response.value.type);
                    subscriber.onError(new GrpcException(response.value.value, response.value.type));
                }

                return response.value;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ChatMessage> getRecordTeacherRemindCycle(final Context context,
                                                         final GetMyMediaFilesRequest request) {
        // Takes a GetMyMediaFilesRequest even though the RPC is on NotificationService. The
        // request type only has to match what the stub method accepts.
        return Observable.create(new GrpcCall<ChatMessage>(context, "getRecordTeacherRemindCycle", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ChatMessage> subscriber) {
                NotificationServiceGrpc.NotificationServiceStub stub =
                        NotificationServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getRecordTeacherRemindCycle", "request  " + request.toString());
                // The ChatMessage reply is emitted whole on success. Only attachment is inspected
                // here.
                ChatMessage response = stub.getRecordTeacherRemindCycle(request);
                // The status of ChatMessage is in attachment.
                if (response.attachment.type == 0) {
                    Logger.info("getRecordTeacherRemindCycle", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getRecordTeacherRemindCycle", "error  msg" + response.attachment.value
                            + "  error code  " + response.attachment.type);
                    // attachment.value is the message and attachment.type is the code handed to
                    // GrpcException.
                    subscriber.onError(new GrpcException(response.attachment.value, response.attachment.type));
                }

                // Returns attachment, the ItemInfo checked above, because ChatMessage has no
                // header used here.
                return response.attachment;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends a Profile3 to NotificationService.updateRecordTeacherRemindCycle. The ResultMessage
     * reply keeps its status in item.
     */
    public static Observable<ResultMessage> updateRecordTeacherRemindCycle(final Context context,
                                                     final Profile3 request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "updateRecordTeacherRemindCycle", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                NotificationServiceGrpc.NotificationServiceStub stub =
                        NotificationServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("updateRecordTeacherRemindCycle", "request  " + request.toString());
                ResultMessage response = stub.updateRecordTeacherRemindCycle(request);
                // item.type 0 means success for every ResultMessage in this class: this call,
                // changePushSwitchStatus, editBiography and the three experience calls.
                if (response.item.type == 0) {
                    Logger.info("updateRecordTeacherRemindCycle", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("updateRecordTeacherRemindCycle", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the status tested above.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a Setting to NotificationService. Because the Observable is cold, building it without
     * subscribing never reaches the server, so the push switch stays as it was.
     */
    public static Observable<ResultMessage> changePushSwitchStatus(final Context context,
                                                                   final Setting request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "changePushSwitchStatus", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                NotificationServiceGrpc.NotificationServiceStub stub =
                        NotificationServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("changePushSwitchStatus", "request  " + request.toString());
                // A second subscription sends the same Setting again, since each subscription runs
                // its own RPC.
                ResultMessage response = stub.changePushSwitchStatus(request);
                if (response.item.type == 0) {
                    Logger.info("changePushSwitchStatus", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("changePushSwitchStatus", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    // On failure the ResultMessage is not emitted. Only item.value and item.type
                    // reach the subscriber, inside the GrpcException.
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Serves as the GrpcCall tag, the log tag and the prefix of the disk-cache key. Changing its
     * text changes the key, so entries written under the old text are no longer found under the
     * new one.
     */
    public static final String KEY_GET_MY_PROFILE = "getAccountInformation";

    /**
     * appName is used only to build the cache key; the TokenRequest alone is sent to the server.
     */
    public static Observable<SessionBatch> getAccountInformation(final Context context,
                                                                          @NonNull final String appName,
                                                                          final TokenRequest request) {
        return Observable.create(new GrpcCall<SessionBatch>(context,
                KEY_GET_MY_PROFILE, request) {
            @Override
            public ItemInfo execute(Subscriber<? super SessionBatch> subscriber) {
                // Uses UserInfoService with the standard TIME_OUT deadline.
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info(KEY_GET_MY_PROFILE, "request  " + request.toString());
                SessionBatch response = stub.getAccountInformation(request);
                // The status of SessionBatch is in profile. Only a successful
                // response is written, so a failed call leaves the previously cached copy in
                // place. The key is the constant followed directly by appName: appName "teacher"
                // gives "getAccountInformationteacher". A null appName would concatenate as
                // "null".
                if (response.profile.type == 0) {
                    // cache the successful response per app
                    DiskCache.getInstance(context).putProto(KEY_GET_MY_PROFILE + appName, response);
                    // putProto is called before onNext, so the cache write has been issued by the
                    // time subscribers receive the response.
                    Logger.info(KEY_GET_MY_PROFILE, "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error(KEY_GET_MY_PROFILE, "error  msg" + response.profile.value
                            + "  error code  " + response.profile.type);
                    // This method never falls back to the cached copy. A failure reaches
                    // subscribers only as onError.
                    subscriber.onError(new GrpcException(response.profile.value, response.profile.type));
                }

                return response.profile;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a NamedValue to UserInfoService.editBiography. Only the request goes over the wire.
     */
    public static Observable<ResultMessage> editBiography(final Context context,@NonNull final String appName,
                                                          final NamedValue request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "editBiography", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("editBiography", "request  " + request.toString());
                // The reply is a ResultMessage, checked through item like the other ResultMessage
                // calls.
                ResultMessage response = stub.editBiography(request);
                if (response.item.type == 0) {
                    Logger.info("editBiography", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("editBiography", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    // The server's item.value message is carried in the GrpcException for display
                    // or handling by the subscriber.
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * addExperience, editExperience and deleteExperience all take DeviceEvent and return a
     * ResultMessage; only the RPC differs.
     */
    public static Observable<ResultMessage> deleteExperience(final Context context, final DeviceEvent request) {
        // Sends a DeviceEvent to UserInfoService.deleteExperience with the standard deadline.
        return Observable.create(new GrpcCall<ResultMessage>(context, "deleteExperience", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("deleteExperience", "request  " + request.toString());
                // A failed delete shows up only as onError with the server's item.value message.
                // Nothing local is removed by this method.
                ResultMessage response = stub.deleteExperience(request);
                if (response.item.type == 0) {
                    Logger.info("deleteExperience", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("deleteExperience", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the status tested above.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the TokenRequest from the request.session package, written out in full because the
     * imported TokenRequest is the common.nano type used elsewhere in this class. The two are
     * distinct types and cannot be swapped.
     */
    public static Observable<UnitInfo> getMyBadgePage(final Context context,
                                                                 final com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest request) {
        // Its tag is "myBadgePage" rather than the method name, so logs for this call appear under
        // that string.
        return Observable.create(new GrpcCall<UnitInfo>(context,
                "myBadgePage", request) {
            @Override
            protected ItemInfo execute(Subscriber<? super UnitInfo> subscriber) {
                // MyBadgePageGrpc is reached through a blocking stub with the TIME_OUT deadline.
                MyBadgePageGrpc.MyBadgePageBlockingStub stub =
                        MyBadgePageGrpc.newBlockingStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("myBadgePage", "request  " + request.toString());
                UnitInfo response = stub.getMyBadgePage(request);
                if (response.header.type == 0) {
                    Logger.info("myBadgePage", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("myBadgePage", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                // Returns header after emitting, on either branch.
                return response.header;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a DeviceEvent to UserInfoService.addExperience and reports status through item.
     */
    public static Observable<ResultMessage> addExperience(final Context context, final DeviceEvent request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "addExperience", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("addExperience", "request  " + request.toString());
                // Each subscription sends the add again, so resubscribing, for example on retry,
                // can add the same experience twice.
                ResultMessage response = stub.addExperience(request);
                if (response.item.type == 0) {
                    Logger.info("addExperience", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("addExperience", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the ItemInfo that decided the branch.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a DeviceEvent to UserInfoService.editExperience, using the same request and status
     * handling as addExperience.
     */
    public static Observable<ResultMessage> editExperience(final Context context, final DeviceEvent request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "editExperience", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("editExperience", "request  " + request.toString());
                // The edited data is not applied locally here. Subscribers learn of success only
                // through onNext with the ResultMessage.
                ResultMessage response = stub.editExperience(request);
                if (response.item.type == 0) {
                    Logger.info("editExperience", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("editExperience", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the status tested above.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a GetGiftRecordListRequest to MyGiftService and emits the LessonSection reply. Success
     * is judged by header.type.
     */
    public static Observable<LessonSection> getGiftRecordList(final Context context,
                                                                       final GetGiftRecordListRequest request) {
        return Observable.create(new GrpcCall<LessonSection>(
                context, "getGiftRecordList", request) {
            @Override
            public ItemInfo execute(Subscriber<? super LessonSection> subscriber) {
                MyGiftServiceGrpc.MyGiftServiceStub stub =
                        MyGiftServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getGiftRecordList", "request  " + request.toString());
                // The whole LessonSection is emitted as received, and no filtering or sorting
                // happens here.
                LessonSection response = stub.getGiftRecordList(request);
                if (response.header.type == 0) {
                    Logger.info("getGiftRecordList", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getGiftRecordList", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returns header, the status tested above.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uses the same GetGiftRecordByIdRequest type as getGiftRecordById, but calls the delete RPC
     * and emits a HeaderWrapper.
     */
    public static Observable<HeaderWrapper> deleteGiftRecordById(final Context context,
                                                   final GetGiftRecordByIdRequest request) {
        return Observable.create(new GrpcCall<HeaderWrapper>(
                context, "deleteGiftRecordById", request) {
            @Override
            public ItemInfo execute(Subscriber<? super HeaderWrapper> subscriber) {
                MyGiftServiceGrpc.MyGiftServiceStub stub =
                        MyGiftServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("deleteGiftRecordById", "request  " + request.toString());
                // Both gift-by-id calls test header.type, so a delete failure and a fetch failure
                // produce the same kind of GrpcException.
                HeaderWrapper response = stub.deleteGiftRecordById(request);
                if (response.header.type == 0) {
                    Logger.info("deleteGiftRecordById", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("deleteGiftRecordById", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                // Returns header once emission has finished.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Emits at most one ItemWrapper per subscription.
     */
    public static Observable<ItemWrapper> getGiftRecordById(final Context context,
                                                                   final GetGiftRecordByIdRequest request) {
        // Fetches one gift record from MyGiftService using the standard TIME_OUT deadline.
        return Observable.create(new GrpcCall<ItemWrapper>(
                context, "getGiftRecordById", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ItemWrapper> subscriber) {
                MyGiftServiceGrpc.MyGiftServiceStub stub =
                        MyGiftServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getGiftRecordById", "request  " + request.toString());
                // A reply with a non-zero header.type produces no ItemWrapper at all, only
                // onError.
                ItemWrapper response = stub.getGiftRecordById(request);
                if (response.header.type == 0) {
                    Logger.info("getGiftRecordById", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getGiftRecordById", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }

                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a TokenRequest to UserInfoService.getTeacherBehaviorData and emits the reply whole. No
     * field besides header is read.
     */
    public static Observable<TeacherBehaviorDataResponse> getTeacherBehaviorData(final Context context,
                                                                                 final TokenRequest request) {
        return Observable.create(new GrpcCall<TeacherBehaviorDataResponse>(context, "getTeacherBehaviorData", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TeacherBehaviorDataResponse> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getTeacherBehaviorData", "request  " + request.toString());
                // The RPC waits on the IO thread until the reply arrives or the TIME_OUT deadline
                // passes.
                TeacherBehaviorDataResponse response = stub.getTeacherBehaviorData(request);
                if (response.header.type == 0){
                    Logger.info("getTeacherBehaviorData", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }else {
                    Logger.error("getTeacherBehaviorData", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    // The failure message and code come straight from header.value and
                    // header.type.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only a TokenRequest; the options come entirely from the server.
     */
    public static Observable<CompositeMessage> getLocationOptions(final Context context,
                                                                         final TokenRequest request) {
        // Asks UserInfoService for the location options and emits the CompositeMessage reply.
        return Observable.create(new GrpcCall<CompositeMessage>(context, "getLocationOptions", request) {
            @Override
            public ItemInfo execute(Subscriber<? super CompositeMessage> subscriber) {
                UserInfoServiceGrpc.UserInfoServiceStub stub =
                        UserInfoServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getLocationOptions", "request  " + request.toString());
                // Success requires header.type 0. The CompositeMessage is then emitted once,
                // followed by completion.
                CompositeMessage response = stub.getLocationOptions(request);
                if (response.header.type == 0) {
                    Logger.info("getLocationOptions", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getLocationOptions", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                // Returns header, the ItemInfo that decided the branch.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a Settings2 to SettingsService. The ItemHolder reply keeps its status in item rather
     * than header.
     */
    public static Observable<ItemHolder> savePreferences(final Context context,
                                                         final Settings2 request) {
        return Observable.create(new GrpcCall<ItemHolder>(context, "savePreferences", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ItemHolder> subscriber) {
                SettingsServiceGrpc.SettingsServiceStub stub =
                        SettingsServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("savePreferences", "request  " + request.toString());
                // Each subscription saves again, so resubscribing resends the same Settings2.
                ItemHolder response = stub.savePreferences(request);
                if (response.item.type == 0) {
                    Logger.info("savePreferences", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("savePreferences", "error  msg" + response.item.value
                            + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the status tested above.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls SettingsService with a plain TokenRequest. The TaggedItem reply keeps its status in
     * header.
     */
    public static Observable<TaggedItem> trialRebookSettingPage(final Context context,
                                                                   final TokenRequest request) {
        return Observable.create(new GrpcCall<TaggedItem>(context,
                "trialRebookSettingPage", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TaggedItem> subscriber) {
                SettingsServiceGrpc.SettingsServiceStub stub =
                        SettingsServiceGrpc.newStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("trialRebookSettingPage", "request  " + request.toString());
                // The TaggedItem is emitted unchanged when header.type is 0.
                TaggedItem response = stub.trialRebookSettingPage(request);
                if (response.header.type == 0) {
                    Logger.info("trialRebookSettingPage", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("trialRebookSettingPage", "error  msg" + response.header.value
                            + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                // Returns header, the status tested above.
                return response.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a UserInfo to VosService and emits the ContentItem, whose status is in info.
     */
    public static Observable<ContentItem> getVosAccessToken(final Context context,
                                                            final UserInfo request) {
        return Observable.create(new GrpcCall<ContentItem>(
                context, "getVosAccessToken", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentItem> subscriber) {
                // VosService is reached through a blocking stub with the standard TIME_OUT
                // deadline, unlike getVosUrl below.
                VosServiceGrpc.VosServiceBlockingStub stub =
                        VosServiceGrpc.newBlockingStub(getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getVosAccessToken", "request  " + request.toString());
                ContentItem response = stub.getVosAccessToken(request);
                // The status of ContentItem is in info. On failure only the message and
                // the code are logged.
                if (response.info.type == 0) {
                    // the response carries an access token, so its content is not logged
                    Logger.info("getVosAccessToken", "response  received");
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getVosAccessToken", "error  msg" + response.info.value
                            + "  error code  " + response.info.type);
                    subscriber.onError(new GrpcException(response.info.value, response.info.type));
                }

                // Returns info, the ItemInfo checked above.
                return response.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a UserToken2 to VosService.getVosUrl and emits the ContentDetail, judging success by
     * info.type.
     */
    public static Observable<ContentDetail> getVosUrl(final Context context,
                                                    final UserToken2 request) {
        return Observable.create(new GrpcCall<ContentDetail>(
                context, "getVosUrl", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentDetail> subscriber) {
                VosServiceGrpc.VosServiceBlockingStub stub =
                        VosServiceGrpc.newBlockingStub(getChannel(context)).withDeadlineAfter(25, TimeUnit.SECONDS);
                Logger.info("getVosUrl", "request  " + request.toString());
                ContentDetail response = stub.getVosUrl(request);
                if (response.info.type == 0) {
                    // Unlike getVosAccessToken, the full ContentDetail is written to the log on
                    // success.
                    Logger.info("getVosUrl", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getVosUrl", "error  msg" + response.info.value
                            + "  error code  " + response.info.type);
                    subscriber.onError(new GrpcException(response.info.value, response.info.type));
                }

                // Returns info, the status tested above.
                return response.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a StringPairMessage to BackgroundInfoService and emits a StringListMessage whose
     * status is in item.
     */
    public static Observable<StringListMessage> getIssuingAgencys(final Context context, final StringPairMessage requset) {
        return Observable.create(new GrpcCall<StringListMessage>(context, "getIssuingAgencys", requset) {
            @Override
            public ItemInfo execute(Subscriber<? super StringListMessage> subscriber) {
                BackgroundInfoServiceGrpc.BackgroundInfoServiceStub stub =
                        (BackgroundInfoServiceGrpc.BackgroundInfoServiceStub) BackgroundInfoServiceGrpc.newStub(
                                getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getIssuingAgencys", "request  " + requset.toString());
                StringListMessage response = stub.getIssuingAgencys(requset);
                // item.type 0 is success. Both BackgroundInfoService calls use the same request
                // and response types and differ only in the RPC and tag.
                if (response.item.type == 0 ) {
                    Logger.info("getIssuingAgencys", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getIssuingAgencys", "error  msg" + response.item.value + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the ItemInfo that decided the branch.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getCertificateV1, which goes to UserInfoService with a TokenRequest, this call asks
     * BackgroundInfoService and takes a StringPairMessage.
     */
    public static Observable<StringListMessage> getCertificatedOptions(final Context context, final StringPairMessage request) {
        return Observable.create(new GrpcCall<StringListMessage>(context, "getCertificatedOptions", request) {
            @Override
            public ItemInfo execute(Subscriber<? super StringListMessage> subscriber) {
                BackgroundInfoServiceGrpc.BackgroundInfoServiceStub stub =
                        (BackgroundInfoServiceGrpc.BackgroundInfoServiceStub) BackgroundInfoServiceGrpc.newStub(
                                getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.info("getCertificatedOptions", "request  " + request.toString());
                // The stub call waits on the IO thread for the reply, bounded by the TIME_OUT
                // deadline set when the stub was built.
                StringListMessage response = stub.getCertificatedOptions(request);
                if (response.item.type == 0) {
                    Logger.info("getCertificatedOptions", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getCertificatedOptions", "error  msg" + response.item.value + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }

                // Returns item, the ItemInfo checked above.
                return response.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
