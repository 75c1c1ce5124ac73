package com.cyvonex.course.alarm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.course.alarm.alarm_manager.AlarmManagementActivity;
import com.cyvonex.lib_alarm.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The screen of a ringing alarm: the bell is dragged down onto the stop button. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingingActivityTest {

    @Test
    public void draggingTheBellDownStopsTheAlarmAndOpensTheAlarmPage() {
        HomeTesting.signIn();
        Alarm alarm = new Alarm();
        alarm.setId(String.valueOf(System.currentTimeMillis()));
        Router.getInstance().build("/course/alarm_ringing").withParcelable(Alarm.ALARM, alarm).navigation();
        Activity ringing = Screens.follow();
        // a finger on the middle of the bell, which shows, moved down 170dp
        ImageView bell = ringing.findViewById(R.id.iv_alarm_ringing);
        assertTrue(bell.getHeight() > 0 && bell.getDrawable() != null);
        int[] at = new int[2];
        bell.getLocationInWindow(at);
        float x = at[0] + bell.getWidth() / 2f;
        float y = at[1] + bell.getHeight() / 2f;
        float down = 170 * ringing.getResources().getDisplayMetrics().density;
        View window = ringing.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + down, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + down, 0));
        assertEquals(AlarmManagementActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
    }
}
