package com.cyvonex.h5container;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Gives the web pages of the teacher's domains the account: token and teacherId cookies.
 */
public class WebCookieHelper {
    private static WebCookieHelper instance;

    private final Context context;

    private WebCookieHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WebCookieHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WebCookieHelper(context);
        }
        return instance;
    }

    public void setCookies(String token, String teacherId) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String domain : H5ContainerManager.getInstance(context).getDomains()) {
            String host = domain.contains("://") ? Uri.parse(domain).getHost() : domain;
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            String url = "https://" + host;
            cookieManager.setCookie(url, "token=" + (token == null ? "" : token) + "; domain=" + host + "; path=/");
            cookieManager.setCookie(url, "teacherId=" + (teacherId == null ? "" : teacherId) + "; domain=" + host + "; path=/");
        }
        cookieManager.flush();
    }
}
