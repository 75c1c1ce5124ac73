/*
 * Pairs the grades-or-classes screen with its presenter: the presenter fetches options by type,
 * and the view receives them as a string array.
 */
package com.cyvonex.me.activity.edit_certificates.grades_or_classes;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class EditCertificatesGradesOrClassesContract {

    interface View extends BaseSuperView {
        void setChoiceItemData(String[] items);
    }

    interface Presenter extends BasePresenter<EditCertificatesGradesOrClassesContract.View> {

        void fetchChoseItemData(String type);
    }

}
