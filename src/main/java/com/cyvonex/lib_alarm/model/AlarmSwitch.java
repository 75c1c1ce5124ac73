/*
 * Carries the alarm settings (regular switch, interval between rings, ring duration and ring
 * sound) between Android components as a Parcelable. A copy constructor makes a separate object
 * with the same four settings. Writing and reading must keep the same order: int, string, int,
 * string.
 */
package com.cyvonex.lib_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmSwitch implements Parcelable {
    /**
     * 预设闹铃配置
     */
    public static final String TYPE_PRESET_ALARM_CLOCK = "PRESET_ALARM_CLOCK";

    /**
     * 常规闹铃开关
     */
    private int regularSwitch;
    /**
     * 闹铃之间的间隔
     */
    private String alarmRingFrequency;
    /**
     * 闹铃时长
     */
    private int alarmRingTime;
    /**
     * 闹铃声音
     */
    private String alarmRingSound;

    private String untilTimeDisc;

    public int getRegularSwitch() {
        return regularSwitch;
    }

    public void setRegularSwitch(int regularSwitch) {
        this.regularSwitch = regularSwitch;
    }

    public String getAlarmRingFrequency() {
        return alarmRingFrequency;
    }

    public void setAlarmRingFrequency(String alarmRingFrequency) {
        this.alarmRingFrequency = alarmRingFrequency;
    }

    public int getAlarmRingTime() {
        return alarmRingTime;
    }

    public void setAlarmRingTime(int alarmRingTime) {
        this.alarmRingTime = alarmRingTime;
    }

    public String getAlarmRingSound() {
        return alarmRingSound;
    }

    public void setAlarmRingSound(String alarmRingSound) {
        this.alarmRingSound = alarmRingSound;
    }

    /**
     * Copies the four settings field by field. The strings are shared references, which is
     * harmless because String is immutable. A null argument throws NullPointerException.
     */
    public AlarmSwitch(AlarmSwitch as){
        regularSwitch = as.regularSwitch;
        alarmRingFrequency = as.alarmRingFrequency;
        alarmRingTime = as.alarmRingTime;
        alarmRingSound = as.alarmRingSound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: regularSwitch as int, frequency as string, duration as int, sound as string.
        // readFromParcel reads in this same order, so a new field must go at the same position in
        // both methods.
        dest.writeInt(regularSwitch);
        dest.writeString(alarmRingFrequency);
        dest.writeInt(alarmRingTime);
        dest.writeString(alarmRingSound);
    }

    public AlarmSwitch() {
    }
    public static final Parcelable.Creator<AlarmSwitch> CREATOR = new Parcelable.Creator<AlarmSwitch>() {
        @Override
        public AlarmSwitch createFromParcel(Parcel source) {
            return new AlarmSwitch(source);
        }

        @Override
        public AlarmSwitch[] newArray(int size) {
            return new AlarmSwitch[size];
        }
    };

    /**
     * Delegates to readFromParcel so that CREATOR and any caller refilling an existing object use
     * one read path.
     */
    protected AlarmSwitch(Parcel in) {
        this.readFromParcel(in);
    }

    public void readFromParcel(Parcel source) {
        this.regularSwitch = source.readInt();
        this.alarmRingFrequency = source.readString();
        this.alarmRingTime = source.readInt();
        this.alarmRingSound = source.readString();
    }
}
