package com.cyvonex.vkhybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.cyvonex.middleware.playbacksdk.weidget.VKCourseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The class replay's courseware bridge, as the app's start sets it up (Playback.init). */
@RunWith(RobolectricTestRunner.class)
public class BridgeInterceptorTest {

    /** A call a courseware page at url makes; what the bridge answered it. */
    private String call(String url, String command) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VKCourseView page = new VKCourseView(activity);
        activity.setContentView(page);
        page.loadUrl(url);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, command));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void coursewareOfTheAppsHostsIsServedAndOtherPagesAreForbidden() {
        String lesson = "https://cw.host.example/lesson/3";

        call(lesson, "vkappbridge://toast/show?text=Well%20done&duration=2000#c1");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
        String missing = call(lesson, "vkappbridge://toast/hide#c2");
        assertTrue(missing, missing.contains("c2") && missing.contains("404"));
        String badToast = call(lesson, "vkappbridge://toast/show?text=Hi#c3");
        assertTrue(badToast, badToast.contains("c3") && badToast.contains("400"));
        String opaque = call(lesson, "vkappbridge:app/env#c5");
        assertTrue(opaque, opaque.contains("c5") && opaque.contains("404"));

        String foreign = call("https://elsewhere.example/lesson/3", "vkappbridge://app/env#c4");
        assertTrue(foreign, foreign.contains("c4") && foreign.contains("403"));
    }

    @Test
    public void aCallThePageSendsByPromptIsRunAndThePromptAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VKCourseView page = new VKCourseView(activity);
        activity.setContentView(page);
        page.loadUrl("https://cw.host.example/lesson/3");
        boolean[] confirmed = new boolean[1];
        assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, "https://cw.host.example/lesson/3",
                "vkappbridge://toast/show?text=By%20prompt&duration=2000#c6", "", new JsPromptResult(result -> confirmed[0] = true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("By prompt", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed[0]);
    }
}
