package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.Screens;

/** The name change document (route /recruit/name_change_documents, from the checklist). */
@RunWith(RobolectricTestRunner.class)
public class NameChangeDocumentTest {

    @Test
    public void aPickedDocumentIsUploadedAndSaved() throws Exception {
        Activity documents = RecruitScreens.open(RecruitScreens.route("/recruit/name_change_documents"));
        RecruitScreens.awaitTexts(documents, "Name Change Document");
        documents.findViewById(R.id.saveTxt).performClick();
        assertEquals(false, RecruitScreens.recruit().getAsJsonObject("contractInfo").has("renameCertification"));

        File picked = new File(documents.getCacheDir(), "marriage-certificate.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // the gallery (MediaSelectHelper's pick request 201) answers with the picked image
        shadowOf(documents).callOnActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.await(() -> documents.findViewById(R.id.saveTxt).isEnabled());
        documents.findViewById(R.id.saveTxt).performClick();

        Screens.await(documents::isFinishing);
        JsonObject document = RecruitScreens.recruit().getAsJsonObject("contractInfo").getAsJsonObject("renameCertification");
        assertEquals("save", document.get("status").getAsString());
        assertEquals("rename_certification", document.get("type").getAsString());
    }

    @Test
    public void theLoadedDocumentCanBeSavedAsItIs() {
        JsonObject info = RecruitScreens.recruit().getAsJsonObject("contractInfo");
        info.add("renameCertification", JsonParser.parseString("{auditId: 4401, status: 'save', url: 'https://m.tutor-portal.example/rename.jpg'}"));
        Activity documents = RecruitScreens.open(RecruitScreens.route("/recruit/name_change_documents"));
        Screens.await(() -> documents.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);

        Screens.touch(documents.findViewById(R.id.saveTxt));
        Screens.await(documents::isFinishing);
        JsonObject document = info.getAsJsonObject("renameCertification");
        assertEquals(4401, document.get("prevAuditId").getAsLong());
        assertEquals("https://m.tutor-portal.example/rename.jpg", document.get("url").getAsString());
    }
}
