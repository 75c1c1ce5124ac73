/*
 * Builds the contract info home model by pairing contract data from the shared ContractInfoStore
 * with TESOL data from the API. loadContractInfo asks the store to fetch, then zips the store's
 * infoSubject with getTesolInfo, and combineResults turns each pair into one RepoData.
 * combineResults uses the store's status helpers to build three top-level items with their
 * sub-items and routes. It marks the page submittable only when the merged status equals
 * ReviewStatus.saveStatus. submitContractInfo passes straight through to the API.
 */
package com.cyvonex.recruit.activity.contract.info

import com.cyvonex.recruit.R
import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.Tesol
import com.cyvonex.recruit.bean.resume.ContractInfoHome
import com.cyvonex.recruit.bean.resume.ContractInfoItem
import com.cyvonex.recruit.bean.resume.ContractInfoSubItem
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.recruit.network.ContractInfoInterface
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData
import rx.Subscriber
import rx.Subscription
import rx.functions.Func2

class ContractInfoDataManager {

    private val contractInfoApi: ContractInfoInterface = ContractInfoRepositoryImpl()
    /**
     * A shared singleton; its infoSubject is the source that loadContractInfo zips against.
     */
    private val formatter: ContractInfoStore = ContractInfoStore.instance

    fun submitContractInfo(subscriber: Subscriber<RepoData<Any>>): Subscription {
        return contractInfoApi.submitContractInfo().subscribe(subscriber)
    }

    fun loadContractInfo(subscriber: Subscriber<RepoData<ContractInfoHome>>): Subscription {
        // The fetch is triggered before subscribing. zip emits only after both sources have
        // emitted, pairing their values by position.
        formatter.fetchContractInfo()
        return formatter.infoSubject
            .zipWith(contractInfoApi.getTesolInfo(), Func2 { contractInfoData, tesolData ->
                combineResults(contractInfoData, tesolData)
            })
            .subscribe(subscriber)
    }

    private fun combineResults(
        contractInfoData: RepoData<ContractInfo>,
        tesolData: RepoData<Tesol>
    ): RepoData<ContractInfoHome> {
        val result = RepoData<ContractInfoHome>()
        result.dataSourceType = DataSourceType.REMOTE
        // Errors are checked in order, contract info first and then TESOL, and either one leaves
        // value unset. The result is marked REMOTE in every case.
        if (contractInfoData.throwable != null) {
            result.throwable = contractInfoData.throwable
        } else if (tesolData.throwable != null) {
            result.throwable = tesolData.throwable
        } else {
            val contractInfo = contractInfoData.value
            val tesol = tesolData.value
            val profileStatus = ContractInfoStore.getProfileStatus(contractInfo)
            val educationStatus = ContractInfoStore.getTeacherStatus(contractInfo, tesol)
            val highestDegreeStatus = ContractInfoStore.getDegreeStatus(contractInfo)
            val otherDegreeStatus = ContractInfoStore.getOtherDegreeStatus(contractInfo)
            val licenseStatus = ContractInfoStore.getCertificateStatus(contractInfo, tesol)
            val otherDocumentsStatus = ContractInfoStore.getQualification(contractInfo)
            val photoIdStatus = ContractInfoStore.getIdentityStatus(contractInfo)
            val changeStatus = ContractInfoStore.getRenameCertStatus(contractInfo)
            // Only the profile, education and other-documents statuses decide whether the page can
            // be submitted; the per-row statuses only label their own rows.
            val combinedStatus = ContractInfoStore.mergeStatuses(listOf(profileStatus, educationStatus, otherDocumentsStatus))
            // Only the highest degree row carries the degree object and its document type. The
            // teaching certificates row passes just a title, status and path.
            val eduItems = listOf(
                ContractInfoSubItem("Highest level of education", highestDegreeStatus, "/recruit/edit_education", contractInfo?.highestDegree, DocumentType.highestDegreeType),
                buildOtherDegreeItem(contractInfo, otherDegreeStatus),
                ContractInfoSubItem("Teaching certificates", licenseStatus, "/recruit/teaching_certificates")
            )
            val otherItems = listOf(
                ContractInfoSubItem("Photo identification", photoIdStatus, "/recruit/background_photo_id_upload"),
                ContractInfoSubItem("Name change document (Optional)", changeStatus, "/recruit/name_change_documents")
            )
            // Profile Details has no sub-items and links straight to its own screen. The other two
            // items are built without a path argument.
            val n = listOf(
                ContractInfoItem(R.drawable.recruit_ic_profile_details, "Profile Details", listOf(), profileStatus, "/recruit/contract_info_profile"),
                ContractInfoItem(R.drawable.recruit_ic_education_background, "Education Background", eduItems, educationStatus),
                ContractInfoItem(R.drawable.recruit_ic_other_documents, "Other Documents", otherItems, otherDocumentsStatus)
            )
            // For example, if mergeStatuses returns anything other than saveStatus, the activity
            // keeps Submit greyed and unclickable.
            val submittable = combinedStatus == ReviewStatus.saveStatus
            result.value = ContractInfoHome(n, submittable)
        }
        return result
    }

    /**
     * Chooses the row's route. It uses the other-education list when at least one other degree
     * exists; a null or empty list routes to the edit screen. A missing highest degree overrides
     * either choice with an empty path and a warning.
     */
    private fun buildOtherDegreeItem(
        contractInfo: ContractInfo?,
        otherDegreeStatus: String
    ): ContractInfoSubItem {
        // For example, two other degrees plus a filled highest degree keep this path and leave
        // warningText empty.
        var path = "/recruit/contract_info_other_edu"
        if (contractInfo?.otherDegrees != null) {
            if (contractInfo.otherDegrees?.size == 0) {
                path = "/recruit/edit_education"
            }
        } else {
            path = "/recruit/edit_education"
        }
        var warningText = ""
        // Other degrees cannot be edited until the highest degree is filled in
        if (contractInfo?.highestDegree == null) {
            path = ""
            warningText = "Your highest degree information must be completed before adding other degree information."
        }
        // Passes null where the highest degree row passes the degree object.
        return ContractInfoSubItem(
            "Other educational degree (Optional)",
            otherDegreeStatus,
            path,
            null,
            DocumentType.otherDegreeType,
            warningText
        )
    }
}
