/*
 * Defines the two halves of the contact screen's MVP pair: a presenter that fetches the message
 * system, and a view that receives either the bundle or a failure.
 */
package com.cyvonex.message.fragment.message;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;

public class MessageContract {
    public interface Presenter extends BasePresenter<MessageContract.View> {
        void getMessageSystem();
    }

    public interface View extends BaseSuperView {
        void onGetMessageSystemSuccess(TemplateBundle bundle);

        void onGetMessageSystemError();
    }
}
