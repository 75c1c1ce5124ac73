/*
 * Runs one download of the alarm switch and the alarm list from the server and hands both to the
 * alarm service. sync() checks preconditions, queues the caller's listener and returns at once if
 * a run is already going, so concurrent callers share one run's outcome. A run binds a new helper
 * and zips the two server requests. On an io thread it waits until the helper is bound, then on
 * the main thread re-checks the preconditions and calls initAlarms. Every outcome goes through
 * endSync, which resets the shared static state and returns the queued listeners to notify.
 */
package com.cyvonex.lib_alarm.schedule;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.lib_alarm.net.AlarmServerHolder;
import com.cyvonex.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AlarmSyncManager {

    /**
     * True from the start of a run until endSync. While it is true, sync only queues listeners.
     */
    private static boolean syncing = false;
    /**
     * Listeners waiting on the current run. The list allows duplicates, so a listener added twice
     * is notified twice.
     */
    private static List<OnAlarmDataSyncListener> listeners = new ArrayList<>();

    private AlarmSyncManager() {
    }

    public interface OnAlarmDataSyncListener {
        void onAlarmDataSyncSucceed();

        void onAlarmDataSyncFailed();
    }

    public static void sync(Context context, IAccountManager manager, final OnAlarmDataSyncListener listener) {
        // The application context is used because the binding and the server requests outlive the
        // caller's callback.
        final Context applicationContext = context.getApplicationContext();
        Logger.log("AlarmDebug", "current thread " + Process.myTid());
        // On a failed precondition the listener is told at once and is not queued, and syncing is
        // left unchanged.
        if (!AlarmPreferences.isAlarmEnabled(applicationContext)
                || !AlarmPreferences.isLoggedIn(applicationContext)
                ||  manager == null
                || TextUtils.isEmpty(manager.getToken())
                ||  manager.getTeacherLifeCycle() == 0
                ||  manager.getTeacherLifeCycle() == 2) {
            if (listener != null) {
                listener.onAlarmDataSyncFailed();
            }
            return;
        }

        final IAccountManager accountManager = manager;
        if (listener != null) {
            listeners.add(listener);
        }
        // A listener added just above rides along with the run already in progress.
        if (syncing) {
            return;
        }
        syncing = true;

        final AlarmClockServiceHelper helper = new AlarmClockServiceHelper(applicationContext);
        helper.connect();
        Logger.log("AlarmDebug", "current thread " + Process.myTid());
        // zipWith pairs one switch with one alarm list. An error from either request goes to
        // onError.
        AlarmServerHolder.getAlarmSwitch(applicationContext).zipWith(AlarmServerHolder.getAlarmList(applicationContext), new Func2<AlarmSwitch, AlarmsData, AlarmSwitchAndData>() {
            @Override
            public AlarmSwitchAndData call(AlarmSwitch alarmSwitch, AlarmsData alarmsData) {
                return combine(alarmSwitch, alarmsData);
            }

            public AlarmSwitchAndData combine(AlarmSwitch alarmSwitch, AlarmsData alarmsData) {
                AlarmSwitchAndData data = new AlarmSwitchAndData();
                data.alarmSwitch = alarmSwitch;
                data.alarmsData = alarmsData;
                return data;
            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Action1<AlarmSwitchAndData>() {
            // Runs on an io thread and spins until bound, so the main thread, where
            // onServiceConnected is delivered, stays free to set it.
            public void waitForBinding(AlarmSwitchAndData data) {
                Logger.log("AlarmDebug", "doOnNext 2 current thread " + Process.myTid());
                // busy-wait until the alarm service is bound
                while (!helper.isBound()) ;
            }
            @Override
            public void call(AlarmSwitchAndData alarmSwitchAndData) {
                waitForBinding(alarmSwitchAndData);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            @Override
            public void onNext(Object o) {
                handleResult((AlarmSwitchAndData) o);
            }

            @Override
            public void onError(Throwable e) {
                    // endSync runs before the login check, so syncing is reset even when the
                    // queued listeners are dropped without a callback.
                    List<OnAlarmDataSyncListener> notified = endSync();
                    if (AlarmPreferences.isLoggedIn(applicationContext)
                            &&  accountManager != null
                            && !TextUtils.isEmpty(accountManager.getToken())) {
                        for (OnAlarmDataSyncListener listener : notified) {
                            listener.onAlarmDataSyncFailed();
                        }
                    }
            }

            @Override
            public void onCompleted() {

            }
            public void handleResult(AlarmSwitchAndData data) {
                // Checked again because the login, the token or the alarm setting may have changed
                // while the requests ran.
                if (!AlarmPreferences.isLoggedIn(applicationContext)
                        ||  !AlarmPreferences.isAlarmEnabled(applicationContext)
                        ||  accountManager == null
                        ||  TextUtils.isEmpty(accountManager.getToken())
                        ||  accountManager.getTeacherLifeCycle() == 0
                        ||  accountManager.getTeacherLifeCycle() == 2) {
                    for (OnAlarmDataSyncListener listener : endSync()) {
                        listener.onAlarmDataSyncFailed();
                    }
                    return;
                }
                    Logger.log("AlarmDebug", "AlarmSyncManager  onNext ");
                    // The helper is bound by now because doOnNext waited. It returns false on a
                    // RemoteException.
                    boolean res = helper.initAlarms(data.alarmSwitch, data.alarmsData);
                    Logger.log("AlarmDebug", "AlarmSyncManager  initAlarms  res " + res);
                    if (!res) {
                        for (OnAlarmDataSyncListener listener : endSync()) {
                            listener.onAlarmDataSyncFailed();
                        }
                        return;
                    }

                    // The refreshed flag is set only after the service accepted the data.
                    AlarmPreferences.setDataRefreshed(applicationContext, true);


                for (OnAlarmDataSyncListener listener : endSync()) {
                    listener.onAlarmDataSyncSucceed();
                }
            }
        });
    }


    /**
     * Ends the running sync and returns its listeners, so that a listener may remove itself or
     * start a new sync from its result callback.
     */
    private static List<OnAlarmDataSyncListener> endSync() {
        // Copied before clearing, so the callbacks iterate a list that removeListener or a new
        // sync cannot change.
        List<OnAlarmDataSyncListener> notified = new ArrayList<>(listeners);
        syncing = false;
        listeners.clear();
        return notified;
    }

    /**
     * Holder for the zipped pair.
     */
    private static class AlarmSwitchAndData {
        AlarmSwitch alarmSwitch;
        AlarmsData alarmsData;
    }

    public static void removeListener(OnAlarmDataSyncListener listener) {
        // Removes one occurrence. A listener removed during a run is not notified of that run's
        // result.
        listeners.remove(listener);
    }

}
