/*
 * Sends a join-by-code request through the meetup repository and reports the outcome to the view
 * as a code plus message. codeJoin shows a loader, and each shown subscriber callback hides it
 * again. A true ActionStatus yields the activity's success code with the me_check_success text,
 * false yields the fail code with the me_check_have_finish text. It follows the same pattern as
 * the email join in the detail presenter, but does not override onGenericError, so generic
 * failures get no toast from this class.
 */
package com.cyvonex.me.activity.meetup.mvp;

import android.content.Context;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.meetup.MeetupDetailActivity;
import com.cyvonex.me.activity.meetup.bean.request.CodeJoinRequest;
import com.cyvonex.me.activity.meetup.bean.response.ActionStatus;
import com.cyvonex.me.activity.meetup.repo.MeetupDataSource;
import com.cyvonex.me.activity.meetup.repo.MeetupRepository;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;

public class MeetupQRCodePresenter extends AbstractPresenter<MeetupQRCodeContract.View> implements MeetupQRCodeContract.Presenter {

    private Context context;

    /**
     * Created in the constructor, one repository per presenter.
     */
    private MeetupDataSource dataSource;

    public MeetupQRCodePresenter(Context context) {
        this.context = context;
        dataSource = new MeetupRepository();
    }

    @Override
    public void codeJoin(CodeJoinRequest request) {
        view.showLoadingView();
        dataSource.joinCode(request).subscribe(new EmptyResponseSubscriber<ActionStatus>(context) {
            @Override
            protected void onRemoteData(ActionStatus status) {
                super.onRemoteData(status);
                view.hideLoadingView();

                // A null body produces no message callback; only the loader is hidden.
                if (status != null) {
                    if (status.actionStatus) {
                        view.showCodeJoinMessage(MeetupDetailActivity.Code.success(), context.getResources().getString(R.string.me_check_success));
                    }else {
                        view.showCodeJoinMessage(MeetupDetailActivity.Code.fail(), context.getResources().getString(R.string.me_check_have_finish));
                    }
                }
            }

            // Server rejections pass the server's code, parsed from its string form, and its
            // message to the view. Other failures keep the subscriber's default handling and also
            // hide the loader.
            @Override
            protected boolean onResponseError(int code, ResponseException exception) {
                view.hideLoadingView();
                view.showCodeJoinMessage(Integer.parseInt(exception.responseCode), exception.responseMsg);
                return true;
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
            }
        });
    }
}
