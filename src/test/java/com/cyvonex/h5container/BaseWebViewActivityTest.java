package com.cyvonex.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.account.listener.AccountStateChangeListener;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.me.activity.insights.InsightsShareActivity;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
    public void aNewLinkIsTheOneShownAgainAfterTheScreenIsRecreated() {
        ActivityController<BaseWebViewActivity> browser = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", "https://127.0.0.1/class/7")).setup();

        browser.newIntent(new Intent(app, BaseWebViewActivity.class).putExtra("url", "https://127.0.0.1/class/8"));
        // On a rotation Android creates the screen again from the intent that it holds.
        BaseWebViewActivity again = Robolectric.buildActivity(BaseWebViewActivity.class, browser.get().getIntent()).setup().get();

        assertEquals("https://127.0.0.1/class/8", ((HyperWebView) again.findViewById(R.id.webview_content)).getUrl());
    }

    @Test
    public void pageResourcesComeThroughTheAppsOwnConnection() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] css = "h1{color:red}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/css");
            exchange.sendResponseHeaders(200, css.length);
            exchange.getResponseBody().write(css);
            exchange.close();
        });
        site.start();
        HyperWebView page = open("https://127.0.0.1/class/7");
        Uri style = Uri.parse("http://127.0.0.1:" + site.getAddress().getPort() + "/class.css");
        // A GET for the page's style sheet, as the WebView asks its client.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? style : method.getName().equals("getMethod") ? "GET" : null);
        try {
            WebResourceResponse served = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request);

            assertEquals(200, served.getStatusCode());
            assertEquals("h1{color:red}", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void newRecordApiAnswersItsCallWithTheRecordingsPath() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HyperWebView page = open("https://127.0.0.1/thanks");

        call(page, "vkappbridge://audio_record/startRecord?maxDuration=5000#a1");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vkappbridge://audio_record/stopRecord#a2");

        // Read after each main-thread task, before a last amplitude update can follow it.
        String answer = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        for (int i = 0; i < 1500 && !answer.contains("a2"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
            answer = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        }
        assertTrue(answer, answer.contains("a2") && answer.contains("record.aac"));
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
    public void recordCallRecordsAndTellsThePageWhereTheFileIs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HyperWebView page = open("https://127.0.0.1/thanks");

        // Both calls before the main thread runs an amplitude update: this host's WebView answers getUrl() with the
        // last javascript: URL loaded (a device keeps the page's), and the bridge's guard would refuse the stop.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vkappbridge://record/startRecord?maxDuration=5000#r1");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vkappbridge://record/stopRecord#r2");

        // Read after each main-thread task, before a last amplitude update can follow it.
        String told = shadowOf(page).getLastLoadedUrl();
        for (int i = 0; i < 1500 && !told.contains("onRecordCompleted"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
            told = shadowOf(page).getLastLoadedUrl();
        }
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

    @Test
    public void choosePhotoHandsThePageThePictureFromTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "board.png");
        // Noise, so that the picture is over the 100 KB under which nothing is compressed.
        Bitmap board = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Random noise = new Random(7);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                board.setPixel(x, y, noise.nextInt() | Color.BLACK);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            board.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HyperWebView page = open("https://127.0.0.1/profile");

        call(page, "vkappbridge://photos/choosePhoto?rate=0.5#p1");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_choose_from_photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Screens.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("p1"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("200") && answer.contains("url"));
        // The page asked for a rate of 0.5: the file it is handed is compressed.
        File handed = new File(answer.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1").replace("\\u005c/", "/"));
        assertTrue(handed + " of " + handed.length(), handed.length() > 0 && handed.length() < photo.length());
    }

    @Test
    public void choosePhotoTellsThePageWhenThePickIsCancelled() {
        HyperWebView page = open("https://127.0.0.1/profile");

        call(page, "vkappbridge://photos/choosePhoto?rate=0.5#p2");
        Screens.touch(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_cancel));

        String answer = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(answer, answer.contains("p2") && answer.contains("500"));
    }

    @Test
    public void deviceCallsAnswerWhatThePageMayUse() {
        HyperWebView page = open("https://127.0.0.1/interview");

        call(page, "vkappbridge://device/checkCameraPermission#d1");
        String denied = shadowOf(page).getLastEvaluatedJavascript();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call(page, "vkappbridge://device/checkCameraPermission#d2");
        String granted = shadowOf(page).getLastEvaluatedJavascript();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        call(page, "vkappbridge://device/checkNotificationPermission#d3");

        assertTrue(denied, denied.contains("d1") && denied.contains("500"));
        assertTrue(granted, granted.contains("d2") && granted.contains("200"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("d3"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playingTheRecordingTellsThePageOnlyWhenItCannotPlay() throws Exception {
        HyperWebView page = open("https://127.0.0.1/thanks");
        call(page, "vkappbridge://media/startPlay#m1");
        String missing = shadowOf(page).getLastLoadedUrl();

        String recording = FileUtil.getTeacherFilePath("/record", "record.aac");
        new File(recording).getParentFile().mkdirs();
        Files.write(new File(recording).toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0, 0});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.loadUrl("https://127.0.0.1/thanks");
        call(page, "vkappbridge://media/startPlay#m2");

        assertTrue(missing, missing.contains("onMediaException"));
        assertEquals("https://127.0.0.1/thanks", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void audioMediaTellsTheCallThatStartedItWhenTheRecordingIsMissing() {
        HyperWebView page = open("https://127.0.0.1/thanks");

        call(page, "vkappbridge://audio_media/startPlay#am1");

        String told = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(told, told.contains("am1") && told.contains("EVENT_NATIVE_PLAY_EXCEPTION"));
    }
}
