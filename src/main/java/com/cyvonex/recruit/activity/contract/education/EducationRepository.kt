/*
 * Forwards each education request unchanged to its own ContractInfoRepositoryImpl, so the
 * presenter works only through this class. Every method returns the service's Observable of
 * RepoData as is, including the nullable one from the degree save.
 */
package com.cyvonex.recruit.activity.contract.education

import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.DegreeReqForm
import com.cyvonex.recruit.bean.Major
import com.cyvonex.recruit.bean.State
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable

internal class EducationRepository {

    private val contractService = ContractInfoRepositoryImpl()

    /**
     * Returns null whenever the service does, so callers must use a safe call on the result.
     */
    fun saveEducationDegree(degree: DegreeReqForm): Observable<RepoData<Any>>? {
        return contractService.saveEducationDegrees(degree)
    }

    fun fetchMajors(): Observable<RepoData<Major?>?> {
        return contractService.majors
    }

    fun fetchAllCountries(): Observable<RepoData<Country?>?> {
        return contractService.allCountries
    }

    fun fetchCanadaStates(): Observable<RepoData<State?>?> {
        return contractService.allCanadaStates
    }

    fun fetchUnitedStatesStates(): Observable<RepoData<State?>?> {
        return contractService.allUnitedStates
    }
}
