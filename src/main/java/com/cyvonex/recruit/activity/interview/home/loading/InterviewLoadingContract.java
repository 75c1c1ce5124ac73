/*
 * Pairs the loading presenter, which starts the quiz requests, with a view that starts the
 * downloads once the quizzes are stored.
 */
package com.cyvonex.recruit.activity.interview.home.loading;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class InterviewLoadingContract {
    public interface Presenter extends BasePresenter<View> {
        void getQuizzesDetail();
    }

    public interface View extends BaseSuperView {

        void startLoadingQuestion();
    }
}
