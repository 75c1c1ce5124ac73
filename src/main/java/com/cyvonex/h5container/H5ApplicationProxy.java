package com.cyvonex.h5container;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.base.network.ServerInfoChecker;
import com.cyvonex.h5container.injector.DaggerWebviewComponment;
import com.cyvonex.h5container.modules.DeviceModule;
import com.cyvonex.h5container.modules.EventModule;
import com.cyvonex.h5container.modules.PageModule;
import com.cyvonex.h5container.modules.PhotoModule;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.Guard;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Starts the web container with the app: the bridge engine, its guard (pages of the server's
 * hosts and of the teacher's H5 domains may call native code) and the container's own modules.
 */
@Start(name = "LibraryH5Container")
public class H5ApplicationProxy implements ApplicationLifecycleCallbacks {

    @Inject
    ServerInfoChecker serverInfoChecker;

    @Override
    public void onCreate(final Application application) {
        String process = ProcessUtils.getCurrentProcessName(application);
        if (process == null || !process.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        HyperEngine.init(application, (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        HyperEngine.setGuard(new Guard() {
            @Override
            public boolean inspect(String url) {
                return isTrusted(application, url);
            }
        });
        HyperEngine.setEnabled(true);
        HyperEngine.registerModule(PageModule.class);
        HyperEngine.registerModule(DeviceModule.class);
        HyperEngine.registerModule(PhotoModule.class);
        HyperEngine.registerModule(EventModule.class);

        if (BaseRuntime.getComponent() != null) {
            DaggerWebviewComponment.builder().applicationComponent(BaseRuntime.getComponent()).build().inject(this);
            serverInfoChecker.addSubscriber(new Subscriber<List<String>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<String> hosts) {
                    HyperEngine.setWhiteList(new ArrayList<>(hosts));
                }
            });
        }
    }

    /** A page on a white-listed server host or a registered H5 domain, and not black-listed. */
    static boolean isTrusted(Application application, String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String host = uri.getHost();
        if (host == null || HyperEngine.getBlackList().contains(host)) {
            return false;
        }
        return HyperEngine.getWhiteList().contains(host) || H5ContainerManager.getInstance(application).isTrusted(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
