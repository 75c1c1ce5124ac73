package com.cyvonex.events.service;

import android.app.Activity;
import android.content.Context;

/**
 * What the class-alarm module offers to the others: the page a ringing alarm opens, and a sync of
 * the alarm data with the server.
 */
public interface AlarmPageService {

    Class<? extends Activity> getAlarmPageClass();

    void syncAlarmData(Context context);
}
