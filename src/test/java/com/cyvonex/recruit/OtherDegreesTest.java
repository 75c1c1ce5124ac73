package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/** The list of other degrees (route /recruit/contract_info_other_edu, from the checklist). */
@RunWith(RobolectricTestRunner.class)
public class OtherDegreesTest {

    @Test
    public void aSavedDegreeIsDeletedAndAnApprovedOneIsKept() {
        JsonArray degrees = RecruitScreens.recruit().getAsJsonObject("contractInfo").getAsJsonArray("otherDegrees");
        degrees.add(JsonParser.parseString("{auditId: 4101, status: 'save', institute: 'Uppsala University', degree: 'Master'}"));
        degrees.add(JsonParser.parseString("{auditId: 4102, status: 'approved', institute: 'Lund University', degree: 'Bachelor'}"));

        Activity list = RecruitScreens.open(RecruitScreens.route("/recruit/contract_info_other_edu"));
        RecruitScreens.awaitTexts(list, "Uppsala University", "Lund University", "PASSED");
        RecruitScreens.longClickText(list, "Uppsala University");
        RecruitScreens.clickText(list, "Delete");
        Screens.await(() -> degrees.size() == 1);
        assertEquals(4102, degrees.get(0).getAsJsonObject().get("auditId").getAsLong());
        Screens.await(() -> !Screens.texts(list).contains("Uppsala University"));

        ShadowDialog.getLatestDialog().dismiss();
        RecruitScreens.longClickText(list, "Lund University");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
