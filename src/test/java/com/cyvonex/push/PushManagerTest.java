package com.cyvonex.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.utils.identity.IdentityManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.StandIn;
import standin.StandInApplication;

/** Registering for push, as the main screen does on resume: the device's push token is bound to the teacher. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void signedInTeachersDeviceIsBoundToItsPushToken() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn server = StandInApplication.server;
        AccountManagerImpl.getInstance(app).setToken(server.store.issueToken("20001"));
        AccountManagerImpl.getInstance(app).setTeacherId("20001");

        PushManager.registerGcm(app);
        Screens.await(() -> server.store.list("devices").size() > 0);

        JsonObject device = server.store.list("devices").get(0).getAsJsonObject();
        assertEquals("20001", device.get("teacherId").getAsString());
        assertEquals(IdentityManager.getInstance().getAndroidId(), device.get("device").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("pushToken").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PushManager.getPushToken(app));
    }
}
