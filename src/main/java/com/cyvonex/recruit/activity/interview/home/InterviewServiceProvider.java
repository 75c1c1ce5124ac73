/*
 * Supplies InterviewService, created from the shared NetworkClient instance, as a RepoParam
 * provider for the repository layer.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class InterviewServiceProvider {
   @RepoParam
   public InterviewService provideInterviewService() {
      return NetworkClient.getInstance().createService(InterviewService.class);
   }

}
