/*
 * Presenter that opens and cancels a teacher's time slots over the network and reports back to the
 * switch view. Both actions refuse practicum periods locally, with a toast and the error callback,
 * before any request is built. Creating also forwards an incentive's due time and logs tracking
 * events when the chosen supply carries one, and a swap-alert reply goes to the substitute message
 * callback instead of success. Errors pass through the shared handler first, and gRPC code 5
 * replies get specific toasts or a dialog.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CancelTimeSlotRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.CreateTimeSlotRequest;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.network.TimeSlotNetwork;
import com.cyvonex.timeslot.network.module.TimeSupply;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.course2.CourseEvents;

import rx.Subscriber;

public class TimeSlotSwitchPresenter extends AbstractPresenter<TimeSlotSwitchContract.View> implements TimeSlotSwitchContract.Presenter {
    /**
     * Label of a reply that asks about swapping instead of confirming creation; compared after
     * upper-casing.
     */
    public static final String SWAPPING_ALERT = "SWAPPING-ALERT";

    private Context context;

    @Inject
    public TimeSlotSwitchPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void createTimeSlot(final String startTime, final String periodType, final String source, final int duration, TimeSupply incentiveTimeSupply) {
        // Case-insensitive check; a null or empty period type passes this guard and is sent as an
        // empty string below.
        if (!TextUtils.isEmpty(periodType) && TextUtils.equals(periodType.toUpperCase(), "PRACTICUM")) {
            Toast.makeText(context, context.getString(R.string.time_solt_mock_class), Toast.LENGTH_SHORT).show();
            view.createTimeSlotError();
            return;
        }
        CreateTimeSlotRequest request = new CreateTimeSlotRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        request.startTime = startTime;
        request.periodType = periodType != null ? periodType : "";
        request.source = source;
        request.duration = duration;
        // Incentive data is used only when the supply has an incentive with a non-empty money or
        // token amount; its due time is then copied onto the request whether or not a schedule
        // time is present.
        if (incentiveTimeSupply != null && incentiveTimeSupply.getIncentive() != null &&
                (!TextUtils.isEmpty(incentiveTimeSupply.getIncentive().getMoney()) || !TextUtils.isEmpty(incentiveTimeSupply.getIncentive().getToken()))) {
            request.dueTime = incentiveTimeSupply.getIncentive().getDueTime();
            if (!TextUtils.isEmpty(incentiveTimeSupply.getScheduleTime())) {
                // The schedule time is read as a decimal count of milliseconds since the epoch and
                // printed in the device's default time zone; a non-numeric value makes
                // Long.parseLong throw here, before the request is sent.
                String incentiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(incentiveTimeSupply.getScheduleTime()));
                CourseEvents.trackScheduleClick(context, "teacher_new_app_open_ibslot_click", incentiveTime);
            }
        }
        final TimeSupply finalIncentiveTimeSupply = incentiveTimeSupply;
        addSubscription(TimeSlotNetwork.createTimeSlot(context, request).subscribe(new Subscriber<TemplateCard>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable th) {
                // Same order as the other presenters: shared handler, then code 5 specifics, then
                // the generic toast if nothing handled it.
                boolean handledError = NetworkErrorHandler.handleError(context, th);
                if (th instanceof GrpcException) {
                    int code = ((GrpcException) th).getCode();
                    // The error's payload is cast to a TemplateCard. For code 5, the text
                    // REQUIRED_CLASS with a footer opens the required dialog, and any other text
                    // toasts the error message if one is present.
                    TemplateCard templateCard = (TemplateCard) ((GrpcException) th).getResponse();
                    if (code == 5 && templateCard != null) {
                        if (TextUtils.equals(templateCard.text.toUpperCase(), "REQUIRED_CLASS")) {
                            if (templateCard.footer != null) {
                                handledError = true;
                                view.showRequiredDialog(templateCard.footer);
                            }
                        } else {
                            if (!TextUtils.isEmpty(th.getMessage())) {
                                handledError = true;
                                Toast.makeText(context, th.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                if (!handledError) {
                    Toast.makeText(context, context.getString(R.string.time_slot_set_error), Toast.LENGTH_SHORT).show();
                }
                // Runs even after a dialog or toast was already shown.
                view.createTimeSlotError();
            }

            @Override
            public void onNext(TemplateCard response) {
                onTimeSlotCreated(response);
            }

            public void onTimeSlotCreated(final TemplateCard templateCard) {
                // A swap alert without an extra element reaches no view callback.
                if (TextUtils.equals(templateCard.text.toUpperCase(), SWAPPING_ALERT)) {
                    if (templateCard.extra != null) {
                        view.createTimeSlotSubstituteMsgShow(templateCard.extra, startTime, periodType, source, finalIncentiveTimeSupply);
                    }
                } else {
                    view.createTimeSlotSuccess(templateCard, startTime);
                    // A header message is shown, and tracked with the incentive schedule time when
                    // an incentive supply with a schedule time is present.
                    if (!TextUtils.isEmpty(templateCard.header.value)) {
                        Toast.makeText(context, templateCard.header.value, Toast.LENGTH_SHORT).show();
                        if (finalIncentiveTimeSupply != null && !TextUtils.isEmpty(finalIncentiveTimeSupply.getScheduleTime())) {
                            String incentiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(finalIncentiveTimeSupply.getScheduleTime()));
                            CourseEvents.trackScheduleTypeClick(context,
                                    "teacher_new_app_open_ibslot_toast", incentiveTime, templateCard.header.value);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void cancelTimeSlot(final long timeSlotId, String periodType, final String scheduleTime) {
        // Same local practicum refusal as createTimeSlot, but periodType is upper-cased without a
        // null check, so callers must pass a non-null value.
        if (TextUtils.equals(periodType.toUpperCase(), "PRACTICUM")) {
            Toast.makeText(context, context.getString(R.string.time_solt_mock_class), Toast.LENGTH_SHORT).show();
            view.cancelTimeSlotError();
            return;
        }
        CancelTimeSlotRequest request = new CancelTimeSlotRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // Only the token and the slot id are sent; scheduleTime stays local and is handed back to
        // the view on success.
        request.timeSlotId = timeSlotId;
        addSubscription(TimeSlotNetwork.cancelTimeSlot(context, request).subscribe(new Subscriber<ScheduleTemplateItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable th) {
                boolean flag = NetworkErrorHandler.handleError(context, th);
                if (th instanceof GrpcException) {
                    int code = ((GrpcException) th).getCode();
                    // For code 5, a TIMESLOT_NOT_AVAILABLE item toasts its own description, and
                    // any other item falls back to the error message; each toast counts as handled
                    // only when its text is non-empty.
                    ScheduleTemplateItem scheduleTemplateItem = (ScheduleTemplateItem) ((GrpcException) th).getResponse();
                    if (code == 5 && scheduleTemplateItem != null) {
                        if (scheduleTemplateItem != null && TextUtils.equals(scheduleTemplateItem.name.toUpperCase(), "TIMESLOT_NOT_AVAILABLE")) {
                            if (!TextUtils.isEmpty(scheduleTemplateItem.description)) {
                                flag = true;
                                Toast.makeText(context, scheduleTemplateItem.description, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (!TextUtils.isEmpty(th.getMessage())) {
                                flag = true;
                                Toast.makeText(context, th.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                if (!flag) {
                    Toast.makeText(context, context.getString(R.string.time_slot_set_error), Toast.LENGTH_SHORT).show();
                }
                view.cancelTimeSlotError();
            }

            @Override
            public void onNext(ScheduleTemplateItem templateItem) {
                onCancelled(templateItem);
            }

            public void onCancelled(ScheduleTemplateItem templateCard) {
                // The reply body is not read; success reports the schedule time passed in.
                view.cancelTimeSlotSuccess(scheduleTime);
            }
        }));
    }
}
