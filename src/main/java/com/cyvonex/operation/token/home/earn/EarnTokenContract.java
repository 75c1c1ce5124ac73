/*
 * Defines the contract between the earn-token screen and its presenter: the presenter loads
 * activity tasks and claimable finished token items, claims one, and reports results back through
 * the view callbacks.
 */
package com.cyvonex.operation.token.home.earn;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.incentive.TokenItem;
import com.cyvonex.service.incentive.ActivityItem;

public interface EarnTokenContract {

    interface View extends BaseSuperView {
        void onNetworkErrorRetryClick();

        void showTasks(ActivityItem[] tasks, TokenItem[] finishedTasks);

        void showAcceptTokenSucceed(long balance);

        void showAcceptTokenFailed(String message);
    }

    abstract class EarnTokenPresenter extends AbstractPresenter<View> {

        abstract void loadTasks();

        abstract void acceptToken(long id, int type, long challengeId);
    }
}
