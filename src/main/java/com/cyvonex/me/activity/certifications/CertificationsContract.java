/*
 * Pairs the certifications presenter and view interfaces: the view asks the presenter to load, and
 * the presenter answers through the View methods declared here and those inherited from
 * BaseSuperView.
 */
package com.cyvonex.me.activity.certifications;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Section;

public interface CertificationsContract {
    interface Presenter extends BasePresenter<CertificationsContract.View> {
        void requestCertificationsInfo();
    }

    interface View extends BaseSuperView {
        void showCertifications(Section[] vs);
        void showEmptyView();
        void hideEmptyView();
        void displayRightButton(String path);
    }
}
