/*
 * Configures navigation-bar styling through ImmersionBar, based on a static flag that
 * updateScreenRatio sets from the screen's aspect ratio. Until updateScreenRatio has run, the flag
 * is false and the navigation bar is disabled.
 */
package com.cyvonex.utils.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.annotation.ColorRes;

import com.gyf.barlibrary.ImmersionBar;
import com.cyvonex.utils.R;

public class ImmersionHelper {


    /**
     * color is a color resource ID, not an ARGB value. It is used only when navBarFlag is set;
     * otherwise the navigation bar is disabled and color is ignored.
     */
    public static ImmersionBar immersionBarWithNavColor(Activity activity, @ColorRes int color){
        if (navBarFlag) {
            return ImmersionBar.with(activity)
                    .navigationBarEnable(true)
                    .navigationBarColor(color);
        }
        return ImmersionBar.with(activity)
                .navigationBarEnable(false);
    }

    public static ImmersionBar immersionBar(Activity activity){
        return immersionBarWithNavColor(activity, R.color.colorWhite);
    }

    /**
     * Static and shared by every activity, so the most recent updateScreenRatio call decides for
     * all later builders.
     */
    private static boolean navBarFlag;

    public static void updateScreenRatio(Activity activity) {   //屏幕适配 顶栏和底栏
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int WIDTH_PIXELS = dm.widthPixels;
        final int HEIGHT_PIXELS = dm.heightPixels;
        // Integer division: 2340x1080 gives 2 and sets the flag, 1920x1080 gives 1, and landscape,
        // where the width exceeds the height, gives 0.
        final int RATIO = HEIGHT_PIXELS / WIDTH_PIXELS;
        if (RATIO >= 2) {
            navBarFlag = true;
        } else {
            navBarFlag = false;
        }

    }

    /**
     * Releases the ImmersionBar state held for this activity.
     */
    public static void destroyImmersionBar(Activity activity) {
        ImmersionBar
                .with(activity)
                .destroy();
    }
}
