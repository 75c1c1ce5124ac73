/*
 * Drives the class-note and no-show-reason screens by turning each View request into a network
 * call and routing the reply back to View callbacks. Every method shows the loading view first,
 * builds a request (all but saveOnlineClassNote carry the account token), subscribes an anonymous
 * subscriber and passes the result to addSubscription. Each subscriber hides the loading view on a
 * reply or an error, then reports success, or failure when the reply is null or the call errors.
 * Note saving goes through NoteRepository and an EmptyResponseSubscriber; the other five calls go
 * through CourseRequests.
 */
package com.cyvonex.course.tasks.note;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.course.tasks.note.repo.NoteBean;
import com.cyvonex.course.tasks.note.repo.NoteRepository;
import com.cyvonex.course.tasks.note.repo.RequestBean;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.event.GetOnlineClassNoteRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.GetTeacherClassStatusReasonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano.SaveTeacherClassStatusReasonRequest;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class NoteOrTNSPresenter extends AbstractPresenter<NoteOrTNSContract.View> implements NoteOrTNSContract.Presenter {
    /**
     * Used to read the account token and passed to each CourseRequests call and to the
     * EmptyResponseSubscriber.
     */
    private Context context;
    private NoteRepository repository;

    @Inject
    public NoteOrTNSPresenter(Context context) {
        this.context = context;
        // Built here rather than injected, so every presenter owns a separate NoteRepository, used
        // only by saveOnlineClassNote.
        this.repository = new NoteRepository();
    }

    @Override
    public void getOnlineClassNote(String roomId) {
        // view comes from AbstractPresenter and is used without a null check, so the view must be
        // attached before any request method is called.
        view.showLoadingView();

        GetOnlineClassNoteRequest request = new GetOnlineClassNoteRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // Long.parseLong throws NumberFormatException for a non-numeric id; that happens after the
        // loading view is shown and before any subscription exists.
        request.onlineClassId = Long.parseLong(roomId);

        // The raw Subscriber type means onNext receives Object and casts it to the expected
        // protobuf type; the same pattern repeats in the other CourseRequests calls.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onNoteLoaded((ScheduleDetailWithTeacher) o);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                // Both the generic network error view and the specific failure callback fire on
                // error, matching the null-reply branch below.
                view.onGetNoteFailure();
            }

            @Override
            public void onCompleted() {

            }

            public void onNoteLoaded(ScheduleDetailWithTeacher detail) {
                view.hideLoadingView();
                // A null body is treated like a network failure rather than an empty note.
                if (detail != null) {
                    view.onGetNoteSuccessfully(detail);
                }
                else {
                    view.showNetworkErrorView();
                    view.onGetNoteFailure();
                }
            }
        };
        // The returned subscription is handed to addSubscription from AbstractPresenter, as in
        // every request method.
        addSubscription(CourseRequests.getOnlineClassNote(context, request)
                .subscribe(subscriber));
    }

    @Override
    public void getOnlineClassNoteCategory() {
        view.showLoadingView();

        // Category lookups need only the token, so a bare TokenRequest is sent without any class
        // id.
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = AccountManagerImpl.getInstance(context).getToken();

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onNoteCategoryLoaded((ScheduleDetail) o);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                view.onGetNoteCategoryFailure();
            }

            @Override
            public void onCompleted() {

            }

            public void onNoteCategoryLoaded(ScheduleDetail category) {
                view.hideLoadingView();
                if (category != null) {
                    view.onGetNoteCategorySuccessfully(category);
                }
                else {
                    view.showNetworkErrorView();
                    view.onGetNoteCategoryFailure();
                }
            }
        };
        addSubscription(CourseRequests.getOnlineClassNoteCategory(context, tokenRequest)
                .subscribe(subscriber));
    }

    @Override
    public void saveOnlineClassNote(String roomId, String category, String contentOfClassNote) {
        view.showLoadingView();
        // Unlike the other requests, RequestBean carries no token; the second argument, named
        // words in the contract, becomes the reason type and the content becomes the reason.
        RequestBean request = new RequestBean();
        request.setOnlineClassId(Long.parseLong(roomId));
        request.setReasonType(category);
        request.setReason(contentOfClassNote);

        // Both overrides call super first, so EmptyResponseSubscriber's own handling runs before
        // the View is updated.
        Subscriber subscriber = new EmptyResponseSubscriber<NoteBean> (context) {

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
                view.onSaveNoteFailure();
            }

            @Override
            protected void onRemoteData(NoteBean remoteData) {
                super.onRemoteData(remoteData);
                view.hideLoadingView();
                // A missing body or missing data object is a plain save failure, not a network
                // error.
                if (remoteData != null && remoteData.getData() != null) {

                    if (remoteData.getData().isPass()) {
                        view.onSaveNoteSuccessfully();
                    }
                    else {
                        // A rejected note with a non-empty word list is reported with the words
                        // joined; with no words, only the generic save failure is sent.
                        if (remoteData.getData().getWords().size() > 0) {
                            StringBuilder words = new StringBuilder();

                            // Joins with a comma and space between entries but not after the last:
                            // words a, b and c give "a, b, c", and a single word a gives "a".
                            for (int i = 0; i < remoteData.getData().getWords().size(); i++) {
                                words.append(remoteData.getData().getWords().get(i));
                                if (i != remoteData.getData().getWords().size() -1) {
                                    words.append(", ");
                                }
                            }
                            view.onSaveNoteFailureWithWrongWords(words.toString());
                        }
                        else {
                            view.onSaveNoteFailure();
                        }
                    }
                }
                else {
                    view.onSaveNoteFailure();
                }
            }
        };

        // savaClassNote is the repository's save call; its reply arrives as a NoteBean in
        // onRemoteData.
        addSubscription(repository.savaClassNote(request)
                .subscribe(subscriber));
    }

    @Override
    public void getNoShowReason(String roomId) {
        view.showLoadingView();
        GetTeacherClassStatusReasonRequest request = new GetTeacherClassStatusReasonRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // The reason request names its id field classId, while the note request uses
        // onlineClassId; both get the same parsed room id.
        request.classId = Long.parseLong(roomId);

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onNoShowReasonLoaded((ResourceUpdate) o);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                view.onGetNoShowReasonFailure();
            }

            @Override
            public void onCompleted() {

            }

            public void onNoShowReasonLoaded (ResourceUpdate update) {
                view.hideLoadingView();
                if (update != null) {
                    view.onGetNoShowReasonSuccessfully(update);
                } else {
                    view.showNetworkErrorView();
                    view.onGetNoShowReasonFailure();
                }
            }
        };

        addSubscription(CourseRequests.getTeacherClassStatusReason(context, request).subscribe(subscriber));
    }

    @Override
    public void getNoShowReasonCategory() {
        view.showLoadingView();
        TokenRequest request = new TokenRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onNoShowReasonCategoryLoaded((ResourceGroup) o);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                view.onGetNoShowReasonCategoryFailure();
            }

            @Override
            public void onCompleted() {

            }

            public void onNoShowReasonCategoryLoaded(ResourceGroup category) {
                view.hideLoadingView();
                if (category != null) {
                    view.onGetNoShowReasonCategorySuccessfully(category);
                }
                else {
                    view.showNetworkErrorView();
                    view.onGetNoShowReasonCategoryFailure();
                }
            }
        };

        // Uses the text-and-category endpoint, whose ResourceGroup reply feeds
        // onGetNoShowReasonCategorySuccessfully.
        addSubscription(CourseRequests.getTeacherClassStatusReasonTextAndCategory(context, request)
                .subscribe(subscriber));
    }

    @Override
    public void saveNoShowReason(String roomId, long reasonId, String category, String content) {
        view.showLoadingView();
        SaveTeacherClassStatusReasonRequest request = new SaveTeacherClassStatusReasonRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        request.classId = Long.parseLong(roomId);
        request.reasonType = category;
        request.reason = content;
        // reasonId is passed through unchanged, so the request carries both the chosen reason id
        // and the free-text category and content.
        request.reasonId = reasonId;

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onSaveNoShowReasonLoaded((SessionEvent) o);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other error handlers, this one does not show the network error view;
                // only the save failure callback fires.
                view.hideLoadingView();
                view.onSaveNoShowReasonFailure();
            }

            @Override
            public void onCompleted() {

            }

            public void onSaveNoShowReasonLoaded(SessionEvent event) {
                view.hideLoadingView();
                // A non-null event is split on its header type, and the event itself is passed to
                // the View in both branches.
                if (event != null) {
                    if (event.header.type == 10) { // status code 10: the save was rejected
                        view.onSaveNoShowReasonUnSuccessfully(event);
                    }
                    else {
                        view.onSaveNoShowReasonSuccessfully(event);
                    }
                }
                else {
                    view.onSaveNoShowReasonFailure();
                }
            }
        };

        addSubscription(CourseRequests.saveTeacherClassStatusReason(context, request)
                .subscribe(subscriber));
    }
}
