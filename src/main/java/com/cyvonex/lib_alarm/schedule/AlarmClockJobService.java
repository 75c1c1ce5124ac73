/*
 * Runs the alarm library's background jobs through JobScheduler on API 26 and above: a boot-time
 * alarm refresh, a logout cleanup and a daemon state check, each chosen by job ID in onStartJob.
 * Each job does its work on a new thread while holding the shared AlarmClockTask lock. The job
 * calls jobFinished when it is done. The nested helpers take that same lock again while their
 * caller already holds it. The alarm state is read from and written to EternalPreferences,
 * AlarmDao and AlarmScheduler. Listeners are told about changes with the ALARMS_UPDATED broadcast.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.annotation.RequiresApi;

import com.cyvonex.daemon.DaemonStarter;
import com.cyvonex.daemon.data.DaemonDataChecker;
import com.cyvonex.lib_alarm.database.AlarmDao;
import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新上课闹钟服务
 */
@RequiresApi(26)
public class AlarmClockJobService extends JobService {
    /**
     * Job IDs given to JobInfo.Builder and matched in onStartJob and onStopJob. Scheduling an ID
     * that is already pending replaces that job. RUN_CHECK_ID has no case in onStartJob, so a job
     * with that ID returns false there and ends at once.
     */
    private static final int BOOTED_ID = 1;
    private static final int RUN_CHECK_ID = 2;
    private static final int LOGOUT_ID = 3;
    private static final int DAEMON_CHECK_ID = 4;

    /**
     * Set in onCreate and then read by the worker threads started for each job.
     */
    private EternalPreferences alarmPrefs;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Gets the AlarmClockTask singleton with this service as context, before any job asks it
        // for its lock.
        AlarmClockTask.getInstance(this);
        context = this;
        alarmPrefs = EternalPreferences.getInstance(this);
    }

    public static void scheduleBootJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context, AlarmClockJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(BOOTED_ID, serviceComponent);
        // No constraints are set, so the one-minute override deadline means the job runs within
        // about 60,000 ms of being scheduled.
        builder.setOverrideDeadline(DateUtils.MINUTE_IN_MILLIS);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public static void scheduleLogoutJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context, AlarmClockJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(LOGOUT_ID, serviceComponent);
        // Same one-minute deadline as the boot job. cancelLogoutJob can drop this job by ID while
        // it is still pending.
        builder.setOverrideDeadline(DateUtils.MINUTE_IN_MILLIS);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public static void cancelLogoutJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(LOGOUT_ID);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        switch (params.getJobId()) {
            case BOOTED_ID:
                updateAlarmsForBoot(params);
                return true;
            case LOGOUT_ID:
                clearDataOnLogout(params);
                return true;
            case DAEMON_CHECK_ID:
                runDaemonCheck(params);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        switch (params.getJobId()) {
            case BOOTED_ID:
                return true;
            case RUN_CHECK_ID:
                return true;
            case LOGOUT_ID:
                return true;
            case DAEMON_CHECK_ID:
                return true;
            default:
                return false;
        }
    }

    private void updateAlarmsForBoot(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info("AlarmClockJobService", "updateAlarmsForBooted");
                AlarmClockTask.getInstance(context).getLock().lock();
                try {
                    // Until the data has been refreshed once, a full initialisation replaces the
                    // rest of the boot logic.
                    if (!AlarmPreferences.isDataRefreshed(context)) {
                        AlarmUpdateTask.initAlarms(context);
                        jobFinished(params, false);
                        return;
                    }
                    long prevTeacherTime = alarmPrefs.getPrevTeacherTime();
                    long untilTeacherTime = alarmPrefs.getUntilTeacherTime();
                    // && binds tighter than ||, so this reads as CLOSE, or CLOSE_ONE_DAY with
                    // equal until and prev times. System alarms are cancelled, but the database
                    // rows are kept.
                    if (alarmPrefs.getRegularClassSwitch() == EternalPreferences.ALARM_SWITCH_CLOSE || alarmPrefs.getRegularClassSwitch() == EternalPreferences.ALARM_SWITCH_CLOSE_ONE_DAY && untilTeacherTime == prevTeacherTime) {
                        List<Alarm> alarms = AlarmDao.getInstance(getApplicationContext()).getAll();
                        AlarmScheduler.cancelAlarms(AlarmClockJobService.this.getApplicationContext(), alarms);
                        sendBroadcast(new Intent("com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED"));
                    } else {
                        // Equal until and prev times count as serving, and that case is handed to
                        // AlarmUpdateTask. Otherwise the alarms are rebuilt from the local
                        // database only.
                        boolean isServing = untilTeacherTime == prevTeacherTime;
                        if (isServing) {
                            AlarmUpdateTask.getAlarmsForBooted(AlarmClockJobService.this.context);
                        } else {
                            updateAlarmsWithoutNetwork();
                        }
                    }
                    // Called inside the try, so the lock is released only after the job is
                    // reported done. If an exception is thrown, jobFinished is never reached.
                    jobFinished(params, false);
                } finally {
                    AlarmClockTask.getInstance(context).getLock().unlock();
                }
            }
        }).start();
    }

    private void updateAlarmsWithoutNetwork() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            // The running flag is set at the end, so the first call does this work and later calls
            // skip it.
            if (!AlarmClockTask.getInstance(context).isRunning()) {
                List<Alarm> dbAlarms = AlarmDao.getInstance(context).getAll();
                for (Alarm alarm : dbAlarms) {
                    // Alarms that rang more than 120,000 ms before the stored server time are
                    // disabled. For example, with a server time of 1,000,000, a ring time of
                    // 870,000 is disabled because it is below 880,000, while 900,000 stays
                    // enabled.
                    if (alarm.getRingUTCTime() < alarmPrefs.getServerTimeStamp() - 120000L) {
                        alarm.setIsEnabled(false);
                    }
                }
                // Every row is written back, including the ones that did not change.
                AlarmDao.getInstance(context).updateAll(dbAlarms);
                Logger.debug("KLM", "updateAlarmsForBootedWithoutNetwork  ");

                List<Alarm> toScheduleAlarms = getAlarmsToSchedule(dbAlarms);
                AlarmScheduler.scheduleAlarms(context, toScheduleAlarms);

                for (Alarm alarm : dbAlarms) {
                    // The selected list is scheduled as a whole, even its disabled alarms. This
                    // pass then cancels every alarm that is not both selected and enabled. The
                    // list holds the same objects as dbAlarms, so contains finds them.
                    if (!(toScheduleAlarms.contains(alarm) && alarm.isEnabled())) {
                        AlarmScheduler.cancelAlarm(context, alarm);
                    }
                }
                sendBroadcast(new Intent("com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED"));
                AlarmClockTask.getInstance(context).setRunning(true);
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    private List<Alarm> getAlarmsToSchedule(List<Alarm> dbAlarms) {
        long untilTeacherTime = alarmPrefs.getUntilTeacherTime();
        long prevTeacherTime = alarmPrefs.getPrevTeacherTime();

        // untilTeacherTime早于prevTeacherTime时不预设任何闹钟
        if (untilTeacherTime - prevTeacherTime < 0) {
            // An empty list makes the caller cancel every alarm. For example, an until time of 100
            // and a prev time of 200 give -100.
            return new ArrayList<>();
        }
        return selectAlarmsForPreset(dbAlarms);
    }

    private List<Alarm> selectAlarmsForPreset(List<Alarm> dbAlarms) {
        List<Alarm> overDueAlarms = new ArrayList<>();
        int regularSwitch = alarmPrefs.getRegularClassSwitch();
        boolean isServing = alarmPrefs.getUntilTeacherTime() == alarmPrefs.getPrevTeacherTime();

        // OPEN presets every alarm. CLOSE_ONE_DAY presets them only while serving. CLOSE presets
        // none.
        if (regularSwitch == EternalPreferences.ALARM_SWITCH_CLOSE_ONE_DAY) {
            if (isServing) {
                overDueAlarms.addAll(dbAlarms);
            }
        } else if (regularSwitch == EternalPreferences.ALARM_SWITCH_OPEN) {
            overDueAlarms.addAll(dbAlarms);
        }

        // When serving, a one-day close runs out: the switch goes back to OPEN and listeners get
        // the new value and then the old one.
        if (isServing && alarmPrefs.getRegularClassSwitch() == EternalPreferences.ALARM_SWITCH_CLOSE_ONE_DAY) {
            alarmPrefs.setRegularClassSwitch(EternalPreferences.ALARM_SWITCH_OPEN);
            AlarmUpdateTask.onSwitchChanged(context, "PRESET_ALARM_CLOCK", EternalPreferences.ALARM_SWITCH_OPEN, EternalPreferences.ALARM_SWITCH_CLOSE_ONE_DAY);
        }

        return overDueAlarms;
    }

    private void clearDataOnLogout(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info("AlarmClockJobService", "clearDataWhenLogout");
                AlarmClockTask.getInstance(context).getLock().lock();
                try {
                    // Alarms are cleared first, before the reference times, the until time and the
                    // switch are reset. All of this happens under one hold of the lock.
                    clearAlarmData();
                    alarmPrefs.setReferUtcTime(0);
                    alarmPrefs.setReferElapsedTime(0);
                    alarmPrefs.setUntilTeacherTime(0);
                    // With the switch at CLOSE, a later daemon check also stops the daemon.
                    alarmPrefs.setRegularClassSwitch(EternalPreferences.ALARM_SWITCH_CLOSE);
                    DaemonStarter.stopDaemon(context);
                    alarmPrefs.setUntilTeacherTime(0);
                    jobFinished(params, false);
                } finally {
                    AlarmClockTask.getInstance(context).getLock().unlock();
                }
            }
        }).start();
    }

    private void clearAlarmData() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            List<Alarm> dbAlarms = AlarmDao.getInstance(getApplicationContext()).getAll();
            // System alarms are cancelled from the stored list before the rows are deleted,
            // because afterwards nothing would be left to cancel them by.
            AlarmScheduler.cancelAlarms(getApplicationContext(), dbAlarms);
            AlarmDao.getInstance(getApplicationContext()).deleteAll();
            sendBroadcast(new Intent("com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED"));
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    private void runDaemonCheck(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info("AlarmClockJobService", "checkDaemon");
                // The lock is taken inside checkDaemonState, so jobFinished is called after the
                // lock has been released.
                checkDaemonState();
                jobFinished(params, false);
            }
        }).start();
    }

    private void checkDaemonState() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            // The daemon is enabled only when its data is valid and the switch is not CLOSE. In
            // every other case it is stopped.
            if (DaemonDataChecker.isDataValid(context) && alarmPrefs.getRegularClassSwitch() != EternalPreferences.ALARM_SWITCH_CLOSE) {
                DaemonStarter.enableDaemon(context);
            } else {
                DaemonStarter.stopDaemon(context);
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }
}
