/*
 * Declares the view and presenter for joining a meetup by code; the outcome comes back as an int
 * code and a message.
 */
package com.cyvonex.me.activity.meetup.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.activity.meetup.bean.request.CodeJoinRequest;

public class MeetupQRCodeContract {

    public interface View extends BaseSuperView {
        void showCodeJoinMessage(int code, String message);
    }

    public interface Presenter extends BasePresenter<View> {
        void codeJoin(CodeJoinRequest request);
    }
}
