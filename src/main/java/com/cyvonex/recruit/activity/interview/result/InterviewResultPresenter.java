/*
 * Loads a teacher's quiz result through an Rx gRPC call and turns it into a pass/fail list plus
 * the study materials for failed questions, then hands both to the view. A view must be attached
 * first, because the request uses it immediately. Each subscription goes into a composite that
 * detachView clears, and detachView also drops the view and context.
 */
package com.cyvonex.recruit.activity.interview.result;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.result.adapter.InterviewMaterialAdapter.MaterialItem;
import com.cyvonex.recruit.network.QuizFlowGrpcCalls;
import com.cyvonex.service.backgroundinfo.proto.GroupBlock;
import com.cyvonex.service.backgroundinfo.proto.ValueMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InterviewResultPresenter implements InterviewResultContract.Presenter {

    private Context context;
    private InterviewResultContract.View view;
    /**
     * Holds every request made so far, so that detachView can unsubscribe any still pending.
     */
    private CompositeSubscription subscriptions;

    public InterviewResultPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestAnswersAndMaterials(long flowTeacherId) {
        // The loading view is hidden again on both the success and error paths.
        view.showLoadingView();
        ValueMessage teacherId = new ValueMessage();
        teacherId.value = flowTeacherId;
        Subscription subscription = QuizFlowGrpcCalls.getQuizResultUsingGet(context, teacherId)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends loading and switches to the network-error page before the shared
                        // handler processes the throwable.
                        view.hideLoadingView();
                        view.showNetworkErrorView();
                        NetworkErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to GroupBlock and rendered.
                        bindMaterials((GroupBlock)o);
                    }

                    public void bindMaterials(GroupBlock result) {
                        List<MaterialItem> allMaterials = new ArrayList<>();
                        List<MaterialItem> unPassedMaterials = new ArrayList<>();

                        // Each material URL is this base string with a topic suffix appended, for
                        // example base + "tpr".
                        String h5Url = context.getResources().getString(R.string.recruit_interview_h5_interview_material);
                        MaterialItem lesson = new MaterialItem(R.drawable.recruit_interview_result_ic_1,
                                "Lesson Objectives", h5Url + "lesson");
                        MaterialItem repetition = new MaterialItem(R.drawable.recruit_interview_result_ic_2,
                                "Repetition", h5Url + "repetition");
                        MaterialItem speaking = new MaterialItem(R.drawable.recruit_interview_result_ic_3,
                                "Speaking Speed and Language", h5Url + "speaking");
                        MaterialItem tpr = new MaterialItem(R.drawable.recruit_interview_result_ic_4,
                                "Total Physical Response (TPR)", h5Url + "tpr");
                        MaterialItem modeling = new MaterialItem(R.drawable.recruit_interview_result_ic_5,
                                "Modeling", h5Url + "modeling");
                        // The order matters: group i in the result is paired with allMaterials at
                        // index i.
                        allMaterials.add(lesson);
                        allMaterials.add(repetition);
                        allMaterials.add(speaking);
                        allMaterials.add(tpr);
                        allMaterials.add(modeling);

                        List<Boolean> answers = new ArrayList<>();
                        for (int i = 0 ; i < result.groups.length ; i++) {
                            // Only the exact status "PASS" counts as passed; any other value,
                            // including null, fails. For example, statuses PASS, FAIL, PASS give
                            // answers [true, false, true] and the materials list [repetition].
                            if ("PASS".equals(result.groups[i].status)) {
                                answers.add(true);
                            } else {
                                answers.add(false);
                                unPassedMaterials.add(allMaterials.get(i));
                            }
                        }

                        // Hides the loading view before handing over the data.
                        view.hideLoadingView();
                        view.showInterviewResult(answers, unPassedMaterials);
                    }
                });
        subscriptions.add(subscription);
    }

    public void setView(@NonNull InterviewResultContract.View view) {
        this.view = view;
    }

    @Override
    public void attachView(@NonNull InterviewResultContract.View view) {
        // Only stores the view; no request starts here.
        setView((InterviewResultContract.View) view);
    }

    @Override
    public void detachView() {
        // Clearing the subscriptions stops any pending result from reaching the view or context
        // that were just dropped.
        view = null;
        context = null;
        subscriptions.clear();
    }
}
