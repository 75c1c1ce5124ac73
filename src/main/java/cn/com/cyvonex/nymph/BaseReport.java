/*
 * Shared base for log-file uploaders registered as LogStore listeners. For each full log file it
 * moves work onto the main looper and skips paths that no longer exist. It then lazily builds one
 * Retrofit client for the subclass's base URL, lets the subclass create its service, and calls
 * reportFile. ensureServiceSafe runs before every reportFile, so subclasses can rely on their
 * service field being set there.
 */
package cn.com.cyvonex.nymph;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.cyvonex.log.LogStore;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

abstract class BaseReport implements LogStore.LogStoreListener {
  private static final String TAG = "Nymph";
  /**
   * Read by subclasses when they create the NymphSubscriber for an upload.
   */
  boolean deleteWhenUploadSuccess = true; //上传完成删除本地文件
  private Retrofit retrofit;
  private Handler handler = new Handler(Looper.getMainLooper());
  static final String OS_VERSION = Build.VERSION.RELEASE;

  protected abstract String getBaseUrl();

  private Retrofit buildRetrofit(String baseUrl) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(baseUrl);
    builder.client(new OkHttpClient.Builder()
        .connectionPool(new ConnectionPool(5,1,TimeUnit.MILLISECONDS)).build());
    builder.addConverterFactory(GsonConverterFactory.create());
    // Every returned Observable performs its HTTP call on the io scheduler, so subscribing from
    // the main thread does not block it.
    builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
    return builder.build();
  }

  protected abstract void ensureServiceSafe(Retrofit retrofit);

  private void ensureSafe() {
    if (retrofit == null) {
      retrofit = buildRetrofit(getBaseUrl());
    }
    ensureServiceSafe(retrofit);
  }

  MultipartBody.Part buildFileBody(File file, String type, String name) {
    RequestBody fileBody = RequestBody.create(MediaType.parse(type), file);
    return MultipartBody.Part.createFormData(name, file.getName(), fileBody);
  }

  public void setDeleteWhenUploadSuccess(boolean deleteWhenUploadSuccess) {
    this.deleteWhenUploadSuccess = deleteWhenUploadSuccess;
  }

  @Override public void onFull(final String logFile, boolean release) {
    handler.post(new Runnable() {
      @Override public void run() {
        File file = new File(logFile);
        if (!file.exists()) {
          return;
        }
        ensureSafe();
        reportFile(file);
      }
    });
  }

  protected abstract void reportFile(File file);

  @Override public void onError() {
    Log.d(TAG, "onError");
  }

}
