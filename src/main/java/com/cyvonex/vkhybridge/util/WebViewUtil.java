/*
 * Builds the WebView user agent, and sends callback strings into the page by loading a javascript:
 * URL that passes the escaped string to VKAppBridge.receiveFromNative.
 */
package com.cyvonex.vkhybridge.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvonex.vkhybridge.AppConfig;

import java.util.List;

/**
 * WebView 帮助类,不要继承此类; Helper to use Android WebView
 */

public class WebViewUtil {
    /**
     * 客户端与 H5 交互时的规则名
     */
    public static final String JS_CALLBACK_METHOD_NAME = "receiveFromNative";

    /**
     * Sets up the WebView's user agent.
     *
     * @param webSettings The WebView's settings
     */
    public static void appendUserAgent(WebSettings webSettings, List<String> methodNames) {
        String userAgent = webSettings.getUserAgentString(); //设置之前获取原有的 UA
        StringBuilder sb = new StringBuilder(userAgent);
        // The result is the old user agent followed by " vkhybrid/1.0 appName/appVersion
        // android/release", then each method name, each preceded by one space.
        sb.append(" ").append("vkhybrid").append("/").append("1.0");
        sb.append(" ").append(AppConfig.appName).append("/").append(AppConfig.appVersion);
        sb.append(" ").append("android").append("/").append(android.os.Build.VERSION.RELEASE);

        if (methodNames != null && methodNames.size() != 0){
            for (String name : methodNames){
                sb.append(" ").append(name);
            }
        }
        webSettings.setUserAgentString(sb.toString());

    }

    /**
     * 向 JS 执行回调
     */
    public static void evaluateJsCallback(WebView webView, String callback){
        // String.valueOf turns a null callback into the text "null", so escapeJsString never
        // receives null.
        webView.loadUrl("javascript:VKAppBridge."+JS_CALLBACK_METHOD_NAME+"('" + escapeJsString(String.valueOf(callback)) + "')");
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Characters that could end the single-quoted literal, be percent-decoded by loadUrl
            // or break a line are each written as a backslash-u escape with four hex digits. An
            // apostrophe, for example, becomes backslash, u, 0027.
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
