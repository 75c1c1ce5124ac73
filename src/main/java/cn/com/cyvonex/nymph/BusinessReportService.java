/*
 * Retrofit declaration of one multipart POST to topics/na, relative to the collector base URL,
 * carrying one file part.
 */
package cn.com.cyvonex.nymph;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface BusinessReportService {

  @Multipart @POST("topics/na") Observable<ReportListResponse> reportBizFile(
      @Part MultipartBody.Part part);
}
