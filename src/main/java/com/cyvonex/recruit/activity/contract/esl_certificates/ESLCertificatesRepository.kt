/*
 * Passes calls straight through to ContractInfoRepositoryImpl: each method forwards its argument
 * and returns the API's RepoData Observable untouched. Only saveCertificates has a nullable return
 * type, which the presenter handles with a safe call.
 */
package com.cyvonex.recruit.activity.contract.esl_certificates

import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable

class ESLCertificatesRepository {

    /**
     * Each repository, and so each presenter, creates its own API instance.
     */
    private val api = ContractInfoRepositoryImpl()

    fun saveCertificates(degree: CertificatesReqForm): Observable<RepoData<Any>>? =
        api.saveCertificates(degree)

    fun getAllCountries(): Observable<RepoData<Country>> =
        api.getAllCountries()

    fun getAllCanadaStates(): Observable<RepoData<State>> =
        api.getAllCanadaStates()

    fun getAllUnitedStates(): Observable<RepoData<State>> =
        api.getAllUnitedStates()

    fun listIssuingAgency(type: String): Observable<RepoData<IssuingAgencies>> =
        api.listIssuingAgency(type)
}
