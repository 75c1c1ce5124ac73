/*
 * Declares the two sides of the edit-education screen: the presenter takes upload, add and edit
 * requests and reports back through the view's callbacks. The activity implements View, and in its
 * flow a successful upload leads to an add or edit call, whose success callback closes the screen.
 */
package com.cyvonex.me.activity.edit_education;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class EditEducationContract {
    interface View extends BaseSuperView {
        void uploadPictureSuccess(String pictureUrl);

        void showUploadPictureFailed(String msg);

        void editEducationBackgroundSuccess();

        void addEducationBackgroundSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadPicture(String picturePath);

        void uploadAddressDate();

        void editEducationBackground(long id,
                                     String highestEducation,
                                     String school,
                                     String major,
                                     String graduationDate,
                                     String degreePicturePath,
                                     boolean highestEducationChecked,
                                     String otherMajor,
                                     String otherDescription);

        /**
         * Unlike editEducationBackground, this takes no id; the activity calls it when it has no
         * existing record.
         */
        void addEducationBackground(String educationalBackground,
                                    String school,
                                    String academicMajor,
                                    String graduationDate,
                                    String certificateImage,
                                    boolean highestEducationChecked,
                                    String other,
                                    String otherMajor);
    }
}
