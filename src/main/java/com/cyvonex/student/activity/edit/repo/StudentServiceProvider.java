/*
 * Creates the Retrofit StudentService from the shared NetworkClient instance for use by
 * StudentDataSourceImpl.
 */
package com.cyvonex.student.activity.edit.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

class StudentServiceProvider {

    @RepoParam
    public StudentService provideStudentService() {
        return NetworkClient.getInstance().createService(StudentService.class);
    }


}
