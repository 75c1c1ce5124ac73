/*
 * Exposes audio recording to web and Weex pages under the name "record". startRecord configures
 * AudioRecorder to write an AAC file into a fixed directory, then polls the amplitude every 200 ms
 * and pushes it into the page as JS. A stop call, reaching the maximum duration, or a recorder
 * error each clear the polling and notify the page through window.CYVONEX_JSSDK functions. The
 * subscription set, the upload flag and the callback are static, so every instance shares them.
 * Native code can reset or gate the module through the static clearListener and
 * setUploadingStatus.
 */
package com.cyvonex.media.recorder.audio.jsbridge.module;

import android.media.MediaRecorder;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.WebViewJsCallback;
import com.cyvonex.media.R;
import com.cyvonex.media.recorder.audio.AudioRecorder;
import com.cyvonex.media.recorder.audio.OnRecordPermissionDeniedListener;
import com.cyvonex.media.recorder.audio.RecordConfig;
import com.cyvonex.utils.file.FileUtil;

import java.util.concurrent.TimeUnit;

import me.lanvitia.lib.tracker.media.MediaTracker;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = true, name = "record")
@Keep
public class HyperRecordModule extends HyperModule {
    /**
     * Holds the amplitude polling subscriptions. clear() unsubscribes them but leaves the set
     * usable, so each later startRecord can add a new one.
     */
    private static CompositeSubscription subscription = new CompositeSubscription();
    private static final String RECORD_DIR = "/record";
    private static final String RECORD_FILE = "record.aac";
    /**
     * While true, startRecord and cancelRecord return at once; stopRecord does not read it.
     */
    private static boolean isUploading;
    /**
     * Callback from the latest startRecord. Amplitude updates and the max-duration, error and
     * permission listeners all push JS through it.
     */
    private static JSCallback callback;
    @JSMethod
    public void startRecord(@Param("maxDuration") int maxDuration, JSCallback callback) {
        if (isUploading) return;
        this.callback = callback;
        AudioRecorder.start(initMediaRecorderConfig(maxDuration));
        // The flag is read only after start returns, so polling is skipped only when a denial was
        // reported before then. Resetting it afterwards keeps one denial from blocking polling on
        // the next start.
        if (!isRecordPermissionDenied) {
            updateAmplitude();
        }
        isRecordPermissionDenied = false;

        MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_start");
    }

    @JSMethod
    public void stopRecord(JSCallback callback) {
        AudioRecorder.stop();
        if (subscription != null) {
            subscription.clear();
        }

        // Built from the same directory and file name that initMediaRecorderConfig gives
        // RecordConfig, so the page receives the file that was just written.
        final String filePath = FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE);
        try {
            // The path is placed inside a double-quoted JS string literal as-is, with no escaping.
            final String js = String.format("javascript:window.CYVONEX_JSSDK.onRecordCompleted(\"%s\")", filePath);
            // Only WebView callbacks run the JS this way; a Weex callback receives no completion
            // event from here.
            if (callback instanceof WebViewJsCallback) {
                ((WebViewJsCallback) callback).loadUrl(js);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_stop");
    }

    /**
     * 取消录制 (不会回调 录制完毕事件)
     */
    @JSMethod
    public void cancelRecord() {
        if (isUploading) return;
        AudioRecorder.cancel();
        if (subscription != null) {
            subscription.clear();
        }
    }

    @JSMethod
    public void isUploading(@Param(value = "isUploading") boolean isUploading) {
        // Writes the static flag, so the value holds for every instance and matches what
        // setUploadingStatus sets.
        this.isUploading = isUploading;
    }

    /**
     * interval emits at once and then every 200 ms on RxJava's computation scheduler. Each tick
     * reads and scales the amplitude, and the results are delivered on the main thread as JS
     * calls. The subscription goes into the static set so the stop, cancel, max-duration and error
     * paths can end it.
     */
    private void updateAmplitude() {
        // 实时获取振幅
        Subscription sub = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long aLong) {
                        // 获取实时信号振幅(声音越大值越大)
                        // 为了方便更新ui设置为0-10范围内
                        return Observable.just((int) Math.ceil(AudioRecorder.getAmplitude() * 10.0 / 32768.0));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A polling failure is reported like a recorder error. That listener
                        // ignores its arguments, so null and zeros are enough.
                        onMediaRecorderErrorListener.onError(null, 0, 0);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateAmplitudeUi(integer);
                    }

                    private void updateAmplitudeUi(Integer amplitude) {
                        try {
                            // 更新hybridUi
                            final String js = "javascript:window.CYVONEX_JSSDK.onRecordAmplitudeUpdate(" + amplitude + ")";
                            if (callback instanceof WebViewJsCallback) {
                                ((WebViewJsCallback) callback).loadUrl(js);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        subscription.add(sub);
    }

    /**
     * A negative maxDuration becomes 60000 ms, one minute; zero and positive values pass through
     * unchanged.
     */
    private RecordConfig initMediaRecorderConfig(int maxDuration) {
        if (maxDuration < 0) {
            maxDuration = 60 * 1000;
        }

        //录音基本配置 录音有权限问题，需要注意
        return new RecordConfig.Builder()
                //设置要使用的音频输入源
                .setAudioSource(MediaRecorder.AudioSource.MIC)
                //指定设备的音频编码器
                .setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                //设置在录制过程中产生的输出文件的格式
                .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                //设置录音的最大长度，单位毫秒
                .setMaxDuration(maxDuration)
                //设置文件目录
                .setDirectory(RECORD_DIR)
                //设置文件名称
                .setFileName(RECORD_FILE)
                //设置录音时长回调
                .setInfoListener(onMediaRecorderInfoListener)
                //设置错误回调
                .setErrorListener(onMediaRecorderErrorListener)
                //设置无录音权限回调
                .setPermissionDeniedListener(onRecordPermissionDeniedListener)
                .build();
    }
    ////////////////////////////////////////////////  ↑↑↑↑↑↑↑↑↑  js交互部分  ↑↑↑↑↑↑↑↑↑  ////////////////////////////////////////////////

    ////////////////////////////////////////////////  ↓↓↓↓↓↓↓↓↓  native部分  ↓↓↓↓↓↓↓↓↓  ////////////////////////////////////////////////
    /**
     * 录音时长监听
     */
    private MediaRecorder.OnInfoListener onMediaRecorderInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // 800 equals MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED. The page gets the
            // same completion call as stopRecord sends, and the recorder is stopped only after
            // that.
            if (what == 800) {//达到最大录音时长

                if (subscription != null) {
                    subscription.clear();

                }
                final String filePath = FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE);
                try {
                    final String js = String.format("javascript:window.CYVONEX_JSSDK.onRecordCompleted(\"%s\")", filePath);
                    if (callback instanceof WebViewJsCallback) {
                        ((WebViewJsCallback) callback).loadUrl(js);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_stop");
                AudioRecorder.stop();
            }
        }
    };

    /**
     * Clears polling and sends exception code 900 to the page. It is also reached from the
     * amplitude subscriber's onError.
     */
    private MediaRecorder.OnErrorListener onMediaRecorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (subscription != null) {
                    subscription.clear();

                }
                // 录音失败
                if (callback instanceof WebViewJsCallback) {
                    ((WebViewJsCallback) callback).loadUrl("javascript:window.CYVONEX_JSSDK.onRecordException(900)");
                }
                MediaTracker.trackHybridClickContent(getContext(), "thanksgiving_record_failed",
                        String.valueOf(AudioRecorder.MEDIA_RECORDER_ERROR));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Set by the permission-denied listener, then read and reset in startRecord.
     */
    private boolean isRecordPermissionDenied;
    private OnRecordPermissionDeniedListener onRecordPermissionDeniedListener = new OnRecordPermissionDeniedListener() {
        @Override
        public void onRecordPermissionDenied() {
            Toast.makeText(getContext(), getContext().getString(R.string.record_permission_denied), Toast.LENGTH_SHORT).show();
            // Stops the recorder, sets the flag that startRecord reads to skip polling, and sends
            // exception code 901 to the page.
            AudioRecorder.stop();
            isRecordPermissionDenied = true;

            try {
                // 录音失败 无录音权限
                if (callback instanceof WebViewJsCallback) {
                    ((WebViewJsCallback) callback).loadUrl("javascript:window.CYVONEX_JSSDK.onRecordException(901)");
                }
                MediaTracker.trackHybridClickContent(getContext(), "thanksgiving_record_failed",
                        String.valueOf(AudioRecorder.ACCESS_DENY_ERROR));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Native-side writer of the same static flag the page sets through isUploading.
     */
    public static void setUploadingStatus(boolean isUploading) {
        HyperRecordModule.isUploading = isUploading;
    }

    /**
     * Cancels any recording, ends polling and drops the shared callback. Once the callback is null
     * every instanceof check fails, so later listener events load no JS.
     */
    public static void clearListener() {
        AudioRecorder.cancel();
        callback = null;
        if (subscription != null) {
            subscription.clear();
        }

    }
}
