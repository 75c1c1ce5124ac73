package com.cyvonex.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyvonex.dashboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Base64;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The Home tab's class cards show each class's student with the student's own picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is drawn with rounded corners
public class HomeClassCardViewTest {

    /** The middle pixel of a picture: one the stand-in stores (decoded as Glide decodes it, RGB_565), or the one a card shows. */
    private static int middle(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void theFirstTwoCardsShowTheirStudentsPictures() {
        Activity main = MeScreens.main();
        // the first two classes to come: Leo's (9001) and Mia's (9002)
        int[] cards = {R.id.view_class0, R.id.view_class1};
        String[] students = {"7001", "7002"};
        for (int i = 0; i < cards.length; i++) {
            ImageView avatar = main.findViewById(cards[i]).findViewById(R.id.iv_student_avatar);
            Screens.await(() -> avatar.isShown() && avatar.getDrawable() instanceof GlideBitmapDrawable);
            assertTrue(avatar.getWidth() > 0 && avatar.getHeight() > 0);
            byte[] png = Base64.getDecoder().decode(StandInApplication.server.store.data.getAsJsonObject("home")
                    .getAsJsonObject("media").get("students/" + students[i] + ".png").getAsString());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            assertEquals(middle(BitmapFactory.decodeByteArray(png, 0, png.length, options)),
                    middle(((GlideBitmapDrawable) avatar.getDrawable()).getBitmap()));
        }
    }
}
