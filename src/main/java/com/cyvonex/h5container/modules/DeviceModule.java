/*
 * Exposes camera, microphone, storage and notification permission checks and requests to web and
 * Weex pages under the module name "device". Every method works through one static fragment set by
 * setH5Fragment and returns without calling back while that fragment is null. Results reach the
 * page as a JsResult2 whose code is 200 when granted and 500 otherwise, with the text "true" or
 * "false" as the message.
 */
package com.cyvonex.h5container.modules;

import android.Manifest;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.webview.JsResult2;
import com.cyvonex.utils.NotificationUtils;
import com.cyvonex.utils.permission.RxPermissions;

import rx.functions.Action1;

@Module(forWebView = true, forWeex = true, name = "device")
@Keep
public class DeviceModule extends HyperModule {

    /**
     * Shared by all instances: the last fragment passed to setH5Fragment wins, and passing null
     * turns every method below into a no-op.
     */
    private static BaseWebViewFragment h5Fragment;
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_FAILED = 500;

    public static void setH5Fragment(BaseWebViewFragment fragment) {
        h5Fragment = fragment;
    }

    @JSMethod
    public void checkCameraPermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }

        // A one-shot check that asks nothing of the user; the callback is invoked before this
        // method returns.
        boolean granted = new RxPermissions(h5Fragment).isGranted(Manifest.permission.CAMERA);
        jsCallback.invoke(new JsResult2(granted ? CODE_SUCCESS : CODE_FAILED, String.valueOf(granted), null));
    }

    @JSMethod
    public void checkMicrophonePermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }

        boolean granted = new RxPermissions(h5Fragment).isGranted(Manifest.permission.RECORD_AUDIO);
        jsCallback.invoke(new JsResult2(granted ? CODE_SUCCESS : CODE_FAILED, String.valueOf(granted), null));
    }

    @JSMethod
    public void checkExternalStoragePermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }

        boolean granted = new RxPermissions(h5Fragment).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jsCallback.invoke(new JsResult2(granted ? CODE_SUCCESS : CODE_FAILED, String.valueOf(granted), null));
    }


    @JSMethod
    public void requestCameraPermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }


        // The callback runs for each Boolean the request emits, which may come after the system
        // dialog is answered rather than before this method returns.
        new RxPermissions(h5Fragment).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        jsCallback.invoke(new JsResult2(aBoolean ? CODE_SUCCESS : CODE_FAILED, String.valueOf(aBoolean), null));
                    }
                });
    }

    @JSMethod
    public void requestMicrophonePermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }


        new RxPermissions(h5Fragment).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        jsCallback.invoke(new JsResult2(aBoolean ? CODE_SUCCESS : CODE_FAILED, String.valueOf(aBoolean), null));
                    }
                });
    }

    @JSMethod
    public void requestExternalStoragePermission(JSCallback jsCallback) {

        if (h5Fragment == null) {
            return;
        }


        new RxPermissions(h5Fragment).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        jsCallback.invoke(new JsResult2(aBoolean ? CODE_SUCCESS : CODE_FAILED, String.valueOf(aBoolean), null));
                    }
                });
    }

    @JSMethod
    public void checkNotificationPermission(JSCallback jsCallback) {


        if (h5Fragment == null) {
            return;
        }

        // Unlike the other checks, this reads the module's own context and uses h5Fragment only
        // for the dialog below.
        boolean granted = NotificationUtils.INSTANCE.isNotificationEnabled(getContext());
        jsCallback.invoke(new JsResult2(granted ? CODE_SUCCESS : CODE_FAILED, String.valueOf(granted), null));

        // The page gets its result first; only a denied state then asks the fragment to show its
        // notification dialog.
        if (!granted) {
            h5Fragment.showCheckNotificationDialog();
        }

    }

}
