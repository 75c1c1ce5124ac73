/*
 * Fetches QR code content from the meetup repository and shows it on the attached view. getQrCode
 * shows a loader, then subscribes, and both shown callbacks hide that loader again. A non-null
 * payload has its qrCodeMessage passed to showQrCode, while a null payload or an error shows the
 * network error view instead.
 */
package com.cyvonex.me.activity.meetup.mvp;

import android.content.Context;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.activity.meetup.bean.response.CodeMessage;
import com.cyvonex.me.activity.meetup.repo.MeetupDataSource;
import com.cyvonex.me.activity.meetup.repo.MeetupRepository;
import com.cyvonex.network.response.EmptyResponseSubscriber;

public class MeetupCodePresenter extends AbstractPresenter<MeetupCodeContract.View> implements MeetupCodeContract.Presenter {

    private Context context;

    /**
     * Created at field initialization, so each presenter gets its own repository instance.
     */
    private MeetupDataSource dataSource = new MeetupRepository();

    public MeetupCodePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getQrCode() {
        view.showLoadingView();
        dataSource.getQrCodeMessage().subscribe(new EmptyResponseSubscriber<CodeMessage>(context) {
            @Override
            protected void onRemoteData(CodeMessage codeMessage) {
                super.onRemoteData(codeMessage);
                view.hideLoadingView();
                // A successful call with no body is shown to the user the same way as a network
                // failure.
                if (codeMessage == null) {
                    view.showNetworkErrorView();
                    return;
                }
                view.showQrCode(codeMessage.qrCodeMessage);
            }

            @Override
            protected void handleError(Throwable e) {
                super.handleError(e);
                view.hideLoadingView();
                view.showNetworkErrorView();
            }
        });
    }
}
