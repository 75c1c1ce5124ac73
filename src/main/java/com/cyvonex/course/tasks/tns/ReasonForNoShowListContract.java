/*
 * Pairs the presenter that fetches the reason list with a view that receives its TemplateSection
 * array, which may be null or empty.
 */
package com.cyvonex.course.tasks.tns;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

public interface ReasonForNoShowListContract {
    interface Presenter extends BasePresenter<View> {
        void getReasonForNoShowData();
    }

    interface View extends BaseSuperView {
        void showReasonForNoShowData(TemplateSection[] items);
    }
}
