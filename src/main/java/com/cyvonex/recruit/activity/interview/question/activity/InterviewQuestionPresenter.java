/*
 * Sends interview answers and the stop signal to the server through QuizFlowGrpcCalls and reports
 * each submit outcome to the attached view. submitQuestion shows a loading view, builds a
 * QuizSubmitRequest, then hides the loading view and calls submitQuestionSuccess or
 * submitQuestionError. stopQuestion sends a single long value, and every way that call ends sets
 * the held context to null.
 */
package com.cyvonex.recruit.activity.interview.question.activity;

import android.content.Context;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.recruit.network.QuizFlowGrpcCalls;
import com.cyvonex.service.backgroundinfo.proto.EventBatch;
import com.cyvonex.service.backgroundinfo.proto.ListItemMessage;
import com.cyvonex.service.backgroundinfo.proto.LongMessage;
import com.cyvonex.service.backgroundinfo.proto.NestedLongMessage;
import com.cyvonex.service.backgroundinfo.proto.QuizSubmitRequest;
import com.cyvonex.service.backgroundinfo.proto.RequestMessage;

import javax.inject.Inject;

import rx.Subscriber;

public class InterviewQuestionPresenter extends AbstractPresenter<InterviewQuestionContract.View> implements InterviewQuestionContract.Presenter {

    private Context context;

    @Inject
    public InterviewQuestionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void submitQuestion(long id, long duration, long num, long startTime) {

        view.showLoadingView();

        QuizSubmitRequest requestBody = new QuizSubmitRequest();

        // The batch holds the start time, puts the question id in endTime and carries one event:
        // code 1, amount set to the duration, and num as decimal text, so 42 becomes "42".
        EventBatch eventBatch = new EventBatch();
        eventBatch.startTime = startTime;
        eventBatch.endTime = id;

        ListItemMessage listItem = new ListItemMessage();
        listItem.code = 1;
        listItem.amount = duration;
        listItem.label = String.valueOf(num);

        eventBatch.events = new ListItemMessage[]{listItem};

        requestBody.detail = eventBatch;
        // count is taken from InterviewManager at send time.
        requestBody.detail.count = InterviewManager.getInstance().getCount();

        // Passed to addSubscription; the stop call below is not.
        addSubscription(QuizFlowGrpcCalls.commitQuizUsingPost(context, requestBody).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Hides the loading view before telling the view about the failure.
                NetworkErrorHandler.handleError(context, e);
                view.hideLoadingView();
                view.submitQuestionError();
            }

            @Override
            public void onNext(Object o) {
                // The response body is not read; receiving it counts as success.
                onResponse((RequestMessage) o);
            }

            public void onResponse(RequestMessage response) {
                view.hideLoadingView();
                view.submitQuestionSuccess();
            }
        }));
    }

    @Override
    public void stopQuestion(long startTime) {
        NestedLongMessage body = new NestedLongMessage();
        LongMessage longMessage = new LongMessage();
        // The value sent is read from InterviewManager.getStartTime().
        longMessage.value = InterviewManager.getInstance().getStartTime();
        body.payload = longMessage;

        QuizFlowGrpcCalls.stopUsingPost(context, body).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Completion, error and response each set the context to null.
                context = null;
            }

            @Override
            public void onError(Throwable e) {
                context = null;
            }

            @Override
            public void onNext(Object o) {
                onResponse((RequestMessage) o);
            }

            public void onResponse(RequestMessage response) {
                context = null;
            }
        });
    }
}
