/*
 * Times Application#attachBaseContext and Application#onCreate as an AspectJ aspect. Each
 * around-advice reads the elapsed-realtime clock, runs the real method, and then checks whether
 * the intercepted signature names the target's runtime class. If it does, the start time goes to
 * the plugin registered as "launch", provided that plugin is a LaunchPlugin. The static block and
 * aspectOf hold the single aspect instance AspectJ asks for. A Throwable raised before proceed()
 * returns is rethrown to the caller. One raised in the bookkeeping afterwards is printed and
 * dropped, and the real method's result is still returned.
 */
package cn.com.cyvonex.libs.sauron.launch;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.cyvonex.libs.sauron.Sauron;
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ApplicationAspect {

    /**
     * Set once by the static initializer. It stays null only if construction threw, and then
     * aspectOf reports initError as the cause.
     */
    public static ApplicationAspect instance;
    private static Throwable initError;

    static {
        try {
            init();
        } catch (Throwable ex) {
            initError = ex;
        }
    }

    public static ApplicationAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("cn.com.cyvonex.libs.sauron.launch.ApplicationAspect", initError);
        }
        return instance;
    }

    private static void init() {
        instance = new ApplicationAspect();
    }

    /**
     * Errors are thrown directly and RuntimeExceptions are returned as they are. Any other
     * Throwable is wrapped in a RuntimeException, so `throw rethrow(e)` compiles in advice methods
     * that declare no checked exceptions.
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /**
     * 截取 Application#attachBaseContext 方法
     */
    @Around("attachBaseContext()")
    public Object aroundAttachBaseContext(ProceedingJoinPoint joinPoint) {
        Object object = null;
        boolean proceeded = false;
        try {
            Application thiz = (Application) joinPoint.getTarget();

            // Only the start instant is handed on to the plugin. The end of the real method is not
            // measured here.
            long startTime = SystemClock.elapsedRealtime();
            object = joinPoint.proceed();
            proceeded = true;

            String className = thiz.getClass().getCanonicalName();
            Signature signature = joinPoint.getSignature();
            String signatureName = "";
            if (signature != null) {
                signatureName = signature.toString();
            }

            // getCanonicalName is null for anonymous or local classes, and TextUtils.isEmpty
            // treats null as empty, so such Applications are skipped. For example, the target
            // class com.example.App and the signature "void
            // com.example.App.attachBaseContext(Context)" pass. A signature naming only a
            // superclass does not.
            if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(signatureName) && signatureName.contains(className)) {
                TraceLifecycle launch = Sauron.Companion.getInstance().getPlugin("launch");
                if (null != launch && launch instanceof LaunchPlugin) {
                    ((LaunchPlugin) launch).markAttach(startTime);
                }
            }
        } catch (Exception e) {
            // proceeded tells a failure of the real method, which must reach the caller, apart
            // from a failure in the tracing steps after it.
            if (!proceeded) {
                throw rethrow(e);
            }
            e.printStackTrace();
        } catch (Throwable e) {
            if (!proceeded) {
                throw rethrow(e);
            }
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 截取 Application#onCreate 方法
     */
    @Around("onCreate()")
    public Object aroundOnCreate(ProceedingJoinPoint joinPoint) {
        // Mirrors aroundAttachBaseContext step by step. Only the plugin call differs: markCreate
        // instead of markAttach.
        Object object = null;
        boolean proceeded = false;
        try {
            Application thiz = (Application) joinPoint.getTarget();

            long startTime = SystemClock.elapsedRealtime();
            object = joinPoint.proceed();
            proceeded = true;

            String className = thiz.getClass().getCanonicalName();
            Signature signature = joinPoint.getSignature();
            String signatureName = "";
            if (signature != null) {
                signatureName = signature.toString();
            }

            if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(signatureName) && signatureName.contains(className)) {
                TraceLifecycle launch = Sauron.Companion.getInstance().getPlugin("launch");
                if (null != launch && launch instanceof LaunchPlugin) {
                    ((LaunchPlugin) launch).markCreate(startTime);
                }
            }
        } catch (Exception e) {
            if (!proceeded) {
                throw rethrow(e);
            }
            e.printStackTrace();
        } catch (Throwable e) {
            if (!proceeded) {
                throw rethrow(e);
            }
            e.printStackTrace();
        }
        return object;
    }
}
