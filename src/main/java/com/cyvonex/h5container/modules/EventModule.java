/*
 * Logs a named event with string parameters to Firebase Analytics for web and Weex pages under the
 * module name "common".
 */
package com.cyvonex.h5container.modules;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taobao.weex.annotation.JSMethod;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import me.lanvitia.lib.tracker.teacher2.TeacherHybridTracker;

import java.util.Map;

@Module(forWebView = true, forWeex = true, name = "common")
@Keep
public class EventModule extends HyperModule {

    @JSMethod
    public void firebaseMarket(@Param("event") String event, @Param("map") Map<String, String> map) {
        // An empty or null event name skips Firebase logging; a null or empty map still logs the
        // event, with an empty Bundle.
        if (!TextUtils.isEmpty(event)) {

            Bundle bundle = new Bundle();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }

            FirebaseAnalytics.getInstance(getContext())
                    .logEvent(event, bundle);
        }

        // Runs on every call, whether or not the event was logged. The map is passed as its
        // String.valueOf text, which is "null" when no map was given.
        TeacherHybridTracker.trackTeacherTrigger(getContext(), "tr_firebase_market_error",
                                                 event,
                                                 String.valueOf(map));
    }

}
