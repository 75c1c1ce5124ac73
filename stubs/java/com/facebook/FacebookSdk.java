// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        initialized = true;
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The application context that sdkInitialize was given. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
