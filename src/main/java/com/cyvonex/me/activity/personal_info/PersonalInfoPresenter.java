/*
 * Loads the signed-in teacher's account profile, either from the on-disk cache or over gRPC, and
 * deletes education, certificate and experience entries, reporting every outcome through the
 * inherited view field. The network results are delivered through anonymous subscribers whose
 * callbacks drive the view: showLoadingView before a request, then hideLoadingView together with
 * setMyProfileData, deleteSuccess or deleteError. Because every callback dereferences view, a view
 * must be attached before any of these methods is called. Education and certificate deletions go
 * through the repository and are tracked as subscriptions, while the profile load and experience
 * deletion call the gRPC API directly and are not tracked.
 */
package com.cyvonex.me.activity.personal_info;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.me.repo.MeDataSource;
import com.cyvonex.me.repo.MeRepository;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class PersonalInfoPresenter extends AbstractPresenter<PersonalInfoContract.View>
        implements PersonalInfoContract.Presenter {

    private Context context;
    /**
     * A MeRepository created in the constructor; used only by the education and certificate
     * deletions.
     */
    private MeDataSource dataSource;

    @Inject
    public PersonalInfoPresenter(Context context) {
        this.context = context;
        // Only the context comes from injection; the repository is built here.
        this.dataSource = new MeRepository();
    }

    @Override
    public void getDiskCacheData() {
        DiskCache diskCache = DiskCache.getInstance(context);
        try {
            // The cache key is the fixed prefix followed by the teacher id, so each teacher has a
            // separate entry; a teacher id of 42 gives the key "getAccountInformation42". This
            // method only reads that entry.
            byte[] bytes = diskCache.getBytes("getAccountInformation" + AccountManagerImpl.getInstance(context).getTeacherId());
            // With nothing cached the view is left unchanged; an IOException from reading or
            // parsing is printed and swallowed, which also leaves the view as it was.
            if (bytes != null) {
                SessionBatch sessionBatch = SessionBatch.parseFrom(bytes);
                view.setMyProfileData(sessionBatch);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMyProfileData() {
        view.showLoadingView();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = AccountManagerImpl.getInstance(context).getToken();
        // This subscription is not passed to addSubscription, so clearSubscriptions does not reach
        // it. onNext casts the emitted object to SessionBatch.
        MeGrpcApi.getAccountInformation(this.context, AccountManagerImpl.getInstance(context).getTeacherId(), tokenRequest).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // The return value of handleError is ignored here, so unlike deleteExperience no
                // deleteError message is shown for a failed load.
                NetworkErrorHandler.handleError(context, throwable);
                view.hideLoadingView();
            }

            @Override
            public void onNext(Object object) {
                SessionBatch sessionBatch = (SessionBatch) object;
                showProfile(sessionBatch);
            }

            void showProfile(SessionBatch sessionBatch) {
                // The outer instance is named explicitly because this helper belongs to the
                // anonymous Subscriber.
                PersonalInfoPresenter.this.view.setMyProfileData(sessionBatch);
                PersonalInfoPresenter.this.view.hideLoadingView();
            }
        });
    }

    @Override
    public void deleteEducationBackground(long id, boolean isGraduated) {
        view.showLoadingView();
        // Tracked subscriptions are cleared before the new request is added below, so only the
        // latest repository deletion remains tracked.
        clearSubscriptions();
        // Only the id is sent to the repository.
        Subscription subscription = dataSource.deleteEducation(id)
                .subscribe(new EmptyResponseSubscriber<Object>(context) {
                    // Both error hooks hide the loading view and hand the exception message to
                    // deleteError; onRemoteData reports success regardless of the payload.
                    @Override
                    protected boolean onGenericError(Throwable throwable) {
                        view.hideLoadingView();
                        view.deleteError(throwable.getMessage());
                        return true;
                    }

                    @Override
                    protected boolean onResponseError(int code, ResponseException exception) {
                        view.hideLoadingView();
                        view.deleteError(exception.getMessage());
                        return true;
                    }

                    @Override
                    protected void onRemoteData(Object data) {
                        view.hideLoadingView();
                        view.deleteSuccess();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void deleteCertificates(long id) {
        view.showLoadingView();
        clearSubscriptions();
        // Same flow as the education deletion, including clearing tracked subscriptions first, but
        // against the certificate endpoint.
        Subscription subscription = dataSource.deleteCertificate(id)
                .subscribe(new EmptyResponseSubscriber<Object>(context) {
                    @Override
                    protected boolean onGenericError(Throwable throwable) {
                        view.hideLoadingView();
                        view.deleteError(throwable.getMessage());
                        return true;
                    }

                    @Override
                    protected boolean onResponseError(int code, ResponseException exception) {
                        view.hideLoadingView();
                        view.deleteError(exception.getMessage());
                        return true;
                    }

                    @Override
                    protected void onRemoteData(Object data) {
                        view.hideLoadingView();
                        view.deleteSuccess();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void deleteExperience(long id) {
        view.showLoadingView();
        // The request reuses DeviceEvent: the account token travels in name and the experience id
        // in timestamp, so deleting id 7 sends timestamp 7.
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.name = AccountManagerImpl.getInstance(this.context).getToken();
        deviceEvent.timestamp = id;
        // Not registered with addSubscription, unlike the other two deletions.
        MeGrpcApi.deleteExperience(context, deviceEvent)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoadingView();
                        // handleError's boolean picks the outcome: when it returns false the raw
                        // throwable message is passed to deleteError; when true nothing further is
                        // shown.
                        boolean b = NetworkErrorHandler.handleError(context, throwable);
                        if (!b) {
                            view.deleteError(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        // The emitted object is cast to ResultMessage, but its content is not
                        // inspected; any emission counts as success.
                        ResultMessage resultMessage = (ResultMessage) object;
                        onDeleteSuccess(resultMessage);
                    }

                    void onDeleteSuccess(ResultMessage resultMessage) {
                        view.hideLoadingView();
                        view.deleteSuccess();
                    }
                });
    }

}
