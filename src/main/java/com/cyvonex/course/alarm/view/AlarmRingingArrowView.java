/*
 * Runs a looping highlight over three arrow images. startAnim advances order through 2, 3, 1 and
 * so on, resets the arrows' alpha and posts a message carrying that order 500ms later; the handler
 * fades the arrows to the matching pattern over 500ms and calls startAnim again, so the loop
 * repeats until stopAnim removes the pending message.
 */
package com.cyvonex.course.alarm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvonex.course.R;

public class AlarmRingingArrowView extends LinearLayout {
    /**
     * Step of the loop, from 1 to 3; the first startAnim raises it to 2.
     */
    private int order = 1;
    private ImageView alarmRingingArrow1;
    private ImageView alarmRingingArrow2;
    private ImageView alarmRingingArrow3;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each step fades one arrow to full, the one before it cyclically to 0.4 and the
            // remaining one to 0.2; step 1 brightens arrow 1, step 2 arrow 2, step 3 arrow 3.
            if (msg.what == 1) {
                alarmRingingArrow1.animate().alpha(1f).setDuration(500).start();
                alarmRingingArrow3.animate().alpha(0.4f).setDuration(500).start();
                alarmRingingArrow2.animate().alpha(0.2f).setDuration(500).start();
            } else if (msg.what == 2) {
                alarmRingingArrow2.animate().alpha(1f).setDuration(500).start();
                alarmRingingArrow1.animate().alpha(0.4f).setDuration(500).start();
                alarmRingingArrow3.animate().alpha(0.2f).setDuration(500).start();
            } else if (msg.what == 3) {
                alarmRingingArrow3.animate().alpha(1f).setDuration(500).start();
                alarmRingingArrow2.animate().alpha(0.4f).setDuration(500).start();
                alarmRingingArrow1.animate().alpha(0.2f).setDuration(500).start();
            }
            startAnim();
        }
    };

    public AlarmRingingArrowView(Context context) {
        super(context);
        init(context);
    }

    public AlarmRingingArrowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlarmRingingArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_alarm_ringing_arrow, this, true);
        alarmRingingArrow1 = findViewById(R.id.iv_alarm_ringing_arrow_1);
        alarmRingingArrow2 = findViewById(R.id.iv_alarm_ringing_arrow_2);
        alarmRingingArrow3 = findViewById(R.id.iv_alarm_ringing_arrow_3);
    }

    public void startAnim() {
        order++;
        // 4 % 3 gives 1, so order wraps from 3 back to 1.
        if (order > 3) {
            order = order % 3;
        }
        alarmRingingArrow1.setAlpha(1f);
        alarmRingingArrow2.setAlpha(0.2f);
        alarmRingingArrow3.setAlpha(0.4f);
        // Clearing all pending messages first keeps only one step in flight, so repeated calls
        // from the activity never start parallel loops.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(order, 500);
    }

    public void stopAnim() {
        // Removes the pending step; fades already started by the handler still finish.
        handler.removeCallbacksAndMessages(null);
    }

}
