package com.cyvonex.me.activity.edit_certificates.certificates;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class EditCertificatesContract {
    interface View extends BaseSuperView {
        void uploadPictureSuccess(String pictureUrl);

        void showUploadPictureFailed(String errorMessage);

        void editCertificatesSuccess();

        void addCertificatesSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadPicture(String path);

        void uploadAddressDate();

        void editCertificates(long id, String type, String issueAuthority, String hours, String certifiedClasses,
                              String certifiedGrades, String certification, String licenseNumber,
                              String issueDateTime, String expiredTime, String regionCode, String issuingAgency);

        void addCertificates(String type, String issueAuthority, String hours, String certifiedClasses,
                             String certifiedGrades, String certification, String licenseNumber,
                             String issueDateTime, String expiredTime, String regionCode, String issuingAgency);
    }
}
