package com.cyvonex.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import standin.MeScreens;
import standin.Screens;

/** The network check, opened from the settings: the page's DNS lookup and ping of this machine. */
@RunWith(RobolectricTestRunner.class)
public class SystemDetectActivityTest {

    @Test
    public void theNetworkCheckAnswersThePagesLookupAndPing() throws Exception {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = Screens.follow();
        settings.findViewById(R.id.rl_system_detect).performClick();
        Activity detect = Screens.follow();
        assertEquals(SystemDetectActivity.class, detect.getClass());

        WebView web = detect.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals("file:///android_asset/ncheck/ncheck.html", page.getLastLoadedUrl());
        try (InputStream html = detect.getAssets().open("ncheck/ncheck.html")) {
            String text = new String(html.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("prompt('vkappbridge://hawk/' + command + '?' + encodeURIComponent(JSON.stringify(params)) + '#' + id)"));
        }

        // what the page's Check button sends for "localhost"
        JSONObject reply = send(web, "dns", "{\"pid\":\"1\",\"host\":\"localhost\",\"timeout\":\"3000\",\"server\":\"\"}", "cb1");
        assertTrue(reply.toString(), reply.getJSONObject("responseData").getJSONArray("ipList").toString().contains("\"127.0.0.1\""));
        reply = send(web, "ping", "{\"pid\":\"1\",\"dest\":\"localhost\",\"queryCount\":\"2\",\"interval\":\"50\",\"timeout\":\"1000\",\"packageSize\":\"56\"}", "cb2");
        JSONObject ping = reply.getJSONObject("responseData");
        assertEquals(reply.toString(), 0.0, ping.getDouble("lossRate"), 0);
        assertTrue(reply.toString(), ping.getDouble("minRtt") > 0 && ping.getDouble("minRtt") <= ping.getDouble("maxRtt"));

        // the screen's listener reports both to tracking
        String tracked = ShadowLog.getLogsForTag("SensorsDataAPI").toString();
        assertTrue(tracked, tracked.contains("\"trigger_content\":\"dns_1\"") && tracked.contains("127.0.0.1"));
        assertTrue(tracked, tracked.contains("\"trigger_content\":\"ping_1\"") && tracked.contains("localhost,2,50,1000,56"));
    }

    /** Sends a bridge command as the page's prompt() does; the reply the app loads into the page. */
    private static JSONObject send(WebView web, String command, String params, String callback) throws Exception {
        String message = "vkappbridge://hawk/" + command + "?" + Uri.encode(params) + "#" + callback;
        boolean[] confirmed = new boolean[1];
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "file:///android_asset/ncheck/ncheck.html", message, "",
                new JsPromptResult(result -> confirmed[0] = true)));
        assertTrue(confirmed[0]);
        String prefix = "javascript:vkappbridge.receiveFromNative('";
        Screens.await(() -> shadowOf(web).getLastLoadedUrl().startsWith(prefix + "{\"responseId\":\"" + callback + "\""));
        String url = shadowOf(web).getLastLoadedUrl();
        return new JSONObject(url.substring(prefix.length(), url.length() - "')".length()));
    }
}
