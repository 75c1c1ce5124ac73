/*
 * Presenter for the time slot screen that turns view requests into network calls and routes the
 * results back to the attached view. A day's schedule comes from zipping that date's schedule with
 * its time supply list and attaching each supply to the table whose timestamp matches; a per-date
 * flag map blocks duplicate loads. Setting a 24-hour slot, fetching trial class authorization and
 * checking the new-teacher flag are each one-shot requests. Every request is registered through
 * addSubscription, and a view must be attached first because callbacks use it directly.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.log.Logger;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.Set24HourTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.network.TimeSlotSource;
import com.cyvonex.timeslot.network.TimeSlotRepositoryImpl;
import com.cyvonex.timeslot.network.TimeSlotNetwork;
import com.cyvonex.timeslot.network.module.NewTeacher;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

@PerActivity
public class TimeSlotPresenter extends AbstractPresenter<TimeSlotContract.View> implements TimeSlotContract.Presenter {
    private final String tag = "TimeSlotPresenter";
    /**
     * Application context taken in the constructor, so the presenter never holds on to an
     * activity.
     */
    private Context context;
    private TimeSlotSource timeSlotSource;

    /**
     * Maps a formatted date to whether its schedule load is in flight; a missing key counts as not
     * requesting.
     */
    private Map<String, Boolean> requestingDates = new HashMap<>();

    /**
     * Latest schedule request, kept so the next call can take it out of the presenter's
     * subscriptions.
     */
    private Subscription scheduleSubscription;

    @Inject
    public TimeSlotPresenter(Context context) {
        this.context = context.getApplicationContext();
        Log.d("TimeSlotPresenter", "TimeSlotPresenter on creat");
        timeSlotSource = new TimeSlotRepositoryImpl();
    }

    @Override
    public void getTimeSlotSchedule(DateTime time) {
        if (context == null) {
            return;
        }
        // A null day means now, in the default time zone used by DateTime.now.
        if (time == null) {
            time = DateTime.now();
        }

        // The same string is both the flag key and the request parameter; Locale.US keeps the
        // format independent of the device locale.
        final String date = time.toString("yyyy-MM-dd", Locale.US);
        Logger.log(tag, "Request time    " + date + "---" + isDateRequesting(date));
        // A second request for a date already in flight is dropped; the flag is cleared in every
        // terminal callback below, and here for one that the unsubscribe below drops.
        if (isDateRequesting(date)) {
            return;
        }
        requestingDates.clear();
        setDateRequesting(date, true);
        Logger.log(tag, "Request time2    " + date + "---" + isDateRequesting(date));
        // Drops the earlier schedule subscription so a slower response for another day cannot
        // reach the view after this one.
        if (scheduleSubscription != null) {
            subscriptions.remove(scheduleSubscription);
        }
        // zip pairs one emission from each source, so the view hears about a day only after both
        // the schedule and the supply list arrive; the combined item carries either the merged
        // schedule or a single error.
        addSubscription(scheduleSubscription = Observable.zip(timeSlotSource.getTimeSlotSchedule(date), timeSlotSource.getTimeSupply(date), new Func2<RepoData<TimeSlotList>, RepoData<List<TimeSupply>>, RepoData<TimeSlotList>>() {
            @Override
            public RepoData<TimeSlotList> call(RepoData<TimeSlotList> timeSlotList, RepoData<List<TimeSupply>> timeSupplyList) {
                // A failure in either part fails the whole day, and the schedule's error is
                // preferred when both failed.
                if (timeSlotList.throwable == null && timeSupplyList.throwable == null) {
                    List<TimeSlotList.ScheduleTablesBean> scheduleTables = timeSlotList.value.getScheduleTables();
                    if (scheduleTables != null && scheduleTables.size() != 0) {
                        // Each table is matched against every supply by exact string equality of
                        // its timestamp and the supply's schedule time, so "1000" and "01000"
                        // never pair; with duplicate schedule times, the last matching supply wins
                        // because later matches overwrite earlier ones.
                        for (TimeSlotList.ScheduleTablesBean scheduleTablesBean : scheduleTables) {
                            String timestamp = scheduleTablesBean.getZoneTime().getTimestamp();
                            for (TimeSupply timeSupply : timeSupplyList.value) {
                                if (timestamp.equals(timeSupply.getScheduleTime())) {
                                    scheduleTablesBean.setTimeSupply(timeSupply);
                                }
                            }
                        }
                    }
                    // The schedule object is changed in place and passed on, so its tables now
                    // carry their supplies.
                    return RepoData.remoteValue(timeSlotList.value);
                } else {
                    return RepoData.remoteError(timeSlotList.throwable != null ? timeSlotList.throwable
                            : timeSupplyList.throwable);
                }
            }
        }).subscribe(new EmptyResponseSubscriber<TimeSlotList>(context) {

            @Override
            protected boolean onGenericError(Throwable throwable) {
                setDateRequesting(date, false);
                view.getTimeSlotScheduleError();
                return true;
            }

            @Override
            protected boolean onResponseError(int errorCode, ResponseException throwable) {
                setDateRequesting(date, false);
                view.getTimeSlotScheduleError();
                return true;
            }

            @Override
            protected void onRemoteData(TimeSlotList response) {
                setDateRequesting(date, false);
                view.getTimeSlotScheduleSuccess(response);
            }
        }));
    }

    @Override
    public void setTimeSlot24H(final String time, final int type, final String source, final int duration) {
        // The loading view is shown here, and no path of this request calls hideLoadingView from
        // this presenter.
        view.showLoadingView();
        Set24HourTimeSlotRequest request = new Set24HourTimeSlotRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        request.time = time;
        request.type = type;
        request.duration = duration;
        addSubscription(TimeSlotNetwork.set24HourTimeslot(context, request).subscribe(new Subscriber<StatusMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable th) {
                // Starts from what the shared handler reports; a gRPC code 5 that carries a
                // message also counts as handled and is toasted. Only when neither applies does
                // the generic set-error toast appear, and the view's error callback runs in every
                // case.
                boolean handledError = NetworkErrorHandler.handleError(context, th);
                if (th instanceof GrpcException) {
                    int code = ((GrpcException) th).getCode();
                    if (code == 5 && !TextUtils.isEmpty(th.getMessage())) {
                        handledError = true;
                        Toast.makeText(context, th.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (!handledError) {
                    Toast.makeText(context, context.getString(R.string.time_slot_set_error), Toast.LENGTH_SHORT).show();
                }
                view.setTimeSlot24HError();
            }

            @Override
            public void onNext(StatusMessage response) {
                onStatusMessage(response);
            }

            public void onStatusMessage(final StatusMessage response) {
                // The label is upper-cased before comparing, so any letter case of the alert
                // matches; a swap alert with no element reaches no view callback.
                if (TextUtils.equals(response.label.toUpperCase(), "SWAPPING-ALERT")) {
                    if (response.element != null) {
                        view.create24HSubstituteMsgShow(response.element, time, type, source);
                    }
                } else {
                    view.setTimeSlot24HSuccess(response, source);
                }
            }
        }));
    }

    /**
     * Returns true only for a date whose flag is present and set, and logs the whole map on every
     * call.
     */
    public boolean isDateRequesting(String dateRequesting) {
        Log.e("Request time3", requestingDates.toString());
        if (requestingDates.containsKey(dateRequesting)) {
            return requestingDates.get(dateRequesting);
        }
        return false;
    }

    /**
     * Overwrites any earlier flag for the date; false is stored rather than removing the key.
     */
    public void setDateRequesting(String date, boolean requesting) {
        requestingDates.put(date, requesting);
    }


    @Override
    public void getTrialClassAuthorizationInfo() {
        TokenRequest request = new TokenRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(TimeSlotNetwork.trialClassSubstitutesPopUp(context, request).subscribe(new Subscriber<PageTag>() {
            @Override
            public void onNext(PageTag pageTag) {

                onPageTag(pageTag);
            }

            public void onPageTag(PageTag pageTag) {

                // A disabled tag is dropped without any view call.
                if (pageTag.enabled) {
                    view.showTrialClassAuthorizationInfo(pageTag);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only toasted through the shared handler; the view is not told.
                NetworkErrorHandler.handleErrorWithToast(context, throwable);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void getIsShowNewTeacherGuide() {
        // Hidden again on every path below: success and both error kinds.
        view.showLoadingView();
        addSubscription(timeSlotSource.getIsNewTeacher().subscribe(new EmptyResponseSubscriber<NewTeacher>(context) {
            @Override
            protected boolean onResponseError(int errorCode, ResponseException throwable) {
                view.hideLoadingView();
                return true;
            }

            @Override
            protected boolean onGenericError(Throwable throwable) {
                view.hideLoadingView();
                return true;
            }

            @Override
            protected void onRemoteData(NewTeacher response) {
                view.hideLoadingView();
                // The guide shows only for a non-null response whose result flag is true.
                if (response != null && response.isResult()) {
                    view.showNewTeacherGuide();
                }
            }
        }));

    }
}
