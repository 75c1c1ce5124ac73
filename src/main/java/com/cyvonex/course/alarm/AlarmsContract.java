/*
 * Declares the contract for the alarm list screen: the presenter loads alarm data and changes the
 * regular and temporary switch states, and the view renders them alongside toasts.
 */
package com.cyvonex.course.alarm;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;

public class AlarmsContract {

    public interface AlarmsView extends BaseSuperView {

        void showAlarmContent(AlarmSwitch alarmSwitch, AlarmsData data);

        void showToast(String message);
    }

    public interface AlarmsPresenter {
        void initAlarmData();

        void setRegularAlarmSwitch(int regularState);

        void setTempAlarmSwitch(int tempState);
    }
}
