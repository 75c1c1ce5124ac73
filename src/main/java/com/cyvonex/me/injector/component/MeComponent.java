/*
 * Declares the Dagger component that fills fields of the profile-area activities listed below,
 * with one inject method per activity type. It is scoped @PerActivity, lists ActivityModule as its
 * module and takes ApplicationComponent as a dependency, so what it builds can draw on what that
 * parent exposes, such as the Context. MeComponentImpl implements it and is created through its
 * Builder.
 */
package com.cyvonex.me.injector.component;

import com.cyvonex.me.activity.PreviewPictureActivity;
import com.cyvonex.me.activity.badge.BadgeActivity;
import com.cyvonex.me.activity.certifications.CertificationsActivity;
import com.cyvonex.me.activity.edit_certificates.certificates.EditCertificatesActivity;
import com.cyvonex.me.activity.edit_contact.EditContactActivity;
import com.cyvonex.me.activity.edit_education.EditEducationActivity;
import com.cyvonex.me.activity.edit_experience.EditExperienceActivity;
import com.cyvonex.me.activity.lifephoto.PreviewLifePhotoActivity;
import com.cyvonex.me.activity.my_gift.MyGiftActivity;
import com.cyvonex.me.activity.news_update.NewsUpdateActivity;
import com.cyvonex.me.activity.notification.NotificationActivity;
import com.cyvonex.me.activity.personal_info.PersonalInfoActivity;
import com.cyvonex.me.activity.profile.MyProfileActivity;
import com.cyvonex.me.activity.video.GreetingVideoActivity;
import com.cyvonex.me.activity.video.upload.UploadProgressActivity;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

/**
 * The ApplicationComponent dependency must be supplied before the component can be built.
 */
@PerActivity
@Component(modules = {ActivityModule.class}, dependencies = ApplicationComponent.class)
public interface MeComponent {
    // Overloads are chosen by the static type of the argument, so a new activity needs a new
    // overload here and a matching one in MeComponentImpl.
    void inject(NewsUpdateActivity newsUpdateActivity);
    void inject(NotificationActivity notificationActivity);
    void inject(EditContactActivity editContactActivity);
    void inject(CertificationsActivity certificationsActivity);
    void inject(BadgeActivity badgeActivity);
    void inject(PersonalInfoActivity personalInfoActivity);
    void inject(EditEducationActivity editEducationActivity);
    void inject(EditExperienceActivity editExperienceActivity);
    void inject(EditCertificatesActivity editCertificatesActivity);
    void inject(PreviewPictureActivity previewPictureActivity);
    void inject(PreviewLifePhotoActivity previewLifePhotoActivity);
    void inject(MyGiftActivity myGiftActivity);
    void inject(MyProfileActivity myProfileActivity);
    void inject(GreetingVideoActivity greetingVideoActivity);
    void inject(UploadProgressActivity uploadProgressActivity);
}
