/*
 * Builds the CourseDetailService instance through NetworkClient; CourseDetailRepository calls
 * createService once for each repository instance.
 */
package com.cyvonex.course.courses.detail.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

class CourseDetailServiceProvider  {

    @RepoParam
    public CourseDetailService createService() {
        return NetworkClient.getInstance().createService(CourseDetailService.class);
    }
}
