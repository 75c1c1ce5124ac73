/*
 * Retrofit declaration of one multipart POST that carries the file part and sends the trace key as
 * the VTrace-Only-Key header.
 */
package cn.com.cyvonex.nymph;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApmReportService {
  @Multipart @POST("/huatuo/v1/app/collect")
  Observable<UploadFileResponse> reportApmFile(@Header("VTrace-Only-Key") String
      traceOnlyKey, @Part MultipartBody.Part part);
}
