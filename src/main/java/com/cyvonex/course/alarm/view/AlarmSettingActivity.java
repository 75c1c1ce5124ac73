/*
 * Shows the alarm preferences screen with two rows, one for how an alarm stops and one for how
 * often it repeats, each paired with a hidden wheel picker. Tapping a row makes its picker
 * visible, and either header button on a picker hides it again. Values come in through
 * showAlarmSetting, which fills the row descriptions and preselects the stop wheel. All views must
 * be bound in onCreate before showAlarmSetting is called, or the view fields are still null.
 */
package com.cyvonex.course.alarm.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.course.R;
import com.cyvonex.course.alarm.AlarmSettingContract;
import com.cyvonex.utils.ui.DialogUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟设置
 */

public class AlarmSettingActivity extends AlarmBaseActivity implements View.OnClickListener, AlarmSettingContract.AlarmSettingView {

    //停止的条目
    private View stopRow;
    private TextView stopDescText;

    //时间间隔的条目
    private View frequencyRow;
    private TextView frequencyDescText;

    private HeaderBarWheelLayout stopWheelLayout;
    /**
     * Adapter for the stop wheel; the wheel's items come from stopOptions.
     */
    private ArrayWheelAdapter stopWheelAdapter;
    /**
     * Item order here is the wheel position: 0 is the manual-stop text and 1 is the 10 s text.
     * showAlarmSetting depends on exactly these two positions.
     */
    private List<String> stopOptions = new ArrayList<>();

    private HeaderBarWheelLayout frequencyWheelLayout;
    private ArrayWheelAdapter frequencyWheelAdapter;

    /**
     * Also serves as the lookup table for the frequency description, so its order defines what
     * each alarmFrequency code displays.
     */
    private List<String> frequencyOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches it.
        setContentView(R.layout.activity_alarm_setting);

        showBackBar();
        setTitle(R.string.alarm_setting_title);

        initViews();
        initExtras();

        PageTracker.trackCoursePageView(this, "alarm_setting");
    }

    private void initViews() {
        stopRow = findViewById(R.id.rl_alarm_setting_stop);
        stopDescText = (TextView) findViewById(R.id.tv_alarm_setting_stop_disc);

        frequencyRow = findViewById(R.id.rl_alarm_setting_frequency);
        frequencyDescText = (TextView) findViewById(R.id.tv_alarm_setting_frequency_disc);

        // Both rows route to onClick, which tells them apart by view id.
        stopRow.setOnClickListener(this);
        frequencyRow.setOnClickListener(this);

        initStopWheel();
        initFrequencyWheel();
    }

    private void initStopWheel() {
        stopWheelLayout = (HeaderBarWheelLayout) findViewById(R.id.hbwl_alarm_setting_stop);
        stopWheelAdapter = new ArrayWheelAdapter(this);
        stopWheelLayout.setWheelAdapter(stopWheelAdapter);

        // Options are appended to a field list, so running initStopWheel twice would duplicate the
        // entries.
        stopOptions.add(getString(R.string.alarm_setting_stop_manually));
        stopOptions.add(getString(R.string.alarm_setting_stop_10s));
        stopWheelLayout.setWheelData(stopOptions);

        //设置左按钮处理
        stopWheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                //隐藏选择器
                stopWheelLayout.setVisibility(View.GONE);
            }
        });

        //设置右侧按钮的处理
        stopWheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                //隐藏选择器
                stopWheelLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the frequency picker the same way as the stop picker: bind the view, attach an
     * adapter, load the options, then wire both header buttons to hide the wheel.
     */
    private void initFrequencyWheel() {
        frequencyWheelLayout = (HeaderBarWheelLayout) findViewById(R.id.hbwl_alarm_setting_frequency);
        frequencyWheelAdapter = new ArrayWheelAdapter(this);
        frequencyWheelLayout.setWheelAdapter(frequencyWheelAdapter);

        // Code 0 maps to the first-class text, 1 to the 3 h text and 2 to the non-consecutive
        // text, because showAlarmSetting indexes this list directly.
        frequencyOptions.add(getString(R.string.alarm_setting_frequency_first_class));
        frequencyOptions.add(getString(R.string.alarm_setting_frequency_3h));
        frequencyOptions.add(getString(R.string.alarm_setting_frequency_non_consecutive));

        frequencyWheelLayout.setWheelData(frequencyOptions);

        //设置左按钮处理
        frequencyWheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                frequencyWheelLayout.setVisibility(View.GONE);
            }
        });
        frequencyWheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                //隐藏选择器
                frequencyWheelLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initExtras() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opening one picker does not hide the other, so both wheels can be visible at the same
        // time.
        if (id == R.id.rl_alarm_setting_stop) {
            stopWheelLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.rl_alarm_setting_frequency) {
            frequencyWheelLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void retryLoad() {

    }

    /**
     * The stop flag selects position 1 and the 10 s text when true, position 0 and the manual text
     * when false. The frequency (0 to 2) picks its text by the frequency wheel's positions.
     */
    @Override
    public void showAlarmSetting(boolean isAlarmStopAfter10s, int alarmFrequency) {
        String stopDesc;
        if (isAlarmStopAfter10s) {
            stopDesc = getString(R.string.alarm_setting_stop_10s);
            // Position 1 matches the second entry added to stopOptions.
            stopWheelLayout.setSelection(1);
        } else {
            stopDesc = getString(R.string.alarm_setting_stop_manually);
            stopWheelLayout.setSelection(0);
        }
        stopDescText.setText(stopDesc);
        // An alarmFrequency outside 0 to 2 throws IndexOutOfBoundsException. Only the text is
        // updated here; the frequency wheel's selection is left unchanged.
        frequencyDescText.setText(frequencyOptions.get(alarmFrequency));
    }

    @Override
    public void showAlarmFrequencySetSucceed(String data) {
        // Shows the presenter's message in an alert with a single OK button.
        DialogUtils.showAlert(this, data, getString(R.string.ok_btn_text));
    }

    @Override
    public void showToast(String msg) {
        showToast3(msg);
    }

}
