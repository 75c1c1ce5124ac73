/*
 * Declares the paired view and presenter interfaces for fetching QR code content and handing it to
 * the screen.
 */
package com.cyvonex.me.activity.meetup.mvp;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class MeetupCodeContract {

    public interface View extends BaseSuperView {
        void showQrCode(String qrCodeUrl);
    }

    public interface Presenter extends BasePresenter<View> {
        void getQrCode();
    }
}
