/*
 * Drives a profile-editing screen with five items: an avatar, two life pictures, a short video and
 * a text introduction. getProfileDetail loads the profile into profileDetail, and updateStates
 * gives each item a local state code. Each media save call records uploadType and passes the file
 * to the inherited upload helpers. The sync methods then use uploadType to send the returned URL
 * under that item's server ids. The sync callbacks mark the item modified and reload the profile,
 * and checkSaveState reads all five states to decide whether saving is allowed.
 */
package com.cyvonex.recruit.activity.contract.profile

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.SyncFileRespForm
import com.cyvonex.recruit.bean.resume.ProfileDetail
import com.cyvonex.recruit.bean.resume.ReviewStatus
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter
import rx.Subscription

@Suppress("DEPRECATION")
class ProfilePresenter(override val context: Context) :
    MediaFileUploadPresenter<ProfileContract.View>(context), ProfileContract.Presenter {

    /**
     * Item codes stored in uploadType; syncImageFile and syncVideoFile compare against them to
     * choose which item a returned URL belongs to.
     */
    private val avatarType = 1

    private val lifePicture1Type = 2

    private val lifePicture2Type = 3

    private val shortVideoType = 4

    /**
     * State codes shared by the five item states: defaultState means nothing present,
     * unchangedState means content exists, invalidState means review failed or the text is out of
     * range, and modifiedState means the item changed in this session.
     */
    private val defaultState = 0

    private val unchangedState = 2

    private val invalidState = 3

    private val modifiedState = 4

    /**
     * Holds the last item whose save method ran, and keeps that value until the next save call, so
     * a sync call applies to whichever item was saved most recently.
     */
    private var uploadType = 0

    private var avatarState = 0

    private var lifePicture1State = 0

    private var lifePicture2State = 0

    private var videoState = 0

    private var introductionState = 0

    /**
     * Stays null until a fetch succeeds; saveIntroduction, syncImageFile and syncVideoFile return
     * early while it is null, and every getter falls back to an empty string.
     */
    private var profileDetail: ProfileDetail? = null

    private val repository: ProfileDataManager = ProfileDataManager()

    /**
     * Shows the loading view, fetches the profile and registers the subscription with the base
     * class. A success with null data only hides the loading and error views, leaving
     * profileDetail and the states as they were.
     */
    override fun getProfileDetail() {
        view?.showLoadingView()

        val subscription = repository.fetchProfile(object : EmptyResponseSubscriber<ProfileDetail>(context) {

            override fun onRemoteData(data: ProfileDetail?) {
                view?.hideLoadingView()
                view?.hideNetworkErrorView()

                if (data != null) {
                    profileDetail = data

                    updateStates(data)

                    view?.showProfile(data)
                }
            }

            // Both failure paths hide the loading view and show the network error view, so the
            // screen never stays stuck on loading after a failed fetch.
            override fun onGenericError(throwable: Throwable?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()

                return false
            }

            override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()

                return false
            }

        })

        addSubscription(subscription)
    }

    /**
     * Overwrites all five states from server data each time a fetch succeeds, including any item
     * previously set to modifiedState. The introduction text stands in for a URL in the last call.
     */
    private fun updateStates(data: ProfileDetail) {
        avatarState = resolveState(data.avatarStatus, data.avatarUrl)

        // getOrNull returns null when the lists are shorter than two entries, which resolveState
        // then treats as a missing status or URL.
        lifePicture1State = resolveState(data.lifePhotoStatus.getOrNull(0), data.lifePhotoUrls.getOrNull(0))

        lifePicture2State = resolveState(data.lifePhotoStatus.getOrNull(1), data.lifePhotoUrls.getOrNull(1))

        videoState = resolveState(data.videoStatus, data.videoUrl)

        introductionState = resolveState(data.introductionStatus, data.introduction)
    }

    /**
     * Status is checked before content. For example, a "failed" status with a URL gives
     * invalidState, a null status with a non-empty URL gives unchangedState, and a null status
     * with an empty URL gives defaultState.
     */
    private fun resolveState(status: String?, url: String?): Int {
        return if (status == ReviewStatus.passed || status == ReviewStatus.underReview) {
            unchangedState
        } else if (status == ReviewStatus.failed) {
            invalidState
        } else if (!TextUtils.isEmpty(url)) {
            unchangedState
        } else {
            defaultState
        }
    }

    /**
     * uploadType must be set before the upload starts, because the later sync step reads it to
     * choose the avatar ids and the SyncAvatarCallback.
     */
    override fun saveAvatar(path: String?, uri: Uri?) {
        uploadType = avatarType

        view?.showLoadingView()

        // Both life pictures use the same "lifePicture" tag and the same limits. Only uploadType
        // distinguishes them when the result is synced.
        uploadImageWithLimits(path, uri, "avatar", 20, 200, 200)
    }

    override fun saveLifePicture1(path: String?, uri: Uri?) {
        uploadType = lifePicture1Type

        view?.showLoadingView()

        uploadImageWithLimits(path, uri, "lifePicture", 20, 200, 200)
    }

    override fun saveLifePicture2(path: String?, uri: Uri?) {
        uploadType = lifePicture2Type

        view?.showLoadingView()

        uploadImageWithLimits(path, uri, "lifePicture", 20, 200, 200)
    }

    /**
     * Uses the size-limited file upload instead of the image one, and only syncVideoFile acts on
     * the result, since it checks for shortVideoType.
     */
    override fun saveShortVideo(path: String?, uri: Uri?) {
        uploadType = shortVideoType

        view?.showLoadingView()

        uploadFileWithSizeLimit(path, uri, "shortVideo", 100)
    }

    /**
     * Sends the text with the introduction's audit ids and current status.
     * SaveIntroductionCallback hides the loading view when the request finishes.
     */
    override fun saveIntroduction(content: String) {
        view?.showLoadingView()

        val data = profileDetail ?: return

        // When the introduction already has the passed status, no request is sent and success is
        // reported straight away.
        if (TextUtils.equals(data.introductionStatus, ReviewStatus.passed)) {
            view?.hideLoadingView()

            view?.showSaveIntroductionSuccess()
        } else {
            val subscription = repository.saveIntroduction(
                data.introductionId.auditId,
                data.introductionId.preAuditId,
                content,
                data.introductionStatus,
                SaveIntroductionCallback(context, this, content)
            )
            addSubscription(subscription)
        }
    }

    /**
     * Each getter reads the last fetched profile and returns an empty string when nothing is
     * loaded or a life-picture index is missing.
     */
    override fun getAvatarUrl(): String {
        return profileDetail?.avatarUrl ?: ""
    }

    override fun getLifePicture1Url(): String {
        return profileDetail?.lifePhotoUrls?.getOrNull(0) ?: ""
    }

    override fun getLifePicture2Url(): String {
        return profileDetail?.lifePhotoUrls?.getOrNull(1) ?: ""
    }

    override fun getVideoUrl(): String {
        return profileDetail?.videoUrl ?: ""
    }

    override fun getVideoIntroUrl(): String {
        return profileDetail?.videoIntroH5Url ?: ""
    }

    override fun getIntroduction(): String {
        return profileDetail?.introduction ?: ""
    }

    /**
     * Returns the raw server status string, unlike the private Int state fields that
     * checkSaveState uses.
     */
    override fun getAvatarState(): String {
        return profileDetail?.avatarStatus ?: ""
    }

    override fun getLifePicture1State(): String {
        return profileDetail?.lifePhotoStatus?.getOrNull(0) ?: ""
    }

    override fun getLifePicture2State(): String {
        return profileDetail?.lifePhotoStatus?.getOrNull(1) ?: ""
    }

    override fun getVideoState(): String {
        return profileDetail?.videoStatus ?: ""
    }

    /**
     * Calls clearCache first so that introductionState reflects the text currently in the view
     * rather than the last fetched introduction.
     */
    override fun checkSaveState(): Boolean {
        clearCache()

        // Order matters: every invalid or default check comes before any modified check. Saving is
        // allowed only when all five items have content and at least one is modified. For example,
        // a modified avatar with lifePicture2State at defaultState returns false.
        return when {
            avatarState == invalidState -> false
            avatarState == defaultState -> false
            lifePicture1State == invalidState -> false
            lifePicture1State == defaultState -> false
            lifePicture2State == invalidState -> false
            lifePicture2State == defaultState -> false
            videoState == invalidState -> false
            videoState == defaultState -> false
            introductionState == invalidState -> false
            introductionState == defaultState -> false
            // Items that are all unchangedState fall through to else, so a profile with nothing
            // changed cannot be saved.
            avatarState == modifiedState -> true
            lifePicture1State == modifiedState -> true
            lifePicture2State == modifiedState -> true
            videoState == modifiedState -> true
            introductionState == modifiedState -> true
            else -> false
        }
    }

    // Recomputes the introduction state from the text currently entered in the view
    private fun clearCache() {
        val introductionTxt = view?.getIntroductionTxt()
        introductionState = when {
            // Elvis binds tighter than the comparisons, so a null text counts as length 0. Empty
            // text, or text longer than the activity's maximum, gives invalidState. Otherwise the
            // text is compared with the fetched introduction.
            introductionTxt?.length ?: 0 > 0 && introductionTxt?.length ?: 0 <= ProfileDetailActivity.getMaxIntroLength() -> {
                if (TextUtils.equals(view?.getIntroductionTxt(), profileDetail?.introduction)) {
                    unchangedState
                } else {
                    modifiedState
                }
            }
            else -> invalidState
        }
    }

    /**
     * Indexes lifePhotoId and lifePhotoStatus directly, so a profile with fewer than two entries
     * throws IndexOutOfBoundsException for that picture, unlike the getOrNull reads elsewhere.
     */
    override fun syncImageFile(url: String) {
        val data = profileDetail ?: return

        var subscription: Subscription? = null

        // When uploadType is shortVideoType or still 0, no branch matches and subscription remains
        // null when it is passed to addSubscription.
        when (uploadType) {
            avatarType -> subscription = repository.syncAvatar(
                data.avatarId.auditId,
                data.avatarId.fileId,
                data.avatarId.preAuditId,
                url,
                data.avatarStatus,
                SyncAvatarCallback(context, this, url)
            )
            // Both life pictures use syncLifePicture and differ only by list index and by which
            // callback updates the matching state field.
            lifePicture1Type -> subscription = repository.syncLifePicture(
                data.lifePhotoId[0].auditId,
                data.lifePhotoId[0].fileId,
                data.lifePhotoId[0].preAuditId,
                url,
                data.lifePhotoStatus[0],
                SyncLifePicture1Callback(context, this, url)
            )
            lifePicture2Type -> subscription = repository.syncLifePicture(
                data.lifePhotoId[1].auditId,
                data.lifePhotoId[1].fileId,
                data.lifePhotoId[1].preAuditId,
                url,
                data.lifePhotoStatus[1],
                SyncLifePicture2Callback(context, this, url)
            )
        }

        addSubscription(subscription)
    }

    override fun syncVideoFile(previewImageUrl: String, fileUrl: String) {
        val data = profileDetail ?: return

        // A video result is synced only after saveShortVideo set uploadType; otherwise the call
        // does nothing.
        if (uploadType == shortVideoType) {
            val subscription = repository.syncShortVideo(
                data.videoId.auditId,
                data.videoId.fileId,
                data.videoId.preAuditId,
                previewImageUrl,
                fileUrl,
                data.videoStatus,
                SyncShortVideoCallback(context, this, previewImageUrl, fileUrl)
            )
            addSubscription(subscription)
        }
    }

    /**
     * The avatar, life-picture and short-video callbacks share one pattern: on success they set
     * their item's state to modifiedState, show a success message and refetch the profile; on
     * error they only hide the loading view.
     */
    class SyncAvatarCallback(context: Context,
                             private val presenter: ProfilePresenter,
                             private val url: String) : EmptyResponseSubscriber<SyncFileRespForm>(context) {

        override fun onRemoteData(data: SyncFileRespForm?) {
            presenter.avatarState = presenter.modifiedState

            presenter.view?.showSaveAvatarSuccess()

            // The loading view shown by saveAvatar stays up here and is hidden by the refetch's
            // own callback on success or failure.
            presenter.getProfileDetail()
        }

        /**
         * A failed sync leaves avatarState unchanged, so checkSaveState sees the previous value.
         */
        override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

        override fun onGenericError(throwable: Throwable?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

    }

    class SyncLifePicture1Callback(context: Context,
                                   private val presenter: ProfilePresenter,
                                   private val url: String) : EmptyResponseSubscriber<SyncFileRespForm>(context) {

        override fun onRemoteData(data: SyncFileRespForm?) {
            presenter.lifePicture1State = presenter.modifiedState

            presenter.view?.showSaveLifePicture1Success()

            presenter.getProfileDetail()
        }

        override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

        override fun onGenericError(throwable: Throwable?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

    }

    class SyncLifePicture2Callback(context: Context,
                                   private val presenter: ProfilePresenter,
                                   private val url: String) : EmptyResponseSubscriber<SyncFileRespForm>(context) {

        override fun onRemoteData(data: SyncFileRespForm?) {
            presenter.lifePicture2State = presenter.modifiedState

            presenter.view?.showSaveLifePicture2Success()

            presenter.getProfileDetail()
        }

        override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

        override fun onGenericError(throwable: Throwable?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

    }

    /**
     * Same flow as the image callbacks, but it carries both the preview image URL and the file URL
     * from syncVideoFile.
     */
    class SyncShortVideoCallback(context: Context,
                                 private val presenter: ProfilePresenter,
                                 private val previewImageUrl: String,
                                 private val fileUrl: String) : EmptyResponseSubscriber<SyncFileRespForm>(context) {

        override fun onRemoteData(data: SyncFileRespForm?) {
            presenter.videoState = presenter.modifiedState

            presenter.view?.showSaveShortVideoSuccess()

            presenter.getProfileDetail()
        }

        override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

        override fun onGenericError(throwable: Throwable?): Boolean {
            presenter.view?.hideLoadingView()

            return false
        }

    }

    /**
     * Unlike the media callbacks, this one neither changes introductionState nor refetches; the
     * state is recomputed from the view text in checkSaveState.
     */
    class SaveIntroductionCallback(context: Context,
                                   private val presenter: ProfilePresenter,
                                   private val content: String) : EmptyResponseSubscriber<Any>(context) {

        /**
         * Reports the save event with "0" on success; both error paths report the same event with
         * "1".
         */
        override fun onRemoteData(data: Any?) {
            TeacherEventReporter.reportTeacherClickType(presenter.context,
                "teacher_new_app_profile_details_save", "0")

            presenter.view?.hideLoadingView()

            presenter.view?.showSaveIntroductionSuccess()
        }

        /**
         * Returning false matches every other error handler in this file.
         */
        override fun onResponseError(code: Int, throwable: ResponseException?): Boolean {
            TeacherEventReporter.reportTeacherClickType(presenter.context,
                "teacher_new_app_profile_details_save", "1")

            presenter.view?.hideLoadingView()

            return false
        }

        override fun onGenericError(throwable: Throwable?): Boolean {
            presenter.view?.hideLoadingView()

            TeacherEventReporter.reportTeacherClickType(presenter.context,
                "teacher_new_app_profile_details_save", "1")

            return false
        }

    }

}
