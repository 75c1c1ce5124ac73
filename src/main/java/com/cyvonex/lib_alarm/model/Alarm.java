/*
 * Holds one class alarm and passes it between Android components as a Parcelable. Identity rests
 * on the id alone: equals and hashCode ignore the title, times and flags. The write and read
 * parcel methods must keep the same field order. The static helpers convert the UTC ring time into
 * an hour and minute in the device's default time zone.
 */
package com.cyvonex.lib_alarm.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvonex.lib_alarm.format.TimeFormatter;

import java.util.Calendar;

/**
 * 课堂闹铃实体
 */
public class Alarm implements Parcelable {

    public static final String ALARM = "alarm";
    public static final String ALARM_ID = "alarm_id";

    /**
     * Defaults to an empty string rather than null because equals and hashCode call methods on id.
     * A null from setId or from a parcel would make them throw NullPointerException.
     */
    private String id = "";
    /** 闹铃标题 */
    private String title = "Alarm";
    /** 闹铃是否启用 */
    private boolean isEnabled = true;
    /** 是否为常规闹铃 */
    private boolean isRegular = true;
    /** 按照UTC时间戳得出的触发时间 */
    private long ringUTCTime = 0L;
    /** 按照设备时间系统得出的触发时间 */
    private long ringLocalTime = 0L;
    /** 属于哪个课程 */
    private String classId = "";

    public Alarm() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRingUTCTime() {
        return ringUTCTime;
    }

    public void setRingUTCTime(long ringUTCTime) {
        this.ringUTCTime = ringUTCTime;
    }

    public long getRingLocalTime() {
        return ringLocalTime;
    }

    public void setRingLocalTime(long ringLocalTime) {
        this.ringLocalTime = ringLocalTime;
    }

    public boolean isRegular() {
        return isRegular;
    }

    public void setRegular(boolean regular) {
        isRegular = regular;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so an alarm whose title or time has been edited still equals its
        // older copy, for example in List.contains or a HashSet lookup.
        return obj instanceof Alarm && id.equals(((Alarm) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isEnabled=" + isEnabled +
                ", isRegular=" + isRegular +
                ", ringUTCTime=" + ringUTCTime +
                ", ringLocalTime=" + ringLocalTime +
                ", classId=" + classId +
                '}';
    }

    /**
     * Same output as toString(), but both times are shown as readable date-times through
     * TimeFormatter, which needs a Context.
     */
    public String toString(Context ctx) {
        return "Alarm{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isEnabled=" + isEnabled +
                ", isRegular=" + isRegular +
                ", ringUTCTime=" + TimeFormatter.formatDateTime(ctx, ringUTCTime) +
                ", ringLocalTime=" + TimeFormatter.formatDateTime(ctx, ringLocalTime) +
                ", classId=" + classId +
                '}';
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel source) {
            return new Alarm(source);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (id, title, two flag bytes, two longs, classId) must match readFromParcel
        // exactly. Parcel stores no field names, so any mismatch reads values into the wrong
        // fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        // Each boolean is written as one byte, 1 for true and 0 for false. On reading, any
        // non-zero byte counts as true.
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRegular ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ringUTCTime);
        dest.writeLong(this.ringLocalTime);
        dest.writeString(this.classId);
    }

    /**
     * Overwrites every field, so it can also refill an existing instance.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.title = source.readString();
        this.isEnabled = source.readByte() != 0;
        this.isRegular = source.readByte() != 0;
        this.ringUTCTime = source.readLong();
        this.ringLocalTime = source.readLong();
        this.classId = source.readString();
    }

    /**
     * CREATOR builds through this constructor: the field initializers run first, and the parcel
     * values then replace them.
     */
    protected Alarm(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Calendar.getInstance uses the device's default time zone, so the hour is local even though
     * it comes from the UTC time. For example, 0 ms gives hour 8 in a UTC+8 zone and hour 0 in
     * UTC.
     */
    public static int getTimeHour(Alarm alarm) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm.getRingUTCTime());
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Follows the same time-zone rule as getTimeHour. For example, 90000 ms (one and a half
     * minutes past the epoch) gives minute 1.
     */
    public static int getTimeMinute(Alarm alarm) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm.getRingUTCTime());
        return cal.get(Calendar.MINUTE);
    }
}
