/*
 * Data-source contract for fetching PPT info for a course request. The @Repository annotation
 * names PPTServiceFactory as provider and PPTService as the HTTP service.
 */
package com.cyvonex.classppt.repo;

import com.cyvonex.classppt.bean.request.CourseIdTokenRequest;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import java.util.List;

import rx.Observable;

@Repository(
        name = "PPTDataRepository",
        classProvider = PPTServiceFactory.class,
        httpService = PPTService.class
)
public interface PPTDataSource {

    Observable<RepoData<List<PPTInfoResponse>>> getPPTInfo(CourseIdTokenRequest request);

}
