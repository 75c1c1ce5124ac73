package com.cyvonex.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.network.GrpcChannelManager;
import com.cyvonex.network.protocol.TokenProvider;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.identity.IdentityManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.StandIn;

/** Registering for push, as the main screen does on resume: the device's push token is bound to the teacher. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private Application app;
    private StandIn server;

    @Before
    public void startTheApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c1e2b7d6a50");
        IdentityManager.init(app, IdentityManager.Mode.RELEASE);
        new BaseRuntime(app);
        // The account module hands the network its token (AccountApplicationProxy).
        NetworkClient.getInstance().setTokenProvider(new TokenProvider() {
            @Override
            public String getToken() {
                return AccountManagerImpl.getInstance(app).getToken();
            }

            @Override
            public String getRefreshToken() {
                return "";
            }
        });
        server = StandIn.start();
        GrpcChannelManager.configure("127.0.0.1", server.grpcPort(), "127.0.0.1", server.grpcPort());
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void signedInTeachersDeviceIsBoundToItsPushToken() {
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
