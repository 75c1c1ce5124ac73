/*
 * Shows the alarm list screen over the lock screen. It renders what the presenter passes to
 * showAlarmContent: the regular-alarm switch state (0 off, 1 enabled, 2 muted) and the alarm list.
 * The screen then takes one of three states: empty, a plain list, or a list with a countdown. In
 * the countdown state, the text is redrawn every 30 s by a Handler runnable that reposts itself.
 * Every state change and onDestroy clear the Handler's pending callbacks first, so at most one
 * refresh is ever queued. Tapping either switch-off icon shows an explanatory popup to the icon's
 * left; a shared flag allows only one such popup at a time.
 */
package com.cyvonex.course.alarm.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.MyControlButton;
import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.course.R;
import com.cyvonex.course.alarm.AlarmsContract;
import com.cyvonex.course.alarm.adapter.AlarmGridAdapter;
import com.cyvonex.lib_alarm.format.TimeFormatter;
import com.cyvonex.lib_alarm.format.WindowHelper;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.utils.DensityUtils;

import java.util.List;

/**
 * 闹钟列表
 */

public class AlarmsActivity extends AlarmBaseActivity implements View.OnClickListener, AlarmsContract.AlarmsView {

    /**
     * Created at the end of onCreate. showAlarmContent needs it, so it must not be called before
     * onCreate finishes.
     */
    private Handler handler;

    private ImageView settingsIcon;

    private TextView titleText;

    //第一个item，设置闹钟截止时间
    private TextView untilTimeText;
    private ImageView untilTimeIcon;

    //第一个item，设置临时闹钟
    private TextView tempAlarmText;
    private ImageView tempAlarmIcon;
    private MyControlButton tempAlarmSwitch;
    private ImageView tempAlarmSwitchOffIcon;
    private TextView tempAlarmStatusText;

    //第二个item，设置常规闹钟
    private TextView regularAlarmText;
    private ImageView regularAlarmIcon;
    private MyControlButton regularAlarmSwitch;
    private ImageView regularAlarmSwitchOffIcon;
    private TextView regularAlarmStatusText;

    private TextView nextAlarmText;
    private TextView noAlarmText;
    private TextView countDownText;

    private RecyclerView alarmsRecyclerView;

    private AlarmMainConfig alarmDatabase;

    /**
     * Measured size of the switch-off popup, used to place it beside the icon. The x offset of
     * -(width + 4 dp) puts the popup's right edge 4 dp left of the icon. The y offset of
     * -iconHeight/2 - popupHeight/2 centres it vertically on the icon: for a 48 px icon and a 100
     * px popup, y = -24 - 50 = -74.
     */
    private int switchOffViewWidth;
    private int switchOffViewHeight;

    /**
     * Shared by both switch-off icons, so opening one popup blocks the other until it is
     * dismissed.
     */
    private boolean popupShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowHelper.showOverLockScreen(getWindow());

        setContentView(R.layout.activity_alarms);

        contentView.setBackgroundResource(R.color.banner_default);
        showBackBar();
        // The settings icon opens the alarm settings route from onClick.
        setRightButton(R.layout.view_settings, this);
        setTitle("");

        initViews();
        initExtras();

        handler = new Handler();
        alarmDatabase = AlarmMainConfig.getInstance(this);
    }

    private void initViews() {
        settingsIcon = (ImageView) findViewById(R.id.iv_settings);

        titleText = (TextView) findViewById(R.id.tv_alarm_title);
        //第一个布局设置截止时间的布局
        untilTimeText = (TextView) findViewById(R.id.tv_alarm_until_time);
        untilTimeIcon = (ImageView) findViewById(R.id.iv_alarm_until_time_disc);

        //第一个布局，设置临时闹钟
        tempAlarmText = (TextView) findViewById(R.id.tv_temp_alarm);
        tempAlarmIcon = (ImageView) findViewById(R.id.iv_temp_alarm_disc);
        tempAlarmSwitch = (MyControlButton) findViewById(R.id.btn_temp_alarm_switch);
        tempAlarmSwitchOffIcon = (ImageView) findViewById(R.id.iv_temp_alarm_switch_off);
        tempAlarmStatusText = (TextView) findViewById(R.id.tv_temp_alarm_status);

        //第二个布局，设置常规闹钟
        regularAlarmText = (TextView) findViewById(R.id.tv_regular_alarm);
        regularAlarmIcon = (ImageView) findViewById(R.id.iv_regular_alarm_disc);
        regularAlarmSwitch = (MyControlButton) findViewById(R.id.btn_regular_alarm_switch);
        regularAlarmSwitchOffIcon = (ImageView) findViewById(R.id.iv_regular_alarm_switch_off);
        regularAlarmStatusText = (TextView) findViewById(R.id.tv_regular_alarm_status);

        nextAlarmText = (TextView) findViewById(R.id.tv_next_alarm);
        noAlarmText = (TextView) findViewById(R.id.tv_alarm_none);
        countDownText = (TextView) findViewById(R.id.tv_count_down_time);

        alarmsRecyclerView = (RecyclerView) findViewById(R.id.rv_alarms);

        settingsIcon.setOnClickListener(this);
        untilTimeIcon.setOnClickListener(this);

        tempAlarmIcon.setOnClickListener(this);
        tempAlarmSwitch.setOnClickListener(this);
        tempAlarmSwitchOffIcon.setOnClickListener(this);

        regularAlarmIcon.setOnClickListener(this);
        regularAlarmSwitch.setOnClickListener(this);
        regularAlarmSwitchOffIcon.setOnClickListener(this);

        //测量提示弹窗的尺寸，用于定位
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_switch_off, null);
        // A measure spec of 0 is UNSPECIFIED, so the view reports its wrap-content size even
        // though it is never attached. This instance is only measured; each popup inflates a fresh
        // copy.
        contentView.measure(0, 0);
        switchOffViewHeight = contentView.getMeasuredHeight();
        switchOffViewWidth = contentView.getMeasuredWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown runnable, which holds a reference to this activity, so it
        // cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private void initExtras() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_settings) {
            //闹钟首选项
            Router.getInstance().build("/course/alarm_setting").navigation(this);
        } else if (id == R.id.iv_temp_alarm_switch_off) {
            //临时闹钟关闭的时候显示信息
            if (popupShowing) {
                return;
            }
            popupShowing = true;
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_switch_off, null);
            // The popup wraps its content, dims the background to half alpha and is
            // outside-touchable.
            final PopupWindow popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(contentView)
                    .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setBackgroundAlpha(0.5f)
                    .setOutsideTouchable(true)
                    .create();

            // Tapping the popup itself dismisses it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Resets the flag on every kind of dismissal, whether from a tap or from outside, so
            // the icons work again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                }
            });

            //将popupwindow显示在左边
            popupWindow.showAsDropDown(tempAlarmSwitchOffIcon, -switchOffViewWidth - DensityUtils.dip2px(this, 4f), -tempAlarmSwitchOffIcon.getHeight() / 2 - switchOffViewHeight / 2);
        } else if (id == R.id.iv_regular_alarm_switch_off) {
            // Mirrors the temporary-alarm branch and shares the same popupShowing flag.
            if (popupShowing) {
                return;
            }
            popupShowing = true;
            View contentView1 = LayoutInflater.from(this).inflate(R.layout.view_switch_off, null);
            final PopupWindow popupWindow1 = new CommonPopupWindow.Builder(this)
                    .setView(contentView1)
                    .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setBackgroundAlpha(0.5f)
                    .setOutsideTouchable(true)
                    .create();

            contentView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow1.dismiss();
                }
            });
            popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                }
            });

            //将popupwindow显示在左边
            popupWindow1.showAsDropDown(regularAlarmSwitchOffIcon, -switchOffViewWidth - DensityUtils.dip2px(this, 4f), -regularAlarmSwitchOffIcon.getHeight() / 2 - switchOffViewHeight / 2);
        }
    }

    @Override
    public void retryLoad() {

    }

    private void updateRegularSwitch(AlarmSwitch alarmSwitch){

        // Any code other than 0, 1 or 2 leaves the regular-alarm views as they were.
        switch (alarmSwitch.getRegularSwitch()){
            case 0:
                showOffState();

                break;
            case 1:
                showEnabledState();

                break;
            case 2:
                showMutedState();

                break;
        }
    }

    private void showEnabledState(){
        regularAlarmText.setEnabled(true);
        // Only the enabled state opens the switch and enables the next-alarm, no-alarm and
        // countdown texts.
        regularAlarmSwitch.openButton();
        regularAlarmStatusText.setText(R.string.switch_active);
        regularAlarmStatusText.setTextColor(getResources().getColor(R.color.text_green_color));
        regularAlarmStatusText.setBackgroundResource(R.drawable.bg_switch_status_active);

        nextAlarmText.setEnabled(true);
        noAlarmText.setEnabled(true);
        countDownText.setEnabled(true);
    }

    private void showMutedState(){
        regularAlarmText.setEnabled(false);
        // Muted and off both close the switch; only the status text, colour and background tell
        // them apart.
        regularAlarmSwitch.closeButton();
        regularAlarmStatusText.setText("Muted");
        regularAlarmStatusText.setTextColor(getResources().getColor(R.color.text_yellow_color));
        regularAlarmStatusText.setBackgroundResource(R.drawable.bg_switch_status_muted);

        nextAlarmText.setEnabled(false);
        noAlarmText.setEnabled(false);
        countDownText.setEnabled(false);
    }

    private void showOffState(){
        regularAlarmText.setEnabled(false);
        regularAlarmSwitch.closeButton();
        regularAlarmStatusText.setText(R.string.switch_off);
        regularAlarmStatusText.setTextColor(getResources().getColor(R.color.bg_gray_color));
        regularAlarmStatusText.setBackgroundResource(R.drawable.bg_switch_status_close);

        nextAlarmText.setEnabled(false);
        noAlarmText.setEnabled(false);
        countDownText.setEnabled(false);
    }

    @Override
    public void showAlarmContent(AlarmSwitch alarmSwitch, AlarmsData alarmsData) {
        //更新常规闹钟的开关数据
        updateRegularSwitch(alarmSwitch);

        // A null or empty list shows the empty state, but the switch views have already been
        // updated above.
        if (alarmsData.getAlarms() == null || alarmsData.getAlarms().size() == 0) {
            showEmptyState();

            return;
        }

        //计算是否还有可用的闹钟，倒计时开始
        boolean canShowAlarms = true;
        for (Alarm alarm : alarmsData.getAlarms()) {
            if (alarm.isEnabled()) {
                canShowAlarms = false;

                break;
            }
        }

        if (canShowAlarms) {
            showAlarmList(alarmsData.getAlarms());
        } else {
            //展示列表
            showAlarmListWithCountdown(alarmsData.getAlarms());
        }
    }

    private void showEmptyState() {

        // Besides hiding the list, this cancels any pending countdown refresh.
        countDownText.setVisibility(View.GONE);
        alarmsRecyclerView.setVisibility(View.GONE);

        noAlarmText.setVisibility(View.VISIBLE);

        handler.removeCallbacksAndMessages(null);
    }

    private void showAlarmList(List<Alarm> alarms){

        countDownText.setVisibility(View.VISIBLE);
        alarmsRecyclerView.setVisibility(View.VISIBLE);

        noAlarmText.setVisibility(View.GONE);

        // With no enabled alarm, the countdown slot shows the no-alarm text and any earlier
        // refresh is cancelled.
        countDownText.setText(R.string.alarm_none);
        handler.removeCallbacksAndMessages(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        alarmsRecyclerView.setLayoutManager(layoutManager);

        // A new adapter and layout manager are attached on every update.
        AlarmGridAdapter alarmGridAdapter = new AlarmGridAdapter(this, alarms);
        alarmsRecyclerView.setAdapter(alarmGridAdapter);
    }

    private void showAlarmListWithCountdown(final List<Alarm> alarms){

        countDownText.setVisibility(View.VISIBLE);
        alarmsRecyclerView.setVisibility(View.VISIBLE);

        noAlarmText.setVisibility(View.GONE);

        // startCountdown may switch to the empty state and hide the list, but the adapter below is
        // still attached to the hidden view.
        startCountdown(alarms);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        alarmsRecyclerView.setLayoutManager(layoutManager);

        AlarmGridAdapter alarmGridAdapter = new AlarmGridAdapter(this, alarms);
        alarmsRecyclerView.setAdapter(alarmGridAdapter);
    }

    private void startCountdown(final List<Alarm> alarms){
        // Picks the first enabled alarm in list order, not necessarily the one that rings soonest.
        Alarm validAlarm = null;
        for(Alarm alarm : alarms){
            if(alarm.isEnabled()){
                validAlarm = alarm;

                break;
            }
        }

        // If no alarm is enabled on a later refresh, the empty state replaces the list and the
        // refresh loop stops.
        if(validAlarm == null){
            showEmptyState();

            return;
        }

        // Formats the chosen alarm's ring time for the countdown text.
        countDownText.setText(TimeFormatter.format(this, validAlarm.getRingLocalTime()));

        // Clearing before posting keeps a single pending refresh, even when showAlarmContent is
        // called again.
        handler.removeCallbacksAndMessages(null);

        //每30秒刷新一次倒计时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reruns with the same list reference, so the loop keeps going until the Handler
                // is cleared or no alarm is enabled.
                startCountdown(alarms);
            }
        }, 1000 * 30);
    }

    @Override
    public void showToast(String msg) {
        showToast3(msg);
    }
}
