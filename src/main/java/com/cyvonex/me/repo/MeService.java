/*
 * Declares the Retrofit HTTP endpoints behind the profile data layer: contact saving, city lookup
 * by zip code, creating, editing and deleting education and certificate entries, and media and
 * avatar queries. Retrofit builds the implementation in MeServiceProvider, and each method returns
 * an Observable of the bare response bean, which MeRepository's inner source wraps in RepoData.
 * Every method carries the same TAPPNonRESTful marker and TAS-Authorization header declaration.
 * The paths have no leading slash, so Retrofit resolves them against the client's base URL.
 */
package com.cyvonex.me.repo;

import com.cyvonex.me.bean.AddEducation;
import com.cyvonex.me.bean.AvatarRequsetBody;
import com.cyvonex.me.bean.AvatarResfrsh;
import com.cyvonex.me.bean.AvatarScore;
import com.cyvonex.me.bean.Certificate;
import com.cyvonex.me.bean.CityListRespBean;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.me.bean.SaveContactReqBean;
import com.cyvonex.me.bean.SaveContactRespBean;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface MeService {

    @TAPPNonRESTful
    @POST("rest/teachergw/t-app-ordinary/api/account/address/v1/contact")
    @Headers("TAS-Authorization: ")
    Observable<SaveContactRespBean> saveTeacherContact(@Body SaveContactReqBean saveContactReqBean);

    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/account/address/v1/zipCode/city")
    @Headers("TAS-Authorization: ")
    Observable<CityListRespBean> getCityList(@Query("zipCode") String zipCode);

    /**
     * Add uses PUT and edit uses POST on the same education path, so the verb alone selects the
     * operation; the certificate endpoints follow the same pattern.
     */
    @TAPPNonRESTful
    @PUT("rest/teachergw/t-app-ordinary/api/account/background/v1/education")
    @Headers("TAS-Authorization: ")
    Observable<Object> addEducation(@Body AddEducation addEducation);

    @TAPPNonRESTful
    @POST("rest/teachergw/t-app-ordinary/api/account/background/v1/education")
    @Headers("TAS-Authorization: ")
    Observable<Object> editEducation(@Body AddEducation addEducation);

    /**
     * The id travels as a query parameter rather than in the path: for id 7 the request is DELETE
     * on the education path with ?educationId=7.
     */
    @TAPPNonRESTful
    @DELETE("rest/teachergw/t-app-ordinary/api/account/background/v1/education")
    @Headers("TAS-Authorization: ")
    Observable<Object> deleteEducation(@Query("educationId") long id);

    @TAPPNonRESTful
    @PUT("rest/teachergw/t-app-ordinary/api/account/background/v1/certificate")
    @Headers("TAS-Authorization: ")
    Observable<Object> addCertificate(@Body Certificate certificate);

    @TAPPNonRESTful
    @POST("rest/teachergw/t-app-ordinary/api/account/background/v1/certificate")
    @Headers("TAS-Authorization: ")
    Observable<Object> editCertificate(@Body Certificate certificate);

    @TAPPNonRESTful
    @DELETE("rest/teachergw/t-app-ordinary/api/account/background/v1/certificate")
    @Headers("TAS-Authorization: ")
    Observable<Object> deleteCertificate(@Query("certificateId") long id);

    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/app/media/v1/media_info")
    @Headers("TAS-Authorization: ")
    Observable<MediaInfo> getAccountMediaInfo();

    /**
     * Retrofit URL-encodes the url value when it places it in the query string.
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/app/media/avatar/score")
    @Headers("TAS-Authorization: ")
    Observable<AvatarScore> getAvatarScore(@Query("url") String url);

    @TAPPNonRESTful
    @POST("rest/teachergw/t-app-ordinary/api/app/media/avatar/rating")
    @Headers("TAS-Authorization: ")
    Observable<AvatarResfrsh> avatarRating(@Body AvatarRequsetBody avatarRequsetBody);
}
