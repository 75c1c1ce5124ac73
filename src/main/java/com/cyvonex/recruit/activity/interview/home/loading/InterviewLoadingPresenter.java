/*
 * Fetches the quiz list for the current interview in two dependent network calls and stores it in
 * InterviewManager as InterviewItem objects. getQuizzesDetail starts with the flow detail, keyed
 * by the start time InterviewManager holds. Its handler keeps the response in quizzesDetail and
 * passes the comma-joined quiz ids to loadQuizzes. loadQuizzes then fetches each quiz's content,
 * pairs it by index with quizzesDetail, and on success calls the view's startLoadingQuestion.
 * Empty data or unhandled errors show the network error view instead.
 */
package com.cyvonex.recruit.activity.interview.home.loading;

import android.content.Context;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewItem;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.recruit.network.QuizFlowGrpcCalls;
import com.cyvonex.service.backgroundinfo.proto.EventItem;
import com.cyvonex.service.backgroundinfo.proto.IdRequest;
import com.cyvonex.service.backgroundinfo.proto.PageRequest;
import com.cyvonex.service.backgroundinfo.proto.ResponseMessage;
import com.cyvonex.service.backgroundinfo.proto.TopicBlock;
import com.cyvonex.utils.network.NetworkUtils;
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class InterviewLoadingPresenter extends AbstractPresenter<InterviewLoadingContract.View> implements InterviewLoadingContract.Presenter {
    /**
     * Written by the flow detail handler and read by loadQuizzes, which therefore must run only
     * after that handler has set it.
     */
    private ResponseMessage quizzesDetail;
    private Context context;

    public InterviewLoadingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getQuizzesDetail() {
        loadQuizzesDetail();
    }

    private void loadQuizzes(String ids) {
        view.showLoadingView();
        if (!NetworkUtils.isConnected(context)) {
            view.showNetworkErrorView();
            return;
        }
        view.hideNetworkErrorView();
        PageRequest pageRequest = new PageRequest();
        // The stored start time is sent both as the page number here and as the task id of the
        // flow detail request.
        pageRequest.pageNumber = InterviewManager.getInstance().getStartTime();
        pageRequest.keyword = ids;
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                boolean handled = NetworkErrorHandler.handleError(
                        context,
                        e);
                if (view == null) {
                    return;
                }
                view.hideLoadingView();
                if (!handled) {
                    // An unhandled error shows the network error view when offline. When online,
                    // it puts the activity into its retry state through onFail.
                    if (!NetworkUtils.isConnected(context)) {
                        view.showNetworkErrorView();
                    } else {
                        if (view instanceof InterviewLoadingActivity) {
                            ((InterviewLoadingActivity) view).onFail(null);
                        }
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                handleQuizzes((TopicBlock) o);
            }

            private void handleQuizzes(TopicBlock response) {
                if (response.items != null && response.items.length != 0) {
                    int number = response.items.length;
                    // Each topic is paired by index with the quiz at the same position to get its
                    // end time, so a count mismatch is treated as an error instead of being
                    // indexed.
                    if (number != quizzesDetail.header.quizzes.length) {
                        view.showNetworkErrorView();
                        TeacherEventReporter.reportTeacherTriggerDuration(context, "interview_download_quiz_null", null);
                        return;
                    }
                    List<InterviewItem> interviewItems = new ArrayList<>();
                    for (int j = 0; j < number; j++) {
                        // Only the first event of each topic is read.
                        EventItem eventItem = response.items[j].events[0];
                        InterviewItem interviewItem = new InterviewItem();
                        interviewItem.id = response.items[j].id;
                        // type is the 1-based position and status the total count, so the second
                        // of three quizzes gets type 2 and status 3.
                        interviewItem.type = j + 1;
                        interviewItem.status = number;
                        interviewItem.url = eventItem.title;
                        interviewItem.endTime = quizzesDetail.header.quizzes[j].endTime;
                        interviewItem.title = eventItem.summary;
                        interviewItem.parts = eventItem.entries;
                        interviewItem.duration = eventItem.limit;
                        interviewItem.kind = InterviewItem.normalizeKind(eventItem.code, eventItem.type);
                        // For kind 6, the name set here is downloaded by the loading activity as
                        // an extra task besides the url.
                        if (interviewItem.kind == 6) { //视频
                            interviewItem.title = context.getResources().getString(R.string.recruit_interview_video_content);
                            interviewItem.name = context.getResources().getString(R.string.recruit_interview_home_video_url);
                        }
                        interviewItem.startTime = InterviewManager.getInstance().getStartTime();
                        interviewItems.add(interviewItem);
                    }
                    // The items must be stored before startLoadingQuestion, because the activity
                    // reads them from InterviewManager to build its downloads.
                    InterviewManager.getInstance().setItems(interviewItems);
                    view.hideLoadingView();
                    view.startLoadingQuestion();
                } else {
                    view.showNetworkErrorView();
                    TeacherEventReporter.reportTeacherTriggerDuration(context, "interview_download_quiz_null", null);
                }
            }
        };
        addSubscription(QuizFlowGrpcCalls.listQuizDetailsUsingGet(context, pageRequest).subscribe(subscriber));
    }

    private void loadQuizzesDetail() {
        view.showLoadingView();
        if (!NetworkUtils.isConnected(context)) {
            view.showNetworkErrorView();
            return;
        }
        view.hideNetworkErrorView();
        IdRequest idRequest = new IdRequest();
        idRequest.taskId = InterviewManager.getInstance().getStartTime();
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                boolean handled = NetworkErrorHandler.handleError(
                        context,
                        e);
                if (view == null) {
                    return;
                }
                // An unhandled error shows the network error view; this handler does not hide the
                // loading view.
                if (!handled) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(Object o) {
                handleQuizzesDetail((ResponseMessage) o);
            }

            private void handleQuizzesDetail(ResponseMessage response) {
                if (response.header.quizzes != null && response.header.quizzes.length != 0) {
                    // Count and id are stored, and the whole response is kept so loadQuizzes can
                    // pair end times by index.
                    InterviewManager.getInstance().setCount(response.header.count);
                    InterviewManager.getInstance().setCurrentId(response.header.id);
                    StringBuilder quizIds = new StringBuilder();
                    quizzesDetail = response;
                    for (int i = 0; i < response.header.quizzes.length; i++) {
                        quizIds.append(response.header.quizzes[i].quizId);
                        quizIds.append(",");
                    }
                    // Drops the trailing comma. For quiz ids 11, 12 and 13 the builder holds
                    // 11,12,13 followed by a comma, and cutting the last character sends 11,12,13.
                    // The array is non-empty here, so the text always ends with a comma to remove.
                    loadQuizzes(quizIds.toString().substring(0, quizIds.toString().length() - 1));
                } else {
                    view.showNetworkErrorView();
                }
            }
        };
        addSubscription(QuizFlowGrpcCalls.getFlowDetailUsingGet(context, idRequest).subscribe(subscriber));
    }
}
