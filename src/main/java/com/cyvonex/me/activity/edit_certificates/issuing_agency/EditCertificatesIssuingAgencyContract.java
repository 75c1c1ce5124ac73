/*
 * Pairs the screen's presenter and view: the presenter fetches the option strings for a page type,
 * and the view receives them as a String array.
 */
package com.cyvonex.me.activity.edit_certificates.issuing_agency;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class EditCertificatesIssuingAgencyContract {


    interface Presenter extends BasePresenter<View> {

        /**
         * 获取选择项数据
         */
        void fetchChoseItemData(final String type);

    }

    interface View extends BaseSuperView {

        void setChoiceItemData(String[] data);

    }
}
