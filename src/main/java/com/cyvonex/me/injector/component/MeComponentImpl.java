/*
 * Builds presenters and hands them to profile-area activities, implementing MeComponent. A Builder
 * takes the ApplicationComponent, and the constructor stores it and runs initialize, which wraps a
 * shared Context provider in four memoizing providers. Each public inject forwards to a private
 * helper that passes a presenter to the activity's members-injector class. Four presenters come
 * from the memoizing providers and are reused for the component's lifetime, five are created anew
 * on every inject call, and six activities receive nothing. Every Context lookup goes back to
 * ApplicationComponent.getContext and throws NullPointerException if that returns null.
 */
package com.cyvonex.me.injector.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.me.activity.PreviewPictureActivity;
import com.cyvonex.me.activity.badge.BadgeActivity;
import com.cyvonex.me.activity.badge.BadgeActivityInjector;
import com.cyvonex.me.activity.badge.BadgePresenter;
import com.cyvonex.me.activity.certifications.CertificationsActivity;
import com.cyvonex.me.activity.certifications.CertificationsActivityMembersInjector;
import com.cyvonex.me.activity.certifications.CertificationsPresenter;
import com.cyvonex.me.activity.certifications.CertificationsPresenterFactory;
import com.cyvonex.me.activity.edit_certificates.certificates.EditCertificatesActivity;
import com.cyvonex.me.activity.edit_certificates.certificates.EditCertificatesActivityMembersInjector;
import com.cyvonex.me.activity.edit_certificates.certificates.EditCertificatesPresenter;
import com.cyvonex.me.activity.edit_contact.EditContactActivity;
import com.cyvonex.me.activity.edit_contact.EditContactActivityMembersInjector;
import com.cyvonex.me.activity.edit_contact.EditContactPresenter;
import com.cyvonex.me.activity.edit_contact.EditContactPresenter_Factory;
import com.cyvonex.me.activity.edit_education.EditEducationActivity;
import com.cyvonex.me.activity.edit_education.EditEducationActivityMembersInjector;
import com.cyvonex.me.activity.edit_education.EditEducationPresenter;
import com.cyvonex.me.activity.edit_experience.EditExperienceActivity;
import com.cyvonex.me.activity.edit_experience.EditExperienceActivityMembersInjector;
import com.cyvonex.me.activity.edit_experience.EditExperiencePresenter;
import com.cyvonex.me.activity.lifephoto.PreviewLifePhotoActivity;
import com.cyvonex.me.activity.my_gift.MyGiftActivity;
import com.cyvonex.me.activity.news_update.NewsUpdateActivity;
import com.cyvonex.me.activity.news_update.NewsUpdateActivityMembersInjector;
import com.cyvonex.me.activity.news_update.NewsUpdatePresenter;
import com.cyvonex.me.activity.news_update.NewsUpdatePresenterFactory;
import com.cyvonex.me.activity.notification.NotificationActivity;
import com.cyvonex.me.activity.notification.NotificationActivity_MembersInjector;
import com.cyvonex.me.activity.notification.NotificationPresenter;
import com.cyvonex.me.activity.notification.NotificationPresenter_Factory;
import com.cyvonex.me.activity.personal_info.PersonalInfoActivity;
import com.cyvonex.me.activity.personal_info.PersonalInfoActivityMembersInjector;
import com.cyvonex.me.activity.personal_info.PersonalInfoPresenter;
import com.cyvonex.me.activity.profile.MyProfileActivity;
import com.cyvonex.me.activity.video.GreetingVideoActivity;
import com.cyvonex.me.activity.video.upload.UploadProgressActivity;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeComponentImpl implements MeComponent {
  /**
   * Gives the Context to the presenters built directly by the get...Presenter methods;
   * ContextProvider keeps its own reference to the same object.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Set once in initialize and passed to every presenter factory there; it reads the Context
   * afresh on each get rather than caching it.
   */
  private Provider<Context> contextProvider;

  /**
   * Memoized by DoubleCheck: the first get builds a NewsUpdatePresenter, and later calls return
   * that same instance. For example, injecting two NewsUpdateActivity objects through one
   * MeComponentImpl gives both the same presenter.
   */
  private Provider<NewsUpdatePresenter> newsUpdatePresenterFactory;

  /**
   * Like the field above, this and the next two providers each hold a single presenter per
   * component instance, created lazily on first injection.
   */
  private Provider<NotificationPresenter> notificationPresenterFactory;

  private Provider<EditContactPresenter> editContactPresenterFactory;

  private Provider<CertificationsPresenter> certificationsPresenterFactory;

  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing
   * ApplicationComponent. initialize must run here because the inject helpers read the provider
   * fields it sets.
   */
  private MeComponentImpl(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new BadgePresenter on every call, so each BadgeActivity injection gets its own
   * instance. The Context is fetched now, and a null one throws NullPointerException before the
   * presenter is constructed.
   */
  private BadgePresenter getBadgePresenter() {
    return new BadgePresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern as getBadgePresenter: no scoping, one new presenter per call.
   */
  private PersonalInfoPresenter getPersonalInfoPresenter() {
    return new PersonalInfoPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private EditEducationPresenter getEditEducationPresenter() {
    return new EditEducationPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private EditExperiencePresenter getEditExperiencePresenter() {
    return new EditExperiencePresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private EditCertificatesPresenter getEditCertificatesPresenter() {
    return new EditCertificatesPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * contextProvider must be assigned first because each factory below captures it at create time;
   * with the order swapped, the factories would receive null. Wrapping in DoubleCheck.provider is
   * what makes these four presenters single-instance per component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationComponent applicationComponentParam) {
    this.contextProvider = new ContextProvider(applicationComponentParam);
    this.newsUpdatePresenterFactory = DoubleCheck.provider(NewsUpdatePresenterFactory.create(contextProvider));
    this.notificationPresenterFactory = DoubleCheck.provider(NotificationPresenter_Factory.create(contextProvider));
    this.editContactPresenterFactory = DoubleCheck.provider(EditContactPresenter_Factory.create(contextProvider));
    this.certificationsPresenterFactory = DoubleCheck.provider(CertificationsPresenterFactory.create(contextProvider));
  }

  /**
   * Each public overload only forwards to its private helper and ignores the returned instance.
   */
  @Override
  public void inject(NewsUpdateActivity newsUpdateActivity) {
    injectNewsUpdateActivity(newsUpdateActivity);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    injectNotificationActivity(notificationActivity);
  }

  @Override
  public void inject(EditContactActivity editContactActivity) {
    injectEditContactActivity(editContactActivity);
  }

  @Override
  public void inject(CertificationsActivity certificationsActivity) {
    injectCertificationsActivity(certificationsActivity);
  }

  @Override
  public void inject(BadgeActivity badgeActivity) {
    injectBadgeActivity(badgeActivity);
  }

  @Override
  public void inject(PersonalInfoActivity personalInfoActivity) {
    injectPersonalInfoActivity(personalInfoActivity);
  }

  @Override
  public void inject(EditEducationActivity editEducationActivity) {
    injectEditEducationActivity(editEducationActivity);
  }

  @Override
  public void inject(EditExperienceActivity editExperienceActivity) {
    injectEditExperienceActivity(editExperienceActivity);
  }

  @Override
  public void inject(EditCertificatesActivity editCertificatesActivity) {
    injectEditCertificatesActivity(editCertificatesActivity);
  }

  /**
   * This overload and the five below leave the activity unchanged, so these activities get no
   * presenter from this component.
   */
  @Override
  public void inject(PreviewPictureActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(PreviewLifePhotoActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(MyGiftActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(MyProfileActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(GreetingVideoActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(UploadProgressActivity activity) {
    // Nothing to inject.
  }

  /**
   * Calling get here builds the presenter on the first injection only. The helper then hands it to
   * the activity, and the same activity is returned.
   */
  @CanIgnoreReturnValue
  private NewsUpdateActivity injectNewsUpdateActivity(NewsUpdateActivity instance) {
    NewsUpdateActivityMembersInjector.injectNewsUpdatePresenter(instance, newsUpdatePresenterFactory.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    NotificationActivity_MembersInjector.injectNotificationPresenter(instance, notificationPresenterFactory.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
    EditContactActivityMembersInjector.injectEditContactPresenter(instance, editContactPresenterFactory.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CertificationsActivity injectCertificationsActivity(CertificationsActivity instance) {
    CertificationsActivityMembersInjector.injectPresenter(instance, certificationsPresenterFactory.get());
    return instance;
  }

  /**
   * Unlike the four helpers above, this one and the four below pass a newly built presenter, so
   * injecting the same activity twice hands it two different presenter objects.
   */
  @CanIgnoreReturnValue
  private BadgeActivity injectBadgeActivity(BadgeActivity instance) {
    BadgeActivityInjector.setPresenter(instance, getBadgePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private PersonalInfoActivity injectPersonalInfoActivity(PersonalInfoActivity instance) {
    PersonalInfoActivityMembersInjector.injectPresenter(instance, getPersonalInfoPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditEducationActivity injectEditEducationActivity(EditEducationActivity instance) {
    EditEducationActivityMembersInjector.injectPresenter(instance, getEditEducationPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditExperienceActivity injectEditExperienceActivity(EditExperienceActivity instance) {
    EditExperienceActivityMembersInjector.injectEditExperiencePresenter(instance, getEditExperiencePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditCertificatesActivity injectEditCertificatesActivity(EditCertificatesActivity instance) {
    EditCertificatesActivityMembersInjector.injectEditCertificatesPresenter(instance, getEditCertificatesPresenter());
    return instance;
  }

  /**
   * Collects the one required dependency. Setters return this so calls can chain, e.g.
   * builder().setApplicationComponent(app).build().
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Accepts an ActivityModule only to check that it is non-null; the module is not stored and
     * plays no part in building the component.
     */
    @Deprecated
    public Builder setActivityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException at once; calling this twice keeps the last
     * value.
     */
    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if setApplicationComponent was never called. Each call returns
     * a new component with its own memoized presenters.
     */
    public MeComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new MeComponentImpl(applicationComponent);
    }
  }

  /**
   * Defers the Context lookup to each get call instead of capturing a Context at build time, so
   * the factories always see what ApplicationComponent currently returns.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
