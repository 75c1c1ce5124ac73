/*
 * Builds the data for the teaching-certificates screen by pairing the contract info held in
 * ContractInfoStore with the TESOL info from the network repository, and also exposes the delete
 * call. loadTeachingCertificates asks the store to fetch contract info and zips the store's
 * subject with the TESOL request. It hands each pair to CertificatesCombiner, which turns them
 * into one RepoData of TesolQualifications.
 */
package com.cyvonex.recruit.activity.contract.teaching_certificates

import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.Tesol
import com.cyvonex.recruit.bean.resume.TesolQualifications
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData
import rx.Observable
import rx.Subscription
import rx.functions.Func2

internal class TeachingCertificatesUseCase {
    private val networkRepository: ContractInfoRepositoryImpl = ContractInfoRepositoryImpl()
    private val contractRepository: ContractInfoStore = ContractInfoStore.getInstance()

    /**
     * Observable.zip emits only after both sources have emitted, pairing their items in order. The
     * subscriber therefore sees nothing until both the contract info and the TESOL info have
     * arrived.
     */
    fun loadTeachingCertificates(subscriber: EmptyResponseSubscriber<TesolQualifications>): Subscription? {
        contractRepository.fetchContractInfo()
        return Observable.zip(
            contractRepository.infoSubject,
            networkRepository.tesolInfo,
            CertificatesCombiner()
        ).subscribe(subscriber)
    }

    fun deleteProfiles(auditId: Long): Observable<RepoData<Any>> {
        return networkRepository.deleteProfiles(auditId)
    }

    /**
     * Passes on the first error of either source; otherwise merges both results.
     */
    private class CertificatesCombiner :
        Func2<RepoData<ContractInfo>, RepoData<Tesol>, RepoData<TesolQualifications>> {

        override fun call(
            certificatesData: RepoData<ContractInfo>?,
            tesols: RepoData<Tesol>?
        ): RepoData<TesolQualifications> {
            // The contract error is checked first, so if both sources fail the subscriber sees
            // only the contract error. Every result is marked REMOTE.
            return when {
                certificatesData?.throwable != null -> {
                    RepoData<TesolQualifications>().apply {
                        this.dataSourceType = DataSourceType.REMOTE
                        this.throwable = certificatesData.throwable
                    }

                }
                tesols?.throwable != null -> {
                    RepoData<TesolQualifications>().apply {
                        this.dataSourceType = DataSourceType.REMOTE
                        this.throwable = tesols.throwable
                    }
                }
                else -> {
                    // With no errors, the contract's ESL certificates and teaching license fill
                    // the first two fields and the TESOL value fills the third. A null input only
                    // yields null fields; for example, two null inputs give
                    // TesolQualifications(null, null, null).
                    RepoData<TesolQualifications>().apply {
                        dataSourceType = DataSourceType.REMOTE
                        value = TesolQualifications(
                            certificatesData?.value?.eslCertificates,
                            certificatesData?.value?.teachingLicense,
                            tesols?.value
                        )
                    }
                }
            }
        }
    }
}
