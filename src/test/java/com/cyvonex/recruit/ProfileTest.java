package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import standin.Screens;

/** The profile details of the contract information (route /recruit/contract_info_profile, from the checklist). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void anEditedIntroductionIsSavedForReview() {
        JsonObject info = RecruitScreens.recruit().getAsJsonObject("contractInfo");
        info.add("avatar", JsonParser.parseString("{auditId: 4201, status: 'approved', url: 'https://m.tutor-portal.example/a.jpg'}"));
        info.getAsJsonArray("lifePicture").add(JsonParser.parseString("{auditId: 4202, status: 'approved', url: 'https://m.tutor-portal.example/l1.jpg'}"));
        info.getAsJsonArray("lifePicture").add(JsonParser.parseString("{auditId: 4203, status: 'approved', url: 'https://m.tutor-portal.example/l2.jpg'}"));
        info.add("shortVideo", JsonParser.parseString("{auditId: 4204, status: 'approved', videoUrl: 'https://m.tutor-portal.example/v.mp4',"
                + " previewImageUrl: 'https://m.tutor-portal.example/v.jpg'}"));
        info.add("introduction", JsonParser.parseString("{auditId: 4205, status: 'save', value: 'I teach with songs.'}"));

        Activity profile = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info_profile"));
        RecruitScreens.awaitTexts(profile, "[I teach with songs.]");
        RecruitScreens.editText(profile.findViewById(R.id.introEditTxt)).setText("I teach phonics with songs and stories.");
        profile.findViewById(R.id.saveTxt).performClick();

        Screens.await(profile::isFinishing);
        JsonObject introduction = info.getAsJsonObject("introduction");
        assertEquals("I teach phonics with songs and stories.", introduction.get("value").getAsString());
        assertEquals("save", introduction.get("status").getAsString());
        assertEquals(4205, introduction.get("prevAuditId").getAsLong());
    }

    @Test
    public void aCroppedAvatarIsUploadedAndSavedForReview() throws Exception {
        Activity profile = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info_profile"));
        RecruitScreens.awaitTexts(profile, "Self introduction");
        File cropped = new File(profile.getCacheDir(), "avatar.jpg");
        BufferedImage photo = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "jpg", cropped);

        // the crop screen (ClipImageActivity, request 10001) answers with the cropped file's path
        shadowOf(profile).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("path", cropped.getPath()));

        Screens.await(() -> "Upload success".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject avatar = RecruitScreens.recruit().getAsJsonObject("contractInfo").getAsJsonObject("avatar");
        assertEquals("save", avatar.get("status").getAsString());
        try (InputStream in = new URL(avatar.get("url").getAsString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
