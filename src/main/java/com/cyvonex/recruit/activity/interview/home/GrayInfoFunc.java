/*
 * RxJava Func1 for flatMap that casts its input to RepoData and returns the observable the
 * presenter's mapGrayInfo builds from it.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.repo.data.RepoData;

import rx.functions.Func1;

class GrayInfoFunc implements Func1 {
   private final InterviewHomePresenter presenter;

   public GrayInfoFunc(InterviewHomePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public Object call(Object o) {
      return presenter.mapGrayInfo((RepoData) o);
   }
}
