package com.cyvonex.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.app_teacher.activity.OutLinkActivity;
import com.cyvonex.share.ShareActionAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** A share's picture by mail: a badge's (Badges, a badge, Share, Mail), and the one that a share link names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgeShareTest {

    @Test
    public void aMailedShareCarriesItsOwnPicture() throws IOException {
        JsonObject store = StandInApplication.server.store.data;
        JsonObject badges = store.getAsJsonObject("me").getAsJsonObject("badges");
        // the teacher has taught a hundred classes too
        badges.getAsJsonArray("entries").get(1).getAsJsonObject().getAsJsonArray("badges").get(1).getAsJsonObject().addProperty("status", 1);
        Activity main = MeScreens.main();
        Screens.touch(((TabLayout) main.findViewById(com.cyvonex.app_teacher.R.id.tabs)).getTabAt(MainActivity.TAB_INDEX_ME).getCustomView());
        MeScreens.awaitTexts(main, "Badges");
        Screens.touch(MeScreens.shown(main, "Badges"));
        Activity wall = Screens.follow();
        Activity sheet = null;
        for (String badge : new String[]{"First class", "Hundred classes"}) {
            MeScreens.awaitTexts(wall, badge);
            Screens.touch(MeScreens.shown(wall, badge));
            Screens.touch(Screens.follow().findViewById(R.id.tv_badge_share));
            sheet = Screens.follow();
            String picture = "badges/" + badge.toLowerCase().replace(' ', '-') + ".png";
            assertSamePicture(badges.getAsJsonObject("media").get(picture).getAsString(), mailed(sheet));
        }

        // a link, tapped in a mail or a page, that shares a slide on the stand-in's media host
        String slide = sheet.getIntent().getStringExtra("imgUrl").replace("badges/hundred-classes.png", "slides/trial-1.png");
        Screens.open(new Intent(Intent.ACTION_VIEW, Uri.parse("cyvonex://share?title=Trial&imgUrl=" + Uri.encode(slide)),
                RuntimeEnvironment.getApplication(), OutLinkActivity.class));
        assertSamePicture(store.getAsJsonObject("home").getAsJsonObject("media").get("slides/trial-1.png").getAsString(), mailed(Screens.follow()));
    }

    /** Swipes the share sheet's buttons to their second page, taps Mail, and reads the picture the mail composer gets. */
    private static Bitmap mailed(Activity sheet) throws IOException {
        ViewPager pages = sheet.findViewById(com.cyvonex.share.R.id.share_media_viewpager);
        Screens.swipe(pages, 0.9f, 0.5f, 0.1f, 0.5f);
        // the page settles as a device draws its frames (this host draws none)
        Screens.await(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        });
        ViewGroup second = (ViewGroup) pages.getChildAt(1);
        View mail = null;
        for (int i = 0; i < second.getChildCount(); i++) {
            if (Integer.valueOf(ShareActionAPI.MAIL).equals(second.getChildAt(i).getTag(com.cyvonex.share.R.id.share_media_icon))) {
                mail = second.getChildAt(i);
            }
        }
        Screens.touch(mail);
        Intent[] chooser = new Intent[1];
        Screens.await(() -> (chooser[0] = Screens.nextStarted()) != null);
        Intent composer = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = sheet.getContentResolver().openInputStream(composer.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The mailed picture is the stored one: its size, and its colour as far as JPEG keeps it. */
    private static void assertSamePicture(String stored, Bitmap mailed) {
        byte[] file = Base64.getDecoder().decode(stored);
        Bitmap picture = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(picture.getWidth(), mailed.getWidth());
        assertEquals(picture.getHeight(), mailed.getHeight());
        int expected = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int actual = mailed.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 4);
        }
    }
}
