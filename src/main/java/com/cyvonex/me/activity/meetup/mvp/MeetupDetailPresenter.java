/*
 * Drives the meetup detail screen by sending one detail fetch and three write actions through the
 * meetup repository and mapping each result onto view callbacks. Every request first shows a
 * loader and the subscriber callbacks hide it, so a view must be attached before any call. The
 * write actions share one shape: an ActionStatus flag becomes the activity's success or fail code
 * with a localized message, a server rejection forwards the server's own code and message through
 * the same callback, and generic failures raise a short toast.
 */
package com.cyvonex.me.activity.meetup.mvp;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.meetup.MeetupDetailActivity;
import com.cyvonex.me.activity.meetup.bean.request.EmailJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.FinishRequest;
import com.cyvonex.me.activity.meetup.bean.request.UpdateRsvpRequest;
import com.cyvonex.me.activity.meetup.bean.response.ActionStatus;
import com.cyvonex.me.activity.meetup.bean.response.MeetupDetail;
import com.cyvonex.me.activity.meetup.repo.MeetupDataSource;
import com.cyvonex.me.activity.meetup.repo.MeetupRepository;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;

public class MeetupDetailPresenter extends AbstractPresenter<MeetupDetailContract.View> implements MeetupDetailContract.Presenter {

    /**
     * Used to build subscribers, load string resources and show toasts.
     */
    private Context context;

    private MeetupDataSource dataSource;

    public MeetupDetailPresenter(Context context) {
        this.context = context;
        dataSource = new MeetupRepository();
    }

    /**
     * On the first load a failure or empty body shows the error view; on later loads those cases
     * only hide the loader, so a failed refresh leaves content already on screen in place.
     */
    @Override
    public void getMeetupDetail(final long meetupId, final boolean firstLoad) {

        if (firstLoad) {
            view.showFirstLoading();
        } else {
            view.showLoadingView();
        }

        dataSource.meetupDetail(meetupId).subscribe(new EmptyResponseSubscriber<MeetupDetail>(context) {
            @Override
            protected void onRemoteData(MeetupDetail detail) {
                super.onRemoteData(detail);
                view.hideLoadingView();

                if (detail == null) {
                    if (firstLoad) {
                        view.showNetworkErrorView();
                    }
                } else {
                    // Clears any error view left by an earlier failed first load before rendering
                    // the new detail.
                    view.hideNetworkErrorView();
                    view.showMeetupDetail(detail);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
                if (firstLoad) {
                    view.showNetworkErrorView();
                }
            }

            // Generic failures get a short network-error toast instead of a view change; it
            // returns true like the other error hooks in this file.
            @Override
            protected boolean onGenericError(Throwable e) {
                Toast.makeText(context, R.string.me_net_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * A true ActionStatus maps to the activity's success code with the me_rsvp_success text, false
     * maps to the fail code with the me_check_have_finish text. A null body produces no message
     * callback; only the loader is hidden.
     */
    @Override
    public void updateRsvpAmount(UpdateRsvpRequest request) {

        view.showLoadingView();

        dataSource.updateRsvpAmount(request).subscribe(new EmptyResponseSubscriber<ActionStatus>(context) {
            @Override
            protected void onRemoteData(ActionStatus status) {
                super.onRemoteData(status);
                view.hideLoadingView();

                if (status != null) {
                    if (status.actionStatus) {
                        view.showUpdateRsvpMessage(MeetupDetailActivity.Code.success(), context.getResources().getString(R.string.me_rsvp_success));
                    } else {
                        view.showUpdateRsvpMessage(MeetupDetailActivity.Code.fail(), context.getResources().getString(R.string.me_check_have_finish));
                    }
                }
            }

            // Server rejections bypass the ActionStatus mapping: the server's responseCode string
            // is parsed to an int and sent with responseMsg, so the view receives either an
            // activity code or a raw server code through the same callback.
            @Override
            protected boolean onResponseError(int code, ResponseException exception) {
                view.hideLoadingView();
                view.showUpdateRsvpMessage(Integer.parseInt(exception.responseCode), exception.responseMsg);
                return true;
            }

            // Runs after the base handling so the loader is also hidden on this path.
            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
            }

            @Override
            protected boolean onGenericError(Throwable e) {
                Toast.makeText(context, R.string.me_net_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Same flow as updateRsvpAmount, but success uses the me_check_success text and every outcome
     * goes to showEmailJoinMessage.
     */
    @Override
    public void emailJoin(EmailJoinRequest request) {
        view.showLoadingView();
        dataSource.joinEmail(request).subscribe(new EmptyResponseSubscriber<ActionStatus>(context) {
            @Override
            protected void onRemoteData(ActionStatus status) {
                super.onRemoteData(status);
                view.hideLoadingView();

                if (status != null) {
                    if (status.actionStatus) {
                        view.showEmailJoinMessage(MeetupDetailActivity.Code.success(), context.getResources().getString(R.string.me_check_success));
                    }else {
                        view.showEmailJoinMessage(MeetupDetailActivity.Code.fail(), context.getResources().getString(R.string.me_check_have_finish));
                    }
                }
            }

            @Override
            protected boolean onResponseError(int code, ResponseException exception) {
                view.hideLoadingView();
                view.showEmailJoinMessage(Integer.parseInt(exception.responseCode), exception.responseMsg);
                return true;
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
            }

            @Override
            protected boolean onGenericError(Throwable e) {
                Toast.makeText(context, R.string.me_net_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Unlike the other actions, the outcome is carried by the code alone: the message is the fixed
     * string "ok" for both the success and the fail code.
     */
    @Override
    public void finishMeetup(FinishRequest request) {
        view.showLoadingView();
        dataSource.finish(request).subscribe(new EmptyResponseSubscriber<ActionStatus>(context) {
            @Override
            protected void onRemoteData(ActionStatus milestoneCompleted) {
                super.onRemoteData(milestoneCompleted);
                view.hideLoadingView();

                if (milestoneCompleted != null) {
                    view.showCompleteMessage(milestoneCompleted.actionStatus ? MeetupDetailActivity.Code.success() : MeetupDetailActivity.Code.fail(), "ok");
                }
            }

            // Example: a rejection whose responseCode is "403" reaches showCompleteMessage as the
            // int 403 together with the server's message.
            @Override
            protected boolean onResponseError(int code, ResponseException exception) {
                view.hideLoadingView();
                view.showCompleteMessage(Integer.parseInt(exception.responseCode), exception.responseMsg);
                return true;
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
            }

            @Override
            protected boolean onGenericError(Throwable e) {
                Toast.makeText(context, R.string.me_net_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }
}
