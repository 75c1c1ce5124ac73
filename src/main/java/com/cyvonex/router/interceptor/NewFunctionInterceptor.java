/*
 * Shows a one-time new-function guide. init clears the guide flag in SPUtils once the installed
 * versionCode reaches that of 3.0.0. While the flag is still true, process clears it, opens
 * /account/new_function_guide and parks the current postcard and callback with RouterInterceptors
 * instead of continuing.
 */
package com.cyvonex.router.interceptor;

import static com.cyvonex.router.table.RoutingConstants.NEW_FUNCTION_INTERCEPTOR;
import static com.cyvonex.router.table.RoutingConstants.NEW_FUNCTION_PRIORITY;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cyvonex.android.router.Router;
import com.cyvonex.android.router.RouterInterceptors;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;

@Interceptor(priority = NEW_FUNCTION_PRIORITY)
public class NewFunctionInterceptor implements IInterceptor {

    /**
     * Set by init; process needs it for RouterSettings, so init must run first.
     */
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (SPUtils.getBoolean(RouterSettings.getInstance(context).newFunctionGuideKey)) {
            // The flag is cleared before navigating, so the guide opens at most once, and a
            // navigation passing through here again takes the continue branch.
            SPUtils.setBoolean(RouterSettings.getInstance(context).newFunctionGuideKey, false);
            Router.getInstance().build("/account/new_function_guide").navigation();
            // Held under the NEW_FUNCTION_INTERCEPTOR key rather than continued, so the original
            // route does not proceed from here.
            RouterInterceptors.getInstance().hold(NEW_FUNCTION_INTERCEPTOR, postcard, callback);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
        String packageName = context.getPackageName();
        PackageInfo info = null;
        // If the package lookup throws, info stays null and the stored flag is left as it is.
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            //ignore
        }

        if (info != null) {
            // generateVersionCode("3.0.0") is 3 << 24 = 50331648, so only versionCodes at or above
            // that clear the flag.
            if (info.versionCode >= generateVersionCode("3.0.0")) {
                // From 3.0.0 on the new-function guide is not shown
                SPUtils.setBoolean(RouterSettings.getInstance(context).newFunctionGuideKey, false);
            }
        }
    }

    /**
     * Packs up to four dot-separated parts into one byte each, high to low, e.g. "2.10.1" gives
     * 0x020A0100; parts above 255 lose their high bits, parts past the fourth are ignored, and a
     * non-numeric part throws NumberFormatException.
     */
    private static int generateVersionCode(String versionName) {
        final String[] items = versionName.split("\\.");

        int versionCode = 0;
        if (items.length > 0) {
            versionCode |= Integer.parseInt(items[0]) << 24 & 0xff000000;
        }

        if (items.length > 1) {
            versionCode |= Integer.parseInt(items[1]) << 16 & 0xff0000;
        }

        if (items.length > 2) {
            versionCode |= Integer.parseInt(items[2]) << 8 & 0xff00;
        }

        if (items.length > 3) {
            versionCode |= Integer.parseInt(items[3]) & 0xff;
        }

        return versionCode;
    }
}
