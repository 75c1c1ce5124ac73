package com.cyvonex.h5container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.libs.hyper.webview.HyperWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page's bridge call reaches the modules the web container registers at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @Test
    public void trustedPageCallIsAnsweredAndOtherPagesAreRefused() {
        // The server list that the app's start fetched (the stand-in's host) may come in later and is the same.
        HyperEngine.setWhiteList(new ArrayList<>(List.of("127.0.0.1")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyperWebView page = new HyperWebView(activity);
        HyperWebViewClient client = new HyperWebViewClient();
        page.setWebViewClient(client);

        page.loadUrl("https://127.0.0.1/class/7");
        assertTrue(HyperEngine.getInstance().inspect(page.getUrl()));
        assertTrue(client.shouldOverrideUrlLoading(page, "vkappbridge://app/available#answer1"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("answer1") && answer.contains("device") && answer.contains("page"));

        page.loadUrl("https://elsewhere.example/");
        assertFalse(HyperEngine.getInstance().inspect(page.getUrl()));
        client.shouldOverrideUrlLoading(page, "vkappbridge://app/available#answer2");
        assertFalse(shadowOf(page).getLastEvaluatedJavascript().contains("answer2"));
    }
}
