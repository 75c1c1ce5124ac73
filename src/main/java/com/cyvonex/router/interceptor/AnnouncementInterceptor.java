/*
 * Redirects announcement deep links: a uri whose path is exactly /message/announcement and carries
 * both category_sign and category_name opens /message/announcement_detail with those values as
 * extras, while every other postcard goes on unchanged through callback.onContinue.
 */
package com.cyvonex.router.interceptor;

import static com.cyvonex.router.table.RoutingConstants.ANNOUNCEMENT_PRIORITY;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cyvonex.android.router.Router;

/**
 * ANNOUNCEMENT_PRIORITY is 9 - 1 = 8, one below the new-function interceptor.
 */
@Interceptor(priority = ANNOUNCEMENT_PRIORITY)
public class AnnouncementInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        // A route built from a path has no uri and is not an announcement link: it continues.
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }
        String path = uri.getPath();
        // Only the path is compared, and exactly, so a trailing slash such as
        // /message/announcement/ does not match.
        boolean b = TextUtils.equals(path, "/message/announcement");
        if (b) {
            String categorySign = uri.getQueryParameter("category_sign");
            String categoryName = uri.getQueryParameter("category_name");
            // A link missing either parameter, or with an empty one, continues as the original
            // postcard.
            if (TextUtils.isEmpty(categorySign) || TextUtils.isEmpty(categoryName)) {
                callback.onContinue(postcard);
            } else {
                // category_sign is sent as an int, so it must be a decimal integer string, e.g.
                // "12" becomes 12; Integer.valueOf throws NumberFormatException otherwise.
                Router.getInstance().build("/message/announcement_detail")
                        .withInt("category_sign", Integer.valueOf(categorySign))
                        .withString("category_name", categoryName)
                        .navigation();
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }

}
