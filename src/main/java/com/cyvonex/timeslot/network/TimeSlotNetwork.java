/*
 * Wraps course and settings gRPC calls as RxJava Observables for the time-slot screens. Each
 * static method passes an anonymous GrpcCall to Observable.create. Its execute method builds a
 * blocking stub on the channel that BaseGrpcCall.getChannel gives for the context, sends the
 * request, and then reads a status item inside the response. A zero code emits the response and
 * completes, and any other code signals a GrpcException built from the status text and code. Every
 * method subscribes on the IO scheduler and observes on the Android main thread, so the blocking
 * call stays off the UI thread and results arrive on it. Nothing is sent until the returned
 * Observable is subscribed.
 */
package com.cyvonex.timeslot.network;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.IdListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CreateTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.ScheduledTableRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.SelfOpenClassRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.Set24HourTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano.Settings2;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.course.CourseGrpc;
import com.cyvonex.service.settings.grpc.SettingsServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static factory methods and keeps no instance state. Each method repeats the same
 * sequence of building a stub, sending the request, checking the status, and emitting, differing
 * only in the RPC and in which response field holds the status.
 */
public class TimeSlotNetwork extends BaseGrpcCall {
    /**
     * Sends the request through setTwentyFourHourTimeSlot and emits the returned StatusMessage
     * once, but only when its task code is zero.
     */
    public static Observable<StatusMessage> set24HourTimeslot(Context context, Set24HourTimeSlotRequest request) {

        // The name string given to GrpcCall is the same tag used by the log lines inside execute.
        return Observable.create(new GrpcCall<StatusMessage>(context, "set24HourTimeslot", request) {
            @Override
            public ItemInfo execute(Subscriber<? super StatusMessage> subscriber) {
                // A new stub is built on each execution, and its deadline of BaseGrpcCall.TIME_OUT
                // seconds is set at that moment. The deadline therefore starts counting when the
                // call runs, not when the Observable is created.
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("set24HourTimeslot", "request  " + request.toString());
                // This blocking call runs on the IO thread. A transport failure or an expired
                // deadline throws out of execute here, so it never reaches the status check below.
                StatusMessage response = stub.setTwentyFourHourTimeSlot(request);
                // A task type of zero counts as success. Any nonzero type, such as 1, is treated
                // as an error code, with task.value used as the message.
                if (response.task.type == 0) {
                    Logger.debug("set24HourTimeslot", "response  " + response.toString());
                    subscriber.onNext(response);
                    // onCompleted follows the single onNext, so consumers expecting one value can
                    // finish.
                    subscriber.onCompleted();
                } else {
                    Logger.error("set24HourTimeslot", "error  msg" + response.task.value + "  error code  " + response.task.type);
                    // This exception carries only the message and code, without the response body,
                    // unlike createTimeSlot and cancelTimeSlot.
                    subscriber.onError(new GrpcException(response.task.value, response.task.type));
                }
                // The status item is handed back to GrpcCall whether the call succeeded or failed.
                return response.task;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a time slot through createTimeSlotV1 and emits the TemplateCard when the card's
     * header code is zero.
     */
    public static Observable<TemplateCard> createTimeSlot(Context context, CreateTimeSlotRequest request) {

        return Observable.create(new GrpcCall<TemplateCard>(context, "createTimeSlot", request) {
            @Override
            public ItemInfo execute(Subscriber<? super TemplateCard> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("createTimeSlot", "request  " + request.toString());
                TemplateCard response = stub.createTimeSlotV1(request);
                // TemplateCard reports its status in header rather than task, so the check must
                // read the field this response type actually uses.
                if (response.header.type == 0) {
                    Logger.debug("createTimeSlot", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("createTimeSlot", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    // The whole response is attached to the exception, so an error handler can
                    // still read the card content sent alongside a failure code.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type, response));
                }
                return response.header;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Cancels a time slot through cancelTimeSlotV1 and emits the returned ScheduleTemplateItem
     * when its code is zero.
     */
    public static Observable<ScheduleTemplateItem> cancelTimeSlot(Context context, CancelTimeSlotRequest request) {

        return Observable.create(new GrpcCall<ScheduleTemplateItem>(context, "cancelTimeSlot", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ScheduleTemplateItem> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("cancelTimeSlot", "request  " + request.toString());
                ScheduleTemplateItem response = stub.cancelTimeSlotV1(request);
                // For this response type the status is held in the info field.
                if (response.info.type == 0) {
                    Logger.debug("cancelTimeSlot", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("cancelTimeSlot", "error  msg" + response.info.value + "  error code  " + response.info.type);
                    // As in createTimeSlot, the full response goes into the exception together
                    // with the message and code.
                    subscriber.onError(new GrpcException(response.info.value, response.info.type, response));
                }
                return response.info;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a ScheduledTableRequest to the orientationCourse RPC and judges success from the
     * PageSection's header.type.
     */
    public static Observable<PageSection> orientationCourse(Context context, ScheduledTableRequest request) {

        return Observable.create(new GrpcCall<PageSection>(context, "orientationCourse", request) {
            @Override
            public ItemInfo execute(Subscriber<? super PageSection> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("orientationCourse", "request  " + request.toString());
                PageSection response = stub.orientationCourse(request);
                if (response.header.type == 0) {
                    Logger.debug("orientationCourse", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("orientationCourse", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    // The response body is not attached here, so a failure exposes only the header
                    // text and code.
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls selfOpenClass and emits the IdListMessage. Like set24HourTimeslot, it reads the status
     * from task and raises a GrpcException without the response.
     */
    public static Observable<IdListMessage> selfOpenClass(Context context, SelfOpenClassRequest request) {

        return Observable.create(new GrpcCall<IdListMessage>(context, "selfOpenClass", request) {
            @Override
            public ItemInfo execute(Subscriber<? super IdListMessage> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("selfOpenClass", "request  " + request.toString());
                IdListMessage response = stub.selfOpenClass(request);
                if (response.task.type == 0) {
                    Logger.debug("selfOpenClass", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("selfOpenClass", "error  msg" + response.task.value + "  error code  " + response.task.type);
                    subscriber.onError(new GrpcException(response.task.value, response.task.type));
                }
                return response.task;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a plain TokenRequest to showTrialClassSubstitutesPopUp and emits the PageTag when its
     * header code is zero.
     */
    public static Observable<PageTag> trialClassSubstitutesPopUp(Context context, TokenRequest request) {

        return Observable.create(new GrpcCall<PageTag>(context, "trialClassSubstitutesPopUp", request) {
            @Override
            public ItemInfo execute(Subscriber<? super PageTag> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("trialClassSubstitutesPopUp", "request  " + request.toString());
                PageTag response = stub.showTrialClassSubstitutesPopUp(request);
                if (response.header.type == 0) {
                    Logger.debug("trialClassSubstitutesPopUp", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("trialClassSubstitutesPopUp", "error  msg" + response.header.value + "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                return response.header;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Targets the settings service instead of the course service. It sends a Settings2 request and
     * emits the ItemHolder when item.type is zero.
     */
    public static Observable<ItemHolder> savePreferences(Context context, Settings2 request) {

        return Observable.create(new GrpcCall<ItemHolder>(context, "savePreferences", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ItemHolder> subscriber) {
                // Built with SettingsServiceGrpc.newStub rather than a blocking stub. The result
                // of withDeadlineAfter is cast back to SettingsServiceStub so that savePreferences
                // can be called on the deadline-bound stub.
                SettingsServiceGrpc.SettingsServiceStub stub = (SettingsServiceGrpc.SettingsServiceStub) SettingsServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("savePreferences", "request  " + request.toString());
                ItemHolder response = stub.savePreferences(request);
                // The status for this response is read from the item field.
                if (response.item.type == 0) {
                    Logger.debug("savePreferences", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("savePreferences", "error  msg" + response.item.value + "  error code  " + response.item.type);
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }
                // Returns item, the status field of ItemHolder, on both the success and failure
                // paths.
                return response.item;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
