/*
 * Declares the contract between the alarm settings presenter and its view: the presenter loads
 * data and applies stop-in-10s and frequency choices, and the view shows them along with messages.
 */
package com.cyvonex.course.alarm;

import com.cyvonex.base.mvp.BaseSuperView;

public class AlarmSettingContract {
    public interface AlarmSettingPresenter {
        void initAlarmData();

        void setAlarmStopIn10s(boolean stopIn10s);

        void setAlarmFrequency(int frequency);
    }

    public interface AlarmSettingView  extends BaseSuperView {

        void showAlarmSetting(boolean stopIn10s, int frequency);

        void showAlarmFrequencySetSucceed(String message);

        void showToast(String message);

    }
}
