package com.cyvonex.me.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the profile screens.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
