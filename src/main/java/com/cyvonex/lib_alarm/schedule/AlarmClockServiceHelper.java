/*
 * Keeps a binding to AlarmClockService and forwards alarm calls to it through the
 * IAlarmClockService binder interface. connect() starts the bind, and the connection callback
 * stores the binder proxy, sets bound and notifies the bind listener. Each forwarding method
 * checks bound first. It returns false or null when the service is unbound or when the remote call
 * throws RemoteException. If the service goes away on its own, the callback clears the state,
 * notifies the disconnect listener and binds again. The two static methods work only on
 * preferences and other classes, so they need no binding.
 */
package com.cyvonex.lib_alarm.schedule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;
import com.cyvonex.lib_alarm.model.IAlarmClockService;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;

public class AlarmClockServiceHelper {

    /**
     * Binder proxy. It is set only in onServiceConnected and is null whenever the helper is
     * unbound.
     */
    private IAlarmClockService service = null;
    /**
     * Volatile because other code in this document polls isBound() from background threads while
     * the connection callback writes this field.
     */
    private volatile boolean bound;
    private Context context;

    public AlarmClockServiceHelper(Context context) {
        this.context = context;
    }

    private OnServiceBindListener bindListener;
    private OnServiceDisconnectedListener disconnectListener;

    public interface OnServiceBindListener {
        void onServiceBound();
    }

    public interface OnServiceDisconnectedListener {
        void onServiceDisconnected();
    }

    /**
     * bound turns true only in onServiceConnected, so a second call made before that callback
     * arrives issues another bindService.
     */
    public void connect() {
        if (!bound) {
            Logger.log("AlarmDebug","onStart");
            Intent intent = new Intent(context, AlarmClockService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The bound and service fields are cleared here after unbinding, because
     * onServiceDisconnected is not called for an explicit unbind.
     */
    public void disconnect() {
        if (bound) {
            Logger.log("AlarmDebug","onStop");
            // Cleared before unbinding, so a forwarding call made from here on returns early
            // instead of using the service being released.
            bound = false;
            context.unbindService(connection);
            service = null;
        }
    }

    public boolean isBound() {
        return bound;
    }

    /**
     * True means only that the call reached the service without a RemoteException; it says nothing
     * about what the service did with the id.
     */
    public boolean scheduleAlarms(int alarmId) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            // Safe to dereference here because onServiceConnected assigns service before it sets
            // bound.
            service.scheduleAlarms(alarmId);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    public boolean updateAlarmsOnBoot(AlarmsData alarmsData) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.updateAlarmsForBooted(alarmsData);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    public boolean updateAlarms(AlarmsData alarmsData) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.updateAlarms(alarmsData);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the other forwarding methods. The switch and the alarm data go to the
     * service in one call.
     */
    public boolean initAlarms(AlarmSwitch alarmSwitch, AlarmsData alarmsData) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.initAlarms(alarmSwitch, alarmsData);
            Logger.log("AlarmDebug", "AlarmClockService  bound " + alarmsData.getAlarms().toString());
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    public boolean disableAlarm(Alarm alarm) {
        // The flag is changed on the caller's object before the bound check, so it stays disabled
        // locally even when this method returns false.
        alarm.setIsEnabled(false);
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.disableAlarm(alarm);
            Logger.log("AlarmDebug", "AlarmClockService  bound ");
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    /**
     * null means unbound, a RemoteException or a null answer from the service; callers cannot tell
     * these apart.
     */
    public Alarm getAlarm(String id) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return null;
        }
        try {
            Logger.log("AlarmDebug", "AlarmClockService  bound ");
            return service.getAlarm(id);
        } catch (RemoteException e) {
            return null;
        }
    }

    public AlarmsData getAlarms() {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return null;
        }
        try {
            return service.getAlarms();
        } catch (RemoteException e) {
            return null;
        }
    }

    public AlarmSwitch getAlarmSwitch() {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return null;
        }
        try {
            return service.getAlarmSwitch();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns true when the call was delivered, not when a switch was closed.
     */
    public boolean checkCloseOneDaySwitch(boolean isUseTempSwitchDate) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.checkCloseOneDaySwitch(isUseTempSwitchDate);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    public boolean setAlarmSwitchWithoutUIUpdate(AlarmSwitch alarmSwitch) {
        if (!bound) {
            Logger.log("AlarmDebug", "AlarmClockService not bound yet.");
            return false;
        }
        try {
            service.setAlarmSwitchWithoutUIUpdate(alarmSwitch);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    /**
     * Android delivers these callbacks on the main thread.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // asInterface gives either the local object or a proxy, depending on whether the
            // binder lives in this process.
            service = IAlarmClockService.Stub.asInterface(binder);
            // service is written before the volatile bound, so any thread that reads bound as true
            // through isBound() also sees the service reference.
            bound = true;
            Logger.log("AlarmDebug","onServiceConnected");
            if (bindListener != null) {
                bindListener.onServiceBound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // State is cleared before the listener runs, so the listener sees isBound() return
            // false.
            service = null;
            bound = false;
            Logger.log("AlarmDebug","onServiceDisconnected");
            if (disconnectListener != null) {
                disconnectListener.onServiceDisconnected();
            }
            // rebind after the service went away
            connect();
        }
    };

    /**
     * Resets the stored open state, the until-time string, the server timestamp (to 0) and the
     * logged-in and refreshed flags, then has AlarmClockTask update alarms from that cleared
     * state.
     */
    public static void clearAlarmData(Context context) {
        SPUtils.setBoolean(AlarmMainConfig.getInstance(context).isOpenState, false);
        SPUtils.setString(AlarmMainConfig.getInstance(context).alarmUntilTime, "");
        EternalPreferences.getInstance(context).setServerTimeStamp(0L);
        AlarmPreferences.setLoggedIn(context, false);
        AlarmPreferences.setDataRefreshed(context, false);
        AlarmClockTask.updateAlarms(context);
    }

    public static void startAlarmSync(Context context, IAccountManager accountManager) {
        // Set before the check because AlarmSyncManager.sync refuses to run when the logged-in
        // flag is false. The sync is started with no listener, so its result is not reported here.
        AlarmPreferences.setLoggedIn(context, true);
        if(AlarmPreferences.isAlarmEnabled(context)){
            AlarmSyncManager.sync(context, accountManager, null);
        }
    }

    /**
     * Only one listener of each kind is held; setting a new one replaces the old one.
     */
    public void setOnServiceBindListener(OnServiceBindListener listener) {
        this.bindListener = listener;
    }

    public void clearOnServiceBindListener() {
        this.bindListener = null;
    }

    public void setOnServiceDisconnectedListener(OnServiceDisconnectedListener listener) {
        disconnectListener = listener;
    }

    public void clearOnServiceDisconnectedListener() {
        disconnectListener = null;
    }

}
