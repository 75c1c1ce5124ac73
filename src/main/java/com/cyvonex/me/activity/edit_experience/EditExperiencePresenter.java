/*
 * Sends the form's values to the server to add or update an entry, one request at a time. Each
 * call copies the account token and the seven values into a DeviceEvent, shows the loading view
 * and subscribes to the matching MeGrpcApi call. On completion or error it hides loading and
 * reports the outcome. Both calls share the isSubmitting flag, so a second save while one is
 * pending is dropped.
 */
package com.cyvonex.me.activity.edit_experience;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent;

import javax.inject.Inject;

import rx.Subscriber;

public class EditExperiencePresenter extends AbstractPresenter<EditExperienceContract.View> implements EditExperienceContract.Presenter {

    @Inject
    public EditExperiencePresenter(Context context) {
        this.context = context;
    }

    private Context context;
    /**
     * Set when a request starts and cleared in both terminal callbacks; it blocks both add and
     * edit while a request is pending.
     */
    private boolean isSubmitting = false;

    @Override
    public void addExperience(String workingHours, String typeOfSchool, String organization, String lengthOfTime, String schoolLevel, String subjectsTaught, String curriculum) {
        if (isSubmitting) return;
        isSubmitting = true;
        view.showLoadingView();
        DeviceEvent request = new DeviceEvent();
        // The account token travels in name, and the form values fill the other fields in the same
        // mapping editExperience uses.
        request.name = AccountManagerImpl.getInstance(context).getToken();

        request.model = workingHours;
        request.osVersion = typeOfSchool;
        request.brand = organization;
        request.carrier = lengthOfTime;
        request.networkType = schoolLevel;
        request.screenSize = subjectsTaught;
        request.language = curriculum;
        // onNext does nothing, so the result body is ignored and success is signalled only by
        // onCompleted.
        MeGrpcApi.addExperience(context, request).subscribe(new Subscriber<ResultMessage>() {

            @Override
            public void onCompleted() {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                // The view finishes the activity here, so the flag is reset after the screen has
                // been asked to close.
                view.addExperienceSuccess();
                isSubmitting = false;
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // When the shared handler reports the error as handled, no toast is shown here.
                // Otherwise, code 92 shows the server's message, code 2 also marks the
                // length-of-time field, and any other error gets the generic failure text.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    if (e instanceof GrpcException && ((GrpcException) e).getCode() == 92) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (e instanceof GrpcException && ((GrpcException) e).getCode() == 2) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        view.lengthOfTimeInfoError();
                    } else {
                        Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reset on failure too, so the user can retry.
                isSubmitting = false;
            }

            @Override
            public void onNext(final ResultMessage result) {
            }
        });
    }

    @Override
    public void editExperience(long experienceId, String workingHours, String typeOfSchool, String organization, String lengthOfTime, String schoolLevel, String subjectsTaught, String curriculum) {
        if (isSubmitting) return;
        isSubmitting = true;
        view.showLoadingView();
        DeviceEvent request = new DeviceEvent();
        request.name = AccountManagerImpl.getInstance(context).getToken();
        // The entry id travels in timestamp; the other fields follow the same mapping as
        // addExperience.
        request.timestamp = experienceId;

        request.model = workingHours;
        request.osVersion = typeOfSchool;
        request.brand = organization;
        request.carrier = lengthOfTime;
        request.networkType = schoolLevel;
        request.screenSize = subjectsTaught;
        request.language = curriculum;

        MeGrpcApi.editExperience(context, request).subscribe(new Subscriber<ResultMessage>() {

            @Override
            public void onCompleted() {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                view.editExperienceSuccess();
                isSubmitting = false;
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // Same error handling as in addExperience.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    if (e instanceof GrpcException && ((GrpcException) e).getCode() == 92) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (e instanceof GrpcException && ((GrpcException) e).getCode() == 2) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        view.lengthOfTimeInfoError();
                    } else {
                        Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                isSubmitting = false;
            }

            @Override
            public void onNext(final ResultMessage result) {
            }
        });
    }
}
