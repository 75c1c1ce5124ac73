package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The teaching certificates (route /recruit/teaching_certificates, from the checklist). */
@RunWith(RobolectricTestRunner.class)
public class TeachingCertificatesTest {

    @Test
    public void theCertificatesShowAndTheObtainedTesolCertificateOpens() {
        JsonObject recruit = RecruitScreens.recruit();
        recruit.getAsJsonObject("tesol").addProperty("tesolStatus", "PASS");
        recruit.getAsJsonObject("contractInfo").getAsJsonArray("eslCertificates").add(JsonParser.parseString(
                "{auditId: 4301, status: 'pending_audited', type: 'ESL Certificates', issuingAgency: 'Cambridge English'}"));

        Activity certificates = RecruitScreens.open(RecruitScreens.route("/recruit/teaching_certificates"));
        RecruitScreens.awaitTexts(certificates, "Cambridge English", "UNDER REVIEW", "TESOL-CyvoNex", "OBTAINED");
        RecruitScreens.clickText(certificates, "TESOL-CyvoNex");

        Intent[] opened = new Intent[1];
        Screens.await(() -> (opened[0] = Screens.nextStarted()) != null);
        assertEquals("https://m.tutor-portal.example/tesol/certificate.pdf", opened[0].getStringExtra("url"));
    }
}
