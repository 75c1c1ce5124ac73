/*
 * Drives the gem-and-card cancel screen. It loads a cancel card, then the energy-stone offers,
 * then submits the cancellation. On status 0 it has the view start a reopen time-slot check. Every
 * request is an observable registered through addSubscription, and every callback writes to the
 * attached view, so attachView must run before any of these methods. getCancelCard chains into
 * getEnergyStone only on success. A cancel reply with status 0 makes the view call back into
 * fetchReopenTimeSlotData, which ends by closing the page.
 */
package com.cyvonex.course.courses.cancel;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.course.bean.request.CancelClassRequest;
import com.cyvonex.course.bean.response.CancelCard;
import com.cyvonex.course.bean.response.CancelClassRespone;
import com.cyvonex.course.bean.response.EnergyStone;
import com.cyvonex.course.courses.detail.repo.CourseDetailRepository;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano.ScheduledTableRequest;
import me.lanvitia.lib.tracker.page.PageTracker;

import javax.inject.Inject;

import rx.Subscriber;

public class CancelGemPresenter extends AbstractPresenter<CancelClassContract.GemView> implements CancelClassContract.GemPresenter {

    private Context context;
    /**
     * Created in the constructor, so each presenter holds its own repository for the card, stone
     * and cancel requests.
     */
    private final CourseDetailRepository repository;

    @Inject
    public CancelGemPresenter(Context context) {
        this.context = context;
        this.repository = new CourseDetailRepository();
    }

    /**
     * Runs after onRemoteData has already hidden the loader. Statuses -1 and 1 hide it again and
     * toast the server message. Status 0 toasts, records the confirmation click and hands over to
     * the view's reopen check. Any other status shows nothing.
     */
    private void handleCancelResponse(CancelClassRespone response, String classId) {
        switch (response.getCancelStatus()) {
            case -1:
            case 1:
                view.hideLoadingView();
                Toast.makeText(context, response.getCancelResultMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // loading stays visible until the reopen time slot check finishes
                Toast.makeText(context, response.getCancelResultMessage(), Toast.LENGTH_SHORT).show();
                // classId is the id taken from the cancel request, so the click is tied to the
                // class just cancelled.
                PageTracker.trackPageClickClass(context, "double_sure_popup_yes_button_click", classId);
                // The view answers by calling fetchReopenTimeSlotData with its own schedule
                // fields, so the flow continues there.
                view.checkReopenTimeSlotData();
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchReopenTimeSlotData(long scheduledDateTime, String cancelClassType, String studentId, Long classDuration) {
        ScheduledTableRequest reopenTimeSlotRequest = new ScheduledTableRequest();
        // The token is read from the account manager on every call, not kept in the presenter.
        reopenTimeSlotRequest.token = AccountManagerImpl.getInstance(context).getToken();
        reopenTimeSlotRequest.scheduledDateTime = scheduledDateTime;
        reopenTimeSlotRequest.cancelClassType = cancelClassType;
        reopenTimeSlotRequest.studentId = studentId;
        reopenTimeSlotRequest.classDuration = classDuration;
        Subscriber<PageSection> subscriber = new Subscriber<PageSection>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loader is hidden first. The page closes only when NetworkErrorHandler
                // returns false; if the handler takes the error, the screen stays open.
                view.hideLoadingView();
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.closeCancelClassPage();
                }
            }

            @Override
            public void onNext(PageSection o) {
                handleReopenSection(o);
            }

            // The cancel page is closed in every case. When options holds at least one entry, the
            // reopen page is opened first. Example: 3 options opens then closes, while a null or
            // empty array only closes.
            public void handleReopenSection(PageSection pageSection){
                view.hideLoadingView();
                if (pageSection.options != null && pageSection.options.length> 0 ) {
                    view.openReopenTimeSlotPage(pageSection);
                }
                view.closeCancelClassPage();
            }
        };
        addSubscription(CourseRequests.getOrientationCourse(context, reopenTimeSlotRequest).subscribe(subscriber));
    }

    @Override
    public void getCancelCard(long cancelGroupID, String classId) {
        // The loader stays up across the card request and the stone request it chains to.
        // showContent, reached from either error path or the stone result, hides it and shows the
        // cancel button.
        view.showLoadingView();
        addSubscription(repository.getCancelCard(cancelGroupID, classId).subscribe(new EmptyResponseSubscriber<CancelCard>(context) {
            @Override
            protected boolean onGenericError(Throwable e) {
                view.showContent();
                return super.onGenericError(e);
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.showContent();
            }

            @Override
            protected void onRemoteData(CancelCard response) {
                super.onRemoteData(response);
                view.showCancelCard(response);
                // Stone loading starts only after a card arrives. If the card request fails, the
                // stone offer is never requested.
                getEnergyStone();

            }
        }));
    }

    @Override
    public void getEnergyStone() {
        // When chained from getCancelCard the loader is already showing. Success and both error
        // paths go through showContent, which hides it and reveals the cancel button.
        view.showLoadingView();
        addSubscription(repository.getEnergyStone().subscribe(new EmptyResponseSubscriber<EnergyStone>(context) {

            @Override
            protected boolean onGenericError(Throwable e) {
                view.showContent();
                return super.onGenericError(e);
            }

            @Override
            protected void handleError(Throwable e) {
                view.showContent();
                super.handleError(e);
            }

            @Override
            protected void onRemoteData(EnergyStone response) {
                view.showContent();
                view.showEnergyStone(response);
            }
        }));
    }

    @Override
    public void cancelClass(final CancelClassRequest cancelClassRequest) {
        // Every outcome hides the loader. Errors then reach the base subscriber, and a reply goes
        // to handleCancelResponse.
        view.showLoadingView();
        addSubscription(repository.cancelClass(cancelClassRequest).subscribe(new EmptyResponseSubscriber<CancelClassRespone>(context) {

            @Override
            protected boolean onGenericError(Throwable e) {
                view.hideLoadingView();
                return super.onGenericError(e);
            }

            @Override
            protected void handleError(Throwable e) {
                view.hideLoadingView();
                super.handleError(e);
            }

            @Override
            protected void onRemoteData(CancelClassRespone response) {
                view.hideLoadingView();
                // The request id is the class id the view set, used for the tracked click.
                handleCancelResponse(response, cancelClassRequest.getId());
            }
        }));
    }
}
