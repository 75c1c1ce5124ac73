/*
 * Redirects navigations aimed at the application-status page to a path stored in shared
 * preferences. Any other postcard passes on unchanged, as does any case where the stored path is
 * empty or is the status page itself. Otherwise it navigates to the stored path, fetching base
 * info once the route is found and broadcasting an action on arrival. init has to run first, since
 * every step uses the stored context.
 */
package com.cyvonex.guide.interceptor;

import static com.cyvonex.router.table.RoutingConstants.APPLICATION_STATUS_PRIORITY;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.sp.GuideSpHolder;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.persistence.sp.SPUtils;

@Interceptor(priority = APPLICATION_STATUS_PRIORITY)
public class ApplicationStatusInterceptor implements IInterceptor {
    /**
     * Set by init and used for the preference read, the redirect and the broadcast.
     */
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Postcards without a URI or path pass through, as does any path not ending with the
        // status route.
        if (postcard == null || postcard.getUri() == null || postcard.getUri().getPath() == null || !postcard.getUri().getPath().endsWith("/account/application_status")) {
            callback.onContinue(postcard);
            return;
        }

        String path = SPUtils.getString(GuideSpHolder.getInstance(context).config);
        if (TextUtils.isEmpty(path)) {
            callback.onContinue(postcard);
        } else if (path.endsWith("/account/application_status")) {
            callback.onContinue(postcard);
        } else {
            // In this branch callback is not invoked for the intercepted postcard; the new
            // navigation takes its place.
            Router.getInstance()
                    .build(path)
                    .navigation(context, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                            GetBaseInfoService getBaseInfoService = ModuleManager.createApiProxy(GetBaseInfoService.class);
                            // When no proxy is returned, the base-info fetch is skipped and
                            // navigation goes on.
                            if (getBaseInfoService != null) {
                                getBaseInfoService.getBaseInfo(context, AccountManagerImpl.getInstance(context).getToken(), false);
                            }
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            context.sendBroadcast(new Intent("SPLASH_ACTIVITY_CLOSE_ACTION"));
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {

                        }
                    });
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
