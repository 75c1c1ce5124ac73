/*
 * Job service that syncs and fetches alarm data and sends tracking events, with work chosen by job
 * id. onCreate injects the account manager and connects an AlarmClockServiceHelper. onDestroy
 * unsubscribes pending requests, marks the instance destroyed and disconnects. Ids 1 to 3 run
 * asynchronously: onStartJob returns true and jobFinished is called later from the sync listener
 * or from applyAlarms. Ids 4 to 7 drain their queued JobWorkItems inside onStartJob and return
 * false. The static methods schedule ids 1 to 3 with a one-minute override deadline, and enqueue
 * work items carrying intent extras for ids 4 to 7.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.injector.AlarmComponentImpl;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.lib_alarm.net.AlarmServerHolder;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;

import java.util.List;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.course.CourseTracker;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * JobScheduler.enqueue and JobWorkItem need API 26, which this annotation requires.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class AlarmUpdateJobService extends JobService {

    /**
     * One helper per service instance. applyAlarms waits on its binding.
     */
    private AlarmClockServiceHelper helper;
    private CompositeSubscription subscriptions;
    /**
     * Filled by the injection in onCreate, before any job runs. Injected fields cannot be private.
     */
    @Inject
    IAccountManager accountManager;
    /**
     * Written on the main thread in onDestroy and read by the spin loop in applyAlarms on an io
     * thread.
     */
    private volatile boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();

        AlarmComponentImpl.builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);

        helper = new AlarmClockServiceHelper(getApplicationContext());
            helper.connect();


        subscriptions = new CompositeSubscription();

        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribes pending fetches, so their subscribers get no further callbacks.
        subscriptions.clear();

        // Set before disconnect. A spinning applyAlarms leaves its loop once bound turns false or
        // this flag is set, and then finishes the job with a reschedule.
        destroyed = true;
        helper.disconnect();
    }

    public static void scheduleInitJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // 1000 * 60 = 60000 ms, so the job runs within a minute even if the network condition is
        // not met. Scheduling again with id 1 replaces a pending job with that id.
        JobInfo info = new JobInfo.Builder(1, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(1000 * 60)
                .build();

        scheduler.schedule(info);
    }

    public static void scheduleAlarmsFetch(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo info = new JobInfo.Builder(2, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(1000 * 60)
                .build();

        scheduler.schedule(info);
    }

    public static void scheduleBootAlarmsFetch(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo info = new JobInfo.Builder(3, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(1000 * 60)
                .build();

        scheduler.schedule(info);
    }

    public static void enqueueSwitchChange(Context context, int switchOpenType) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // No deadline is set. Each enqueue adds one work item to job 4, carrying the switch type
        // in switch_status.
        JobInfo info = new JobInfo.Builder(4, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        Intent data = new Intent();
        data.putExtra("switch_status", switchOpenType);
        scheduler.enqueue(info, new JobWorkItem(data));
    }

    public static void enqueueAlarmCount(Context context, int num) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo info = new JobInfo.Builder(5, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        Intent data = new Intent();
        data.putExtra("alarm_num", num);
        scheduler.enqueue(info, new JobWorkItem(data));
    }

    public static void enqueueAlarmTriggered(Context context, String alarmId, String alarmTime) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Id 7 is handled by trackAlarmTriggeredDetail in onStartJob; the id order does not follow
        // the method order.
        JobInfo info = new JobInfo.Builder(7, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        Intent data = new Intent();
        data.putExtra("alarm_id", alarmId);
        data.putExtra("alarm_time", alarmTime);
        scheduler.enqueue(info, new JobWorkItem(data));
    }

    public static void enqueueTriggeredNum(Context context, int num) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo info = new JobInfo.Builder(6, new ComponentName(context, AlarmUpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        Intent data = new Intent();
        data.putExtra("alarm_triggered_num", num);
        scheduler.enqueue(info, new JobWorkItem(data));
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // An id outside 1 to 7 does nothing and returns false.
        switch (params.getJobId()) {
            case 1:
                runInitAlarms(params);
                break;

            case 2:
                fetchAlarms(params, false);
                break;

            case 3:
                fetchAlarms(params, true);
                break;

            case 4:
                trackSwitchChanged(params);
                break;

            case 5:
                trackAlarmCount(params);
                break;
            case 6:
                trackTriggeredNum(params);
                break;
            case 7:
                trackAlarmTriggeredDetail(params);
                break;
        }

        //任务走完了才返回false
        return params.getJobId() == 1 || params.getJobId() == 2 || params.getJobId() == 3;
    }

    private void runInitAlarms(final JobParameters params) {
        Logger.log("AlarmUpdateJobService", "initAlarms");
        // Success finishes the job without a reschedule and failure asks for one. If a
        // precondition fails inside sync, the failure callback runs before sync returns.
        AlarmSyncManager.sync(this, this.accountManager, new AlarmSyncManager.OnAlarmDataSyncListener() {
            @Override
            public void onAlarmDataSyncSucceed() {
                AlarmUpdateJobService.this.jobFinished(params, false);
            }

            @Override
            public void onAlarmDataSyncFailed() {
                AlarmUpdateJobService.this.jobFinished(params, true);
            }

        });

        // Pending fetch jobs 2 and 3 are cancelled because the full sync started above also loads
        // the alarm list.
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        if (jobs != null) {
            for (JobInfo job : jobs) {
                if (job.getId() == 2 || job.getId() == 3) {
                    scheduler.cancel(job.getId());
                }
            }
        }
    }

    private void fetchAlarms(final JobParameters params, final boolean boot) {
        Logger.log("AlarmUpdateJobService", "getAlarms boot " + boot);

        // The request runs on io, the filter stores the until-time on the main thread, and the
        // subscriber runs back on io, so applyAlarms may spin off the main thread.
        Subscription subscription = AlarmServerHolder.getAlarmList(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<AlarmsData, Boolean>() {
                    @Override
                    public Boolean call(AlarmsData alarmsData) {
                        SPUtils.setString(AlarmMainConfig.getInstance(AlarmUpdateJobService.this).alarmUntilTime, alarmsData.getUntilTeacherTimeTxt());
                        // Always true; the filter is there only for the preference write above.
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AlarmsData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still applies alarms, with null data, and finishes the
                        // job without a reschedule.
                        applyAlarms(params, null, boot);
                    }

                    @Override
                    public void onNext(AlarmsData alarmsData) {
                        onAlarmsLoaded(alarmsData);
                    }

                    public void onAlarmsLoaded(AlarmsData alarmsData) {
                        applyAlarms(params, alarmsData, boot);
                    }

                });

        // Kept so onDestroy can unsubscribe it.
        subscriptions.add(subscription);

        if (boot) {
            // A boot fetch cancels any pending regular fetch (id 2), since both load the same
            // list.
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            List<JobInfo> jobs = scheduler.getAllPendingJobs();
            if (jobs != null) {
                for (JobInfo job : jobs) {
                    if (job.getId() == 2) {
                        scheduler.cancel(job.getId());
                    }
                }
            }
        }
    }

    private void applyAlarms(final JobParameters params, AlarmsData alarms, boolean boot) {
        // busy-wait until the service is bound or this job service is destroyed
        while (!helper.isBound() && !destroyed);

        // Stopped by destruction, so the job is finished with a reschedule.
        if (destroyed) {
            jobFinished(params, true);
            return;
        }

        // The helper's return value is ignored; the job finishes without a reschedule even if the
        // call was not delivered.
        if (boot) {
            helper.updateAlarmsOnBoot(alarms);

        } else {
            helper.updateAlarms(alarms);
        }

        jobFinished(params, false);
    }

    private void trackSwitchChanged(JobParameters params) {
        Logger.log("AlarmUpdateJobService", "trackAlarmSwitchChanged");
        // Drains every queued item, completing each one until dequeueWork returns null.
        while (true) {
            JobWorkItem item = params.dequeueWork();
            if (item == null) {
                break;
            } else {
                // A missing extra reads as 0 and is tracked as 0. Other values are not tracked but
                // the item is still completed.
                int switchOpenType = item.getIntent().getIntExtra("switch_status", 0);
               if (switchOpenType==1) {
                   CourseTracker.trackSwitchStatus(this,"alarm_switch_changed",1);
               }
               else if (switchOpenType==2) {
                   CourseTracker.trackSwitchStatus(this,"alarm_switch_changed",2);

               }else if (switchOpenType==0) {
                   CourseTracker.trackSwitchStatus(this,"alarm_switch_changed",0);

               }
                params.completeWork(item);

            }
        }
    }

    private void trackAlarmCount(JobParameters params) {
        Logger.log("AlarmUpdateJobService", "trackAlarmList");
        while (true) {
            JobWorkItem item = params.dequeueWork();
            if (item == null) {
                break;
            } else {
                // A missing extra gives 0, which is sent as "0".
                int triggeredNum = item.getIntent().getIntExtra("alarm_num", 0);
                CourseTracker.trackAlarmTotal(this, "alarm_triggered_total_detail", String.valueOf(triggeredNum));
                params.completeWork(item);

            }
        }
    }

    private void trackAlarmTriggeredDetail(JobParameters params) {
        Logger.log("AlarmUpdateJobService", "trackAlarmList");
        while (true) {
            JobWorkItem item = params.dequeueWork();
            if (item == null) {
                break;
            } else {
                Intent intent = item.getIntent();
                // Either extra is null if the enqueued intent lacked it.
                String alarmId = intent.getStringExtra("alarm_id");
                String alarmTime = intent.getStringExtra("alarm_time");
                CourseTracker.trackClickTrigger(this, "alarm_triggered_total_detail", alarmId, alarmTime);
                params.completeWork(item);

            }
        }
    }

    private void trackTriggeredNum(JobParameters params) {
        Logger.log("AlarmUpdateJobService", "trackAlarmTriggeredNum");
        while (true) {
            JobWorkItem item = params.dequeueWork();
            if (item == null) {
                break;
            } else {
                int triggeredNum = item.getIntent().getIntExtra("alarm_triggered_num", 0);
                CourseTracker.trackAlarm(this, "alarm_triggered_real_detail", String.valueOf(triggeredNum));
                params.completeWork(item);

            }
        }
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        // Ids 1 to 3 ask to be rescheduled when the system stops them; the drain jobs are not.
        switch (params.getJobId()) {
            case 1:
                return true;

            case 2:
                return true;

            case 3:
                return true;

        }

        return false;
    }

}
