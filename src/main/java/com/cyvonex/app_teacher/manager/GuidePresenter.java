/*
 * Presenter that asks BaseBusinessRepository whether the quiz guide should be shown and, when the
 * remote answer is true, tells the attached view to show it. The request's subscription is handed
 * to addSubscription from the base presenter, and the view is expected to be set by the time a
 * true result arrives.
 */
package com.cyvonex.app_teacher.manager;

import android.content.Context;
import android.util.Log;

import com.cyvonex.app_teacher.activity.contact.MainContact;
import com.cyvonex.app_teacher.net.BaseBusinessRepository;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;

import javax.inject.Inject;

public class GuidePresenter extends MainContact.MainPresenter {

    private Context context;

    @Inject
    public GuidePresenter(Context context) {
        this.context = context;
    }

    public void checkQuizGuide() {
        // A new repository is created for each check; nothing is cached between calls.
        addSubscription(new BaseBusinessRepository().getGuide().subscribe(new EmptyResponseSubscriber<Boolean>(context) {
            @Override
            protected boolean onResponseError(int status, ResponseException e) {
                return super.onResponseError(status, e);
            }

            @Override
            protected void onRemoteData(Boolean data) {
                super.onRemoteData(data);
                Log.d("quiz_guide1", "" + data);
                // Only a true result shows the guide; false leaves the view untouched.
                if (data) {
                    view.showQuizGuide();
                }
            }

        }));
    }
}
