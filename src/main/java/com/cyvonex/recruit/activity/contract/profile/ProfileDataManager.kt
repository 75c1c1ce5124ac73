/*
 * Turns the contract-info store's data into a screen-ready ProfileDetail and sends profile edits
 * back through the contract-info repository. fetchProfile asks the store to fetch, then maps each
 * value its infoSubject emits into a RepoData, so the subscriber also sees later emissions. The
 * three sync methods and saveIntroduction each build a request form whose id fields depend on
 * whether the item's status equals the failed review status. They then subscribe the caller's
 * subscriber to the repository call. Every method returns the Subscription so the caller can
 * unsubscribe.
 */
package com.cyvonex.recruit.activity.contract.profile

import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.SelfIntroduction
import com.cyvonex.recruit.bean.SyncFileReqForm
import com.cyvonex.recruit.bean.SyncFileRespForm
import com.cyvonex.recruit.bean.resume.ProfileDetail
import com.cyvonex.recruit.bean.resume.ProfileDetailItemId
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.recruit.network.ContractInfoInterface
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData
import rx.Subscription

class ProfileDataManager {
    private val contractInfoRepo: ContractInfoInterface = ContractInfoRepositoryImpl()
    /**
     * Obtained through getInstance rather than created here, so the fetch below and infoSubject
     * belong to that instance, not to this manager.
     */
    private val contractInfoDataManager: ContractInfoStore = ContractInfoStore.getInstance()

    fun fetchProfile(subscriber: EmptyResponseSubscriber<ProfileDetail>): Subscription {
        // Requests a fetch before subscribing below; its result reaches the subscriber only
        // through infoSubject, not through a return value.
        contractInfoDataManager.fetchContractInfo()

        return contractInfoDataManager.infoSubject
            .map { value ->
                val repoData = RepoData<ProfileDetail>()
                repoData.dataSourceType = DataSourceType.REMOTE

                // A store error is carried inside RepoData instead of being thrown from map, so
                // the subscriber's onNext receives it and decides how to show it.
                if (value.throwable != null) {
                    repoData.throwable = value.throwable
                } else {
                    /**
                     * remember to check all the data are NON-NULL!!!
                     */
                    val contractDetail = value.value as ContractInfo?

                    val avatarUrl = contractDetail?.avatar?.url ?: ""
                    // Missing sub-objects never fail here: strings fall back to empty and statuses
                    // go through toDisplayStatus even when null, so a null ContractInfo still
                    // yields a complete ProfileDetail.
                    val avatarState = ContractInfoStore.toDisplayStatus(contractDetail?.avatar?.status)
                    val avatarReason = contractDetail?.avatar?.failReason ?: ""
                    // Keeps auditId, prevAuditId and fileId together; these match the id
                    // parameters that the sync and save methods below take.
                    val avatarId = ProfileDetailItemId(contractDetail?.avatar?.auditId, contractDetail?.avatar?.prevAuditId, contractDetail?.avatar?.fileId)

                    val pictureList = contractDetail?.lifePicture
                    // Always exactly two slots: getOrNull pads a short list, e.g. a one-item list
                    // gives [url0, ""], and entries past index 1 are dropped.
                    val pictureUrlList = listOf((pictureList?.getOrNull(0)?.url ?: ""), (pictureList?.getOrNull(1)?.url ?: ""))
                    val pictureStateList = listOf(ContractInfoStore.toDisplayStatus(pictureList?.getOrNull(0)?.status), ContractInfoStore.toDisplayStatus(pictureList?.getOrNull(1)?.status))
                    val pictureReasonList = listOf((pictureList?.getOrNull(0)?.failReason ?: ""), (pictureList?.getOrNull(1)?.failReason ?: ""))
                    val pictureIdList = listOf(ProfileDetailItemId(pictureList?.getOrNull(0)?.auditId, pictureList?.getOrNull(0)?.prevAuditId, pictureList?.getOrNull(0)?.fileId),
                            ProfileDetailItemId(pictureList?.getOrNull(1)?.auditId, pictureList?.getOrNull(1)?.prevAuditId, pictureList?.getOrNull(1)?.fileId))
                    // Built from the store's baseUrl rather than contract data, so it is set even
                    // when ContractInfo is null.
                    val instructionUrl = "${contractInfoDataManager.baseUrl}/tr/contractinfo/instructions"

                    val introPreviewUrl = contractDetail?.shortVideo?.previewImageUrl ?: ""
                    val introUrl = contractDetail?.shortVideo?.videoUrl ?: ""
                    val introState = ContractInfoStore.toDisplayStatus(contractDetail?.shortVideo?.status)
                    val introReason = contractDetail?.shortVideo?.failReason ?: ""
                    val introId = ProfileDetailItemId(contractDetail?.shortVideo?.auditId, contractDetail?.shortVideo?.prevAuditId, contractDetail?.shortVideo?.fileId)

                    val introduction = contractDetail?.introduction?.value ?: ""
                    val introductionState = ContractInfoStore.toDisplayStatus(contractDetail?.introduction?.status)
                    val introductionReason = contractDetail?.introduction?.failReason ?: ""
                    val introductionId = ProfileDetailItemId(contractDetail?.introduction?.auditId, contractDetail?.introduction?.prevAuditId, contractDetail?.introduction?.fileId)

                    // Arguments are positional, so their order must match the ProfileDetail
                    // constructor exactly.
                    val profileDetail = ProfileDetail(avatarUrl,
                        avatarState,
                        avatarReason,
                        avatarId,
                        pictureUrlList,
                        pictureStateList,
                        pictureReasonList,
                        pictureIdList,
                        instructionUrl,
                        introPreviewUrl,
                        introUrl,
                        introState,
                        introReason,
                        introId,
                        introduction,
                        introductionState,
                        introductionReason,
                        introductionId)

                    repoData.value = profileDetail
                }
                repoData
            }.subscribe(subscriber)
    }

    fun syncAvatar(auditId: Long?, fileId: Long?, prevAuditId: Long?, url: String, status: String,
                   subscriber: EmptyResponseSubscriber<SyncFileRespForm>): Subscription {
        // Failed case: auditId is not passed as auditId but in the fileId slot, fileId is not
        // passed, and prevAuditId goes unchanged. Otherwise all three ids go as given. The avatar
        // sends an empty preview URL.
        val form = if (TextUtils.equals(status, ReviewStatus.getFailed())) {
            SyncFileReqForm(prevAuditId = prevAuditId, fileId = auditId, previewImgUrl = "", documentType = DocumentType.getAvatar(), fileUrl = url)
        } else {
            SyncFileReqForm(auditId = auditId, prevAuditId = prevAuditId, fileId = fileId, previewImgUrl = "", documentType = DocumentType.getAvatar(), fileUrl = url)
        }
        return contractInfoRepo.syncFile(form).subscribe(subscriber)
    }

    fun syncLifePicture(auditId: Long?, fileId: Long?, prevAuditId: Long?, url: String, status: String,
                   subscriber: EmptyResponseSubscriber<SyncFileRespForm>): Subscription {
        // Same id rules as syncAvatar, with the life-picture document type and an empty preview
        // URL.
        val form = if (TextUtils.equals(status, ReviewStatus.getFailed())) {
            SyncFileReqForm(prevAuditId = prevAuditId, fileId = auditId, previewImgUrl = "", documentType = DocumentType.getLifePicture(), fileUrl = url)
        } else {
            SyncFileReqForm(auditId = auditId, prevAuditId = prevAuditId, fileId = fileId, previewImgUrl = "", documentType = DocumentType.getLifePicture(), fileUrl = url)
        }
        return contractInfoRepo.syncFile(form).subscribe(subscriber)
    }

    fun syncShortVideo(auditId: Long?, fileId: Long?, prevAuditId: Long?, previewImgUrl: String, url: String, status: String,
                   subscriber: EmptyResponseSubscriber<SyncFileRespForm>): Subscription {
        // Same id rules as syncAvatar; only the video passes a real preview image URL.
        val form = if (TextUtils.equals(status, ReviewStatus.getFailed())) {
            SyncFileReqForm(prevAuditId = prevAuditId, fileId = auditId, previewImgUrl = previewImgUrl, documentType = DocumentType.getShortVideo(), fileUrl = url)
        } else {
            SyncFileReqForm(auditId = auditId, prevAuditId = prevAuditId, fileId = fileId, previewImgUrl = previewImgUrl, documentType = DocumentType.getShortVideo(), fileUrl = url)
        }
        return contractInfoRepo.syncFile(form).subscribe(subscriber)
    }

    fun saveIntroduction(auditId: Long?, prevAuditId: Long?, content: String, status: String, subscriber: EmptyResponseSubscriber<Any>): Subscription {
        // Failed case: the current auditId is sent as prevAuditId and no auditId is passed, so the
        // incoming prevAuditId is unused. Otherwise both ids are sent with the text.
        val introductionForm = if (TextUtils.equals(status, ReviewStatus.getFailed())) {
            SelfIntroduction(prevAuditId = auditId, value = content)
        } else {
            SelfIntroduction(auditId = auditId, prevAuditId = prevAuditId, value = content)
        }
        return contractInfoRepo.saveIntroduction(introductionForm).subscribe(subscriber)
    }
}
