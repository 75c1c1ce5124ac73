/*
 * Declares the tracking event interface for the alarm feature. Each method reports one event named
 * "app_trigger" under the module "course", and sends its arguments under the keys given by their
 * @Key annotations. The string constants beside the methods are plain values and are not used by
 * the interface itself.
 */
package com.cyvonex.lib_alarm.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "course")
public interface TrackedEvents {
    String ALARM_LIST = "alarm_get_list";
    String ALARM_REAL_DETAIL = "alarm_real_detail";
    String ALARM_SWITCH_CHANGED = "alarm_switch_changed";

    String ALARM_TRIGGERED = "alarm_triggered";
    String ALARM_TRIGGERED_NUM = "alarm_triggered_num";
    String ALARM_TRIGGERED_REAL_DETAIL = "alarm_triggered_real_detail";
    String ALARM_TRIGGERED_TOTAL_NUM = "alarm_triggered_total_num";
    String ALARM_TRIGGERED_TOTAL_DETAIL = "alarm_triggered_total_detail";

    /**
     * All five methods share the event name "app_trigger", so a report is told apart only by the
     * set of keys it carries.
     */
    @Event("app_trigger")
    void alarmRealNum(@Key(value = "trigger_id") String triggerId,
                      @Key(value = "alarm_num") String alarmNum);

    @Event("app_trigger")
    void alarmRealDetail(@Key(value = "trigger_id") String triggerId,
                         @Key(value = "trigger_content") String triggerContent,
                         @Key(value = "click_content") String clickContent);

    @Event("app_trigger")
    void alarmTotalNum(@Key(value = "trigger_id") String triggerId,
                       @Key(value = "alarm_total_num") String alarmTotalNum);

    @Event("app_trigger")
    void alarmTotalDetail(@Key(value = "trigger_id") String triggerId,
                          @Key(value = "trigger_content") String triggerContent,
                          @Key(value = "click_content") String clickContent);

    /**
     * switchStatus is the only int argument; every other key in this interface takes a String.
     */
    @Event("app_trigger")
    void alarmSwitchChanged(@Key(value = "trigger_id") String triggerId, @Key(value = "switch_status") int switchStatus);
}
