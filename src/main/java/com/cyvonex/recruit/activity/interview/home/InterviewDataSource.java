/*
 * Gray info lookup by key, returned as an RxJava Observable of RepoData; the annotation ties it to
 * InterviewServiceProvider and InterviewService.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository(classProvider = InterviewServiceProvider.class, httpService = InterviewService.class)
public interface InterviewDataSource {

    //获取灰度化信息
    Observable<RepoData<InterviewGrayDataBean>> getGrayInfo(String key);
}
