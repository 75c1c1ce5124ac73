/*
 * Loads the user's notification switches and sends switch changes over MeGrpcApi, reporting
 * results to the attached NotificationContact.View. fetchSettings sends the account token and, on
 * reply, hides the loading and error views, then passes on the FAQ link and switch options when
 * present. updateSwitchStatus takes a switch's current mode and requests the opposite state. On
 * success it tells the view the new mode and logs the click; on failure it restores the old mode.
 * Both calls register their subscriptions through addSubscription and both use view, so attachView
 * must have run first.
 */
package com.cyvonex.me.activity.notification;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page2.PageEventTracker;
import rx.Subscriber;

@PerActivity
public class NotificationPresenter extends AbstractPresenter<NotificationContact.View> implements NotificationContact.Presenter{

    private final Context context;

    @Inject
    public NotificationPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        fetchSettings();
    }

    public void fetchSettings() {
        // The loading view is hidden on success and on error. On error the network error view is
        // shown.
        view.showLoadingView();
        StringRequest stringRequest = new StringRequest();
        // The request carries only the account token as its text.
        stringRequest.text = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getTeacherSwitchList(context, stringRequest)
                .subscribe(new Subscriber<TeacherSwitchList>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The shared handler reports the error; the error view is shown
                                   // either way so the screen can be retried.
                                   view.hideLoadingView();
                                   NetworkErrorHandler.handleError(context, e);
                                   view.showNetworkErrorView();
                               }

                               @Override
                               public void onNext(TeacherSwitchList settingsResponse) {
                                   handleSettingsResponse(settingsResponse);
                               }

                               private void handleSettingsResponse(TeacherSwitchList settingsResponse) {
                                   view.hideLoadingView();
                                   view.hideNetworkErrorView();
                                   // An empty faqUrl adds no FAQ icon.
                                   if(!TextUtils.isEmpty(settingsResponse.faqUrl)){
                                       view.showFAQ(settingsResponse.faqUrl);
                                   }

                                   // A null or empty option list leaves the view's current rows
                                   // untouched.
                                   if(settingsResponse.switchOptions!=null && settingsResponse.switchOptions.length>0){
                                       view.loadSwitchButton(settingsResponse.switchOptions);
                                   }
                               }
                           }
                )
        );
    }

    @Override
    public void changeSwitchStatus(String switchKey, int status) {
        updateSwitchStatus(switchKey, status);
    }

    /**
     * status is the mode the switch had before the tap, not the one wanted.
     */
    public void updateSwitchStatus(final String switchKey, final int status) {
        view.showLoadingView();
        Setting request = new Setting();
        // The token goes in key and the switch key in value.
        request.key = AccountManagerImpl.getInstance(context).getToken();
        request.value = switchKey;
        // Inverts the current mode: 1 (on) asks to disable, and any other value asks to enable.
        if(status == 1){
            request.enabled = false;
        }else{
            request.enabled = true;
        }
        addSubscription(MeGrpcApi.changePushSwitchStatus(context, request)
                .subscribe(new Subscriber<ResultMessage>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   view.hideLoadingView();
                                   // The toast is shown only when handleError returns false.
                                   if (!NetworkErrorHandler.handleError(context, e)) {
                                       Toast.makeText(context, "Action Failed. Please try again", Toast.LENGTH_SHORT).show();
                                   }
                                   // Passing the unchanged status redraws the rows with the switch
                                   // back in its old position.
                                   view.setSwitchStatus(switchKey, status);//如果失败了回退了原先的状态
                               }

                               @Override
                               public void onNext(ResultMessage resultMessage) {
                                   handleSwitchResponse(resultMessage);
                               }

                               private void handleSwitchResponse(ResultMessage resultMessage) {
                                   view.hideLoadingView();
                                   // Success flips the status, e.g. 1 becomes 0, and any value
                                   // other than 1 becomes 1. The click is logged with the matching
                                   // open or close label.
                                   if(status == 1){
                                       view.setSwitchStatus(switchKey, 0);//0 关 1 开
                                       // 按钮上报
                                       PageEventTracker.logAppClickContent(context, "notification", switchKey, "switch_status_close");
                                   }else{
                                       view.setSwitchStatus(switchKey, 1);//0 关 1 开
                                       // 按钮上报
                                       PageEventTracker.logAppClickContent(context, "notification", switchKey, "switch_status_open");
                                   }
                               }
                           }
                )
        );
    }
}
