package com.cyvonex.libs.hyper.module;

import android.widget.Toast;

import androidx.annotation.Keep;

import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.taobao.weex.annotation.JSMethod;

/**
 * notice.toast(message): a short native message for the page.
 */
@Module(name = "notice", forWeex = true, forWebView = true)
@Keep
public class Notice extends HyperModule {

    @JSMethod
    public void toast(@Param("message") String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
