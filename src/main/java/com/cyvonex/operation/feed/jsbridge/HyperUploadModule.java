/*
 * Lets WebView and Weex pages open native photo or video pickers under the name native_upload and
 * receive the upload result later. Both choose methods store the caller's callback in one static
 * field and route with from_type set to nativeUpload. Native screens call uploadCallBack, which
 * sends a status code and URL to whichever callback was stored last.
 */
package com.cyvonex.operation.feed.jsbridge;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.android.router.Router;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.JsResult2;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Module(forWebView = true, forWeex = true, name = "native_upload")
public class HyperUploadModule extends HyperModule {

    /**
     * Both choose methods share this field, so a second request replaces the first caller's
     * callback.
     */
    private static JSCallback callback;

    @JSMethod
    public void choosePhoto(@Param(value = "type") String type,
                            @Param(value = "maxsize") String maxsize,
                            @Param(value = "businessName") String businessName, JSCallback callback) {
        HyperUploadModule.callback = callback;
        // A null or non-integer maxsize leaves this at 0.
        int intMaxsize = 0;
        try {
            intMaxsize = Integer.valueOf(maxsize);
        } catch (Exception e) {
        }
        Router.getInstance()
                .build("/operation/feed_select_photo")
                .withString("type", type)
                .withInt("maxsize", intMaxsize)
                .withString("businessName",businessName)
                .withString("from_type", "nativeUpload")
                .navigation();
    }

    @JSMethod
    public void chooseVideo(@Param(value = "type") String type,
                            @Param(value = "maxsize") String maxsize,
                            @Param(value = "businessName") String businessName, JSCallback callback) {
        HyperUploadModule.callback = callback;
        // The same fallback as in choosePhoto applies: bad or missing maxsize gives 0.
        int intMaxsize = 0;
        try {
            intMaxsize = Integer.valueOf(maxsize);
        } catch (Exception e) {
        }
        Router.getInstance()
                .build("/operation/feed_select_video")
                .withString("type", type)
                .withInt("maxsize", intMaxsize)
                .withString("businessName",businessName)
                .withString("from_type", "nativeUpload")
                .navigation();
    }

    /**
     * Returns silently if no page has asked for a pick yet. Otherwise it wraps the URL as {"url":
     * url} in a JsResult2 with an empty message. The send screen passes 200 on success and 1100
     * when the file exceeds maxsize.
     */
    public static void uploadCallBack(int statusCode, String url) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
            JsResult2 result = new JsResult2(statusCode, "", object);
            callback.invoke(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
