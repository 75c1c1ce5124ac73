/*
 * Implements the contract-info repository by routing each call through StrategyMerger with the
 * REMOTE_ONLY strategy. The remote observable is the only non-null source it passes. That
 * observable comes from the inner RemoteDataSource, which calls the matching ContractInfoService
 * method and composes RepoTransformers.remoteTransformer() to turn the raw response bean into
 * RepoData. Control flows from a public method to RemoteDataSource, then to the Retrofit service,
 * the transformer and the merger. Every method follows this same pattern.
 */
package com.cyvonex.recruit.network;

import com.cyvonex.recruit.bean.BackgroundCheckStatus;
import com.cyvonex.recruit.bean.CertificatesReqForm;
import com.cyvonex.recruit.bean.ContractInfo;
import com.cyvonex.recruit.bean.Country;
import com.cyvonex.recruit.bean.DegreeReqForm;
import com.cyvonex.recruit.bean.IssuingAgencies;
import com.cyvonex.recruit.bean.Major;
import com.cyvonex.recruit.bean.Quiz;
import com.cyvonex.recruit.bean.SelfIntroduction;
import com.cyvonex.recruit.bean.SignPdfReqForm;
import com.cyvonex.recruit.bean.State;
import com.cyvonex.recruit.bean.SubmitQuizReqForm;
import com.cyvonex.recruit.bean.SubmitQuizRespForm;
import com.cyvonex.recruit.bean.SyncFileReqForm;
import com.cyvonex.recruit.bean.SyncFileRespForm;
import com.cyvonex.recruit.bean.SyncIdentityReqForm;
import com.cyvonex.recruit.bean.SyncIdentityRespForm;
import com.cyvonex.recruit.bean.Tesol;
import com.cyvonex.recruit.bean.TesolInstance;
import com.cyvonex.recruit.bean.TesolQuizs;
import com.cyvonex.recruit.bean.UrlHolder;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class ContractInfoRepositoryImpl implements ContractInfoInterface {

    private ContractInfoProvider serviceProvider = new ContractInfoProvider();

    /**
     * Fetched once from ContractInfoProvider when the repository is built; every RemoteDataSource
     * method reads this field.
     */
    private ContractInfoService service = ContractInfoProvider.getContractInfoService();

    /**
     * RemoteDataSource is a non-static inner class, so it is bound to this enclosing instance and
     * reads its service field each time a method runs, not at construction.
     */
    private ContractInfoInterface dataSource = new ContractInfoRepositoryImpl.RemoteDataSource();

    @Override
    public Observable<RepoData<ContractInfo>> getContractInfo() {
        // Arguments one and four are null and the remote observable is the second, so REMOTE_ONLY
        // leaves the merger only that remote stream. Each method below repeats this call with its
        // own remote observable.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getContractInfo(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<SyncFileRespForm>> syncFile(SyncFileReqForm syncFileReqForm) {
        // The upload form passes through unchanged as the POST body of the
        // ".../profiles/upload/form" endpoint.
        return StrategyMerger.mergeSources(
                null,
                dataSource.syncFile(syncFileReqForm),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Object>> submitContractInfo() {
        // Sends no request data, and the server's reply is passed on as an untyped Object.
        return StrategyMerger.mergeSources(
                null,
                dataSource.submitContractInfo(),
                RepoStrategy.REMOTE_ONLY,
                null);

    }

    @Override
    public Observable<RepoData<Tesol>> getTesolInfo() {
        // Served from the training gateway path rather than the recruitment path most calls here
        // use.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getTesolInfo(),
                RepoStrategy.REMOTE_ONLY,
                null);

    }

    @Override
    public Observable<RepoData<Object>> saveIntroduction(SelfIntroduction selfIntroduction) {
        // The self-introduction bean becomes the POST body of ".../profiles/introduction".
        return StrategyMerger.mergeSources(
                null,
                dataSource.saveIntroduction(selfIntroduction),
                RepoStrategy.REMOTE_ONLY,
                null);

    }

    @Override
    public Observable<RepoData<Object>> saveEducationDegrees(DegreeReqForm degreeReqForm) {
        // The degree form becomes the POST body of ".../profiles/degrees"; the reply is untyped.
        return StrategyMerger.mergeSources(
                null,
                dataSource.saveEducationDegrees(degreeReqForm),
                RepoStrategy.REMOTE_ONLY,
                null);
    }


    @Override
    public Observable<RepoData<Major>> getMajors() {
        // A lookup with no arguments; the result comes from the common recruitment endpoint.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getMajors(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Country>> getAllCountries() {
        // A common lookup with no arguments, like getMajors.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getAllCountries(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<State>> getAllUnitedStates() {
        // Shares the State bean with getAllCanadaStates; only the endpoint differs.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getAllUnitedStates(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<State>> getAllCanadaStates() {
        // Same State result type as getAllUnitedStates, read from the Canada endpoint.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getAllCanadaStates(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Object>> deleteProfiles(Long profileId) {
        // profileId becomes the "auditId" query parameter of an HTTP DELETE; the reply is untyped.
        return StrategyMerger.mergeSources(
                null,
                dataSource.deleteProfiles(profileId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Object>> saveCertificates(CertificatesReqForm adapter) {
        // The parameter named adapter is the certificates form, sent as the POST body.
        return StrategyMerger.mergeSources(
                null,
                dataSource.saveCertificates(adapter),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Object>> createSignedPdf(SignPdfReqForm signPdfReqForm) {
        // Posts to the tbc gateway path, not the recruitment path; the reply is untyped.
        return StrategyMerger.mergeSources(
                null,
                dataSource.createSignedPdf(signPdfReqForm),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<SyncIdentityRespForm>> saveIdentity(SyncIdentityReqForm form) {
        // Unlike most saves here, this one returns a typed reply, SyncIdentityRespForm.
        return StrategyMerger.mergeSources(
                null,
                dataSource.saveIdentity(form),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<BackgroundCheckStatus>> getBackgroundCheckStatus() {
        // Read from the tbc gateway path, the same one createSignedPdf posts to.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getBackgroundCheckStatus(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<IssuingAgencies>> listIssuingAgency(String countryName) {
        // countryName is handed to RemoteDataSource.listIssuingAgency, whose parameter is named
        // type, and is sent as the "type" query parameter.
        return StrategyMerger.mergeSources(
                null,
                dataSource.listIssuingAgency(countryName),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<TesolInstance>> getInstance(Long flowTeacherId) {
        // flowTeacherId ends up as the service's "flowId" query parameter.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getInstance(flowTeacherId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<TesolQuizs>> getFlowConnection(Long flowTeacherId) {
        // Here the same id keeps its name and is sent as "flowTeacherId".
        return StrategyMerger.mergeSources(
                null,
                dataSource.getFlowConnection(flowTeacherId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<Quiz>> getQuizInfo(Long quizId) {
        // quizId is sent as the "quizId" query parameter.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getQuizInfo(quizId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<SubmitQuizRespForm>> submitTesolQuiz(SubmitQuizReqForm submitQuizReqForm) {
        // The answer form is posted as the body; unlike the other posts, the reply is typed.
        return StrategyMerger.mergeSources(
                null,
                dataSource.submitTesolQuiz(submitQuizReqForm),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<UrlHolder>> getCertificateTesolPdfUrl() {
        // A no-argument read; UrlHolder carries the reply.
        return StrategyMerger.mergeSources(
                null,
                dataSource.getCertificateTesolPdfUrl(),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    /**
     * Implements the same interface so it can serve as the repository's data source. Each method
     * makes one service call and composes remoteTransformer, which turns the service's Observable
     * of a bean into an Observable of RepoData for that bean. This class applies no strategy or
     * merging of its own.
     */
    public class RemoteDataSource implements ContractInfoInterface {

        @Override
        public Observable<RepoData<ContractInfo>> getContractInfo() {
            // compose applies the transformer to the whole stream, so the service's emissions
            // reach callers only in RepoData form.
            return service.getContractInfo().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<SyncFileRespForm>> syncFile(SyncFileReqForm syncFileReqForm) {
            return service.syncFile(syncFileReqForm).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> submitContractInfo() {
            return service.submitContractInfo().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Tesol>> getTesolInfo() {
            return service.getTesolInfo().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> saveIntroduction(SelfIntroduction selfIntroduction) {
            return service.saveIntroduction(selfIntroduction).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> saveEducationDegrees(DegreeReqForm degreeReqForm) {
            return service.saveEducationDegrees(degreeReqForm).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Major>> getMajors() {
            return service.getMajors().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Country>> getAllCountries() {
            return service.getAllCountries().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<State>> getAllUnitedStates() {
            return service.getAllUnitedStates().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<State>> getAllCanadaStates() {
            return service.getAllCanadaStates().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> deleteProfiles(Long profileId) {
            return service.deleteProfiles(profileId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> saveCertificates(CertificatesReqForm adapter) {
            return service.saveCertificates(adapter).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Object>> createSignedPdf(SignPdfReqForm signPdfReqForm) {
            return service.createSignedPdf(signPdfReqForm).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<SyncIdentityRespForm>> saveIdentity(SyncIdentityReqForm form) {
            return service.saveIdentity(form).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<BackgroundCheckStatus>> getBackgroundCheckStatus() {
            return service.getBackgroundCheckStatus().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<IssuingAgencies>> listIssuingAgency(String type) {
            // Named type here but countryName in the outer class and the interface; it is the same
            // string.
            return service.listIssuingAgency(type).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<TesolInstance>> getInstance(Long flowTeacherId) {
            // flowTeacherId is passed into the service parameter that becomes the "flowId" query
            // key.
            return service.getInstance(flowTeacherId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<TesolQuizs>> getFlowConnection(Long flowTeacherId) {
            return service.getFlowConnection(flowTeacherId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Quiz>> getQuizInfo(Long quizId) {
            return service.getQuizInfo(quizId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<SubmitQuizRespForm>> submitTesolQuiz(SubmitQuizReqForm submitQuizReqForm) {
            return service.submitTesolQuiz(submitQuizReqForm).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<UrlHolder>> getCertificateTesolPdfUrl() {
            // The last operation follows the same one-call-plus-transformer shape as the rest.
            return service.getCertificateTesolPdfUrl().compose(RepoTransformers.remoteTransformer());
        }

    }

}
