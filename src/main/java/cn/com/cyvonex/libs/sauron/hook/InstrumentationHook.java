/*
 * Replaces the Instrumentation held by the current ActivityThread with a TracingInstrumentation
 * that wraps the existing one, so later framework calls through that field reach the wrapper
 * first. All reflection runs in one try block. If a lookup or read fails before the set, the
 * original Instrumentation stays in place and a failure line is logged.
 */
package cn.com.cyvonex.libs.sauron.hook;

import android.app.Application;
import android.app.Instrumentation;
import android.util.Log;

import cn.com.cyvonex.libs.sauron.util.SauronLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InstrumentationHook {

    public static void hookInstrumentation(Application app) {
        app.getBaseContext();

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

            // currentActivityThread is static, hence invoke(null). Accessibility is restored
            // afterwards only when this code changed it.
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            boolean isAccessible = currentActivityThread.isAccessible();
            if (!isAccessible) {
                currentActivityThread.setAccessible(true);
            }
            Object activityThread = currentActivityThread.invoke(null);
            if (!isAccessible) {
                currentActivityThread.setAccessible(isAccessible);
            }

            Field mInstrumentation = activityThreadClass.getDeclaredField("mInstrumentation");
            boolean isAccessibleField = mInstrumentation.isAccessible();
            if (!isAccessibleField) {
                mInstrumentation.setAccessible(true);
            }
            // The framework's own instance is read before the field is overwritten, so
            // TracingInstrumentation receives the original and not itself.
            Instrumentation base = (Instrumentation)mInstrumentation.get(activityThread);

            // hook
            mInstrumentation.set(activityThread, new TracingInstrumentation(base));

            if (!isAccessibleField) {
                mInstrumentation.setAccessible(isAccessibleField);
            }

            Log.e(SauronLog.INSTANCE.getLineBreak(), "HookInstrumentation#hookLayoutInflate success");

        } catch (Exception e) {
            Log.e(SauronLog.INSTANCE.getLineBreak(), "HookInstrumentation#hookLayoutInflate false");
            e.printStackTrace();
        }
    }

}
