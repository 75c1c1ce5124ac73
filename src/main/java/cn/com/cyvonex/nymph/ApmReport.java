/*
 * Uploads APM log files that BaseReport hands over. With encryption on, each file is sent alone.
 * Otherwise files collect in fileChunk and are flushed once TIME_DELAY ms have passed since the
 * last flush, or once MAX_COUNT files are waiting. A main-looper handler polls every CHECK_TIME ms
 * until the delay has passed. A flush of several files joins them into a numbered temp file on an
 * io thread and posts it as one multipart part with the vTraceOnlyKey header. NymphSubscriber then
 * cleans up. In the shown call paths, fileChunk, lastReportTime and hasChecker are touched only
 * from main-looper callbacks.
 */
package cn.com.cyvonex.nymph;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

public class ApmReport extends BaseReport {
  private static final String TAG = "ApmReport";
  private static final String BASE_URL = "https://metrics.example";
  private static final int MAX_COUNT = 40;//最大上报文件数量
  private static final long TIME_DELAY = 1000; //上报时间间隔ms
  private static final long CHECK_TIME = 200; //上报时间间隔检测时间
  private Config config;
  private List<File> fileChunk;
  private ApmReportService reportService;
  private boolean useEncrypt = false;
  /**
   * Starting at 0 makes the first file flush at once, because uptime minus 0 is at least 1000 ms
   * after the first second of uptime.
   */
  private long lastReportTime = 0;
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Keeps at most one poll runnable pending on the handler.
   */
  private boolean hasChecker = false;
  /**
   * Gives each merged upload its own name (temp_apm_logs_0, _1, …), so overlapping uploads do not
   * write into the same temp file.
   */
  private int tempFileSuffix = 0;
  private String TEMP_FILE_LOGS = "temp_apm_logs";

  private String vkTraceId = "";

  public ApmReport(Config config) {
    // Copied so that later changes to the caller's Config do not reach this reporter. setConfig
    // copies the same way.
    this.config = new Config(config);
  }

  private void reportApm(File file) {
    if (useEncrypt) {
      List<File> list = new ArrayList<File>();
      list.add(file);
      reportChunk(list);
    } else {
      if (fileChunk == null) {
        fileChunk = new ArrayList<File>();
      }
      fileChunk.add(file);

      // Example: the last flush was at uptime 10 000 ms. A file arriving at 11 200 gives 1 200 ≥ 1
      // 000, so the queue is sent now. A file arriving at 10 400 starts polling at 10 600 and 10
      // 800, and the flush happens at 11 000.
      if (outOfDelayTime()) {
        reportChunk();
        return;
      }

      if (fileChunk.size() >= MAX_COUNT) {
        reportChunk();
      } else {
        postCheck();
      }
    }
  }

  private void postCheck() {
    if (hasChecker) {
      return;
    }

    hasChecker = true;
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        // Cleared before the check, so the repost in the else branch is not blocked by its own
        // flag.
        hasChecker = false;
        if (outOfDelayTime()) {
          reportChunk();
        } else {
          postCheck();
        }
      }
    }, CHECK_TIME);
  }

  private boolean outOfDelayTime() {
    long current = SystemClock.uptimeMillis();
    return current - lastReportTime >= TIME_DELAY;
  }

  private void reportChunk() {
    // The list is detached before the async upload. Files arriving meanwhile start a new chunk
    // instead of joining the list NymphSubscriber will delete from.
    List<File> fileChunk = this.fileChunk;
    this.fileChunk = null;
    reportChunk(fileChunk);
  }

  private void reportChunk(List<File> list) {
    if (!useEncrypt) {
      // Stamped before the empty check, so a poll that finds nothing queued still restarts the
      // TIME_DELAY window.
      lastReportTime = SystemClock.uptimeMillis();
    }
    if (list == null || list.size() == 0) {
      return;
    }

    File temp = null;
    // A temp file is only needed to merge several unencrypted files. A single file is uploaded as
    // it is.
    if (!useEncrypt && list.size() > 1) {
      temp = createTempFile();
    }

    // subscribeOn(io) moves copyFile and the request setup off the main thread.
    createReportFileObservable(temp, list).subscribeOn(Schedulers.io())
        .subscribe(new NymphSubscriber(temp, list, deleteWhenUploadSuccess));
  }

  private Observable<UploadFileResponse> createReportFileObservable(final File temp,
      final List<File> chunk) {
    return Observable.create(new SyncOnSubscribe<Integer, File>() {
      @Override protected Integer generateState() {
        return 0;
      }

      // Emits exactly one file and completes, so the state value is never used. The chunk is
      // non-empty here because reportChunk returns early on an empty list.
      @Override protected Integer next(Integer state, Observer<? super File> observer) {
        File file;
        if (chunk.size() == 1 || temp == null) {
          file = chunk.get(0);
        } else {
          copyFile(temp, chunk);
          file = temp;
        }
        observer.onNext(file);
        observer.onCompleted();
        return 0;
      }
    }).flatMap(new Func1<File, Observable<UploadFileResponse>>() {
      @Override public Observable<UploadFileResponse> call(File file) {
        MultipartBody.Part part = buildFileBody(file, "text/html", "file");
        return reportService.reportApmFile(config.vTraceOnlyKey, part);
      }
    });
  }

  /**
   * Concatenates the sources in list order into targetFile, replacing its previous content. I/O
   * errors are printed, not thrown, so next() still emits targetFile with whatever was written.
   */
  private void copyFile(File targetFile, List<File> sources) {
    FileOutputStream outputStream = null;
    FileInputStream inputStream = null;
    try {
      outputStream = new FileOutputStream(targetFile);
      byte[] buffer = new byte[4096];
      int len;
      for (File f : sources) {
        inputStream = new FileInputStream(f);
        while ((len = inputStream.read(buffer)) > 0) {
          outputStream.write(buffer, 0, len);
        }
        inputStream.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Deletes a leftover file of the same name so the merged upload starts empty. Synchronized so
   * the suffix read and increment happen together.
   */
  private synchronized File createTempFile() {
    File file = new File(config.context.getFilesDir(), TEMP_FILE_LOGS + "_" + tempFileSuffix);
    if (file.exists()) {
      file.delete();
    }
    tempFileSuffix++;
    return file;
  }

  @Override protected void ensureServiceSafe(Retrofit retrofit) {
    if (reportService == null) {
      reportService = retrofit.create(ApmReportService.class);
    }
  }

  @Override protected void reportFile(File file) {
    reportApm(file);
  }

  public void setConfig(Config config) {
    this.config = new Config(config);
  }

  public void setUseEncrypt(boolean useEncrypt) {
    this.useEncrypt = useEncrypt;
  }

  @Override protected String getBaseUrl() {
    return BASE_URL;
  }

  /**
   * Holder of reporting parameters. ApmReport itself reads only context, for the temp directory,
   * and vTraceOnlyKey, for the request header.
   */
  public static class Config {
    Context context;
    String userId;
    String serviceId;
    String hwId;
    String GUID;
    String outsideIp;
    String appVersion;
    String vTraceOnlyKey;
    String osCat;
    String osVer;

    public Config(Context context) {
      this.context = context;
    }

    /**
     * Field-by-field copy: the strings are immutable, and the Context reference is shared.
     */
    Config(Config config) {
      this.context = config.context;
      this.userId = config.userId;
      this.serviceId = config.serviceId;
      this.hwId = config.hwId;
      this.GUID = config.GUID;
      this.outsideIp = config.outsideIp;
      this.appVersion = config.appVersion;
      this.vTraceOnlyKey = config.vTraceOnlyKey;
      this.osCat = config.osCat;
      this.osVer = config.osVer;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setServiceId(String serviceId) {
      this.serviceId = serviceId;
    }

    public void setHwId(String hwId) {
      this.hwId = hwId;
    }

    public void setGUID(String GUID) {
      this.GUID = GUID;
    }

    public void setOutsideIp(String outsideIp) {
      this.outsideIp = outsideIp;
    }

    public void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
    }

    public void setvTraceOnlyKey(String vTraceOnlyKey) {
      this.vTraceOnlyKey = vTraceOnlyKey;
    }

    public void setOsCat(String osCat) {
      this.osCat = osCat;
    }

    public void setOsVer(String osVer) {
      this.osVer = osVer;
    }
  }
}
