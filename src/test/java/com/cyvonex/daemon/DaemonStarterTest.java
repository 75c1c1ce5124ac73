package com.cyvonex.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.cyvonex.daemon.watcher.KeepServiceReceiver;
import com.cyvonex.daemon.watcher.keepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keep-alive daemon the alarms switch on and off: its service runs while on and is not woken again once off. */
@RunWith(RobolectricTestRunner.class)
public class DaemonStarterTest {

    @Test
    public void enabledDaemonKeepsItsServiceUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        DaemonStarter.enableDaemon(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(keepService.class.getName(), started.getComponent().getClassName());
        keepService service = Robolectric.buildService(keepService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));

        DaemonStarter.stopDaemon(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());

        new KeepServiceReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
