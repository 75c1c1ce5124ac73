/*
 * Defines the MVP pair for the report: the presenter loads results by teacher id, and the view
 * displays answers plus unpassed materials.
 */
package com.cyvonex.recruit.activity.interview.result;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.recruit.activity.interview.result.adapter.InterviewMaterialAdapter;

import java.util.List;

public interface InterviewResultContract {

    interface View extends BaseSuperView {
        /**
         * The two lists are built together, so the materials hold only the failed questions.
         */
        void showInterviewResult(List<Boolean> answers, List<InterviewMaterialAdapter.MaterialItem> materials);
    }

    interface Presenter extends BasePresenter<View> {
        void requestAnswersAndMaterials(long flowTeacherId);
    }
}
