/*
 * Bundles a list of alarms with the server time and the remaining time, kept both as a number and
 * as preformatted text, so they travel together as one Parcelable. The list is written as typed
 * Alarm objects, each through Alarm.writeToParcel, and rebuilt with Alarm.CREATOR.
 */
package com.cyvonex.lib_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlarmsData implements Parcelable {
    /**
     * 闹铃列表
     */
    private List<Alarm> alarms;

    /**
     * 服务器时间(毫秒)
     */
    private long serverTimeMillion;

    /**
     * 剩余时间
     */
    private long untilTeacherTime;

    /**
     * 剩余时间的格式化文本
     */
    private String untilTeacherTimeTxt;

    public List<Alarm> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public long getServerTimeMillion() {
        return serverTimeMillion;
    }

    public void setServerTimeMillion(long serverTimeMillion) {
        this.serverTimeMillion = serverTimeMillion;
    }

    public long getUntilTeacherTime() {
        return untilTeacherTime;
    }

    public void setUntilTeacherTime(long untilTeacherTime) {
        this.untilTeacherTime = untilTeacherTime;
    }


    public String getUntilTeacherTimeTxt() {
        return untilTeacherTimeTxt;
    }

    public void setUntilTeacherTimeTxt(String untilTeacherTimeTxt) {
        this.untilTeacherTimeTxt = untilTeacherTimeTxt;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also accepts a null list, and createTypedArrayList then returns null, so
        // a null list survives the round trip as null.
        dest.writeTypedList(this.alarms);
        dest.writeLong(this.serverTimeMillion);
        dest.writeLong(this.untilTeacherTime);
        dest.writeString(this.untilTeacherTimeTxt);
    }

    public AlarmsData() {
    }

    protected AlarmsData(Parcel in) {
        this.readFromParcel(in);
    }

    public void readFromParcel(Parcel source) {
        // Reads in write order: list, server time, remaining time, text. The list comes back as a
        // new ArrayList of new Alarm objects, not the instances that were written.
        this.alarms = source.createTypedArrayList(Alarm.CREATOR);
        this.serverTimeMillion = source.readLong();
        this.untilTeacherTime = source.readLong();
        this.untilTeacherTimeTxt = source.readString();
    }

    public static final Parcelable.Creator<AlarmsData> CREATOR = new Parcelable.Creator<AlarmsData>() {
        @Override
        public AlarmsData createFromParcel(Parcel source) {
            return new AlarmsData(source);
        }

        @Override
        public AlarmsData[] newArray(int size) {
            return new AlarmsData[size];
        }
    };
}
