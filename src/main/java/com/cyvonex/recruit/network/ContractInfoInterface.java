/*
 * Declares the recruitment-profile and TESOL-quiz operations, each returning an RxJava Observable
 * of a RepoData wrapper. The @Repository annotation links the interface to ContractInfoService for
 * the HTTP calls and to ContractInfoProvider. ContractInfoRepositoryImpl implements it twice: as
 * the public repository and as its inner remote source. A new method here therefore needs a
 * matching method in ContractInfoService and in both classes of ContractInfoRepositoryImpl.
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
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository(httpService = ContractInfoService.class, classProvider = ContractInfoProvider.class, name = "ContractInfoRepository")
public interface ContractInfoInterface {

    Observable<RepoData<ContractInfo>> getContractInfo();

    Observable<RepoData<SyncFileRespForm>> syncFile(SyncFileReqForm syncFileReqForm);

    /**
     * Takes no arguments; the submit request carries no body, and its result is untyped.
     */
    Observable<RepoData<Object>> submitContractInfo();

    Observable<RepoData<Tesol>> getTesolInfo();

    Observable<RepoData<Object>> saveIntroduction(SelfIntroduction selfIntroduction);

    Observable<RepoData<Object>> saveEducationDegrees(DegreeReqForm degreeReqForm);

    Observable<RepoData<Major>> getMajors();

    Observable<RepoData<Country>> getAllCountries();

    Observable<RepoData<State>> getAllUnitedStates();

    Observable<RepoData<State>> getAllCanadaStates();

    /**
     * profileId is sent to the server as the "auditId" query parameter of a DELETE request.
     */
    Observable<RepoData<Object>> deleteProfiles(Long profileId);

    Observable<RepoData<Object>> saveCertificates(CertificatesReqForm adapter);

    Observable<RepoData<Object>> createSignedPdf(SignPdfReqForm signPdfReqForm);

    Observable<RepoData<SyncIdentityRespForm>> saveIdentity(SyncIdentityReqForm form);

    Observable<RepoData<BackgroundCheckStatus>> getBackgroundCheckStatus();

    /**
     * countryName reaches the server under another name, the "type" query parameter.
     */
    Observable<RepoData<IssuingAgencies>> listIssuingAgency(String countryName);

    /**
     * flowTeacherId is sent under another name, the "flowId" query parameter.
     */
    Observable<RepoData<TesolInstance>> getInstance(Long flowTeacherId);

    /**
     * The same kind of id as getInstance, but here it is sent under its own name, "flowTeacherId".
     */
    Observable<RepoData<TesolQuizs>> getFlowConnection(Long flowTeacherId);

    /**
     * quizId is sent as the "quizId" query parameter.
     */
    Observable<RepoData<Quiz>> getQuizInfo(Long quizId);

    Observable<RepoData<SubmitQuizRespForm>> submitTesolQuiz(SubmitQuizReqForm submitQuizReqForm);

    Observable<RepoData<UrlHolder>> getCertificateTesolPdfUrl();
}
