package com.cyvonex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import standin.MeScreens;
import standin.Screens;

/** The contact editor's calling code shows its country's flag, cut from the flags sheet. */
@RunWith(RobolectricTestRunner.class)
public class ContactFlagTest {

    @Test
    public void theCallingCodeShowsTheFlagAtItsCountrysOffset() throws Exception {
        Activity main = MeScreens.meTab();
        main.findViewById(R.id.tv_teacher_name).performClick();
        Activity profile = Screens.follow();
        MeScreens.awaitTexts(profile, "Account information");
        MeScreens.clickText(profile, "Account information");
        Activity info = Screens.follow();
        MeScreens.awaitTexts(info, "anna.berg.skype");
        MeScreens.clickIn(info.getWindow().getDecorView(), "anna.berg.skype", R.id.edit_button_layout);
        Activity contact = Screens.follow();
        // the seeded teacher's calling code is Sweden's, whose flag sits at -44px
        MeScreens.awaitTexts(contact, "+46");

        Bitmap flag = ((BitmapDrawable) ((ImageView) contact.findViewById(R.id.edit_country_image)).getDrawable()).getBitmap();
        assertEquals(16, flag.getWidth());
        assertEquals(11, flag.getHeight());
        Bitmap sheet;
        try (InputStream in = contact.getAssets().open("flags.png")) {
            sheet = BitmapFactory.decodeStream(in);
        }
        assertEquals(sheet.getPixel(0, 44), flag.getPixel(0, 0));
        assertEquals(sheet.getPixel(15, 54), flag.getPixel(15, 10));
        // the United States' row (-0px) is told apart from it
        assertNotEquals(sheet.getPixel(0, 0), flag.getPixel(0, 0));
    }
}
