package com.cyvonex.lib_alarm.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of AlarmClockService, in the form the AIDL compiler gives it. The service
 * runs in the app's own process, so asInterface hands back the service's own binder.
 */
public interface IAlarmClockService extends IInterface {

    void scheduleAlarms(int mode) throws RemoteException;

    void updateAlarmsForBooted(AlarmsData alarmsData) throws RemoteException;

    void updateAlarms(AlarmsData alarmsData) throws RemoteException;

    void setAlarmSwitchWithoutUIUpdate(AlarmSwitch alarmSwitch) throws RemoteException;

    void initAlarms(AlarmSwitch alarmSwitch, AlarmsData alarmsData) throws RemoteException;

    void disableAlarm(Alarm alarm) throws RemoteException;

    Alarm getAlarm(String id) throws RemoteException;

    AlarmsData getAlarms() throws RemoteException;

    AlarmSwitch getAlarmSwitch() throws RemoteException;

    void checkCloseOneDaySwitch(boolean on) throws RemoteException;

    abstract class Stub extends Binder implements IAlarmClockService {
        private static final String DESCRIPTOR = "com.cyvonex.lib_alarm.model.IAlarmClockService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAlarmClockService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAlarmClockService ? (IAlarmClockService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
