package standin;

import android.content.Context;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.base.BaseApplication;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.medusa.ModuleManager;

import kotlin.Metadata;

import org.aspectj.lang.annotation.Aspect;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import rx.schedulers.Schedulers;
import sun.misc.Unsafe;

/**
 * The app's own Application (BaseApplication), started on this host as on a device: before its
 * start-up reads the host settings, the stand-in server runs (one per JVM, its data back to the seed)
 * and the host-provider stand-in is registered; the device id that a device always has is set.
 * src/test/resources/robolectric.properties makes it the application of every test and the launcher.
 *
 * Robolectric starts each test's application in the JVM of the tests before, where the app's
 * classes keep their static state and the threads of its pools run on. A device ends the app's
 * process and starts a new one, so this does the same: when Robolectric ends a test's application
 * (onTerminate), the threads of the pools that the app's work runs on (RxJava's schedulers and
 * ARouter's pool, where its interceptors wait) are stopped before Robolectric clears the main
 * looper, so nothing the last test started reaches the next one. Before the next application
 * starts, it drops what a new process has not: the app's static flags and singletons (among them the activities it
 * keeps, its network client and the router's replacers), its Dagger component, the module services, ARouter's start,
 * routes and interceptors (its interceptors and providers keep the last application), the
 * default event bus and the folders that FileProvider caches.
 */
public class StandInApplication extends BaseApplication {
    private static final String[] APP_PACKAGES = {"com.cyvonex.", "cn.com.cyvonex.", "me.lanvitia."};
    public static StandIn server;
    private static final List<Object> renewAfterStart = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        if (server != null) {
            try {
                freshProcess();
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            endThreads();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = StandIn.start();
            } else {
                server.reset();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HostProvider.server = server;
        Robolectric.buildContentProvider(HostProvider.class).create(HostProvider.AUTHORITY);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "standin-device");
        RecruitHandlers.registerReplayHosts(server);
        super.onCreate();
        try {
            for (Object singleton : renewAfterStart) {
                renew(singleton);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        renewAfterStart.clear();
    }

    /**
     * Stops the threads that run the ended application's work: RxJava's (its io calls and their
     * answers, timers) and ARouter's pool (navigations, interceptors waiting on an answer), and
     * waits for them to end; both start anew for the next application.
     */
    private static void endThreads() throws ReflectiveOperationException, InterruptedException {
        Schedulers.shutdown();
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        ThreadPoolExecutor routerPool = (ThreadPoolExecutor) staticField(router, "executor").get(null);
        routerPool.shutdownNow();
        staticField(DefaultPoolExecutor.class, "instance").set(null, null);
        staticField(router, "executor").set(null, DefaultPoolExecutor.getInstance());
        long end = System.currentTimeMillis() + 10000;
        routerPool.awaitTermination(10, TimeUnit.SECONDS);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // this sandbox's own: a test in another sandbox (another graphics mode) has its RxJava apart
            if (thread.getName().startsWith("Rx") && thread.getContextClassLoader() == StandInApplication.class.getClassLoader()) {
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        Schedulers.start();
    }

    private static void freshProcess() throws ReflectiveOperationException, IOException, URISyntaxException {
        // no Dagger component yet, as in a new process: a singleton renewed below whose constructor
        // injects from it (PushBindUtils) waits for the start-up's, instead of the ended application's
        // making the account singletons again on that application's context (and its stored token)
        staticField(BaseRuntime.class, "component").set(null, null);
        ClassLoader loader = StandInApplication.class.getClassLoader();
        Method isLoaded = loader.getClass().getMethod("isClassLoaded", String.class);
        // the folder of the app's compiled classes: five levels above com/cyvonex/app_teacher/base/BaseApplication.class
        Path classes = Paths.get(loader.getResource(BaseApplication.class.getName().replace('.', '/') + ".class").toURI())
                .getParent().getParent().getParent().getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            names = files.map(file -> classes.relativize(file).toString())
                    .filter(file -> file.endsWith(".class"))
                    .map(file -> file.substring(0, file.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
        }
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        for (String name : names) {
            if (isAppClass(name) && (Boolean) isLoaded.invoke(loader, name)) {
                try {
                    Class<?> type = Class.forName(name, false, loader);
                    // a class whose static start has not run keeps no state (reading it would run that start now)
                    if (!unsafe.shouldBeInitialized(type)) {
                        dropStatics(type);
                    }
                } catch (LinkageError | ClassNotFoundException unusable) {
                    // a class that can't start on this host keeps no state either
                }
            }
        }
        ((Map<?, ?>) staticField(ModuleManager.class, "services").get(null)).clear();
        staticField(ARouter.class, "hasInit").set(null, false);
        staticField(InterceptorServiceImpl.class, "interceptorHasInit").set(null, false);
        staticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit").set(null, false);
        Method clearRoutes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clearRoutes.setAccessible(true);
        clearRoutes.invoke(null);
        staticField(Router.class, "scheme").set(null, null);
        staticField(EventBus.class, "defaultInstance").set(null, null);
        // FileProvider keeps the folders of the first app that asked in a static cache
        ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
    }

    private static boolean isAppClass(String name) {
        for (String prefix : APP_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A static flag of the app's Java classes goes back to false, the value that each of them starts
     * a process with (a relogin prompt left open kept its "showing" flag for the next tests). A
     * singleton: a static field of the class's own type, or a holder class's field of its enclosing
     * type. One that the app makes on first use with arguments is dropped; one that it can't make
     * again (a final one, a holder's, one made when its class starts) or that needs no arguments is
     * given the state of a new one, after the app's start-up when it
     * can't be made before (it needs what the start-up sets up). An aspect's instance stays
     * (AspectJ reaches it through aspectOf), as do enum constants and Kotlin objects, whose state
     * lasts the JVM (some start threads when made).
     */
    private static void dropStatics(Class<?> type) throws ReflectiveOperationException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == boolean.class
                    && !type.isAnnotationPresent(Metadata.class)) {
                field.setAccessible(true);
                field.setBoolean(null, false);
                continue;
            }
            boolean holder = field.getType() == type.getDeclaringClass();
            if (!Modifier.isStatic(modifiers) || (field.getType() != type && !holder) || field.isEnumConstant()
                    || type.isAnnotationPresent(Aspect.class)
                    || (field.getName().endsWith("INSTANCE") && type.isAnnotationPresent(Metadata.class))) {
                continue;
            }
            field.setAccessible(true);
            Object instance = field.get(null);
            if (instance == null) {
                continue;
            }
            if (Modifier.isFinal(modifiers) || holder || madeWithoutArguments(instance)) {
                try {
                    renew(instance);
                } catch (InvocationTargetException notYet) {
                    renewAfterStart.add(instance);
                }
            } else {
                field.set(null, null);
            }
        }
    }

    /** Whether a new one can be made here: a singleton made when its class starts can't be dropped. */
    private static boolean madeWithoutArguments(Object instance) {
        try {
            instance.getClass().getDeclaredConstructor();
            return true;
        } catch (NoSuchMethodException needsArguments) {
            return false;
        }
    }

    /** Gives a singleton the state of a new one, as its first use in a new process would make it. */
    private static void renew(Object instance) throws ReflectiveOperationException {
        Constructor<?> make = instance.getClass().getDeclaredConstructor();
        make.setAccessible(true);
        Object fresh = make.newInstance();
        for (Class<?> c = instance.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field state : c.getDeclaredFields()) {
                if (!Modifier.isStatic(state.getModifiers())) {
                    state.setAccessible(true);
                    state.set(instance, state.get(fresh));
                }
            }
        }
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
