package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.Screens;

/** The photo identification (route /recruit/background_photo_id_upload, from the checklist). */
@RunWith(RobolectricTestRunner.class)
public class PhotoIdTest {

    @Test
    public void aChosenIdTypeAndPictureAreSaved() throws Exception {
        Activity photoId = RecruitScreens.open(RecruitScreens.route("/recruit/background_photo_id_upload").withString("form_na", "form_na"));
        Screens.await(() -> photoId.findViewById(R.id.idType1).isShown());
        // the type field is a choose-style CustomTextInputLayout: a touch on its text opens the wheel
        View typeField = photoId.findViewById(R.id.idType1);
        View typeText = RecruitScreens.editText(typeField);
        float y = (typeText.getTop() + typeText.getBottom()) / 2f;
        typeField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        HeaderBarWheelLayout<?> wheel = photoId.findViewById(R.id.headerBarWheelLayout);
        wheel.setSelection(1);
        photoId.findViewById(R.id.ui_wheelview_header_bar_right_button).performClick();
        RecruitScreens.awaitTexts(photoId, "[Driver's License]");

        File picked = new File(photoId.getCacheDir(), "licence.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        photoId.findViewById(R.id.photoIdentification1).performClick();
        // the gallery (MediaSelectHelper's pick request 201) answers with the picked image
        shadowOf(photoId).callOnActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.await(() -> photoId.findViewById(R.id.saveTxt).isEnabled());
        photoId.findViewById(R.id.saveTxt).performClick();

        Screens.await(photoId::isFinishing);
        JsonObject identity = RecruitScreens.recruit().getAsJsonObject("contractInfo").getAsJsonArray("identity").get(0).getAsJsonObject();
        assertEquals(2, identity.get("identityType").getAsInt());
        assertEquals("save", identity.get("status").getAsString());
    }
}
