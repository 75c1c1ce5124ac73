package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvonex.guide.status.ApplicationStatusActivity;
import com.cyvonex.recruit.activity.contract.info.ContractInfoActivity;
import com.cyvonex.recruit.activity.interview.home.InterviewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** An applicant reaches the recruiting screens from the stages of the application status. */
@RunWith(RobolectricTestRunner.class)
public class ApplicantStagesTest {

    @Test
    public void theInterviewAndContractStagesOpenTheirScreens() {
        Screens.signIn(0, true);
        Screens.launch();
        Activity status = Screens.follow();
        assertEquals(ApplicationStatusActivity.class, status.getClass());
        RecruitScreens.awaitTexts(status, "Interview", "Contract");

        RecruitScreens.clickText(status, "Contract");
        assertEquals(ContractInfoActivity.class, Screens.follow().getClass());
        RecruitScreens.clickText(status, "Interview");
        assertEquals(InterviewHomeActivity.class, Screens.follow().getClass());
    }
}
