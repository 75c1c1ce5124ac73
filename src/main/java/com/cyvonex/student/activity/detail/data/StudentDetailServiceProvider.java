/*
 * Creates the Retrofit service for student detail calls from the shared NetworkClient instance.
 */
package com.cyvonex.student.activity.detail.data;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class StudentDetailServiceProvider {

    @RepoParam
    public StudentDetailInterface createService() {
        return NetworkClient.getInstance().createService(StudentDetailInterface.class);
    }
}
