package com.cyvonex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void mailShareOpensAnEmailComposerWithTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        new ShareUtils(activity).shareContent("My class badge", "https://example.org/badge/7", null, "Badge",
                ShareActionAPI.MAIL);
        Screens.await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);

        assertEquals(ShareActionAPI.MAIL_COMPOSER_REQUEST_CODE, started[0].requestCode);
        Intent mail = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Badge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My class badge\nhttps://example.org/badge/7", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailShareStillOpensWhenItsImageCannotBeFetched() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        new ShareUtils(activity).shareContent("My class badge", "https://example.org/badge/7",
                "http://127.0.0.1:" + closedPort + "/badge.png", "Badge", ShareActionAPI.MAIL);
        Screens.await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);

        assertEquals(ShareActionAPI.MAIL_COMPOSER_REQUEST_CODE, started[0].requestCode);
    }

    @Test
    public void twitterShareHandsTheComposerToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Intent> composers = new ArrayList<>();
        ShareUtils share = new ShareUtils(activity);
        share.setCallbackListener(new ShareUtils.ShareCallBackListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCreateIntent(Intent intent) {
                composers.add(intent);
            }
        });

        share.shareContent("", "https://example.org/badge/7", null, "Badge", ShareActionAPI.TWITTER);
        Screens.await(() -> !composers.isEmpty());

        assertTrue(composers.get(0).getDataString().contains("url=https%3A%2F%2Fexample.org%2Fbadge%2F7"));
    }

    @Test
    public void anAppPlatformNeedsItsAppInstalledAndEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils share = new ShareUtils(activity);
        assertFalse(share.checkAppAvailable(ShareActionAPI.WHATSAPP));
        assertEquals("Please install the app first.", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.enabled = false;
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertFalse(share.checkAppAvailable(ShareActionAPI.WHATSAPP));
        assertEquals("Please enable the app first.", ShadowToast.getTextOfLatestToast());

        whatsapp.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertTrue(share.checkAppAvailable(ShareActionAPI.WHATSAPP));
        assertTrue(share.checkAppAvailable(ShareActionAPI.MAIL));
    }
}
