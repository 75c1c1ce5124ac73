package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void anOtherDegreeWaitsForTheHighestDegree() {
        Activity checklist = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info"));
        RecruitScreens.awaitTexts(checklist, "Education Background");
        RecruitScreens.clickText(checklist, "Education Background");
        RecruitScreens.awaitTexts(checklist, "Other educational degree (Optional)");
        RecruitScreens.clickText(checklist, "Other educational degree (Optional)");

        assertEquals("Your highest degree information must be completed before adding other degree information.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.nextStarted());
    }
}
