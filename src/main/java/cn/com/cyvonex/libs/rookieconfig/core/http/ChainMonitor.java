package cn.com.cyvonex.libs.rookieconfig.core.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Told about each call that goes through the engine's lanes.
 */
public interface ChainMonitor {

    /**
     * response is null and e set when the call failed.
     */
    void onTrackNet(Request request, Response response, String host, long costTime, IOException e);

    void onGetTime(long gmtTime, long elapsedRealtime);

    void onFailOver(String fromHost, String toHost, String fromLane, String toLane);

    void onAdjustStrategy(int weight, int errorCount, String lane, String reason);
}
