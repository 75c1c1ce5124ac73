package com.cyvonex.media.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.Screens;

/** The photo menu of the profile, the picture previews and the token goods: a photo taken with the camera is handed on. */
@RunWith(RobolectricTestRunner.class)
public class MediaPopViewPresenterTest {

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsHandedOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MediaPopViewPresenter(screen).showPhotoMenu();
        shadowOf(Looper.getMainLooper()).idle(); // the menu laid out
        Screens.touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_item_one));
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        // the camera saves the photo where it was asked to, while the phone ends the app and then
        // brings the screen back to hand it the result
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            out.write("photo".getBytes(StandardCharsets.UTF_8));
        }
        FragmentActivity recreatedScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        List<String> handedOn = new ArrayList<>();
        MediaPopViewPresenter recreated = new MediaPopViewPresenter(recreatedScreen);
        recreated.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadVideo(VideoInfo videoInfo) {
            }

            @Override
            public void uploadPhoto(String photoPath) {
                handedOn.add(photoPath);
            }
        });
        recreated.handleActivityResult(capture.requestCode, Activity.RESULT_OK, null);

        assertEquals(1, handedOn.size());
        assertEquals("photo", new String(Files.readAllBytes(Paths.get(handedOn.get(0))), StandardCharsets.UTF_8));
    }
}
