package me.lanvitia.lib.tracker;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import me.lanvitia.lib.tracker.api.InterfaceTracker;
import me.lanvitia.lib.tracker.core.Mode;
import me.lanvitia.lib.tracker.core.SuperProperties;
import me.lanvitia.lib.tracker.core.Tracker2;
import me.lanvitia.lib.tracker.core.TrackerConfig;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void aTrackedEventReachesTheAnalyticsSdkWithTheSuperProperties() {
        Context context = RuntimeEnvironment.getApplication();
        Tracker2.init(context, new TrackerConfig("http://127.0.0.1:1/sa?project=test", "http://127.0.0.1:1/config", Mode.Release));
        SuperProperties properties = new SuperProperties();
        properties.put("teacher_id", "t-42");
        Tracker2.registerSuperProperties2(context, properties);

        InterfaceTracker.trackApplicationEvent(context, "teacher_grpc_request_success", "getbaseinfo", "GuideService", 35L);

        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SensorsDataAPI")) {
            sent |= item.msg.startsWith("page_trigger_viptrack ") && item.msg.contains("\"teacher_id\":\"t-42\"")
                    && item.msg.contains("\"event_id\":\"teacher_grpc_request_success\"") && item.msg.contains("\"duration\":35");
        }
        assertTrue(ShadowLog.getLogsForTag("SensorsDataAPI").toString(), sent);
    }
}
