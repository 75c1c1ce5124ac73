// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/** No Facebook app is installed here, so no share dialog can show; a shown one is cancelled. */
public class ShareDialog {
    private FacebookCallback callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, Object content) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
