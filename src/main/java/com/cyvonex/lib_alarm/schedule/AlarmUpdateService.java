/*
 * Started service that acts on the action string of each start intent. It runs only when the user
 * is logged in with a non-empty token, the alarm switch is on and the account lifecycle value
 * allows it. It then fetches the alarm list, runs AlarmSyncManager, or forwards a tracking event
 * to CourseTracker. A fetch runs on an io thread and saves the until-time text on the main thread.
 * It then goes back to io, waits for AlarmClockServiceHelper to be bound and hands it the data.
 * onCreate does injection and connects the helper before any start command. onDestroy disconnects
 * the helper and unsubscribes pending fetches.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.injector.AlarmComponentImpl;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.lib_alarm.net.AlarmServerHolder;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.course.CourseTracker;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlarmUpdateService extends Service {

    @Inject
    IAccountManager accountManager;

    public static final String GET_ALARMS_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.GET_ALARMS";
    public static final String GET_ALARMS_BOOTED_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.GET_ALARMS_FOR_BOOTED";
    public static final String INIT_ALARMS_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.INIT_ALARMS";
    public static final String TRACK_SWITCH_CHANGED_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.TRACK_SWITCH_CHANGED";
    public static final String TRACK_ALARM_LIST_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.TRACK_ALARM_LIST";
    public static final String TRACK_ALARM_TRIGGERED_NUM_ACTION = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.TRACK_ALARM_TRIGGERED_NUM";
    public static final String TRACK_ALARM_LIST_ACTION_DETAIL = "com.cyvonex.lib_alarm.schedule.AlarmUpdateService.TRACK_ALARM_LIST_DETAIL";

    /**
     * Connected in onCreate and disconnected in onDestroy. dispatchAlarms polls its isBound.
     */
    private AlarmClockServiceHelper alarmClockHelper;

    /**
     * Collects fetch subscriptions so onDestroy can unsubscribe any still in flight.
     */
    private CompositeSubscription subscriptions;

    /**
     * Volatile because it is set on the main thread and read in dispatchAlarms's waiting loop on
     * an io thread.
     */
    private volatile boolean destroyed;

    /**
     * startService can throw IllegalStateException on API 26 and up when the app is in the
     * background. AlarmUpdateTask catches this.
     */
    public static void startGetAlarms(Context context) {
        Intent intent = new Intent(GET_ALARMS_ACTION);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    public static void startGetAlarmsForBooted(Context context) {
        Intent intent = new Intent(GET_ALARMS_BOOTED_ACTION);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    /**
     * Extra keys set by these starters must match the keys the handlers below read.
     */
    public static void trackSwitchChanged(Context context, int alarmSwitchValue) {
        Intent intent = new Intent(TRACK_SWITCH_CHANGED_ACTION);
        intent.putExtra("switch_status", alarmSwitchValue);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    public static void trackAlarmList(Context context, int alarmCount) {
        Intent intent = new Intent(TRACK_ALARM_LIST_ACTION);
        intent.putExtra("alarm_num", alarmCount);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    public static void trackAlarmListDetail(Context context, String alarmCount, String alarmListDetail) {
        Intent intent = new Intent(TRACK_ALARM_LIST_ACTION_DETAIL);
        intent.putExtra("alarm_id", alarmCount);
        intent.putExtra("alarm_time", alarmListDetail);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    public static void trackAlarmTriggeredNum(Context context, int alarmCount) {
        Intent intent = new Intent(TRACK_ALARM_TRIGGERED_NUM_ACTION);
        intent.putExtra("alarm_triggered_num", alarmCount);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    public static void initAlarms(Context context) {
        Intent intent = new Intent(INIT_ALARMS_ACTION);
        intent.setClass(context, AlarmUpdateService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before onStartCommand, which reads accountManager.
        AlarmComponentImpl.builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);

        alarmClockHelper = new AlarmClockServiceHelper(this);
        alarmClockHelper.connect();
        subscriptions = new CompositeSubscription();
        destroyed = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service, and there is no
        // action to run.
        if (intent == null) {
            return START_STICKY;
        }

        // Login needs both the stored flag and a non-empty token.
        boolean login = AlarmPreferences.isLoggedIn(this) && !TextUtils.isEmpty(accountManager.getToken());
        boolean isAlarmOn = AlarmPreferences.isAlarmEnabled(this);
        // Lifecycle values 0 and 2 block every action, and any other value lets them through.
        boolean canUse = accountManager.getTeacherLifeCycle() != 0
                && accountManager.getTeacherLifeCycle() != 2;

        // If any check fails, the intent is dropped, tracking events included.
        if (login && canUse && isAlarmOn) {
            //闹钟开启，并且教师状态正常
            if (GET_ALARMS_ACTION.equals(intent.getAction())) {
                fetchAlarms(false);
            } else if (GET_ALARMS_BOOTED_ACTION.equals(intent.getAction())) {
                fetchAlarms(true);
            } else if (INIT_ALARMS_ACTION.equals(intent.getAction())) {
                AlarmSyncManager.sync(this, accountManager, null);
            } else if (TRACK_SWITCH_CHANGED_ACTION.equals(intent.getAction())) {
                handleSwitchIntent(intent);
            } else if (TRACK_ALARM_LIST_ACTION.equals(intent.getAction())) {
                handleAlarmListIntent(intent);
            } else if (TRACK_ALARM_TRIGGERED_NUM_ACTION.equals(intent.getAction())) {
                handleTriggeredNumIntent(intent);
            } else if (TRACK_ALARM_LIST_ACTION_DETAIL.equals(intent.getAction())) {
                CourseTracker.trackClickTrigger(this, "alarm_triggered_total_detail", intent.getStringExtra("alarm_id"), intent.getStringExtra("alarm_time"));
            }
        }
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alarmClockHelper.disconnect();
        subscriptions.clear();
        destroyed = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The filter always passes. It exists only to write the until-time text on the main thread.
     * The second observeOn moves dispatch back to io so the waiting loop never blocks the main
     * thread.
     */
    private void fetchAlarms(final boolean booted) {
        Subscription subscription = AlarmServerHolder.getAlarmList(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<AlarmsData, Boolean>() {
                    @Override
                    public Boolean call(AlarmsData alarmsData) {
                        SPUtils.setString(AlarmMainConfig.getInstance(AlarmUpdateService.this).alarmUntilTime
                                , alarmsData.getUntilTeacherTimeTxt());
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AlarmsData>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On error the helper is still called, with null data.
                    @Override
                    public void onError(Throwable e) {
                        dispatchAlarms(null, booted);
                    }

                    @Override
                    public void onNext(AlarmsData alarmsData) {
                        dispatchAlarms(alarmsData, booted);
                    }
                });
        // Added so that clearing in onDestroy unsubscribes a fetch that has not finished.
        subscriptions.add(subscription);
    }

    /**
     * isAlarmBoot chooses between the helper's boot-time update and its normal update.
     */
    private void dispatchAlarms(AlarmsData alarmsData, boolean isAlarmBoot) {
        // busy-wait until the helper is bound or this service is destroyed
        while (!alarmClockHelper.isBound() && !destroyed);

        // Leaving here stops a helper call after the service has been destroyed during the wait.
        if (destroyed) {
            return;
        }

        if (isAlarmBoot) {
            alarmClockHelper.updateAlarmsOnBoot(alarmsData);
        } else {
            alarmClockHelper.updateAlarms(alarmsData);
        }
    }


    /**
     * A missing extra reads as 0. Values other than 0, 1 and 2 are not tracked.
     */
    private void handleSwitchIntent(Intent intent) {
        int toInt = intent.getIntExtra("switch_status", 0);
        if (toInt == 1) {
            CourseTracker.trackSwitchStatus(AlarmUpdateService.this, "alarm_switch_changed",
                    1);
        } else if (toInt == 2) {
            CourseTracker.trackSwitchStatus(AlarmUpdateService.this, "alarm_switch_changed",
                    2);
        } else if (toInt == 0) {
            CourseTracker.trackSwitchStatus(AlarmUpdateService.this, "alarm_switch_changed",
                    0);
        }
    }

    /**
     * A missing count is sent as "0".
     */
    private void handleAlarmListIntent(Intent intent) {
        CourseTracker.trackAlarmTotal(AlarmUpdateService.this, "alarm_triggered_total_num", String.valueOf(intent.getIntExtra("alarm_num", 0)));
    }

    private void handleTriggeredNumIntent(Intent intent) {
        CourseTracker.trackAlarm(AlarmUpdateService.this, "alarm_triggered_real_detail", String.valueOf(intent.getIntExtra("alarm_triggered_num", 0)));
    }
}
