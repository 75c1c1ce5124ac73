/*
 * App-wide settings stored through SPBase under the table name "config". The constructor binds
 * each public field to one stored key with a default, and callers read or write a setting through
 * its SPConfig field. One lazily created instance is shared by all callers.
 */
package com.cyvonex.base.config2;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

public class AppConfig extends SPBase {

    public static final String TABLE_NAME = "config";

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        // A fixed -1 is what SPBase receives as the suffix index for this table.
        return -1;
    }

    private static AppConfig instance;

    public static AppConfig getInstance(Context context) {
        // Double-checked locking. The outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // Only the first caller's context reaches the constructor; context arguments
                    // on later calls are unused.
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    private AppConfig(Context context) {
        super(context);

        // The fields are final, so each is assigned exactly once here, pairing a stored key with
        // the value returned when nothing is saved yet.
        lastTokenTimestamp = this.longConfig("last_token_timestamp", 0);
        lastGuideVersion = this.intConfig("PREF_LAST_GUIDE_VER", 0);
        checkLocationTimezone = this.longConfig("check_location_timezone", 0L);
        appFirstLaunch = this.booleanConfig("is_app_first_launch", true);
        lastUpdateTime = this.longConfig("lastUpdateTime", 0);
        // Version strings here default to "-1", while the guide and switch versions are ints
        // defaulting to 0.
        launchVersion = this.stringConfig("launchVersion", "-1");
        urlHostVersion = this.stringConfig("urlHostVersion", "-1");
        grabsUnreadPushMessage = this.intConfig("pref_grabs_unread_push_message_", 0);
        teacherTakePhoto = this.stringConfig("teacher_take_photo", "");
        timeslotShowBjTime = this.booleanConfig("is_timeslot_show_bj_time_", false);
        firstOpenTimeSlotSwitch = this.booleanConfig("is_first_open_time_slot_switch_", true);
        lastUpdateTimemills = this.longConfig("last_update_timemills", 0);
        lastUpdateTimemillsSystemClock = this.longConfig("last_update_timemills_system_clock", 0);
        monthlyStatisticsExpanded = this.booleanConfig("is_monthly_statistics_expanded", true);
        monthlyStatisticsStyle = this.booleanConfig("monthly_statistics_style", false);
        debugLogStatus = this.booleanConfig("debug_Log_status", false);
        timeSlotGuideShow = this.booleanConfig("time_slot_guide_show", true);
        // This version string defaults to "3" rather than "-1".
        grabCacheVersion = this.stringConfig("grab_cache_version", "3");
        hxUnreadMsgCount = this.intConfig("hx_unread_msg_count_", 0);
        lastSwitchVersion = this.intConfig("PREF_LAST_SWITCH_VER", 0);
        messageTimestamp = this.longConfig("message_timestamp_v1_", 0);
        firstLogin = this.booleanConfig("isFirstLogin_", true);
        evaluateSuccess = this.stringConfig("evaluate_success", "");
        randomAccount = this.stringConfig("randomAccount", "");
        skinUrl = this.stringConfig("skin_url", "");
        shouldChangeSkin = this.booleanConfig("should_change_skin", false);
        maxAspect = this.booleanConfig("max_aspect",false);
    }

    /**
     * All fields are assigned in the constructor, so every one is non-null once getInstance
     * returns.
     */
    public final SPConfig lastTokenTimestamp;

    //引导版本
    public final SPConfig lastGuideVersion;
    //时区检查
    public final SPConfig checkLocationTimezone;

    //是否第一次启动
    public final SPConfig appFirstLaunch;

    //上一次更新的时间
    public final SPConfig lastUpdateTime;

    //当前版本号
    public final SPConfig launchVersion;

    //HOST 版本号
    public final SPConfig urlHostVersion;

    //抢课未读消息
    public final SPConfig grabsUnreadPushMessage;

    /**
     * String setting whose default is empty.
     */
    public final SPConfig teacherTakePhoto;

    //课表是否显示北京时间
    public final SPConfig timeslotShowBjTime;

    //课表北京时间开关第一次提示
    public final SPConfig firstOpenTimeSlotSwitch;

    /**
     * Long settings with default 0, read under keys separate from lastUpdateTime.
     */
    public final SPConfig lastUpdateTimemills;

    public final SPConfig lastUpdateTimemillsSystemClock;

    //老师考勤统计卡片是否展开
    public final SPConfig monthlyStatisticsExpanded;

    public final SPConfig monthlyStatisticsStyle;

    //控制是否开启logger打印
    public final SPConfig debugLogStatus;

    //课表选择引导是否显示过
    public final SPConfig timeSlotGuideShow;
    /**
     * Defaults to "3"; see the constructor.
     */
    public final SPConfig grabCacheVersion;

    //环信未读消息数量
    public final SPConfig hxUnreadMsgCount;

    public final SPConfig lastSwitchVersion;

    /**
     * Long setting with default 0.
     */
    public final SPConfig messageTimestamp;

    //是否第一次登录
    public final SPConfig firstLogin;

    //是否评价成功
    public final SPConfig evaluateSuccess;

    public final SPConfig randomAccount;

    //换肤url
    public final SPConfig skinUrl;

    //是否开启换肤
    public final SPConfig shouldChangeSkin;

    /**
     * Boolean setting that is false until stored otherwise.
     */
    public final SPConfig maxAspect;

}
