/*
 * Bridges script calls to AudioRecorder for one fixed AAC file named by RECORD_DIR and
 * RECORD_FILE. startRecord stores the script callback, starts recording with a config wired to
 * this class's listeners, and starts a 200 ms level poll. stopRecord, cancelRecord, the
 * max-duration info event, recorder errors and clearListener all clear that poll. Events go out as
 * JsResult2 objects carrying an eventType, nativeType android, and a file path, amplitude or error
 * code; the stopRecord reply carries only nativeType and filePath. While the static isUploading
 * flag is true, startRecord and cancelRecord return immediately.
 */
package com.cyvonex.media.recorder.audio.jsbridge.audio_module;

import android.media.MediaRecorder;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.JsResult2;
import com.cyvonex.media.R;
import com.cyvonex.media.recorder.audio.AudioRecorder;
import com.cyvonex.media.recorder.audio.OnRecordPermissionDeniedListener;
import com.cyvonex.media.recorder.audio.RecordConfig;
import com.cyvonex.utils.file.FileUtil;

import java.util.concurrent.TimeUnit;

import me.lanvitia.lib.tracker.media.MediaTracker;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@Module(name = "audio_record", forWebView = true, forWeex = true)
@Keep
public class HyperAudioRecordModule extends HyperModule {

    /**
     * Shared by every instance: the callback from the latest startRecord receives all amplitude,
     * completion and error events until clearListener sets it to null.
     */
    private static JSCallback callback;
    private static final String RECORD_DIR = "/record";
    private static final String RECORD_FILE = "record.aac";
    private static boolean isUploading;
    /**
     * clear unsubscribes the current poll but keeps the composite usable, so the next startRecord
     * can add a new one.
     */
    private static CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Set synchronously inside AudioRecorder.start when setup throws, so startRecord can read it
     * right after that call.
     */
    private boolean isRecordPermissionDenied;

    @JSMethod
    public void startRecord(@Param("maxDuration") int timer, JSCallback callback) {
        // 如果录音结果文件还未被处理，请耐心等等再进行其他操作
        if (isUploading) {
            return;
        }
        HyperAudioRecordModule.callback = callback;
        AudioRecorder.start(initMediaRecorderConfig(timer));
        // Trace of a failed start: setup throws, the denied listener sets the flag to true,
        // polling is skipped here, and the flag is reset below so the next attempt polls again.
        if (!isRecordPermissionDenied) {
            updateAmplitude();
        }
        isRecordPermissionDenied = false;
        MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_start");
    }

    @JSMethod
    public void stopRecord(JSCallback callback) {
        // Unlike startRecord, this does not check isUploading, and it answers through its own
        // callback argument rather than the stored one.
        AudioRecorder.stop();
        if (subscription != null) {
            subscription.clear();
        }
        // Built from the same constants as the recording config, so it names the file that start
        // wrote.
        String audioDir = FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nativeType", "android");
            jsonObject.put("filePath", audioDir);
            callback.invoke(new JsResult2(200, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_stop");

    }

    @JSMethod
    public void cancelRecord() {
        // 如果录音结果文件还未被处理，请耐心等等再进行其他操作
        if (isUploading) {
            return;
        }
        AudioRecorder.cancel();
        if (subscription != null) {
            subscription.clear();
        }
    }

    @JSMethod
    public void isUploading(@Param("isUploading") boolean isUploading) {
        HyperAudioRecordModule.isUploading = isUploading;
    }

    private MediaRecorder.OnInfoListener onMediaRecorderInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // Only the max-duration info is handled: polling stops, the stored callback gets
            // EVENT_NATIVE_RECORD_COMPLETED with the file path, and the recorder is released last.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                if (subscription != null) {
                    subscription.clear();
                }
                String audioDir = FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE);
                try {
                    JSONObject object = new JSONObject();
                    object.put("eventType", "EVENT_NATIVE_RECORD_COMPLETED");
                    object.put("nativeType", "android");
                    object.put("filePath", audioDir);
                    JsResult2 jsResult = new JsResult2(200, object);
                    callback.invoke(jsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MediaTracker.trackHybridClick(getContext(), "thanksgiving_record_stop");
                AudioRecorder.stop();
            }
        }
    };

    /**
     * Passed through the config, so it replaces AudioRecorder's default reset listener; it reports
     * error code 900 and does not stop the recorder itself.
     */
    private MediaRecorder.OnErrorListener onMediaRecorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (subscription != null) {
                    subscription.clear();
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventType", "EVENT_NATIVE_RECORD_EXCEPTION");
                jsonObject.put("nativeType", "android");
                jsonObject.put("errorCode", AudioRecorder.MEDIA_RECORDER_ERROR);
                JsResult2 jsResult = new JsResult2(200, jsonObject);
                callback.invoke(jsResult);
                MediaTracker.trackHybridClickContent(getContext(), "thanksgiving_record_failed", String.valueOf(AudioRecorder.MEDIA_RECORDER_ERROR));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * AudioRecorder.start calls this from its catch block for any setup failure; stop releases the
     * half-configured recorder before code 901 is reported.
     */
    private OnRecordPermissionDeniedListener onRecordPermissionDeniedListener = new OnRecordPermissionDeniedListener() {
        @Override
        public void onRecordPermissionDenied() {
            Toast.makeText(getContext(), getContext().getString(R.string.record_permission_denied), Toast.LENGTH_SHORT).show();
            AudioRecorder.stop();
            isRecordPermissionDenied = true;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventType", "EVENT_NATIVE_RECORD_EXCEPTION");
                jsonObject.put("nativeType", "android");
                jsonObject.put("errorCode", AudioRecorder.ACCESS_DENY_ERROR);
                JsResult2 jsResult = new JsResult2(200, jsonObject);
                callback.invoke(jsResult);
                MediaTracker.trackHybridClickContent(getContext(), "thanksgiving_record_failed", String.valueOf(AudioRecorder.ACCESS_DENY_ERROR));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void updateAmplitude() {
        // Emits once at once and then every 200 ms on RxJava's computation scheduler; observeOn
        // moves delivery to the main thread before the callback is invoked.
        Subscription subscribe = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long aLong) {
                        int amplitude = AudioRecorder.getAmplitude();
                        // Scales the peak of 0 to 32767 to a level of 0 to 10: 16384 gives
                        // ceil(5.0) = 5, 100 gives ceil(0.03) = 1, and 0 or no recorder gives 0.
                        double ceil = Math.ceil(amplitude * 10.0 / 32768.0);
                        return Observable.just((int) ceil);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure in the stream is reported like a recorder error; the listener
                        // ignores its arguments, so null and zeros are passed.
                        onMediaRecorderErrorListener.onError(null, 0, 0);
                    }

                    @Override
                    public void onNext(Integer amplitude) {
                        sendAmplitude(amplitude);
                    }

                    private void sendAmplitude(Integer amplitude) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("eventType", "EVENT_NATIVE_RECORD_AMPLITUDE_UPDATE");
                            jsonObject.put("nativeType", "android");
                            jsonObject.put("amplitude", amplitude);
                            JsResult2 jsResult = new JsResult2(200, jsonObject);
                            callback.invoke(jsResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Added to the shared composite so that stop, cancel, completion, error and clearListener
        // can end it.
        subscription.add(subscribe);
    }

    private RecordConfig initMediaRecorderConfig(int timer) {
        // A negative timer becomes 60000 ms and other values pass through unchanged, so -1 gives
        // 60000 and 30000 stays 30000; AudioRecorder's -1 no-limit case is never reached from
        // here.
        int maxDuration = timer < 0 ? 1000 * 60 : timer;
        return new RecordConfig.Builder()
                .setAudioSource(MediaRecorder.AudioSource.MIC)
                .setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                .setMaxDuration(maxDuration)
                .setDirectory(RECORD_DIR)
                .setFileName(RECORD_FILE)
                .setInfoListener(onMediaRecorderInfoListener)
                .setErrorListener(onMediaRecorderErrorListener)
                .setPermissionDeniedListener(onRecordPermissionDeniedListener)
                .build();
    }


    /**
     * Native counterpart of the isUploading script method, writing the same static flag.
     */
    public static void setUploadingStatus(boolean isUploading) {
        HyperAudioRecordModule.isUploading = isUploading;
    }

    /**
     * Called when the registering lifecycle owner is destroyed: cancel also deletes the recorded
     * file, then the stored callback is dropped and polling stops.
     */
    public static void clearListener() {
        AudioRecorder.cancel();
        callback = null;
        if (subscription != null) {
            subscription.clear();
        }
    }
}
