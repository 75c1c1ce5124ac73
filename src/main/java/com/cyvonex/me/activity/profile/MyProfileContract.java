/*
 * Pairs the profile screen's presenter and view: the presenter handles media loading and avatar or
 * life photo uploads, and the view receives loading states, results and error messages.
 */
package com.cyvonex.me.activity.profile;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.bean.MediaInfo;

public class MyProfileContract {
    interface Presenter extends BasePresenter<View> {

        void uploadAvatar(String path);

        void showMyMediaFiles();

        void uploadLifePhoto(String path);

        void avatarRating(String avatarUrl);

        void saveAvatar(String path);

    }

    /**
     * Callbacks the presenter uses to report upload progress, save results, error messages and the
     * loaded media.
     */
    interface View extends BaseSuperView {

        void initAvatarView(String url);

        void showUploading();

        void hideUploading();

        void saveAvatarSuccess(String path);

        void showSaveAvatarError(String message);

        void saveLifePhotoSuccess();

        void showSaveLifePhotoError(String message);

        void getMediaDataSuccess(MediaInfo mediaInfo);

    }
}
