package com.cyvonex.persistence.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cyvonex.network.GrpcConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInApplication;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void storedSettingIsReadBackFromItsTable() {
        Context context = RuntimeEnvironment.getApplication();
        GrpcConfig config = GrpcConfig.getInstance(context);
        // The app's start stored the port that the host settings name (the stand-in's).
        assertEquals(StandInApplication.server.grpcPort(), SPUtils.getInt(config.amidalaPort));

        SPUtils.setInt(config.amidalaPort, 6565);
        SPUtils.setString(config.amidalaHost, "127.0.0.1");

        assertEquals(6565, context.getSharedPreferences(GrpcConfig.TABLE_NAME, Context.MODE_PRIVATE).getInt("grpc_port", 0));
        assertEquals("127.0.0.1", SPUtils.getString(config.amidalaHost));
    }

    @Test
    public void aSettingIsRefusedUnderAnotherType() {
        GrpcConfig config = GrpcConfig.getInstance(RuntimeEnvironment.getApplication());
        assertThrows(RuntimeException.class, () -> SPUtils.setBoolean(config.amidalaPort, true));
    }
}
