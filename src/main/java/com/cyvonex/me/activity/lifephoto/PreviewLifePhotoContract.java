/*
 * Declares the MVP pair for this screen: a presenter that uploads a replacement life photo and a
 * view that shows its error, success or failure.
 */
package com.cyvonex.me.activity.lifephoto;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public interface PreviewLifePhotoContract {
    interface Presenter extends BasePresenter<View> {
        void uploadLifePhoto(String fileName,String lifePhotoId);
    }

    interface View extends BaseSuperView {
        void showErrorMsg(String errorMsg);
        void showChangeLifePhotoSuccess();
        void showChangeLifePhotoFailed(String errorMsg);
    }

}
