/*
 * Loads the weekly report and the paged student rating list through a Retrofit ReportInterface.
 * Each public method wraps the matching call of the inner RemoteReportDataSource with
 * StrategyMerger, using REMOTE_ONLY and no local source, so data only ever comes from the network.
 */
package com.cyvonex.student.activity.relation.repo;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;
import com.cyvonex.student.activity.relation.bean.Report;
import com.cyvonex.student.contacts.bean.ContactList;

import rx.Observable;

public class ReportDataSourceImpl implements ReportDataSource {
    private ReportProvider provider;
    private ReportInterface reportService;
    private ReportDataSource remoteSource;

    /**
     * The service is assigned before the remote source is created and before any call uses it; the
     * inner class reads this field when its methods run.
     */
    public ReportDataSourceImpl() {
        provider = new ReportProvider();
        this.reportService = provider.provideReportInterface();
        remoteSource = new RemoteReportDataSource();
    }

    @Override
    public Observable<RepoData<Report>> getWeeklyReport(String date) {
        // The date string goes to the service unchanged; this class does not check or format it.
        return StrategyMerger.mergeSources(
                null,
                remoteSource.getWeeklyReport(date),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<ContactList>> getStudentRatingList(String date, int pageNum, int pageSize) {
        // Paging values pass through unchanged, so whatever page numbering the server uses is what
        // the caller must supply.
        return StrategyMerger.mergeSources(
                null,
                remoteSource.getStudentRatingList(date,pageNum,pageSize),
                RepoStrategy.REMOTE_ONLY,
                null);
    }


    /**
     * A non-static inner class so that both methods share the outer reportService, and each one
     * applies RepoTransformers.remoteTransformer to the raw service observable.
     */
    public class RemoteReportDataSource implements ReportDataSource {

        @Override
        public Observable<RepoData<Report>> getWeeklyReport(String date) {
            return reportService.getWeeklyReport(date)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<ContactList>> getStudentRatingList(String date, int pageNum, int pageSize) {
            return reportService.getStudentRatingList(date,pageNum,pageSize)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }
}
