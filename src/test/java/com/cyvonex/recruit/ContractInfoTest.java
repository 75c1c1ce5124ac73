package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.MeScreens;
import standin.Screens;

/** The contract-information checklist, opened from its route by the recruiting web page. */
@RunWith(RobolectricTestRunner.class)
public class ContractInfoTest {

    private static JsonObject contractInfo() {
        return RecruitScreens.recruit().getAsJsonObject("contractInfo");
    }

    private static JsonElement saved(String fields) {
        return JsonParser.parseString("{status: 'save', auditId: 4001, " + fields + "}");
    }

    @Test
    public void everythingSavedIsSubmittedForReview() {
        JsonObject info = contractInfo();
        info.add("avatar", saved("url: 'a.jpg'"));
        info.add("shortVideo", saved("videoUrl: 'v.mp4'"));
        info.add("introduction", saved("value: 'I teach with songs.'"));
        info.add("highestDegree", saved("degreeType: 'highest_degree', school: 'Lund University'"));
        info.getAsJsonArray("teachingLicense").add(saved("documentType: 'Teaching License'"));
        info.getAsJsonArray("identity").add(saved("identityType: 1"));

        Activity checklist = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info"));
        RecruitScreens.awaitTexts(checklist, "Profile Details", "Education Background", "Other Documents");
        RecruitScreens.clickText(checklist, "Submit");

        Screens.await(() -> "Submit success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending_audited", info.getAsJsonObject("avatar").get("status").getAsString());
        assertEquals("pending_audited", info.getAsJsonArray("identity").get(0).getAsJsonObject().get("status").getAsString());
        RecruitScreens.awaitTexts(checklist, "UNDER REVIEW");
    }

    /** Touches the row or sub-item that shows the text, as a finger does. */
    private static void touchText(Activity checklist, String text) {
        View view = MeScreens.shown(checklist, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Screens.touch(view);
    }

    /** Whether the arrow of the row with the title points down: its wide end, the fuller half of its picture, at the top. */
    private static boolean arrowPointsDown(Activity checklist, String title) {
        ImageView arrow = ((View) MeScreens.shown(checklist, title).getParent()).findViewById(R.id.arrowImg);
        Bitmap art = ((BitmapDrawable) arrow.getDrawable()).getBitmap();
        int top = 0;
        int bottom = 0;
        for (int y = 0; y < art.getHeight(); y++) {
            for (int x = 0; x < art.getWidth(); x++) {
                if (Color.alpha(art.getPixel(x, y)) > 0) {
                    if (y < art.getHeight() / 2) {
                        top++;
                    } else {
                        bottom++;
                    }
                }
            }
        }
        return top > bottom;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSectionOpensByTouchWithItsArrowTurnedUp() {
        Activity checklist = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info"));
        RecruitScreens.awaitTexts(checklist, "Education Background", "Other Documents");
        assertTrue(arrowPointsDown(checklist, "Education Background"));
        assertTrue(arrowPointsDown(checklist, "Other Documents"));

        touchText(checklist, "Other Documents");
        RecruitScreens.awaitTexts(checklist, "Photo identification");
        assertFalse(arrowPointsDown(checklist, "Other Documents"));
        assertTrue(arrowPointsDown(checklist, "Education Background"));

        touchText(checklist, "Education Background");
        RecruitScreens.awaitTexts(checklist, "Teaching certificates");
        assertFalse(arrowPointsDown(checklist, "Education Background"));
        touchText(checklist, "Other Documents");
        Screens.await(() -> !Screens.texts(checklist).contains("Photo identification"));
        assertTrue(arrowPointsDown(checklist, "Other Documents"));
    }

    @Test
    public void anOtherDegreeWaitsForTheHighestDegree() {
        Activity checklist = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info"));
        RecruitScreens.awaitTexts(checklist, "Education Background");
        touchText(checklist, "Education Background");
        RecruitScreens.awaitTexts(checklist, "Other educational degree (Optional)");
        touchText(checklist, "Other educational degree (Optional)");

        assertEquals("Your highest degree information must be completed before adding other degree information.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.nextStarted());
    }
}
