/*
 * Declares the Retrofit HTTP endpoints behind the contract-info repository, each returning the raw
 * response bean in an RxJava Observable that RemoteDataSource later wraps. Every method carries
 * @TAPPNonRESTful and declares a TAS-Authorization header with an empty value. Paths span the tr
 * recruitment, training and tbc gateways. Paths with and without a leading slash resolve
 * differently against Retrofit's base URL.
 */
package com.cyvonex.recruit.network;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ContractInfoService {

    /**
     * 查看 profiles 的数据
     */
    @GET("rest/teachergw/tr/api/recruitment/contractInfo/profiles/list")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<ContractInfo> getContractInfo();

    /**
     * The form is serialised as the request body by whatever converter the Retrofit instance uses.
     */
    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/upload/form")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<SyncFileRespForm> syncFile(@Body SyncFileReqForm params);

    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/submit")
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    Observable<Object> submitContractInfo();

    /**
     * Starts with a slash, so Retrofit resolves it from the host root and drops any path in the
     * base URL. Paths without a slash are appended to the base URL's path. Both kinds share a
     * prefix only when the base URL has no path.
     */
    @GET("/rest/teachergw/training/api/front/certificate/hasPassTesolOrSubmitCertificate")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Tesol> getTesolInfo();

    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/introduction")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Object> saveIntroduction(@Body SelfIntroduction info);

    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/degrees")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Object> saveEducationDegrees(@Body DegreeReqForm entity);

    /**
     * Relative path, so it is resolved under the base URL's own path.
     */
    @GET("rest/teachergw/tr/api/recruitment/common/getMajor")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Major> getMajors();

    @GET("rest/teachergw/tr/api/recruitment/common/getAllCountries")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Country> getAllCountries();

    @GET("rest/teachergw/tr/api/recruitment/common/getAllUnitedStates")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<State> getAllUnitedStates();

    @GET("rest/teachergw/tr/api/recruitment/common/getAllCanadaStates")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<State> getAllCanadaStates();

    @DELETE("rest/teachergw/tr/api/recruitment/contractInfo/profiles")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Object> deleteProfiles(@Query("auditId") Long profileId);

    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/certificates")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Object> saveCertificates(@Body CertificatesReqForm certificatesReqFormList);

    /**
     * Absolute path under the tbc gateway; the reply is left as an untyped Object.
     */
    @POST("/rest/teachergw/tbc/api/bc/front/file/pdf")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Object> createSignedPdf(@Body SignPdfReqForm signPdfReqForm);

    @POST("rest/teachergw/tr/api/recruitment/contractInfo/profiles/identity")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<SyncIdentityRespForm> saveIdentity(@Body SyncIdentityReqForm form);

    @GET("rest/teachergw/tbc/api/bc/front/getBackgroundCheckStatus")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<BackgroundCheckStatus> getBackgroundCheckStatus();

    /**
     * The "type" parameter carries the country name passed by the repository; a null value is left
     * out of the URL.
     */
    @GET("/rest/teachergw/tr/api/recruitment/contractInfo/listIssuingAgency")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<IssuingAgencies> listIssuingAgency(@Query("type") String type);

    /**
     * Absolute path; the caller's flowTeacherId arrives here as flowId.
     */
    @GET("/rest/teachergw/training/api/front/mock/flow/instance")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<TesolInstance> getInstance(@Query("flowId") Long flowId);

    @GET("/rest/teachergw/training/api/front/certificate/getFlowConnection")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<TesolQuizs> getFlowConnection(@Query("flowTeacherId") Long flowTeacherId);

    /**
     * Absolute path on the training gateway, like the other quiz calls.
     */
    @GET("/rest/teachergw/training/api/front/certificate/mock/quiz/info")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<Quiz> getQuizInfo(@Query("quizId") Long quizId);

    @POST("/rest/teachergw/training/api/front/certificate/tesol/submitQuiz")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<SubmitQuizRespForm> submitTesolQuiz(@Body SubmitQuizReqForm submitQuizReqForm);

    /**
     * Absolute path on the tr gateway, unlike the relative tr paths above it.
     */
    @GET("/rest/teachergw/tr/api/recruitment/contractInfo/certificate/getCertificateTesolPdfUrl")
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    Observable<UrlHolder> getCertificateTesolPdfUrl();

}
