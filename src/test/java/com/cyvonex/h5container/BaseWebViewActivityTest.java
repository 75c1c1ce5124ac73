package com.cyvonex.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.ShareApplicationProxy;
import com.cyvonex.android.router.Router;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.me.activity.insights.InsightsShareActivity;
import com.cyvonex.media.MediaApplicationProxy;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;
import com.cyvonex.runtime.BaseRuntime;

import org.junit.After;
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
    public void startTheContainer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new BaseRuntime(app);
        releaseRouter();
        Router.init(app, "vkteacher");
        // The new-function guide was seen, so routes go straight to their screens.
        SPUtils.setBoolean(RouterSettings.getInstance(app).newFunctionGuideKey, false);
        new H5ApplicationProxy().onCreate(app);
        new ShareApplicationProxy().onCreate(app);
        new MediaApplicationProxy().onCreate(app);
        HyperEngine.setWhiteList(new ArrayList<>(List.of("teach.example")));
    }

    /** ARouter keeps the first Application it was given: forgotten before and after, each test's Router.init hands it its own. */
    @After
    public void releaseRouter() throws Exception {
        java.lang.reflect.Field init = ARouter.class.getDeclaredField("hasInit");
        init.setAccessible(true);
        init.setBoolean(null, false);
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
        HyperWebView page = open("https://teach.example/class/7");
        assertEquals("https://teach.example/class/7", page.getUrl());

        call(page, "vkappbridge://page/title?title=Lesson%207#t1");

        assertEquals("Lesson 7", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pdfOpensInTheDocumentViewer() {
        HyperWebView page = open("https://teach.example/handbook.pdf");

        assertEquals("https://docs.google.com/gview?embedded=true&url=https://teach.example/handbook.pdf", page.getUrl());
    }

    @Test
    public void shareCallOpensTheShareSheetWithThePagesLink() {
        HyperWebView page = open("https://teach.example/badge/7");

        call(page, "vkappbridge://share/info?title=Badge&desc=Mine&imgUrl=&link=https%3A%2F%2Fteach.example%2Fb%2F7&type=#s1");

        Intent[] sheet = new Intent[1];
        Screens.await(() -> (sheet[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InsightsShareActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertEquals("https://teach.example/b/7", sheet[0].getStringExtra("link"));
        assertEquals("Badge", sheet[0].getStringExtra("title"));
    }

    @Test
    public void recordCallRecordsAndTellsThePageWhereTheFileIs() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HyperWebView page = open("https://teach.example/thanks");

        call(page, "vkappbridge://record/startRecord?maxDuration=5000#r1");
        call(page, "vkappbridge://record/stopRecord#r2");

        String told = shadowOf(page).getLastLoadedUrl();
        assertTrue(told, told.contains("onRecordCompleted") && told.contains("record.aac"));
    }
}
