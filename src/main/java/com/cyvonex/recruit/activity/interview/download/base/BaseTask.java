/*
 * Downloads one URL to a file on its own thread and reports progress, success or failure in two
 * ways. First, it sends a Message to the DownloadManager.TaskHandler given through setHandler,
 * with obj set to the task and what set to PROGRESS, SUCCESS or FAIL. Second, when a single-task
 * listener was given, it posts a ProgressRunnable, SuccessRunnable or FailRunnable to the main
 * looper, which calls back into the package-private dispatch methods. run calls prepare, which
 * picks the output file under the app's files directory, then streams the response in 1 KB chunks.
 * cancel sets a flag that the read loop checks, so a stopped download ends through the failure
 * path.
 */
package com.cyvonex.recruit.activity.interview.download.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvonex.log.Logger;
import com.cyvonex.recruit.activity.interview.download.DownloadManager;
import com.cyvonex.recruit.activity.interview.download.util.Md5Util;
import com.cyvonex.recruit.activity.interview.download.listener.OnSingleTaskDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses choose a group by overriding getGroup and may override getUrl or createOutFile. Start
 * the thread only after setHandler, because every report sends to the handler without a null
 * check.
 */
public abstract class BaseTask extends Thread {

    /**
     * Thrown from the read loop when the cancel flag is seen; the catch-all in run turns it into
     * closing the streams and a failure report.
     */
    private class StopRuntimeException extends RuntimeException {
    }

    /**
     * Values held in state: WAIT until the first chunk arrives, DOWNLOADING from then on, and FAIL
     * or FINISH at the end.
     */
    public static final int TASK_WAIT = 0;
    public static final int TASK_DOWNLOADING = 1;
    public static final int TASK_FAIL = 2;
    public static final int TASK_FINISH = 3;

    public String url;
    private DownloadManager.TaskHandler handler;
    public File outFile;
    public int sequence;
    /**
     * Atomic because cancel is called from another thread while run reads the flag between chunks.
     */
    private AtomicBoolean cancelled = new AtomicBoolean();
    public Context context;
    public int state = TASK_WAIT;
    public boolean isGroupTask = false;
    public String group;
    /**
     * Last reported byte count and total; these fields change only when a notice passes the 1%
     * check, so they can lag behind the bytes already written.
     */
    public long downloadedBytes;
    public long totalBytes;
    private OnSingleTaskDownloadListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * creates the task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called from the constructor before subclass fields are initialised, so an override must not
     * depend on instance fields; returning a constant, as GroupQuizTask does, works.
     */
    protected String getGroup() {
        return "";
    }

    public BaseTask(Context context, String url) {
        this(context, url, null);
    }

    /**
     * The listener may be null, in which case only the handler messages are sent.
     */
    public BaseTask(Context context, String url, OnSingleTaskDownloadListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            isGroupTask = true;
        } else {
            isGroupTask = false;
        }
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Runs on the download thread just before connecting: it re-reads the URL through getUrl so an
     * override takes effect, chooses the output file and clears the cancel flag.
     */
    private void prepare() {
        this.url = getUrl();
        outFile = createOutFile();
        cancelled.set(false);
    }

    /**
     * 开始下载
     */
    public void run() {
        super.run();
        // cancel nulls context, so this check and the flag check below end a task that was
        // cancelled before its thread ran.
        if (context == null) {
            return;
        }
        if (cancelled.get()) {
            return;
        }
        prepare();
        Logger.log(getName(), "开始下载：" + Thread.currentThread().getName() + ",url:" + getUrl());
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(getUrl());
            // The connection is wrapped by Firebase Performance monitoring; getInputStream throws
            // on connection errors or an HTTP error status, which goes to the failure path.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            input = connection.getInputStream();
            output = new FileOutputStream(outFile);
            // getContentLength returns -1 when the server sends no length; the step after the loop
            // covers that case.
            long total = connection.getContentLength();
            long downloadedBytes = 0;
            byte data[] = new byte[1024];
            int count;
            // Cancellation is checked after each read and before the write, so at most the chunk
            // just read is dropped.
            while ((count = input.read(data)) != -1) {
                if (cancelled.get()) {
                    throw new StopRuntimeException();
                }
                downloadedBytes += count;
                output.write(data, 0, count);
                updateProgress(downloadedBytes, total);
            }
            if (total < 0) {
                // Length was unknown; report the final size so the last progress notice is sent.
                updateProgress(downloadedBytes, downloadedBytes);
            }
            handleSuccess(outFile.getAbsolutePath());
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            handleFailure();
        }
    }

    /**
     * Every call marks the task DOWNLOADING, even when the notice itself is skipped.
     */
    private void updateProgress(long downloadedBytes, long total) {
        state = TASK_DOWNLOADING;
        // 进度变化不足1%时不通知
        if (downloadedBytes != total && total != 0) {
            // Progress is measured from the last reported count, not from zero. Example: total
            // 200000 and last report 0; after 1024 bytes the value is 0.512, cast to 0, so it is
            // skipped; after 2048 it is 1.024, so it is reported. A negative total makes the value
            // negative, so those notices are skipped.
            double progress = (double) (downloadedBytes - this.downloadedBytes) * 1.0d / total * 100;
            if ((int) progress < 1) {
                return;
            }
        }
        Logger.log(getName(), "现在进度： onProgressUpdate group " + group + "; url:" + url + ";" + downloadedBytes + ":" + total);
        // Stored before the message is sent, so a receiver reading the task from msg.obj sees the
        // new counts.
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = total;
        Message msg = Message.obtain();
        msg.obj = BaseTask.this;
        msg.what = DownloadManager.TaskHandler.PROGRESS;
        handler.sendMessage(msg);

        if (listener != null) {
            mainHandler.post(new ProgressRunnable(BaseTask.this, downloadedBytes, total));
        }
    }


    /**
     * Runs on the main thread through ProgressRunnable; listener is not checked here because that
     * runnable is posted only when a listener is set.
     */
    final void dispatchProgress(long downloadedBytes, long total) {
        listener.onProgressUpdate(downloadedBytes, total);
    }

    /**
     * Used for network, file and cancel errors alike; the message carries the task so the receiver
     * can tell which download ended.
     */
    private void handleFailure() {
        state = TASK_FAIL;
        Logger.log(getName(), "下载失败 onFail group " + group + ";url:" + url);
        Message msg = Message.obtain();
        msg.obj = BaseTask.this;
        msg.what = DownloadManager.TaskHandler.FAIL;
        handler.sendMessage(msg);
        if (listener != null) {
            mainHandler.post(new FailRunnable(BaseTask.this));
        }
    }

    final void dispatchFail() {
        listener.onFail();
    }


    /**
     * Marks the task FINISH and reports the absolute path of outFile to the handler and, on the
     * main thread, to the listener.
     */
    private void handleSuccess(String path) {
        state = TASK_FINISH;
        Logger.log(getName(), "下载成功 onSuccess group " + group + ":" + path + ";url:" + url);

        Message msg = Message.obtain();
        msg.obj = BaseTask.this;
        msg.what = DownloadManager.TaskHandler.SUCCESS;
        handler.sendMessage(msg);

        if (listener != null) {
            mainHandler.post(new SuccessRunnable(BaseTask.this, path));
        }

    }

    final void dispatchSuccess(String path) {
        listener.onSuccess(path);
    }


    public String getUrl() {
        return url;
    }

    /**
     * Files go to filesDir/download, or to filesDir/<group> for grouped tasks, and are named by
     * the MD5 hex of url followed by sequence. So the same URL with sequence 0 and 1 gives two
     * files, while a repeated url and sequence reuse and overwrite one file. Without a context the
     * method cancels the task and returns null.
     */
    protected File createOutFile() {
        if (context == null) {
            cancel();
            return null;
        }
        File parent = null;
        if (TextUtils.isEmpty(group)) {
            parent = new File(context.getFilesDir().getAbsolutePath(), "download");
        } else {
            parent = new File(context.getFilesDir().getAbsolutePath(), group);
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File outfile = new File(parent, Md5Util.md5(url + sequence));
        if (!outfile.exists()) {
            try {
                outfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.log("BaseTask", "url:" + getUrl() + ";outFile:" + outfile.getAbsolutePath());
        return outfile;
    }

    public void setHandler(DownloadManager.TaskHandler handler) {
        this.handler = handler;
    }

    /**
     * Sets the flag the read loop checks, interrupts the thread and drops the context, which also
     * makes a run that has not started yet return at once.
     */
    public void cancel() {
        cancelled.set(true);
        interrupt();
        context = null;
    }

    @Override
    public String toString() {
        return "BaseTask{" +
                "url='" + url + '\'' +
                ", outFile=" + outFile +
                ", sequence=" + sequence +
                ", isGroupTask=" + isGroupTask +
                ", group='" + group + '\'' +
                '}';
    }
}
