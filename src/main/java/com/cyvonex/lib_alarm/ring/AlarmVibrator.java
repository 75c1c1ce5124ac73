/*
 * Holds the system Vibrator between initVibrator and releaseVibrator and runs one repeating alarm
 * pattern at a time, tracked by the vibrating flag.
 */
package com.cyvonex.lib_alarm.ring;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

/**
 * an abstraction layer to Android's Vibrator API
 * responsible for alarm vibration
 */

public class AlarmVibrator {

    private Context context;
    private Vibrator vibrator;
    private boolean vibrating;

    public AlarmVibrator(Context context) {
        this.context = context;
    }

    public void initVibrator() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void releaseVibrator() {
        vibrator = null;
    }

    public void vibrate() {
        if (!vibrating) {
            // Wait 0 ms, vibrate 200 ms, pause 500 ms; repeat index 0 loops this whole 700 ms
            // cycle until cancel.
            long[] pattern = {0, 200, 500};

            // On Lollipop and later, the vibration is tagged with USAGE_ALARM audio attributes;
            // earlier versions lack that overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vibrator.vibrate(pattern, 0, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                vibrator.vibrate(pattern, 0);
            }
            vibrating = true;
        }
    }

    public void cancelVibration() {
        // Cancels only what vibrate started, so a call while idle, or a second call, does nothing.
        if (vibrating) {
            vibrator.cancel();
            vibrating = false;
        }
    }
}
