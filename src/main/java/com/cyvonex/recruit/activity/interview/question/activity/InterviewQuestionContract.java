/*
 * Pairs the question screen with its presenter: the presenter submits answers or stops the quiz,
 * and reports each submit outcome through the view's two callbacks.
 */
package com.cyvonex.recruit.activity.interview.question.activity;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class InterviewQuestionContract {

    public interface View extends BaseSuperView {

        void submitQuestionSuccess();

        void submitQuestionError();

    }

    interface Presenter extends BasePresenter<View> {

        void submitQuestion(long id, long duration, long num, long startTime);

        void stopQuestion(long startTime);
    }

}
