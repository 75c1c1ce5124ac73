/*
 * Uploads each full business log file on its own as a multipart "file" part to the collector.
 * NymphSubscriber deletes the file after a successful response when deleteWhenUploadSuccess is
 * set.
 */
package cn.com.cyvonex.nymph;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

public class BusinessReport extends BaseReport {

  private static final String BASE_URL = "http://collector.example/";
  private BusinessReportService reportService;

  @Override protected void ensureServiceSafe(Retrofit retrofit) {
    if (reportService == null) {
      reportService = retrofit.create(BusinessReportService.class);
    }
  }

  @Override protected void reportFile(File file) {
    MultipartBody.Part part = buildFileBody(file, "text/html", "file");
    reportService.reportBizFile(part)
        .subscribe(new NymphSubscriber(file, deleteWhenUploadSuccess));
  }

  @Override protected String getBaseUrl() {
    return BASE_URL;
  }
}
