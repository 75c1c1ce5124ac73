package com.cyvonex.android.router;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app's router, over ARouter. A path ("/group/page") or a uri ("scheme://group/page?k=v")
 * names a page; a uri's query parameters fill the page's @Autowired fields. Uris pass the path
 * replacers first; a route that no table holds goes to the degrade strategy.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private static final Router INSTANCE = new Router();
    private static String scheme;

    private final List<IPathReplaceService> pathReplacers = new ArrayList<>();
    private IDegradeStrategy degradeStrategy;

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public static void setDebuggable(boolean debuggable) {
        if (debuggable) {
            ARouter.openLog();
            ARouter.openDebug();
        }
    }

    /**
     * Loads the route tables, as ARouter's register plug-in would, then starts ARouter.
     */
    public static void init(Application application, String appScheme) {
        if (scheme == null) {
            registerRouteTables();
        }
        scheme = appScheme;
        ARouter.init(application);
    }

    public static String getScheme() {
        return scheme;
    }

    public void addPathReplacer(IPathReplaceService replacer) {
        pathReplacers.add(replacer);
    }

    public void setDegradeStrategy(IDegradeStrategy strategy) {
        degradeStrategy = strategy;
    }

    public IDegradeStrategy getDegradeStrategy() {
        return degradeStrategy;
    }

    /**
     * A path, or a whole uri given as text.
     */
    public Postcard build(String path) {
        Uri uri = Uri.parse(path);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return build(uri);
        }
        return ARouter.getInstance().build(path);
    }

    /**
     * The uri's host is the route's group and its path the page: "vkteacher://course/detail"
     * routes to "/course/detail".
     */
    public Postcard build(Uri uri) {
        for (IPathReplaceService replacer : pathReplacers) {
            uri = replacer.doReplace(uri);
        }
        String group = uri.getAuthority() == null ? "" : uri.getAuthority();
        String path = "/" + group + (uri.getPath() == null ? "" : uri.getPath());
        return new Postcard(path, group, uri, null);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : findRouteTables()) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Log.e(TAG, "route tables not loaded", e);
        }
    }

    /**
     * The Root, Providers and Interceptors tables on the class path. On a device, where the class
     * path lists no folders, ARouter finds them in the dex files itself.
     */
    private static TreeSet<String> findRouteTables() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        String folder = ROUTES_PACKAGE.replace('.', '/');
        Enumeration<URL> urls = Router.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            List<String> files = new ArrayList<>();
            if ("file".equals(url.getProtocol())) {
                String[] list = new File(url.toURI()).list();
                if (list != null) {
                    for (String file : list) {
                        files.add(file);
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(folder + "/")) {
                        files.add(entry.substring(folder.length() + 1));
                    }
                }
            }
            for (String file : files) {
                if (file.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    names.add(ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
