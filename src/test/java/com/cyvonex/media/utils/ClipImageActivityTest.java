package com.cyvonex.media.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cyvonex.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.Screens;

/** The crop screen the profile editors open: confirm returns the path of the clipped image. */
@RunWith(RobolectricTestRunner.class)
public class ClipImageActivityTest {


    @Test
    public void confirmSavesTheClippedImageAndReturnsItsPath() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("path", source.getPath()).putExtra("type", ClipImageActivity.CLIP_RECT);
        ClipImageActivity activity = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.id_action_confirm).performClick();
        Screens.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).exists());
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
