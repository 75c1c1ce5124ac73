/*
 * Thin wrapper that maps each teaching-license request onto ContractInfoRepositoryImpl, returning
 * its observables unchanged for the presenter to subscribe to.
 */
package com.cyvonex.recruit.activity.contract.teaching_license

import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable

internal class TeachingLicenseUseCase {
    private val networkRepository: ContractInfoRepositoryImpl = ContractInfoRepositoryImpl()
    /**
     * The certificate form is sent through the repository's saveCertificates. The returned
     * observable may be null, and the presenter checks for that before subscribing.
     */
    fun saveTeachingLicense(degree: CertificatesReqForm):
            Observable<RepoData<Any?>>? {
        return networkRepository.saveCertificates(degree)
    }

    fun getAllCountries(): Observable<RepoData<Country?>> {
        return networkRepository.allCountries
    }

    fun getAllCanadaStates(): Observable<RepoData<State?>> {
        return networkRepository.allCanadaStates
    }

    fun getAllUnitedStates(): Observable<RepoData<State?>> {
        return networkRepository.allUnitedStates
    }

    /**
     * The type string is passed unchanged to listIssuingAgency.
     */
    fun listIssuingAgencies(type: String):Observable<RepoData<IssuingAgencies?>> {
        return networkRepository.listIssuingAgency(type)
    }
}
