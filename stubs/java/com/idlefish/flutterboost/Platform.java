// Stand-in for FlutterBoost (com.idlefish.flutterboost, unserved; no Flutter engine here): the configuration the app starts the engine with.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

public class Platform {
    final Application application;
    final INativeRouter router;
    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.lifecycleListener = lifecycleListener;
    }
}
