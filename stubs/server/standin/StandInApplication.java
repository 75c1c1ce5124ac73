package standin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.base.BaseApplication;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ui.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The app's own Application (BaseApplication), started on this host as on a device: before its
 * start-up reads the host settings, the stand-in server runs (one per JVM, its data back to the seed)
 * and the host-provider stand-in is registered; the device id that a device always has is set.
 * src/test/resources/robolectric.properties makes it the application of every test and the launcher.
 *
 * Robolectric starts each test's application in the JVM of the tests before, where the app's
 * classes keep their static state. A device starts the app in a new process, so this drops first
 * what a new process has not: the singletons that keep the last application (its context or
 * settings), the activities it keeps, the module services, ARouter's start and routes (its interceptors and providers keep the last application), the
 * default event bus and the router's replacers.
 */
public class StandInApplication extends BaseApplication {
    private static final String[] APP_PACKAGES = {"com.cyvonex.", "cn.com.cyvonex.", "me.lanvitia."};
    public static StandIn server;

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
        super.onCreate();
    }

    private static void freshProcess() throws ReflectiveOperationException, IOException, URISyntaxException {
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
        for (String name : names) {
            if (isAppClass(name) && (Boolean) isLoaded.invoke(loader, name)) {
                try {
                    dropSingleton(Class.forName(name, false, loader));
                } catch (LinkageError | ClassNotFoundException unusable) {
                    // a class that can't start on this host keeps no state either
                }
            }
        }
        ((Map<?, ?>) staticField(ModuleManager.class, "services").get(null)).clear();
        staticField(ARouter.class, "hasInit").set(null, false);
        staticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit").set(null, false);
        ActivityStack stack = ActivityStack.getInstance();
        stack.setCurrentActivity(null);
        while (stack.size() > 0) {
            stack.removeActivity(stack.getTopActivity());
        }
        BaseRuntime.getComponent().getActivityLifeCycle().exitMainActivity();
        BaseRuntime.getComponent().getActivityLifeCycle().exitStatusActivity();
        Method clearRoutes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clearRoutes.setAccessible(true);
        clearRoutes.invoke(null);
        staticField(Router.class, "scheme").set(null, null);
        staticField(EventBus.class, "defaultInstance").set(null, null);
        Field replacers = Router.class.getDeclaredField("pathReplacers");
        replacers.setAccessible(true);
        ((List<?>) replacers.get(Router.getInstance())).clear();
    }

    private static boolean isAppClass(String name) {
        for (String prefix : APP_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** A singleton (a static field of the class's own type) that keeps a context or settings. */
    private static void dropSingleton(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                field.setAccessible(true);
                Object instance = field.get(null);
                if (instance != null && keepsApplication(instance)) {
                    field.set(null, null);
                }
            }
        }
    }

    private static boolean keepsApplication(Object instance) throws IllegalAccessException {
        if (instance instanceof SPBase) {
            return true;
        }
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    Object value = field.get(instance);
                    if (value instanceof Context || value instanceof SharedPreferences || value instanceof ContentResolver
                            || value instanceof SPBase || value instanceof SPConfig) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
