package com.cyvonex.commonui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The interview question's time bar, which tells its screen when the time is up. */
@RunWith(RobolectricTestRunner.class)
public class CountDownProgressViewTest {

    @Test
    public void aBarTakenOffAndPutBackRunsANewCountdownToItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownProgressView bar = new CountDownProgressView(activity);
        int[] finished = {0};
        CountDownProgressView.OnCountDownListener listener = new CountDownProgressView.OnCountDownListener() {
            @Override
            public void onWarning() {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        activity.setContentView(bar);
        bar.setCountDown(5000, 0, listener);
        bar.start();
        activity.setContentView(new View(activity));

        activity.setContentView(bar);
        bar.setCountDown(2000, 0, listener);
        bar.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, finished[0]);
    }
}
