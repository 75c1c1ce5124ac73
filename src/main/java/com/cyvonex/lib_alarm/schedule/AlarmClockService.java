/*
 * Keeps the device's scheduled alarms in step with alarm data and a three-state switch. Server
 * data and switch settings are stored in preferences, the alarm table is rewritten through
 * AlarmDao, system alarms are registered or cancelled through AlarmScheduler, and ALARMS_UPDATED
 * is broadcast after each change. Work arrives from three places: start intents (boot refresh,
 * logout clear), calls on the MyBinder stub, and updateRunnable and oneDayRunnable posted on the
 * shared AlarmClockTask handler, which reschedule themselves. Most helpers take the AlarmClockTask
 * lock, and many call other helpers while holding it, so that lock must let its holding thread
 * re-enter. Refresh decisions compare the stored until time with the prev time: when they differ,
 * fresh data is requested; when they match, local rows are reused or, in one-day mode, all alarms
 * stay cancelled.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.cyvonex.daemon.DaemonStarter;
import com.cyvonex.daemon.data.DaemonDataChecker;
import com.cyvonex.lib_alarm.database.AlarmDao;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.lib_alarm.model.IAlarmClockService;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as both a started and a bound service. onStartCommand returns START_STICKY, so the system
 * may recreate the service after killing it and deliver a null intent, which handleIntent accepts.
 */
public class AlarmClockService extends Service {
    /**
     * Actions for the explicit start intents built by the static helpers. ALARMS_UPDATED is
     * broadcast after each change to scheduled alarms or the table so listeners can reload.
     */
    private static final String ACTION_UPDATE_ALARMS_FOR_BOOTED = "com.cyvonex.lib_alarm.schedule.AlarmClockService.UPDATE_ALARMS_FOR_BOOTED";
    private static final String ACTION_CLEAR_DATA_ON_LOGOUT = "com.cyvonex.lib_alarm.schedule.AlarmClockService.CLEAR_DATA_ON_LOGOUT";
    private static final String ACTION_ALARMS_UPDATED = "com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED";

    // 闹钟开关模式：关闭、每日、单日
    private static final int SW_MODE_OFF = 0;
    private static final int SW_MODE_DAILY = 1;
    /**
     * One-day mode is tied to the prev and until times. Once prev equals until, alarms are
     * cancelled; when a new until time arrives, checkOneDaySwitch moves the switch back to daily.
     */
    private static final int SW_MODE_ONE_DAY = 2;

    /**
     * Preference store holding the switch mode, until and prev times, server timestamp and trigger
     * counter. It is assigned in onCreate before any background work reads it.
     */
    private EternalPreferences alarmStore;
    /**
     * The service itself, captured in onCreate and passed to AlarmClockTask.getInstance for the
     * shared lock and handler.
     */
    private Context context;
    /**
     * The single pending refresh on the shared handler; every poster removes it before posting, so
     * at most one is queued. It runs updateAlarms2, which starts its own thread, so database work
     * does not block the handler thread.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateAlarms2();
        }
    };

    /**
     * Once started, it polls every minute. It stops only when removed from the handler: by
     * checkCloseOneDaySwitch(false), by onDestroy, or by the off branch of updateAlarms2.
     */
    private Runnable oneDayRunnable = new Runnable() {
        @Override
        public void run() {
            checkOneDaySwitch();
        }
    };

    /**
     * Starts the service with the boot action; handleIntent then runs scheduleBootedAlarms on a
     * worker thread.
     */
    public static void requestBootedUpdate(Context context) {
        Intent i = new Intent(ACTION_UPDATE_ALARMS_FOR_BOOTED);
        i.setClass(context, AlarmClockService.class);
        context.startService(i);
    }

    /**
     * Starts the service with the logout action, which cancels alarms and resets the stored times
     * and switch on a worker thread.
     */
    public static void requestLogoutClear(Context context) {
        Intent i = new Intent(ACTION_CLEAR_DATA_ON_LOGOUT);
        i.setClass(context, AlarmClockService.class);
        context.startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained before anything else, since every later method gets the lock and handler from
        // it.
        AlarmClockTask.getInstance(this);//初始闹钟的核心
        Logger.d("YJJ", "onCreate  onBind");   // 逐条排查程序的问题
        context = this;
        // alarmStore and context must be set before updateAlarms2, whose worker thread reads both.
        alarmStore =  EternalPreferences.getInstance(this);
        // A full refresh runs on every creation, including a START_STICKY restart.
        updateAlarms2();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bind intents use the same dispatch, so binding also re-checks the daemon; a new stub
        // object is returned for each bind.
        handleIntent(intent,0,0);
        Logger.d("YJJ", "AlarmClockService  onBind");  // 逐条排查程序的问题
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Every call re-checks the daemon on a worker thread, even with a null intent. Only the two
     * known actions do more; any other action is ignored.
     */
    public void handleIntent(Intent intent, int flags, int startId){
        runDaemonInBackground();
        if(intent == null) return;
        String action = intent.getAction();
        if(ACTION_UPDATE_ALARMS_FOR_BOOTED.equals(action)){
            scheduleBootedAlarms();
        }else if(ACTION_CLEAR_DATA_ON_LOGOUT.equals(action)){
            // Logout clearing runs off the calling thread because it cancels alarms and deletes
            // table rows.
            new Thread(new Runnable(){

                @Override
                public void run() {
                    clearAllData();
                }
                
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every callback and message on the shared handler, including a pending
        // updateRunnable and oneDayRunnable, so no refresh fires after the service is gone.
        AlarmClockTask.getInstance(context).getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Lets handleIntent return at once, because the daemon decision must wait for the lock, which
     * a running refresh may hold.
     */
    private void runDaemonInBackground() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                updateDaemonState();
            }

        }).start();
    }

    /**
     * The daemon runs only when the daemon data check passes and the switch is daily or one-day;
     * every other case stops it. This makes it safe to call again after any switch change.
     */
    private void updateDaemonState() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            //检查是否开通每日闹钟，只有开启后才会开启daemon服务
            if (DaemonDataChecker.check(context) && alarmStore.getRegularClassSwitch() != SW_MODE_OFF) {
                DaemonStarter.enableDaemon(context);
            } else {
                DaemonStarter.stopDaemon(context);
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Boot handling on a worker thread, under the shared lock. Before data has been refreshed it
     * only starts initAlarms; returning from inside try still reaches finally, so the lock is
     * released.
     */
    private void scheduleBootedAlarms() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                AlarmClockTask.getInstance(AlarmClockService.this.context).getLock().lock();
                try {
                    if (!AlarmPreferences.isDataRefreshed(context)) {
                        AlarmUpdateTask.initAlarms(context);
                        return;
                    }
                    // Off mode, or one-day mode whose period is used up (prev equals until),
                    // cancels every stored alarm but keeps the rows.
                    if (alarmStore.getRegularClassSwitch() == SW_MODE_OFF || ( alarmStore.getRegularClassSwitch() ==  SW_MODE_ONE_DAY && alarmStore.getUntilTeacherTime() == alarmStore.getPrevTeacherTime())) {
                        // 获取本地的　闹钟信息
                        ArrayList<Alarm> alarms = AlarmDao.getInstance(getApplicationContext()).getAll();
                        AlarmScheduler.cancelAlarms(getApplicationContext(), alarms);
                        sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
                    } else if (alarmStore.getUntilTeacherTime() - alarmStore.getPrevTeacherTime() >= 0) {
                        AlarmUpdateTask.getAlarmsForBooted(context);
                    } else {
                        updateAlarmsForBootedWithoutNetwork();
                    }
                } finally {
                    AlarmClockTask.getInstance(AlarmClockService.this.context).getLock().unlock();
                }
            }

        }).start();
    }

    /**
     * Each branch decides when this runs next. It runs 15 minutes after requesting init or server
     * data, 5 minutes later while one-day mode is used up, and at the until time after a local
     * refresh. In off mode nothing is queued.
     */
    private void updateAlarms2() {
        //添加开个线程来进行获取闹钟信息，不要堵塞UI线程
        new Thread(new Runnable() {

            @Override
            public void run() {
                AlarmClockTask.getInstance(context).getLock().lock();
                Logger.d("AlarmClockService", "updateAlarms");
                try {
                    if (!AlarmPreferences.isDataRefreshed(context)) {
                        AlarmUpdateTask.initAlarms(context);
                        scheduleRetryAlarm();
                        return;
                    }
                    //根据条件判断是否需要进行闹钟的解除
                    if(alarmStore.getRegularClassSwitch() == SW_MODE_OFF){
                        ArrayList<Alarm> alarms = AlarmDao.getInstance(getApplicationContext()).getAll();
                        AlarmScheduler.cancelAlarms(getApplicationContext(), alarms);
                        sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
                        // Off mode also clears oneDayRunnable and everything else on the handler,
                        // so no later refresh or one-day check stays queued.
                        AlarmClockTask.getInstance(context).getHandler().removeCallbacksAndMessages(null);
                    }else if(alarmStore.getRegularClassSwitch() == SW_MODE_ONE_DAY && alarmStore.getUntilTeacherTime() == alarmStore.getPrevTeacherTime()){
                        ArrayList<Alarm> alarms = AlarmDao.getInstance(getApplicationContext()).getAll();
                        AlarmScheduler.cancelAlarms(getApplicationContext(), alarms);
                        sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
                        // One-day mode whose period is not over re-checks every 300,000 ms (5
                        // minutes) for a new until time.
                        scheduleCheckAlarm();
                    } else if (alarmStore.getUntilTeacherTime() != alarmStore.getPrevTeacherTime()) {
                        // A new until time means the stored alarms belong to an old period. Server
                        // data is requested with a 15-minute retry; a reply that reaches
                        // updateAlarmsFromServer replaces the retry with a post at the until time.
                        AlarmUpdateTask.getAlarms(context);
                        scheduleRetryAlarm();
                    } else {
                        updateAlarmsWithoutNetwork();
                        AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
                        // The next refresh is timed by the until time against the last server
                        // timestamp. For example, until 1,000,900,000 and server 1,000,000,000
                        // give 900,000 ms. An until time already reached gives 0 or less and falls
                        // back to 900,000 ms.
                        long delay = alarmStore.getUntilTeacherTime() -  alarmStore.getServerTimeStamp();
                        if (delay <= 0) {
                            delay = 15 * 60 * 1000;
                        }
                        AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, delay);
                    }
                } finally {
                    AlarmClockTask.getInstance(context).getLock().unlock();
                }
            }

        }).start();
    }

    /**
     * Removing first keeps a single pending updateRunnable; 15 * 60 * 1000 is 900,000 ms.
     */
    private void scheduleRetryAlarm() {
        AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
        AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, 15 * 60 * 1000);
    }

    /**
     * Same pattern with 300,000 ms, used while one-day mode waits for its period to end.
     */
    private void scheduleCheckAlarm() {
        AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
        AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, 5 * 60 * 1000);
    }

    /**
     * Local boot path, skipped when the running flag is already set and setting it at the end, so
     * repeated boot requests do not reschedule again. Expired rows are disabled and saved, the
     * rows are rescheduled, and each disabled row is cancelled.
     */
    private void updateAlarmsForBootedWithoutNetwork() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            if (!AlarmClockTask.getInstance(context).isRunning()) {
                List<Alarm> alarms = AlarmDao.getInstance(context).getAll();
                for (Alarm alarm : alarms) {
                    if (alarm.getRingUTCTime() < alarmStore.getServerTimeStamp() - 2 * 60 * 1000) {
                        alarm.setIsEnabled(false);
                    }
                }
                AlarmDao.getInstance(context).updateAll(alarms);
                Logger.d("YJJ", "updateAlarmsForBootedWithoutNetwork  ");    // 逐条排查程序的问题
                AlarmScheduler.scheduleAlarms(context, alarms);
                for (Alarm alarm : alarms) {
                    if (!alarms.contains(alarm) || !alarm.isEnabled())
                        AlarmScheduler.cancelAlarm(context, alarm);
                }
                sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
                AlarmClockTask.getInstance(context).setRunning(true);
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    //闹钟的刷新
    private void updateAlarmsWithoutNetwork() {
        // Local refresh from the table without server data. Expired rows are disabled and saved,
        // the rows are rescheduled, disabled ones are cancelled, and listeners are notified. Most
        // callers already hold the lock, so this lock call re-enters it.
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            List<Alarm> alarms = AlarmDao.getInstance(context).getAll();  //从本地获取数据
            // The running flag is set here only when the reference UTC time is zero, the value
            // clearAllData leaves.
            if (!AlarmClockTask.getInstance(context).isRunning() && alarmStore.getReferUtcTime() == 0) {
                AlarmClockTask.getInstance(context).setRunning(true);
            }
            //过期的闹钟不再启用
            for (Alarm alarm : alarms) {
                // Two-minute grace window. With server time 10,000,000 the cutoff is 9,880,000, so
                // a ring time of 9,870,000 is disabled while 9,900,000 keeps its flag.
                if (alarm.getRingUTCTime() < alarmStore.getServerTimeStamp() - 2 * 60 * 1000) {
                    alarm.setIsEnabled(false);
                }
            }
            AlarmDao.getInstance(context).updateAll(alarms);     //数据库统一修改
            Logger.d("YJJ", "updateAlarmsWithoutNetwork  ");    // 逐条排查程序的问题
            AlarmScheduler.scheduleAlarms(context, alarms);  //根据上面修改的数据更新闹钟
            for (Alarm alarm : alarms) {
                if (!alarms.contains(alarm) || !alarm.isEnabled())
                    AlarmScheduler.cancelAlarm(context, alarm);  //闹钟的移除
            }
            sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Order matters here. saveAlarmsData reads the stored mode before saveAlarmSwitch can change
     * it, and handlePresetSwitch compares the new mode with the stored one, so the switch is saved
     * after the data. The daemon is re-checked once the mode is stored, then alarms are rebuilt
     * from the server list.
     */
    private void initAlarm(AlarmSwitch alarmSwitch, AlarmsData alarmsData) {
        Logger.d("YJJ", "AlarmClockService initAlarm");   // 逐条排查程序的问题
        //添加同步锁来保证所有闹钟资源同步访问
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            // Nothing is stored or scheduled while alarms are disabled or the user is logged out.
            if(!AlarmPreferences.isAlarmEnabled(context) || !AlarmPreferences.isLoggedIn(context)){
                Logger.d("YJJ", "AlarmClockService initAlarm");     // 逐条排查程序的问题
                return;
            }

            if(alarmsData != null){
                //将原始的数据放入本地SP
                saveAlarmsData(alarmsData);
            }

            if(alarmSwitch != null){
                //将闹钟信息的相关信息放入本地SP
                saveAlarmSwitch(alarmSwitch);
            }
            //根据闹钟的信息判断是否开启守护进程
            updateDaemonState();
            //将最新的数据与本地的闹钟信息进行同步
            if(alarmsData != null){
                updateAlarmsFromServer(alarmsData.getServerTimeMillion(), alarmsData.getUntilTeacherTime(), alarmsData.getAlarms());
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Stores ring frequency, sound and time through SPUtils. The mode goes to handlePresetSwitch,
     * which writes it to alarmStore only for allowed transitions.
     */
    private void saveAlarmSwitch(AlarmSwitch alarmSwitch) {
        SPUtils.setString(AlarmMainConfig.getInstance(context).alarmRule, alarmSwitch.getAlarmRingFrequency());
        SPUtils.setString(AlarmMainConfig.getInstance(context).alarmSound, alarmSwitch.getAlarmRingSound());
        SPUtils.setInt(AlarmMainConfig.getInstance(context).alarmTime, alarmSwitch.getAlarmRingTime());
        handlePresetSwitch(alarmSwitch.getRegularSwitch());
    }

    /**
     * The mode is read before the until time changes. In daily mode, prev becomes the reference
     * UTC time rather than the until time.
     */
    private void saveAlarmsData(AlarmsData alarmsData) {
        SPUtils.setString(AlarmMainConfig.getInstance(context).alarmUntilTime, alarmsData.getUntilTeacherTimeTxt());
        EternalPreferences.getInstance(this).setServerTimeStamp(alarmsData.getServerTimeMillion());
        int mode = getAlarmSwitch2().getRegularSwitch();
        EternalPreferences.getInstance(this).setUntilTeacherTime(alarmsData.getUntilTeacherTime());
        if(mode == SW_MODE_DAILY){
            EternalPreferences.getInstance(this).setPrevTeacherTime(EternalPreferences.getInstance(this).getReferUtcTime());
        }
    }

    /**
     * Replaces stored alarms with a server list. Current system alarms are cancelled and rows
     * deleted. Each server alarm takes the enabled flag of the stored row with the same id,
     * expired ones are disabled, and the list passes filterAlarmsForSwitch before it is inserted
     * and scheduled. serverAlarms must not be null, since its size is read.
     */
    private void updateAlarmsFromServer(long serverTimestamp, long untilTeacherTime, List<Alarm> serverAlarms) {
        AlarmClockTask.getInstance(context).getLock().lock();
        Logger.d("YJJ", "updateAlarmsFromServer  ");    // 逐条排查程序的问题
        try {
            if(!AlarmPreferences.isAlarmEnabled(context) || !AlarmPreferences.isLoggedIn(context)){
                return;
            }
            ArrayList<Alarm> dbAlarms = AlarmDao.getInstance(this).getAll();  //数据库查询本地的闹钟信息

            AlarmScheduler.cancelAlarms(context, dbAlarms);     //取消本地的闹钟
            AlarmUpdateTask.trackSwitchChanged(context, serverAlarms.size());

            // A new until time starts a new period. The counter raised by disableAlarm2 is
            // reported unless the switch changed yesterday or the mode is one-day, and in both
            // cases it is reset to 0.
            if(alarmStore.getUntilTeacherTime() != alarmStore.getPrevTeacherTime()){
                if(alarmStore.isSwitchChangedYesterday() || alarmStore.getRegularClassSwitch() == SW_MODE_ONE_DAY) {
                    alarmStore.setSwitchChangedYesterday(false);
                }else{
                    AlarmUpdateTask.trackAlarmTriggeredNum(context, alarmStore.getTriggeredNumOneDay());
                }
                alarmStore.setTriggeredNumOneDay(0);
            }
            AlarmDao.getInstance(this).deleteAll();
            AlarmClockTask.getInstance(context).setRunning(true);
            for (Alarm serverAlarm : serverAlarms) {
                AlarmUpdateTask.trackAlarmListDetail(context, serverAlarm.getClassId(), String.valueOf(serverAlarm.getRingUTCTime()));
                // A linear search per server alarm, so n server and m stored alarms take up to n*m
                // comparisons. A row the user disabled stays disabled when its id matches.
                for (Alarm alarm : dbAlarms) {
                    if (alarm.getId().equals(serverAlarm.getId())) {
                        serverAlarm.setIsEnabled(alarm.isEnabled());
                        break;
                    }
                }
                // The same two-minute cutoff as the local refresh, but against the timestamp
                // passed in rather than the stored one.
                if (serverAlarm.getRingUTCTime() < serverTimestamp - 2 * 60 * 1000) {
                    serverAlarm.setIsEnabled(false);
                }
            }
            Logger.d("YJJ", "updateAlarmsFromServer  scheduleAlarms  ");  // 逐条排查程序的问题
            // The result is empty in off mode or used-up one-day mode; then the table stays empty
            // and nothing is scheduled.
            serverAlarms = filterAlarmsForSwitch(serverAlarms);

            AlarmDao.getInstance(this).insertAll(serverAlarms);//将数据存入数据库
            AlarmScheduler.scheduleAlarms(this, serverAlarms);  //闹钟的操作类
            sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));

            // For example, until 5,000,000 and server 4,100,000 give 900,000 ms; a gap of zero or
            // less uses 900,000 ms. This post replaces any retry queued by updateAlarms2.
            long delay = untilTeacherTime - serverTimestamp;
            if(delay <= 0){
                delay = 15*60*1000;
            }
            AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
            AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, delay);
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Off mode or used-up one-day mode cancels every stored alarm without deleting rows; any other
     * state does a local refresh.
     */
    private void scheduleAlarms2() {
        AlarmClockTask.getInstance(context).getLock().lock();
        Logger.d("AlarmClockService", "scheduleAlarms");
        try {
            if (alarmStore.getRegularClassSwitch()  == SW_MODE_OFF || ( alarmStore.getRegularClassSwitch() ==  SW_MODE_ONE_DAY && alarmStore.getUntilTeacherTime() == alarmStore.getPrevTeacherTime())) {
                // 取消本地所有的闹钟
                ArrayList<Alarm> alarms = AlarmDao.getInstance(getApplicationContext()).getAll();
                AlarmScheduler.cancelAlarms(getApplicationContext(), alarms);
                sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
            } else {
                updateAlarmsWithoutNetwork();
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Choosing one-day copies until into prev, so scheduleAlarms2 cancels everything and
     * syncAlarmsToDatabase empties the table. The later check then takes the local-refresh branch
     * on that empty table. A differing until time requests server data for any mode, off included.
     */
    private void applyAlarmMode(int mode){
        AlarmClockTask.getInstance(context).getLock().lock();
        try{
            alarmStore.setRegularClassSwitch(mode);
            if(mode ==  SW_MODE_ONE_DAY){
                alarmStore.setPrevTeacherTime(alarmStore.getUntilTeacherTime());
                scheduleAlarms2();
                syncAlarmsToDatabase();
            }

            updateDaemonState();  //守护进程相关

            if (alarmStore.getUntilTeacherTime() != alarmStore.getPrevTeacherTime()) {
                AlarmUpdateTask.getAlarms(context); //从服务器拿取最新的闹钟信息
                scheduleRetryAlarm();  //等待15分钟后再次刷新
            } else if (mode == SW_MODE_OFF) {
                scheduleAlarms2();
            } else {
                updateAlarmsWithoutNetwork();     //没网时更新闹钟
                AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
                AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, alarmStore.getUntilTeacherTime() - alarmStore.getServerTimeStamp());
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * lastMode is read from the store before any write. Off is always applied and clears alarms
     * and rows. Daily is applied from off, and from one-day only once until differs from prev.
     * One-day is applied only from daily and marks the current period used by copying until into
     * prev. Any other request leaves the stored mode unchanged, though it is still reported first.
     */
    private void handlePresetSwitch(int mode) {
        int lastMode = getAlarmSwitch2().getRegularSwitch();
        AlarmUpdateTask.onSwitchChanged(context, "PRESET_ALARM_CLOCK", mode, lastMode);
        switch (mode) {
            case SW_MODE_OFF:  //每日闹钟关闭
                alarmStore.setRegularClassSwitch(SW_MODE_OFF);
                scheduleAlarms2();
                syncAlarmsToDatabase();
                break;
            case SW_MODE_DAILY:  //每日闹钟开启
                if (lastMode == SW_MODE_ONE_DAY) {
                    if (alarmStore.getUntilTeacherTime() != alarmStore.getPrevTeacherTime())
                        alarmStore.setRegularClassSwitch(SW_MODE_DAILY);
                } else if (lastMode == SW_MODE_OFF) {
                    alarmStore.setRegularClassSwitch(SW_MODE_DAILY);
                }
                break;
            case SW_MODE_ONE_DAY:  //单日闹钟
                if (lastMode == SW_MODE_DAILY) {
                    alarmStore.setRegularClassSwitch(SW_MODE_ONE_DAY);
                    alarmStore.setPrevTeacherTime(alarmStore.getUntilTeacherTime());
                    scheduleAlarms2();
                    syncAlarmsToDatabase();
                }
                break;
        }
    }

    /**
     * Returns a new list: empty for off or used-up one-day, otherwise all server alarms. In
     * one-day mode with a new until time it reports a change from one-day to daily but leaves the
     * stored mode alone; checkOneDaySwitch changes the store.
     */
    private List<Alarm> filterAlarmsForSwitch(List<Alarm> serverAlarms) {
        List<Alarm> alarms = new ArrayList<Alarm>();
        int mode = getAlarmSwitch2().getRegularSwitch();
        if (mode == SW_MODE_OFF ||
                (mode ==  SW_MODE_ONE_DAY && alarmStore.getPrevTeacherTime() == alarmStore.getUntilTeacherTime())) {
        }else{
            alarms.addAll(serverAlarms);
            if(mode == SW_MODE_ONE_DAY)
                AlarmUpdateTask.onSwitchChanged(context, "PRESET_ALARM_CLOCK", SW_MODE_DAILY, SW_MODE_ONE_DAY);
        }

        return alarms;
    }

    /**
     * The counter bumped here is reported and reset in updateAlarmsFromServer when the next period
     * starts.
     */
    private void disableAlarm2(Alarm alarm) {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            AlarmScheduler.cancelAlarm(getApplicationContext(), alarm);  //cancel移除掉某个闹钟
            alarm.setIsEnabled(false);

            AlarmDao.getInstance(getApplicationContext()).update2(alarm);

            sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
            alarmStore.setTriggeredNumOneDay(alarmStore.getTriggeredNumOneDay()+1);
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Cancels every stored alarm and deletes all rows without writing anything back, so the table
     * is empty afterwards.
     */
    private void syncAlarmsToDatabase() {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            ArrayList<Alarm> allDbAlarms = AlarmDao.getInstance(getApplicationContext()).getAll();
            AlarmScheduler.cancelAlarms(getApplicationContext(), allDbAlarms); //从系统中移除所有的闹钟

            AlarmDao.getInstance(getApplicationContext()).deleteAll(); //删除数据库中的闹钟

            sendBroadcast(new Intent(ACTION_ALARMS_UPDATED));
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    private Alarm getAlarmById(String alarmId) {
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            Alarm alarm = AlarmDao.getInstance(getApplicationContext()).getById(alarmId);
            return alarm;
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Copies the rows into a new list for the caller. Only the until time is set on the result,
     * not the server timestamp.
     */
    private AlarmsData getAlarmsData(){
        AlarmClockTask.getInstance(context).getLock().lock();
        try{
            AlarmsData rs = new AlarmsData();
            rs.setUntilTeacherTime(alarmStore.getUntilTeacherTime());
            ArrayList<Alarm> allDbAlarms = AlarmDao.getInstance(getApplicationContext()).getAll();
            List<Alarm> alarms = new ArrayList<Alarm>();
            for(Alarm alarm : allDbAlarms){
                alarms.add(alarm);
            }
            rs.setAlarms(alarms);
            return rs;
        }finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    //闹钟设置的相关的重要信息
    private AlarmSwitch getAlarmSwitch2(){
        // Builds a fresh object from alarmStore (mode) and SPUtils (rule, time, sound). Callers
        // use its mode as the previous mode before writing a new one.
        AlarmClockTask.getInstance(context).getLock().lock();
        try{
            AlarmSwitch alarmSwitch = new AlarmSwitch();
            alarmSwitch.setRegularSwitch(alarmStore.getRegularClassSwitch());
            alarmSwitch.setAlarmRingFrequency(SPUtils.getString(AlarmMainConfig.getInstance(context).alarmRule));
            alarmSwitch.setAlarmRingTime(SPUtils.getInt(AlarmMainConfig.getInstance(context).alarmTime));
            alarmSwitch.setAlarmRingSound(SPUtils.getString(AlarmMainConfig.getInstance(context).alarmSound));
            return alarmSwitch;
        }finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Runs on a worker thread. When the until time differs from prev in one-day mode, the switch
     * returns to daily and stored alarms are rescheduled locally. It reposts itself every 60,000
     * ms whatever the outcome.
     */
    private void checkOneDaySwitch(){
        new Thread(new Runnable() {

            @Override
            public void run() {
                AlarmClockTask.getInstance(AlarmClockService.this.context).getLock().lock();
                try {
                    if (alarmStore.getUntilTeacherTime() !=
                            alarmStore.getPrevTeacherTime()) {
                        boolean needRefresh = false;
                        if (alarmStore.getRegularClassSwitch() == SW_MODE_ONE_DAY) {
                            // 单日开
                            alarmStore.setRegularClassSwitch(SW_MODE_DAILY);
                            needRefresh = true;
                            AlarmUpdateTask.onSwitchChanged(context, "PRESET_ALARM_CLOCK", SW_MODE_DAILY,SW_MODE_ONE_DAY);
                        }
                        if (needRefresh) {
                            updateAlarmsWithoutNetwork();
                        }
                    }
                    AlarmClockTask.getInstance(AlarmClockService.this.context).getHandler().removeCallbacks(oneDayRunnable);
                    AlarmClockTask.getInstance(AlarmClockService.this.context).getHandler().postDelayed(oneDayRunnable, 1 * 60 * 1000);
                } finally {
                    AlarmClockTask.getInstance(AlarmClockService.this.context).getLock().unlock();
                }
            }
        }).start();
    }

    //登出接口的调用
    private void clearAllData() {
        // Alarms are cancelled and rows removed first. Then the reference times, until, prev and
        // server timestamp are zeroed, the switch is set off and the daemon stopped.
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            syncAlarmsToDatabase();   // 清除当前所有的闹钟

            alarmStore.setReferUtcTime(0);
            alarmStore.setReferElapsedTime(0);
            alarmStore.setUntilTeacherTime(0);
            alarmStore.setRegularClassSwitch(SW_MODE_OFF);
            DaemonStarter.stopDaemon(context);
            alarmStore.setServerTimeStamp(0);
            alarmStore.setUntilTeacherTime(0);
            alarmStore.setPrevTeacherTime(0);
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    //闹钟的开关控制 && 下次刷新的安排
    private void applyAlarmSwitch(AlarmSwitch alarmSwitch) {
        // Refresh timing follows the mode passed in, not what handlePresetSwitch stored. Daily
        // retries in 15 minutes when until differs from prev, otherwise waits for the until time.
        // Other modes only drop the pending refresh.
        AlarmClockTask.getInstance(context).getLock().lock();
        try {
            saveAlarmSwitch(alarmSwitch);
            updateDaemonState();   //守护进程
            switch (alarmSwitch.getRegularSwitch()) {
                case SW_MODE_DAILY:
                    boolean hasSet = alarmStore.getPrevTeacherTime() != alarmStore.getUntilTeacherTime();

                    if (hasSet) {
                        scheduleRetryAlarm();
                    } else {    //顺延下次的闹钟刷新
                        AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
                        AlarmClockTask.getInstance(context).getHandler().postDelayed(updateRunnable, alarmStore.getUntilTeacherTime() -  alarmStore.getServerTimeStamp());
                    }
                    break;
                default:
                    AlarmClockTask.getInstance(context).getHandler().removeCallbacks(updateRunnable);
                    break;
            }
        } finally {
            AlarmClockTask.getInstance(context).getLock().unlock();
        }
    }

    /**
     * Most methods forward to a helper that takes the shared lock, so calls from several clients
     * are serialized. The work runs on the thread delivering the call unless the helper starts its
     * own.
     */
    class MyBinder extends IAlarmClockService.Stub {

        //用来设置不同状态下的闹钟开关的
        @Override
        public void scheduleAlarms(int mode) throws RemoteException {
            applyAlarmMode(mode);
        }

        @Override
        public void updateAlarmsForBooted(AlarmsData alarmsData) throws RemoteException {
            // Null data takes the local boot path, which does nothing once the running flag is
            // set. Unlike updateAlarms, data here is applied without saveAlarmsData, so stored
            // times are not updated first.
            if(alarmsData == null){
                updateAlarmsForBootedWithoutNetwork();
            }else{
                updateAlarmsFromServer(alarmsData.getServerTimeMillion(), alarmsData.getUntilTeacherTime(), alarmsData.getAlarms());
            }
        }

        @Override
        public void updateAlarms(AlarmsData alarmsData) throws RemoteException {
            if(alarmsData == null){
                updateAlarmsWithoutNetwork();
            }else{
                // Saving first updates until, server time and possibly prev, so the period check
                // in updateAlarmsFromServer sees the new values.
                saveAlarmsData(alarmsData);
                updateAlarmsFromServer(alarmsData.getServerTimeMillion(), alarmsData.getUntilTeacherTime(), alarmsData.getAlarms());
            }
        }

        @Override
        public void setAlarmSwitchWithoutUIUpdate(AlarmSwitch rs) {
            applyAlarmSwitch(rs);
        }

        @Override
        public void initAlarms(AlarmSwitch alarmSwitch, AlarmsData alarmsData) throws RemoteException {
            Logger.d("YJJ", "AlarmClockService  MyBinder initAlarm");   // 逐条排查程序的问题
            initAlarm(alarmSwitch, alarmsData);
        }

        @Override
        public void disableAlarm(Alarm alarm) throws RemoteException {
            disableAlarm2(alarm);
        }


        @Override
        public Alarm getAlarm(String id) throws RemoteException {
            return getAlarmById(id);
        }

        @Override
        public AlarmsData getAlarms() throws RemoteException {
            return getAlarmsData();
        }

        @Override
        public AlarmSwitch getAlarmSwitch() throws RemoteException {
            return getAlarmSwitch2();
        }

        @Override
        public void checkCloseOneDaySwitch(boolean on) throws RemoteException {
            // true drops any pending poll and runs the check at once; false only stops the poll.
            if(on) {
                AlarmClockTask.getInstance(context).getHandler().removeCallbacks(oneDayRunnable);
                checkOneDaySwitch();
            }else{
                AlarmClockTask.getInstance(context).getHandler().removeCallbacks(oneDayRunnable);
            }
        }
    }
}
