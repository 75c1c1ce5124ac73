/*
 * Lets the presenter's mapAiStatus step be passed to RxJava flatMap by casting the input to
 * NodeHolder and returning the observable it builds.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.service.backgroundinfo.proto.NodeHolder;

import rx.functions.Func1;

class AiResultFunc implements Func1 {
   private final InterviewHomePresenter presenter;

   public AiResultFunc(InterviewHomePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public Object call(Object o) {
      return presenter.mapAiStatus((NodeHolder) o);
   }
}
