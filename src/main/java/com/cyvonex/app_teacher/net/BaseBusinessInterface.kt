/*
 * Repository contract that exposes the guide flag as an observable of RepoData, backed by
 * BaseBusinessService and BusinessServiceProvider.
 */
package com.cyvonex.app_teacher.net

import com.cyvonex.repo.annotation.Repository
import com.cyvonex.repo.data.RepoData
import rx.Observable

@Repository(
    name = "BaseRepository",
    httpService = BaseBusinessService::class,
    classProvider = BusinessServiceProvider::class
)
interface BaseBusinessInterface {
    fun getGuide(): Observable<RepoData<Boolean>>
}
