/*
 * Loads student detail data from StudentDetailRepository and pushes each result to the attached
 * view, registering every Rx subscription through addSubscription. The first load zips base info
 * and class info into one CombinedInfo, so the screen shows both together or a single empty or
 * error state. Later class and feedback pages load on their own. Accepting a class takes two
 * steps: incentiveCheck records whether the reward is still offered and opens the accept dialog,
 * then acceptClass sends the request and uses that record to choose how success is shown.
 */
package com.cyvonex.student.activity.detail.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.student.R;
import com.cyvonex.student.activity.detail.bean.DialogMsg;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;
import com.cyvonex.student.activity.detail.data.AcceptRequest;
import com.cyvonex.student.activity.detail.data.IncentiveCheck;
import com.cyvonex.student.activity.detail.data.StudentDetailDataSource;
import com.cyvonex.student.activity.detail.data.StudentDetailRepository;

import rx.Observable;
import rx.functions.Func2;

public class StudentDetailPresenter extends AbstractPresenter<StudentDetailContract.View> implements StudentDetailContract.Presenter {

    /**
     * Always a new StudentDetailRepository, created in the constructor.
     */
    private StudentDetailDataSource dataSource;
    private Context context;
    /**
     * Written by the latest incentiveCheck response and read by acceptClass. It stays false until
     * a check succeeds, so acceptClass then reports plain success.
     */
    private boolean incentiveAvailable = false;

    public StudentDetailPresenter(Context context) {
        this.context = context;
        dataSource = new StudentDetailRepository();
    }

    @Override
    public void getInitInfo(final long studentId, final int offset, final int classInfoLimit, final String timeZone) {
        view.showFirstLoading();
        addSubscription(Observable.zip(dataSource.getStudentDetailBaseInfo(studentId),
            dataSource.getStudentDetailClassInfo(studentId, offset, classInfoLimit, timeZone),
            new Func2<RepoData<StudentDetailBaseInfo>, RepoData<StudentDetailClassInfo>, RepoData<CombinedInfo>>() {
                @Override
                public RepoData<CombinedInfo> call(RepoData<StudentDetailBaseInfo> baseInfoRepoData, RepoData<StudentDetailClassInfo> classInfoRepoData) {
                    return combineInfo(baseInfoRepoData, classInfoRepoData);
                }

                // Empty base info with no base error wins over everything: the result is a null
                // value, even if class info failed. Otherwise any error becomes a remote error,
                // with the base error taking precedence over the class error. Example: base ok
                // plus class error gives remoteError(class error); both ok gives a CombinedInfo
                // holding both values.
                public RepoData<CombinedInfo> combineInfo(RepoData<StudentDetailBaseInfo> baseInfoRepoData, RepoData<StudentDetailClassInfo> classInfoRepoData) {
                    if ((baseInfoRepoData.value == null || baseInfoRepoData.value.getData() == null || baseInfoRepoData.value.getData().isEmpty())
                        && baseInfoRepoData.throwable == null) {
                        return RepoData.remoteValue(null);
                    }

                    if (baseInfoRepoData.throwable != null || classInfoRepoData.throwable != null) {
                        return RepoData.remoteError(baseInfoRepoData.throwable != null ? baseInfoRepoData.throwable : classInfoRepoData.throwable);
                    }

                    CombinedInfo info = new CombinedInfo();
                    info.baseInfo = baseInfoRepoData.value;
                    info.classInfo = classInfoRepoData.value;
                    return RepoData.remoteValue(info);
                }
            })
            .subscribe(new EmptyResponseSubscriber<CombinedInfo>(context) {

                @Override
                protected void onRemoteData(CombinedInfo pair) {
                    super.onRemoteData(pair);
                    view.hideLoadingView();
                    // && binds tighter than ||, so this means pair is null, or both parts are
                    // null.
                    if (pair == null || pair.baseInfo == null && pair.classInfo == null) {
                        view.showEmptyView();
                    } else {
                        view.showBaseInfo(pair.baseInfo);
                        view.showBottomClassInfo(pair.classInfo);
                    }
                }

                @Override
                protected void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    // A failed first load replaces the page with the network error view, not a
                    // per-section message.
                    view.showNetworkErrorView();
                }
            }));

    }

    @Override
    public void getClassInfo(long studentId, final int type, int classInfoLimit, String timeZone) {
        view.showLoadingView();
        addSubscription(dataSource.getStudentDetailClassInfo(studentId, type, classInfoLimit, timeZone).subscribe(new EmptyResponseSubscriber<StudentDetailClassInfo>(context) {

            @Override
            protected void handleError(Throwable throwable) {
                super.handleError(throwable);
                view.showErrorMessage(type);
            }

            @Override
            protected void onRemoteData(StudentDetailClassInfo bottomClassInfo) {
                super.onRemoteData(bottomClassInfo);
                view.showBottomClassInfo(bottomClassInfo);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoadingView();
            }
        }));
    }

    @Override
    public void getFeedbackInfo(long studentId, final int type, int offset) {
        view.showLoadingView();
        addSubscription(dataSource.getStudentDetailParentFeedbackInfo(studentId, type, offset).subscribe(new EmptyResponseSubscriber<StudentDetailFeedbackInfo>(context) {

            @Override
            protected void handleError(Throwable throwable) {
                super.handleError(throwable);
                view.showErrorMessage(type);
            }

            @Override
            protected void onRemoteData(StudentDetailFeedbackInfo bottomFeedbackInfo) {
                super.onRemoteData(bottomFeedbackInfo);
                view.showBottomFeedbackInfo(bottomFeedbackInfo);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoadingView();
            }
        }));
    }

    /**
     * incentiveAmount is final because the success callback reads it to choose the confirmation
     * style.
     */
    @Override
    public void acceptClass(long onlineClassId, long requireTime, long studentId, String requireClassType, final String incentiveAmount, boolean closeSlotOld, boolean closeSlotNew, boolean acceptWeek) {
        view.showLoadingView();
        AcceptRequest request = new AcceptRequest();
        request.setOnlineClassId(onlineClassId);
        request.setStudentId(studentId);
        request.setRequireTime(requireTime);
        request.setIncentiveAmount(incentiveAmount);
        request.setRequireClassType(requireClassType);
        request.setStatusCloseSlotOld(closeSlotOld);
        request.setStatusCloseSlotNew(closeSlotNew);
        request.setAcceptWeek(acceptWeek);
        addSubscription(dataSource.acceptRequest(request).subscribe(new EmptyResponseSubscriber<DialogMsg>(context) {

            @Override
            protected void handleError(Throwable throwable) {
                super.handleError(throwable);
            }

            @Override
            protected void onRemoteData(DialogMsg o) {
                super.onRemoteData(o);
                // Plain success is shown when no incentive amount was sent, or when the last
                // incentiveCheck did not report the reward as available. Example: an amount of ""
                // gives acceptClass("Success"); a non-empty amount after a true check shows the
                // server's title and content instead.
                if (TextUtils.isEmpty(incentiveAmount) || !incentiveAvailable) {
                    view.acceptClass("Success");
                } else {
                    view.showOperateSuccessDialog(o.getTitle(), o.getContent());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoadingView();
            }
        }));
    }

    @Override
    public void incentiveCheck(final StudentDetailClassInfo.DataBean.ResultBean resultBean, final boolean isMajor) {
        view.showLoadingView();
        addSubscription(dataSource.incentiveCheck(resultBean.getOnlineClassId()).subscribe(new EmptyResponseSubscriber<IncentiveCheck>(context) {

            @Override
            protected boolean onGenericError(Throwable throwable) {
                view.hideLoadingView();
                return false;
            }

            @Override
            protected void onRemoteData(IncentiveCheck o) {
                super.onRemoteData(o);
                view.hideLoadingView();
                // Kept so that the following acceptClass call knows whether to show the
                // server-supplied incentive dialog.
                incentiveAvailable = o.result;
                // An empty message means the reward is still available; otherwise the dialog
                // receives the localized notice string. Either way, the accept dialog opens.
                if (o.result) {
                    view.showAcceptMajorClassDialog(resultBean, "", isMajor);
                } else {
                    view.showAcceptMajorClassDialog(resultBean, context.getResources().getString(R.string.student_booking_request_class_reward_disappeared), isMajor);
                }
            }
        }));
    }

    /**
     * Holder for the zipped first-load results, so one subscriber can render base and class info
     * together.
     */
    static class CombinedInfo {

        StudentDetailBaseInfo baseInfo;
        StudentDetailClassInfo classInfo;
    }
}
