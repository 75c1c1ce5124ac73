/*
 * Loads the list of refusal reasons and sends the chosen refusal for the attached view. start()
 * requests the reasons over gRPC with the account token and passes them to the view. It shows the
 * network error state instead when the call fails or returns no groups. submitRefusalReason builds
 * a RefuseReqForm and sends it through the repository. On success it logs a tracker event and
 * passes a success message to the view, which closes the page.
 */
package com.cyvonex.dashboard.home.reason_for_refusal;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.home.reason_for_refusal.repo.ReasonRefusalRepository;
import com.cyvonex.dashboard.network.BookingGrpcCalls;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageConfig;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import rx.Subscriber;

public class ReasonForRefusalPresenter extends AbstractPresenter<ReasonForRefusalContract.View>
    implements ReasonForRefusalContract.Presenter {

  private final Context context;
  private ReasonRefusalRepository repository;

  public ReasonForRefusalPresenter(Context context) {
    this.context = context;
    repository = new ReasonRefusalRepository();
  }

  @Override public void start() {
    super.start();
    loadRefusalReasons();
  }

  private void loadRefusalReasons() {
    view.showLoadingView();
    TokenRequest request = new TokenRequest();
    request.token = AccountManagerImpl.getInstance(context).getToken();
    addSubscription(BookingGrpcCalls
        .requestRefuseReasons(context, request)
        .subscribe(new Subscriber() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            view.hideLoadingView();
            // The network error view is shown only when the shared error handler returns false,
            // meaning it did not deal with the error itself.
            if (!NetworkErrorHandler.handleError(context, e)) {
              view.showNetworkErrorView();
            }
          }

          @Override public void onNext(Object o) {
            handleReasons((PageConfig) o);
          }

          public void handleReasons(PageConfig data) {
            view.hideLoadingView();
            // A null or empty group array is treated like a failure, so the view never receives an
            // empty reason list.
            if (data.groups != null && data.groups.length > 0) {
              view.hideNetworkErrorView();
              view.showRefusalReason(data.groups);
            } else {
              view.showNetworkErrorView();
            }
          }
        }));
  }

  @Override public void submitRefusalReason(String incentiveAmount, long scheduledDateTime
      , long onlineClassId
      , long requireTime, final String requireClassType, final long studentId, String refuseType, final String comments) {
    view.showLoadingView();
    RefuseReqForm request = new RefuseReqForm();
    request.setIncentiveAmount(incentiveAmount);
    request.setScheduledDateTime(scheduledDateTime);
    request.setOnlineClassId(onlineClassId);
    request.setRequireClassTypeString(requireClassType);
    request.setRequireTime(requireTime);
    request.setComments(comments);
    request.setStudentId(studentId);
    request.setRefuseType(refuseType);

    // The view stays in its loading state until one of these callbacks hides it. On success, the
    // refuse click is tracked only after the server answers.
    addSubscription(repository.refuseRequest(request).subscribe(new EmptyResponseSubscriber<DialogMsg>(context) {
      @Override protected void onRemoteData(DialogMsg data) {
        super.onRemoteData(data);
        view.hideLoadingView();
        TeacherPageTracker.trackClassStudentClickWithTypeTitle(context, "teacher_new_app_booking_requests_click",
                "booking_requests", "refuse", onlineClassId, String.valueOf(studentId));
        view.submitRefusalReason(context.getString(R.string.dashboard_todo_list_refuse_scprep_success));
      }

      // On a generic error only the loading view is hidden; the page stays open with the selected
      // reason and comment kept.
      @Override protected boolean onGenericError(Throwable t) {
        view.hideLoadingView();
        return false;
      }

    }));
  }
}
