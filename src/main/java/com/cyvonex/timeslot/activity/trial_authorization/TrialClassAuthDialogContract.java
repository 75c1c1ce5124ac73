/*
 * Pairs a presenter that saves the trial-class authorization choice with a view that reports the
 * saved result or a failure.
 */
package com.cyvonex.timeslot.activity.trial_authorization;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public interface TrialClassAuthDialogContract {
    interface Presenter extends BasePresenter<View> {
        void setAuthorization(boolean enabled);
    }

    interface View extends BaseSuperView {
        void showAuthorization(boolean enabled);
    }
}
