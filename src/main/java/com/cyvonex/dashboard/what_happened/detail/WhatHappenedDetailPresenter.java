/*
 * Loads the detail sections for one status and reports them to the attached view.
 * requestWhatHappenedDetailInfo builds a request holding the account token and the status. It then
 * subscribes to BookingGrpcCalls.fetchWhatHappenDetail and hands the subscription to the base
 * presenter through addSubscription.
 */
package com.cyvonex.dashboard.what_happened.detail;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.dashboard.network.BookingGrpcCalls;
import com.cyvonex.log.Logger;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson.WhatHappenDetailRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class WhatHappenedDetailPresenter extends AbstractPresenter<WhatHappenedDetailContact.View> implements WhatHappenedDetailContact.Presenter {

    private Context context;

    @Inject
    public WhatHappenedDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestWhatHappenedDetailInfo(int status) {
        WhatHappenDetailRequest request = new WhatHappenDetailRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        request.status = status;
       // Both outcomes hide the loading view: onNext through handleResponse, onError directly.
       // onCompleted does nothing.
       Subscriber subscriber = new Subscriber<TemplateListMessage>(){

           @Override
           public void onNext(TemplateListMessage response) {
               handleResponse(response);
               
           }

           @Override
           public void onError(Throwable e) {
               view.hideLoadingView();
               // When handleError returns false, the view shows its network error page. When it
               // returns true, nothing more is done here.
               if(!NetworkErrorHandler.handleError(context, e)){
                   view.showNetworkErrorView();
               }
           }

           @Override
           public void onCompleted() {

           }

           public void handleResponse(TemplateListMessage response) {
               // Logs the section count under the "happen" tag before passing the array to the
               // view.
               TemplateSection[] section = response.widgets;
               Logger.log("happen",""+section.length);
               view.hideLoadingView();
               view.onRequestWhatHappenedDetailInfo(section);
            }
       };


        addSubscription(BookingGrpcCalls.fetchWhatHappenDetail(context, request).subscribe(subscriber));
    }
}
