/*
 * Carries out booking request actions for the view: accepting, refusing, checking whether an
 * incentive is still available, and reloading the to-do list after each change. Requests are Rx
 * subscriptions, and those made here go into a CompositeSubscription that detachView clears before
 * nulling the context and view. The incentive check stores its result in incentiveAvailable, which
 * submitBookingRequest later reads to choose between a server-supplied success dialog and a plain
 * toast. Each action shows the loading view first. On success it is hidden either directly or when
 * refreshTodoList finishes, and generic errors hide it.
 */
package com.cyvonex.dashboard.home.booking;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.AcceptReqForm;
import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.IncentiveCheck;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.Require;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.dashboard.network.BookingRepositoryImpl;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BookingPresenter extends BookingContract.BookingPresenter {

    private CompositeSubscription subscriptions;
    private BookingContract.View view;
    private Context context;

    /**
     * Written only by acceptRequire and false until that first runs; it keeps the result of the
     * most recent check for all later submits.
     */
    private boolean incentiveAvailable = false;
    private final BookingRepositoryImpl api;


    @Override
    public void attachView(@NonNull BookingContract.View baseSuperView) {
        setView(baseSuperView);
    }

    public BookingPresenter(Context context) {
        this.context = context;
        this.subscriptions = new CompositeSubscription();
        this.api = new BookingRepositoryImpl();
    }

    public void setView(@NonNull BookingContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear unsubscribes every request added to subscriptions, so their callbacks no longer
        // run against the nulled view and context.
        subscriptions.clear();
        this.context = null;
        this.view = null;
    }

    @Override
    public void submitBookingRequest(final long onlineClassId,
                                     final long requireTime,
                                     final long studentId,
                                     String requireClassType,
                                     final String incentiveAmount,
                                     boolean statusCloseSlotOld,
                                     final boolean statusCloseSlotNew,
                                     boolean acceptWeek) {
        view.showLoadingView();
        AcceptReqForm reqForm = new AcceptReqForm();
        reqForm.setOnlineClassId(onlineClassId);
        reqForm.setStudentId(studentId);
        reqForm.setRequireTime(requireTime);
        reqForm.setIncentiveAmount(incentiveAmount);
        reqForm.setRequireClassType(requireClassType);
        reqForm.setStatusCloseSlotOld(statusCloseSlotOld);
        reqForm.setStatusCloseSlotNew(statusCloseSlotNew);
        reqForm.setAcceptWeek(acceptWeek);

        Subscription subscription = api.acceptRequest(reqForm).subscribe(new EmptyResponseSubscriber<DialogMsg>(context) {
            @Override
            protected void onRemoteData(DialogMsg dialogMsg) {
                super.onRemoteData(dialogMsg);
                view.hideLoadingView();

                TeacherPageTracker.trackClassStudentClickWithTypeTitle(context,"teacher_new_app_booking_requests_click","booking_requests","accept",onlineClassId,String.valueOf(studentId));

                // The server's success dialog is shown only when an incentive amount was sent and
                // the last incentive check passed. For example, an empty amount always falls back
                // to the toast.
                if (!TextUtils.isEmpty(incentiveAmount) && incentiveAvailable) {
                    //展示成功弹窗 弹窗内容从接口返回
                    view.showOperateSuccessDialog(dialogMsg.getTitle(), dialogMsg.getContent());
                } else {
                    //这种情况下直接显示toast提示
                    view.showToast(context.getString(R.string.dashboard_todo_list_accept_course_success));
                }

                // The list is reloaded in both branches so the accepted request's card reflects
                // the new state.
                refreshTodoList();
            }

            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                return false;
            }
        });
        subscriptions.add(subscription);
    }


    @Override
    public void fetchTodoList(String requireClassType, final long onlineClassId, final long studentId) {
        view.showLoadingView();
        RefuseReqForm refuseReqForm = new RefuseReqForm();
        refuseReqForm.setOnlineClassId(onlineClassId);
        refuseReqForm.setRequireClassTypeString(requireClassType);
        refuseReqForm.setStudentId(studentId);

        Subscription subscription = api.refuseRequest(refuseReqForm).subscribe(new EmptyResponseSubscriber<DialogMsg>(context) {
            @Override
            protected void onRemoteData(DialogMsg dialogMsg) {
                super.onRemoteData(dialogMsg);

                TeacherPageTracker.trackClassStudentClickWithTypeTitle(context,"teacher_new_app_booking_requests_click","booking_requests","refuse",onlineClassId,String.valueOf(studentId));


                refreshTodoList();
                view.showToast(context.getString(R.string.dashboard_todo_list_refuse_scprep_success));
            }

            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                return false;
            }
        });
        subscriptions.add(subscription);
    }

    //检查 incentive 后显示接受课程弹窗
    @Override
    public void acceptRequire(final Require require,final boolean acceptWeek) {
        view.showLoadingView();

        // Asks the server whether this class's incentive is still valid and records the answer.
        // The accept dialog opens either way, but when the incentive is no longer valid the
        // reward-disappeared message replaces the dialog body and the list is reloaded as well.
        Subscription subscription = api.incentiveCheck(require.getOnlineClassId()).subscribe(new EmptyResponseSubscriber<IncentiveCheck>(context) {
            @Override
            protected void onRemoteData(IncentiveCheck incentiveCheckBean) {
                super.onRemoteData(incentiveCheckBean);

               view.hideLoadingView();

                incentiveAvailable = incentiveCheckBean.result;
                if (incentiveCheckBean.result) {
                    //incentive 仍有效 显示接受弹窗
                    view.showAcceptMajorClassDialog(require,"", acceptWeek);
                } else {
                    //奖励已失效 显示提示并刷新 todoList
                    view.showAcceptMajorClassDialog(require,context.getString(R.string.booking_request_class_reward_disappeared), acceptWeek);
                    refreshTodoList();
                }
            }

            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                return false;
            }
        });

        subscriptions.add(subscription);
    }

    @Override
    public void start() {

    }

    /**
     * Fetches the to-do list through a new repository instance and hands the result to the view,
     * which forwards it to the home view. Both kinds of error hide loading, show the network error
     * view, and then return the superclass result. The subscription is registered through the
     * inherited addSubscription.
     */
    public void refreshTodoList(){
        BookingRepositoryImpl bookingRepository = new BookingRepositoryImpl();
        Subscription subscription = bookingRepository.getTodoList().subscribe(new EmptyResponseSubscriber<TodoList>(context) {
            @Override
            protected void onRemoteData(TodoList todoList) {
                super.onRemoteData(todoList);
                view.hideLoadingView();
                view.showTodoList(todoList);
            }

            @Override
            protected boolean onResponseError(int code, ResponseException responseException) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                return super.onResponseError(code, responseException);
            }

            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                view.showNetworkErrorView();
                return super.onGenericError(error);
            }
        });
        addSubscription(subscription);
    }
}
