/*
 * Drives the course detail screen. It loads the class record for a course id and keeps the student
 * id, serial number and class type name from it, then builds a student overview by zipping six
 * repository requests that need those values. The flags classLoading, classError, classNoData and
 * pendingStudentLoad tie the two loads together: a student load asked for before class data exists
 * starts or joins a class load, and the class callbacks later replay or settle it. A separate
 * white-status request sets whiteReady and the view's style, and all three requests are registered
 * through addSubscription.
 */
package com.cyvonex.course.courses.detail;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.course.bean.request.AuthTokenRequest;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.course.bean.response.StudentBasicInfo;
import com.cyvonex.course.bean.response.StudentClassCount;
import com.cyvonex.course.bean.response.StudentFeedback;
import com.cyvonex.course.bean.response.StudentNeeds;
import com.cyvonex.course.bean.response.StudentTag;
import com.cyvonex.course.bean.response.StudentTestAndSuggestion;
import com.cyvonex.course.bean.response.WhiteStatus;
import com.cyvonex.course.bean.studentoverview.StudentOverview;
import com.cyvonex.course.courses.detail.repo.CourseDetailRepository;
import com.cyvonex.course.courses.detail.repo.CourseDetailSource;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.utils.time.TimeOffset;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.List;

import rx.Observable;
import rx.functions.Func6;

public class CourseDetailPresenter extends CourseDetailContract.PresenterBase {
    /**
     * Only an empty class response sets this, and nothing here clears it. After that,
     * loadStudentDetail shows the no-data view and sends no request.
     */
    private boolean classNoData = false;
    private boolean classError = false;
    private boolean classLoading = false;
    /**
     * True while a student load waits for class data. The class callbacks for success, empty data
     * and error each clear it and update the student view.
     */
    private boolean pendingStudentLoad;
    /**
     * Each stays 0 when parsing fails. studentId is filled later from the class response.
     */
    private long courseId, teacherId, studentId;
    private String classTypeName;
    /**
     * Comes from the class response. loadStudentDetail reads an empty value as class data that is
     * not loaded yet.
     */
    private String serialNumber;
    private Context context;
    private String source;
    private CourseDetailSource repository;
    private boolean whiteReady;

    /**
     * A courseId such as "abc", or a teacher id that cannot be parsed, leaves the field at 0
     * instead of throwing. The repository is built here, so the load methods can be called right
     * after construction.
     */
    public CourseDetailPresenter(Context context, String courseId) {
        this.context = context;
        try {
            this.courseId = Long.valueOf(courseId);
        } catch (Exception ignore) {
        }
        try {
            teacherId = Long.valueOf(AccountManagerImpl.getInstance(context).getTeacherId());
        } catch (Exception ignore) {
        }
        repository = new CourseDetailRepository();
    }

    public void loadClassDetail() {
        // Each class load, including a reload started by loadStudentDetail, also refreshes the
        // white style, with no callback.
        loadWhiteStatus(null);

        AuthTokenRequest authTokenRequest = new AuthTokenRequest();
        authTokenRequest.id = courseId;
        authTokenRequest.token = AccountManagerImpl.getInstance(context).getToken();
        // Raised before subscribing so that a loadStudentDetail call made in the meantime parks on
        // this request instead of starting a second one.
        classLoading = true;
        if (view != null) {
            view.showCourseDetailLoadingView();
        }
        // Elapsed-realtime start, so the duration reported below is in milliseconds from the
        // moment of subscription.
        final long startTime = SystemClock.elapsedRealtime();
        addSubscription(repository.getOnlineClassDetail(authTokenRequest).subscribe(new EmptyResponseSubscriber<OnlineCourseResponse>(context) {
            @Override
            protected void onRemoteData(OnlineCourseResponse data) {
                PageTracker.trackPageTriggerDuration(context, "class_info_http_duration", SystemClock.elapsedRealtime() - startTime);
                trackToDoListClick(data);
                classError = false;
                classLoading = false;
                if (data != null) {
                    if (data.basicInfo != null) {
                        TimeOffset.saveServerTime(context, data.basicInfo.nowTimestamp);
                        if (data.basicInfo.onlineClass != null) {
                            // A missing student or a non-numeric id is caught here and keeps the
                            // earlier studentId, which is 0 on the first load.
                            try {
                                studentId = Long.valueOf(data.basicInfo.onlineClass.student.id);
                            } catch (Exception ignore) {
                            }
                            serialNumber = data.basicInfo.onlineClass.serialNumber;
                            if (data.basicInfo.onlineClass.extend != null) {
                                classTypeName = data.basicInfo.onlineClass.extend.typeName;
                            }
                        }
                    }
                    view.showCourseDetail(classTypeName, studentId, data);
                    // The parked student load replays only after the fields above are set. It
                    // needs serialNumber; without one it would park again and reload the class
                    // without end.
                    if (pendingStudentLoad) {
                        pendingStudentLoad = false;
                        if (TextUtils.isEmpty(serialNumber)) {
                            view.showStudentDetailNoDataView();
                        } else {
                            loadStudentDetail();
                        }
                    }
                    // Hands the view the ids as strings. For example, a studentId that was never
                    // set arrives as "0".
                    view.getStudentInfo(String.valueOf(courseId), String.valueOf(studentId),
                            serialNumber);
                } else {
                    // An empty class response is final for the student side too, and any parked
                    // student load is settled as no data.
                    view.showCourseDetailNoDataView();
                    classNoData = true;
                    if (pendingStudentLoad) {
                        view.showStudentDetailNoDataView();
                        pendingStudentLoad = false;
                    }
                }
            }

            @Override
            protected boolean onGenericError(Throwable error) {
                // Setting classError makes the next loadStudentDetail retry the class request
                // before anything else.
                view.showCourseDetailErrorView();
                classError = true;
                classLoading = false;
                if (pendingStudentLoad) {
                    view.showStudentDetailErrorView();
                    pendingStudentLoad = false;
                }
                return true;
            }
        }));
    }

    /**
     * Reports the click only when source equals "to_do_list" and the response carries an
     * onlineClass. The class id string is parsed to a long for the tracker.
     */
    private void trackToDoListClick(OnlineCourseResponse onlineCourseResponse) {
        if (source == null) {
            return;
        }
        if (onlineCourseResponse == null || onlineCourseResponse.basicInfo == null
                || onlineCourseResponse.basicInfo.onlineClass == null) {
            return;
        }
        if (source.equals("to_do_list")) {
            PageTracker.trackPageClickInClassStudent(context, "teacher_new_app_to_do_list_class_info_click",
                    Long.parseLong(onlineCourseResponse.basicInfo.onlineClass.id), onlineCourseResponse.basicInfo.onlineClass.student.id);
        }
    }

    public boolean isWhiteReady() {
        return whiteReady;
    }

    /**
     * The callback's responseSuccess runs on both error and success, so a caller continues either
     * way. Only success sets whiteReady, even when the data is null, and the view style changes
     * only for non-null data.
     */
    public void loadWhiteStatus(final ICallBack callBack) {
        addSubscription(repository.getWhiteStatus(1).subscribe(new EmptyResponseSubscriber<WhiteStatus>(context) {
            @Override
            protected void handleError(Throwable error) {
                super.handleError(error);
                if (null != callBack) {
                    callBack.responseSuccess();
                }

            }

            @Override
            protected void onRemoteData(WhiteStatus data) {
                super.onRemoteData(data);
                whiteReady = true;
                if (null != callBack) {
                    callBack.responseSuccess();
                }
                if (data != null) {
                    view.setWhiteStyle(data.result);
                }
            }

        }));
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * There are four cases, in order: no class data gives the no-data view; a failed class load is
     * retried and this load parked; a missing serial number joins or starts a class load and
     * parks; otherwise the student requests are sent.
     */
    public void loadStudentDetail() {
        if (classNoData) {
            view.showStudentDetailNoDataView();
            return;
        }
        view.showStudentDetailLoadingView();
        if (classError) {
            loadClassDetail();
            pendingStudentLoad = true;
            return;
        }
        if (TextUtils.isEmpty(serialNumber)) {
            // If a class request is already in flight, it is reused, and its callback replays this
            // load.
            if (!classLoading) {
                loadClassDetail();
            }
            pendingStudentLoad = true;
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();

        // zip emits once each of the six sources has emitted. It passes one item from each, in the
        // same order as the Func6 parameters, so a slow request delays the whole overview.
        addSubscription(Observable.zip(
                repository.getStudentBasicInfo(studentId, teacherId),
                repository.getStudentClassCount(studentId, teacherId),
                repository.getStudentFeedback(courseId, studentId, teacherId, serialNumber),
                repository.getStudentNeeds(courseId, studentId),
                repository.getStudentTagAndSuggestion(studentId, teacherId, serialNumber),
                repository.getStudentTags(studentId, courseId, teacherId),
                new Func6<RepoData<StudentBasicInfo>,
                        RepoData<StudentClassCount>,
                        RepoData<StudentFeedback>,
                        RepoData<StudentNeeds>,
                        RepoData<StudentTestAndSuggestion>,
                        RepoData<List<StudentTag>>, RepoData<StudentOverview>>() {


                    @Override
                    public RepoData<StudentOverview> call(RepoData<StudentBasicInfo> basicInfoRepoData,
                                       RepoData<StudentClassCount> classCountRepoData,
                                       RepoData<StudentFeedback> studentFeedbackRepoData,
                                       RepoData<StudentNeeds> studentNeedsRepoData,
                                       RepoData<StudentTestAndSuggestion> studentTestAndSuggestionRepoData,
                                       RepoData<List<StudentTag>> listRepoData) {

                        return buildStudentOverview(basicInfoRepoData, classCountRepoData
                                , studentFeedbackRepoData, studentNeedsRepoData, studentTestAndSuggestionRepoData,
                                listRepoData);
                    }

                    private RepoData<StudentOverview> buildStudentOverview(RepoData<StudentBasicInfo> basicInfo, RepoData<StudentClassCount> classCount, RepoData<StudentFeedback> feedback,
                                                                           RepoData<StudentNeeds> studentNeedsRepoData,
                                                                           RepoData<StudentTestAndSuggestion> studentTestAndSuggestionRepoData,
                                                                           RepoData<List<StudentTag>> listRepoData) {
                        final StudentOverview overview = new StudentOverview();
                        // Only a basic-info failure fails the whole overview. The other five parts
                        // are copied with whatever value they hold, so one failed part still
                        // yields an overview.
                        if (basicInfo.throwable != null) {
                            return RepoData.remoteError(basicInfo.throwable);
                        }
                        overview.basicInfo = basicInfo.value;
                        overview.classCount = classCount.value;
                        overview.feedback = feedback.value;
                        overview.needs = studentNeedsRepoData.value;
                        overview.testAndSuggestion = studentTestAndSuggestionRepoData.value;
                        overview.tags = listRepoData.value;
                        overview.timestampFrom = studentId;
                        overview.timestampTo = courseId;

                        overview.displayName = serialNumber;
                        overview.avatarUrl = classTypeName;
                        // Only report the duration when every request succeeded
                        if (basicInfo.throwable == null
                                && classCount.throwable == null
                                && feedback.throwable == null
                                && studentNeedsRepoData.throwable == null
                                && studentTestAndSuggestionRepoData.throwable == null
                                && listRepoData.throwable == null) {
                            PageTracker.trackPageTriggerDuration(context, "student_info_http_duration", SystemClock.elapsedRealtime() - startTime);
                        }
                        return RepoData.remoteValue(overview);
                    }

                }).subscribe(new EmptyResponseSubscriber<StudentOverview>(context) {
            @Override
            protected boolean onGenericError(Throwable error) {
                view.showStudentDetailErrorView();
                return true;
            }

            @Override
            protected void onRemoteData(StudentOverview data) {
                // An overview without basic info shows the no-data view instead of a partial
                // detail.
                if (data != null && data.basicInfo != null) {
                    view.showStudentDetail(data);
                } else {
                    view.showStudentDetailNoDataView();
                }
            }
        }));
    }

    public String getStudentIdString() {
        // Gives "0" until a class response has supplied a parsable student id.
        return String.valueOf(studentId);
    }


    /**
     * Callback for loadWhiteStatus. It fires after the request ends, whether it succeeded or
     * failed.
     */
    interface ICallBack {
        void responseSuccess();
    }
}
