/*
 * Turns shared contract info into the degree list the presenter shows, and forwards delete
 * requests to the contract repository. Loading first asks ContractInfoStore to fetch contract
 * info. It then subscribes the caller to the store's infoSubject through DegreeListMapper, so each
 * emitted RepoData<ContractInfo> reaches the subscriber as a RepoData<OtherEduDegree>. Deleting
 * returns the repository's observable without subscribing, which leaves subscription to the
 * caller.
 */
package com.cyvonex.recruit.activity.contract.other_edu

import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.resume.OtherEduDegree
import com.cyvonex.recruit.bean.resume.OtherEduDegreeItem
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData
import rx.Observable
import rx.Subscription
import rx.functions.Func1

class OtherEduDegreeModel {

    private val contractInfoManager = ContractInfoStore.getInstance()
    private val contractInfoRepository = ContractInfoRepositoryImpl()

    fun loadOtherEduDegrees(subscriber: EmptyResponseSubscriber<OtherEduDegree>): Subscription {
        contractInfoManager.fetchContractInfo()
        // The returned Subscription lets the caller stop receiving later infoSubject emissions.
        return contractInfoManager.infoSubject.map(DegreeListMapper()).subscribe(subscriber)
    }

    fun deleteProfile(auditId: Long): Observable<RepoData<Any>> {
        return contractInfoRepository.deleteProfiles(auditId)
    }

    private class DegreeListMapper :
        Func1<RepoData<ContractInfo>, RepoData<OtherEduDegree>> {

        override fun call(contactInfo: RepoData<ContractInfo>): RepoData<OtherEduDegree> {
            return mapContractInfo(contactInfo)
        }

        private fun mapContractInfo(contactInfo: RepoData<ContractInfo>): RepoData<OtherEduDegree> {
            val repoData = RepoData<OtherEduDegree>()
            // The result is marked REMOTE whatever the source of the incoming contract info.
            repoData.dataSourceType = DataSourceType.REMOTE
            // An error passes through with no value set, so the subscriber receives only the
            // throwable.
            if (contactInfo.throwable != null) {
                repoData.throwable = contactInfo.throwable
            } else {
                // Each successful mapping starts from a fresh list. The same edit route serves as
                // both the add action and each item's schema.
                repoData.value = OtherEduDegree(mutableListOf(), "/recruit/edit_education")
                contactInfo.value.otherDegrees?.let {
                    for (degree in it) {
                        // Null entries in otherDegrees still produce a card, with empty title and
                        // content, a display status derived from null, and auditId 0.
                        repoData.value?.list?.add(
                            OtherEduDegreeItem(
                                degree?.institute ?: "",
                                degree?.degree ?: "",
                                ContractInfoStore.toDisplayStatus(degree?.status),
                                "/recruit/edit_education",
                                degree,
                                "other_degrees",
                                degree?.auditId ?: 0L
                            )
                        )
                    }
                }
            }
            return repoData
        }
    }
}
