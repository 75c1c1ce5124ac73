/*
 * Contract between the detail screen and its presenter. The presenter is asked for sections by
 * status and answers the view with a TemplateSection array, which the view accepts even when null
 * or empty.
 */
package com.cyvonex.dashboard.what_happened.detail;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

public interface WhatHappenedDetailContact {
    interface View extends BaseSuperView{
        void onRequestWhatHappenedDetailInfo(TemplateSection[] widgets);
    }

    interface Presenter extends BasePresenter<WhatHappenedDetailContact.View>{
        void requestWhatHappenedDetailInfo(int status);
    }

}
