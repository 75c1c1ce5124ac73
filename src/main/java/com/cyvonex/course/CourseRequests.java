/*
 * Wraps unary gRPC requests to the schedule, reason, task, class-note and course services as
 * RxJava 1 Observables for Android callers. Each public static method subclasses GrpcCall around
 * its request. Inside call() it builds a stub on BaseGrpcCall's shared channel with a
 * TIME_OUT-second deadline, logs the request, makes the call and checks a status object in the
 * response. A status type of 0, or also 10 for the save call, emits the response and completes;
 * any other type signals a GrpcException carrying the status value and type, and the status object
 * is then returned to GrpcCall. Every Observable does this work on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.cyvonex.course;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.course.bookings.BookingDateParser;
import com.cyvonex.course.bookings.presenter.SchedulePresenter.CacheEntry;
import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateList;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.SectionListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceBundle;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;
import com.cyvonex.service.amidala.protobuf.mobile.request.session2.nano.ScheduleBookingRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.SaveTeacherClassStatusReasonRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.GetTeacherClassStatusReasonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.ScheduledTableRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.nano.ToDoListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.api.rpc.session.envelope.Envelope;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;
import com.cyvonex.service.course.CourseGrpc;
import com.cyvonex.service.classnote.ClassNoteServiceGrpc;
import com.cyvonex.service.reason.grpc.ReasonServiceGrpc;
import com.cyvonex.service.schedule.grpc.ScheduleServiceGrpc;
import com.cyvonex.service.teacher.task.proto.TaskServiceGrpc;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class holds no instance state and every method is static; it relies on BaseGrpcCall for
 * getChannel, TIME_OUT and the GrpcCall base that each method extends anonymously.
 */
public class CourseRequests extends BaseGrpcCall {
    public static final String KEY_GET_COURSE_DETAIL = "getOnlineClass";
    /**
     * Used both as the GrpcCall key and as the log tag for the schedule booking page call, so
     * changing it changes both at once.
     */
    public static final String KEY_GET_SCHEDULE_PAGE = "getScheduleBooking";
    public static final String KEY_LAUNCH = "launch";

    /**
     * Unlike the other methods, this one emits a CacheEntry that wraps the TemplateForm response
     * rather than the response itself, so the schedule presenter gets the page together with a
     * parsed request date in one object.
     */
    public static Observable<CacheEntry> getScheduleBookingPage(final Context context, final ScheduleBookingRequest request, final DateTime requestDate, final DateTime endDate) {
        return Observable.create(new GrpcCall<CacheEntry>(context, KEY_GET_SCHEDULE_PAGE, request) {
            @Override
            public ItemInfo call(Subscriber<? super CacheEntry> subscriber) {
                // withDeadlineAfter fixes the deadline at the moment this line runs, so building
                // the stub inside call() gives every run its own TIME_OUT-second window instead of
                // one shared across runs.
                ScheduleServiceGrpc.ScheduleServiceStub stub = ScheduleServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug(CourseRequests.KEY_GET_SCHEDULE_PAGE, "request  " + request.toString());
                TemplateForm envelope = stub.getScheduleBooking(request);
                // Success is judged only by status.type; the response body is not inspected, so a
                // type of 0 with empty content is still emitted as a normal entry.
                if (envelope.status.type == 0) {
                    Logger.debug(CourseRequests.KEY_GET_SCHEDULE_PAGE, "response  " + envelope.toString());
                    // A new CacheEntry is filled per response, so emitted entries are not shared
                    // between runs of this call.
                    CacheEntry entry = new CacheEntry();
                    entry.source = 1;
                    entry.response = envelope;
                    // TextUtils.isEmpty treats both null and "" as empty, so when the caller
                    // leaves request.date blank the date reported in the response is parsed
                    // instead, and requestDate reflects the page the server actually returned.
                    entry.requestDate = BookingDateParser.parseDate(TextUtils.isEmpty(request.date) ? envelope.date : request.date);
                    // onNext is followed straight away by onCompleted, so a subscriber sees
                    // exactly one entry per successful response and never a second emission.
                    subscriber.onNext(entry);
                    subscriber.onCompleted();
                } else {
                    // The log line and the exception below take the same two fields: value as the
                    // message text and type as the code.
                    Logger.error(CourseRequests.KEY_GET_SCHEDULE_PAGE, "error  msg" + envelope.status.value + "  error code  " + envelope.status.type);
                    subscriber.onError(new GrpcException(envelope.status.value, envelope.status.type));
                }
                // The status is returned on both branches, so GrpcCall receives it whether the
                // call succeeded or not.
                return envelope.status;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the reason list for a TokenRequest. The decision rests only on
     * resourceBundle.header.type, with 0 leading to emission and anything else to onError.
     */
    public static Observable<ResourceBundle> getTeacherClassStatusReasonList(final Context context, final TokenRequest request) {
        return Observable.create(new GrpcCall<ResourceBundle>(context, "getTeacherClassStatusReasonList", request) {
            @Override
            public ItemInfo call(Subscriber<? super ResourceBundle> subscriber) {
                ReasonServiceGrpc.ReasonServiceStub stub = ReasonServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getTeacherClassStatusReasonList", "request  " + request.toString());
                // The response reports its status in a field named header; the other response
                // types here use header, status, task or info, so each method has to read its own
                // field.
                ResourceBundle resourceBundle = stub.getTeacherClassStatusReasonList(request);
                if (resourceBundle.header.type == 0) {
                    Logger.debug("getTeacherClassStatusReasonList", "response  " + resourceBundle.toString());
                    subscriber.onNext(resourceBundle);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTeacherClassStatusReasonList", "error  msg" + resourceBundle.header.value + "  error code  " + resourceBundle.header.type);
                    subscriber.onError(new GrpcException(resourceBundle.header.value, resourceBundle.header.type));
                }
                return resourceBundle.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the blocking task stub, so the call below returns only once a response arrives or the
     * deadline passes, holding an io thread for at most TIME_OUT seconds.
     */
    public static Observable<Envelope> taskListDetail(final Context context, final AuthToken request) {
        return Observable.create(new GrpcCall<Envelope>(context, "taskListDetail", request) {
            @Override
            public ItemInfo call(Subscriber<? super Envelope> subscriber) {
                TaskServiceGrpc.TaskServiceBlockingStub stub = TaskServiceGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("taskListDetail", "request  " + request.toString());
                Envelope envelope = stub.taskListDetail(request);
                // Envelope carries its status in header; for example a type of 0 emits the
                // envelope, while a non-zero type becomes GrpcException(header.value,
                // header.type).
                if (envelope.header.type == 0) {
                    Logger.debug("taskListDetail", "response  " + envelope.toString());
                    subscriber.onNext(envelope);
                    subscriber.onCompleted();
                } else {
                    Logger.error("taskListDetail", "error  msg" + envelope.header.value + "  error code  " + envelope.header.type);
                    subscriber.onError(new GrpcException(envelope.header.value, envelope.header.type));
                }
                return envelope.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The GrpcCall key here is getToDoList, but the log lines use the tag
     * getTodoUaAndFeedbackList, which matches the RPC name, so logs for this call must be searched
     * under that tag.
     */
    public static Observable<SectionListMessage> getToDoList(final Context context, final ToDoListRequest request) {
        return Observable.create(new GrpcCall<SectionListMessage>(context, "getToDoList", request) {
            @Override
            public ItemInfo call(Subscriber<? super SectionListMessage> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                SectionListMessage sectionListMessage = stub.getTodoUaAndFeedbackList(request);
                // The request is logged only after the RPC has returned, so if the call throws, no
                // request line for it appears in the log.
                Logger.debug("getTodoUaAndFeedbackList", "request  " + request.toString());
                // This response keeps its status in a field named task rather than header or info.
                if (sectionListMessage.task.type == 0) {
                    Logger.debug("getTodoUaAndFeedbackList", "response  " + sectionListMessage.toString());
                    subscriber.onNext(sectionListMessage);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTodoUaAndFeedbackList", "error  msg" + sectionListMessage.task.value + "  error code  " + sectionListMessage.task.type);
                    subscriber.onError(new GrpcException(sectionListMessage.task.value, sectionListMessage.task.type));
                }
                return sectionListMessage.task;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the note for one online class. The response's info field serves as its status, and a
     * type of 0 emits the ScheduleDetailWithTeacher unchanged.
     */
    public static Observable<ScheduleDetailWithTeacher> getOnlineClassNote(final Context context, final GetOnlineClassNoteRequest request) {
        return Observable.create(new GrpcCall<ScheduleDetailWithTeacher>(context, "getOnlineClassNote", request) {
            @Override
            public ItemInfo call(Subscriber<? super ScheduleDetailWithTeacher> subscriber) {
                ClassNoteServiceGrpc.ClassNoteServiceStub stub = ClassNoteServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getOnlineClassNote", "request  " + request.toString());
                // Although this uses the non-blocking stub type, the result is taken directly as a
                // return value and checked on the same io thread.
                ScheduleDetailWithTeacher scheduleDetailWithTeacher = stub.getOnlineClassNote(request);
                if (scheduleDetailWithTeacher.info.type == 0) {
                    Logger.debug("getOnlineClassNote", "response  " + scheduleDetailWithTeacher.toString());
                    subscriber.onNext(scheduleDetailWithTeacher);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getOnlineClassNote", "error  msg" + scheduleDetailWithTeacher.info.value + "  error code  " + scheduleDetailWithTeacher.info.type);
                    subscriber.onError(new GrpcException(scheduleDetailWithTeacher.info.value, scheduleDetailWithTeacher.info.type));
                }
                return scheduleDetailWithTeacher.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only a TokenRequest and returns note categories as a ScheduleDetail, whose status also
     * lives in info.
     */
    public static Observable<ScheduleDetail> getOnlineClassNoteCategory(final Context context, final TokenRequest request) {
        return Observable.create(new GrpcCall<ScheduleDetail>(context, "getOnlineClassNoteCategory", request) {
            @Override
            public ItemInfo call(Subscriber<? super ScheduleDetail> subscriber) {
                ClassNoteServiceGrpc.ClassNoteServiceStub stub = ClassNoteServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getOnlineClassNoteCategory", "request  " + request.toString());
                ScheduleDetail scheduleDetail = stub.getOnlineClassNoteCategory(request);
                if (scheduleDetail.info.type == 0) {
                    Logger.debug("getOnlineClassNoteCategory", "response  " + scheduleDetail.toString());
                    subscriber.onNext(scheduleDetail);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getOnlineClassNoteCategory", "error  msg" + scheduleDetail.info.value + "  error code  " + scheduleDetail.info.type);
                    subscriber.onError(new GrpcException(scheduleDetail.info.value, scheduleDetail.info.type));
                }
                return scheduleDetail.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches one class status reason for the given request. Its ResourceUpdate response carries
     * its status in header, checked against 0 like the list call above.
     */
    public static Observable<ResourceUpdate> getTeacherClassStatusReason(final Context context, final GetTeacherClassStatusReasonRequest request) {
        return Observable.create(new GrpcCall<ResourceUpdate>(context, "getTeacherClassStatusReason", request) {
            @Override
            public ItemInfo call(Subscriber<? super ResourceUpdate> subscriber) {
                ReasonServiceGrpc.ReasonServiceStub stub = ReasonServiceGrpc.newStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getTeacherClassStatusReason", "request  " + request.toString());
                ResourceUpdate resourceUpdate = stub.getTeacherClassStatusReason(request);
                if (resourceUpdate.header.type == 0) {
                    Logger.debug("getTeacherClassStatusReason", "response  " + resourceUpdate.toString());
                    subscriber.onNext(resourceUpdate);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTeacherClassStatusReason", "error  msg" + resourceUpdate.header.value + "  error code  " + resourceUpdate.header.type);
                    subscriber.onError(new GrpcException(resourceUpdate.header.value, resourceUpdate.header.type));
                }
                return resourceUpdate.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The context parameter is named baseContext here and in the save call below. It is passed to
     * GrpcCall and to getChannel exactly as the other methods pass theirs.
     */
    public static Observable<ResourceGroup> getTeacherClassStatusReasonTextAndCategory(final Context baseContext, final TokenRequest request) {
        return Observable.create(new GrpcCall<ResourceGroup>(baseContext, "getTeacherClassStatusReasonTextAndCategory", request) {
            @Override
            public ItemInfo call(Subscriber<? super ResourceGroup> subscriber) {
                ReasonServiceGrpc.ReasonServiceStub stub = ReasonServiceGrpc.newStub(BaseGrpcCall.getChannel(baseContext)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getTeacherClassStatusReasonTextAndCategory", "request  " + request.toString());
                // The local named resourceBundle holds a ResourceGroup, not a ResourceBundle; only
                // its header is checked before the whole group is emitted.
                ResourceGroup resourceBundle = stub.getTeacherClassStatusReasonTextAndCategory(request);
                if (resourceBundle.header.type == 0) {
                    Logger.debug("getTeacherClassStatusReasonTextAndCategory", "response  " + resourceBundle.toString());
                    subscriber.onNext(resourceBundle);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getTeacherClassStatusReasonTextAndCategory", "error  msg" + resourceBundle.header.value + "  error code  " + resourceBundle.header.type);
                    subscriber.onError(new GrpcException(resourceBundle.header.value, resourceBundle.header.type));
                }
                return resourceBundle.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a status reason to be saved. This is the only method here whose success test accepts
     * more than one status type.
     */
    public static Observable<SessionEvent> saveTeacherClassStatusReason(final Context baseContext, final SaveTeacherClassStatusReasonRequest request) {
        return Observable.create(new GrpcCall<SessionEvent>(baseContext, "saveTeacherClassStatusReason", request) {
            @Override
            public ItemInfo call(Subscriber<? super SessionEvent> subscriber) {
                ReasonServiceGrpc.ReasonServiceStub stub = ReasonServiceGrpc.newStub(BaseGrpcCall.getChannel(baseContext)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("saveTeacherClassStatusReason", "request  " + request.toString());
                SessionEvent sessionEvent = stub.saveTeacherClassStatusReason(request);
                // code 10 is accepted as a successful save as well
                if (sessionEvent.header.type == 0 || sessionEvent.header.type == 10) {
                    Logger.debug("saveTeacherClassStatusReason", "response  " + sessionEvent.toString());
                    subscriber.onNext(sessionEvent);
                    subscriber.onCompleted();
                } else {
                    Logger.error("saveTeacherClassStatusReason", "error  msg" + sessionEvent.header.value + "  error code  " + sessionEvent.header.type);
                    // For example, a header.type of 10 takes the branch above just as 0 does,
                    // while a type of 3 reaches this line as GrpcException(header.value, 3).
                    subscriber.onError(new GrpcException(sessionEvent.header.value, sessionEvent.header.type));
                }
                // The header is returned for both accepted types and for errors alike.
                return sessionEvent.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the blocking course stub with a StringRequest; the ScheduleTemplateList response
     * reports its status in info.
     */
    public static Observable<ScheduleTemplateList> getClassCancelDoc(final Context context, final StringRequest request) {
        return Observable.create(new GrpcCall<ScheduleTemplateList>(context, "getClassCancelDoc", request) {
            @Override
            public ItemInfo call(Subscriber<? super ScheduleTemplateList> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getClassCancelDoc", "request  " + request.toString());
                // Blocks the io thread until the response arrives or the TIME_OUT deadline passes.
                ScheduleTemplateList scheduleTemplateList = stub.getClassCancelDoc(request);
                if (scheduleTemplateList.info.type == 0) {
                    Logger.debug("getClassCancelDoc", "response  " + scheduleTemplateList.toString());
                    subscriber.onNext(scheduleTemplateList);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getClassCancelDoc", "error  msg" + scheduleTemplateList.info.value + "  error code  " + scheduleTemplateList.info.type);
                    subscriber.onError(new GrpcException(scheduleTemplateList.info.value, scheduleTemplateList.info.type));
                }
                return scheduleTemplateList.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The key and log tag are orientationCourse, after the RPC, rather than the method name, so
     * log searches must use that string.
     */
    public static Observable<PageSection> getOrientationCourse(final Context context, final ScheduledTableRequest request) {
        return Observable.create(new GrpcCall<PageSection>(context, "orientationCourse", request) {
            @Override
            public ItemInfo call(Subscriber<? super PageSection> subscriber) {
                CourseGrpc.CourseBlockingStub stub = CourseGrpc.newBlockingStub(BaseGrpcCall.getChannel(context)).withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("orientationCourse", "request  " + request.toString());
                PageSection pageSection = stub.orientationCourse(request);
                // PageSection reports its status in header; 0 emits the section and completes, and
                // any other value becomes a GrpcException.
                if (pageSection.header.type == 0) {
                    Logger.debug("orientationCourse", "response  " + pageSection.toString());
                    subscriber.onNext(pageSection);
                    subscriber.onCompleted();
                } else {
                    Logger.error("orientationCourse", "error  msg" + pageSection.header.value + "  error code  " + pageSection.header.type);
                    subscriber.onError(new GrpcException(pageSection.header.value, pageSection.header.type));
                }
                // Like every method in this class, it returns the status object it checked so
                // GrpcCall can read it after the subscriber has been notified.
                return pageSection.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
