/*
 * Declares the repository contract for refusal requests; each method wraps the matching HTTP reply
 * in RepoData, and @Repository ties it to the provider and Retrofit interface that back it.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.repo;

import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.RefuseReqFormV2;
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository(classProvider = ReasonForRefusalProvider.class, httpService = ReasonForRefusalInterface.class)
public interface ReasonRefusalDataSource {
    Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm map);

    Observable<RepoData<Object>> refuseRequestV2(RefuseReqFormV2 map);
}
