package com.cyvonex.media.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.cyvonex.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The photo menu the profile editors open: take a photo or choose one, and the choice comes back. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectHelperTest {

    @Test
    public void choosingOrTakingAPhotoHandsItToTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        MediaSelectHelper helper = new MediaSelectHelper(editor);
        helper.setListener(new MediaSelectHelper.MediaSelectListener() {
            @Override
            public void onSelectImg(String imagePath, Uri imageUri) {
                chosen.add(imagePath + " " + imageUri);
            }

            @Override
            public void onSelectVideo(String videoPath, Uri videoUri) {
                chosen.add("video");
            }
        });

        helper.showImageMenu();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_item_two).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        helper.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));

        helper.showImageMenu();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_item_one).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        helper.onActivityResult(capture.requestCode, Activity.RESULT_CANCELED, null);
        helper.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);

        assertEquals(2, chosen.size());
        assertEquals("null content://media/7", chosen.get(0));
        String photo = chosen.get(1).split(" ")[0];
        assertTrue(photo, photo.endsWith(".jpg") && output.toString().endsWith(new File(photo).getName()));
    }
}
