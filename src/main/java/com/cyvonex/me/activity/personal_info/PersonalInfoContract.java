/*
 * Pairs the callbacks PersonalInfoActivity implements with the presenter operations it calls.
 * Profile data arrives through setMyProfileData, and the activity answers both deleteSuccess and
 * deleteError by calling getMyProfileData again.
 */
package com.cyvonex.me.activity.personal_info;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch;

public class PersonalInfoContract {
    interface View extends BaseSuperView {
        void setMyProfileData(SessionBatch data);
        void deleteSuccess();
        void deleteError(String errMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void  getMyProfileData();
        void  getDiskCacheData();
        /**
         * The activity passes the education record's subscribed flag as isHighestEducation.
         */
        void  deleteEducationBackground(long id,boolean isHighestEducation);
        void  deleteCertificates(long id);
        void  deleteExperience(long id);
    }
}
