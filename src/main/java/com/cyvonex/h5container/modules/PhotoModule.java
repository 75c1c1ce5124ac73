/*
 * Hands a compression rate and a result listener to a static fragment set by setH5Fragment; that
 * fragment must be a BaseWebViewFragment for the cast to succeed. The listener later sends
 * success, cancel or failure back to web and Weex pages that use the module name "photos".
 */
package com.cyvonex.h5container.modules;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.JsResult2;
import com.cyvonex.media.image_compress.view.TakeResultListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@Module(forWebView = true, forWeex = true, name = "photos")
@Keep
public class PhotoModule extends HyperModule {

    private static Fragment h5Fragment;

    public static void setH5Fragment(Fragment fragment) {
        h5Fragment = fragment;
    }

    @JSMethod
    public void choosePhoto(@Param("rate") final float rate2, final JSCallback jsCallback) {
        // For example, 1.5 and 0 become 0.8, while 1 and 0.5 are kept.
        final float rate = (rate2 <= 0 || rate2 > 1) ? 0.8f : rate2; // out-of-range rates fall back to 0.8
        ((BaseWebViewFragment) h5Fragment).setCompressRate(rate, new TakeResultListener() {
            @Override
            public void takeSuccess(File result) {
                if (jsCallback == null) {
                    return;
                }

                // Success answers 200 with a JSON object whose "url" holds the result's absolute
                // File. A JSONException is only printed, so the page then gets no reply.
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("url", result.getAbsoluteFile());
                    jsCallback.invoke(new JsResult2(200, json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void takeCancel() {
                // Cancel and failure both answer 500, with "cancel" or the error text as the
                // message.
                if (jsCallback != null) {
                    jsCallback.invoke(new JsResult2(500, "cancel", null));
                }
            }

            @Override
            public void takeFail(String errorMsg) {
                if (jsCallback != null) {
                    jsCallback.invoke(new JsResult2(500, errorMsg, null));
                }
            }
        });
    }
}
