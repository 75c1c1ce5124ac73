/*
 * Splits the interview home screen into two parts. The View, which the activity implements, has
 * one method per page state plus gray version, survey and start callbacks. The Presenter is what
 * the view drives to load the result, start an interview and query the survey.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class InterviewHomeContract {

    public interface View extends BaseSuperView {

        void setGrayVersion(int version);

        void showStartPage(String status);

        void showIngPage(String status);

        void showReApplyPage(String status);

        void showWaitPage(String status, boolean hasReport);

        void showFailPage(String status, boolean hasReport);

        void showPageFinish();

        void startSuccess();

        void showSurveyInfo(String title, String route);
    }

    public interface Presenter extends BasePresenter<View> {

        void getAiInterviewResult();

        void startAiInterview();

        void querySurveyInfo();
    }
}
