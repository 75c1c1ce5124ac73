/*
 * Keeps two static registries: lifecycle callbacks loaded once by reflection when the class
 * initialises, and a map from API interface to implementation. The dispatch methods forward
 * application events to every loaded callback in registration order. Modules publish
 * implementations with registerService. createApiProxy returns a proxy that finds the
 * implementation at call time, so the proxy can exist before its service is registered.
 */
package com.cyvonex.medusa;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Module manager
 */

public class ModuleManager {

    /**
     * ConcurrentHashMap rejects null keys, so api must be non-null.
     */
    private static Map<Class, Object> services = new ConcurrentHashMap<>();
    /**
     * Filled only during static initialisation; the dispatch methods call the callbacks in the
     * order they were added.
     */
    private static LinkedList<ApplicationLifecycleCallbacks> applicationCallbacks = new LinkedList<>();

    static {
        registerAllProxies();
    }

    /**
     * The app still starts with any subset of these modules present, because a class that can't be
     * loaded is caught and skipped in registerProxy.
     */
    private static void registerAllProxies(){
        registerProxy("com.cyvonex.h5container.H5ApplicationProxy");
        registerProxy("com.cyvonex.classppt.ClassMaterialApplicationProxy");
        registerProxy("com.cyvonex.push.PushApplicationProxy");
        registerProxy("com.cyvonex.media.MediaApplicationProxy");
        registerProxy("com.cyvonex.course.CourseApplicationProxy");
        registerProxy("com.cyvonex.upload.UploadApplicationProxy");
        registerProxy("com.cyvonex.guide.GuideApplicationProxy");
        registerProxy("com.cyvonex.operation.OperationApplicationProxy");
        registerProxy("com.cyvonex.me.MeApplicationProxy");
        registerProxy("com.cyvonex.dashboard.DashboardApplicationProxy");
        registerProxy("com.cyvonex.ShareApplicationProxy");
        registerProxy("com.cyvonex.detect.DetectApplicationProxy");
        registerProxy("com.cyvonex.timeslot.TimeslotApplicationProxy");
        registerProxy("com.cyvonex.account.AccountApplicationProxy");
        registerProxy("com.cyvonex.recruit.RecruitApplicationProxy");
    }

    private static void registerProxy(String className) {
        if (TextUtils.isEmpty(className)) return;
        try {
            // The class needs a public no-argument constructor. ClassNotFoundException, a missing
            // constructor or a throwing constructor all land in the catch below, and that class is
            // skipped.
            Class<?> cls = Class.forName(className);
            Object obj = cls.getConstructor().newInstance();
            if (obj instanceof ApplicationLifecycleCallbacks) {
                applicationCallbacks.add((ApplicationLifecycleCallbacks) obj);
            } else {
                Log.i("medusa", "register fialed, class name: " + className + "should implements ApplicationLifecycleCallbacks.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchOnCreate(Application app) {
        for (ApplicationLifecycleCallbacks applicationCallback : applicationCallbacks) {
            applicationCallback.onCreate(app);
        }
    }

    public static void dispatchConfigurationChanged(Configuration newConfiguration) {
        for (ApplicationLifecycleCallbacks applicationCallback : applicationCallbacks) {
            applicationCallback.onConfigurationChanged(newConfiguration);
        }
    }

    public static void dispatchLowMemory() {
        for (ApplicationLifecycleCallbacks applicationCallback : applicationCallbacks) {
            applicationCallback.onLowMemory();
        }
    }

    public static void dispatchTrimMemory(int level) {
        for (ApplicationLifecycleCallbacks applicationCallback : applicationCallbacks) {
            applicationCallback.onTrimMemory(level);
        }
    }

    /**
     * Registering the same implementation again (equal by equals) is allowed and just overwrites
     * it. A different implementation for an api that is already registered throws, so a module
     * must call unregisterService first to replace one.
     */
    public static void registerService(Class<?> api, Object implement) {
        if (implement == null) throw new IllegalArgumentException("implement can`t be null");
        Object old = services.get(api);
        if (old != null && !old.equals(implement)) {
            throw new IllegalStateException(api.getName() + "`s implement already had one, can`t register for another");
        }
        services.put(api, implement);
    }

    /**
     * Removing an api that was never registered does nothing. Proxies created earlier return null
     * for this api afterwards.
     */
    public static void unregisterService(Class<?> api) {
        if (services.containsKey(api)) {
            services.remove(api);
        }
    }

    public static boolean hasService(Class<?> api) {
        return services.containsKey(api);
    }

    /**
     * The returned proxy looks up the implementation on every call, keyed by the method's
     * declaring class. A method inherited from a parent interface is therefore looked up under
     * that parent, not under api.
     */
    public static <T> T createApiProxy(final Class<T> api) {
        if (!api.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object impl = services.get(method.getDeclaringClass());
                if (impl != null) {
                    try {
                        // Unwrapping InvocationTargetException lets callers catch the
                        // implementation's own exception type rather than the reflection wrapper.
                        return method.invoke(impl, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() != null ? e.getCause() : e;
                    }
                } else {
                    // With no implementation, the call logs a warning and yields null, so callers
                    // must handle a null result while the owning module isn't registered.
                    Log.w("Module", "invoke: " + method.getName() + " can`t find implement");
                    return null;
                }
            }
        });
    }
}
