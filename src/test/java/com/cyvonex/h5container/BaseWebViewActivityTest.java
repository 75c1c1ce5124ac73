package com.cyvonex.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.listener.AccountStateChangeListener;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.me.activity.insights.InsightsShareActivity;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Screens;

/** The browser screen (/h5container/browser) with the modules the app registers for its pages. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
    private Application app;
    private BaseWebViewActivity screen;

    @Before
    public void seenTheNewFunctionGuide() {
        app = RuntimeEnvironment.getApplication();
        // The new-function guide was seen, so routes go straight to their screens.
        SPUtils.setBoolean(RouterSettings.getInstance(app).newFunctionGuideKey, false);
        // The server list that the app's start fetched (the stand-in's host) may come in later and is the same.
        HyperEngine.setWhiteList(new ArrayList<>(List.of("127.0.0.1")));
    }


    private HyperWebView open(String url) {
        Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("url", url);
        screen = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        return screen.findViewById(R.id.webview_content);
    }

    /** A call the page makes through the bridge. */
    private void call(HyperWebView page, String command) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, command);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageIsLoadedAndRetitlesTheScreen() {
        HyperWebView page = open("https://127.0.0.1/class/7");
        assertEquals("https://127.0.0.1/class/7", page.getUrl());

        call(page, "vkappbridge://page/title?title=Lesson%207#t1");

        assertEquals("Lesson 7", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pdfOpensInTheDocumentViewer() {
        HyperWebView page = open("https://127.0.0.1/handbook.pdf");

        assertEquals("https://docs.google.com/gview?embedded=true&url=https://127.0.0.1/handbook.pdf", page.getUrl());
    }

    @Test
    public void shareCallOpensTheShareSheetWithThePagesLink() {
        HyperWebView page = open("https://127.0.0.1/badge/7");

        call(page, "vkappbridge://share/info?title=Badge&desc=Mine&imgUrl=&link=https%3A%2F%2F127.0.0.1%2Fb%2F7&type=#s1");

        Intent[] sheet = new Intent[1];
        Screens.await(() -> (sheet[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InsightsShareActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertEquals("https://127.0.0.1/b/7", sheet[0].getStringExtra("link"));
        assertEquals("Badge", sheet[0].getStringExtra("title"));
    }

    @Test
    public void recordCallRecordsAndTellsThePageWhereTheFileIs() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HyperWebView page = open("https://127.0.0.1/thanks");

        call(page, "vkappbridge://record/startRecord?maxDuration=5000#r1");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vkappbridge://record/stopRecord#r2");

        String told = shadowOf(page).getLastLoadedUrl();
        assertTrue(told, told.contains("onRecordCompleted") && told.contains("record.aac"));
    }

    @Test
    public void linksToTheSitesRootOrLoginLeaveTheWebPage() {
        SPUtils.setString(H5Config.getInstance(app).urlRulesKey, "[{\"code\":\"https://teach.example\"}]");
        List<String> calls = new ArrayList<>();
        AccountManagerImpl.getInstance(app).addAccountStateChangeListener(new AccountStateChangeListener() {
            @Override
            public void onPreLogout() {
                calls.add("sign in again");
            }

            @Override
            public void onLogout(boolean clearAll) {
            }
        });
        HyperWebView page = open("https://teach.example/class/7");
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "https://teach.example/"));
        Intent[] home = new Intent[1];
        Screens.await(() -> (home[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page, "https://m.teach.example/account/login"));
        assertEquals(List.of("sign in again"), calls);
        assertFalse(client.shouldOverrideUrlLoading(page, "https://teach.example/class/8"));
    }
}
